/*
 * Fetches one basketball match by id and passes it to a RoomInfoView. The class is open, so
 * subclasses inherit getRoomInfo. The view stored by attachView is handed to NetworkTransformer
 * and is also called in onSuccess.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.ui.view.RoomInfoView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Reloads the basketball match that a match page shows (its lineups or team statistics).
 */
open class RoomInfoPresenter : IBasePresenter {
    private var view: RoomInfoView? = null

    override fun attachView(view: BaseView?) {
        // Nullable cast: a null view stays null, and another BaseView type throws
        // ClassCastException.
        this.view = view as RoomInfoView?
    }

    override fun detachView() {
    }

    fun getRoomInfo(matchId: String) {
        RetrofitClient.api.getBasketballMatchInfo(RequestSigner.sign(HashMap<String, Any>().apply { put("id", matchId) }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchBasketballEntity>() {
                override fun onSuccess(t: MatchBasketballEntity?) {
                    // A null entity still reaches the view, which must handle it.
                    view?.onRoomInfo(t)
                }
            })
    }
}
