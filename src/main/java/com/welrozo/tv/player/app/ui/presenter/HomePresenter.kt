package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.ui.view.HomeView
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * The home tab: asks the server for the live categories; an answer shows the tabs, a failure the
 * error layout (through showError).
 */
class HomePresenter : IBasePresenter {

    private var view: HomeView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as HomeView?
    }

    override fun detachView() {
    }

    fun loadTitles() {
        RetrofitClient.api.getLiveTitles()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<List<TitleSortBean>>() {
                override fun onSuccess(t: List<TitleSortBean>?) {
                    view?.showContent()
                }
            })
    }
}
