package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.MatchFootballBean
import com.welrozo.tv.player.app.bean.MatchLiveBean

/**
 * A match's detail screen: the football or basketball match, and the football match's live sources.
 */
interface NewMatchDetailView : BaseView {
    fun showFootballMatch(bean: MatchFootballBean?)
    fun showBasketballMatch(bean: MatchBasketballEntity?)
    fun showLiveMatches(children: List<MatchLiveBean>?)
}
