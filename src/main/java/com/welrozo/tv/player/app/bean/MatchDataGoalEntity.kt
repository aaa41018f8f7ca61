/*
 * One match event row with the same fields as MatchGoals but no defaults, so every argument must
 * be passed.
 */
package com.welrozo.tv.player.app.bean

class MatchDataGoalEntity(
    val type: Int?,
    val minutes: Int?,
    val eventName: String?,
    val score: String?,
    val name: String?
)
