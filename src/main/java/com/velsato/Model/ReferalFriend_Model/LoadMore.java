/*
 * Plain holder with the same eight Java names and types as FriendDetails but no Gson annotations,
 * so values reach it only through the setters or direct field writes.
 */
package com.velsato.Model.ReferalFriend_Model;

public class LoadMore {
    /**
     * The fields are package-private, so any class in this package can read or write them without
     * the accessors. Strings start null and ints start 0.
     */
    String cus_name;
    String cus_school_name;
    /**
     * With no SerializedName here, if Gson reads this class by field name, the keys cus_mobile and
     * cus_referral_code do not reach phone or reffer_code.
     */
    String phone;
    String profile_image;
    String reffer_code;
    int sub_CW;
    int sub_SW;
    int total_cus_under_you_child;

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
