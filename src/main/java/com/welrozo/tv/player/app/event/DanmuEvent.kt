package com.welrozo.tv.player.app.event

/** A danmaku line to show over the live player. */
class DanmuEvent(val message: String)
