/*
 * One page record from "page_data": an id, a name and a description string, stored as received by
 * Gson.
 */
package com.velsato.Model.Legal_Information_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ALLPageDetails {
    @SerializedName("page_id")
    @Expose
    private String page_id;
    @SerializedName("page_name")
    @Expose
    private String page_name;
    /**
     * page_desc is kept as one raw string; any markup inside it is neither stripped nor
     * interpreted here.
     */
    @SerializedName("page_desc")
    @Expose
    private String page_desc;

    public String getPage_desc() {
        return page_desc;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_desc(String page_desc) {
        this.page_desc = page_desc;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }
}
