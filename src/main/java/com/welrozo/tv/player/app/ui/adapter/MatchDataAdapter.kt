/*
 * Renders one timeline event of a match: the minute, then a team name and score placed on the left
 * side, the right side or both, chosen by the item's type. getEventIcon turns the event name into
 * a drawable id, and an icon block is shown only when that id is nonzero.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchDataGoalEntity

/**
 *   @desc : 比赛数据适配器
 */
class MatchDataAdapter(layoutId: Int) : BaseQuickAdapter<MatchDataGoalEntity, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: MatchDataGoalEntity) {
        val flLeftGoal = helper.getView<RelativeLayout>(R.id.fl_left_goal)
        val flRightGoal = helper.getView<RelativeLayout>(R.id.fl_right_goal)
        val iconLeftGoal = helper.getView<ImageView>(R.id.icon_left_goal)
        val iconRightGoal = helper.getView<ImageView>(R.id.icon_right_goal)
        val linLeftEvent = helper.getView<LinearLayout>(R.id.lin_left_event)
        val linRightEvent = helper.getView<LinearLayout>(R.id.lin_right_event)

        // All four blocks start INVISIBLE, keeping their space, so a recycled row never shows the
        // previous event's side; only the branch for the item's type makes any of them visible,
        // and a type outside 0, 1 and 2 shows just the minute.
        linLeftEvent.visibility = View.INVISIBLE
        linRightEvent.visibility = View.INVISIBLE
        flLeftGoal.visibility = View.INVISIBLE
        flRightGoal.visibility = View.INVISIBLE

        // A minute of 45 is shown as 45'.
        helper.setText(R.id.txt_match_time, item.minutes.toString() + "\'")
        when (item.type) {
            // Type 0 fills both sides with the same name and score; type 1 uses only the left side
            // and type 2 only the right.
            0 -> {
                flLeftGoal.visibility = View.VISIBLE
                flRightGoal.visibility = View.VISIBLE

                if (getEventIcon(item.eventName) != 0) {
                    linRightEvent.visibility = View.VISIBLE
                    linLeftEvent.visibility = View.VISIBLE

                    iconLeftGoal.setImageResource(getEventIcon(item.eventName))
                    iconRightGoal.setImageResource(getEventIcon(item.eventName))
                }
                helper.setText(R.id.txt_left_team, item.name)
                        .setText(R.id.txt_left_time, item.score)
                        .setText(R.id.txt_right_team, item.name)
                        .setText(R.id.txt_right_time, item.score)
            }

            1 -> {
                flLeftGoal.visibility = View.VISIBLE
                if (getEventIcon(item.eventName) != 0) {
                    linLeftEvent.visibility = View.VISIBLE
                    iconLeftGoal.setImageResource(getEventIcon(item.eventName))
                }
                helper.setText(R.id.txt_left_team, item.name)
                        .setText(R.id.txt_left_time, item.score)
            }

            2 -> {
                flRightGoal.visibility = View.VISIBLE
                if (getEventIcon(item.eventName) != 0) {
                    linRightEvent.visibility = View.VISIBLE
                    iconRightGoal.setImageResource(getEventIcon(item.eventName))
                }

                helper.setText(R.id.txt_right_team, item.name)
                        .setText(R.id.txt_right_time, item.score)
            }
        }
    }

    //根据事件名称获取图标
    private fun getEventIcon(eventName: String?): Int {
        // Exact names map to fixed drawables, and anything else, including null, gives 0, which
        // convert reads as no icon; the substring checks that follow then override that result,
        // with the first match among them winning.
        var icon: Int = when (eventName) {
            "乌龙球" -> R.drawable.ic_determine_goal
            "点球命中" -> R.drawable.ic_penalty_goal
            "替补登场" -> R.drawable.ic_into
            "替换下场" -> R.drawable.ic_down
            "得到一张黄牌" -> R.drawable.ic_yellow
            "红牌" -> R.drawable.ic_red
            "射失点球" -> R.drawable.ic_loss_goal
            "两黄一红" -> R.drawable.ic_two_yellow_one_red
            else -> 0
        }
        when {
            (eventName?.contains("助攻") == true) -> icon = R.drawable.ic_goal
            (eventName?.contains("进球") == true) -> icon = R.drawable.ic_goal_goal
            (eventName?.contains("得分") == true) -> icon = R.drawable.ic_goal_goal
        }
        // For example, a name containing both 助攻 and 进球 ends as ic_goal, and a name containing 得分
        // with no exact match ends as ic_goal_goal rather than 0.
        return icon
    }
}
