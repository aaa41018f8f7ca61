/*
 * Shows the standings and recent-record analysis for one football or basketball match, chosen by
 * the id and sport type that the factory puts in the arguments. initViews reads those arguments
 * and shows the loading state. loadData then asks the presenter for the match, and the presenter's
 * callback stores the teams, both standings blocks and the recent-match list in fields before
 * calling initView. initView decides from that data which of the empty view, the standings section
 * and the analysis section are visible, and builds each section's lists as it goes. The list
 * builders set has-data flags that initView reads afterwards, so they must run before its final
 * visibility checks.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.Integral
import com.welrozo.tv.player.app.bean.MatchAnalysisEntity
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.MatchFootballBean
import com.welrozo.tv.player.app.bean.MatchRecentDto
import com.welrozo.tv.player.app.bean.Team
import com.welrozo.tv.player.app.ui.adapter.MatchAnalysisAdapter
import com.welrozo.tv.player.app.ui.adapter.MatchAnalysisDataAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchAnalysisPresenter
import com.welrozo.tv.player.app.ui.view.MatchAnalysisView
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper

class MatchAnalysisFragment : RefreshListFragment<MatchAnalysisPresenter>(), MatchAnalysisView {

    companion object {
        @JvmField
        val FACTORY = MatchAnalysisFragmentFactory()
    }

    /**
     * Stores the match id and sport type under the same keys that initViews reads back. A sport
     * type of 0 later selects football, and any other value selects basketball.
     */
    class MatchAnalysisFragmentFactory {
        fun newInstance(id: String, pSportType: Int): MatchAnalysisFragment {
            val args = Bundle()
            val fragment = MatchAnalysisFragment()
            args.putString("match_bean_id", id)
            args.putInt("sport_type", pSportType)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: MatchAnalysisAdapter
    private lateinit var awayAdapter: MatchAnalysisAdapter

    private lateinit var analysisDataAdapter: MatchAnalysisDataAdapter

    private var sportType: Int = 0
    private var matchId: String = ""
    private var homeIntegral: Integral? = null
    private var awayIntegral: Integral? = null
    /**
     * Set by setupHomeList and setupAwayList. They start true and keep their last value between
     * loads, and initView hides the standings section when both are false.
     */
    private var homeHasData = true
    private var awayHasData = true
    /**
     * These record which sections initView left visible, and both being false means the empty view
     * is shown.
     */
    private var hasScoreData = true
    private var hasAnalysisData = true

    private var homeTeam: Team? = null
    private var awayTeam: Team? = null
    /**
     * Replaced, possibly by null, on each load. Null and empty both count as no analysis data.
     */
    private var recentMatches: ArrayList<MatchRecentDto>? = arrayListOf()

    /**
     * Casts the host activity, so the fragment must be attached to a BaseActivity.
     */
    override fun getBaseActivity(): BaseActivity<*> {
        return activity as BaseActivity<*>
    }

    override fun getCtx(): Context? {
        return super.getCtx()
    }

    /**
     * Each field is overwritten, so a value missing from this response becomes null rather than
     * keeping the previous match's value.
     */
    override fun showBasketballMatch(entity: MatchBasketballEntity?) {
        statusLayoutManager.showSuccessLayout()
        homeTeam = entity?.teamMatchInfo?.homeTeam
        awayTeam = entity?.teamMatchInfo?.awayTeam
        homeIntegral = entity?.teamIntegralDto?.homeIntegral
        awayIntegral = entity?.teamIntegralDto?.awayIntegral
        recentMatches = entity?.matchRecentDtos

        initView()
    }

    override fun showFootballMatch(entity: MatchFootballBean?) {
        statusLayoutManager.showSuccessLayout()
        homeTeam = entity?.matchGameInfo?.teamInfo?.homeTeam
        awayTeam = entity?.matchGameInfo?.teamInfo?.awayTeam
        homeIntegral = entity?.teamIntegralDto?.homeIntegral
        awayIntegral = entity?.teamIntegralDto?.awayIntegral
        recentMatches = entity?.matchRecentDtos

        initView()
    }

    override fun initViews() {
        initRefreshLayout()

        // Missing arguments leave matchId empty, which makes loadData show the empty layout
        // instead of requesting data.
        arguments?.let {
            matchId = it.getString("match_bean_id", "") ?: ""
            sportType = it.getInt("sport_type", 0)
        }

        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun loadData() {
        if (!matchId.isEmpty()){
            // Sport type 0 requests football, and any other value, such as 1, requests basketball.
            // The presenter answers through the matching show callback.
            if (sportType == 0) {
                presenter?.fetchFootballMatch(matchId)
            } else {
                presenter?.fetchBasketballMatch(matchId)
            }
        }else{
            statusLayoutManager.showEmptyLayout()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_analysis
    }

    /**
     * These offsets follow the text template in highlightHistory. Example: "历史交锋 : 3 1 2" gives
     * win start 4+3=7, tie start 7+1+1=9 and lost start 9+1+1=11. Each colour span therefore
     * includes the trailing space. A null part is written as "null" in the text, and its offsets
     * count it that way.
     */
    private fun getWinStart(dto: MatchRecentDto): Int {
        return "${dto.teamRecordName}".length + 3
    }

    private fun getTieStart(dto: MatchRecentDto): Int {
        return getWinStart(dto) + "${dto.teamRecordWin}".length + 1
    }

    private fun getLostStart(dto: MatchRecentDto): Int {
        return getTieStart(dto) + "${dto.teamRecordTie}".length + 1
    }

    private fun initData() {
        ImageLoader.loadImage(this, homeTeam?.teamLogo, view?.findViewById<ImageView>(R.id.iv_home_logo))
        ImageLoader.loadImage(this, awayTeam?.teamLogo, view?.findViewById<ImageView>(R.id.iv_away_logo))

        // view!! requires the fragment's view to exist when the presenter's callback arrives.
        view!!.findViewById<TextView>(R.id.tv_home_name).text = homeTeam?.teamName
        view!!.findViewById<TextView>(R.id.tv_away_name).text = awayTeam?.teamName
    }

    private fun initView() {
        // There is nothing to show at all, so the empty view replaces the whole scroll area and no
        // list is set up.
        if (awayIntegral == null && homeIntegral == null && recentMatches.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            view!!.findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.GONE
            return
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            view!!.findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.VISIBLE
        }


        // The standings section appears when either team's block exists. A missing side is handled
        // by setupHomeList or setupAwayList, which hide just that side.
        if (awayIntegral == null && homeIntegral == null) {
            view!!.findViewById<LinearLayout>(R.id.ll_score).visibility = View.GONE
            hasScoreData = false
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_score).visibility = View.VISIBLE
            hasScoreData = true
            initData()
            initRecyclerView()
            setupHomeList()
            setupAwayList()
        }

        if (recentMatches.isNullOrEmpty()) {
            hasAnalysisData = false
            view!!.findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_analysis).visibility = View.VISIBLE
            hasAnalysisData = true
            setupAnalysisList()
        }

        // This runs after the list builders. Blocks that exist but contain no parsable data rows
        // leave both flags false, so the section is hidden even though an integral was present.
        if (!homeHasData && !awayHasData) {
            hasScoreData = false
            view!!.findViewById<LinearLayout>(R.id.ll_score).visibility = View.GONE
        }
        // If both sections ended up hidden, the empty view is shown again, for example when the
        // standings parse to nothing and recentMatches is empty.
        if (!hasAnalysisData && !hasScoreData) {
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            view!!.findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.GONE
        }
    }

    private fun setupHomeList() {
        // The home standings use the base class's refresh list, while the away standings use their
        // own RecyclerView.
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // A refresh reuses the list, so the divider is added only once.
        recyclerView?.takeIf { it.itemDecorationCount == 0 }?.let {
            RecyclerHelper.addDivider(requireActivity(), it, R.color.transparent, 1.0f)
        }
        // A new adapter is made on every load, so rows from an earlier match are not kept.
        adapter = MatchAnalysisAdapter(R.layout.live_item_match_analysis)
        recyclerView?.adapter = adapter
        val homeList = buildAnalysisEntities(homeIntegral)
        // An empty result means no home, away or total row parsed. Only the home block is hidden,
        // and homeHasData passes this on to initView.
        if (homeList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_home).visibility = View.GONE
            homeHasData = false
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_home).visibility = View.VISIBLE
            homeHasData = true
            adapter.setNewData(buildAnalysisEntities(homeIntegral))
        }
    }

    private fun setupAnalysisList() {
        view!!.findViewById<RecyclerView>(R.id.recycler_analysis).layoutManager = LinearLayoutManager(requireContext())
        analysisDataAdapter = MatchAnalysisDataAdapter(
            R.layout.live_item_match_analysis_data,
            homeTeam?.teamLogo,
            awayTeam?.teamLogo, this
        )
        view!!.findViewById<RecyclerView>(R.id.recycler_analysis).adapter = analysisDataAdapter
        // highlightHistory runs after the list is filled and writes the head-to-head line into
        // tv_history, separately from the list.
        analysisDataAdapter.setNewData(recentMatches)
        highlightHistory()
    }

    private fun setupAwayList() {
        view?.findViewById<RecyclerView>(R.id.mRecyclerView_away)?.layoutManager = LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.mRecyclerView_away)?.takeIf { it.itemDecorationCount == 0 }?.let {
            RecyclerHelper.addDivider(requireActivity(), it, R.color.transparent, 1.0f)
        }
        awayAdapter = MatchAnalysisAdapter(R.layout.live_item_match_analysis)
        view?.findViewById<RecyclerView>(R.id.mRecyclerView_away)?.adapter = awayAdapter
        val awayList = buildAnalysisEntities(awayIntegral)
        if (awayList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_away).visibility = View.GONE
            awayHasData = false
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_away).visibility = View.VISIBLE
            awayHasData = true
            awayAdapter.setNewData(buildAnalysisEntities(awayIntegral))
        }
    }

    /**
     * Maps one raw row to a ten-field entity according to the row's length. A 10-value row maps in
     * order, a 9-value row gets an empty string inserted as the fifth field, and a 7-value row
     * gets empty strings as the second, eighth and ninth fields. Example: [a,b,c,d,e,f,g] becomes
     * (a, "", b, c, d, e, f, "", "", g). Any other length, or a null row, gives null and the row
     * is dropped.
     */
    private fun parseAnalysisEntity(
        data: List<String?>?
    ): MatchAnalysisEntity? {

        if (data == null) {
            return null
        }

        return when (data.size) {
            9 -> MatchAnalysisEntity(
                data[0],
                data[1],
                data[2],
                data[3],
                "",
                data[4],
                data[5],
                data[6],
                data[7],
                data[8]
            )

            10 -> MatchAnalysisEntity(
                data[0],
                data[1],
                data[2],
                data[3],
                data[4],
                data[5],
                data[6],
                data[7],
                data[8],
                data[9]
            )

            7 -> MatchAnalysisEntity(
                data[0],
                "",
                data[1],
                data[2],
                data[3],
                data[4],
                data[5],
                "",
                "",
                data[6]
            )

            else -> null
        }
    }

    /**
     * Builds one team's rows in the order header, home, away, total. A row whose length
     * parseAnalysisEntity rejects is skipped.
     */
    private fun buildAnalysisEntities(
        integral: Integral?
    ): List<MatchAnalysisEntity> {
        val list = mutableListOf<MatchAnalysisEntity>()
        var hasCompare = false

        // header
        parseAnalysisEntity(integral?.header)?.let { list.add(it) }

        // 主场
        parseAnalysisEntity(integral?.integralHome)?.let {
            hasCompare = true
            list.add(it)
        }

        // 客场
        parseAnalysisEntity(integral?.integralAway)?.let {
            hasCompare = true
            list.add(it)
        }

        // 总
        parseAnalysisEntity(integral?.integralSum)?.let {
            hasCompare = true
            list.add(it)
        }

        // A header alone is not enough. Without at least one home, away or total row, the whole
        // list is discarded, and the caller then hides that team's block.
        if (!hasCompare) {
            return ArrayList<MatchAnalysisEntity>()
        }
        return list
    }

    private fun highlightHistory() {

        // Only the entry named exactly 历史交锋 is shown. If several match, the last one's text stays
        // in tv_history, and if none match, tv_history is left unchanged.
        recentMatches?.forEach { dto ->
            if (dto?.teamRecordName == "历史交锋") {

                // This template must stay in step with getWinStart, getTieStart and getLostStart,
                // because the span offsets are counted from it.
                val text =
                    "${dto.teamRecordName} : ${dto.teamRecordWin} ${dto.teamRecordTie} ${dto.teamRecordLost}"

                // Win and tie each span from their own start offset to the next one's start, and
                // the loss span runs to the end of the text.
                val spannable = SpannableStringBuilder(text)

                // 胜利
                spannable.setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.hpHomeFocus)),
                    getWinStart(dto),
                    getTieStart(dto),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 平局
                spannable.setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.color_eeeeee)),
                    getTieStart(dto),
                    getLostStart(dto),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 失败
                spannable.setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.color_ffb131)),
                    getLostStart(dto),
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                view!!.findViewById<TextView>(R.id.tv_history).text = spannable
            }
        }
    }
}
