/*
 * Binds one team's row in a period score table: four period scores, overtime, total and team name,
 * with a dash for each null value.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchTopItemEntity

/**
 * 赛事battle适配器
 */
class MatchTeamTopAdapter(layoutId: Int) : BaseQuickAdapter<MatchTopItemEntity, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: MatchTopItemEntity) {
        val viewTopBg = helper.getView<View>(R.id.view_top_bg)
        // Type 1 uses bg_layout_item_1 and every other value uses bg_layout_item_2, so the
        // background is set again on each bind of a recycled row.
        if (item.type == 1) {
            viewTopBg.background = mContext.getDrawable(R.drawable.bg_layout_item_1)
        } else {
            viewTopBg.background = mContext.getDrawable(R.drawable.bg_layout_item_2)
        }

        helper.setText(R.id.txt_first, item.firstMatch ?: "-")
                .setText(R.id.txt_second, item.secondMatch ?: "-")
                .setText(R.id.txt_third, item.thirdMatch ?: "-")
                .setText(R.id.txt_fourth, item.fourthMatch ?: "-")
                .setText(R.id.txt_ot_round, item.oTMatch ?: "-")
                .setText(R.id.txt_round_score, item.totalMatch ?: "-")
                .setText(R.id.txt_match_name, item.teamName ?: "-")
    }
}
