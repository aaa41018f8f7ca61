/*
 * Loads one specialist's details and follows or unfollows that specialist. Each action signs an
 * id-only map, calls RetrofitClient.api and composes through the one-argument
 * NetworkTransformer(view). Success goes to the matching SpecialistDetailView callback; this class
 * handles only the success case.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.SpecialistDetailEntity
import com.welrozo.tv.player.app.ui.view.SpecialistDetailView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class SpecialistDetailPresenter : IBasePresenter {

    private var view: SpecialistDetailView? = null

    override fun attachView(baseView: BaseView?) {
        // The cast is to a non-null type, so passing null throws instead of leaving the view empty
        // as the other presenters do.
        view = baseView as SpecialistDetailView
    }

    /**
     * Empty, so view keeps its last value after detach and later responses still reach it.
     */
    override fun detachView() {
    }

    fun loadDetail(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id

        RetrofitClient.api.getExpertInfo(RequestSigner.sign(map)).compose(NetworkTransformer(view)).subscribe(object : RxCallback<SpecialistDetailEntity>() {
            override fun onSuccess(t: SpecialistDetailEntity?) {
                // The whole entity, possibly null, is handed to onDetailLoaded.
                view?.onDetailLoaded(t)
            }
        })
    }

    fun followSpecialist(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id

        // The response body is ignored; success only triggers onFollowSuccess.
        RetrofitClient.api.focusExpert(RequestSigner.sign(map)).compose(NetworkTransformer(view)).subscribe(object : RxCallback<Any?>() {
            override fun onSuccess(t: Any?) {
                view?.onFollowSuccess()
            }
        })
    }

    fun unfollowSpecialist(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id

        // Sends the same id-only map as followSpecialist; only success reaches onUnfollowSuccess.
        RetrofitClient.api.cancelFocusExpert(RequestSigner.sign(map)).compose(NetworkTransformer(view)).subscribe(object : RxCallback<Any?>() {
            override fun onSuccess(t: Any?) {
                view?.onUnfollowSuccess()
            }
        })
    }

}
