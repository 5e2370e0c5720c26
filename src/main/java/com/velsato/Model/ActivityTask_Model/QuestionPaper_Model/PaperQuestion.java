/*
 * Holds one question of a paper, together with the answer options that Gson decodes from the
 * nested answer_array key into PaperAnswer objects.
 */
package com.velsato.Model.ActivityTask_Model.QuestionPaper_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaperQuestion {


    /**
     * Initialized empty, so a question sent without options yields a zero-length list instead of
     * null.
     */
    @SerializedName("answer_array")
    @Expose
    private List<PaperAnswer> answer_array = new ArrayList<>();
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Held as text, like the question_id carried by each PaperAnswer.
     */
    @SerializedName("question_id")
    @Expose
    private String question_id;

    public List<PaperAnswer> getAnswer_array() {
        return answer_array;
    }

    public void setAnswer_array(List<PaperAnswer> answer_array) {
        this.answer_array = answer_array;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }


}
