/*
 * Screen callback for withdrawal records; the list may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.WithdrawListBean
import com.dorrivex.baselibrary.base.BaseView

interface WithdrawRecordView : BaseView {
    fun showRecords(list: List<WithdrawListBean>?)
}
