package com.welrozo.tv.player.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class StarBean {
    /** A star, or a section header whose [type] names the section ("hot" for the popular ones). */
    class ListBean(
        val picPath: String? = null,
        val startName: String? = null,
        val type: String? = null,
        private val itemType: Int = 0
    ) : MultiItemEntity {
        override fun getItemType() = itemType
    }
}
