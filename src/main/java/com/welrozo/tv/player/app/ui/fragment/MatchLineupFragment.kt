package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.MatchIndexDataEntity
import com.welrozo.tv.player.app.bean.MatchSingleBean
import com.welrozo.tv.player.app.ui.adapter.TextLiveAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchLineupPresenter
import com.welrozo.tv.player.app.ui.view.MatchLineupView

/**
 * A match's own page (单场), loaded from the match id: its text live, and its index tables of the
 * three kinds, each shown by a [MatchIndexFragment]. A kind without rows is hidden; with nothing at
 * all the empty view shows.
 */
class MatchLineupFragment : RefreshListFragment<MatchLineupPresenter>(), MatchLineupView {
    private val adapter = TextLiveAdapter()
    private var matchId = ""

    override fun initViews() {
        matchId = arguments?.getString("match_bean_id") ?: ""
        initRefreshLayout()
        initRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
    }

    override fun loadData() {
        presenter?.loadSingle(matchId)
    }

    override fun showSingle(bean: MatchSingleBean?) {
        adapter.setNewData(bean?.textLives)
        requireView().findViewById<View>(R.id.recyclerView).visibility =
            if (bean?.textLives.isNullOrEmpty()) View.GONE else View.VISIBLE
        val hasIndex = listOf(
            showIndex(R.id.fl_index_handicap, bean?.handicap, 1),
            showIndex(R.id.fl_index_europe, bean?.europe, 2),
            showIndex(R.id.fl_index_over_under, bean?.overUnder, 3)
        ).any { it }
        requireView().findViewById<View>(R.id.ll_empty).visibility =
            if (hasIndex || !bean?.textLives.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows one kind's table in its container; false when the kind has no rows. */
    private fun showIndex(containerId: Int, list: ArrayList<MatchIndexDataEntity>?, indexType: Int): Boolean {
        val container = requireView().findViewById<View>(containerId)
        if (list.isNullOrEmpty()) {
            container.visibility = View.GONE
            return false
        }
        container.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(containerId, MatchIndexFragment.newInstance(list, indexType)).commit()
        return true
    }

    override fun getLayoutId() = R.layout.fragment_match_lineup

    companion object {
        fun newInstance(id: String, sportType: Int): MatchLineupFragment {
            val fragment = MatchLineupFragment()
            fragment.arguments = Bundle().apply {
                putString("match_bean_id", id)
                putInt("sport_type", sportType)
            }
            return fragment
        }
    }
}
