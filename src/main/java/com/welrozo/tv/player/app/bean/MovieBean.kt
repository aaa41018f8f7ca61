/*
 * Describes one video item: titles, covers, preview, full and local URLs, counts, price, download
 * state and its star list. It implements MultiItemEntity so a multi-type adapter picks each item's
 * layout from itemType, and Serializable together with its StarInfoBean elements so a whole item
 * can be serialized. Three mutable flags beside the constructor data carry per-item display state.
 */
package com.welrozo.tv.player.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * The outer class has no members of its own; it only groups RecordsBean and its nested
 * StarInfoBean.
 */
class MovieBean {
    /**
     * One video. [state] is its download state: 0 none, 1 done, 2 paused, 3 waiting, 4 loading,
     * 5 and 6 preparing.
     */
    class RecordsBean(
        val id: Int = 0,
        val videoTitle: String? = null,
        val movieTitle: String? = null,
        val videoEnCover: String = "",
        val movieEnCover: String? = null,
        val transVideoCover: String? = null,
        val previewMovieUrl: String = "",
        val videoFullUrl: String = "",
        val localUrl: String = "",
        val videoDuration: Int = 0,
        val videoLike: Int = 0,
        val videoPlayNum: Int = 0,
        val videoCollection: Int? = null,
        val buyGoldCoin: Int = 0,
        val tagId: Int = 0,
        val createTime: String? = null,
        val state: Int = 0,
        val videoSize: String? = null,
        val videoSpeed: String? = null,
        val starId: Int = 0,
        val starImage: Int = 0,
        val clist: List<StarInfoBean>? = null,
        var isCollection: Int = 0,
        private val itemType: Int = 0
    ) : MultiItemEntity, Serializable {
        /**
         * Flags kept outside the constructor, so each new instance starts with all three false.
         */
        var playFullUrl = false
        var isEdit = false
        var isSelected = false

        /**
         * Returns the constructor's itemType, default 0; a multi-type adapter uses it to choose
         * the item's layout.
         */
        override fun getItemType() = itemType

        /**
         * Must stay Serializable, since RecordsBean holds a list of these and serializing a video
         * serializes that list too.
         */
        class StarInfoBean(val cname: String? = null) : Serializable
    }
}
