/*
 * Binds news tag rows by writing each NewsListTag's name into tv_lable. NewsListAdapter creates
 * one of these for each news row to fill that row's horizontal tag list.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.NewsListTag

/**
 * 资讯列表标签(Item)
 */
class NewsLabelAdapter(layoutId: Int) : BaseQuickAdapter<NewsListTag, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: NewsListTag) {
        helper.setText(R.id.tv_lable, item.name)
    }

}
