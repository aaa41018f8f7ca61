/*
 * Uses the same bar layout as MatchTeamAdapter, but the values arrive as strings in GameStat. The
 * text is shown as given and then parsed to Int for the widths, with the left bar following the
 * away value and the right bar the home value.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.GameStat

/**
 * 赛事battle适配器
 */
class MatchTechAdapter(layoutId: Int) : BaseQuickAdapter<GameStat, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: GameStat) {
        val viewRightProgress = helper.getView<View>(R.id.view_right_bg)
        val viewLeftProgress = helper.getView<View>(R.id.view_left_bg)
        helper.setText(R.id.txt_match_name, item.statName)
                .setText(R.id.txt_home_score, item.statHome)
                .setText(R.id.txt_away_score, item.statAway)

        // Both strings must parse as integers; a null one counts as 0, which sends the widths
        // through the zero branch below.
        val awayValue = item.statAway?.toInt() ?: 0
        val homeValue = item.statHome?.toInt() ?: 0

        val lpLeft = viewLeftProgress.layoutParams
        val lpRight = viewRightProgress.layoutParams

        //按主客数值设置两侧进度条宽度
        val minValue = Math.min(awayValue, homeValue)
        if (minValue != 0) {
            // Home 8 and away 2 give a ratio of 4.0, so left is 180 and right is 720.
            val temp = Math.max(awayValue, homeValue).toFloat() / minValue
            if (awayValue > homeValue) {
                lpLeft.width = (180 * temp).toInt()
                lpRight.width = 180
            } else {
                lpLeft.width = 180
                lpRight.width = (180 * temp).toInt()
            }
        } else {
            if (awayValue > homeValue) {
                // Values 0 to 9 add 10 per unit, 10 to 20 add 5 and larger ones add 1, so 12
                // against 0 gives 150 on that side and 90 on the other.
                lpLeft.width = when (awayValue) {
                    in 0..9 -> 90 + awayValue*10
                    in 10..20 -> 90 + awayValue*5
                    else -> 90 + awayValue
                }
                lpRight.width = 90
            } else {
                lpRight.width = when (homeValue) {
                    in 0..9 -> 90 + homeValue*10
                    in 10..20 -> 90 + homeValue*5
                    else -> 90 + homeValue
                }
                lpLeft.width = 90
            }
        }
    }
}
