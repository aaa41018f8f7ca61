/*
 * Draws one statistic with the home and away values as text and two bars whose pixel widths
 * compare them. The view_left_bg bar is sized from the away value and the view_right_bg bar from
 * the home value.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchTeamBean

/**
 * 赛事battle适配器
 */
class MatchTeamAdapter(layoutId: Int) : BaseQuickAdapter<MatchTeamBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: MatchTeamBean) {

        val viewRightProgress = helper.getView<View>(R.id.view_right_bg)
        val viewLeftProgress = helper.getView<View>(R.id.view_left_bg)

        helper.setText(R.id.txt_match_name, item.name)
                .setText(R.id.txt_home_score, item.homeValue.toString())
                .setText(R.id.txt_away_score, item.awayValue.toString())

        val lpLeft = viewLeftProgress.layoutParams
        val lpRight = viewRightProgress.layoutParams

        //按主客数值设置两侧进度条宽度
        val awayValue = item.awayValue
        val homeValue = item.homeValue
        // With both values nonzero, the smaller side gets 180 and the larger gets 180 times their
        // ratio: away 6 and home 3 give a ratio of 2.0, so left 360 and right 180, while equal
        // values give 180 each.
        val minValue = Math.min(awayValue, homeValue)
        if (minValue != 0) {
            val temp = Math.max(awayValue, homeValue).toFloat() / minValue
            if (awayValue > homeValue) {
                lpLeft.width = (180 * temp).toInt()
                lpRight.width = 180
            } else {
                lpLeft.width = 180
                lpRight.width = (180 * temp).toInt()
            }
        } else {
            // If either value is 0, the other side grows from a base of 90 by steps that shrink as
            // the value rises: away 5 against home 0 gives left 140 and right 90, and both 0 gives
            // 90 each.
            if (awayValue > homeValue) {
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
