/*
 * Gson target for a video-list reply. The data array becomes VideoDetails objects, stored with the
 * message text and the responce flag.
 */
package com.velsato.Model.Video_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoData {

    /**
     * Empty by default when the key is missing. The getter and setter share the list reference
     * without copying.
     */
    @SerializedName("data")
    @Expose
    private List<VideoDetails> data = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays false if the reply omits this key.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    public List<VideoDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setData(List<VideoDetails> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
