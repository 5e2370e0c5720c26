/*
 * Wraps one Gson-mapped given_answer_id string with a matching getter and setter and holds no
 * other state.
 */
package com.velsato.Model.ActivityTask_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemporaryDetails {

    @SerializedName("given_answer_id")
    @Expose
    private String given_answer_id;

    public String getGiven_answer_id() {
        return given_answer_id;
    }

    public void setGiven_answer_id(String given_answer_id) {
        this.given_answer_id = given_answer_id;
    }
}
