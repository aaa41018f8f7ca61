/*
 * A coin package with id, gold amount and price as text, plus a selection flag starting false.
 */
package com.welrozo.tv.player.app.bean

class CoinBean(val id: Int = 0, val goldNumber: Int = 0, val payAmount: String? = null) {
    var isSelected = false
}
