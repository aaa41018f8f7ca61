/*
 * Receives a nullable list of PayTypeBean payment types.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.PayTypeBean
import com.dorrivex.baselibrary.base.BaseView

interface PayView : BaseView {
    fun showPayTypes(list: List<PayTypeBean>?)
}
