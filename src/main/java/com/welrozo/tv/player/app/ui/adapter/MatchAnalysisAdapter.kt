/*
 * Binds one row of an analysis table: a striped background line, ten text cells, and a pass that
 * hides every cell whose value is null or empty. The steps run in a fixed order: text first, then
 * all ten cells reset to VISIBLE, then the hide checks. Because of this order, the cells'
 * visibility never depends on what a recycled row showed before.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchAnalysisEntity

class MatchAnalysisAdapter(layoutResId: Int) : BaseQuickAdapter<MatchAnalysisEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: MatchAnalysisEntity) {
        // Stripe colour by position: 0 gets colorWhite, other even positions get colorBg and odd
        // ones get colorWhite25. Positions 0, 1, 2 and 3 therefore give colorWhite, colorWhite25,
        // colorBg and colorWhite25.
        helper.getView<View>(R.id.v_line).setBackgroundColor(
                if (helper.layoutPosition == 0) mContext.getColor(R.color.colorWhite) else if (helper.layoutPosition % 2 == 0) mContext.getColor(R.color.colorBg) else mContext.getColor(R.color.colorWhite25)
        )
        // Several ids don't match their field: tv_lose_count shows tie, tv_delount shows loss,
        // tv_core_lose shows point, tv_miss shows rank and tv_space shows winRate.
        helper.setText(R.id.tv_num, item.allScore)
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_match, item.match)
                .setText(R.id.tv_win_count, item.win)
                .setText(R.id.tv_lose_count, item.tie)
                .setText(R.id.tv_delount, item.loss)
                .setText(R.id.tv_core_make, item.makeScore)
                .setText(R.id.tv_core_lose, item.point)
                .setText(R.id.tv_miss, item.rank)
                .setText(R.id.tv_space, item.winRate)
        // Each null or empty field sets its cell to GONE, so the remaining cells close the gap
        // instead of leaving a blank column. All cells are shown first, because a recycled row may
        // still have some GONE from an earlier item.
        for (id in intArrayOf(R.id.tv_num, R.id.tv_name, R.id.tv_match, R.id.tv_win_count, R.id.tv_lose_count,
                R.id.tv_delount, R.id.tv_core_make, R.id.tv_core_lose, R.id.tv_miss, R.id.tv_space)) {
            helper.getView<TextView>(id).visibility = View.VISIBLE
        }
        // allScore is copied to a local so it can be smart cast. The checks below read each
        // property twice instead, asserting non-null with !! after the null test.
        val allScore: String? = item.allScore
        if (allScore == null || allScore.isEmpty()) {
            helper.getView<TextView>(R.id.tv_num).setVisibility(View.GONE)
        }
        if (item.name == null || item.name!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_name).setVisibility(View.GONE)
        }
        if (item.match == null || item.match!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_match).setVisibility(View.GONE)
        }
        if (item.win == null || item.win!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_win_count).setVisibility(View.GONE)
        }
        if (item.tie == null || item.tie!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_lose_count).setVisibility(View.GONE)
        }
        if (item.loss == null || item.loss!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_delount).setVisibility(View.GONE)
        }
        if (item.makeScore == null || item.makeScore!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_core_make).setVisibility(View.GONE)
        }
        if (item.point == null || item.point!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_core_lose).setVisibility(View.GONE)
        }
        if (item.rank == null || item.rank!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_miss).setVisibility(View.GONE)
        }
        if (item.winRate == null || item.winRate!!.isEmpty()) {
            helper.getView<TextView>(R.id.tv_space).setVisibility(View.GONE)
        }
    }
}
