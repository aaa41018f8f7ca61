package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The nickname step of sign-up: the avatar's URL once uploaded, then signed in.
 */
interface LoginView : BaseView {
    fun onLoginSuccess()
    fun showAvatar(url: String)
}
