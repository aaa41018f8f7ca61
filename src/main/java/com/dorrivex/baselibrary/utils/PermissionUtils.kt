package com.dorrivex.baselibrary.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runs the callback once the permissions are held, asking the user first when they are not.
 * BaseActivity hands the user's answer on to onRequestPermissionsResult.
 */
object PermissionUtils {
    private const val REQUEST_CODE = 0x50
    private var pending: PermissionCallback? = null

    interface PermissionCallback {
        fun onGranted()

        fun onDenied()
    }

    fun getStoragePermissions(): Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * title names what the permissions are for, as the callers word it.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, title: String, callback: PermissionCallback) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        pending = callback
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val callback = pending
        if (requestCode != REQUEST_CODE || callback == null) {
            return
        }
        pending = null
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
        } else {
            callback.onDenied()
        }
    }
}
