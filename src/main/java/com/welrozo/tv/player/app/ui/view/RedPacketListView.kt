/*
 * Screen callback for a read-only red list; null is possible.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.RedListData
import com.dorrivex.baselibrary.base.BaseView

interface RedPacketListView : BaseView {
    fun showRedList(list: List<RedListData>?)
}
