/*
 * Gson model for one entry of the offer_details list in OfferData. It holds nine text values, each
 * read from the JSON key in its SerializedName, and its getters and setters only read and replace
 * them.
 */
package com.velsato.Model.Offer_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDetails {
    @SerializedName("offer_title")
    @Expose
    private String offer_title;

    @SerializedName("offer_desc")
    @Expose
    private String offer_desc;

    @SerializedName("offer_image")
    @Expose
    private String offer_image;

    /**
     * The id is kept as text, so a numeric JSON value such as 12 arrives as "12" and must be
     * compared with equals rather than numerically.
     */
    @SerializedName("offer_zone_id")
    @Expose
    private String offer_zone_id;

    /**
     * Both dates are held as the raw text sent, unparsed, so any ordering or expiry test has to
     * parse them first.
     */
    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    @SerializedName("expiry_date")
    @Expose
    private String expiry_date;

    /**
     * The status is kept as whatever string the reply gives, and is null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("added_on")
    @Expose
    private String added_on;

    @SerializedName("updated_on")
    @Expose
    private String updated_on;



    /**
     * Every getter returns null for a key the reply lacked, since no field here has an
     * initializer.
     */
    public String getAdded_on() {
        return added_on;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public String getOffer_image() {
        return offer_image;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getOffer_zone_id() {
        return offer_zone_id;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setOffer_desc(String offer_desc) {
        this.offer_desc = offer_desc;
    }

    public void setOffer_image(String offer_image) {
        this.offer_image = offer_image;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public void setOffer_zone_id(String offer_zone_id) {
        this.offer_zone_id = offer_zone_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }
}
