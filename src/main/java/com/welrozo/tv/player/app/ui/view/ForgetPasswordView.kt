package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The forgotten-password screen: the new password is set.
 */
interface ForgetPasswordView : BaseView {
    fun onResetSuccess()
}
