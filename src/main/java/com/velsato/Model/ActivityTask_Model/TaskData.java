/*
 * Gson target for a response listing activity tasks: a TaskDetails list with a message string and
 * a success flag.
 */
package com.velsato.Model.ActivityTask_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskData {


    /**
     * Defaults to an empty list, so an absent data key still leaves a non-null list to iterate.
     */
    @SerializedName("data")
    @Expose
    private List<TaskDetails> data = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive boolean; a missing key reads as false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<TaskDetails> getData() {
        return data;
    }

    public void setData(List<TaskDetails> data) {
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
