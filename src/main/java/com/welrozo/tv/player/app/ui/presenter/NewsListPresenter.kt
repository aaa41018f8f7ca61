/*
 * Requests one page of news for a tag from getNewsList with signed parameters. attachView supplies
 * the RefreshNewsView that receives the result, and detachView leaves it in place.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.ui.view.RefreshNewsView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads one page of news for a tag and passes it to RefreshNewsView.
 */
class NewsListPresenter : IBasePresenter {
    private var view: RefreshNewsView? = null
    override fun detachView() {

    }

    /**
     * Callers choose only the page number and the tag; pageSize is always 10, and the three values
     * are signed together.
     */
    fun loadNews(id: String, page: Int) {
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
        // A null argument stores null, while a non-null view that does not implement
        // RefreshNewsView makes the cast throw.
        this.view = view as RefreshNewsView?
    }
}
