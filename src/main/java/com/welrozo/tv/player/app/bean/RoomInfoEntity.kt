package com.welrozo.tv.player.app.bean

/** A live room: the stream, the anchor's contacts and notices, and the match it shows. */
class RoomInfoEntity(
    val roomId: String = "",
    val roomName: String? = null,
    val roomNum: String? = null,
    val roomStatus: Int? = null,
    val hotNum: Int = 0,
    val liveUrl: String? = null,
    val roomAnnouncement: String = "",
    val globalAnnouncement: String? = null,
    val anchorName: String? = null,
    val anchorAvatar: String? = null,
    val follow: Boolean = false,
    val wxNum: String = "",
    val qqNum: String = "",
    val qqGroupNum: String = "",
    val userName: String? = null,
    val huanXinUserId: String? = null,
    val matchId: String? = null,
    val matchInfo: MatchInfoEntity? = null
)
