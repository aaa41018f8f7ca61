/*
 * Gives the screen width and status bar height in pixels, read from the activity's resources.
 */
package com.dorrivex.baselibrary.utils

import android.app.Activity

object ScreenUtil {
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    fun getStatusBarHeight(activity: Activity): Int {
        // Height is 0 when the platform defines no such dimen.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
