package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** The share text, cached under "common_share_bean". */
class ShareBean(val shareTitle: String? = null, val shareContent: String? = null) : Serializable
