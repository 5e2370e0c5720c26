/*
 * Wraps a reply that carries a status flag, a message and a list of SohayekaDetails rows under the
 * key sohayeka_details; Gson fills it and callers walk getData().
 */
package com.velsato.Model.ActivityTask_Model.Sohayeka_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SohayekaData {


    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list, so a reply without this key still gives callers a list to iterate,
     * unless setData later replaces it, null included.
     */
    @SerializedName("sohayeka_details")
    @Expose
    private List<SohayekaDetails> data = new ArrayList<>();

    public List<SohayekaDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<SohayekaDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
