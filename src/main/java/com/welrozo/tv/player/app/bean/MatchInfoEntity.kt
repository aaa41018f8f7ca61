/*
 * Holds one match's schedule, scores, extra text fields and two teams; id defaults to an empty
 * string, and subscribe is the only var, so a list can toggle it in place.
 */
package com.welrozo.tv.player.app.bean

/** One match of the match lists; [status] 1 not started, 2 running ([startedTime] minutes), 3 over. */
class MatchInfoEntity(
    val id: String = "",
    var subscribe: Boolean? = null,
    val sportsType: Int? = null,
    val status: Int? = null,
    val startedTime: Int? = null,
    val matchDate: String? = null,
    val matchTime: String? = null,
    val matchShortName: String? = null,
    val sportsColor: String? = null,
    val halftimeScore: String? = null,
    val cornerKick: String? = null,
    val homeTeam: TeamBean? = null,
    val awayTeam: TeamBean? = null
) {
    /**
     * A team's name, icon and score; score is a nullable Int, so an absent score stays null rather
     * than 0.
     */
    class TeamBean(val teamName: String? = null, val teamIcon: String? = null, val score: Int? = null)
}
