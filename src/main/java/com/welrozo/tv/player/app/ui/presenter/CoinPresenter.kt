/*
 * Fetches the coin list and hands it to the attached CoinView. attachView keeps the view, and
 * loadCoins sends the request through NetworkTransformer with that view before RxCallback delivers
 * the list; if no view is attached, the result reaches no view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.CoinBean
import com.welrozo.tv.player.app.ui.view.CoinView
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class CoinPresenter : IBasePresenter {

    private var view: CoinView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as CoinView?
    }

    override fun detachView() {

    }

    fun loadCoins() {
        RetrofitClient.api.getCoinList()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<List<CoinBean>>() {
                override fun onSuccess(data: List<CoinBean>?) {
                    // The list is passed on as received, so the view must accept a null list.
                    view?.showCoinList(data)
                }
            })
    }
}
