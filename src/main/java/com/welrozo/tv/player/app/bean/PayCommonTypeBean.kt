package com.welrozo.tv.player.app.bean

/** A created pay order: [result] is the page to open, in the app's web view when [payType] is 1. */
class PayCommonTypeBean(val payType: Int = 0, val result: String? = null)
