/*
 * Loads the full list of news tags with an unsigned request that takes no parameters. The result,
 * possibly null, goes to the attached NewsTabsView through showNewsTags; the result is dropped if
 * no view is attached.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.NewsTagItemEntity
import com.welrozo.tv.player.app.ui.view.NewsTabsView
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class NewsTagPresenter : IBasePresenter {
    private var view: NewsTabsView? = null
    override fun detachView() {

    }

    fun loadTags() {
        RetrofitClient.api.getNewsTags()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<List<NewsTagItemEntity>?>() {
                override fun onSuccess(bean: List<NewsTagItemEntity>?) {
                    view?.showNewsTags(bean)
                }

            })
    }

    override fun attachView(view: BaseView?) {
        // The cast accepts null, but it throws for a view that does not implement NewsTabsView.
        this.view = view as NewsTabsView?
    }
}
