/*
 * Holds a parsed response: a list of SubscriptionDetails under "sub_details", a message and a
 * boolean flag, each bound by Gson through @SerializedName.
 */
package com.velsato.Model.Subscription_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sub_details")
    @Expose
    private List<SubscriptionDetails> sub_details = new ArrayList<>();

    /**
     * This is a primitive boolean, so a response without the key leaves it false rather than null.
     * isResponce cannot tell an absent flag from a false one.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SubscriptionDetails> getSub_details() {
        return sub_details;
    }

    public void setSub_details(List<SubscriptionDetails> sub_details) {
        this.sub_details = sub_details;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
