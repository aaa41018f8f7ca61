package com.welrozo.tv.player.app.utils

import com.dorrivex.baselibrary.utils.SpUtils
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.UserBean

/**
 * The signed-in session, kept in the preference store under the keys the app reads: "token" (sent
 * with every request), "user_login", "user_id", "live_user_bean" (the user) and "user_bean" (the
 * VIP flag and the bound phone).
 */
object SessionManager {
    fun saveToken(token: String?) = SpUtils.put("token", token)

    /** Login succeeded: the user, with the phone the login used. */
    fun saveUser(user: LiveUserBean?, phone: String) {
        SpUtils.put("user_login", true)
        SpUtils.put("user_bean", UserBean(phone = phone))
        saveUserInfo(user)
    }

    /** The user as the server last sent it; a missing answer keeps the cached one. */
    fun saveUserInfo(user: LiveUserBean?) {
        user ?: return
        SpUtils.put("live_user_bean", user)
        SpUtils.put("user_id", user.id)
        SpUtils.put("share_link", user.shareLink)
        SpUtils.put("promoteTxt", user.promoteTxt)
    }

    /** Signs out: on logout and when the server answers that the token has expired. */
    fun removeUser() = listOf("token", "user_login", "user_id", "live_user_bean", "user_bean").forEach { SpUtils.put(it, null) }
}
