package com.welrozo.tv.player.app.bean

/** A team's recent record; [competitionData] rows are match, date, field, score, opponent. */
class MatchRecentDto(
    val teamRecordName: String? = null,
    val teamRecordWin: String? = null,
    val teamRecordTie: String? = null,
    val teamRecordLost: String? = null,
    val competitionData: ArrayList<ArrayList<String>>? = null
)
