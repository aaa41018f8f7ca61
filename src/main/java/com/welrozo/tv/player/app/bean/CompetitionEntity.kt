package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** One basketball team's totals in a match; [scoreSettle] is "q1,q2,q3,q4,ot,total". */
class CompetitionEntity(
    val score: Int = 0,
    val shots: Int = 0,
    val shootNum: Int = 0,
    val threeShots: Int = 0,
    val threeShotNum: Int = 0,
    val freeThrows: Int = 0,
    val freeThrowNum: Int = 0,
    val assists: Int = 0,
    val attackBoard: Int = 0,
    val defensiveBoard: Int = 0,
    val totalBoards: Int = 0,
    val steals: Int = 0,
    val error: Int = 0,
    val blocks: Int = 0,
    val foul: Int = 0,
    val scoreSettle: String? = null
) : Serializable
