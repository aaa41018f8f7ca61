package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** One technical statistic; the home and away values are whole numbers sent as text. */
class GameStat(val statName: String? = null, val statHome: String? = null, val statAway: String? = null) : Serializable
