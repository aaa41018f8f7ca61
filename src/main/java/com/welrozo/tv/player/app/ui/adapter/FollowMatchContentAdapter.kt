/*
 * Binds followed-match entries to item_match rows: subscribe toggle, kick-off time, half-time and
 * corner scores, league tag, status, and both teams with icons and scores. Tapping the subscribe
 * icon only posts a SubscribeEvent on the default EventBus. The icon image changes only when the
 * row is bound again from updated data.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.SubscribeEvent
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.utils.ImageLoader
import org.greenrobot.eventbus.EventBus

//关注赛事item的内容
class FollowMatchContentAdapter : BaseQuickAdapter<MatchInfoEntity, BaseViewHolder>(R.layout.item_match) {

    /**
     * The event carries the match id, the negated subscribe flag, the fixed "SUBSCRIBE_FOLLOW" tag
     * and the row's current layout position. A null subscribe counts as false, so it requests
     * true.
     */
    private fun onSubscribeClick(item: MatchInfoEntity, helper: BaseViewHolder, view: View) {
        EventBus.getDefault().post(
            SubscribeEvent(
                item.id,
                !(item.subscribe ?: false), "SUBSCRIBE_FOLLOW",
                helper.layoutPosition
            )
        )
    }

    override fun convert(helper: BaseViewHolder, item: MatchInfoEntity) {
        helper.getView<ImageView>(R.id.iv_subscribe).apply {
            this.setImageResource(
                if (item.subscribe == true) R.drawable.selection_btn_collection_selected
                else R.drawable.selection_btn_collection_unselected
            )
            // The click listener is replaced on each bind, so it always refers to the item and
            // holder of the latest bind.
            this.onSingleClick {
                onSubscribeClick(item, helper, it)
            }
        }
        // Scores arrive as "home:away" text, so "2:1" splits into [2, 1]. An empty string splits
        // to [""], which the size-1 branch below turns into [0, 0]. A lone "3" becomes [3, 0].
        var half = item.halftimeScore?.trim()?.split(":")
        var cornerKick = item.cornerKick?.split(":")
        if (half?.isEmpty() == true) {
            Log.e("matchInfo", "half 0 $half")
            half = listOf("0", "0")
        }
        if (half?.size == 1) {
            Log.e("matchInfo", "half 1 $half")
            half = listOf(if (half[0].isEmpty()) "0" else half[0], "0")
        }
        if (cornerKick?.isEmpty() == true) {
            Log.e("matchInfo", "cornerKick 0 $cornerKick")
            cornerKick = listOf("0", "0")
        }
        if (cornerKick?.size == 1) {
            Log.e("matchInfo", "cornerKick 1 $cornerKick")
            cornerKick = listOf(if (cornerKick[0].isEmpty()) "0" else cornerKick[0], "0")
        }
        // The score line reads like "半：2-1  角：5-3". A null halftimeScore or cornerKick leaves its
        // list null, and both of its numbers then print as 0.
        helper.setText(R.id.tv_time, "${item.matchDate} ${item.matchTime}")
            .setText(
                R.id.tv_half_cuba,
                "半：${half?.get(0)?.trim() ?: 0}-${half?.get(1)?.trim() ?: 0}  角：${cornerKick?.get(
                    0
                ) ?: 0}-${cornerKick?.get(1) ?: 0}"
            )
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.matchShortName
        // Color.parseColor throws IllegalArgumentException on text it cannot parse. When
        // sportsColor is null or empty, the background keeps whatever the recycled view had.
        if (!item.sportsColor.isNullOrEmpty())
            tvName.setBackgroundColor(Color.parseColor(item.sportsColor))
        // Status 2 shows startedTime, or "0" when it is null. Status 3 shows 完, and any other
        // value shows 未.
        helper.getView<TextView>(R.id.tv_status).text = when (item.status) {
            2 -> item.startedTime?.toString() ?: "0"
            3 -> "完"
            else -> "未"
        }
        val homeTeam = item.homeTeam
        val awayTeam = item.awayTeam
        helper.setText(R.id.tv_home_team, homeTeam?.teamName)
            .setText(R.id.tv_away_team, awayTeam?.teamName)
        ImageLoader.loadImage(
            helper.itemView,
            homeTeam?.teamIcon,
            helper.getView(R.id.iv_home_team),
            R.drawable.icon_home_empty
        )
        ImageLoader.loadImage(
            helper.itemView,
            awayTeam?.teamIcon,
            helper.getView(R.id.iv_away_team),
            R.drawable.icon_home_empty
        )
        // A missing team or score shows as 0.
        helper.setText(R.id.tv_home_score, (homeTeam?.score ?: 0).toString())
            .setText(R.id.tv_away_score, (awayTeam?.score ?: 0).toString())
    }
}
