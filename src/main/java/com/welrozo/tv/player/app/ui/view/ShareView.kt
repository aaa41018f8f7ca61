/*
 * Screen callbacks for withdraw data and for a share link; either may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.WithdrawBean

interface ShareView : BaseView {
    fun showWithdraw(bean: WithdrawBean?)
    fun showShareLink(link: String?)
}
