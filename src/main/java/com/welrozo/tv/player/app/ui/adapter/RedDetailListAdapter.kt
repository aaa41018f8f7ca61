/*
 * Binds the rows of the red-list detail list from RedListData: the title, the release time, and
 * the match description, which is shown in the view with id tv_wintype.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.RedListData

/**
 * 红单详情列表 adapter
 */
class RedDetailListAdapter : BaseQuickAdapter<RedListData, BaseViewHolder>(R.layout.item_red_detail_list) {

    override fun convert(helper: BaseViewHolder, item: RedListData) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_wintype, item.matchDesc)
                .setText(R.id.tv_time, item.releaseTime)
    }
}
