package com.welrozo.tv.player.app.bean

/** A followed anchor; [liveStatus] 1 offline, 2 replay, 3 on air. */
class AnchorEntity(
    val anchorName: String? = null,
    val roomName: String? = null,
    val anchorAvatar: String? = null,
    val liveStatus: Int = 0
)
