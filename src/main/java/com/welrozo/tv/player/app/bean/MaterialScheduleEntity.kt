/*
 * A page of schedule items, null by default rather than empty.
 */
package com.welrozo.tv.player.app.bean

class MaterialScheduleEntity(val dataList: List<MaterialScheduleItemEntity>? = null)
