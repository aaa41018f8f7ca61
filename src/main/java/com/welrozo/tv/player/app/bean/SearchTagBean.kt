/*
 * A search tag holding only its name, which may be null.
 */
package com.welrozo.tv.player.app.bean

class SearchTagBean(val name: String? = null)
