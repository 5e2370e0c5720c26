/*
 * Holds one record of the list in MySubscriptionSubjectData as eleven string fields. Gson fills
 * them from their @SerializedName keys, and each field has a plain getter and setter.
 */
package com.velsato.Model.Subscription_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MySubscriptionSubjectDetails {



    /**
     * Most keys carry an _sw suffix, but gen_date, plan_duration and subscription_name do not. The
     * annotation string alone decides which key is read, so to change a key, edit the annotation;
     * renaming the field has no effect on parsing.
     */
    @SerializedName("cus_id_sw")
    @Expose
    private String cus_id_sw;

    /**
     * The start and end dates are plain strings with no format or ordering check here.
     */
    @SerializedName("end_date_sw")
    @Expose
    private String end_date_sw;

    /**
     * Unlike its neighbours, this key has no _sw suffix and matches the gen_date key in
     * MySubscriptionDetails. The two classes still share no supertype, so one reference type
     * cannot hold both.
     */
    @SerializedName("gen_date")
    @Expose
    private String gen_date;


    @SerializedName("plan_duration")
    @Expose
    private String plan_duration;

    @SerializedName("start_date_sw")
    @Expose
    private String start_date_sw;

    @SerializedName("student_sb_sw_id")
    @Expose
    private String student_sb_sw_id;

    /**
     * Two separate price strings are kept: this one and sub_price_sw below. Nothing here relates
     * them, so comparing them or computing with them requires parsing both and checking each for
     * null or non-numeric text.
     */
    @SerializedName("sub_price_now_sw")
    @Expose
    private String sub_price_now_sw;

    @SerializedName("sub_price_sw")
    @Expose
    private String sub_price_sw;

    @SerializedName("sub_status_sw")
    @Expose
    private String sub_status_sw;

    @SerializedName("subscription_name")
    @Expose
    private String subscription_name;

    @SerializedName("subscription_plan_id_sw")
    @Expose
    private String subscription_plan_id_sw;

    public String getCus_id_sw() {
        return cus_id_sw;
    }

    public void setCus_id_sw(String cus_id_sw) {
        this.cus_id_sw = cus_id_sw;
    }

    public String getEnd_date_sw() {
        return end_date_sw;
    }

    public void setEnd_date_sw(String end_date_sw) {
        this.end_date_sw = end_date_sw;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getPlan_duration() {
        return plan_duration;
    }

    public void setPlan_duration(String plan_duration) {
        this.plan_duration = plan_duration;
    }

    public String getStart_date_sw() {
        return start_date_sw;
    }

    public void setStart_date_sw(String start_date_sw) {
        this.start_date_sw = start_date_sw;
    }

    public String getStudent_sb_sw_id() {
        return student_sb_sw_id;
    }

    public void setStudent_sb_sw_id(String student_sb_sw_id) {
        this.student_sb_sw_id = student_sb_sw_id;
    }

    public String getSub_price_now_sw() {
        return sub_price_now_sw;
    }

    public void setSub_price_now_sw(String sub_price_now_sw) {
        this.sub_price_now_sw = sub_price_now_sw;
    }

    public String getSub_price_sw() {
        return sub_price_sw;
    }

    public void setSub_price_sw(String sub_price_sw) {
        this.sub_price_sw = sub_price_sw;
    }

    public String getSub_status_sw() {
        return sub_status_sw;
    }

    public void setSub_status_sw(String sub_status_sw) {
        this.sub_status_sw = sub_status_sw;
    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public void setSubscription_name(String subscription_name) {
        this.subscription_name = subscription_name;
    }

    public String getSubscription_plan_id_sw() {
        return subscription_plan_id_sw;
    }

    public void setSubscription_plan_id_sw(String subscription_plan_id_sw) {
        this.subscription_plan_id_sw = subscription_plan_id_sw;
    }
}
