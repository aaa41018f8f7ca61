package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** An ad icon of the video page; the list is cached under "tik_tok_ad". */
class IconBean(val picFullPath: String? = null, val adUrl: String? = null) : Serializable
