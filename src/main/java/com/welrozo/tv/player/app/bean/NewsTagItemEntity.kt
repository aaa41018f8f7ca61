/*
 * A selectable news tag: numeric id, 0 by default, and its name.
 */
package com.welrozo.tv.player.app.bean

class NewsTagItemEntity(val tagId: Int = 0, val tagName: String? = null)
