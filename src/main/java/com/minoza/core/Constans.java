package com.minoza.core;

/**
 * Application-wide constants, all static so no instance is needed.
 */
public class Constans {
    public static final String ADMOB_ID = "ca-app-pub-0000000000000000~0000000000";

}
