/*
 * Loads one page of messages for a MessageView: attachView stores the view, and loadMessages signs
 * the paging map, sends it, and hands that page's dataList to the view. Call attachView first,
 * because a load before it finds view null and onSuccess then reaches no view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MessageBean
import com.welrozo.tv.player.app.ui.view.MessageView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The signed-in user's messages, 10 a page.
 */
class MessagePresenter : IBasePresenter {

    private var view: MessageView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: a null argument stays null, and a non-null view of another type throws
        // ClassCastException.
        view = baseView as MessageView?
    }

    override fun detachView() {
    }

    fun loadMessages(page: Int) {
        val params = HashMap<String, Any>().apply {
            put("pageNum", page)
            put("pageSize", 10)
        }
        RetrofitClient.api.getMessages(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MessageBean>() {
                override fun onSuccess(t: MessageBean?) {
                    view?.showMessages(t?.dataList)
                }
            })
    }
}
