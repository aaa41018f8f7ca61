/*
 * Renders the rank list for LiveRankFragment. The top three positions get medal images and every
 * later position gets a number, followed by user name, level, gold count and avatar. The fragment
 * supplies both the gold_coin format string and the target for avatar loading.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.LiveRankBean
import com.welrozo.tv.player.app.ui.fragment.LiveRankFragment
import com.welrozo.tv.player.app.utils.ImageLoader

//排行
class LiveRankAdapter(layoutResId: Int, private val fragment: LiveRankFragment) :
    BaseQuickAdapter<LiveRankBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, bean: LiveRankBean?) {
        val tvRank = helper.getView<TextView>(R.id.tv_rank)
        val ivRank = helper.getView<ImageView>(R.id.iv_rank)
        // The zero-based holder position decides the rank display. Positions 0 to 2 show im_rank,
        // im_rank_2 and im_rank_3 with the number hidden. From position 3 onward, the image is
        // hidden and the text is the position plus one, so position 3 reads "4".
        val position = helper.position
        when {
            position <= 2 -> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                when (position) {
                    0 -> ivRank.setImageResource(R.drawable.im_rank)
                    1 -> ivRank.setImageResource(R.drawable.im_rank_2)
                    2 -> ivRank.setImageResource(R.drawable.im_rank_3)
                }
            }
            else -> {
                ivRank.visibility = View.GONE
                tvRank.visibility = View.VISIBLE
                tvRank.text = (position + 1).toString()
            }
        }
        helper.setText(R.id.tv_name, bean?.userName)
            .setText(R.id.tv_level, "LV.${bean?.userLevel}")
            .setText(R.id.tv_gold, fragment.getString(R.string.gold_coin, bean?.goldNum))
        ImageLoader.loadFragmentAvatar(
            fragment,
            bean?.userAvatar,
            helper.getView(R.id.iv_avatar)
        )
    }
}
