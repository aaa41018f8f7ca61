/*
 * Binds search keyword tags by writing each string into the tv_lable view of the
 * item_search_lables layout.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R

/**
 * 搜索关键字 标签 adapter
 */
class SearchLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_lables) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_lable, item)
    }

}
