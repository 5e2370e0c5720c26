/*
 * Gson target for the FAQ response: a flag, a message, and FaqDetails entries read from the
 * "sub_details" key.
 */
package com.velsato.Model.Legal_Information_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FaqData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key is "sub_details" rather than a FAQ-specific name. The empty default list remains
     * when the key is missing, and the getter exposes the list itself, not a copy.
     */
    @SerializedName("sub_details")
    @Expose
    private List<FaqDetails> sub_details = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public List<FaqDetails> getSub_details() {
        return sub_details;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public void setSub_details(List<FaqDetails> sub_details) {
        this.sub_details = sub_details;
    }
}
