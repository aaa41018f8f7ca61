package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchSingleBean

/**
 * One match's own page: its text live and its index tables.
 */
interface MatchLineupView : BaseView {
    fun showSingle(bean: MatchSingleBean?)
}
