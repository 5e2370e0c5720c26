/*
 * One slider item read by Gson: an id, an image string from "slider_image" and a date string from
 * "gen_date", all kept as unparsed text.
 */
package com.velsato.Model.HomeSlider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerDetails {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * slider_image is stored exactly as sent; whether it holds a full URL or only a path is not
     * decided here.
     */
    @SerializedName("slider_image")
    @Expose
    private String slider_image;
    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    public String getGen_date() {
        return gen_date;
    }

    public String getId() {
        return id;
    }

    public String getSlider_image() {
        return slider_image;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSlider_image(String slider_image) {
        this.slider_image = slider_image;
    }
}
