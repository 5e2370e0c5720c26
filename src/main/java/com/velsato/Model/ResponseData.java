/*
 * Generic reply holder that Gson fills with a message string, a boolean success flag and an
 * integer status.
 */
package com.velsato.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseData {


    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * An int, so a missing key decodes to 0 and a non-integer JSON value makes Gson throw during
     * parsing.
     */
    @SerializedName("status")
    @Expose
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }


}
