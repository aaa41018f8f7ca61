/*
 * The wallet's purchase history as sent by the server. Each entry is one order, and the whole list
 * may be null.
 */
package com.welrozo.tv.player.app.bean

class WalletDetailBean(val dataList: List<DataListBean>? = null) {
    /** One purchase; [payStatus] -1 failed, 0 paying, 1 paid. */
    class DataListBean(
        val payStatus: Int = 0,
        val orderNo: String? = null,
        val amount: String? = null,
        val buyTime: String? = null
    )
}
