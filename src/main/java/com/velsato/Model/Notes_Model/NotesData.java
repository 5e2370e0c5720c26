/*
 * Wraps a decoded notes response: a success flag, a message and the notes read from the "data"
 * array as NotesDetails objects.
 */
package com.velsato.Model.Notes_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotesData
{

    /**
     * A primitive, so it reads false when the key is missing from the JSON.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    @SerializedName("message")
    @Expose
    private String message;

    //data

    @SerializedName("data")
    @Expose
    private List<NotesDetails> data = new ArrayList<>();


    /**
     * Returns the stored list, not a copy, so changes made by a caller alter this object.
     */
    public List<NotesDetails> getData()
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

    public void setData(List<NotesDetails> data)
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
