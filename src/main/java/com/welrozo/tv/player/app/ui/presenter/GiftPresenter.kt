/*
 * Loads the gift list and the profiles of a batch of live users, and hands each response list to
 * the attached GiftView. Both requests use NetworkTransformer with false as its second argument.
 * Neither response is copied or filtered before it reaches the view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.GiftBean
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.view.GiftView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads gifts and live user profiles.
 */
class GiftPresenter : IBasePresenter {

    /**
     * Assigned through a nullable cast in attachView. A non-GiftView throws ClassCastException
     * there.
     */
    private var view: GiftView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as GiftView?
    }

    fun loadGifts() {
        RetrofitClient.api.getGifts()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<GiftBean>?>() {
                override fun onSuccess(t: List<GiftBean>?) {
                    // saveGiftList takes an ArrayList, so the result is cast, not copied. The view
                    // receives the same list object the callback got.
                    view?.saveGiftList(t as ArrayList<GiftBean>?)
                }
            })
    }

    fun loadLiveUsers(list: ArrayList<String>) {
        val params = HashMap<String, Any>().apply {
            // The whole id list goes under the single key userIds, so the signed map holds a list
            // value rather than one entry per id. An empty list is sent as it is.
            put("userIds", list)
        }
        RetrofitClient.api.getLiveUsers(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<LiveUserBean>?>() {
                override fun onSuccess(t: List<LiveUserBean>?) {
                    // As in loadGifts, the response list is cast to ArrayList rather than copied.
                    view?.showLiveUsers(t as ArrayList<LiveUserBean>?)
                }
            })
    }

    /**
     * Leaves view set, so a response that arrives later still reaches the view.
     */
    override fun detachView() {
    }
}
