package com.welrozo.tv.player.app.bean

class IconBean(val picFullPath: String? = null, val adUrl: String? = null)
