/*
 * Screen callback for balance data, which may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.WithdrawBean
import com.dorrivex.baselibrary.base.BaseView

interface WithdrawView : BaseView {
    fun showBalance(bean: WithdrawBean?)
}
