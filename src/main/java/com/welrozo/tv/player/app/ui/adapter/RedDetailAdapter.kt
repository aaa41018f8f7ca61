/*
 * Binds the red or black result tags on the red-list detail screen. Each string becomes the text
 * of tv_wintype, which gets the red icon as its background when the string equals "红" and the
 * black icon for any other value.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R

/**
 * 红单详情-红黑标签 adapter
 */
class RedDetailAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_red_detail) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_wintype).run {
            background = if (item == "红") {
                mContext.getDrawable(R.drawable.icon_expert_red)
            } else {
                mContext.getDrawable(R.drawable.icon_expert_black)
            }
            setText(item)
        }

    }
}
