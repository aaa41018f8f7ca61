/*
 * The detail of one football match: header info with competition, schedule, status and teams, then
 * the technical stats, the event list, the standings tables and recent records. Every part is
 * nullable, so screens must check each before use.
 */
package com.welrozo.tv.player.app.bean

class MatchFootballBean(
    val matchGameInfo: MatchGameInfo? = null,
    val gameStat: List<GameStat>? = null,
    val matchGoals: List<MatchGoals>? = null,
    val teamIntegralDto: TeamIntegralDto? = null,
    val matchRecentDtos: ArrayList<MatchRecentDto>? = null
) {
    class MatchGameInfo(
        val competitionShortName: String? = null,
        val matchDay: String? = null,
        val matchTime: String? = null,
        val status: Int? = null,
        val teamInfo: TeamInfo? = null
    )

    class TeamInfo(val homeTeam: Team? = null, val awayTeam: Team? = null)
}
