/*
 * A live text line: the match time it belongs to and its message, both optional.
 */
package com.welrozo.tv.player.app.bean

class TextLiveData(val matchTime: Long? = null, val msg: String? = null)
