/*
 * Binds one team's recent-record card. The record line "name : win tie lost" is coloured with
 * three spans whose offsets come from the helpers winSpanStart, winSpanEnd and tieSpanEnd, each
 * built on the one before. Every bind also inflates a fresh header with team logos and attaches
 * it, with a new MatchAnalysisInnerAdapter, to the card's nested list, whose rows come from
 * competitionData. The logo URLs and fragment stay fixed per adapter. Which logos load depends on
 * the row position, and position 0 is drawn as a header card instead of the content layout.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.app.App
import com.welrozo.tv.player.app.bean.MatchAnalysisDataEntity
import com.welrozo.tv.player.app.bean.MatchRecentDto
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.utils.RecyclerHelper
import java.util.ArrayList

class MatchAnalysisDataAdapter(layoutResId: Int, private val firstLogoUrl: String?, private val secondLogoUrl: String?, val fragment: Fragment) : BaseQuickAdapter<MatchRecentDto, BaseViewHolder>(layoutResId) {
    /**
     * The win span starts after the name and the " : " separator. Name "AB" gives start 5. A null
     * part is written as "null" in the record text, so the offsets count it that way.
     */
    private fun winSpanStart(dao: MatchRecentDto): Int {
        return "${dao.teamRecordName}".length + 3
    }

    private fun winSpanEnd(dao: MatchRecentDto): Int {
        // The span covers the win text plus the following space. Name "AB" and win "3" give 5 + 1
        // + 1 = 7.
        return "${dao.teamRecordWin}".length + winSpanStart(dao) + 1
    }

    /**
     * The tie span covers the tie text and the space after it. Name "AB", win "3" and tie "1" give
     * 1 + 7 + 1 = 9, so in "AB : 3 1 2" the spans are [5,7), [7,9) and [9,10).
     */
    private fun tieSpanEnd(dao: MatchRecentDto): Int {
        return "${dao.teamRecordTie}".length + winSpanEnd(dao) + 1
    }

    override fun convert(helper: BaseViewHolder, item: MatchRecentDto) {
        val contentLayout = helper.getView<LinearLayout>(R.id.contentLayout)
        val recordLayout = helper.getView<LinearLayout>(R.id.recordLayout)
        // The record layout is hidden and the content shown on every bind, since a recycled row
        // may come from position 0, which hides both.
        recordLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        val txRecord = helper.getView<TextView>(R.id.txRecord)
        // The span helpers assume exactly this layout, a three-character " : " and single spaces.
        // Changing a separator here without changing them shifts every colour.
        val recordTxt = item.teamRecordName + " : " + item.teamRecordWin + " " + item.teamRecordTie + " " + item.teamRecordLost
        val ssb = SpannableStringBuilder(recordTxt)
        ssb.setSpan(ForegroundColorSpan(App.instance().resources.getColor(R.color.textWin)), winSpanStart(item), winSpanEnd(item),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(App.instance().resources.getColor(R.color.textTie)), winSpanEnd(item), tieSpanEnd(item),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(App.instance().resources.getColor(R.color.textLose)), tieSpanEnd(item), recordTxt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        txRecord.setText(ssb)
        // A new header view is inflated on each bind and goes to a new inner adapter, so no header
        // state carries over between rows.
        val v = View.inflate(fragment.requireContext(), R.layout.item_match_analysis_strange_header, null)
        val ivFirstLogo = v.findViewById<ImageView>(R.id.ivFirstLogo)
        val ivSecondLogo = v.findViewById<ImageView>(R.id.ivSecondLogo)
        val recordStatusTitle = v.findViewById<TextView>(R.id.tv_opponent)
        val recordStatusTitle_ = v.findViewById<LinearLayout>(R.id.recordStatusTitle_)
        recordStatusTitle_.visibility = View.GONE
        recordStatusTitle.visibility = View.VISIBLE
        // Position 1 loads the first logo and position 2 loads the second logo, both into the
        // ivFirstLogo slot; later positions load no logo.
        when (helper.layoutPosition) {
            0 -> {
                recordLayout.visibility = View.GONE
                contentLayout.visibility = View.GONE
                val ivHome = helper.getView<ImageView>(R.id.ivHome)
                val ivAway = helper.getView<ImageView>(R.id.ivAway)
                val headerTitle = helper.getView<TextView>(R.id.headerTitle)
                headerTitle.text = ssb

                //队标
                ImageLoader.loadImage(fragment, firstLogoUrl, ivHome)
                ImageLoader.loadImage(fragment, firstLogoUrl, ivFirstLogo)
                ImageLoader.loadImage(fragment, secondLogoUrl, ivAway)
                ImageLoader.loadImage(fragment, secondLogoUrl, ivSecondLogo)
                recordStatusTitle_.visibility = View.GONE
                recordStatusTitle.visibility = View.VISIBLE
            }
            1 -> ImageLoader.loadImage(fragment, firstLogoUrl, ivFirstLogo)
            2 -> ImageLoader.loadImage(fragment, secondLogoUrl, ivFirstLogo)
        }
        val rclInnerList = helper.getView<RecyclerView>(R.id.rclInnerList)
        rclInnerList.layoutManager = LinearLayoutManager(fragment.requireContext())
        val rcAdapter = MatchAnalysisInnerAdapter(R.layout.item_list_match_analysis_data_child)
        // The RecyclerView is reused across binds and keeps its decorations, so the divider is
        // added only while none exists yet.
        if (rclInnerList.itemDecorationCount == 0) {
            RecyclerHelper.addDivider(fragment.requireActivity(), rclInnerList, R.color.colorDivider, 1f)
        }
        rclInnerList.adapter = rcAdapter
        rcAdapter.addHeaderView(v)
        // competitionData must be null or an ArrayList at runtime, or this cast throws.
        rcAdapter.setNewData(toAnalysisEntities(item.competitionData as ArrayList<ArrayList<String>>?))
    }

    /**
     * A null list gives an empty result, and rows with other than five strings are dropped. So
     * [a,b,c,d,e] becomes one entity built in index order, while a four-string row is skipped.
     */
    private fun toAnalysisEntities(list: ArrayList<ArrayList<String>>?): List<MatchAnalysisDataEntity> {
        val entities = ArrayList<MatchAnalysisDataEntity>()
        if (list == null) {
            return entities
        }
        for (strings in list) {
            if (strings.size == 5) {
                entities.add(MatchAnalysisDataEntity(strings[0], strings[1], strings[2], strings[3], strings[4]))
            }
        }
        return entities
    }
}
