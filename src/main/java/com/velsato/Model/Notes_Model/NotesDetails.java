/*
 * Maps one note entry: its id, the standard and subject ids it is filed under, a heading and
 * description, a PDF value, a type, a subscription value and a generation date. Every field is a
 * string bound by @SerializedName to its JSON key, so a Java name can change only if the
 * annotation keeps the key. Values are stored as received, with no parsing, and an absent key
 * leaves its field null.
 */
package com.velsato.Model.Notes_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotesDetails
{
    @SerializedName("note_id")
    @Expose
    private String note_id;

    @SerializedName("standard_id")
    @Expose
    private String standard_id;

    @SerializedName("subject_id")
    @Expose
    private String subject_id;

    @SerializedName("note_heading")
    @Expose
    private String note_heading;

    @SerializedName("note_desc")
    @Expose
    private String note_desc;

    /**
     * The PDF value is held as plain text; this class neither resolves nor checks it.
     */
    @SerializedName("note_pdf")
    @Expose
    private String note_pdf;

    /**
     * note_type and note_subcription are free strings; any meaning given to their values is
     * decided by the code that reads them, not here.
     */
    @SerializedName("note_type")
    @Expose
    private String note_type;

    @SerializedName("note_subcription")
    @Expose
    private String note_subcription;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    public String getGen_date()
    {
        return gen_date;
    }

    public String getNote_desc()
    {
        return note_desc;
    }

    public String getNote_heading()
    {
        return note_heading;
    }

    public String getNote_id()
    {
        return note_id;
    }

    public String getNote_pdf()
    {
        return note_pdf;
    }

    public String getNote_subcription()
    {
        return note_subcription;
    }

    public String getNote_type()
    {
        return note_type;
    }

    public String getStandard_id()
    {
        return standard_id;
    }

    public String getSubject_id()
    {
        return subject_id;
    }

    public void setGen_date(String gen_date)
    {
        this.gen_date = gen_date;
    }

    public void setNote_desc(String note_desc)
    {
        this.note_desc = note_desc;
    }

    public void setNote_heading(String note_heading)
    {
        this.note_heading = note_heading;
    }

    public void setNote_id(String note_id)
    {
        this.note_id = note_id;
    }

    public void setNote_pdf(String note_pdf)
    {
        this.note_pdf = note_pdf;
    }

    public void setNote_subcription(String note_subcription)
    {
        this.note_subcription = note_subcription;
    }

    public void setNote_type(String note_type)
    {
        this.note_type = note_type;
    }

    public void setStandard_id(String standard_id)
    {
        this.standard_id = standard_id;
    }

    public void setSubject_id(String subject_id)
    {
        this.subject_id = subject_id;
    }
}
