/*
 * Fetches the rank list for one live room id and hands it to the attached LiveRankView without
 * changes, null included. The id is the only entry in the map signed by RequestSigner, and the
 * request goes through NetworkTransformer with false as its second argument.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveRankBean
import com.welrozo.tv.player.app.ui.view.LiveRankView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Presenter that loads the rank list of a live room.
 */
class LiveRankPresenter : IBasePresenter {

    private var view: LiveRankView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as LiveRankView?
    }

    fun loadLiveRank(id: String) {
        val params = HashMap<String, Any>().apply {
            put("id", id)
        }
        RetrofitClient.api.getLiveRank(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<LiveRankBean>?>() {
                override fun onSuccess(t: List<LiveRankBean>?) {
                    // The list is passed through as received, so an empty or null list reaches
                    // showRankList unchanged.
                    view?.showRankList(t)
                }
            })
    }

    /**
     * The view is not cleared here, so a late response still calls showRankList.
     */
    override fun detachView() {
    }
}
