/*
 * Decodes a chapter response whose JSON carries two arrays side by side: "data" fills
 * ChapterDetails entries and "subject" fills SubjectVideo entries, next to message and the
 * responce flag.
 */
package com.velsato.Model.Chapter_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChapterData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A primitive boolean, so it reads false when the key is missing.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("data")
    @Expose
    private List<ChapterDetails> data = new ArrayList<>();
    /**
     * Like data, starts empty, so a response without "subject" yields an empty list rather than
     * null.
     */
    @SerializedName("subject")
    @Expose
    private List<SubjectVideo> subject = new ArrayList<>();

    public List<ChapterDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public List<SubjectVideo> getSubject() {
        return subject;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<ChapterDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public void setSubject(List<SubjectVideo> subject) {
        this.subject = subject;
    }
}
