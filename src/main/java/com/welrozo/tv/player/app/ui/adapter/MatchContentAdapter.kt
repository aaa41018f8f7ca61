/*
 * Binds one date group of a match list: a day label from the match date, and a nested list of that
 * day's matches driven by MatchContentIncludeAdapter. Tapping a nested match reads it from the
 * inner adapter by position. It then starts NewMatchDetailActivity from baseFragment, passing the
 * match id and sport type.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchContentBean
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.utils.TimeUtils
import com.dorrivex.baselibrary.base.BaseFragment
import com.dorrivex.baselibrary.utils.RecyclerHelper

/**
 * convert reads baseFragment, which the screen showing the list hands in.
 */
class MatchContentAdapter(layoutResId: Int, private val baseFragment: BaseFragment<*>) : BaseQuickAdapter<MatchContentBean.MatchListsBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: MatchContentBean.MatchListsBean) {

        val date = TimeUtils.getDayOffset(item.matchTime)

        // Offsets -2 to 3 get their own label. Any other offset, such as -5 or 7, shows the date.
        val dateStr = when (date) {
            -2 -> "前天"
            -1 -> "昨天"
            0 -> "今天"
            1 -> "明天"
            2 -> "后天"
            3 -> "大后天"
            else -> item.matchTime
        }
        helper.setText(R.id.tvDate, dateStr)

        val infoRyView = helper.getView<RecyclerView>(R.id.infoRyView)

        // A new inner adapter is made on each bind, and setNewData below fills it with this
        // group's matchInfos.
        val innerAdapter = MatchContentIncludeAdapter(R.layout.item_list_index_match, baseFragment)
        val layoutManager = LinearLayoutManager(baseFragment.activity)
        RecyclerHelper.initRecyclerView(infoRyView, layoutManager)
        // The reused RecyclerView keeps its decorations, so the divider is added only once.
        // activity!! throws if the fragment is not attached.
        if (infoRyView.itemDecorationCount == 0) {
            RecyclerHelper.addDivider(baseFragment.activity!!, infoRyView, R.color.colorDivider, 1, 1)
        }

        infoRyView.layoutManager = layoutManager
        infoRyView.adapter = innerAdapter

        innerAdapter.setNewData(item.matchInfos)
        innerAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as MatchContentBean.MatchListsBean.MatchInfosBean?
            val intent = Intent(baseFragment.activity, NewMatchDetailActivity::class.java)
            // The item at the clicked position must be non-null, or bean!! throws. The id goes
            // under match_bean_id and the sport type under sport_type.
            intent.putExtra("match_bean_id", bean!!.getId())
            intent.putExtra("sport_type", bean.sportsType)
            baseFragment.startActivity(intent)
        }
    }
}
