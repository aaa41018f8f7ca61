/*
 * Screen callback with no payload, for a successful password setting.
 */
package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

interface SettingPasswordView : BaseView {
    fun onPasswordSetSuccess()
}
