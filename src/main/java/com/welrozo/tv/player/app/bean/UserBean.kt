package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** The account facts cached under "user_bean": VIP flag (1 = VIP) and bound phone. */
class UserBean(val isVip: Int? = null, val phone: String? = null) : Serializable
