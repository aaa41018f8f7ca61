/*
 * One ranking row: a user's name, avatar, level and gold count, with numbers defaulting to 0.
 */
package com.welrozo.tv.player.app.bean

class LiveRankBean(
    val userName: String? = null,
    val userAvatar: String? = null,
    val userLevel: Int = 0,
    val goldNum: Int = 0
)
