package com.welrozo.tv.player.app.bean

/** One standings row, in the order of the table's columns. */
class MatchAnalysisEntity(
    val allScore: String?,
    val name: String?,
    val match: String?,
    val win: String?,
    val tie: String?,
    val loss: String?,
    val makeScore: String?,
    val point: String?,
    val rank: String?,
    val winRate: String?
)
