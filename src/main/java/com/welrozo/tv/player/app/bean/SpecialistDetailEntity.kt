/*
 * An expert's page: follow state and count, icon, name, description and recent record, all
 * nullable.
 */
package com.welrozo.tv.player.app.bean

class SpecialistDetailEntity(
    val follow: Boolean? = null,
    val anchorIcon: String? = null,
    val anchorName: String? = null,
    val anchorDesc: String? = null,
    val follows: Int? = null,
    val record: ArrayList<String>? = null
)
