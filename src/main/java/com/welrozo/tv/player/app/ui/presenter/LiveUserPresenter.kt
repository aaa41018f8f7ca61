/*
 * Refreshes the signed-in user's profile. loadLiveUser requests getUserInfo and stores the answer
 * with SessionManager.saveUserInfo, then tells the attached LiveUserView to refresh. The view gets
 * no data through the callback and reads the profile from the session store instead.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.view.LiveUserView
import com.welrozo.tv.player.app.utils.SessionManager
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class LiveUserPresenter : IBasePresenter {

    private var view: LiveUserView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as LiveUserView?
    }

    override fun detachView() {

    }

    fun loadLiveUser() {
        RetrofitClient.api.getUserInfo()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<LiveUserBean>() {
                // A null response is still passed to saveUserInfo and still triggers
                // onDataRefresh.
                override fun onSuccess(data: LiveUserBean?) {
                    // Saved before the view is notified, so the view can read the stored info
                    // inside onDataRefresh.
                    SessionManager.saveUserInfo(data)
                    view?.onDataRefresh()
                }
            })
    }
}
