/*
 * Wraps a decoded download-history response: a success flag, a message and the entries read from
 * the "download_history" array as NotesHistoryDetails objects.
 */
package com.velsato.Model.Notes_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotesHistoryData
{

    /**
     * A primitive boolean, so a response without this key decodes as false.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    @SerializedName("message")
    @Expose
    private String message;


    //download_history


    @SerializedName("download_history")
    @Expose
    private List<NotesHistoryDetails> download_history = new ArrayList<>();


    /**
     * Returns the stored list itself; when the key is absent, this is the empty list created with
     * the object rather than null.
     */
    public List<NotesHistoryDetails> getDownload_history()
    {
        return download_history;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isResponce()
    {
        return responce;
    }

    public void setDownload_history(List<NotesHistoryDetails> download_history)
    {
        this.download_history = download_history;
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
