/*
 * Maps one class entry from JSON onto four String fields, class_id, class_name, status and
 * added_on, exposed through plain getters and setters.
 */
package com.velsato.Model.Class_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassesDetails {

    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("class_name")
    @Expose
    private String class_name;
    /**
     * Status is free text here; no allowed values are checked.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("added_on")
    @Expose
    private String added_on;

    public String getAdded_on() {
        return added_on;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getStatus() {
        return status;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    /**
     * Accepts any String, so an empty or null id is stored as is.
     */
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
