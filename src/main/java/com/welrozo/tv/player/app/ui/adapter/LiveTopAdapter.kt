/*
 * Binds one match card: it picks a day label, loads both team icons, then switches the card
 * between a score layout and a reminder layout by item.status. Each bind first resets the shared
 * views to the reminder layout, because recycled rows keep whatever the last item set. Status 1
 * shows scores and up to three guide avatars. Status 2 shows a reminder icon whose click posts a
 * SubscribeEvent on the default EventBus. Team names are shortened last, with a length limit that
 * the status branch chose.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchContentBean
import com.welrozo.tv.player.app.event.SubscribeEvent
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.TimeUtils
import com.dorrivex.baselibrary.base.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * Binds one match card in the top strip. Every image load passes baseFragment to ImageLoader.
 */
class LiveTopAdapter(layoutResId: Int, private val baseFragment: BaseFragment<*>) :
        BaseQuickAdapter<MatchContentBean.MatchListsBean.MatchInfosBean, BaseViewHolder>(layoutResId) {

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(helper: BaseViewHolder, item: MatchContentBean.MatchListsBean.MatchInfosBean) {

        // The label comes from an equality test between the current date string and
        // getMatchTime(), so any match time that differs, whatever day it is, gets the second
        // label.
        val tagJinRi = if (TimeUtils.getCurrentDate() == item.getMatchTime()) "今天" else "明天"

        val awayTeamInfo: MatchContentBean.MatchListsBean.MatchInfosBean.AwayTeamBean = item.awayTeam
        val homeTeamInfo: MatchContentBean.MatchListsBean.MatchInfosBean.HomeTeamBean = item.homeTeam

        //队标
        ImageLoader.loadImageWithPlaceholder(baseFragment, homeTeamInfo.teamIcon, helper.getView(R.id.ivHomeIcon), R.mipmap.ic_def_icon_match)
        ImageLoader.loadImageWithPlaceholder(baseFragment, awayTeamInfo.teamIcon, helper.getView(R.id.ivAwayIcon), R.mipmap.ic_def_icon_match)

        val ivReminderStatus = helper.getView<ImageView>(R.id.ivReminderStatus)
        val llGuidLayout = helper.getView<LinearLayout>(R.id.llGuidLayout)
        val llScoreLayout = helper.getView<LinearLayout>(R.id.llScoreLayout)
        val tvAwayScore = helper.getView<TextView>(R.id.tvAwayScore)
        val tvHomeScore = helper.getView<TextView>(R.id.tvHomeScore)

        // Default layout for every bind: scores hidden, guide row and reminder shown. Status 1
        // overrides these; any status other than 1 or 2 keeps them and sets no reminder image or
        // click handler.
        llScoreLayout.visibility = View.GONE
        tvAwayScore.visibility = View.GONE
        tvHomeScore.visibility = View.GONE

        llGuidLayout.visibility = View.VISIBLE
        ivReminderStatus.visibility = View.VISIBLE

        // Number of name characters kept before "..." is added: 4 by default, 6 for status 1. With
        // "ABCDEFG", 4 gives "ABCD..." and 6 gives "ABCDEF...".
        var threeNameLength = 4
        when (item.status) {
            1 -> {

                ivReminderStatus.visibility = View.GONE
                llGuidLayout.visibility = View.GONE

                llScoreLayout.visibility = View.VISIBLE
                tvAwayScore.visibility = View.VISIBLE
                tvHomeScore.visibility = View.VISIBLE
                tvHomeScore.text = item.homeScore.toString()
                tvAwayScore.text = item.awayScore.toString()

                val guid1 = helper.getView<ImageView>(R.id.guid1)
                val guid2 = helper.getView<ImageView>(R.id.guid2)
                val guid3 = helper.getView<ImageView>(R.id.guid3)

                // All three avatar slots start visible, and the size branch below hides unused
                // ones with INVISIBLE, which keeps their space so the filled slots stay in place.
                // A list longer than three matches no branch, so all three stay visible without a
                // new load.
                guid1.visibility = View.VISIBLE
                guid2.visibility = View.VISIBLE
                guid3.visibility = View.VISIBLE

                val array = item.guides
                if (array != null && !array.isEmpty()) {
                    when (array.size) {
                        1 -> {
                            ImageLoader.loadImage(baseFragment, array[0].avatar, guid1)
                            guid2.visibility = View.INVISIBLE
                            guid3.visibility = View.INVISIBLE
                        }
                        2 -> {
                            ImageLoader.loadImage(baseFragment, array[0].avatar, guid1)
                            ImageLoader.loadImage(baseFragment, array[1].avatar, guid2)
                            guid3.visibility = View.INVISIBLE
                        }
                        3 -> {
                            ImageLoader.loadImage(baseFragment, array[0].avatar, guid1)
                            ImageLoader.loadImage(baseFragment, array[1].avatar, guid2)
                            ImageLoader.loadImage(baseFragment, array[2].avatar, guid3)
                        }
                    }
                } else {
                    guid1.visibility = View.INVISIBLE
                    guid2.visibility = View.INVISIBLE
                    guid3.visibility = View.INVISIBLE
                }

                threeNameLength = 6
            }
            2 -> {

                llGuidLayout.visibility = View.VISIBLE
                ivReminderStatus.visibility = View.VISIBLE

                // The icon shows the current isSubscribe value. Nothing in this adapter changes
                // that value or the icon after a click, so the icon only changes when the row is
                // bound again.
                ivReminderStatus.setImageResource(if (item.isSubscribe) R.mipmap.board_reminded_disabled else R.mipmap.board_remind_match)

                // throttled click listener that toggles the subscription
                ivReminderStatus.onSingleClick {

                    // The event carries the match id, the requested new state and the
                    // SUBSCRIBE_TOP tag. The new state is the negation of isSubscribe as read when
                    // clicked, from the item captured at bind time.
                    EventBus.getDefault()
                            .post(SubscribeEvent(
                                    item.getId(), !item.isSubscribe,
                                    "SUBSCRIBE_TOP"
                            ))
                }
            }
        }

        var homeTeamName = homeTeamInfo.teamName
        // teamName is read with length, so it must be non-null. A name whose length equals the
        // limit is kept whole.
        homeTeamName = if (homeTeamName.length > threeNameLength) homeTeamName.subSequence(0, threeNameLength).toString() + "..." else homeTeamName

        var awayTeamName = awayTeamInfo.teamName
        awayTeamName = if (awayTeamName.length > threeNameLength) awayTeamName.subSequence(0, threeNameLength).toString() + "..." else awayTeamName

        helper.setText(R.id.tvAwayStatus, tagJinRi)
                .setText(R.id.tvTime, item.getMatchTime())
                .setText(R.id.tv_name, item.matchShortName)
                .setText(R.id.tvHomeName, homeTeamName)
                .setText(R.id.tvAwayName, awayTeamName)
    }
}
