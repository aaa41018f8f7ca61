package com.welrozo.tv.player.app.bean

/** One team's quarter scores; [type] 1 home, 2 away. */
class MatchTopItemEntity(
    val type: Int,
    val teamName: String?,
    val firstMatch: String?,
    val secondMatch: String?,
    val thirdMatch: String?,
    val fourthMatch: String?,
    val oTMatch: String?,
    val totalMatch: String?
)
