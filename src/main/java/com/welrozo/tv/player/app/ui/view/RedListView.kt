/*
 * Screen callback for a red list, which may arrive as null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.RedListData
import com.dorrivex.baselibrary.base.BaseView

interface RedListView : BaseView {
    fun showRedList(list: MutableList<RedListData>?)
}
