/*
 * Binds news list rows to a title, like count and cover picture, plus a nested horizontal
 * RecyclerView of tags. Each bind gives the nested list a new layout manager and a new
 * NewsLabelAdapter, adds a divider only to views that have none, and then fills the nested adapter
 * from item.tags.
 */
package com.welrozo.tv.player.app.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.NewsListEntity
import com.welrozo.tv.player.app.bean.NewsListTag
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.BaseApplication
import com.dorrivex.baselibrary.utils.RecyclerHelper

class NewsListAdapter : BaseQuickAdapter<NewsListEntity, BaseViewHolder>(R.layout.item_news_item) {
    override fun convert(helper: BaseViewHolder, item: NewsListEntity) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_like_num, "${item.likeCount}")

        ImageLoader.loadRoundImage(helper.itemView, item.coverPicture, helper.getView(R.id.iv_photo), 4, R.drawable.deafult_match_cover)

        val rvLabel = helper.getView<RecyclerView>(R.id.rv_label)
        rvLabel.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val labelAdapter = NewsLabelAdapter(R.layout.item_news_lable)
        // The decoration count check stops recycled rows from stacking another divider on every
        // bind. No divider is added when getTopActivity returns null.
        if (rvLabel.itemDecorationCount == 0) {
            BaseApplication.instance.getTopActivity()?.let { RecyclerHelper.addDivider(it as BaseActivity<*>, rvLabel, R.color.transparent, 4, 0) }
        }
        rvLabel.adapter = labelAdapter

        val tags = item.tags
        if (tags != null) {
            // A list of more than three tags is cut to its first three entries, and null entries
            // among them are skipped: [a, null, c, d] shows a and c. Three or fewer tags go
            // straight to setNewData. A null list leaves the new adapter without data.
            if (tags.size > 3) {
                val list = ArrayList<NewsListTag>()
                tags[0]?.run {
                    list.add(this)
                }
                tags[1]?.run {
                    list.add(this)
                }
                tags[2]?.run {
                    list.add(this)
                }
                labelAdapter.setNewData(list)
            } else {
                labelAdapter.setNewData(tags)
            }
        }
    }
}
