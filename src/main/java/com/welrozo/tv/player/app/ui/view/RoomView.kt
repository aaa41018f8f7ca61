package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.dorrivex.baselibrary.base.BaseView

interface RoomView : BaseView {
    fun onRoomInfoLoaded(info: RoomInfoEntity?)

    /** A sent gift: its id and its index in the cached gift list. */
    fun showGift(type: Int, index: Int)

    fun onFollowResult(msg: String, isFollow: Boolean)
}
