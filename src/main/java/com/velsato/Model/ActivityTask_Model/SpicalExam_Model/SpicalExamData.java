/*
 * Wraps a reply holding a status flag, a message and a list of SpicalExamDetails under the generic
 * key data; Gson fills it and callers iterate getData().
 */
package com.velsato.Model.ActivityTask_Model.SpicalExam_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpicalExamData {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Initialized empty so an absent key still gives a list; setData can swap in any list, null
     * included.
     */
    @SerializedName("data")
    @Expose
    private List<SpicalExamDetails> data = new ArrayList<>();

    public List<SpicalExamDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<SpicalExamDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
