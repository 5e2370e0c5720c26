/*
 * One reply entry: twelve String fields, each bound by @SerializedName to a JSON key of the same
 * spelling, exposed through getters and setters with no logic. Besides the from-side fields it
 * carries to-side ones (cus_name_to, profile_image_to) and its own vc_replay_id and
 * vc_replay_parent_id. All ids are plain strings, so matching them must use equals, not ==.
 * Missing keys leave fields null.
 */
package com.velsato.Model.Video_Model.Comment_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCommentReplyDetails {

    @SerializedName("added_on")
    @Expose
    private String added_on;

    @SerializedName("cus_name_from")
    @Expose
    private String cus_name_from;

    /**
     * Filled independently of cus_name_from; nothing here checks that both are present.
     */
    @SerializedName("cus_name_to")
    @Expose
    private String cus_name_to;

    @SerializedName("message")
    @Expose
    private String message;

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
     * Held as plain text like profile_image_from; this class neither loads nor checks it.
     */
    @SerializedName("profile_image_to")
    @Expose
    private String profile_image_to;

    /**
     * vc_replay_id and vc_replay_parent_id are opaque strings here. Nothing in this class checks
     * that a parent id refers to an existing entry.
     */
    @SerializedName("vc_replay_id")
    @Expose
    private String vc_replay_id;

    @SerializedName("vc_replay_parent_id")
    @Expose
    private String vc_replay_parent_id;

    /**
     * The annotation string fixes the JSON key, so it must stay vedio_comment_id even if the field
     * is renamed.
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

    public String getCus_name_to() {
        return cus_name_to;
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

    public String getProfile_image_to() {
        return profile_image_to;
    }

    public String getVc_replay_id() {
        return vc_replay_id;
    }

    /**
     * Returns null when the key was absent or sent as null, so guard before calling methods on the
     * result.
     */
    public String getVc_replay_parent_id() {
        return vc_replay_parent_id;
    }

    public String getVedio_comment_id() {
        return vedio_comment_id;
    }

    public String getVedio_id() {
        return vedio_id;
    }

    /**
     * Setters store the value as given, null included, with no trimming or validation.
     */
    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setCus_name_from(String cus_name_from) {
        this.cus_name_from = cus_name_from;
    }

    public void setCus_name_to(String cus_name_to) {
        this.cus_name_to = cus_name_to;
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

    public void setProfile_image_to(String profile_image_to) {
        this.profile_image_to = profile_image_to;
    }

    public void setVc_replay_id(String vc_replay_id) {
        this.vc_replay_id = vc_replay_id;
    }

    public void setVc_replay_parent_id(String vc_replay_parent_id) {
        this.vc_replay_parent_id = vc_replay_parent_id;
    }

    public void setVedio_comment_id(String vedio_comment_id) {
        this.vedio_comment_id = vedio_comment_id;
    }

    public void setVedio_id(String vedio_id) {
        this.vedio_id = vedio_id;
    }

}
