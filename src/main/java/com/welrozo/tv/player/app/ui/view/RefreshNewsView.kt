package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.NewsDataBean

/**
 * A page of one tag's news.
 */
interface RefreshNewsView : BaseView {
    fun showNews(bean: NewsDataBean?)
}
