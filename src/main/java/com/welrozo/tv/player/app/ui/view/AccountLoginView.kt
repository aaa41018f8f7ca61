package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The login screen: signed in, or a new phone that needs a nickname first.
 */
interface AccountLoginView : BaseView {
    fun onLoginSuccess()
    fun onNicknameRequired()
}
