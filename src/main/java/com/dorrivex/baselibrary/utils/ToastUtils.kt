package com.dorrivex.baselibrary.utils

import android.content.Context
import android.widget.Toast

/**
 * The app's one toast helper (Java calls it through ToastUtils.Companion). init runs once with the
 * application (BaseApplication does it); an empty message shows nothing.
 */
class ToastUtils {
    companion object {
        private var context: Context? = null

        fun init(context: Context) {
            this.context = context.applicationContext
        }

        fun show(msg: String?) {
            val context = context ?: return
            if (!msg.isNullOrEmpty()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
