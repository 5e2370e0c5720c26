/*
 * Gson target for a comment-list reply. The data array becomes VideoCommentDetails objects,
 * alongside message, responce and a number_of_comment count. The count is read as its own JSON
 * value, and nothing here ties it to data.size(), so the two can disagree.
 */
package com.velsato.Model.Video_Model.Comment_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentData {

    /**
     * Starts as an empty list, so a reply without a data key yields no comments rather than null.
     */
    @SerializedName("data")
    @Expose
    private List<VideoCommentDetails> data = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("responce")
    @Expose
    private boolean responce;

    /**
     * An int, so a missing key leaves 0.
     */
    @SerializedName("number_of_comment")
    @Expose
    private int number_of_comment;

    /**
     * Returns the live list. setData likewise stores the passed list without copying.
     */
    public List<VideoCommentDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getNumber_of_comment() {
        return number_of_comment;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<VideoCommentDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumber_of_comment(int number_of_comment) {
        this.number_of_comment = number_of_comment;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

}
