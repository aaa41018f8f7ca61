// Stand-in for AndroidAutoSize's log helper (me.jessyan.autosize, not served here).
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String message) {
        Log.e("AndroidAutoSize", message);
    }
}
