/*
 * Binds red-list prediction tag chips by writing each string into tv_lable.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R

/**
 * 红单预测标签 adapter
 */
class RedLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_red_label_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.getView<TextView>(R.id.tv_lable).run {
            // Selected only for the exact string "红", while null and every other value clear it,
            // so a recycled chip is reset.
            isSelected = item == "红"
            text = item
        }
    }
}
