package com.welrozo.tv.player.app.bean

/** The envelope RxGankTransformer unwraps: an error flag and the results. */
class GankBaseBean<T>(val error: Boolean, val results: T)
