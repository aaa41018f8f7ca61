/*
 * Serves a search screen with two independent requests. loadHotWords fetches a keyword list with
 * no parameters. search sends a signed keyword query and passes that page's dataList to the view.
 * Both report through the SearchView stored by attachView, so attach it before calling either one.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.ui.view.SearchView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The search screen: the hot keywords and the live rooms whose name or anchor has the keyword.
 */
class SearchPresenter : IBasePresenter {

    private var view: SearchView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: a null view stays null, and a view of another type throws
        // ClassCastException.
        view = baseView as SearchView?
    }

    override fun detachView() {
    }

    fun loadHotWords() {
        RetrofitClient.api.getHotWords()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<String>>() {
                override fun onSuccess(t: List<String>?) {
                    view?.showHotWords(t)
                }
            })
    }

    fun search(keyword: String, page: Int) {
        val params = HashMap<String, Any>().apply {
            put("keyword", keyword)
            put("pageNum", page)
            put("pageSize", 10)
        }
        // Unlike loadHotWords, this call builds NetworkTransformer from the view alone, with no
        // false as a second argument.
        RetrofitClient.api.searchLive(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<LiveBean>() {
                override fun onSuccess(t: LiveBean?) {
                    view?.showSearchResult(t?.dataList)
                }
            })
    }
}
