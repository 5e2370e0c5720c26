/*
 * Maps one certificate entry from JSON onto nine String fields by the keys named in each
 * @SerializedName, with a getter and setter per field; no method checks or converts a value.
 */
package com.velsato.Model.Certificate_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertificateDetails {

    /**
     * The JSON key "exam_certificate_id" differs from the field name; Gson matches on the
     * annotation, so renaming the field is harmless but changing the string stops it being filled.
     */
    @SerializedName("exam_certificate_id")
    @Expose
    private String certificate_id;
    @SerializedName("customer_name")
    @Expose
    private String customer_name;
    @SerializedName("activity_task_name")
    @Expose
    private String activity_task_name;
    @SerializedName("question_set_name")
    @Expose
    private String question_set_name;
    /**
     * Counts arrive as text, and a caller doing arithmetic must parse them: Integer.parseInt("10")
     * gives 10, while null or non-numeric text throws NumberFormatException.
     */
    @SerializedName("total_question")
    @Expose
    private String total_question;
    @SerializedName("correct_answer_given")
    @Expose
    private String correct_answer_given;
    @SerializedName("wrong_answer_given")
    @Expose
    private String wrong_answer_given;
    @SerializedName("certificate_image")
    @Expose
    private String certificate_image;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("added_on")
    @Expose
    private String added_on;

    public String getActivity_task_name() {
        return activity_task_name;
    }

    public String getAdded_on() {
        return added_on;
    }

    /**
     * Returns the value read from "exam_certificate_id", or null if that key was absent, since the
     * field has no initializer.
     */
    public String getCertificate_id() {
        return certificate_id;
    }

    public String getCertificate_image() {
        return certificate_image;
    }

    public String getCorrect_answer_given() {
        return correct_answer_given;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getQuestion_set_name() {
        return question_set_name;
    }

    public String getTotal_question() {
        return total_question;
    }

    public String getWrong_answer_given() {
        return wrong_answer_given;
    }

    public void setActivity_task_name(String activity_task_name) {
        this.activity_task_name = activity_task_name;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setCertificate_id(String certificate_id) {
        this.certificate_id = certificate_id;
    }

    public void setCertificate_image(String certificate_image) {
        this.certificate_image = certificate_image;
    }

    public void setCorrect_answer_given(String correct_answer_given) {
        this.correct_answer_given = correct_answer_given;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setQuestion_set_name(String question_set_name) {
        this.question_set_name = question_set_name;
    }

    /**
     * Any String is accepted, including null or non-numeric text.
     */
    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    public void setWrong_answer_given(String wrong_answer_given) {
        this.wrong_answer_given = wrong_answer_given;
    }
}
