/*
 * One comment entry: nine String fields mapped one-to-one to JSON keys by @SerializedName, with
 * getters and setters that only read and write them. Every field is text, including ids and
 * timestamps, so callers needing numbers or dates must convert them. Fields whose keys are missing
 * stay null.
 */
package com.velsato.Model.Video_Model.Comment_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCommentDetails {

    /**
     * added_on and gen_date are both kept exactly as sent; neither is parsed or compared here.
     */
    @SerializedName("added_on")
    @Expose
    private String added_on;

    @SerializedName("cus_name_from")
    @Expose
    private String cus_name_from;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * message_from and message_to are separate values from cus_name_from; this class does not
     * relate them.
     */
    @SerializedName("message_from")
    @Expose
    private String message_from;

    @SerializedName("message_to")
    @Expose
    private String message_to;

    @SerializedName("profile_image_from")
    @Expose
    private String profile_image_from;

    /**
     * The annotation string, not the field name, decides which JSON key binds here, so it must
     * stay exactly vedio_comment_id.
     */
    @SerializedName("vedio_comment_id")
    @Expose
    private String vedio_comment_id;

    @SerializedName("vedio_id")
    @Expose
    private String vedio_id;

    public String getAdded_on() {
        return added_on;
    }

    public String getCus_name_from() {
        return cus_name_from;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_from() {
        return message_from;
    }

    public String getMessage_to() {
        return message_to;
    }

    public String getProfile_image_from() {
        return profile_image_from;
    }

    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    public String getVedio_comment_id() {
        return vedio_comment_id;
    }

    public String getVedio_id() {
        return vedio_id;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setCus_name_from(String cus_name_from) {
        this.cus_name_from = cus_name_from;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage_from(String message_from) {
        this.message_from = message_from;
    }

    public void setMessage_to(String message_to) {
        this.message_to = message_to;
    }

    public void setProfile_image_from(String profile_image_from) {
        this.profile_image_from = profile_image_from;
    }

    public void setVedio_comment_id(String vedio_comment_id) {
        this.vedio_comment_id = vedio_comment_id;
    }

    public void setVedio_id(String vedio_id) {
        this.vedio_id = vedio_id;
    }

}
