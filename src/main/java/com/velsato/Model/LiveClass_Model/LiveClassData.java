/*
 * Holds one decoded live-class response for Gson: a success flag, a message and the entries read
 * from the "live_details" array, each decoded as a LiveClassDetails.
 */
package com.velsato.Model.LiveClass_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LiveClassData
{
    /**
     * A primitive boolean, so it reads false when the JSON has no such key.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    @SerializedName("message")
    @Expose
    private String message;

    //live_details

    @SerializedName("live_details")
    @Expose
    private List<LiveClassDetails> live_details = new ArrayList<>();


    /**
     * Returns the stored list itself, not a copy; if the key is absent, the empty list from the
     * field initializer is kept rather than null.
     */
    public List<LiveClassDetails> getLive_details()
    {
        return live_details;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isResponce()
    {
        return responce;
    }

    public void setLive_details(List<LiveClassDetails> live_details)
    {
        this.live_details = live_details;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResponce(boolean responce)
    {
        this.responce = responce;
    }
}
