/*
 * Shows a basketball match's team statistics in two lists: a top list with one row per team built
 * from a comma-separated score string, and fifteen paired home/away statistic rows under a header
 * with both team logos. newInstance packs the teams and their statistics into the arguments, and
 * initViews reads them back. It then either shows the empty layout or sets up refreshing and both
 * adapters. loadData asks the presenter for the match again, and onRoomInfo swaps in the returned
 * statistics and rebuilds both lists with the same two builder methods.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.CompetitionEntity
import com.welrozo.tv.player.app.bean.MatchTeamBean
import com.welrozo.tv.player.app.bean.MatchTopItemEntity
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.Team
import com.welrozo.tv.player.app.ui.adapter.MatchTeamAdapter
import com.welrozo.tv.player.app.ui.adapter.MatchTeamTopAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchTeamPresenter
import com.welrozo.tv.player.app.ui.view.MatchTeamView
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity

class MatchTeamFragment : RefreshListFragment<MatchTeamPresenter>(), MatchTeamView {


    companion object {
        /**
         * Any team or competition may be null; the null is stored and initViews reads it back as
         * null, while the id is later sent to loadRoomInfo.
         */
        fun newInstance(id: String, homeTeam: Team?, awayTeam: Team?, homeTeamCompetition: CompetitionEntity?, awayTeamCompetition: CompetitionEntity?): MatchTeamFragment {
            val args = Bundle()
            val fragment = MatchTeamFragment()
            args.putSerializable("home_team", homeTeam)
            args.putSerializable("away_team", awayTeam)
            args.putSerializable("home_team_competition", homeTeamCompetition)
            args.putSerializable("away_team_competition", awayTeamCompetition)
            args.putString("room_id", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBaseActivity(): BaseActivity<*> {

        // The cast throws if the fragment is detached or its activity is not a BaseActivity.
        return activity as BaseActivity<*>
    }

    override fun getCtx(): Context? = super.getCtx()

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_team
    }


    /**
     * The match reloaded from the server: its team statistics replace those from the arguments.
     */
    override fun onRoomInfo(bean: MatchBasketballEntity?) {
        // A null response leaves both lists as they are.
        bean ?: return
        homeCompetition = bean.homeCompetition
        awayCompetition = bean.awayCompetition
        // If initViews showed the empty layout, neither adapter was built, so these calls do
        // nothing and the empty layout stays.
        adapter?.setNewData(buildTeamStats())
        topAdapter?.setNewData(buildTopItems())
    }

    override fun loadData() {
        //加载比赛数据
        presenter?.loadRoomInfo(roomId)
        // The refresh indicator is also finished 3000 ms after the request. If recyclerView is
        // null, nothing is scheduled.
        recyclerView?.postDelayed({
            // finishRefreshDelayed only calls finishRefresh, so the indicator stops at 3000 ms
            // whether or not onRoomInfo has arrived.
            finishRefreshDelayed()
        }, 3000)
    }

    /**
     * These fields are filled in initViews from the arguments, before either adapter is built.
     */
    private var adapter: MatchTeamAdapter? = null

    private var topAdapter: MatchTeamTopAdapter? = null

    private var homeTeam: Team? = null
    private var awayTeam: Team? = null
    private var homeCompetition: CompetitionEntity? = null
    private var awayCompetition: CompetitionEntity? = null

    private var roomId = ""

    /**
     * Assigns to the shared recyclerView, so initRecyclerView must run first; if recyclerView is
     * null the adapter is built and filled but not shown. The logo header is added before the
     * first rows, which come from the argument statistics.
     */
    private fun initTeamAdapter() {

        adapter = MatchTeamAdapter(R.layout.item_match_team).apply {

            recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView?.adapter = this

            val headerTeamView = View.inflate(requireContext(), R.layout.layout_match_team_header, null)

            val ivHome = headerTeamView.findViewById<ImageView>(R.id.iv_team_home)
            val ivAway = headerTeamView.findViewById<ImageView>(R.id.iv_team_away)

            ImageLoader.loadImage(this@MatchTeamFragment, homeTeam?.teamLogo, ivHome)
            ImageLoader.loadImage(this@MatchTeamFragment, awayTeam?.teamLogo, ivAway)

            addHeaderView(headerTeamView)

            //默认设置头部box数据
            setNewData(buildTeamStats())
        }

    }

    private fun initTopAdapter() {

        val context = requireContext()

        // recycler_team must exist in the view, or the null lookup makes this assignment throw.
        requireView().findViewById<RecyclerView>(R.id.recycler_team).layoutManager = LinearLayoutManager(context)

        topAdapter = MatchTeamTopAdapter(R.layout.item_match_team_top).apply {

            addHeaderView(View.inflate(context, R.layout.layout_match_team_top_header, null))

            requireView().findViewById<RecyclerView>(R.id.recycler_team).adapter = this

            setNewData(buildTopItems())
        }

    }


    private fun finishRefreshDelayed() {
        finishRefresh()
    }

    /**
     * Always returns fifteen rows in a fixed order, each a label with a home and an away value.
     * Any null value becomes 0, so with a home score of 98 and no away statistics the first row
     * holds 98 and 0.
     */
    private fun buildTeamStats(): MutableList<MatchTeamBean?> {

        return mutableListOf<MatchTeamBean?>().apply {

            this.add(MatchTeamBean("得分", homeCompetition?.score ?: 0, awayCompetition?.score ?: 0))
            this.add(MatchTeamBean("投篮", homeCompetition?.shots ?: 0, awayCompetition?.shots ?: 0))
            this.add(MatchTeamBean("投篮命中", homeCompetition?.shootNum ?: 0, awayCompetition?.shootNum ?: 0))
            this.add(MatchTeamBean("三分", homeCompetition?.threeShots ?: 0, awayCompetition?.threeShots ?: 0))
            this.add(MatchTeamBean("三分命中", homeCompetition?.threeShotNum ?: 0, awayCompetition?.threeShotNum ?: 0))
            this.add(MatchTeamBean("罚球", homeCompetition?.freeThrows ?: 0, awayCompetition?.freeThrows ?: 0))
            this.add(MatchTeamBean("罚球命中", homeCompetition?.freeThrowNum ?: 0, awayCompetition?.freeThrowNum ?: 0))
            this.add(MatchTeamBean("助攻", homeCompetition?.assists ?: 0, awayCompetition?.assists ?: 0))
            this.add(MatchTeamBean("进攻篮板", homeCompetition?.attackBoard ?: 0, awayCompetition?.attackBoard ?: 0))
            this.add(MatchTeamBean("防守篮板", homeCompetition?.defensiveBoard ?: 0, awayCompetition?.defensiveBoard ?: 0))
            this.add(MatchTeamBean("抢断", homeCompetition?.steals ?: 0, awayCompetition?.steals ?: 0))
            this.add(MatchTeamBean("失误", homeCompetition?.error ?: 0, awayCompetition?.error ?: 0))
            this.add(MatchTeamBean("盖帽", homeCompetition?.blocks ?: 0, awayCompetition?.blocks ?: 0))
            this.add(MatchTeamBean("犯规", homeCompetition?.foul ?: 0, awayCompetition?.foul ?: 0))
            this.add(MatchTeamBean("篮板", homeCompetition?.totalBoards ?: 0, awayCompetition?.totalBoards ?: 0))
        }
    }

    /**
     * A team gets a row only if its scoreSettle splits on commas into exactly six parts.
     * "20,25,18,22,0,85" gives six strings passed in order. A null string becomes "" and splits
     * into one empty part, and a trailing comma gives seven, so both are skipped. The list holds
     * zero, one or two items, home first.
     */
    private fun buildTopItems(): MutableList<MatchTopItemEntity> {

        return mutableListOf<MatchTopItemEntity>().apply {

            val homeScores = (homeCompetition?.scoreSettle ?: "").split(",")

            if (homeScores.size == 6) {
                // The first argument is 1 for the home row and 2 for the away row; the parts are
                // passed as strings, untrimmed and unchecked.
                val homeItem = MatchTopItemEntity(1, homeTeam?.teamName, homeScores[0], homeScores[1],
                        homeScores[2], homeScores[3], homeScores[4], homeScores[5])

                this.add(homeItem)
            }

            val awayScores = (awayCompetition?.scoreSettle ?: "").split(",")

            if (awayScores.size == 6) {

                val awayItem = MatchTopItemEntity(2, awayTeam?.teamName, awayScores[0], awayScores[1],
                        awayScores[2], awayScores[3], awayScores[4], awayScores[5])

                this.add(awayItem)
            }

        }
    }

    override fun initViews() {

        // Without an arguments bundle every field keeps its default, which leads to the empty
        // layout below.
        arguments?.let {
            // The match id; a missing one falls back to "", and that value is passed to loadRoomInfo.
            roomId = it.getString("room_id", "")
            homeTeam = it.getSerializable("home_team") as? Team
            awayTeam = it.getSerializable("away_team") as? Team
            homeCompetition = it.getSerializable("home_team_competition") as? CompetitionEntity
            awayCompetition = it.getSerializable("away_team_competition") as? CompetitionEntity
        }

        //没有数据
        if (homeCompetition == null && awayCompetition == null) {
            // Only when both competitions are null; one team's statistics are enough, and the
            // other side then shows zeros and has no top row.
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            // initRecyclerView comes before the adapters because initTeamAdapter assigns to
            // recyclerView.
            initRecyclerView()
            //初始化刷新布局
            initRefreshLayout()
            //初始化top数据
            initTopAdapter()
            //初始化team数据
            initTeamAdapter()
        }

    }

}
