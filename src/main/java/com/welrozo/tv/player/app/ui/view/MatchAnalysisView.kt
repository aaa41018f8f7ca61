package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.MatchFootballBean

/**
 * A match's standings and recent records, from the basketball or the football match.
 */
interface MatchAnalysisView : BaseView {
    fun showBasketballMatch(entity: MatchBasketballEntity?)
    fun showFootballMatch(entity: MatchFootballBean?)
}
