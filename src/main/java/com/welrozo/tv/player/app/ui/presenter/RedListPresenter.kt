/*
 * Loads one page of red packets for a match. pageNum is the caller's page number, pageSize is
 * fixed at 10, and matchId is the given id. Only the dataList of the response reaches RedListView,
 * and a null response turns into a null list.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.RedListEntity
import com.welrozo.tv.player.app.ui.view.RedListView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Fetches red-envelope lists for a given match, supporting pagination.
 */
class RedListPresenter : IBasePresenter {

    private var view: RedListView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as RedListView?
    }

    fun loadRedList(id: String, nextPage: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", nextPage)
            // Every page asks for 10 items, so the caller's page number is the only thing that
            // changes between requests.
            put("pageSize", 10)
            put("matchId", id)
        }
        RetrofitClient.api.getRedPacketList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<RedListEntity?>() {
                override fun onSuccess(t: RedListEntity?) {
                    // Only dataList is forwarded. Any other fields in the entity are dropped here.
                    view?.showRedList(t?.dataList)
                }
            })
    }

    /**
     * The view is kept, so a page that arrives later still reaches showRedList.
     */
    override fun detachView() {
    }
}
