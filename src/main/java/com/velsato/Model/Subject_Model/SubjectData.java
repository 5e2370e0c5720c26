/*
 * Holds one parsed response: a list of SubjectDetails, a message string and a boolean flag. Gson
 * fills each field from the key named in its @SerializedName.
 */
package com.velsato.Model.Subject_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubjectData {

    /**
     * Starts as an empty list, so a response without a "data" key still gives a non-null list.
     * getData returns this same list, not a copy.
     */
    @SerializedName("data")
    @Expose
    private List<SubjectDetails> data = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<SubjectDetails> getData() {
        return data;
    }

    public void setData(List<SubjectDetails> data) {

        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
