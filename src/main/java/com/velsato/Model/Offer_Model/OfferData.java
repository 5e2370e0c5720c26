/*
 * Gson model for a reply holding a boolean flag, a message and a list of OfferDetails, with each
 * field filled from the key in its SerializedName.
 */
package com.velsato.Model.Offer_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OfferData {

    /**
     * This is a primitive, so a reply without this key reads as false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The list starts empty, so a reply without offer_details still gives a list to iterate. An
     * explicit JSON null, or setOffer_details(null), leaves null instead.
     */
    @SerializedName("offer_details")
    @Expose
    private List<OfferDetails> offer_details = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public List<OfferDetails> getOffer_details() {
        return offer_details;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOffer_details(List<OfferDetails> offer_details) {
        this.offer_details = offer_details;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
