/*
 * Requests one page of purchases with a fixed page size of 10. It passes that page's dataList to
 * the WalletDetailView stored by attachView, and the list is null when the body is null.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.WalletDetailBean
import com.welrozo.tv.player.app.ui.view.WalletDetailView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The signed-in user's coin purchases, ten a page.
 */
class WalletDetailPresenter : IBasePresenter {

    private var view: WalletDetailView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        view = baseView as WalletDetailView?
    }

    override fun detachView() {
    }

    fun loadWalletDetails(page: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", page)
            put("pageSize", 10)
        }
        // As in MessagePresenter, NetworkTransformer is built with false as its second argument.
        RetrofitClient.api.getWalletDetails(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<WalletDetailBean>() {
                override fun onSuccess(t: WalletDetailBean?) {
                    view?.showWalletDetails(t?.dataList)
                }
            })
    }
}
