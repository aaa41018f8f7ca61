/*
 * A page of expert tips in a mutable list, null by default.
 */
package com.welrozo.tv.player.app.bean

class SpecialBallBean(val dataList: MutableList<SpecialBallItemBean>? = null)
