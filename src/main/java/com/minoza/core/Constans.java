/*
 * Holds the ad and analytics identifier strings as static constants.
 */
package com.minoza.core;

public class Constans {
    public static final String ADMOB_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String GA_TRACKING_ID = "UA-00000000-0";

}
