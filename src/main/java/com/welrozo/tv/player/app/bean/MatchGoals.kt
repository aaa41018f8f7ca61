package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** One football match event; [type] 0 both sides, 1 home, 2 away. */
class MatchGoals(
    val type: Int? = null,
    val minute: Int? = null,
    val eventName: String? = null,
    val score: String? = null,
    val pname: String? = null
) : Serializable
