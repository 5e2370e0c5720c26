/*
 * Gson target for the slider response: a success flag under the key "responce", a message, and the
 * list of BannerDetails read from "slider_details".
 */
package com.velsato.Model.HomeSlider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BannerData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as an empty list, so an absent key yields an empty list. The getter hands back this
     * same list, so changes made through it alter this object.
     */
    @SerializedName("slider_details")
    @Expose
    private List<BannerDetails> slider_details = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public List<BannerDetails> getSlider_details() {
        return slider_details;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public void setSlider_details(List<BannerDetails> slider_details) {
        this.slider_details = slider_details;
    }
}
