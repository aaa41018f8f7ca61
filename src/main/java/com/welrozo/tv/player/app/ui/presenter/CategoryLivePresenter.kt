/*
 * Loads one sport's live rooms a page at a time. loadCategoryLiveList signs sportsId, pageNum and
 * a fixed pageSize of 10, and passes the response's room list to the attached CategoryLiveView.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.ui.view.CategoryLiveView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * One sport's live rooms, 10 a page.
 */
class CategoryLivePresenter : IBasePresenter {

    private var view: CategoryLiveView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as CategoryLiveView?
    }

    /**
     * Nothing is cleared, so view keeps whatever was last attached.
     */
    override fun detachView() {
    }

    fun loadCategoryLiveList(categoryId: String, page: Int) {
        val params = HashMap<String, Any>().apply {
            put("sportsId", categoryId)
            put("pageNum", page)
            put("pageSize", 10)
        }
        RetrofitClient.api.getLiveList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<LiveBean>() {
                override fun onSuccess(t: LiveBean?) {
                    // A null response or a null list becomes an empty list, so the view always
                    // receives a list.
                    view?.showLiveList(t?.dataList ?: emptyList())
                }
            })
    }
}
