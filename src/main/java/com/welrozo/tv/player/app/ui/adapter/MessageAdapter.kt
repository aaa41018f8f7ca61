/*
 * Binds one message row: its title, and its creation time shown after a fixed publish time label;
 * string concatenation renders a null createTime as the text null.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MessageBean

class MessageAdapter : BaseQuickAdapter<MessageBean.DataListBean, BaseViewHolder>(R.layout.layout_item_messsage) {
    override fun convert(helper: BaseViewHolder, item: MessageBean.DataListBean) {
        helper.setText(R.id.txt_title, item.title)
                .setText(R.id.txt_match_time, "发布时间：" + item.createTime)
    }
}
