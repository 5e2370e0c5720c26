/*
 * Gson target for the invoice response envelope: a flag, a message, and the list of
 * InvoiceDetails.
 */
package com.velsato.Model.Invoice_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InvoiceData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The Java field name differs from the JSON key "invoice_details", and the annotation alone
     * connects them. The field can be renamed without changing parsing, but editing the annotation
     * string stops the array from being read, leaving the empty default list.
     */
    @SerializedName("invoice_details")
    @Expose
    private List<InvoiceDetails> invoiceDetails = new ArrayList<>();

    public List<InvoiceDetails> getInvoiceDetails() {
        return invoiceDetails;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setInvoiceDetails(List<InvoiceDetails> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }
}
