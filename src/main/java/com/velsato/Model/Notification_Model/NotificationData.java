/*
 * Wraps a decoded notification response: a success flag, a message, a bell count and the entries
 * read from "notification_details" as NotificationDetails objects.
 */
package com.velsato.Model.Notification_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationData
{

    @SerializedName("responce")
    @Expose
    private boolean responce;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Held as a primitive int, so a response without "noti_bell_no" decodes as 0 rather than null.
     * Nothing here ties it to the size of the notification list.
     */
    @SerializedName("noti_bell_no")
    @Expose
    private int noti_bell_no;

    //notification_details

    @SerializedName("notification_details")
    @Expose
    private List<NotificationDetails> notification_details = new ArrayList<>();


    public String getMessage()
    {
        return message;
    }

    public int getNoti_bell_no()
    {
        return noti_bell_no;
    }

    /**
     * Returns the stored list itself; an absent key leaves the empty list created with the object.
     */
    public List<NotificationDetails> getNotification_details()
    {
        return notification_details;
    }

    public boolean isResponce()
    {
        return responce;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setNoti_bell_no(int noti_bell_no)
    {
        this.noti_bell_no = noti_bell_no;
    }

    public void setNotification_details(List<NotificationDetails> notification_details)
    {
        this.notification_details = notification_details;
    }

    public void setResponce(boolean responce)
    {
        this.responce = responce;
    }
}
