package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.NewsDataBean

/**
 * A page of one match's news.
 */
interface NewsListView : BaseView {
    fun showNews(bean: NewsDataBean?)
}
