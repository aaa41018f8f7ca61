/*
 * An ad entry holding a picture's full path and an ad URL, both nullable.
 */
package com.welrozo.tv.player.app.bean

class AdBean(val picFullPath: String? = null, val adUrl: String? = null)
