/*
 * Loads one page of news for a tag and passes the whole NewsDataBean to a NewsView. The tag id,
 * the page number and a fixed page size form the signed parameter map.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.ui.view.NewsView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class TagNewsPresenter : IBasePresenter {

    private var view: NewsView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        view = baseView as NewsView?
    }

    override fun detachView() {
    }

    fun loadNews(id: String, page: Int) {
        val map = HashMap<String, Any>()
        map["pageNum"] = page
        map["tagId"] = id
        // pageSize is fixed at 10, so callers vary only page and tag; the whole NewsDataBean,
        // possibly null, goes to the view.
        map["pageSize"] = 10

        // Here NetworkTransformer gets only the view, with no second argument.
        RetrofitClient.api.getArticleListByTagId(RequestSigner.sign(map)).compose(NetworkTransformer(view)).subscribe(object : RxCallback<NewsDataBean>() {
            override fun onSuccess(t: NewsDataBean?) {
                view?.showNews(t)
            }
        })
    }

}
