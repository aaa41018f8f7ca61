package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.utils.SessionManager
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The pay screen's user answer: the cached user (and its coins) is replaced by the server's.
 */
class PayUserCallback : RxCallback<LiveUserBean>() {
    override fun onSuccess(t: LiveUserBean?) {
        SessionManager.saveUserInfo(t)
    }
}
