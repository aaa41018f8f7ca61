package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** One gift of a live room; the list is cached under "gift_bean". */
class GiftBean(
    val id: Int = 0,
    val giftName: String? = null,
    val giftImg: String? = null,
    val gold: Int = 0
) : Serializable {
    var isSelect = false
}
