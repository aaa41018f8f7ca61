package com.welrozo.tv.player.app.bean

/** The promotion balance: [amount] withdrawable, [total] earned, the invitees at levels 1 to 3, and the withdrawal [feeRate]. */
class WithdrawBean(
    val amount: String? = null,
    val total: String? = null,
    val lv1: Int = 0,
    val lv2: Int = 0,
    val lv3: Int = 0,
    val feeRate: String? = null
)
