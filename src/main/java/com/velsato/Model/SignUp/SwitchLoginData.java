/*
 * Gson model for a reply holding a boolean flag, a message and an int switch_status, each read
 * from its SerializedName key.
 */
package com.velsato.Model.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwitchLoginData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is an int, so a reply without switch_status yields 0, the same as an explicit 0; Gson
     * also parses a quoted number into it.
     */
    @SerializedName("switch_status")
    @Expose
    private int switch_status;

    public String getMessage() {
        return message;
    }

    public int getSwitch_status() {
        return switch_status;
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

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }
}
