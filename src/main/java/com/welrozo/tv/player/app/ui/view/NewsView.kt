package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.NewsDataBean

/**
 * A page of the headline tag's news.
 */
interface NewsView : BaseView {
    fun showNews(bean: NewsDataBean?)
}
