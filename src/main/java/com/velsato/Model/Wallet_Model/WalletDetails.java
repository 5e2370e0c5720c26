/*
 * Holds one wallet transaction row as Gson reads it from the wallet_details array. Every value
 * stays a String, including the balances, credit, debit and date, so a caller must parse them
 * before any arithmetic or date sorting. Each field name matches its JSON key exactly. Each field
 * has a plain getter and setter with no checks.
 */
package com.velsato.Model.Wallet_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletDetails {
    @SerializedName("wallet_id")
    @Expose
    private String wallet_id;
    /**
     * closing_balance here uses the same JSON key that WalletData maps to its balance field.
     */
    @SerializedName("opening_balance")
    @Expose
    private String opening_balance;
    @SerializedName("closing_balance")
    @Expose
    private String closing_balance;
    /**
     * credit and debit are separate strings. Nothing here requires that only one of them is set on
     * a row.
     */
    @SerializedName("credit")
    @Expose
    private String credit;
    @SerializedName("debit")
    @Expose
    private String debit;
    @SerializedName("txn_comment")
    @Expose
    private String txn_comment;
    @SerializedName("order_number")
    @Expose
    private String order_number;
    @SerializedName("cus_id")
    @Expose
    private String cus_id;
    /**
     * gatewayorderid and gatewaypaymentid are independent strings, and no link to order_number is
     * enforced here.
     */
    @SerializedName("gatewayorderid")
    @Expose
    private String gatewayorderid;
    @SerializedName("gatewaypaymentid")
    @Expose
    private String gatewaypaymentid;
    /**
     * gen_date is kept as the raw string, so reading it applies no date parsing and no time zone.
     */
    @SerializedName("gen_date")
    @Expose
    private String gen_date;

    public String getClosing_balance() {
        return closing_balance;
    }

    public String getCredit() {
        return credit;
    }

    public String getCus_id() {
        return cus_id;
    }

    public String getDebit() {
        return debit;
    }

    public String getGatewayorderid() {
        return gatewayorderid;
    }

    public String getGatewaypaymentid() {
        return gatewaypaymentid;
    }

    public String getGen_date() {
        return gen_date;
    }

    public String getOpening_balance() {
        return opening_balance;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getTxn_comment() {
        return txn_comment;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setClosing_balance(String closing_balance) {
        this.closing_balance = closing_balance;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public void setGatewayorderid(String gatewayorderid) {
        this.gatewayorderid = gatewayorderid;
    }

    public void setGatewaypaymentid(String gatewaypaymentid) {
        this.gatewaypaymentid = gatewaypaymentid;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public void setOpening_balance(String opening_balance) {
        this.opening_balance = opening_balance;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setTxn_comment(String txn_comment) {
        this.txn_comment = txn_comment;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }
}
