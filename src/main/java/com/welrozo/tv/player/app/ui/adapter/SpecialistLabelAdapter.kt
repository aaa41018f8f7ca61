/*
 * Binds specialist label chips from plain strings. Each string becomes the text of tv_lable, and
 * the view is marked selected only when the string is exactly "红", so null and all other values
 * are unselected.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R

/**
 * 红单预测标签 adapter
 */
class SpecialistLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_specialist_label_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.getView<TextView>(R.id.tv_lable).run {
            isSelected = item == "红"
            text = item
        }
    }
}
