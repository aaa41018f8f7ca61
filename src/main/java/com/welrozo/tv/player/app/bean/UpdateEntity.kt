package com.welrozo.tv.player.app.bean

/** The latest version on the server: what it changes and where it is downloaded. */
class UpdateEntity(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val upgradeContent: String? = null,
    val forceUpdate: Boolean = false,
    val downloadUrl: String? = null
)
