/*
 * Gson model for a reply holding a boolean flag, a message, a numeric otp, an otp_type text and a
 * UserDetails object.
 */
package com.velsato.Model.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The code is held as an int, so a code sent as the string "0425" reads back as 425, and an
     * absent key gives 0.
     */
    @SerializedName("otp")
    @Expose
    private int otp;

    /**
     * This is null when absent; the same UserDetails type is shared with LoginData and SignupData.
     */
    @SerializedName("data")
    @Expose
    private UserDetails data;

    @SerializedName("otp_type")
    @Expose
    private String otp_type;

    public UserDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getOtp() {
        return otp;
    }

    public String getOtp_type() {
        return otp_type;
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

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public void setOtp_type(String otp_type) {
        this.otp_type = otp_type;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
