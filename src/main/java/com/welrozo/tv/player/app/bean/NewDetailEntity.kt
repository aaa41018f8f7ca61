/*
 * A news article in full: text, author, release time, like count and like state, tags, and related
 * articles; like defaults to false.
 */
package com.welrozo.tv.player.app.bean

class NewDetailEntity(
    val title: String? = null,
    val content: String? = null,
    val authorName: String? = null,
    val authorAvatar: String? = null,
    val releaseTime: String? = null,
    val likeCount: Int = 0,
    val like: Boolean = false,
    val tags: List<NewsListTag?>? = null,
    val associateArticle: List<AssociateArticle>? = null
)
