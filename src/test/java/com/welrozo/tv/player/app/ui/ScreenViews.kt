package com.welrozo.tv.player.app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.kongzue.dialog.util.DialogHelper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Helpers of the screens' tests: what a screen shows, its tabs, lists and dialogs, and the looper runs they wait with. */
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

/** Runs the main looper, its clock going on (frames, delayed posts), until the condition holds; the network answers on other threads. */
fun until(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Lets the time of a click's guard interval pass, with the frames in it. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

/** A view of the fragment, once it shows (a status layout stands in for its content while it loads). */
fun <T : View> view(fragment: Fragment, id: Int): T {
    until { fragment.view?.findViewById<View>(id) != null }
    return fragment.requireView().findViewById(id)
}

@Suppress("UNCHECKED_CAST")
fun <T> items(rv: RecyclerView): List<T> = (rv.adapter as BaseQuickAdapter<T, *>).data

fun row(rv: RecyclerView, position: Int): View {
    rv.scrollToPosition(position)
    settle()
    return rv.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The dialog on screen whose content has this view. */
fun dialogWith(activity: FragmentActivity, id: Int): View? = activity.supportFragmentManager.fragments
    .filterIsInstance<DialogHelper>().firstOrNull { it.dialog?.isShowing == true && it.view?.findViewById<View>(id) != null }?.view
