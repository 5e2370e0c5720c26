/*
 * Holds one plan from the list in SubscriptionData as six string fields filled by Gson from their
 * @SerializedName keys. It also carries a boolean selection flag that callers change through
 * setSelected.
 */
package com.velsato.Model.Subscription_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionDetails {


    @SerializedName("class_id")
    @Expose
    private String class_id;
    @SerializedName("plan_duration")
    @Expose
    private String plan_duration;

    @SerializedName("subscription_name")
    @Expose
    private String subscription_name;

    @SerializedName("subscription_plan_id")
    @Expose
    private String subscription_plan_id;

    /**
     * The new and old prices are separate strings, with no parsing or ordering check here. Getting
     * a difference requires parsing both: for example, old "100" and new "80" differ by 20 once
     * converted.
     */
    @SerializedName("subscription_price_new")
    @Expose
    private String subscription_price_new;

    @SerializedName("subscription_price_old")
    @Expose
    private String subscription_price_old;


    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getPlan_duration() {
        return plan_duration;
    }

    public void setPlan_duration(String plan_duration) {
        this.plan_duration = plan_duration;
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

    public String getSubscription_price_new() {
        return subscription_price_new;
    }

    public void setSubscription_price_new(String subscription_price_new) {
        this.subscription_price_new = subscription_price_new;
    }

    public String getSubscription_price_old() {
        return subscription_price_old;
    }

    public void setSubscription_price_old(String subscription_price_old) {
        this.subscription_price_old = subscription_price_old;
    }
}
