/*
 * Maps one notification entry onto ten string fields bound by @SerializedName to their JSON keys:
 * ids, message text, two classifying values, three video-related values and two timestamps. Its
 * "message" is the entry's own text, separate from the response-level message held by
 * NotificationData. Nothing is parsed or validated, and any key the JSON omits leaves its field
 * null, so readers of the video fields must allow for null.
 */
package com.velsato.Model.Notification_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationDetails
{
    @SerializedName("notification_id")
    @Expose
    private String notification_id;

    @SerializedName("people_id")
    @Expose
    private String people_id;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * noti_for and noti_type are plain strings with no allowed set enforced here, so any branching
     * on their values lives in the caller.
     */
    @SerializedName("noti_for")
    @Expose
    private String noti_for;

    @SerializedName("noti_type")
    @Expose
    private String noti_type;

    /**
     * video_id, video_message and video_message_replay are decoded independently, so one can be
     * present while the others are null.
     */
    @SerializedName("video_id")
    @Expose
    private String video_id;

    @SerializedName("video_message")
    @Expose
    private String video_message;

    @SerializedName("video_message_replay")
    @Expose
    private String video_message_replay;

    /**
     * added_on and gen_date are two separate timestamp strings, neither parsed nor compared here.
     */
    @SerializedName("added_on")
    @Expose
    private String added_on;

    @SerializedName("gen_date")
    @Expose
    private String gen_date;


    public String getAdded_on()
    {
        return added_on;
    }

    public String getGen_date()
    {
        return gen_date;
    }

    public String getMessage()
    {
        return message;
    }

    public String getNoti_for()
    {
        return noti_for;
    }

    public String getNoti_type()
    {
        return noti_type;
    }

    public String getNotification_id()
    {
        return notification_id;
    }

    public String getPeople_id()
    {
        return people_id;
    }

    public String getVideo_id()
    {
        return video_id;
    }

    public String getVideo_message()
    {
        return video_message;
    }

    public String getVideo_message_replay()
    {
        return video_message_replay;
    }

    public void setAdded_on(String added_on)
    {
        this.added_on = added_on;
    }

    public void setGen_date(String gen_date)
    {
        this.gen_date = gen_date;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setNoti_for(String noti_for)
    {
        this.noti_for = noti_for;
    }

    public void setNoti_type(String noti_type)
    {
        this.noti_type = noti_type;
    }

    public void setNotification_id(String notification_id)
    {
        this.notification_id = notification_id;
    }

    public void setPeople_id(String people_id)
    {
        this.people_id = people_id;
    }

    public void setVideo_id(String video_id)
    {
        this.video_id = video_id;
    }

    public void setVideo_message(String video_message)
    {
        this.video_message = video_message;
    }

    public void setVideo_message_replay(String video_message_replay)
    {
        this.video_message_replay = video_message_replay;
    }
}
