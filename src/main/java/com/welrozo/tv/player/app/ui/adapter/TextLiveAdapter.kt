/*
 * Binds text live commentary rows. The message goes to tv_text, and tv_time shows "时间：" followed
 * by item.matchTime formatted by TimeUtils.formatTime, with 0 passed when matchTime is null.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.TextLiveData
import com.welrozo.tv.player.app.utils.TimeUtils

/**
 *文字直播 adapter
 */
class TextLiveAdapter : BaseQuickAdapter<TextLiveData, BaseViewHolder>(R.layout.item_text_live) {

    override fun convert(helper: BaseViewHolder, item: TextLiveData) {
        helper.setText(R.id.tv_time, "时间：${TimeUtils.formatTime(item.matchTime ?: 0)}")
                .setText(R.id.tv_text, item.msg)
    }
}
