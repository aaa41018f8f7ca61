/*
 * Registers a phone account. It first requests an SMS code, then registers with phone, nickname,
 * SMS code, password and the stored channel id. The returned token is saved, and a current-user
 * request follows. Its callback saves the user together with the phone and reports success to the
 * view. Errors get only the handling RxCallback provides.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.view.PhoneLoginView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Handles SMS code sending and registration, saving the token and user afterwards.
 */
class PhoneLoginPresenter : IBasePresenter {

    private var view: PhoneLoginView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as PhoneLoginView?
    }

    /**
     * Called only from the registration success handler, after the token is saved. The phone is
     * passed into PhoneLoginCallback because the user is stored with it.
     */
    private fun fetchUserInfo(phone: String) {
        RetrofitClient.api.getCurrentUser()
            .compose(NetworkTransformer(view))
            .subscribe(PhoneLoginCallback(phone, this))
    }

    fun sendSmsCode(phone: String) {
        val params = HashMap<String, Any>().apply {
            put("phone", phone)
        }
        RetrofitClient.api.sendSmsCode(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(SmsCodeCallback())
    }

    fun registerWithSms(phone: String, nickName: String, smsCode: String, password: String) {
        val params = HashMap<String, Any>().apply {
            // The channel id is read with 0 as the default given to SpUtils.get, so the key is
            // always sent.
            put("channelId", SpUtils.get("channel_id", 0))
            put("nickName", nickName)
            put("smsCode", smsCode)
            put("phone", phone)
            put("password", password)
        }
        RetrofitClient.api.registerUser(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String?>() {
                // The token is saved before the user is fetched, so the follow-up request always
                // comes after a stored token, even when the body is null.
                override fun onSuccess(t: String?) {
                    SessionManager.saveToken(t)
                    fetchUserInfo(phone)
                }
            })
    }

    /**
     * Leaves view set, so PhoneLoginCallback can still call onLoginSuccess after the screen goes
     * away.
     */
    override fun detachView() {
    }

    /**
     * Reads presenter.view only when the user response arrives, and saves the user with the
     * registration phone before notifying the view.
     */
    private class PhoneLoginCallback(
        private val phone: String,
        private val presenter: PhoneLoginPresenter
    ) : RxCallback<LiveUserBean?>() {

        override fun onSuccess(t: LiveUserBean?) {
            SessionManager.saveUser(t, phone)
            presenter.view?.onLoginSuccess()
        }
    }
}
