/*
 * Shows a room's live rank in a pull-to-refresh list. newInstance stores the room id in the
 * arguments. initViews sets up the refresh and recycler views, then reads the id back. loadData
 * asks the presenter for that room's rank, and the result arrives in showRankList, which passes it
 * with the adapter to setLoadData.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager

import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.LiveRankBean
import com.welrozo.tv.player.app.ui.adapter.LiveRankAdapter
import com.welrozo.tv.player.app.ui.presenter.LiveRankPresenter
import com.welrozo.tv.player.app.ui.view.LiveRankView
import com.dorrivex.baselibrary.base.BaseActivity

class LiveRankFragment : RefreshListFragment<LiveRankPresenter>(), LiveRankView {

    private var roomId: String = ""
    private var rankAdapter: LiveRankAdapter? = null


    /**
     * Runs after initRecyclerView in initViews, so recyclerView has been created before the layout
     * manager and adapter are attached.
     */
    private fun initRecycler() {
           recyclerView?.layoutManager = LinearLayoutManager(getCtx())
        rankAdapter = LiveRankAdapter(R.layout.layout_live_rank_item, this)
                 recyclerView?.adapter = rankAdapter

    }

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
        initRecycler()

        // With no arguments, or no "room_id" key, roomId stays empty and loadLiveRank receives an
        // empty id.
        arguments?.let { roomId = it.getString("room_id", "") }

    }

    /**
     * The cast throws if the fragment is detached or its host is not a BaseActivity.
     */
    override fun getBaseActivity(): BaseActivity<*> = activity as BaseActivity<*>

    override fun getCtx() = super.getCtx()


    override fun loadData() {
        presenter?.loadLiveRank(roomId)
    }


    override fun showRankList(list: List<LiveRankBean>?) {
        // Nothing happens while rankAdapter is null, that is, before initViews has run.
        rankAdapter?.let { setLoadData(it, list) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_only_list
    }

    companion object {
        /** The rank of the room: the gold its viewers sent. */
        fun newInstance(roomId: String): LiveRankFragment {
            val fragment = LiveRankFragment()
            fragment.arguments = Bundle().apply { putString("room_id", roomId) }
            return fragment
        }
    }


}
