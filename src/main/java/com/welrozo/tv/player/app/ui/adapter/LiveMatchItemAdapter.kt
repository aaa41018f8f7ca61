/*
 * Binds a match's guide entries to rows of a layout chosen by the caller: recommend badge,
 * live-status image, sport label, rounded cover, name and avatar. Every image load goes through
 * ImageLoader's activity-based calls with the BaseActivity passed in, not the row's itemView.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchContentBean
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity

//素材直播
class LiveMatchItemAdapter(layoutResId: Int, private val baseActivity: BaseActivity<*>) :
    BaseQuickAdapter<MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean, BaseViewHolder>(
        layoutResId
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean
    ) {

        // Each of these ids must exist in the layout passed to the constructor, since every bind
        // looks them up.
        val isLiveView = helper.getView<ImageView>(R.id.iv_status)
        val isRecommendView = helper.getView<View>(R.id.iv_recommend)
        val iv_matchType = helper.getView<TextView>(R.id.iv_matchType)
        ImageLoader.loadActivityResource(baseActivity, R.drawable.live_pic_default, isLiveView)
        if (item.recommend == 1) {
            isRecommendView.visibility = View.VISIBLE
        } else {
            isRecommendView.visibility = View.GONE
        }
        // The status image is shown only for status 1. Both visibility checks set a state in each
        // branch, so recycled rows are reset.
        if (item.status == 1) {
            isLiveView.visibility = View.VISIBLE
        } else {
            isLiveView.visibility = View.GONE
        }
        // 1：篮球，其他：足球
        when (item.sportType) {
            1 -> {
                iv_matchType.setText("篮球")
            }
            else -> {
                iv_matchType.setText("足球")
            }
        }
        // The cover is loaded with the rounding value 4 and falls back to img_default.
        ImageLoader.loadRounded(
            baseActivity,
            item.matchCutImg,
            helper.getView(R.id.iv_live),
            4,
            R.drawable.img_default
        )
        helper.setText(R.id.tv_name, item.name)
        ImageLoader.loadActivityAvatar(
            baseActivity,
            item.avatar,
            helper.getView(R.id.iv_avatar)
        )
    }
}
