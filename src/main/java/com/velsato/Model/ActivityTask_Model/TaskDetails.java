/*
 * Describes one activity task as seven Gson-mapped string fields: id, name, colour, image, status,
 * gen_date and updated_on, each with a get and set pair. Every value, including the id and both
 * date fields, is kept as the text received. No parsing, validation or defaulting happens here, so
 * format handling falls to whoever reads the values.
 */
package com.velsato.Model.ActivityTask_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskDetails {


    /**
     * The colour value comes in whatever textual form the server sends; it is not parsed into a
     * colour here.
     */
    @SerializedName("activity_task_color")
    @Expose
    private String activity_task_color;
    @SerializedName("activity_task_id")
    @Expose
    private String activity_task_id;
    /**
     * Text as received; the class neither loads nor checks it.
     */
    @SerializedName("activity_task_image")
    @Expose
    private String activity_task_image;
    @SerializedName("activity_task_name")
    @Expose
    private String activity_task_name;
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    /**
     * Status stays a raw string, so any comparison against expected values is done by callers.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updated_on")
    @Expose
    private String updated_on;

    public String getActivity_task_color() {
        return activity_task_color;
    }

    public void setActivity_task_color(String activity_task_color) {
        this.activity_task_color = activity_task_color;
    }

    public String getActivity_task_id() {
        return activity_task_id;
    }

    public void setActivity_task_id(String activity_task_id) {
        this.activity_task_id = activity_task_id;
    }

    public String getActivity_task_image() {
        return activity_task_image;
    }

    public void setActivity_task_image(String activity_task_image) {
        this.activity_task_image = activity_task_image;
    }

    public String getActivity_task_name() {
        return activity_task_name;
    }

    public void setActivity_task_name(String activity_task_name) {
        this.activity_task_name = activity_task_name;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }


}
