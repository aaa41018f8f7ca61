package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.NewDetailEntity

/**
 * One article, and its like toggled (result: liked now).
 */
interface NewsDetailView : BaseView {
    fun onDetail(bean: NewDetailEntity?)
    fun onClickSuccess(result: Boolean)
}
