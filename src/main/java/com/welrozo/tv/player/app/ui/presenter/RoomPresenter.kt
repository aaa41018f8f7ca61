/*
 * Serves a live room screen: it loads room info, caches a message set, sends gifts, and follows or
 * unfollows the anchor. Every request except loadFakeMessage signs a small parameter map, and all
 * of them pass through NetworkTransformer with the view. Results go either to RoomView callbacks
 * or to local storage. sendGift also rewrites the cached user's gold from the server's answer, so
 * readers of that cache see the new balance.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.FakeMessageEntity
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.welrozo.tv.player.app.ui.view.RoomView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import java.util.HashMap

/**
 * 直播间
 */
class RoomPresenter : IBasePresenter {

    private var view: RoomView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as RoomView?
    }

    override fun detachView() {

    }
    fun loadRoomInfo(id: String) {
        RetrofitClient.api.getRoomInfo(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<RoomInfoEntity>() {
                override fun onSuccess(entity: RoomInfoEntity?) {
                    view?.onRoomInfoLoaded(entity)
                }
            })
    }

    fun loadFakeMessage() {
        RetrofitClient.api.getFakeMessage()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<FakeMessageEntity>() {
                override fun onSuccess(entity: FakeMessageEntity?) {
                    // Stored under "fake_message" and never sent to the view, so readers have to
                    // get it from SpUtils.
                    SpUtils.put("fake_message", entity)
                }
            })
    }

    /**
     * count is not part of the request; it only goes back to showGift after success.
     */
    fun sendGift(giftId: Int, roomId: String, count: Int) {
        RetrofitClient.api.sendGift(RequestSigner.sign(HashMap<String, Any>().apply {
            put("giftId", giftId)
            put("roomId", roomId)
        }))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    // Not called on failure, so the view should update its gift count only here.
                    // The answer is the new balance, kept in the cached user that the gift panel reads.
                    SessionManager.saveUserInfo((SpUtils.getObject("live_user_bean") as LiveUserBean?)?.apply { gold = data?.toIntOrNull() ?: gold })
                    view?.showGift(giftId, count)
                }
            })

    }

    /**
     * followAnchor and unfollowAnchor both call onFollowResult with a message and the new follow
     * state: true after following, false after unfollowing.
     */
    fun followAnchor(id: String) {
        RetrofitClient.api.followAnchor(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    view?.onFollowResult("已关注主播", true)
                }
            })
    }

    fun unfollowAnchor(id: String) {
        RetrofitClient.api.unfollowAnchor(RequestSigner.sign(HashMap<String, Any>().apply { put("id", id) }))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<String>() {
                override fun onSuccess(data: String?) {
                    view?.onFollowResult("已取消关注主播", false)
                }
            })
    }

}
