/*
 * Maps one subject entry from JSON onto thirteen String fields keyed by @SerializedName, covering
 * image, video and thumbnail values; ChapterData holds a list of these under its "subject" key,
 * and this class only stores and returns the values.
 */
package com.velsato.Model.Chapter_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectVideo {

    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_name")
    @Expose
    private String subject_name;

    /**
     * video_path, video_name and video_type arrive as separate strings; nothing here joins them
     * into one location.
     */
    @SerializedName("video_path")
    @Expose
    private String video_path;
    @SerializedName("graphic_image")
    @Expose
    private String graphic_image;
    @SerializedName("video_thumbnail")
    @Expose
    private String video_thumbnail;
    /**
     * The key is spelled "vedio_server" in both the annotation and the field; the annotation
     * string must match the JSON exactly, so changing it alone would stop this field from being
     * filled.
     */
    @SerializedName("vedio_server")
    @Expose
    private String vedio_server;
    @SerializedName("video_name")
    @Expose
    private String video_name;
    /**
     * No fixed set of values is enforced; any text from the JSON is kept.
     */
    @SerializedName("video_type")
    @Expose
    private String video_type;

    @SerializedName("color_code")
    @Expose
    private String color_code;
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    @SerializedName("subject_status")
    @Expose
    private String subject_status;
    /**
     * updated_on and added_on are separate unparsed strings, and either is null if its key is
     * absent.
     */
    @SerializedName("updated_on")
    @Expose
    private String updated_on;

    @SerializedName("added_on")
    @Expose
    private String added_on;

    public String getAdded_on() {
        return added_on;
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

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_status() {
        return subject_status;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    /**
     * The getter keeps the field's spelling, so callers must use getVedio_server.
     */
    public String getVedio_server() {
        return vedio_server;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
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

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setSubject_status(String subject_status) {
        this.subject_status = subject_status;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    /**
     * Stores the value as given; null is allowed and overwrites the decoded value.
     */
    public void setVedio_server(String vedio_server) {
        this.vedio_server = vedio_server;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }
}
