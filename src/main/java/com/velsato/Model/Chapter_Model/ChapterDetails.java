/*
 * Maps one chapter entry from JSON onto nine String fields keyed by their @SerializedName values;
 * getters and setters pass values through unchanged.
 */
package com.velsato.Model.Chapter_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChapterDetails {

    /**
     * Ids are kept as text, so comparing two chapters means String.equals rather than ==.
     */
    @SerializedName("chapter_id")
    @Expose
    private String chapter_id;

    @SerializedName("graphic_image")
    @Expose
    private String graphic_image;

    @SerializedName("chapter_name")
    @Expose
    private String chapter_name;

    @SerializedName("standard_id")
    @Expose
    private String standard_id;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    /**
     * Held as raw text; nothing here checks its format.
     */
    @SerializedName("color_code")
    @Expose
    private String color_code;
    /**
     * Stays an unparsed string, as does added_on; any date handling is left to callers.
     */
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    /**
     * Kept as raw text; no value is mapped to a boolean or enum here.
     */
    @SerializedName("chapter_status")
    @Expose
    private String chapter_status;
    @SerializedName("added_on")
    @Expose
    private String added_on;

    public String getAdded_on() {
        return added_on;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    /**
     * Returns null when the JSON omitted "chapter_name", since the field has no initializer.
     */
    public String getChapter_name() {
        return chapter_name;
    }

    public String getChapter_status() {
        return chapter_status;
    }

    public String getColor_code() {
        return color_code;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getGraphic_image() {
        return graphic_image;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    /**
     * Setters overwrite without validation, so null or empty values are stored as given.
     */
    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChapter_status(String chapter_status) {
        this.chapter_status = chapter_status;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setGraphic_image(String graphic_image) {
        this.graphic_image = graphic_image;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
}
