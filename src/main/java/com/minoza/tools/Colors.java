/*
 * Shared color constants: one packed RGB int and hex strings, where both status colors reuse the
 * primary hex value.
 */
package com.minoza.tools;

public class Colors {
    public static final int
            colorPrimary = 0x3f51b5;

    public static final String
            colorPrimaryS = "#3F51B5",

            colorStatusOk = colorPrimaryS,
            colorStatusWait = colorPrimaryS,

            colorBlackTransparent = "#80000000",

            colorBlack = "#000000",
            colorWhite = "#FFFFFF",
            colorChatListDivider = "#727272";


}
