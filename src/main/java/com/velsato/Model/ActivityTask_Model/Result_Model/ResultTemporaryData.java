/*
 * Top-level Gson target for a result response: a list of ResultTempDetails rows plus summary
 * counts, a message string and a success flag. The counts are kept as strings exactly as sent.
 * Nothing here checks that the correct and wrong counts add up to the total, or that they match
 * the row list.
 */
package com.velsato.Model.ActivityTask_Model.Result_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResultTemporaryData {

    @SerializedName("correct_answer_given")
    @Expose
    private String correct_answer_given;
    /**
     * Empty by default, so a payload without a data key gives an empty row list.
     */
    @SerializedName("data")
    @Expose
    private List<ResultTempDetails> data = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Primitive, so an absent key decodes as false rather than null.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * Text form; parse it before comparing it with getData().size().
     */
    @SerializedName("total_question")
    @Expose
    private String total_question;
    @SerializedName("wrong_answer_given")
    @Expose
    private String wrong_answer_given;

    public String getCorrect_answer_given() {
        return correct_answer_given;
    }

    public void setCorrect_answer_given(String correct_answer_given) {
        this.correct_answer_given = correct_answer_given;
    }

    public List<ResultTempDetails> getData() {
        return data;
    }

    public void setData(List<ResultTempDetails> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public String getTotal_question() {
        return total_question;
    }

    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }

    public String getWrong_answer_given() {
        return wrong_answer_given;
    }

    public void setWrong_answer_given(String wrong_answer_given) {
        this.wrong_answer_given = wrong_answer_given;
    }


}
