/*
 * Shows a basketball match's home and away lineups as two player lists, each headed by a team
 * name. The lists and names first come from the arguments that newInstance packs. initViews either
 * shows the empty view and stops, or builds the refresh layout and one adapter per side. The home
 * side uses the base class's recyclerView and the away side uses its own. loadData then asks the
 * presenter for the room's info by roomId, and onRoomInfo puts the returned lists into the two
 * adapters.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.PlayerListEntity
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.ui.adapter.MainPlayerAdapter
import com.welrozo.tv.player.app.ui.presenter.RoomInfoPresenter
import com.welrozo.tv.player.app.ui.view.RoomInfoView
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper

class BasketballLineupFragment : RefreshListFragment<RoomInfoPresenter>(), RoomInfoView {
    /**
     * Set only in initHomeList, which initViews reaches only when at least one side has players,
     * so onRoomInfo checks isInitialized before using the adapters.
     */
    private lateinit var homeAdapter: MainPlayerAdapter
    private lateinit var awayAdapter: MainPlayerAdapter
    /**
     * Null when the argument is missing or is not an ArrayList, because of the as? cast in
     * initViews; null counts as empty everywhere below.
     */
    private var homeTeam: ArrayList<PlayerListEntity>? = null
    private var awayTeam: ArrayList<PlayerListEntity>? = null
    /**
     * Read from the arguments, with "" when absent, and sent unchanged to getRoomInfo.
     */
    private var roomId = ""
    /**
     * Each lookup calls requireView, so it must first be read after the view exists; these are
     * first read in initViews and in the init methods it calls.
     */
    private val mRecyclerView_away by lazy { requireView().findViewById<RecyclerView>(R.id.mRecyclerView_away) }
    private val tv_team_name by lazy { requireView().findViewById<TextView>(R.id.tv_team_name) }
    private val tv_team_away_name by lazy { requireView().findViewById<TextView>(R.id.tv_team_away_name) }
    private val nestedScroll by lazy { requireView().findViewById<NestedScrollView>(R.id.nestedScroll) }
    private val ll_empty by lazy { requireView().findViewById<View>(R.id.ll_empty) }

    /**
     * Builds the away list the same way initHomeList builds the home list, but on
     * mRecyclerView_away.
     */
    private fun initAwayList() {
        mRecyclerView_away?.let {
            val mLayoutManager = LinearLayoutManager(activity)
            RecyclerHelper.initRecyclerView(it, mLayoutManager)
            it.layoutManager = mLayoutManager
            RecyclerHelper.addDivider(requireActivity(), it, R.color.color_face, 1f)
        }
        awayAdapter = MainPlayerAdapter(R.layout.item_list_player_first)
        // The header row is added only when the side has players, so an empty away list next to a
        // full home list shows no header and no rows.
        if (!awayTeam.isNullOrEmpty()) {
            awayAdapter.addHeaderView(
                    View.inflate(requireContext(),
                            R.layout.adapter_lineup_item_header, null)
            )
        }
        mRecyclerView_away?.adapter = awayAdapter
        awayAdapter.setNewData(awayTeam)

    }

    private fun initHomeList() {
        // The home list uses the base class's recyclerView, and the away list uses its own view.
        recyclerView?.let {
            val mLayoutManager = LinearLayoutManager(activity)
            RecyclerHelper.initRecyclerView(it, mLayoutManager)
            it.layoutManager = mLayoutManager
            RecyclerHelper.addDivider(requireActivity(), it, R.color.color_face, 1f)
        }
        homeAdapter = MainPlayerAdapter(R.layout.item_list_player_first)
        if (!homeTeam.isNullOrEmpty()) {
            homeAdapter.addHeaderView(
                    View.inflate(requireContext(),
                            R.layout.adapter_lineup_item_header, null)
            )
        }
        recyclerView?.adapter = homeAdapter
        homeAdapter.setNewData(homeTeam)
    }

    override fun initViews() {
        arguments?.let { bundle ->
            roomId = bundle.getString("room_id", "")
            // Unchecked cast: a missing key or a value of another type gives null rather than an
            // exception.
            homeTeam = bundle.getSerializable("home_team") as? ArrayList<PlayerListEntity>
            awayTeam = bundle.getSerializable("away_team") as? ArrayList<PlayerListEntity>
            tv_team_name.text = bundle.getString("home_team_name")
            tv_team_away_name.text = bundle.getString("away_team_name")
        }

        // The empty view appears only when both sides are empty. For example, 5 home players and
        // no away players still show both lists, with the away list left blank.
        if (homeTeam.isNullOrEmpty() && awayTeam.isNullOrEmpty()) {
            nestedScroll.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
            // Returning here skips the adapter setup, which leaves homeAdapter and awayAdapter
            // uninitialized for onRoomInfo.
            return
        } else {
            nestedScroll.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
        }
        // initRecyclerView runs before initHomeList, which then configures the base class's
        // recyclerView.
        this.initRefreshLayout()
        initRecyclerView()
        initHomeList()
        initAwayList()

    }

    override fun loadData() {
        // If presenter is null no request is sent, but the delayed finishRefresh below still ends
        // the refresh.
        presenter?.getRoomInfo(roomId)

        // Also ends the refresh after 3000 ms whatever the request does.
        recyclerView?.postDelayed({
            finishRefresh()
        }, 3000)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_line_up2
    }

    override fun getBaseActivity(): BaseActivity<*> {
        // The host activity must be a BaseActivity; otherwise this cast throws.
        return activity as BaseActivity<*>
    }

    override fun getCtx(): Context? {
        return super.getCtx()
    }

    /**
     * The match reloaded from the server: its player lists replace those from the arguments.
     */
    override fun onRoomInfo(bean: MatchBasketballEntity?) {
        // Without players at the start the page shows its empty view and has no lists to fill.
        if (bean == null || !::homeAdapter.isInitialized) return
        homeAdapter.setNewData(bean.homePlayerList)
        awayAdapter.setNewData(bean.awayPlayerList)
    }

    companion object Factory {
        /**
         * homeId and mandarinId are stored as home_team and away_team. Either may be null, which
         * initViews treats as an empty side.
         */
        fun newInstance(id: String, homeName: String, awayName: String,
                        homeId: ArrayList<PlayerListEntity>?,
                        mandarinId: ArrayList<PlayerListEntity>?): BasketballLineupFragment {
            val fragment = BasketballLineupFragment()
            val bundle = Bundle()
            bundle.putString("home_team_name", homeName)
            bundle.putString("away_team_name", awayName)
            bundle.putSerializable("home_team", homeId)
            bundle.putSerializable("away_team", mandarinId)
            bundle.putString("room_id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
