package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.MatchDetailBean

/**
 * The live rooms (guides) of one match.
 */
interface MatchDetailView : BaseView {
    fun showGuides(it: MatchDetailBean?)
}
