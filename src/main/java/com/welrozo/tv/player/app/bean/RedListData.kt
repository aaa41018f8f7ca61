/*
 * One tip as listed, the element of RedDetailEntity's list, adding continuousWin, sum and wins
 * counts, each 0 by default.
 */
package com.welrozo.tv.player.app.bean

class RedListData(
    val id: Int = 0,
    val title: String? = null,
    val matchDesc: String? = null,
    val releaseTime: String? = null,
    val anchorIcon: String? = null,
    val anchorName: String? = null,
    val continuousWin: Int = 0,
    val sum: Int = 0,
    val wins: Int = 0,
    val tagName: List<String>? = null
)
