/*
 * Gson model for a reply carrying a list of FriendDetails plus a boolean flag, a message, three
 * int counts and a page-length value, each read from the key in its SerializedName.
 */
package com.velsato.Model.ReferalFriend_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FriendData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * These int counts default to 0 when the reply lacks their key, so a real 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("sub_SW")
    @Expose
    private int sub_SW;
    @SerializedName("sub_CW")
    @Expose
    private int sub_CW;
    @SerializedName("total_cus_under_you")
    @Expose
    private int total_cus_under_you;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The Java name differs from the JSON key: Gson reads total_page_length into max_page, so
     * changing the annotation string, not the field name, changes what is read.
     */
    @SerializedName("total_page_length")
    @Expose
    private int max_page;
    /**
     * The list starts empty, so a reply without customer_details still gives an empty list. An
     * explicit JSON null, or setCustomer_details(null), leaves null.
     */
    @SerializedName("customer_details")
    @Expose
    private List<FriendDetails> customer_details = new ArrayList<>();


    public List<FriendDetails> getCustomer_details() {
        return customer_details;
    }

    public int getMax_page() {
        return max_page;
    }

    public String getMessage() {
        return message;
    }

    public int getSub_CW() {
        return sub_CW;
    }

    public int getSub_SW() {
        return sub_SW;
    }

    public int getTotal_cus_under_you() {
        return total_cus_under_you;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setCustomer_details(List<FriendDetails> customer_details) {
        this.customer_details = customer_details;
    }

    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }


    public void setSub_CW(int sub_CW) {
        this.sub_CW = sub_CW;
    }

    public void setSub_SW(int sub_SW) {
        this.sub_SW = sub_SW;
    }

    public void setTotal_cus_under_you(int total_cus_under_you) {
        this.total_cus_under_you = total_cus_under_you;
    }
}
