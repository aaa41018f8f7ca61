package com.welrozo.tv.player.app.bean

/**
 * One match's own page: the text live, and the index tables of the three kinds
 * (1 handicap, 2 European, 3 over/under).
 */
class MatchSingleBean(
    val textLives: List<TextLiveData>? = null,
    val handicap: ArrayList<MatchIndexDataEntity>? = null,
    val europe: ArrayList<MatchIndexDataEntity>? = null,
    val overUnder: ArrayList<MatchIndexDataEntity>? = null
)
