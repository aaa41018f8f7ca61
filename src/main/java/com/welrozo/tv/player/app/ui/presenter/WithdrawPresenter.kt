/*
 * Reads the stored user id and sends it signed to checkWithdraw. It saves any fee rate the answer
 * carries, then gives the whole WithdrawBean to the view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.WithdrawBean
import com.welrozo.tv.player.app.ui.view.WithdrawView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import com.dorrivex.baselibrary.utils.SpUtils

/**
 * The promotion balance, from the same withdraw check as WalletPresenter.loadWithdraw. Its fee
 * rate is kept under "feeRate" for the withdraw form.
 */
class WithdrawPresenter : IBasePresenter {

    private var view: WithdrawView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        view = baseView as WithdrawView?
    }

    override fun detachView() {
    }

    fun load() {
        val map = HashMap<String, Any>()
        // A missing "user_id" yields the default 0, which is still sent. A stored value of another
        // type makes the as Int cast throw.
        map["userId"] = SpUtils["user_id", 0] as Int
        RetrofitClient.api.checkWithdraw(RequestSigner.sign(map))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<WithdrawBean>() {
                override fun onSuccess(t: WithdrawBean?) {
                    // A null bean or a null fee rate leaves the stored "feeRate" untouched, so it
                    // keeps its last value.
                    t?.feeRate?.let { SpUtils.put("feeRate", it) }
                    view?.showBalance(t)
                }
            })
    }
}
