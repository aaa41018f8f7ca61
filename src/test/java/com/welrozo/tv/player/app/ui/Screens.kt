package com.welrozo.tv.player.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.util.DialogHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The screens a test opened, closed after it (their EventBus subscribers with them); and what the tests read on them. */
class Screens {
    private val controllers = ArrayList<ActivityController<*>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    fun closeAll() = controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    companion object {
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
}
