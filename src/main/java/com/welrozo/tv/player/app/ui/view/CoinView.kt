/*
 * Receives a list of CoinBean, which may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.CoinBean
import com.dorrivex.baselibrary.base.BaseView

interface CoinView : BaseView {
    fun showCoinList(coins: List<CoinBean>?)
}
