/*
 * An expert: id as text, empty by default, with icon, name and tags.
 */
package com.welrozo.tv.player.app.bean

class SpecialistBean(
    val anchorId: String = "",
    val anchorIcon: String? = null,
    val anchorName: String? = null,
    val tagName: List<String>? = null
)
