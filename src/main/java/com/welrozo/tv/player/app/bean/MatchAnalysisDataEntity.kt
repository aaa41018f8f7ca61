/*
 * One recent-match row with five required text columns, in the order of a MatchRecentDto
 * competitionData row.
 */
package com.welrozo.tv.player.app.bean

class MatchAnalysisDataEntity(
    val match: String,
    val date: String,
    val field: String,
    val score: String,
    val opponent: String
)
