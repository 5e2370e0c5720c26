/*
 * Holds a parsed response: a list of MySubscriptionSubjectDetails, a message and a boolean flag,
 * each bound by Gson to its @SerializedName key.
 */
package com.velsato.Model.Subscription_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionSubjectData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Read from the "sub_buy_sw_details" key despite the field name. It starts as an empty list,
     * so an absent key leaves it empty rather than null.
     */
    @SerializedName("sub_buy_sw_details")
    @Expose
    private List<MySubscriptionSubjectDetails> data = new ArrayList<>();

    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<MySubscriptionSubjectDetails> getData() {
        return data;
    }

    public void setData(List<MySubscriptionSubjectDetails> data) {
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
