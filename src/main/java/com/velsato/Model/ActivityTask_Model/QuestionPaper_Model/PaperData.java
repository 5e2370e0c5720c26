/*
 * Gson target for a question-paper response: a list of PaperQuestion entries, each carrying its
 * own PaperAnswer list, beside two boolean flags and a question count.
 */
package com.velsato.Model.ActivityTask_Model.QuestionPaper_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaperData {


    /**
     * Starts as an empty list, so an absent data key still leaves something to iterate; setData
     * can still replace it with null.
     */
    @SerializedName("data")
    @Expose
    private List<PaperQuestion> data = new ArrayList<>();
    /**
     * Primitive boolean, so a missing message key reads as false.
     */
    @SerializedName("message")
    @Expose
    private boolean message;
    /**
     * The count arrives as text, so any arithmetic on it needs the caller to parse it first.
     */
    @SerializedName("number_of_question")
    @Expose
    private String number_of_question;
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<PaperQuestion> getData() {
        return data;
    }

    public void setData(List<PaperQuestion> data) {
        this.data = data;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public String getNumber_of_question() {
        return number_of_question;
    }

    public void setNumber_of_question(String number_of_question) {
        this.number_of_question = number_of_question;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }


}
