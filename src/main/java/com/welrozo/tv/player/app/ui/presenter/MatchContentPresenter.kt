package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.ui.view.MatchContentView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads one page of a sport's match list in one state, and reserves or cancels a match.
 */
class MatchContentPresenter : IBasePresenter {
    private var view: MatchContentView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as MatchContentView?
    }

    override fun detachView() {
    }

    /**
     * sportType is the list's state: -1 all, 1 schedule, 2 started, 3 results. An empty matchDate
     * means every day.
     */
    fun loadMatches(sportId: String, sportType: Int, matchDate: String, pageNum: Int, pageSize: Int) {
        val params = HashMap<String, Any>()
        params["sportsId"] = sportId
        params["sportType"] = sportType
        params["matchDate"] = matchDate
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        RetrofitClient.api.getMatchList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<MatchInfoEntity>>() {
                override fun onSuccess(t: List<MatchInfoEntity>?) {
                    view?.showMatches(t)
                }
            })
    }

    /** subscribe is the wanted state: true reserves the match, false cancels the reservation. */
    fun subscribeMatch(id: String, subscribe: Boolean) {
        val params = HashMap<String, Any>()
        params["id"] = id
        val api = RetrofitClient.api
        (if (subscribe) api.reserveMatch(RequestSigner.sign(params)) else api.cancelReserveMatch(RequestSigner.sign(params)))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(t: String?) {
                    view?.onSubscribeChanged(id, subscribe)
                }
            })
    }
}
