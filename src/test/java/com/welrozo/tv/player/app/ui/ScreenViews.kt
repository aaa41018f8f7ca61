package com.welrozo.tv.player.app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.flyco.tablayout.SlidingTabLayout
import com.kongzue.dialog.util.DialogHelper
import org.robolectric.Shadows.shadowOf

/** Helpers of the match and news screens' tests: what a screen shows, and its tabs and dialogs. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Every text shown under view (visible views only). */
fun texts(view: View?): List<String> = when {
    view == null || view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun tabTitles(tabs: SlidingTabLayout): List<String> = texts(tabs.getChildAt(0))

fun clickTab(tabs: SlidingTabLayout, index: Int) {
    (tabs.getChildAt(0) as LinearLayout).getChildAt(index).performClick()
    idle()
}

/** The content of the dialog the screen shows now, or null. */
fun shownDialog(activity: FragmentActivity): View? = activity.supportFragmentManager.fragments
    .filterIsInstance<DialogHelper>().lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
