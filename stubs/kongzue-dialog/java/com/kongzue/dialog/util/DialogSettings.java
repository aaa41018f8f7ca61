// Stand-in for Kongzue DialogV3's settings (com.kongzue.dialog, not served here).
package com.kongzue.dialog.util;

public class DialogSettings {

    /** One dialog on screen at a time; the others wait their turn. */
    public static boolean modalDialog = false;

    /** The stand-in has nothing to set up: it reads the settings as each dialog shows. */
    public static void init() {
    }
}
