/*
 * Screen callback for wallet detail rows (DataListBean entries); the list may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.WalletDetailBean
import com.dorrivex.baselibrary.base.BaseView

interface WalletDetailView : BaseView {
    fun showWalletDetails(walletDetailBean: List<WalletDetailBean.DataListBean>?)
}
