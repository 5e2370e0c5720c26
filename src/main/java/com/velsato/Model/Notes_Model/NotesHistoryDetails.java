/*
 * Maps one download-history entry onto strings: the entry id, a cus_id, the note id and the note's
 * type, heading, description, PDF and date. It uses the same JSON keys as NotesDetails for the
 * shared note fields, so both classes decode those values alike. The note id comes from a
 * differently named key.
 */
package com.velsato.Model.Notes_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotesHistoryDetails
{
    @SerializedName("download_history_id")
    @Expose
    private String download_history_id;

    @SerializedName("cus_id")
    @Expose
    private String cus_id;

    /**
     * Read from "notes_id", not from the "note_id" key that NotesDetails uses.
     */
    @SerializedName("notes_id")
    @Expose
    private String notes_id;

    @SerializedName("note_type")
    @Expose
    private String note_type;

    @SerializedName("note_heading")
    @Expose
    private String note_heading;

    /**
     * The key is "note_desc", but the field and its accessors use notes_desc. If the field is
     * renamed, the annotation must keep that key, or the description stops decoding.
     */
    @SerializedName("note_desc")
    @Expose
    private String notes_desc;

    @SerializedName("note_pdf")
    @Expose
    private String note_pdf;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;


    public String getCus_id()
    {
        return cus_id;
    }

    public String getDownload_history_id()
    {
        return download_history_id;
    }

    public String getGen_date()
    {
        return gen_date;
    }

    public String getNote_heading()
    {
        return note_heading;
    }

    public String getNote_pdf()
    {
        return note_pdf;
    }

    public String getNote_type()
    {
        return note_type;
    }

    public String getNotes_desc()
    {
        return notes_desc;
    }

    public String getNotes_id()
    {
        return notes_id;
    }

    public void setCus_id(String cus_id)
    {
        this.cus_id = cus_id;
    }

    public void setDownload_history_id(String download_history_id)
    {
        this.download_history_id = download_history_id;
    }

    public void setGen_date(String gen_date)
    {
        this.gen_date = gen_date;
    }

    public void setNote_heading(String note_heading)
    {
        this.note_heading = note_heading;
    }

    public void setNote_pdf(String note_pdf)
    {
        this.note_pdf = note_pdf;
    }

    public void setNote_type(String note_type)
    {
        this.note_type = note_type;
    }

    public void setNotes_desc(String notes_desc)
    {
        this.notes_desc = notes_desc;
    }

    public void setNotes_id(String notes_id)
    {
        this.notes_id = notes_id;
    }
}
