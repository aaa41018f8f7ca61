/*
 * Holds a plan's name, current and original price as Double, three remark lines, an image,
 * exchange count, watch and download limits and expireMonths.
 */
package com.welrozo.tv.player.app.bean

/** A VIP plan; -1 in [totalWatchTime] or [totalDownloadTime] means unlimited. */
class PayVipTypeBean(
    val vipName: String? = null,
    val payMoney: Double = 0.0,
    val originalMoney: Double = 0.0,
    val remark1: String? = null,
    val remark2: String? = null,
    val remark3: String? = null,
    val imageFullPath: String? = null,
    val exchangeNums: Int = 0,
    val totalWatchTime: Int = 0,
    val totalDownloadTime: Int = 0,
    val expireMonths: Int = 0
) {
    /**
     * Not a constructor parameter, so every plan starts unselected until code sets it.
     */
    var isSelected = false
}
