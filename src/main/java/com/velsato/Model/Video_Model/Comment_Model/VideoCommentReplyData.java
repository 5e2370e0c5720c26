/*
 * Wraps a reply-list response. Gson turns the data array into VideoCommentReplyDetails objects and
 * also fills message and the responce flag.
 */
package com.velsato.Model.Video_Model.Comment_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentReplyData {

    /**
     * Initialized empty, so a response lacking data gives an empty list. getData hands back this
     * same list, not a copy.
     */
    @SerializedName("data")
    @Expose
    private List<VideoCommentReplyDetails> data = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Remains false when the key is absent.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<VideoCommentReplyDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<VideoCommentReplyDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

}
