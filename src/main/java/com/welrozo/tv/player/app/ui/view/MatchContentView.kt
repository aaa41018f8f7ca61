package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchInfoEntity

/**
 * A page of one match list, and a match reserved (subscribe true) or its reservation cancelled.
 */
interface MatchContentView : BaseView {
    fun showMatches(list: List<MatchInfoEntity>?)
    fun onSubscribeChanged(id: String, subscribe: Boolean)
}
