/*
 * Holds a parsed response: a list of MySubscriptionDetails, a message and a boolean flag, each
 * bound by Gson to the key in its @SerializedName.
 */
package com.velsato.Model.Subscription_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The field is named data, but the JSON key read is "sub_buy_details". Renaming the field
     * leaves parsing unchanged, while editing the annotation changes the key. The list starts
     * empty, so a missing key gives an empty list.
     */
    @SerializedName("sub_buy_details")
    @Expose
    private List<MySubscriptionDetails> data = new ArrayList<>();

    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<MySubscriptionDetails> getData() {
        return data;
    }

    public void setData(List<MySubscriptionDetails> data) {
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
