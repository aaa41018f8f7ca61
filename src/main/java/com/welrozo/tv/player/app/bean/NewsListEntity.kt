/*
 * One news list item: id, title, cover, like count and nullable tags.
 */
package com.welrozo.tv.player.app.bean

class NewsListEntity(
    val id: Int = 0,
    val title: String? = null,
    val coverPicture: String? = null,
    val likeCount: Int = 0,
    val tags: List<NewsListTag?>? = null
)
