/*
 * A promotion entry holding only the full path of its picture.
 */
package com.welrozo.tv.player.app.bean

class PromotionListBean(val picFullPath: String? = null)
