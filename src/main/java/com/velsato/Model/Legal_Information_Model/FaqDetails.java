/*
 * One FAQ entry read by Gson, holding id, question, answer and status text, plus a boolean clicked
 * flag that has no JSON annotations.
 */
package com.velsato.Model.Legal_Information_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaqDetails {
    @SerializedName("faq_id")
    @Expose
    private String faq_id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * faq_status is stored as text, and no filtering by status happens in this class.
     */
    @SerializedName("faq_status")
    @Expose
    private String faq_status;

    boolean isClicked;

    public String getAnswer() {
        return answer;
    }

    public String getFaq_id() {
        return faq_id;
    }

    public String getFaq_status() {
        return faq_status;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setFaq_id(String faq_id) {
        this.faq_id = faq_id;
    }

    public void setFaq_status(String faq_status) {
        this.faq_status = faq_status;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
