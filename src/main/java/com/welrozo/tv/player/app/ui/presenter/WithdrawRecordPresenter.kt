/*
 * Requests one page of withdrawals with pageSize fixed at 10. It passes the returned list, which
 * may be null, straight to the WithdrawRecordView set by attachView.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.WithdrawListBean
import com.welrozo.tv.player.app.ui.view.WithdrawRecordView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The signed-in user's withdrawals, newest first, ten a page.
 */
class WithdrawRecordPresenter : IBasePresenter {

    private var view: WithdrawRecordView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        view = baseView as WithdrawRecordView?
    }

    override fun detachView() {
    }

    fun load(page: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", page)
            put("pageSize", 10)
        }
        RetrofitClient.api.getWithdrawRecords(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<WithdrawListBean>>() {
                // Unlike the wallet and message pages, this answer is already a list, so no
                // dataList is taken from it.
                override fun onSuccess(t: List<WithdrawListBean>?) {
                    view?.showRecords(t)
                }
            })
    }
}
