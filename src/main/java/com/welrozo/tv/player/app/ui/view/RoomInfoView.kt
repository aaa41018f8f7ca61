package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchBasketballEntity

/**
 * A basketball match page reloaded from the server: the match with its team statistics and players.
 */
interface RoomInfoView : BaseView {
    fun onRoomInfo(bean: MatchBasketballEntity?)
}
