package com.welrozo.tv.player.app.bean

/** One expert tip: the expert's record and the match it is about. */
class SpecialBallItemBean(
    val id: Int = 0,
    val expert: Expert? = null,
    val matchInfo: MatchInfo? = null
) {
    class Expert(
        val title: String? = null,
        val beforeTime: String? = null,
        val anchorIcon: String? = null,
        val anchorName: String? = null,
        val continuousWin: Int = 0,
        val winRate: String? = null,
        val tagName: List<String>? = null,
        val sum: Int? = null,
        val wins: Int? = null
    )
}
