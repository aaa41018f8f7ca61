// Stand-in for Kongzue DialogV3's TipDialog (com.kongzue.dialog, not served here).
package com.kongzue.dialog.v3;

public class TipDialog {

    /** Closes the tip on screen. The app only ever closes tips and shows none, so there is never one
     * to close here. */
    public static void dismiss() {
    }
}
