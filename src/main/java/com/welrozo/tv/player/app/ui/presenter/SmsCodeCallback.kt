package com.welrozo.tv.player.app.ui.presenter

import com.dorrivex.baselibrary.network.RxCallback
import com.dorrivex.baselibrary.utils.ToastUtils

/**
 * A verification code was sent: the server's answer is shown.
 */
class SmsCodeCallback : RxCallback<String>() {
    override fun onSuccess(t: String?) {
        ToastUtils.show(t)
    }
}
