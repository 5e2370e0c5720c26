/*
 * Flat Gson target for a contact response: email, phone number, gen_date and message strings sit
 * at one level beside a boolean success flag, with no nested objects.
 */
package com.velsato.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactData {



    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as a string, so formatting such as leading zeros or a plus sign survives decoding.
     */
    @SerializedName("phone_no")
    @Expose
    private String phone_no;
    /**
     * Primitive boolean, so false cannot tell an absent key from an explicit false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }


}
