/*
 * Binds one match row: subscription toggle, match time, halftime and corner scores, league name
 * and color, a status label, and both teams' names, icons and scores. Tapping the toggle only
 * posts a SubscribeEvent on the default EventBus, carrying the flipped state and the adapter's
 * sourceType. The icon is set from item.subscribe, so it changes only when the row is bound again
 * with updated data.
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

class NewMatchContentAdapter(private val sourceType: Int = 0) : BaseQuickAdapter<MatchInfoEntity, BaseViewHolder>(R.layout.item_new_match_content) {

    override fun convert(helper: BaseViewHolder, item: MatchInfoEntity) {
        helper.getView<ImageView>(R.id.iv_select).run {
            // A null subscribe counts as not subscribed, both for this icon and for the event,
            // which then asks for true.
            setImageResource(if (item.subscribe == true) R.drawable.icon_new_match_selected else R.drawable.icon_new_match_noselect)
            // 防重复点击
            onSingleClick { _: View ->
                EventBus.getDefault().post(SubscribeEvent(item.id, !(item.subscribe ?: false), "SUBSCRIBE_MATCH", sourceType, item.sportsType ?: 0))
            }
        }

        // Scores arrive as "a:b" strings, so "2:1" splits to ["2", "1"]. A null string leaves the
        // list null, and the text below then prints 0 for both sides.
        var mapHalf = item.halftimeScore?.trim()?.split(":")
        var mapCorner = item.cornerKick?.split(":")

        if (mapHalf?.size == 0) {
            Log.e("matchInfo", "half 0 $mapHalf")
            mapHalf = listOf("0", "0")
        }

        // A string without a colon gives one part, so "3" becomes ["3", "0"] and an empty string
        // becomes ["0", "0"]. Any parts after the second are ignored.
        if (mapHalf?.size == 1) {
            Log.e("matchInfo", "half 1 $mapHalf")
            mapHalf = listOf(if (mapHalf[0].isEmpty()) {
                "0"
            } else {
                mapHalf[0]
            }, "0")
        }

        if (mapCorner?.size == 0) {
            Log.e("matchInfo", "cornerKick 0 $mapCorner")
            mapCorner = listOf("0", "0")
        }

        // Corners are padded the same way, but the corner string is not trimmed before splitting
        // and its parts are not trimmed when shown.
        if (mapCorner?.size == 1) {
            Log.e("matchInfo", "cornerKick 1 $mapCorner")
            mapCorner = listOf(if (mapCorner[0].isEmpty()) {
                "0"
            } else {
                mapCorner[0]
            }, "0")
        }
        helper.apply {
            // Produces text such as "半：1-0  角：5-3", with two spaces between the halftime part and
            // the corner part.
            setText(R.id.tv_time, item.matchTime)
                    .setText(R.id.tv_times_score, "半：${mapHalf?.get(0)?.trim() ?: 0}-${mapHalf?.get(1)?.trim() ?: 0}  角：${mapCorner?.get(0) ?: 0}-${mapCorner?.get(1) ?: 0}")
                    .getView<TextView>(R.id.tv_name).run {
                        text = item.matchShortName
                        if (!item.sportsColor.isNullOrEmpty())
                            setBackgroundColor(Color.parseColor(item.sportsColor))
                    }

            // Status 2 shows startedTime, or 0 when it is null. Status 3 shows "完", and 1 or any
            // other value shows "未".
            helper.getView<TextView>(R.id.tv_match_status).text = when (item.status) {
                1 -> "未"
                2 -> (item.startedTime ?: 0).toString()
                3 -> "完"
                else -> "未"
            }
        }

        val home = item.homeTeam
        val away = item.awayTeam

        helper.setText(R.id.tv_home_name, home?.teamName)
                .setText(R.id.tv_guest_name, away?.teamName)
        ImageLoader.loadImage(helper.itemView, home?.teamIcon, helper.getView(R.id.iv_home_icon), R.drawable.default_defaut_team_icon)
        ImageLoader.loadImage(helper.itemView, away?.teamIcon, helper.getView(R.id.iv_guest_icon), R.drawable.default_defaut_team_icon)

        // A null team gives a null name and a score of 0.
        helper.setText(R.id.tv_home_score, "${home?.score ?: 0}")
                .setText(R.id.tv_guest_score, "${away?.score ?: 0}")
    }

}
