/*
 * Loads the news about one match a page at a time. getNewsList signs the match id, the page and a
 * fixed page size of 10, and passes the NewsDataBean to the attached NewsListView.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.ui.view.NewsListView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Loads one page of the news about one match.
 */
class MatchNewsPresenter : IBasePresenter {
    private var view: NewsListView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as NewsListView?
    }

    override fun detachView() {
    }

    fun getNewsList(matchId: String, page: Int) {
        val params = HashMap<String, Any>()
        params["pageNum"] = page
        params["matchId"] = matchId
        // The page size is fixed at 10, so a caller's paging must count in steps of 10.
        params["pageSize"] = 10
        RetrofitClient.api.getNewsList(RequestSigner.sign(params))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<NewsDataBean>() {
                override fun onSuccess(t: NewsDataBean?) {
                    // The bean is passed on unchanged, null included, so the view must handle a
                    // missing response.
                    view?.showNews(t)
                }
            })
    }
}
