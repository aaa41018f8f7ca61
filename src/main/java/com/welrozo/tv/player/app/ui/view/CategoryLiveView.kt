/*
 * Receives live rooms as a non-null list of LiveBean.DataListBean entries.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.LiveBean
import com.dorrivex.baselibrary.base.BaseView

interface CategoryLiveView : BaseView {
    fun showLiveList(list: List<LiveBean.DataListBean>)
}
