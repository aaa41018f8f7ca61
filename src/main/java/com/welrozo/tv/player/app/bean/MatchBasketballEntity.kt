/*
 * The detail of one basketball match: the matchup and schedule, each team's totals and player
 * lines, the standings tables and both teams' recent records. Every part is nullable and defaults
 * to null, so a response missing any part still builds and each screen must check what it reads.
 */
package com.welrozo.tv.player.app.bean

class MatchBasketballEntity(
    val teamMatchInfo: TeamMatchInfo? = null,
    val matchDay: String? = null,
    val matchTime: String? = null,
    val status: Int? = null,
    val homeCompetition: CompetitionEntity? = null,
    val awayCompetition: CompetitionEntity? = null,
    val homePlayerList: ArrayList<PlayerListEntity>? = null,
    val awayPlayerList: ArrayList<PlayerListEntity>? = null,
    val teamIntegralDto: TeamIntegralDto? = null,
    val matchRecentDtos: ArrayList<MatchRecentDto>? = null
) {
    class TeamMatchInfo(val matchShortName: String? = null, val homeTeam: Team? = null, val awayTeam: Team? = null)
}
