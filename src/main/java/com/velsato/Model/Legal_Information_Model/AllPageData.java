/*
 * Gson target for the page response envelope: a flag under "responce", a message, and the
 * ALLPageDetails list from "page_data".
 */
package com.velsato.Model.Legal_Information_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllPageData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty ArrayList, so a response without "page_data" still gives callers a list
     * to iterate. setPage_data replaces it outright and accepts null.
     */
    @SerializedName("page_data")
    @Expose
    private List<ALLPageDetails> page_data = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public List<ALLPageDetails> getPage_data() {
        return page_data;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPage_data(List<ALLPageDetails> page_data) {
        this.page_data = page_data;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
