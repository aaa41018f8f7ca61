/*
 * Sends the same paged red packet request as RedListPresenter: pageNum from the caller, pageSize
 * fixed at 10, and matchId. The only difference is that the dataList goes to a RedPacketListView.
 * A null response becomes a null list for the view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.RedListEntity
import com.welrozo.tv.player.app.ui.view.RedPacketListView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Fetches red-envelope lists for a given match, page by page.
 */
class RedPacketListPresenter : IBasePresenter {

    private var view: RedPacketListView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as RedPacketListView?
    }

    fun loadRedList(id: String, nextPage: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", nextPage)
            // Fixed at 10 items per page. Callers choose only the page number.
            put("pageSize", 10)
            put("matchId", id)
        }
        RetrofitClient.api.getRedPacketList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<RedListEntity?>() {
                override fun onSuccess(t: RedListEntity?) {
                    // Only the dataList field of the entity is passed on, null when the entity
                    // itself is null.
                    view?.showRedList(t?.dataList)
                }
            })
    }

    /**
     * Leaves view set, so a response that arrives after detaching still calls showRedList.
     */
    override fun detachView() {
    }
}
