/*
 * Loads a news article and toggles its like state. loadNewsDetail forwards the decoded article to
 * onDetail. toggleLike sends the article id and, on success, reports the flipped state. Both pass
 * only the view to NetworkTransformer.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.NewDetailEntity
import com.welrozo.tv.player.app.ui.view.NewsDetailView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import java.util.HashMap

/**
 * 新闻详情 Presenter
 */
class NewsDetailPresenter : IBasePresenter {

    private var view: NewsDetailView? = null

    override fun attachView(view: BaseView?) {
        // The cast is to a non-null type, so attaching a null view throws.
        this.view = view as NewsDetailView
    }

    override fun detachView() {

    }

    fun loadNewsDetail(id: String) {
        RetrofitClient.api.getNewsDetail(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<NewDetailEntity>() {
                override fun onSuccess(entity: NewDetailEntity?) {
                    view?.onDetail(entity)
                }
            })
    }

    /**
     * Only the id is sent, so the same request is made whether liking or unliking. isLiked only
     * decides the state reported afterwards: true gives false and false gives true.
     */
    fun toggleLike(articleId: String, isLiked: Boolean) {
        RetrofitClient.api.likeArticle(RequestSigner.sign(HashMap<String, Any>().apply { put("id", articleId) }))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    view?.onClickSuccess(!isLiked)
                }
            })
    }

}
