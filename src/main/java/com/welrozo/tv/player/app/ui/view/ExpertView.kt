/*
 * Receives a mutable, nullable list of SpecialBallItemBean to display.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.dorrivex.baselibrary.base.BaseView

interface ExpertView : BaseView {
    fun showList(list: MutableList<SpecialBallItemBean>?)
}
