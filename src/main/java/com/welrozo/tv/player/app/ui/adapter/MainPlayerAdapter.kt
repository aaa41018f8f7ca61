/*
 * Fills one row of a player statistics table from a PlayerListEntity, turning each number into
 * text; the adapter keeps no state of its own.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.PlayerListEntity

class MainPlayerAdapter(layoutResId: Int) : BaseQuickAdapter<PlayerListEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, playerListsBean: PlayerListEntity) {
        // isFirst 0 shows the first label and any other value shows the second. The three shot
        // columns join two counts with a dash, so shootNum 5 and shots 12 give "5-12". Some ids
        // differ from their fields: tv_drop shows blocks and tv_fault shows error.
        helper.setText(R.id.tv_is_first, if (playerListsBean.isFirst == 0) "否" else "是")
                .setText(R.id.tv_name, playerListsBean.playerName)
                .setText(R.id.tv_time_court, playerListsBean.playingTime.toString())
                .setText(R.id.tv_score, playerListsBean.score.toString())
                .setText(R.id.tv_board, playerListsBean.totalBoards.toString())
                .setText(R.id.tv_shot, playerListsBean.shootNum.toString() + "-" + playerListsBean.shots)
                .setText(R.id.tv_3pointer, playerListsBean.threeShotNum.toString() + "-" + playerListsBean.threeShots)
                .setText(R.id.tv_free_throw, playerListsBean.freeThrowNum.toString() + "-" + playerListsBean.freeThrows)
                .setText(R.id.tv_assist, playerListsBean.assists.toString())
                .setText(R.id.tv_steal, playerListsBean.steals.toString())
                .setText(R.id.tv_drop, playerListsBean.blocks.toString())
                .setText(R.id.tv_fault, playerListsBean.error.toString())
                .setText(R.id.tv_foul, playerListsBean.foul.toString())
    }
}
