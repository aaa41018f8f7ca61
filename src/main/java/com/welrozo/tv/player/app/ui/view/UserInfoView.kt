package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The profile was changed on the server and the cached user reloaded.
 */
interface UserInfoView : BaseView {
    fun onSuccess()
}
