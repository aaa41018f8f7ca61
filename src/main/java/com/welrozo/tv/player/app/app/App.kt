package com.welrozo.tv.player.app.app

import com.dorrivex.baselibrary.BaseApplication
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.kongzue.dialog.util.DialogSettings

/**
 * The application. BaseApplication gives the preference and toast helpers their context; the
 * dialog settings and the chat client are set up here, once, before any screen opens.
 */
class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        app = this
        DialogSettings.modalDialog = true
        DialogSettings.init()
        EMClient.getInstance().init(this, EMOptions())
    }

    companion object {
        private lateinit var app: App

        /** Java callers use App.Companion.getInstance(), Kotlin ones App.instance(). */
        fun getInstance(): App = app

        fun instance(): App = app
    }
}
