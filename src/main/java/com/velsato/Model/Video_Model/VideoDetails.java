/*
 * One video entry: sixteen String fields bound by @SerializedName to JSON keys of the same
 * spelling, with getters and setters that do nothing beyond reading and writing. Ids, status,
 * mode, type and timestamps all arrive as text, so any numeric comparison, date handling or choice
 * among modes is left to calling code. A key missing from the JSON leaves its field null.
 */
package com.velsato.Model.Video_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoDetails {

    @SerializedName("added_on")
    @Expose
    private String added_on;

    /**
     * chapter_id, standard_id and subject_id are kept as strings. Compare them with equals, and
     * parse them before numeric ordering, since "12" sorts before "9" as text.
     */
    @SerializedName("chapter_id")
    @Expose
    private String chapter_id;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    @SerializedName("standard_id")
    @Expose
    private String standard_id;

    @SerializedName("subject_id")
    @Expose
    private String subject_id;

    /**
     * This field and vedio_subcription use the vedio_ prefix while the rest use video_. Each
     * annotation string must match the key exactly, so do not align them.
     */
    @SerializedName("vedio_server")
    @Expose
    private String vedio_server;

    @SerializedName("vedio_subcription")
    @Expose
    private String vedio_subcription;

    @SerializedName("video_desc")
    @Expose
    private String video_desc;

    @SerializedName("video_id")
    @Expose
    private String video_id;

    @SerializedName("video_mode")
    @Expose
    private String video_mode;

    /**
     * video_open_link and video_path are two separate text values; nothing here chooses between
     * them.
     */
    @SerializedName("video_open_link")
    @Expose
    private String video_open_link;

    @SerializedName("video_path")
    @Expose
    private String video_path;

    /**
     * Status, mode and type are free text; no set of allowed values is checked here.
     */
    @SerializedName("video_status")
    @Expose
    private String video_status;

    @SerializedName("video_thumbnail")
    @Expose
    private String video_thumbnail;

    @SerializedName("video_title")
    @Expose
    private String video_title;

    @SerializedName("video_type")
    @Expose
    private String video_type;

    /**
     * Getters return the stored reference, which is null if Gson found no matching key.
     */
    public String getAdded_on() {
        return added_on;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getVedio_server() {
        return vedio_server;
    }

    public String getVedio_subcription() {
        return vedio_subcription;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_mode() {
        return video_mode;
    }

    public String getVideo_open_link() {
        return video_open_link;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_status() {
        return video_status;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_type() {
        return video_type;
    }

    /**
     * Setters overwrite the field with whatever is passed, null included.
     */
    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setVedio_server(String vedio_server) {
        this.vedio_server = vedio_server;
    }

    public void setVedio_subcription(String vedio_subcription) {
        this.vedio_subcription = vedio_subcription;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_mode(String video_mode) {
        this.video_mode = video_mode;
    }

    public void setVideo_open_link(String video_open_link) {
        this.video_open_link = video_open_link;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

}
