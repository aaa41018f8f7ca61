package com.welrozo.tv.player.app.bean

/**
 * One tip (红单) in full: its expert with tags and recent [record] (红/黑), the [content] once the
 * user has received it ([receive]), and the expert's other tips in [list].
 */
class RedDetailEntity(
    val id: Int = 0,
    val title: String? = null,
    val matchDesc: String? = null,
    val releaseTime: String? = null,
    val content: String? = null,
    val anchorIcon: String? = null,
    val anchorName: String? = null,
    val tagName: List<String>? = null,
    val record: List<String>? = null,
    val receive: Boolean = false,
    val list: List<RedListData>? = null
)
