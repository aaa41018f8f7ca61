package com.dorrivex.baselibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.dorrivex.baselibrary.base.BaseView

object NetworkUtil {
    private const val NETWORK_ERROR = "请检查网络"

    fun isNetWorkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * A screen takes it as its own error (RefreshActivity then shows its error layout); any other
     * context only toasts it.
     */
    fun showNetworkError(context: Context?) {
        if (context is BaseView) {
            context.showError(Exception(NETWORK_ERROR))
        } else if (context != null) {
            Toast.makeText(context, NETWORK_ERROR, Toast.LENGTH_SHORT).show()
        }
    }
}
