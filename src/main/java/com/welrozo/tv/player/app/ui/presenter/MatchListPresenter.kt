/*
 * Loads reserved matches and follows or unfollows single matches. loadMatches flattens the grouped
 * response into one list of MatchInfoEntity for the view. toggleFollow picks follow or unfollow
 * from the current state. Each of those reports the new state back to the view with the item id
 * and list position, so the view can update that row. Every request passes false as
 * NetworkTransformer's second argument.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchContentEntity
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.ui.view.MatchView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import java.util.ArrayList
import java.util.HashMap

class MatchListPresenter : IBasePresenter {

    private var view: MatchView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as MatchView?
    }

    override fun detachView() {

    }
    fun loadMatches() {
        RetrofitClient.api.getReserveMatch()
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<MatchContentEntity>() {
                override fun onSuccess(data: MatchContentEntity?) {
                    // This counts groups, not matches. For example, groups holding 3 and 0 matches
                    // give a count of 2 and a list of 3. Groups that are all empty give an empty
                    // list, not null.
                    val count = data?.matchLists?.size ?: 0
                    if (count > 0) {
                            view?.showMatches(ArrayList<MatchInfoEntity>().apply {
                                data?.matchLists?.forEach {
                                    addAll(it.matchInfos)
                                }

                            })
                    } else {
                        // Null is sent only when the response, its matchLists, or the list itself
                        // is missing or empty.
                        view?.showMatches(null)
                    }
                }
            })
    }

    /**
     * isFollowed is the state before the tap: true sends unfollow and false sends follow.
     */
    fun toggleFollow(id: String, isFollowed: Boolean, position: Int) {
        if (isFollowed) {
            unfollow(id, position)
        } else {
            follow(id, position)
        }
    }

    fun unfollow(id: String, position: Int) {
        RetrofitClient.api.cancelReserveMatch(RequestSigner.sign(HashMap<String, Any>().apply {
            put("id", id)
        }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    // The view is told only on success; a failed request reports nothing back.
                    view?.onFollowChanged(id, false, position)
                }
            })
    }

    fun follow(id: String, position: Int) {
        RetrofitClient.api.reserveMatch(RequestSigner.sign(HashMap<String, Any>().apply {
            put("id", id)
        }))
            .compose(NetworkTransformer(view, false))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    view?.onFollowChanged(id, true, position)
                }
            })
    }
}
