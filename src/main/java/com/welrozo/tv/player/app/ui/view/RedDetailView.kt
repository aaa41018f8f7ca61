/*
 * Receives one red detail entity, plus two callbacks with no data for receive and cancel
 * succeeding.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.RedDetailEntity
import com.dorrivex.baselibrary.base.BaseView

interface RedDetailView : BaseView {
    fun showRedDetail(detail: RedDetailEntity?)
    fun onReceiveSuccess()
    fun onCancelSuccess()
}
