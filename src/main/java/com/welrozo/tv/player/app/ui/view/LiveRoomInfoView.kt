/*
 * Receives one RoomInfoEntity, which may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.dorrivex.baselibrary.base.BaseView

interface LiveRoomInfoView : BaseView {
    fun showRoomInfo(data: RoomInfoEntity?)
}
