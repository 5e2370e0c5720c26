/*
 * Decodes a question-set response: message, the responce flag, and the "data" array turned into
 * QuestionSetDetails entries by Gson.
 */
package com.velsato.Model.ExamType_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionSetData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Starts empty, so a reply without "data" gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<QuestionSetDetails> data = new ArrayList<>();

    public List<QuestionSetDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads false when "responce" is absent, since the field is a primitive boolean.
     */
    public boolean isResponce() {
        return responce;
    }

    public void setData(List<QuestionSetDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
