/*
 * Maps one magic-box suggestion entry: its own id, the question set and question it belongs to,
 * the suggestion text and two timestamps. All are strings under the JSON keys named in the
 * annotations. Nothing is parsed or checked, so ids stay text and a missing key leaves its field
 * null.
 */
package com.velsato.Model.MagicBox_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MagicBoxDetails
{
    @SerializedName("msb_id")
    @Expose
    private String msb_id;

    /**
     * question_set_id and question_id are string references tying the suggestion to a question; no
     * lookup or consistency check happens in this class.
     */
    @SerializedName("question_set_id")
    @Expose
    private String question_set_id;

    @SerializedName("question_id")
    @Expose
    private String question_id;

    @SerializedName("magic_suggestion")
    @Expose
    private String magic_suggestion;

    /**
     * added_on and updated_on are kept as raw strings, not dates.
     */
    @SerializedName("added_on")
    @Expose
    private String added_on;

    @SerializedName("updated_on")
    @Expose
    private String updated_on;

    public String getAdded_on()
    {
        return added_on;
    }

    public String getMagic_suggestion()
    {
        return magic_suggestion;
    }

    public String getMsb_id()
    {
        return msb_id;
    }

    public String getQuestion_id()
    {
        return question_id;
    }

    public String getQuestion_set_id()
    {
        return question_set_id;
    }

    public String getUpdated_on()
    {
        return updated_on;
    }

    public void setAdded_on(String added_on)
    {
        this.added_on = added_on;
    }

    public void setMagic_suggestion(String magic_suggestion)
    {
        this.magic_suggestion = magic_suggestion;
    }

    public void setMsb_id(String msb_id)
    {
        this.msb_id = msb_id;
    }

    public void setQuestion_id(String question_id)
    {
        this.question_id = question_id;
    }

    public void setQuestion_set_id(String question_set_id)
    {
        this.question_set_id = question_set_id;
    }

    public void setUpdated_on(String updated_on)
    {
        this.updated_on = updated_on;
    }
}
