package com.minoza.models;

/**
 * The server's answer to a balance request: either balance, tarif and tarif_pay, or an error text.
 */
public class BalanceModel {
    private String balance;
    private String tarif;
    private String tarif_pay;
    private String error;

    public String getBalance() {
        return balance;
    }

    public String getTarif() {
        return tarif;
    }

    public String getTarif_pay() {
        return tarif_pay;
    }

    public String getError() {
        return error;
    }
}
