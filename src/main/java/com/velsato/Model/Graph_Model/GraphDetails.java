/*
 * Holds one entry of the graph_details array, with every field a String mapped to its JSON key by
 * @SerializedName. Numeric-looking values such as times and ids therefore stay as text, and
 * callers must parse them. @Expose marks each field for inclusion when Gson is built to require
 * that annotation.
 */
package com.velsato.Model.Graph_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphDetails {
    @SerializedName("app_spent_time_id")
    @Expose
    private String app_spent_time_id;
    /**
     * calculate_time and second_time are both kept as raw strings; no conversion or consistency
     * check between the two happens here.
     */
    @SerializedName("calculate_time")
    @Expose
    private String calculate_time;
    /**
     * color_code is stored exactly as received; nothing here validates its format.
     */
    @SerializedName("color_code")
    @Expose
    private String color_code;
    /**
     * entry_date is text, so sorting or comparing dates needs parsing by the caller.
     */
    @SerializedName("entry_date")
    @Expose
    private String entry_date;
    @SerializedName("graphic_image")
    @Expose
    private String graphic_image;
    @SerializedName("second_time")
    @Expose
    private String second_time;
    /**
     * subject_id and subject_name arrive as separate keys, and nothing here ties one to the other.
     */
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_name")
    @Expose
    private String subject_name;

    public String getApp_spent_time_id() {
        return app_spent_time_id;
    }

    public String getCalculate_time() {
        return calculate_time;
    }

    public String getColor_code() {
        return color_code;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public String getGraphic_image() {
        return graphic_image;
    }

    public String getSecond_time() {
        return second_time;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setApp_spent_time_id(String app_spent_time_id) {
        this.app_spent_time_id = app_spent_time_id;
    }

    public void setCalculate_time(String calculate_time) {
        this.calculate_time = calculate_time;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public void setGraphic_image(String graphic_image) {
        this.graphic_image = graphic_image;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
}
