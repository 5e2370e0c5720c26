/*
 * Holds a reply with a status flag, a message and a list under customer_details, with each entry
 * parsed into an AuthDetails. Because AuthDetails declares no fields, Gson skips every key inside
 * those entries, so the list keeps only how many entries there were.
 */
package com.velsato.Model.ActivityTask_Model.SpicalExam_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AuthData {

    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Empty by default, so a reply without this key yields an empty list rather than null.
     */
    @SerializedName("customer_details")
    @Expose
    private List<AuthDetails> customer_details = new ArrayList<>();

    public List<AuthDetails> getCustomer_details() {
        return customer_details;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setCustomer_details(List<AuthDetails> customer_details) {
        this.customer_details = customer_details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
