/*
 * Loads one page of a match's live rooms. loadDetail signs the match id and page number and passes
 * the MatchDetailBean to the attached MatchDetailView through showGuides.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchDetailBean
import com.welrozo.tv.player.app.ui.view.MatchDetailView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads the live rooms of one match.
 */
class MatchDetailPresenter : IBasePresenter {
    private var view: MatchDetailView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as MatchDetailView?
    }

    override fun detachView() {
    }

    /**
     * Only id and pageNum are sent. No pageSize is given, so the page size is left to the server.
     */
    fun loadDetail(matchId: String, page: Int) {
        val params = HashMap<String, Any>()
        params["id"] = matchId
        params["pageNum"] = page
        RetrofitClient.api.getMatchDetail(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchDetailBean>() {
                override fun onSuccess(t: MatchDetailBean?) {
                    // The whole bean is passed on, and a null response reaches the view as null.
                    view?.showGuides(t)
                }
            })
    }
}
