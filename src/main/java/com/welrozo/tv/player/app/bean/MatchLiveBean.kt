package com.welrozo.tv.player.app.bean

/** A live source of a match; [jumpLiveUrl] is opened when it is picked. */
class MatchLiveBean(val liveName: String? = null, val provider: String? = null, val jumpLiveUrl: String = "")
