/*
 * Holds one account's details for display. initFromCursor fills the id, contract, name and lte
 * flag from a cursor's first row; the dates, fix and balance arrive only through setters. Date
 * getters render through the public mContext, which callers must set first, or getAccount_date
 * returns an empty string.
 */
package com.minoza.models;

import android.content.Context;
import android.database.Cursor;

import com.minoza.tools.mUtils;

import java.text.DateFormat;

public class AccountModel {
    private int account_id;
    private long account_date;
    private String account_date_format;
    private String account_dogovor;
    private String account_name;
    private String balance_date;
    private int lte;
    private int fix;
    private int balance;

    public Context mContext;

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getAccount_dogovor() {
        return this.account_dogovor;
    }

    /**
     * Removes each run of non-digit characters, so "No. 12-345" yields "12345".
     */
    public String getAccount_clean_dogovor() {
        return this.account_dogovor.replaceAll("\\D+", "");
    }

    public void setAccount_dogovor(String account_dogovor) {
        this.account_dogovor = account_dogovor;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_date() {
        if (mContext == null) return "";
        // Formats account_date as epoch milliseconds in the device's locale-dependent short date
        // form.
        DateFormat df = android.text.format.DateFormat.getDateFormat(mContext);
        return df.format(account_date);
    }

    public void setAccount_date(long account_date) {
        this.account_date = account_date;
    }

    public Boolean getLte() {
        // Only exactly 1 counts as true, so 0, 2 or -1 all give false.
        return (lte != 1) ? false : true;
    }

    public void setLte(int lte) {
        this.lte = lte;
    }

    public Boolean getFix() {
        return (fix != 1) ? false : true;
    }

    public void setFix(int fix) {
        this.fix = fix;
    }


    public String getAccount_date_format() {
        return account_date_format;
    }

    public void setAccount_date_format(String account_date_format) {
        this.account_date_format = account_date_format;
    }

    public int getBalance() {
        return balance;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }


    /**
     * If balance_date was never set, the field is null, parsing fails, and 0 is returned after the
     * trace is printed.
     */
    public long getBalance_date() {
        long t = 0;
        try {
            t = Long.parseLong(balance_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public String getBalance_date_formated() {
        // Shows H:mm for today, "Вчера" plus the time for yesterday, a weekday and month form
        // earlier this year, and a full date otherwise.
        return mUtils.getFormattedDate(mContext, Long.parseLong(balance_date));
    }

    public void setBalance_date(long balance_date) {
        try {

            this.balance_date = String.valueOf(balance_date);
        } catch (Exception e) {
            e.printStackTrace();
            this.balance_date = String.valueOf(0);
        }
    }


    public void initFromCursor(Cursor src) {
        // An empty cursor leaves every field untouched.
        if (src.getCount() > 0) {
            src.moveToFirst();
            account_id = src.getInt(src.getColumnIndex("_id"));
            account_dogovor = src.getString(src.getColumnIndex("account"));
            account_name = src.getString(src.getColumnIndex("name"));
            lte =  src.getInt(src.getColumnIndex("lte"));
        }
    }

}
