/*
 * A page of tips in a mutable list, so entries can be added in place; null by default.
 */
package com.welrozo.tv.player.app.bean

class RedListEntity(val dataList: MutableList<RedListData>? = null)
