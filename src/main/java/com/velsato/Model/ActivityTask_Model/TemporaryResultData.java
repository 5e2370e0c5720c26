/*
 * Gson target for a response holding a list of TemporaryDetails entries, each with one given
 * answer id, plus a message and a success flag.
 */
package com.velsato.Model.ActivityTask_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TemporaryResultData {


    /**
     * Empty list by default, so a missing data key decodes to zero entries rather than null.
     */
    @SerializedName("data")
    @Expose
    private List<TemporaryDetails> data = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<TemporaryDetails> getData() {
        return data;
    }

    public void setData(List<TemporaryDetails> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }


}
