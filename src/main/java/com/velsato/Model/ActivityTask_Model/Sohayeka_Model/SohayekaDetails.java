/*
 * One row of the sohayeka_details list: a question, its answer, the ids linking it to subject,
 * class, chapter and activity task, and record timestamps. All of these are kept as strings
 * exactly as received. Alongside them the row keeps a local clicked flag that callers toggle with
 * setClicked and read with isClicked, and nothing in the class ties that flag to the parsed data.
 */
package com.velsato.Model.ActivityTask_Model.Sohayeka_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SohayekaDetails {


    /**
     * Kept as a String; Gson also accepts a JSON number here and stores its text, so callers
     * comparing ids must compare strings or parse first.
     */
    @SerializedName("sohayeka_question_answer_id")
    @Expose
    private String sohayeka_question_answer_id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("subject_id")
    @Expose
    private String subject_id;
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("chapter_id")
    @Expose
    private String chapter_id;
    @SerializedName("activity_task_id")
    @Expose
    private String activity_task_id;
    /**
     * The annotation string must match the reply key character for character, or this field stays
     * null.
     */
    @SerializedName("set_subcription")
    @Expose
    private String set_subcription;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The dates arrive and stay as plain text with no format enforced, so any date parsing happens
     * in callers, which must also handle null for an absent key.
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

    boolean isClicked;

    public String getActivity_task_id() {
        return activity_task_id;
    }

    public String getAdded_on() {
        return added_on;
    }

    public String getAnswer() {
        return answer;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getQuestion() {
        return question;
    }

    public String getSet_subcription() {
        return set_subcription;
    }

    public String getSohayeka_question_answer_id() {
        return sohayeka_question_answer_id;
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

    public boolean isClicked() {
        return isClicked;
    }

    public void setActivity_task_id(String activity_task_id) {
        this.activity_task_id = activity_task_id;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * Changes only the local flag; parsed fields are untouched, and parsing the same reply again
     * yields rows with the flag back at false.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSet_subcription(String set_subcription) {
        this.set_subcription = set_subcription;
    }

    public void setSohayeka_question_answer_id(String sohayeka_question_answer_id) {
        this.sohayeka_question_answer_id = sohayeka_question_answer_id;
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
