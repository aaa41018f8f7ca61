/*
 * Handles login and avatar upload. login signs a parameter map and posts it; on success it stores
 * the returned token and starts a second request, saveUserInfo, which fetches the profile and
 * stores it with the phone number. Only after that does it call onLoginSuccess. While logView is
 * set, the request address and parameters are appended to it, and a failed login adds the error.
 * uploadAvatar sends a file as multipart and shows the avatar by joining a stored URL prefix with
 * the returned path.
 */
package com.welrozo.tv.player.app.ui.presenter

import android.widget.TextView
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.view.LoginView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import com.kongzue.dialog.v3.TipDialog
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class LoginPresenter : IBasePresenter {

    private var view: LoginView? = null
    /**
     * Optional on-screen log; every write to it is guarded by a null check or a safe call, and
     * detachView clears it.
     */
    private var logView: TextView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as LoginView?
    }

    override fun detachView() {
        logView = null
    }

    fun login(phone: String, nickName: String, smsCode: String, userAvatar: String) {
        val params = HashMap<String, Any>().apply {
            // Read from SpUtils, with 0 used when no channel is stored.
            put("channelId", SpUtils.get("channel_id", 0))
            put("nickName", nickName)
            put("smsCode", smsCode)
            put("phone", phone)
            put("userAvatar", userAvatar)
        }

        if (logView != null) {
            // 记录请求地址
            val baseUrl = SpUtils.get("host_url", "http://host.example/excuse/") as String
            // The path is appended with nothing in between, so the stored base URL has to end with
            // a slash.
            val loginUrl = "${baseUrl}capi/user/login"

            // 收集日志信息
            val logBuffer = buildString {
                append("\n请求login地址")
                append(loginUrl)
                append("\n请求login参数")
                append(params)
                append(" ")
            }
            // New text is added after what is already shown, so entries build up across login
            // attempts.
            logView?.text = "${logView?.text}$logBuffer"
        }

        // 发起网络请求
        RetrofitClient.api.login(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    // The profile request starts only after the token is stored, so the view hears
                    // of success only when both requests succeed.
                    SessionManager.saveToken(data)
                    saveUserInfo(phone) // 传递 phone 参
                }

                override fun onError(e: Throwable) {
                    logView?.text = "${logView?.text}\n请求login失败${e.message}"
                    // The error is logged first, then the base handler runs, and TipDialog.dismiss
                    // closes any tip dialog still showing.
                    super.onError(e)
                    TipDialog.dismiss()
                }
            })
    }

    /**
     * Second step of login; the phone from login is stored together with the fetched profile.
     */
    private fun saveUserInfo(phone: String) {
        // 发起网络请求
        RetrofitClient.api.getUserInfo()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<LiveUserBean>() {
                override fun onSuccess(data: LiveUserBean?) {
                    SessionManager.saveUser(data, phone)
                    view?.onLoginSuccess()
                }
            })
    }

    fun uploadAvatar(filePath: String?) {
        val file = File(filePath)
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The multipart part is named "file" and carries the file's own name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        RetrofitClient.api.uploadFile(body)
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    SpUtils.put("user_bean", data)
                    // The shown address is the stored "avatar_url" prefix, empty if unset,
                    // followed by the path the server returned.
                    view?.showAvatar(SpUtils.get("avatar_url", "") as String + data)
                }
            })
    }
}
