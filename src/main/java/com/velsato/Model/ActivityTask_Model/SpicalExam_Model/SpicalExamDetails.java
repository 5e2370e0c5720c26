/*
 * One entry of a special-exam list, combining a video description, a graphic image, subject fields
 * and a color code with record timestamps. Every value is a String copied straight from the reply
 * with no parsing or checks. The getters therefore return exactly what was received, or null for a
 * missing key. Interpreting the video type, the paths or the color code is left entirely to
 * callers.
 */
package com.velsato.Model.ActivityTask_Model.SpicalExam_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpicalExamDetails {


    /**
     * Holds the text under special_exam_subject, kept apart from subject_id and subject_name
     * below; the class keeps no link between these three values.
     */
    @SerializedName("special_exam_subject")
    @Expose
    private String special_exam_subject;
    /**
     * Stored as received; the class does not constrain which values may appear.
     */
    @SerializedName("video_type")
    @Expose
    private String video_type;
    @SerializedName("video_name")
    @Expose
    private String video_name;
    /**
     * This path, the thumbnail and the graphic image are stored as received; whether they are full
     * addresses or relative paths is not resolved here.
     */
    @SerializedName("video_path")
    @Expose
    private String video_path;
    @SerializedName("video_thumbnail")
    @Expose
    private String video_thumbnail;
    @SerializedName("graphic_image")
    @Expose
    private String graphic_image;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("subject_name")
    @Expose
    private String subject_name;
    @SerializedName("subject_status")
    @Expose
    private String subject_status;
    /**
     * Text only; turning it into a color, and handling a null or malformed value, is up to the
     * reader.
     */
    @SerializedName("color_code")
    @Expose
    private String color_code;
    /**
     * This date and the two timestamps after it are kept as unparsed strings.
     */
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    @SerializedName("added_on")
    @Expose
    private String added_on;
    @SerializedName("updated_on")
    @Expose
    private String updated_on;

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

    public String getSpecial_exam_subject() {
        return special_exam_subject;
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

    public void setSpecial_exam_subject(String special_exam_subject) {
        this.special_exam_subject = special_exam_subject;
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
