/*
 * The match an expert tip is about: competition, day, time and both team names.
 */
package com.welrozo.tv.player.app.bean

class MatchInfo(
    val matchShortName: String? = null,
    val matchDay: String? = null,
    val matchTime: String? = null,
    val teamHomeName: String? = null,
    val teamAwayName: String? = null
)
