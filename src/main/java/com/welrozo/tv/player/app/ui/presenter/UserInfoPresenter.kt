/*
 * Changes profile fields, or the avatar, through one private chain. The new values are signed and
 * sent; when that succeeds, the user is fetched again, stored by SessionManager and announced on
 * EventBus, and only then reported to the view. updateUserInfo enters the chain directly, while
 * uploadAvatar enters it only after the upload returns a file name. Each step starts inside the
 * previous step's onSuccess.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import com.dorrivex.baselibrary.utils.SpUtils
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.event.RefreshUserEvent
import com.welrozo.tv.player.app.ui.view.UserInfoView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Changes the signed-in user's profile on the server, then caches the user the server answers and
 * tells the screens (RefreshUserEvent) before the view.
 */
class UserInfoPresenter : IBasePresenter {

    private var view: UserInfoView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as UserInfoView?
    }

    override fun detachView() {
    }

    fun updateUserInfo(userName: String, sex: Int, birthday: String) {
        update(hashMapOf("userName" to userName, "sex" to sex, "birthday" to birthday))
    }

    /**
     * Uploads the picture; the stored file's URL (the avatar prefix and its name) becomes the avatar.
     */
    fun uploadAvatar(path: String?) {
        // A null path returns before any request, so no upload and no update take place.
        val file = File(path ?: return)
        val part = MultipartBody.Part.createFormData("file", file.name,
            RequestBody.create(MediaType.parse("multipart/form-data"), file))
        RetrofitClient.api.uploadFile(part)
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(t: String?) {
                    // The stored "avatar_url" prefix, or empty text if none is stored, is joined
                    // with the returned name. For example, prefix "p/" and t "a.png" make the
                    // avatar "p/a.png".
                    update(hashMapOf("avatarUrl" to SpUtils.get("avatar_url", "") as String + t))
                }
            })
    }

    private fun update(params: HashMap<String, Any>) {
        RetrofitClient.api.updateUserInfo(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(t: String?) {
                    // The update's answer string is ignored; the user is reloaded so the cache
                    // holds the server's copy.
                    RetrofitClient.api.getUserInfo()
                        .compose(NetworkTransformer(view))
                        .subscribe(object : RxCallback<LiveUserBean>() {
                            override fun onSuccess(t: LiveUserBean?) {
                                SessionManager.saveUserInfo(t)
                                EventBus.getDefault().post(RefreshUserEvent())
                                view?.onSuccess()
                            }
                        })
                }
            })
    }
}
