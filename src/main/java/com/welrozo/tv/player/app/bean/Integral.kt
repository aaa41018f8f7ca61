package com.welrozo.tv.player.app.bean

/** A standings table: a header row and the home, away and total rows, each a list of cells. */
class Integral(
    val header: List<String?>? = null,
    val integralHome: List<String?>? = null,
    val integralAway: List<String?>? = null,
    val integralSum: List<String?>? = null
)

class TeamIntegralDto(val homeIntegral: Integral? = null, val awayIntegral: Integral? = null)
