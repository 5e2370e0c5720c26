/*
 * Per-question row of a result payload. It holds the question text, the correct and given answers,
 * and a wrong_right marker, all decoded by Gson as strings.
 */
package com.velsato.Model.ActivityTask_Model.Result_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTempDetails {

    @SerializedName("correct_answer")
    @Expose
    private String correct_answer;
    /**
     * Both answer fields keep the text received; this class does not compare them to each other.
     */
    @SerializedName("given_answer")
    @Expose
    private String given_answer;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Stored as whatever string the server sends; no boolean is derived here, so callers compare
     * the text themselves.
     */
    @SerializedName("wrong_right")
    @Expose
    private String wrong_right;

    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    public String getGiven_answer() {
        return given_answer;
    }

    public void setGiven_answer(String given_answer) {
        this.given_answer = given_answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getWrong_right() {
        return wrong_right;
    }

    public void setWrong_right(String wrong_right) {
        this.wrong_right = wrong_right;
    }


}
