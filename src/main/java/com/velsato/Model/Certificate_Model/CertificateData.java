/*
 * Holds one decoded certificate response: Gson fills message, the responce flag and a list of
 * CertificateDetails from the JSON keys named in the annotations, and callers read them through
 * the getters.
 */
package com.velsato.Model.Certificate_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CertificateData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("certificate_details")
    @Expose
    private List<CertificateDetails> certificate_details = new ArrayList<>();

    public List<CertificateDetails> getCertificate_details() {
        return certificate_details;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show through
     * getCertificate_details.
     */
    public void setCertificate_details(List<CertificateDetails> certificate_details) {
        this.certificate_details = certificate_details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
