/*
 * Top-level reply of the wallet-history request: a success flag, a message, the current balance
 * and the list of transaction rows, read by Gson from the keys given in @SerializedName.
 */
package com.velsato.Model.Wallet_Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WalletData {
    @SerializedName("responce")
    @Expose
    private boolean responce;
    /**
     * The JSON key is closing_balance, but the field and its getter are named balance.
     */
    @SerializedName("closing_balance")
    @Expose
    private String balance;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Starts as an empty list, so a reply with no wallet_details key leaves an empty list rather
     * than null. An explicit null in the JSON still replaces it.
     */
    @SerializedName("wallet_details")
    @Expose
    private List<WalletDetails> wallet_details = new ArrayList<WalletDetails>();

    public String getBalance() {
        return balance;
    }

    public String getMessage() {
        return message;
    }

    public List<WalletDetails> getWallet_details() {
        return wallet_details;
    }

    public boolean isResponce() {
        return responce;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponce(boolean responce) {
        this.responce = responce;
    }

    public void setWallet_details(List<WalletDetails> wallet_details) {
        this.wallet_details = wallet_details;
    }
}
