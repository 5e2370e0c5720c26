/*
 * Gson model for the profile object nested in ProfileData, holding eight text values each filled
 * from the key in its SerializedName. The getters and setters only read and replace them, and none
 * of them checks or trims its value.
 */
package com.velsato.Model.Profile_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDetails {
    @SerializedName("cus_name")
    @Expose
    private String cus_name;
    @SerializedName("cus_school_name")
    @Expose
    private String cus_school_name;
    @SerializedName("cus_address")
    @Expose
    private String cus_address;
    /**
     * The pincode is kept as text, so a value such as 040012 keeps its leading zero, which an int
     * field would drop.
     */
    @SerializedName("cus_pincode")
    @Expose
    private String cus_pincode;
    @SerializedName("whats_app_no")
    @Expose
    private String whats_app_no;
    /**
     * This holds whatever string the reply gives for the image; nothing here resolves it into a
     * full address or checks it.
     */
    @SerializedName("profile_image")
    @Expose
    private String profile_image;
    /**
     * Both the class name and class_id are read, but nothing here keeps them consistent, so a
     * setter call on one leaves the other as it was.
     */
    @SerializedName("cus_class_name")
    @Expose
    private String cus_class_name;
    @SerializedName("class_id")
    @Expose
    private String class_id;

    public String getClass_id() {
        return class_id;
    }

    public String getCus_address() {
        return cus_address;
    }

    public String getCus_class_name() {
        return cus_class_name;
    }

    public String getCus_name() {
        return cus_name;
    }

    public String getCus_pincode() {
        return cus_pincode;
    }

    public String getCus_school_name() {
        return cus_school_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getWhats_app_no() {
        return whats_app_no;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setCus_address(String cus_address) {
        this.cus_address = cus_address;
    }

    public void setCus_class_name(String cus_class_name) {
        this.cus_class_name = cus_class_name;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public void setCus_pincode(String cus_pincode) {
        this.cus_pincode = cus_pincode;
    }

    public void setCus_school_name(String cus_school_name) {
        this.cus_school_name = cus_school_name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setWhats_app_no(String whats_app_no) {
        this.whats_app_no = whats_app_no;
    }
}
