/*
 * Receives a nullable list of LiveRankBean rank entries.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.LiveRankBean
import com.dorrivex.baselibrary.base.BaseView

interface LiveRankView : BaseView {
    fun showRankList(list: List<LiveRankBean>?)
}
