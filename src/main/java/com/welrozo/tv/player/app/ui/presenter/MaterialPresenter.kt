/*
 * Fetches three sets of data for a MaterialView: banners, specialists of a given type, and one
 * page of the material schedule. Each load builds a parameter map, signs it with RequestSigner,
 * calls the matching RetrofitClient.api endpoint, composes it through NetworkTransformer(view,
 * false) and passes the success value to the view. Results reach the view only if attachView has
 * set one, and detachView clears nothing.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.bean.MaterialScheduleEntity
import com.welrozo.tv.player.app.bean.SpecialistBean
import com.welrozo.tv.player.app.ui.view.MaterialView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class MaterialPresenter : IBasePresenter {

    /**
     * Read inside each callback when the response arrives, not when the request starts.
     */
    private var view: MaterialView? = null

    /**
     * Null is accepted and leaves no view, so every result below is dropped; a non-null view that
     * is not a MaterialView throws ClassCastException.
     */
    override fun attachView(baseView: BaseView?) {
        view = baseView as MaterialView?
    }

    override fun detachView() {
    }

    fun loadBanners() {
        val map = HashMap<String, Any>()
        // The banner query carries only this fixed adType before signing.
        map["adType"] = 5

        RetrofitClient.api.getBannerList(RequestSigner.sign(map)).compose(NetworkTransformer(view, false)).subscribe(object : RxCallback<ArrayList<BannerBean>>() {
            override fun onSuccess(t: ArrayList<BannerBean>?) {
                view?.showBanners(t)
            }
        })
    }

    fun loadSpecialists(type: Int) {
        val map = HashMap<String, Any>()
        map["type"] = type

        RetrofitClient.api.getFeaturedExperts(RequestSigner.sign(map)).compose(NetworkTransformer(view, false)).subscribe(object : RxCallback<List<SpecialistBean>>() {
            override fun onSuccess(t: List<SpecialistBean>?) {
                view?.showSpecialists(t)
            }
        })
    }

    /**
     * pageNum and pageSize go to the server as given, with no range check here.
     */
    fun loadMaterialSchedule(pageNum: Int, pageSize: Int) {
        val map = HashMap<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize

        RetrofitClient.api.getFocusScheduleList(RequestSigner.sign(map)).compose(NetworkTransformer(view, false)).subscribe(object : RxCallback<MaterialScheduleEntity>() {
            override fun onSuccess(t: MaterialScheduleEntity?) {
                // Only dataList reaches the view; a null entity still calls showSchedule, passing
                // null.
                view?.showSchedule(t?.dataList)
            }
        })
    }

}
