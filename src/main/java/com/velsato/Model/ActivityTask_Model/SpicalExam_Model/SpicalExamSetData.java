/*
 * Wraps a reply holding a status flag, a message and a list of question sets under data, with each
 * set parsed into a SpicalExamSetDetails; Gson fills it and callers iterate getData().
 */
package com.velsato.Model.ActivityTask_Model.SpicalExam_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpicalExamSetData {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list so a reply without the key still iterates cleanly; setData may
     * replace it with null.
     */
    @SerializedName("data")
    @Expose
    private List<SpicalExamSetDetails> data = new ArrayList<>();

    public List<SpicalExamSetDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<SpicalExamSetDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
