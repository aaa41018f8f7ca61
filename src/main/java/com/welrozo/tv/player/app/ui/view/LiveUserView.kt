package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The user centre: the signed-in user was loaded and cached under "live_user_bean".
 */
interface LiveUserView : BaseView {
    fun onDataRefresh()
}
