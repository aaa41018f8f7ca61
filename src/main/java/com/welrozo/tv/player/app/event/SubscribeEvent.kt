package com.welrozo.tv.player.app.event

/**
 * A match (un)subscribe request: match [id], the wanted state, the list [type] that posted it, the
 * row or tab [position] and the match's [sportsType].
 */
class SubscribeEvent(
    val id: String,
    val subscribe: Boolean,
    val type: String,
    val position: Int = 0,
    val sportsType: Int = 0
)
