/*
 * Holds the api_token string and responce flag that Gson fills from JSON keys named by
 * @SerializedName. The accessors only read and write these two fields.
 */
package com.velsato.Model.Token_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenData {

    @SerializedName("api_token")
    @Expose
    private String api_token;

    /**
     * Stays false when the key is missing, because a primitive boolean defaults to false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

}
