/*
 * Drives the account login screen: it requests an SMS code, and logs in either with phone and SMS
 * code or with phone and password. Both login paths post a map signed by RequestSigner, save the
 * returned token through SessionManager, and then chain into a current-user request. That
 * request's callback saves the user together with the phone and tells the view that login
 * succeeded. NetworkTransformer gets the view at the moment a request starts, while the callbacks
 * read the view field when results arrive. After detachView, those view calls become no-ops.
 */
package com.welrozo.tv.player.app.ui.presenter

import android.util.Log
import android.widget.TextView
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.view.AccountLoginView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import com.kongzue.dialog.v3.TipDialog
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * MVP presenter handling account login flows: SMS code sending, SMS login and password login.
 */
class AccountLoginPresenter : IBasePresenter {

    /**
     * Set by attachView through a nullable cast, so passing a BaseView that is not an
     * AccountLoginView throws ClassCastException there, while passing null simply clears it.
     */
    private var view: AccountLoginView? = null
    private var logView: TextView? = null
    private val keyList = ArrayList<String>()

    override fun attachView(baseView: BaseView?) {
        view = baseView as AccountLoginView?
    }

    /**
     * Second step of both logins, called only from their success handlers after saveToken has run.
     * The phone is passed into AccountLoginCallback because the fetched user is stored together
     * with it.
     */
    private fun fetchUserInfo(phone: String) {
        RetrofitClient.api.getCurrentUser()
            .compose(NetworkTransformer(view))
            .subscribe(AccountLoginCallback(phone, this))
    }
    /**
     * Sends only the phone. The response goes to SmsCodeCallback, so this presenter does not act
     * on success itself.
     */
    fun sendSmsCode(phone: String) {
        Log.e("sms","login")
        val params = HashMap<String, Any>().apply {
            put("phone", phone)
        }
        RetrofitClient.api.sendSmsCode(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(SmsCodeCallback())
    }

    fun loginWithSms(
        phone: String,
        nickName: String,
        smsCode: String,
        userAvatar: String
    ) {
        val params = HashMap<String, Any>().apply {
            // The stored channel id is read with 0 as the default given to SpUtils.get, so the key
            // is present in every request.
            put("channelId", SpUtils.get("channel_id", 0))
            put("nickName", nickName)
            put("smsCode", smsCode)
            put("phone", phone)
            put("userAvatar", userAvatar)
        }
        logView?.text = logView?.text.toString()+"\n请求login地址" + (SpUtils.get("host_url","http://video-host.example/excuse/")as String)  +"capi/user/login\n"+"请求login参数"+params+" "
        RetrofitClient.api.loginWithSms(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String?>() {
                // The response body is the token string and is stored before fetchUserInfo runs,
                // so the user request always follows a saved token. A null body is still passed to
                // saveToken.
                override fun onSuccess(t: String?) {
                    SessionManager.saveToken(t)
                    fetchUserInfo(phone)
                }

                override fun onError(t: Throwable) {
                    logView?.text = logView?.text.toString()+"\n请求login失败"+t.message
                    super.onError(t)
                    TipDialog.dismiss()
                    // The message is compared by exact string equality, so only that server text
                    // makes the view ask for a nickname. Any other error only gets the base
                    // handling and the dialog dismissal above.
                    if (t.message == "请输入昵称") {
                        view?.onNicknameRequired()
                    }
                }
            })
    }

    /**
     * Same flow as loginWithSms, but the signed map holds only phone and password, with no
     * channelId, nickName or avatar.
     */
    fun loginWithPassword(phone: String, password: String) {
        val params = HashMap<String, Any>().apply {
            put("phone", phone)
            put("password", password)
        }
        logView?.text = logView?.text.toString()+"\n请求login地址" + (SpUtils.get("host_url","http://video-host.example/excuse/")as String)  +"capi/user/login\n"+"请求login参数"+params+" "
        RetrofitClient.api.loginWithPassword(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String?>() {
                override fun onSuccess(t: String?) {
                    SessionManager.saveToken(t)
                    fetchUserInfo(phone)
                }

                override fun onError(t: Throwable) {
                    logView?.text = logView?.text.toString()+"\n请求login失败"+t.message
                    super.onError(t)
                    TipDialog.dismiss()
                    // The same nickname check as the SMS path, even though this request sends no
                    // nickName field.
                    if (t.message == "请输入昵称") {
                        view?.onNicknameRequired()
                    }
                }
            })
    }

    /**
     * Clearing these fields does not cancel requests. Responses that are still in flight reach
     * their callbacks, but every view call there goes through a null-safe call and is skipped.
     */
    override fun detachView() {
        view = null
        logView=null
    }

    /**
     * Holds the presenter rather than the view, so it reads presenter.view only when the user
     * response arrives and sees null after detachView.
     */
    private class AccountLoginCallback(
        private val phone: String,
        private val presenter: AccountLoginPresenter
    ) : RxCallback<LiveUserBean?>() {

        override fun onSuccess(t: LiveUserBean?) {
            // The user is saved with the login phone before onLoginSuccess, so the stored session
            // is complete when the view reacts.
            SessionManager.saveUser(t, phone)
            presenter.view?.onLoginSuccess()
        }
    }

}
