/*
 * Holds one subject record as seven string fields. Gson fills them from the keys in the
 * @SerializedName annotations, and each field has a plain getter and setter.
 */
package com.velsato.Model.Subject_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectDetails {
    /**
     * Every field is kept as the raw JSON string, including the dates, the colour code and the
     * status. Nothing here parses or checks a value, so callers must convert values themselves and
     * handle null when a key is absent.
     */
    @SerializedName("added_on")
    @Expose
    private String added_on;

    @SerializedName("color_code")
    @Expose
    private String color_code;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    /**
     * Stored exactly as given; nothing here fetches or checks what the string refers to.
     */
    @SerializedName("graphic_image")
    @Expose
    private String graphic_image;

    /**
     * The id is a String, so two ids must be compared with equals, not ==.
     */
    @SerializedName("subject_id")
    @Expose
    private String subject_id;

    @SerializedName("subject_name")
    @Expose
    private String subject_name;

    @SerializedName("subject_status")
    @Expose
    private String subject_status;

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getGraphic_image() {
        return graphic_image;
    }

    public void setGraphic_image(String graphic_image) {
        this.graphic_image = graphic_image;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_status() {
        return subject_status;
    }

    public void setSubject_status(String subject_status) {
        this.subject_status = subject_status;
    }
}
