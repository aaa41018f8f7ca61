/*
 * Binds schedule entries to item_select_match_event rows showing the league, time, both team names
 * and logos, and the home, draw and away odds.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MaterialScheduleItemEntity
import com.welrozo.tv.player.app.utils.ImageLoader

//已有素材赛事
class HaveMaterialMatchAdapter :
    BaseQuickAdapter<MaterialScheduleItemEntity, BaseViewHolder>(R.layout.item_select_match_event) {

    override fun convert(helper: BaseViewHolder, item: MaterialScheduleItemEntity) {
        helper.setText(R.id.tv_match, item.matchShortName)
            .setText(R.id.tv_time, item.matchTime)
            .setText(R.id.tv_home_team, item.homeName)
            .setText(R.id.tv_away_team, item.awayName)
            .setText(R.id.bs_home_team, item.homeOdds ?: "0")
            .setText(R.id.bs_away_team, item.awayOdds ?: "0")
            .setText(R.id.bs_equal, item.flatOdds ?: "0")
        ImageLoader.loadLogo(helper.itemView, item.homeLogo, helper.getView(R.id.iv_home_team_logo))
        ImageLoader.loadLogo(helper.itemView, item.awayLogo, helper.getView(R.id.iv_away_team_logo))
    }
}
