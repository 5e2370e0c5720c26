/*
 * One question set in a special-exam reply: its id and name, the subject, standard, chapter and
 * activity task it belongs to, two timing values, a status and timestamps. All of these are
 * Strings copied from the reply without checks. Callers must therefore parse minute and milisecond
 * before doing arithmetic, and must handle null for absent keys. Each getter and setter touches
 * only its own field.
 */
package com.velsato.Model.ActivityTask_Model.SpicalExam_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpicalExamSetDetails {


    /**
     * Kept as a String; Gson stores a JSON number here as its text, so lookups by this id should
     * compare strings.
     */
    @SerializedName("question_set_id")
    @Expose
    private String question_set_id;
    @SerializedName("set_name")
    @Expose
    private String set_name;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("standard_id")
    @Expose
    private String standard_id;
    @SerializedName("chapter_id")
    @Expose
    private String chapter_id;
    @SerializedName("activity_task_id")
    @Expose
    private String activity_task_id;
    /**
     * Both timing fields are independent strings that the class never keeps consistent with each
     * other. For example, Integer.parseInt(getMinute()) throws NumberFormatException when the
     * value is null or non-numeric text.
     */
    @SerializedName("minute")
    @Expose
    private String minute;
    @SerializedName("milisecond")
    @Expose
    private String milisecond;
    /**
     * Free text with no allowed values enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    @SerializedName("added_on")
    @Expose
    private String added_on;
    @SerializedName("updated_on")
    @Expose
    private String updated_on;

    public String getActivity_task_id() {
        return activity_task_id;
    }

    public String getAdded_on() {
        return added_on;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getMilisecond() {
        return milisecond;
    }

    public String getMinute() {
        return minute;
    }

    public String getQuestion_set_id() {
        return question_set_id;
    }

    public String getSet_name() {
        return set_name;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setActivity_task_id(String activity_task_id) {
        this.activity_task_id = activity_task_id;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setMilisecond(String milisecond) {
        this.milisecond = milisecond;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setQuestion_set_id(String question_set_id) {
        this.question_set_id = question_set_id;
    }

    public void setSet_name(String set_name) {
        this.set_name = set_name;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }
}
