/*
 * Loads one page of an expert's list and passes its rows to the attached ExpertView.
 * loadExpertList builds a parameter map, signs it with RequestSigner and sends it through
 * getHotRankListByBall. The answer goes through NetworkTransformer with false as its second
 * argument, and only dataList from the response reaches the view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.SpecialBallBean
import com.welrozo.tv.player.app.ui.view.ExpertView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import java.util.HashMap

class ExpertPresenter : IBasePresenter {

    private var view: ExpertView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as ExpertView?
    }

    override fun detachView() {

    }
    /**
     * pageNum and pageSize are sent unchanged, so any paging arithmetic is up to the caller.
     */
    fun loadExpertList(expertId: String, pageNum: Int, pageSize: Int, type: Int) {
        RetrofitClient.api.getHotRankListByBall(RequestSigner.sign(HashMap<String, Any>().apply {
            put("expertId", expertId)
            put("pageNum", pageNum)
            put("pageSize", pageSize)
            put("type", type)
        }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<SpecialBallBean>() {
                override fun onSuccess(data: SpecialBallBean?) {
                    // A null response and a null dataList both reach showList as null.
                    view?.showList(data?.dataList)
                }
            })
    }
}
