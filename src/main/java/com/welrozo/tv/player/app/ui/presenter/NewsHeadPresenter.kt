/*
 * Prefetches startup data in a fixed chain: fetchAvatar, then fetchBanner, fetchHeadList and
 * finally fetchShareConfig. Each result is stored in SpUtils, and each later request starts only
 * from the earlier one's onSuccess. The last step calls view.showShareConfig. When logView is set,
 * each step appends a progress line to it, and navigateToMain opens MainActivity and finishes the
 * current activity.
 */
package com.welrozo.tv.player.app.ui.presenter

import android.widget.TextView
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.bean.NewsHeadEntity
import com.welrozo.tv.player.app.bean.ShareBean
import com.welrozo.tv.player.app.bean.newHeadToBanner
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.view.NewsHeadView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class NewsHeadPresenter : IBasePresenter {
    private var view: NewsHeadView? = null

    init {
        // Unused list allocation; nothing keeps a reference to it.
        ArrayList<Any>()
    }

    override fun detachView() {
        // Only logView is cleared; view stays set, so callbacks still in flight still reach it.
        logView = null
    }

    private fun fetchHeadList() {
        RetrofitClient.api.getHeadList()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<List<NewsHeadEntity>?>() {


                override fun onSuccess(data: List<NewsHeadEntity>?) {
                    // The entities are converted to banners by newHeadToBanner and passed through
                    // BannerBean.dealData before being stored under "news_head_list".
                    val list = newHeadToBanner(data)
                    SpUtils.put("news_head_list", BannerBean.dealData(list))
                    logView?.apply {
                        text = "$text\n请求HeadList成功"
                    }
                    fetchShareConfig()
                }

            })
    }

    private fun fetchShareConfig() {
        RetrofitClient.api.getShareConfig()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<ShareBean?>() {
                override fun onSuccess(bean: ShareBean?) {
                    SpUtils.put("common_share_bean", bean)
                    logView?.apply {
                        text = "$text\n请求shareConfig成功"
                    }

                    view?.showShareConfig()
                }

            })
    }

    /**
     * Entry point of the chain; the returned url is stored under "avatar_url" as a string, even
     * when it is null.
     */
    fun fetchAvatar() {
        RetrofitClient.api.getAvatar()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<String?>() {
                override fun onSuccess(url: String?) {
                    SpUtils.putString("avatar_url", url)
                    logView?.apply {
                        text = "$text\n请求头像成功：$url"
                    }

                    fetchBanner()
                }

            })
    }

    /**
     * Text target for the progress lines appended in each onSuccess; every append is skipped while
     * this is null.
     */
    private var logView: TextView? = null

    fun fetchBanner() {
        // The banner request signs an empty parameter map.
        RetrofitClient.api.getBanners(RequestSigner.sign(HashMap<String, Any>()))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<ArrayList<BannerBean?>?>() {
                override fun onSuccess(data: ArrayList<BannerBean?>?) {
                    SpUtils.put("banner_list", data)
                    logView?.apply {
                        text = "$text\n请求Banner成功"
                    }

                    fetchHeadList()

                }

            })
    }


    override fun attachView(view: BaseView?) {
        this.view = view as NewsHeadView?
    }

    fun navigateToMain() {
        // Requires an attached view with a non-null context, because the !! throws otherwise.
        MainActivity.start(view?.getCtx()!!)
        view?.getBaseActivity()?.finish()
    }

}
