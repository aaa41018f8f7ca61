package com.welrozo.tv.player.app.bean

import java.io.Serializable

/**
 * The signed-in user as the server sends it, cached under "live_user_bean"; [id] is the user id
 * the session keeps as "user_id"; [shareLink] and [promoteTxt] are the user's invitation link and
 * its text (the share screen).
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
    var gold: Int = 0,
    val shareLink: String? = null,
    val promoteTxt: String? = null
) : Serializable
