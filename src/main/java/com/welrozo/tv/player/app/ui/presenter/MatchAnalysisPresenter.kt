/*
 * Fetches a single basketball or football match by id and hands it to MatchAnalysisView. Each
 * fetch puts the id into a one-entry map, signs it with RequestSigner, composes the call with
 * NetworkTransformer using false as the second argument, and on success calls the matching show
 * method. attachView must run first; before that, view is null and the safe calls drop the result.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.MatchFootballBean
import com.welrozo.tv.player.app.ui.view.MatchAnalysisView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class MatchAnalysisPresenter : IBasePresenter {
    private var view: MatchAnalysisView? = null

    override fun detachView() {

    }

    fun fetchBasketballMatch(id: String) {
        val params = HashMap<String, Any>()
        params["id"] = id
        RetrofitClient.api.getBasketballMatch(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchBasketballEntity?>() {
                override fun onSuccess(data: MatchBasketballEntity?) {
                    view?.showBasketballMatch(data)
                }

            })
    }

    fun fetchFootballMatch(id: String) {
        val params = HashMap<String, Any>()
        params["id"] = id
        RetrofitClient.api.getFootballMatch(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchFootballBean?>() {
                override fun onSuccess(data: MatchFootballBean?) {
                    view?.showFootballMatch(data)
                }

            })
    }

    override fun attachView(view: BaseView?) {
        // Unlike the nullable casts in the other presenters, this cast throws when given null or a
        // view that does not implement MatchAnalysisView.
        this.view = view as MatchAnalysisView
    }
}
