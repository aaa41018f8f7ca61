/*
 * Packs amount, bank name, holder name and card number into one signed map and sends it. On
 * success it calls onWithdrawSuccess without passing on the server's answer.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.ui.view.WithdrawInfoView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Sends a withdrawal request; the server refuses one above the balance.
 */
class WithdrawInfoPresenter : IBasePresenter {

    private var view: WithdrawInfoView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        view = baseView as WithdrawInfoView?
    }

    override fun detachView() {
    }

    fun submit(amount: Double, bankName: String, name: String, cardNumber: String) {
        val params = HashMap<String, Any>().apply {
            // No range check happens here, so 0 or a negative amount is sent unchanged.
            put("amount", amount)
            put("bankName", bankName)
            put("name", name)
            put("cardNumber", cardNumber)
        }
        RetrofitClient.api.withdraw(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(t: String?) {
                    view?.onWithdrawSuccess()
                }
            })
    }
}
