/*
 * Binds rows of the red-list prediction list. Each row shows the anchor's icon (loaded through the
 * fragment given to the constructor) and name, the win streak, the win record and rate, the title,
 * the release time, and an optional label.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.RedListData
import com.welrozo.tv.player.app.utils.ImageLoader

/**
 * 红单预测 页面 列表 adapter
 */
class RedListAdapter(layoutId: Int, private val fragment: Fragment) : BaseQuickAdapter<RedListData, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: RedListData) {
        ImageLoader.loadFragmentImage(fragment, item.anchorIcon, helper.getView(R.id.iv_head))
        // The record is shown twice as "sum中wins", and the rate is wins/sum*100 truncated by
        // toInt: 7 of 10 gives 70%, and 2 of 3 gives 66%. With both at 0, 0f/0f is NaN and toInt
        // gives 0%.
        helper.setText(R.id.tv_name, item.anchorName)
                .setText(R.id.tv_wind_num, "${item.continuousWin}连胜")
                .setText(R.id.tv_red_rate, "${item.sum}中${item.wins}")
                .setText(R.id.tv_red_rate1, "${item.sum}中${item.wins}")
                .setText(R.id.tv_red_rate_num, "${(item.wins.toFloat() / item.sum.toFloat() * 100).toInt()}%")
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, item.releaseTime)

        helper.getView<TextView>(R.id.tv_label).apply {
            // Hidden first on every bind so a recycled row drops its old label. It is shown only
            // when tagName is non-empty, and then only with its first entry.
            visibility = View.GONE
            val tagName = item.tagName
            if (tagName != null && tagName.isNotEmpty()) {
                visibility = View.VISIBLE
                text = tagName[0]
            }
        }
    }
}
