/*
 * Wraps a decoded magic-box response: a success flag, a message and the suggestion entries, each
 * decoded as a MagicBoxDetails.
 */
package com.velsato.Model.MagicBox_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MagicBoxData
{
    @SerializedName("responce")
    @Expose
    private boolean responce;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The JSON key is "magic_details", while the field and its accessors are named data. The
     * annotation fixes the key, and an absent key leaves the initial empty list.
     */
    @SerializedName("magic_details")
    @Expose
    private List<MagicBoxDetails> data = new ArrayList<>();


    public List<MagicBoxDetails> getData()
    {
        return data;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isResponce()
    {
        return responce;
    }

    public void setData(List<MagicBoxDetails> data)
    {
        this.data = data;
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
