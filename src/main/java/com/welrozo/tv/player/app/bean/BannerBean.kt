package com.welrozo.tv.player.app.bean

import java.io.Serializable

class BannerBean(val picPath: String? = null, val title: String? = null) : Serializable {
    companion object {
        /** The banners as the ArrayList that the banner caches store and read back. */
        fun dealData(list: List<BannerBean>?): ArrayList<BannerBean> = ArrayList(list ?: emptyList())
    }
}
