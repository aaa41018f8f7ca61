/*
 * A title paired with an icon string, both nullable and null by default.
 */
package com.welrozo.tv.player.app.bean

class HomeMineTitleBean(val title: String? = null, val icon: String? = null)
