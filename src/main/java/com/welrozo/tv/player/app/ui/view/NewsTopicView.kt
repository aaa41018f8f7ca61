/*
 * Receives a whole NewsDataBean, which may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.NewsDataBean
import com.dorrivex.baselibrary.base.BaseView

interface NewsTopicView : BaseView {
    fun showNews(bean: NewsDataBean?)
}
