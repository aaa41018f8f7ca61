// Stand-in for Kongzue DialogV3's settings (com.kongzue.dialog, not served here).
package com.kongzue.dialog.util;

public class DialogSettings {

    /** One dialog on screen at a time; the others wait their turn. */
    public static boolean modalDialog = false;

    /** Starts the dialog bookkeeping afresh (the application calls it once as it starts): no dialog is up. */
    public static void init() {
        BaseDialog.reset();
    }
}
