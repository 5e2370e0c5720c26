/*
 * Decodes a class-list response: Gson fills message, the responce flag and the "data" array as
 * ClassesDetails entries.
 */
package com.velsato.Model.Class_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClassesData {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Empty by default, so a missing "data" key leaves a usable empty list.
     */
    @SerializedName("data")
    @Expose
    private List<ClassesDetails> data = new ArrayList<>();

    public List<ClassesDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setData(List<ClassesDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
