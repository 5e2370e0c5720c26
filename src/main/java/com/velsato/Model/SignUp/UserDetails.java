/*
 * Gson model for the user object nested in LoginData, OTPData and SignupData: sixteen text values,
 * each filled from the key in its SerializedName, with getters and setters that only read and
 * replace them. Nothing here validates, trims or links the fields, so a setter call changes one
 * value and leaves related ones, such as class_id and cus_class_name, untouched.
 */
package com.velsato.Model.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {
    /**
     * Ids are kept as text, so a numeric id in the reply, such as 57, arrives as "57" and must be
     * compared with equals, not ==.
     */
    @SerializedName("cus_id")
    @Expose
    private String cus_id;
    @SerializedName("cus_name")
    @Expose
    private String cus_name;
    @SerializedName("cus_school_name")
    @Expose
    private String cus_school_name;
    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("cus_class_name")
    @Expose
    private String cus_class_name;
    @SerializedName("cus_address")
    @Expose
    private String cus_address;
    /**
     * The pincode and both phone numbers are text, so leading zeros and any plus sign in the reply
     * are kept as sent.
     */
    @SerializedName("cus_pincode")
    @Expose
    private String cus_pincode;
    @SerializedName("cus_mobile")
    @Expose
    private String cus_mobile;
    @SerializedName("whats_app_no")
    @Expose
    private String whats_app_no;
    @SerializedName("cus_referral_code")
    @Expose
    private String cus_referral_code;
    /**
     * cus_type and medium are free text here; no set of allowed values is enforced, and an absent
     * key leaves null.
     */
    @SerializedName("cus_type")
    @Expose
    private String cus_type;
    @SerializedName("medium")
    @Expose
    private String medium;
    /**
     * The join date is the raw string from the reply, unparsed, so any date comparison has to
     * parse it first.
     */
    @SerializedName("date_of_join")
    @Expose
    private String date_of_join;
    /**
     * The token and cus_ip are plain strings with no handling beyond storage;
     * getAndroid_login_token returns exactly what the reply or the last setter call put there.
     */
    @SerializedName("android_login_token")
    @Expose
    private String android_login_token;
    @SerializedName("cus_ip")
    @Expose
    private String cus_ip;
    @SerializedName("profile_image")
    @Expose
    private String profile_image;

    /**
     * Each getter returns null for any key the reply did not contain, since no field here has an
     * initializer.
     */
    public String getAndroid_login_token() {
        return android_login_token;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCus_address() {
        return cus_address;
    }

    public String getCus_class_name() {
        return cus_class_name;
    }

    public String getCus_id() {
        return cus_id;
    }

    public String getCus_ip() {
        return cus_ip;
    }

    public String getCus_mobile() {
        return cus_mobile;
    }

    public String getCus_name() {
        return cus_name;
    }

    public String getCus_pincode() {
        return cus_pincode;
    }

    public String getCus_referral_code() {
        return cus_referral_code;
    }

    public String getCus_school_name() {
        return cus_school_name;
    }

    public String getCus_type() {
        return cus_type;
    }

    public String getDate_of_join() {
        return date_of_join;
    }

    public String getMedium() {
        return medium;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getWhats_app_no() {
        return whats_app_no;
    }

    public void setAndroid_login_token(String android_login_token) {
        this.android_login_token = android_login_token;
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

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public void setCus_ip(String cus_ip) {
        this.cus_ip = cus_ip;
    }

    public void setCus_mobile(String cus_mobile) {
        this.cus_mobile = cus_mobile;
    }

    public void setCus_name(String cus_name) {
        this.cus_name = cus_name;
    }

    public void setCus_pincode(String cus_pincode) {
        this.cus_pincode = cus_pincode;
    }

    public void setCus_referral_code(String cus_referral_code) {
        this.cus_referral_code = cus_referral_code;
    }

    public void setCus_school_name(String cus_school_name) {
        this.cus_school_name = cus_school_name;
    }

    public void setCus_type(String cus_type) {
        this.cus_type = cus_type;
    }

    public void setDate_of_join(String date_of_join) {
        this.date_of_join = date_of_join;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setWhats_app_no(String whats_app_no) {
        this.whats_app_no = whats_app_no;
    }
}
