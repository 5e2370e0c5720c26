/*
 * Holds one record of the list in MySubscriptionData as ten string fields. Gson fills them from
 * the keys in the @SerializedName annotations, and each field has a plain getter and setter.
 */
package com.velsato.Model.Subscription_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MySubscriptionDetails {

    /**
     * All fields keep the raw JSON strings and stay null when a key is missing. Callers that need
     * numbers or dates must null-check and parse the values themselves.
     */
    @SerializedName("cus_id")
    @Expose
    private String cus_id;

    /**
     * start_date and end_date are independent strings. Nothing here checks that one comes before
     * the other or that they agree with plan_duration.
     */
    @SerializedName("end_date")
    @Expose
    private String end_date;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;


    @SerializedName("plan_duration")
    @Expose
    private String plan_duration;

    @SerializedName("start_date")
    @Expose
    private String start_date;

    @SerializedName("student_sb_id")
    @Expose
    private String student_sb_id;

    /**
     * The price stays a String, so any arithmetic needs an explicit parse, which can fail on empty
     * or non-numeric text.
     */
    @SerializedName("sub_price")
    @Expose
    private String sub_price;

    @SerializedName("sub_status")
    @Expose
    private String sub_status;

    @SerializedName("subscription_name")
    @Expose
    private String subscription_name;

    /**
     * plan_duration, subscription_name and subscription_plan_id use the same JSON keys as the
     * matching fields in SubscriptionDetails.
     */
    @SerializedName("subscription_plan_id")
    @Expose
    private String subscription_plan_id;

    public String getCus_id() {
        return cus_id;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStudent_sb_id() {
        return student_sb_id;
    }

    public void setStudent_sb_id(String student_sb_id) {
        this.student_sb_id = student_sb_id;
    }

    public String getSub_price() {
        return sub_price;
    }

    public void setSub_price(String sub_price) {
        this.sub_price = sub_price;
    }

    public String getSub_status() {
        return sub_status;
    }

    public void setSub_status(String sub_status) {
        this.sub_status = sub_status;
    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public void setSubscription_name(String subscription_name) {
        this.subscription_name = subscription_name;
    }

    public String getSubscription_plan_id() {
        return subscription_plan_id;
    }

    public void setSubscription_plan_id(String subscription_plan_id) {
        this.subscription_plan_id = subscription_plan_id;
    }
}
