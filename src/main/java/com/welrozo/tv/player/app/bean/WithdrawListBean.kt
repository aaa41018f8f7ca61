package com.welrozo.tv.player.app.bean

/** One withdrawal; [status] -1 refused, 0 pending, 1 approved, 2 paid out. */
class WithdrawListBean(val status: Int = 0, val withdrawAmt: Double = 0.0, val createTime: String? = null)
