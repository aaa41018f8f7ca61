package com.welrozo.tv.player.app.bean

/** A pay channel; [iconUrl] is the icon's URL, or a drawable id once the app sets its own icon. */
class PayTypeBean(val payChannel: Int = 0, val payChannelNameCn: String? = null, var iconUrl: Any? = null)
