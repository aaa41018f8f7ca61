/*
 * A board entry pairing a nullable title with its nullable content text.
 */
package com.welrozo.tv.player.app.bean

class BoardBean(val boardTitle: String? = null, val boardContent: String? = null)
