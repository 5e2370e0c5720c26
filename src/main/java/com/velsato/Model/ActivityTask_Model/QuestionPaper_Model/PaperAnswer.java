/*
 * Maps one answer option of a question-paper JSON payload onto four string fields through Gson.
 * Each field is read or replaced only through its accessor pair. The serialized names fix the JSON
 * keys, so a Java field can be renamed without touching the JSON, but changing an annotation value
 * changes which key is read. Expose only takes effect when Gson is built to exclude unannotated
 * fields.
 */
package com.velsato.Model.ActivityTask_Model.QuestionPaper_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaperAnswer {


    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answer_id")
    @Expose
    private String answer_id;
    /**
     * Kept as the text received; this class derives no boolean from it.
     */
    @SerializedName("correct")
    @Expose
    private String correct;
    @SerializedName("question_id")
    @Expose
    private String question_id;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }


}
