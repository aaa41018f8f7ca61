/*
 * Requests the RoomInfoEntity of one live room, identified by a string id, and passes it directly
 * to the attached LiveRoomInfoView. The id is the only entry in the signed map.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.welrozo.tv.player.app.ui.view.LiveRoomInfoView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Presenter that fetches the [RoomInfoEntity] of a live room.
 */
class LiveRoomInfoPresenter : IBasePresenter {

    private var view: LiveRoomInfoView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as LiveRoomInfoView?
    }

    fun loadRoomInfo(id: String) {
        val params = HashMap<String, Any>().apply {
            put("id", id)
        }
        RetrofitClient.api.getRoomInfo(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<RoomInfoEntity?>() {
                override fun onSuccess(t: RoomInfoEntity?) {
                    // A null entity is forwarded as well, so showRoomInfo must accept null.
                    view?.showRoomInfo(t)
                }
            })
    }

    /**
     * The view is kept, so a response that arrives after the screen detaches still reaches
     * showRoomInfo.
     */
    override fun detachView() {
    }
}
