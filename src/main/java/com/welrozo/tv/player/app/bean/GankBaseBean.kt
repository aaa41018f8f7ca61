package com.welrozo.tv.player.app.bean

/** The envelope of the image API: [results] is the payload unless [error] is set. */
class GankBaseBean<T>(val error: Boolean, val results: T)
