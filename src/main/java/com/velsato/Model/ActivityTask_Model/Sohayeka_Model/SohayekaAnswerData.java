/*
 * Holds one parsed server reply for a single Sohayeka question-and-answer lookup. Gson fills each
 * field from the JSON key named in its @SerializedName, and callers read the values back through
 * the getters, with no checks between the flag, the message and the two text bodies.
 */
package com.velsato.Model.ActivityTask_Model.Sohayeka_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SohayekaAnswerData {


    /**
     * A primitive boolean, so a reply that lacks this key reads as false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The Java names differ from the JSON keys, and only the annotation string ties a field to the
     * reply. Renaming the field is harmless, but changing the string breaks parsing.
     */
    @SerializedName("sohayeka_question_details")
    @Expose
    private String question;
    @SerializedName("sohayeka_answer_details")
    @Expose
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getMessage() {
        return message;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
