/*
 * Holds one invoice row from the "invoice_details" array, parsed by Gson through @SerializedName
 * keys. Amounts, ids and the date are all Strings, so any sum or comparison needs parsing outside
 * this class, and unparseable text fails only there. Nothing is computed here: the total price,
 * the price without GST and the three GST parts are each stored independently as received.
 */
package com.velsato.Model.Invoice_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceDetails {
    /**
     * total_cgst, total_sgst and total_igst are separate keys. Nothing checks that they add up
     * with price_with_out_gst to invoice_price, so a total recomputed from these parts may differ
     * from invoice_price.
     */
    @SerializedName("total_cgst")
    @Expose
    private String total_cgst;
    @SerializedName("total_sgst")
    @Expose
    private String total_sgst;
    @SerializedName("total_igst")
    @Expose
    private String total_igst;
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    /**
     * The JSON key is "price_with_out_gst", with its extra underscores; the annotation string must
     * match it character for character.
     */
    @SerializedName("price_with_out_gst")
    @Expose
    private String price_with_out_gst;
    @SerializedName("gen_date")
    @Expose
    private String gen_date;
    /**
     * invoice_image is kept verbatim; nothing checks what it points to.
     */
    @SerializedName("invoice_image")
    @Expose
    private String invoice_image;
    /**
     * invoice_id, payment_invoice_id and generated_id_payment are three distinct keys held
     * independently. Because all are Strings, swapping getters between them would silently read
     * the wrong id without any type error.
     */
    @SerializedName("invoice_id")
    @Expose
    private String invoice_id;
    @SerializedName("generated_id_payment")
    @Expose
    private String generated_id_payment;
    @SerializedName("invoice_price")
    @Expose
    private String invoice_price;
    /**
     * invoice_type is free text here, and no set of allowed values is enforced.
     */
    @SerializedName("invoice_type")
    @Expose
    private String invoice_type;
    @SerializedName("payment_invoice_id")
    @Expose
    private String payment_invoice_id;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getGenerated_id_payment() {
        return generated_id_payment;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public String getInvoice_image() {
        return invoice_image;
    }

    public String getInvoice_price() {
        return invoice_price;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public String getPayment_invoice_id() {
        return payment_invoice_id;
    }

    public String getPrice_with_out_gst() {
        return price_with_out_gst;
    }

    public String getTotal_cgst() {
        return total_cgst;
    }

    public String getTotal_igst() {
        return total_igst;
    }

    public String getTotal_sgst() {
        return total_sgst;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setGenerated_id_payment(String generated_id_payment) {
        this.generated_id_payment = generated_id_payment;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public void setInvoice_image(String invoice_image) {
        this.invoice_image = invoice_image;
    }

    public void setInvoice_price(String invoice_price) {
        this.invoice_price = invoice_price;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public void setPayment_invoice_id(String payment_invoice_id) {
        this.payment_invoice_id = payment_invoice_id;
    }

    public void setPrice_with_out_gst(String price_with_out_gst) {
        this.price_with_out_gst = price_with_out_gst;
    }

    public void setTotal_cgst(String total_cgst) {
        this.total_cgst = total_cgst;
    }

    public void setTotal_igst(String total_igst) {
        this.total_igst = total_igst;
    }

    public void setTotal_sgst(String total_sgst) {
        this.total_sgst = total_sgst;
    }
}
