package com.welrozo.tv.player.app.bean

import java.io.Serializable

/**
 * The signed-in user as the server sends it, cached under "live_user_bean"; [id] is the user id
 * the session keeps as "user_id".
 */
class LiveUserBean(
    val id: Int = 0,
    val userName: String? = null,
    val avatarUrl: String? = null,
    val sex: Int = 0,
    val birthday: String? = null,
    val level: Int = 0,
    val experience: Int = 0,
    val lackExperience: Int = 0,
    val gold: Int = 0
) : Serializable
