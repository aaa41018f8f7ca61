/*
 * Sends the typed name as the only signed parameter. The returned list of SpecialistBean, which
 * may be null, goes to the SearchSpecialistView set by attachView.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.SpecialistBean
import com.welrozo.tv.player.app.ui.view.SearchSpecialistView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * Experts whose name contains the typed text.
 */
class SearchSpecialistPresenter : IBasePresenter {

    private var view: SearchSpecialistView? = null

    override fun attachView(baseView: BaseView?) {
        // Nullable cast: null stays null, and a view of another type throws ClassCastException.
        view = baseView as SearchSpecialistView?
    }

    override fun detachView() {
    }

    fun search(name: String) {
        val map = HashMap<String, Any>()
        // An empty name is sent as it is, because nothing here trims or filters it.
        map["name"] = name
        RetrofitClient.api.searchExperts(RequestSigner.sign(map))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<List<SpecialistBean>>() {
                override fun onSuccess(t: List<SpecialistBean>?) {
                    view?.showSpecialists(t)
                }
            })
    }
}
