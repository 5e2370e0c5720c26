/*
 * Holds a single question number with plain get and set access and no JSON mapping.
 */
package com.velsato.Model.ActivityTask_Model;

public class JumpQuestion_Model {

    int question_no;

    public int getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(int question_no) {
        this.question_no = question_no;
    }
}
