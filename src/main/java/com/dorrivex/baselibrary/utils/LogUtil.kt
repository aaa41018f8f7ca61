/*
 * Logs through android.util.Log: e at error level, log at debug.
 */
package com.dorrivex.baselibrary.utils

import android.util.Log

object LogUtil {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun log(msg: String) {
        Log.d("LogUtil", msg)
    }
}
