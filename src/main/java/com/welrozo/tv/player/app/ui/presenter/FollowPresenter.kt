/*
 * Fetches the anchors the signed-in user follows and passes them to the attached FollowView.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.AnchorEntity
import com.welrozo.tv.player.app.ui.view.FollowView

class FollowPresenter : IBasePresenter {

    private var view: FollowView? = null

    /**
     * A null view is accepted, and the result is then dropped. A view of any other type throws
     * ClassCastException.
     */
    override fun attachView(view: BaseView?) {
        this.view = view as FollowView?
    }

    override fun detachView() {
    }

    /**
     * The anchors whose rooms the signed-in user follows.
     */
    fun loadFollowAnchors() {
        // Unlike the signed requests in the other presenters here, this call sends no parameters.
        RetrofitClient.api.getFollowAnchors()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<AnchorEntity>>() {
                override fun onSuccess(t: List<AnchorEntity>?) {
                    // The list is passed on as received, null included.
                    view?.showAnchors(t)
                }
            })
    }
}
