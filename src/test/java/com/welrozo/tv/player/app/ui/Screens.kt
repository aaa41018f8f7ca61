package com.welrozo.tv.player.app.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.util.DialogHelper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the home and live-room tests read on the screens, and the looper runs they wait with. */
object Screens {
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
}
