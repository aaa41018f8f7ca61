/*
 * Fetches one match's own page, with its text live and index tables, for the attached
 * MatchLineupView. The view decides what to show and hide.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchSingleBean
import com.welrozo.tv.player.app.ui.view.MatchLineupView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads one match's own page: its text live and index tables.
 */
class MatchLineupPresenter : IBasePresenter {
    private var view: MatchLineupView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as MatchLineupView?
    }

    override fun detachView() {
    }

    fun loadSingle(matchId: String) {
        // The match id is the only signed parameter. The page is not paged, so nothing else is
        // needed.
        RetrofitClient.api.getMatchSingle(RequestSigner.sign(HashMap<String, Any>().apply { put("id", matchId) }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchSingleBean>() {
                override fun onSuccess(t: MatchSingleBean?) {
                    // A null bean is passed on as null. MatchLineupFragment then hides every
                    // section and shows its empty view.
                    view?.showSingle(t)
                }
            })
    }
}
