/*
 * An empty holder whose nested DataListBean is a gold-coin price with a movie title and cover.
 */
package com.welrozo.tv.player.app.bean

class BuyCoinBean {
    class DataListBean(val buyGoldCoin: Int = 0, val movieTitle: String? = null, val movieEnCover: String? = null)
}
