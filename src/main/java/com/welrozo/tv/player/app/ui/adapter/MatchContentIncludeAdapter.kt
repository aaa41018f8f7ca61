/*
 * Binds one match row: time, short name, a status icon, both team names, logos and scores, and a
 * horizontal nested list of live guides for that match. Each bind builds a fresh GuidesAdapter for
 * the row's RecyclerView and feeds it the match's guides. A click on a guide reaches
 * openLiveActivity, which opens LiveActivity for that room. The fragment passed in supplies the
 * context for image loading, for the nested layout manager and for starting the activity.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchContentBean
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseFragment
import com.dorrivex.baselibrary.utils.RecyclerHelper

/**
 * 赛事内容显示 item 适配器
 */
class MatchContentIncludeAdapter(layoutId: Int, private val baseFragment: BaseFragment<*>) :
        BaseQuickAdapter<MatchContentBean.MatchListsBean.MatchInfosBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: MatchContentBean.MatchListsBean.MatchInfosBean) {

        helper.setText(R.id.txt_match_time, item.matchTime)
                .setText(R.id.txt_match_name, item.matchShortName)
        val iconMatchStatus = helper.getView<ImageView>(R.id.icon_match_status)
        val linLiveHot = helper.getView<LinearLayout>(R.id.lin_live_hot)
        // Rows are recycled, so the heat block is hidden first and only status 1 shows it again;
        // statuses other than 1, 2 and 3 leave the icon as it was.
        linLiveHot.visibility = View.GONE

        //根据赛事状态设置图标，状态1时显示热度
        when (item.status) {
            1 -> {
                linLiveHot.visibility = View.VISIBLE
                iconMatchStatus.setImageResource(R.drawable.ic_live_ing)
            }
            2 -> iconMatchStatus.setImageResource(R.drawable.ic_live_end)
            3 -> iconMatchStatus.setImageResource(R.drawable.ic_live_udate)
        }

        val homeTeam = item.homeTeam
        val homeScore = homeTeam.score
        val awayTeam = item.awayTeam
        val awayScore = awayTeam.score

        //主客队名
        helper.setText(R.id.txt_home_name, homeTeam.teamName)
                .setText(R.id.txt_away_name, awayTeam.teamName)

        //主/客 队logo
        val imgHomeLogo = helper.getView<ImageView>(R.id.img_home_logo)
        ImageLoader.loadImage(baseFragment, homeTeam.teamIcon, imgHomeLogo, 0)

        val imgAwayLogo = helper.getView<ImageView>(R.id.img_away_logo)
        ImageLoader.loadImage(baseFragment, awayTeam.teamIcon, imgAwayLogo, 0)

        helper.setText(R.id.txt_home_score, homeScore.toString())
                .setText(R.id.txt_away_score, awayScore.toString())

        //recyclerView
        val recycler_view = helper.getView<RecyclerView>(R.id.recycler_view)
        val linearLayoutManager = LinearLayoutManager(baseFragment.activity, LinearLayoutManager.HORIZONTAL, false)
        RecyclerHelper.initRecyclerView(recycler_view, linearLayoutManager)
        recycler_view.layoutManager = linearLayoutManager

        // A new adapter is created on every bind, so the click listener set below always belongs
        // to the guides of the current item.
        val guidesAdapter = GuidesAdapter(R.layout.layout_item_guide, baseFragment)
        recycler_view.adapter = guidesAdapter
        val itemList = item.guides
        guidesAdapter.setNewData(itemList)

        guidesAdapter.setOnItemClickListener { adapter, _, position ->
            openLiveActivity(adapter, null, position)

        }
    }

    private fun openLiveActivity(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast relies on the clicked adapter holding the GuidesBean items passed in from
        // item.guides; roomId and matchCutImg travel to LiveActivity as the room_id and room_cover
        // extras.
        val liveData = adapter.getItem(position) as MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean
        val intent = Intent(baseFragment.activity, LiveActivity::class.java)
        intent.putExtra("room_id", liveData.roomId)
        intent.putExtra("room_cover", liveData.matchCutImg)
        baseFragment.startActivity(intent)
    }
}
