package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** One company's odds row: the first values and, for the European layout, the second ones. */
class MatchIndexDataEntity(
    val company: String? = null,
    val type: String? = null,
    val typeSecond: String? = null,
    val first: String? = null,
    val second: String? = null,
    val third: String? = null,
    val fourth: String? = null,
    val fifth: String? = null,
    val sixth: String? = null,
    val firstSecond: String? = null,
    val secondSecond: String? = null,
    val thirdSecond: String? = null,
    val fourthSecond: String? = null,
    val fifthSecond: String? = null,
    val sixthSecond: String? = null
) : Serializable
