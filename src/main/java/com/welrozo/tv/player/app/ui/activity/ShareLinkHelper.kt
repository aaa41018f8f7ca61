/*
 * Exposes the share link saved in SpUtils under "share_link". JvmName lets Java callers reach it
 * as the ShareLinkHelper class.
 */
@file:JvmName("ShareLinkHelper")

package com.welrozo.tv.player.app.ui.activity

import com.dorrivex.baselibrary.utils.SpUtils

fun getShareLink(): String {
    return readShareLink()
}

private fun readShareLink(): String {
    return SpUtils.get("share_link", "") as String
}
