/*
 * Gson model for a reply holding a boolean flag, a message and one UserDetails object, each filled
 * from the key in its SerializedName.
 */
package com.velsato.Model.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is null when the reply lacks the data key, so getData() needs a null check before use.
     */
    @SerializedName("data")
    @Expose
    private UserDetails data;

    public UserDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(UserDetails data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

}
