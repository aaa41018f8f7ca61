package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** One basketball player's line; [isFirst] is 1 for a starter. */
class PlayerListEntity(
    val isFirst: Int = 0,
    val playerName: String? = null,
    val playingTime: Int = 0,
    val score: Int = 0,
    val totalBoards: Int = 0,
    val shootNum: Int = 0,
    val shots: Int = 0,
    val threeShotNum: Int = 0,
    val threeShots: Int = 0,
    val freeThrowNum: Int = 0,
    val freeThrows: Int = 0,
    val assists: Int = 0,
    val steals: Int = 0,
    val blocks: Int = 0,
    val error: Int = 0,
    val foul: Int = 0
) : Serializable
