/*
 * Gson model for one entry of FriendData's customer_details list, holding five text values and
 * three int counts read from the keys in each SerializedName.
 */
package com.velsato.Model.ReferalFriend_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendDetails {

    @SerializedName("cus_name")
    @Expose
    private String cus_name;

    @SerializedName("cus_school_name")
    @Expose
    private String cus_school_name;

    /**
     * The Java name differs from the key: the reply's cus_mobile lands in phone. It stays text, so
     * a leading zero or plus sign is kept.
     */
    @SerializedName("cus_mobile")
    @Expose
    private String phone;

    @SerializedName("profile_image")
    @Expose
    private String profile_image;

    /**
     * Likewise, cus_referral_code is read into reffer_code, so anything that refers to the value
     * by its JSON name has to use the annotation string.
     */
    @SerializedName("cus_referral_code")
    @Expose
    private String reffer_code;

    /**
     * These counts default to 0 when their keys are absent. sub_CW and sub_SW reuse the key names
     * of the totals in FriendData but hold this entry's own values.
     */
    @SerializedName("sub_CW")
    @Expose
    private int sub_CW;

    @SerializedName("sub_SW")
    @Expose
    private int sub_SW;

    @SerializedName("total_cus_under_you_child")
    @Expose
    private int total_cus_under_you_child;

    public String getCus_name() {
        return cus_name;
    }

    public String getCus_school_name() {
        return cus_school_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getReffer_code() {
        return reffer_code;
    }

    public int getSub_CW() {
        return sub_CW;
    }

    public int getSub_SW() {
        return sub_SW;
    }

    public int getTotal_cus_under_you_child() {
        return total_cus_under_you_child;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public void setCus_school_name(String cus_school_name) {
        this.cus_school_name = cus_school_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setReffer_code(String reffer_code) {
        this.reffer_code = reffer_code;
    }

    public void setSub_CW(int sub_CW) {
        this.sub_CW = sub_CW;
    }

    public void setSub_SW(int sub_SW) {
        this.sub_SW = sub_SW;
    }

    public void setTotal_cus_under_you_child(int total_cus_under_you_child) {
        this.total_cus_under_you_child = total_cus_under_you_child;
    }
}
