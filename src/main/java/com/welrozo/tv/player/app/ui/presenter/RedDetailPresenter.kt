/*
 * Sends receive and cancel requests for a red packet by string id, and loads its details by
 * integer id. Each request signs a one-entry map. Receive and cancel ignore the response body and
 * only signal success to the view. The detail entity is passed on unchanged.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.RedDetailEntity
import com.welrozo.tv.player.app.ui.view.RedDetailView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads red-envelope details and sends receive/cancel requests.
 */
class RedDetailPresenter : IBasePresenter {

    private var view: RedDetailView? = null

    override fun attachView(baseView: BaseView?) {
        // The cast is to a non-null type, so attachView must get a RedDetailView, and a null
        // argument throws instead of clearing the field.
        view = baseView as RedDetailView
    }

    fun receiveRed(id: String) {
        val params = HashMap<String, Any>().apply {
            put("id", id)
        }
        RetrofitClient.api.receiveRedPacket(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<Any?>() {
                // The response body is ignored. Any successful response counts as a received
                // packet.
                override fun onSuccess(t: Any?) {
                    view?.onReceiveSuccess()
                }
            })
    }

    fun cancelRed(id: String) {
        val params = HashMap<String, Any>().apply {
            put("id", id)
        }
        RetrofitClient.api.cancelRedPacket(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<Any?>() {
                override fun onSuccess(t: Any?) {
                    view?.onCancelSuccess()
                }
            })
    }

    fun loadRedDetail(id: Int) {
        val params = HashMap<String, Any>().apply {
            // The id is an Int here but a String in receiveRed and cancelRed, so detail requests
            // sign a numeric value.
            put("id", id)
        }
        RetrofitClient.api.getRedPacketDetail(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<RedDetailEntity?>() {
                override fun onSuccess(t: RedDetailEntity?) {
                    view?.showRedDetail(t)
                }
            })
    }

    /**
     * The view stays set, so late responses still call the view methods.
     */
    override fun detachView() {
    }
}
