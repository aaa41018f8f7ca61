/*
 * Fills each item_have_material_list_child row from one MatchInfo: the league short name, the day
 * and time joined by a space, and the two team names as "home VS away".
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchInfo

//已有素材子列表
class HaveMaterialListChildAdapter :
    BaseQuickAdapter<MatchInfo, BaseViewHolder>(R.layout.item_have_material_list_child) {
    override fun convert(helper: BaseViewHolder, item: MatchInfo) {
        helper.setText(R.id.tv_name, item.matchShortName)
            .setText(R.id.tv_time, "${item.matchDay} ${item.matchTime}")
            .setText(R.id.tv_vs, "${item.teamHomeName} VS ${item.teamAwayName}")
    }

}
