/*
 * Gson target for a JSON object with message, result_link, responce and class_name keys. Each
 * field is bound to its key by the @SerializedName string, so the Java field can be renamed but
 * the annotation must keep matching the JSON exactly. The accessors are plain reads and writes
 * with no checks.
 */
package com.velsato.Model.UTSE_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Report_Model {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result_link")
    @Expose
    private String result_link;

    /**
     * Remains false if the reply omits this key.
     */
    @SerializedName("responce")
    @Expose
    private boolean responce;

    @SerializedName("class_name")
    @Expose
    private String class_name;

    public String getClass_name() {
        return class_name;
    }

    public String getMessage() {
        return message;
    }

    public String getResult_link() {
        return result_link;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public void setResult_link(String result_link) {
        this.result_link = result_link;
    }
}
