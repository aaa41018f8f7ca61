package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.UpdateEntity

/**
 * Settings: the update check's answer, and the session's end (sign out or account removed).
 */
interface SettingView : BaseView {
    fun onUpdateResult(hasUpdate: Boolean, entity: UpdateEntity?)
    fun onLogoutSuccess()
}
