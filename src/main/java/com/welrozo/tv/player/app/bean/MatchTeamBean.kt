/*
 * One stat compared across sides: a required name with home and away whole-number values.
 */
package com.welrozo.tv.player.app.bean

class MatchTeamBean(val name: String, val homeValue: Int, val awayValue: Int)
