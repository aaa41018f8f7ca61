// Stand-in for StatusBarUtil (com.mirkowu), which no registry here serves: status bar colour and
// light or dark icons on an activity's window.
package com.mirkowu.statusbarutil;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /** The activity's content reaches up under a transparent status bar. */
    public static void setImmersiveTransparentStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
        setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons on a light status bar. type names the system that draws the bar (3: Android 6.0 and
     * later, the only one here). */
    public static void setStatusBarLightMode(Activity activity, int type) {
        setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
    }

    /** Light icons on a dark status bar; type as in setStatusBarLightMode. */
    public static void setStatusBarDarkMode(Activity activity, int type) {
        setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
    }

    private static void setSystemUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
