/*
 * A news tag holding only its name, which may be null.
 */
package com.welrozo.tv.player.app.bean

class NewsListTag(val name: String? = null)
