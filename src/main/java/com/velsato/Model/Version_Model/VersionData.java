/*
 * Wraps a JSON reply whose app_version_details array Gson turns into VersionDetails objects, held
 * next to a message string and the responce flag.
 */
package com.velsato.Model.Version_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VersionData {

    /**
     * The JSON key app_version_details binds to the field named data. The initializer leaves an
     * empty list, not null, when the key is absent.
     */
    @SerializedName("app_version_details")
    @Expose
    private List<VersionDetails> data = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("responce")
    @Expose
    private boolean responce;

    /**
     * Returns the stored list itself, so edits made by the caller change this object.
     */
    public List<VersionDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<VersionDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

}
