/*
 * Maps one element of the live-class array onto eight string fields, each bound by @SerializedName
 * to its JSON key, so a Java name can change only if its annotation keeps the key. Every value,
 * including date_time and gen_date, stays as raw text: nothing here parses or validates it. A key
 * missing from the JSON leaves its field null. The getters and setters only read and replace these
 * fields.
 */
package com.velsato.Model.LiveClass_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveClassDetails
{

    @SerializedName("live_class_link_id")
    @Expose
    private String live_class_link_id;

    /**
     * Kept exactly as received; no format check happens here.
     */
    @SerializedName("live_link")
    @Expose
    private String live_link;

    @SerializedName("class_name")
    @Expose
    private String class_name;

    @SerializedName("subject_name")
    @Expose
    private String subject_name;

    @SerializedName("chapter_name")
    @Expose
    private String chapter_name;

    /**
     * The date and time arrive as a string and are not parsed, so any ordering or formatting is
     * left to the code that reads it.
     */
    @SerializedName("date_time")
    @Expose
    private String date_time;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    public String getChapter_name()
    {
        return chapter_name;
    }

    public String getClass_name()
    {
        return class_name;
    }

    public String getCompany_name()
    {
        return company_name;
    }

    public String getDate_time()
    {
        return date_time;
    }

    public String getGen_date()
    {
        return gen_date;
    }

    public String getLive_class_link_id()
    {
        return live_class_link_id;
    }

    public String getLive_link()
    {
        return live_link;
    }

    public String getSubject_name()
    {
        return subject_name;
    }

    public void setChapter_name(String chapter_name)
    {
        this.chapter_name = chapter_name;
    }

    public void setClass_name(String class_name)
    {
        this.class_name = class_name;
    }

    public void setCompany_name(String company_name)
    {
        this.company_name = company_name;
    }

    public void setDate_time(String date_time)
    {
        this.date_time = date_time;
    }

    public void setGen_date(String gen_date)
    {
        this.gen_date = gen_date;
    }

    public void setLive_class_link_id(String live_class_link_id)
    {
        this.live_class_link_id = live_class_link_id;
    }

    public void setLive_link(String live_link)
    {
        this.live_link = live_link;
    }

    public void setSubject_name(String subject_name)
    {
        this.subject_name = subject_name;
    }
}
