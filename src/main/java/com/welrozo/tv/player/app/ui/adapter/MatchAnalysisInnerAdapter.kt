/*
 * Binds one row of the nested match list with a striped line and five text cells.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchAnalysisDataEntity

class MatchAnalysisInnerAdapter(layoutResId: Int) : BaseQuickAdapter<MatchAnalysisDataEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: MatchAnalysisDataEntity) {
        // layoutPosition counts the header that MatchAnalysisDataAdapter adds, so the first data
        // row is position 1 and gets colorWhite25.
        helper.getView<View>(R.id.v_line).setBackgroundColor(if (helper.layoutPosition % 2 == 0) mContext.getColor(R.color.colorBg) else mContext.getColor(R.color.colorWhite25))
        // tv_position shows the field value.
        helper.setText(R.id.tv_match, item.match)
                .setText(R.id.tv_date, item.date)
                .setText(R.id.tv_position, item.field)
                .setText(R.id.tv_score, item.score)
                .setText(R.id.tv_opponent, item.opponent)
    }
}
