/*
 * Loads data for a match detail screen: football details, basketball details and the list of live
 * sources for a match. Each method signs a one-entry map holding the match id and sends it through
 * NetworkTransformer with false as its second argument. The decoded result, possibly null, goes to
 * the matching NewMatchDetailView method. The three calls share nothing but the view, so they can
 * be made in any order, and each answer reaches the view on its own.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.MatchFootballBean
import com.welrozo.tv.player.app.bean.MatchLiveBean
import com.welrozo.tv.player.app.ui.view.NewMatchDetailView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import java.util.HashMap

/**
 * 比赛详情页 Presenter
 */
class NewMatchDetailPresenter : IBasePresenter {

    private var view: NewMatchDetailView? = null

    override fun attachView(view: BaseView?) {
        // The cast is to a non-null type, so attaching a null view throws here instead of storing
        // null.
        this.view = view as NewMatchDetailView
    }

    override fun detachView() {

    }

    fun loadFootballDetail(id: String) {
        RetrofitClient.api.getFootballMatchInfo(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchFootballBean>() {
                override fun onSuccess(bean: MatchFootballBean?) {
                    view?.showFootballMatch(bean)
                }
            })
    }

    fun loadBasketballDetail(id: String) {
        RetrofitClient.api.getBasketballMatchInfo(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchBasketballEntity>() {
                override fun onSuccess(bean: MatchBasketballEntity?) {
                    view?.showBasketballMatch(bean)
                }
            })
    }

    /**
     * The same signed id map as the detail calls, but the answer is a list that the view receives
     * unchanged.
     */
    fun loadLiveList(id: String) {
        RetrofitClient.api.getMatchLiveList(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<MatchLiveBean>>() {
                override fun onSuccess(bean: List<MatchLiveBean>?) {
                    view?.showLiveMatches(bean)
                }
            })
    }

}
