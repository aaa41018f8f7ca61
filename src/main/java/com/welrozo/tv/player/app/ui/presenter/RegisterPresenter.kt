/*
 * Sends an SMS code to a phone number, then submits the phone, that code and a new password
 * through forgotPassword. Success is reported to the attached ForgetPasswordView. sendSmsCode
 * comes first so the user has a code to enter, and its answer is handled by SmsCodeCallback. Both
 * requests sign their parameters with RequestSigner and pass false to NetworkTransformer.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.ui.view.ForgetPasswordView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import java.util.HashMap

class RegisterPresenter : IBasePresenter {

    private var view: ForgetPasswordView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as ForgetPasswordView?
    }

    override fun detachView() {

    }

    fun sendSmsCode(phone: String) {
        RetrofitClient.api.sendSms(RequestSigner.sign(HashMap<String, Any>().apply {
            put("phone", phone)
        }))
            .compose(NetworkTransformer(view, false))
            .subscribe(SmsCodeCallback())
    }

    /**
     * The response body is ignored; the view only hears of success through onResetSuccess.
     */
    fun register(phone: String, smsCode: String, password: String) {
        RetrofitClient.api.forgotPassword(RequestSigner.sign(HashMap<String, Any>().apply {
            put("phone", phone)
            put("smsCode", smsCode)
            put("password", password)
        }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    view?.onResetSuccess()
                }
            })
    }
}
