/*
 * Backs the recommended tab with three independent requests: the live room list, the top match
 * list and match reservation. Each request signs its parameters with RequestSigner and reports to
 * the same attached LiveView. The two list loads use a fixed page size of 10 and replace a null
 * response with an empty list.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.bean.MatchContentBean.MatchListsBean.MatchInfosBean
import com.welrozo.tv.player.app.ui.view.LiveView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The recommended tab: every live room and the top matches, 10 a page, and the top matches'
 * reservation.
 */
class LivePresenter : IBasePresenter {

    private var view: LiveView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as LiveView?
    }

    override fun detachView() {
    }

    /**
     * No sportsId is sent, unlike CategoryLivePresenter, so the list is not limited to one sport.
     */
    fun loadLiveList(page: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", page)
            put("pageSize", 10)
        }
        RetrofitClient.api.getLiveList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<LiveBean>() {
                override fun onSuccess(t: LiveBean?) {
                    view?.showLiveList(t?.dataList ?: emptyList())
                }
            })
    }

    /**
     * Paged like loadLiveList, but the response is a list of matches with no wrapper bean.
     */
    fun loadTopMatches(page: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", page)
            put("pageSize", 10)
        }
        RetrofitClient.api.getTopMatches(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<MatchInfosBean>>() {
                override fun onSuccess(t: List<MatchInfosBean>?) {
                    // A null response becomes an empty list.
                    view?.showTopMatches(t ?: emptyList())
                }
            })
    }

    /** subscribe true reserves the match, false cancels the reservation. */
    fun subscribeMatch(id: String, subscribe: Boolean) {
        // Only the match id is sent. Which endpoint gets it depends on subscribe.
        val params = HashMap<String, Any>().apply { put("id", id) }
        val request = if (subscribe) RetrofitClient.api.reserveMatch(RequestSigner.sign(params))
        else RetrofitClient.api.cancelReserveMatch(RequestSigner.sign(params))
        // Uses the one-argument NetworkTransformer form, while the two list loads pass false as a
        // second argument.
        request.compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(t: String?) {
                    // Reports the id and the requested state, not the server's string t. For
                    // example, subscribeMatch("7", false) reports ("7", false) on success.
                    view?.onSubscribeResult(id, subscribe)
                }
            })
    }
}
