/*
 * One element of the app_version_details array. It has six text fields bound by @SerializedName to
 * JSON keys of the same name, read and written through plain accessors with no parsing or
 * validation. Any key missing from the JSON leaves its field null.
 */
package com.velsato.Model.Version_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionDetails {

    @SerializedName("check_version_id")
    @Expose
    private String check_version_id;

    /**
     * Held as a String, so any ordering must parse it first. Compared as text, "10" sorts before
     * "9".
     */
    @SerializedName("version_code")
    @Expose
    private String version_code;

    @SerializedName("version_type")
    @Expose
    private String version_type;

    @SerializedName("version_desc")
    @Expose
    private String version_desc;

    @SerializedName("version_status")
    @Expose
    private String version_status;

    /**
     * Kept as the raw string from the JSON; no date format is applied here.
     */
    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    public String getCheck_version_id() {
        return check_version_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public String getVersion_status() {
        return version_status;
    }

    public String getVersion_type() {
        return version_type;
    }

    public void setCheck_version_id(String check_version_id) {
        this.check_version_id = check_version_id;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public void setVersion_status(String version_status) {
        this.version_status = version_status;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

}
