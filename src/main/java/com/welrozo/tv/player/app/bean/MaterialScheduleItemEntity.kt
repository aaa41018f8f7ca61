/*
 * One scheduled match: competition, time, both teams' names and logos, and the home, away and flat
 * odds, all kept as nullable text.
 */
package com.welrozo.tv.player.app.bean

class MaterialScheduleItemEntity(
    val matchShortName: String? = null,
    val matchTime: String? = null,
    val homeName: String? = null,
    val awayName: String? = null,
    val homeLogo: String? = null,
    val awayLogo: String? = null,
    val homeOdds: String? = null,
    val awayOdds: String? = null,
    val flatOdds: String? = null
)
