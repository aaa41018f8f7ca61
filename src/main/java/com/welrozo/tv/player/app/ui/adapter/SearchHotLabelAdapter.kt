/*
 * Binds recommended search topic rows by writing each string, which may be null, into tv_lable of
 * item_hot_lables.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R

/**
 * 搜索推荐话题 adapter
 */
class SearchHotLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hot_lables) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_lable, item)
    }

}
