package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The register screen: registered and signed in.
 */
interface PhoneLoginView : BaseView {
    fun onLoginSuccess()
}
