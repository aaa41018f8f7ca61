/*
 * Two separate screen callbacks, for hot words and for live search results, both nullable.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.LiveBean
import com.dorrivex.baselibrary.base.BaseView

interface SearchView : BaseView {
    fun showHotWords(list: List<String>?)

    fun showSearchResult(list: List<LiveBean.DataListBean>?)
}
