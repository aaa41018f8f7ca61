package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.NewsTagItemEntity

/**
 * The news tags, one tab each.
 */
interface NewsTabsView : BaseView {
    fun showNewsTags(newsTags: List<NewsTagItemEntity>?)
}
