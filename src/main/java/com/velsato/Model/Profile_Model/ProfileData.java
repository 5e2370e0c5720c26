/*
 * Gson model for a reply that wraps one ProfileDetails object with a boolean flag, a message and a
 * second text field read from the key responce1.
 */
package com.velsato.Model.Profile_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {
    /**
     * This is null when the reply lacks the data key, so getData() has to be checked before its
     * fields are read.
     */
    @SerializedName("data")
    @Expose
    private ProfileDetails data;
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is separate from the boolean responce above: it is a text value, and null when absent.
     */
    @SerializedName("responce1")
    @Expose
    private String responce1;

    public ProfileDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponce1() {
        return responce1;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(ProfileDetails data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public void setResponce1(String responce1) {
        this.responce1 = responce1;
    }
}
