/*
 * Sends a new password as the only signed parameter. Once the server answers, it tells the
 * SettingPasswordView with no data, and the answer string itself is ignored.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.ui.view.SettingPasswordView
import com.welrozo.tv.player.app.utils.RequestSigner

class SettingPasswordPresenter : IBasePresenter {

    private var view: SettingPasswordView? = null

    override fun attachView(view: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        this.view = view as SettingPasswordView?
    }

    override fun detachView() {
    }

    /**
     * Sets the signed-in user's login password.
     */
    fun setPassword(password: String) {
        RetrofitClient.api.setPassword(RequestSigner.sign(hashMapOf("password" to password)))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(t: String?) {
                    // Success is reported whatever the string t holds, null included.
                    view?.onPasswordSetSuccess()
                }
            })
    }
}
