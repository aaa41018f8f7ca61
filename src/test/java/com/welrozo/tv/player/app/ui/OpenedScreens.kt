package com.welrozo.tv.player.app.ui

import android.app.Activity
import android.content.Intent
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The screens a test opens, destroyed after it: a screen left open stays subscribed to the event bus
 * and would answer later tests' events (showing its own dialogs first).
 */
class OpenedScreens : ExternalResource() {
    private val opened = ArrayList<ActivityController<*>>()

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    override fun after() = opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
}
