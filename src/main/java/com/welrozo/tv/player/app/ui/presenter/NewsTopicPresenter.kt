/*
 * Requests one page of a tag's news and hands the result to the NewsTopicView set by attachView.
 * Results that arrive while view is null are dropped by the safe call, and detachView does not
 * clear the view.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.ui.view.NewsTopicView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Same request as NewsListPresenter, but the result goes to showNews on NewsTopicView.
 */
class NewsTopicPresenter : IBasePresenter {
    private var view: NewsTopicView? = null
    override fun detachView() {

    }

    /**
     * Sends pageNum, tagId and a fixed pageSize of 10, signed together, so the page size cannot be
     * changed by callers.
     */
    fun loadTopicNews(id: String, page: Int) {
        val params = HashMap<String, Any>()
        params["pageNum"] = page
        params["tagId"] = id
        params["pageSize"] = 10
        RetrofitClient.api.getNewsList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<NewsDataBean>() {
                override fun onSuccess(bean: NewsDataBean?) {
                    view?.showNews(bean)
                }

            })
    }

    override fun attachView(view: BaseView?) {
        // A null argument stores null, while a view that does not implement NewsTopicView makes
        // the cast throw.
        this.view = view as NewsTopicView?
    }
}
