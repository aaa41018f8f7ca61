package com.welrozo.tv.player.app.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.dorrivex.baselibrary.utils.ToastUtils
import com.welrozo.tv.player.app.app.App
import com.welrozo.tv.player.app.event.RefreshUserEvent
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates and durations as the lists show them, the clipboard, the intents that leave the app, and
 * the step every sign-in screen takes after login.
 */
class TimeUtils {
    companion object {
        private const val DAY = 24 * 60 * 60 * 1000.0

        /** Today as yyyy-MM-dd, the form the match and sign-in dates have. */
        @JvmStatic
        fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        /** Days from today to a date starting yyyy-MM-dd: -1 yesterday, 0 today, 1 tomorrow; 0 when unreadable. */
        @JvmStatic
        fun getDayOffset(date: String?): Int {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val day = try { format.parse(date ?: "") } catch (e: Exception) { null } ?: return 0
            return Math.round((day.time - format.parse(getCurrentDate())!!.time) / DAY).toInt()
        }

        /** True when the date (yyyy-MM-dd…) lies more than days days back. */
        @JvmStatic
        fun isOverDays(createTime: String?, days: Int): Boolean = -getDayOffset(createTime) > days

        /** A video length in seconds as m:ss, or h:mm:ss from one hour. */
        @JvmStatic
        fun formatDuration(seconds: Long): String = if (seconds >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }

        /** A moment in milliseconds as HH:mm. */
        @JvmStatic
        fun formatTime(time: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))

        @JvmStatic
        fun copyToClipboard(text: String?) {
            val clipboard = App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        }

        @JvmStatic
        fun copyWithToast(text: String?, toast: String) {
            copyToClipboard(text)
            ToastUtils.show(toast)
        }

        /** Opens url outside the app (the browser, or the app that handles it). */
        @JvmStatic
        fun getBrowserIntent(url: String?): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: ""))

        @JvmStatic
        fun qqIntent(): Intent = launchIntent("com.tencent.mobileqq")

        @JvmStatic
        fun wechatIntent(): Intent = launchIntent("com.tencent.mm")

        private fun launchIntent(pkg: String) = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)

        /** Starts the app pkg, or shows notInstalled when the phone has no such app. */
        @JvmStatic
        fun openApp(activity: Activity, pkg: String, notInstalled: String) {
            val intent = activity.packageManager.getLaunchIntentForPackage(pkg)
            if (intent == null) ToastUtils.show(notInstalled) else activity.startActivity(intent)
        }

        /** The file path behind a picked picture, or null when it has none. */
        @JvmStatic
        fun getPathFromUri(context: Context?, uri: Uri): String? {
            if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
            return context?.contentResolver?.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }

        /** After login the session is stored: every screen showing the user repaints from it. */
        @JvmStatic
        fun refreshAfterLogin() = EventBus.getDefault().postSticky(RefreshUserEvent())
    }
}
