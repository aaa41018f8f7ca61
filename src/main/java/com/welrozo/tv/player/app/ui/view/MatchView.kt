package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchInfoEntity

/**
 * The reserved matches, and a reservation changed for the row at position.
 */
interface MatchView : BaseView {
    fun showMatches(list: List<MatchInfoEntity>?)
    fun onFollowChanged(id: String, isFollowed: Boolean, position: Int)
}
