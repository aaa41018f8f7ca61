/*
 * Shows a match's goal events and technical statistics from two lists passed in as Serializable
 * arguments, with no network load. initViews reads the lists and chooses between the empty
 * placeholder and the scroll view. It then fills the goal list in the base recyclerView and the
 * statistics in recycler_tech. Each goal becomes two rows through buildGoalEntities, and loadData
 * only ends the refresh after a delay.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.GameStat
import com.welrozo.tv.player.app.bean.MatchDataGoalEntity
import com.welrozo.tv.player.app.bean.MatchGoals
import com.welrozo.tv.player.app.ui.adapter.MatchDataAdapter
import com.welrozo.tv.player.app.ui.adapter.MatchTechAdapter
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter

class MatchDataFragment : RefreshListFragment<IBasePresenter>(), BaseView {

    private var gameStats: java.util.ArrayList<GameStat>? = null
    private var goalStats: java.util.ArrayList<MatchGoals?>? = null
    private lateinit var dataAdapter: MatchDataAdapter
    private lateinit var techAdapter: MatchTechAdapter

    override fun initViews() {
        val bundle = arguments
        if (bundle != null) {
            bundle.getString("room_id", "")
            // The safe casts give null when the stored value is missing or is not a
            // java.util.ArrayList, and that null then counts as empty.
            gameStats = bundle.getSerializable("match_data_game") as? java.util.ArrayList<GameStat>
            goalStats = bundle.getSerializable("match_data_goal") as? java.util.ArrayList<MatchGoals?>

        }

        // The placeholder shows only when both lists are null or empty; a single goal or a single
        // statistic is enough to show the scroll view.
        if (gameStats.isNullOrEmpty() && goalStats.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.VISIBLE
        }


        // setupDataList uses recyclerView, so initRecyclerView has to run before it.
        initRefreshLayout()
        initRecyclerView()
        setupDataList()
        setupTechList()
    }

    private fun setupDataList() {
        recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        dataAdapter = MatchDataAdapter(R.layout.item_match_tech_key)
        recyclerView?.adapter = dataAdapter
        dataAdapter.setNewData(buildGoalEntities())
    }

    private fun setupTechList() {
        view?.findViewById<RecyclerView>(R.id.recycler_tech)?.layoutManager =
            LinearLayoutManager(requireActivity())
        techAdapter = MatchTechAdapter(R.layout.item_tech_info)
        view?.findViewById<RecyclerView>(R.id.recycler_tech)?.adapter = techAdapter
        techAdapter.setNewData(gameStats)
    }

    private fun buildGoalEntities(): List<MatchDataGoalEntity> {
        val entities: MutableList<MatchDataGoalEntity> = ArrayList()
        // Each goal adds two entities that share the same type, minute, event name and score. The
        // first ends with pname and the second with eventName, so three goals give six rows. A
        // null goal still adds two entities that hold nulls.
        goalStats?.forEach {
            val bean = MatchDataGoalEntity(
                it?.type,
                it?.minute,
                it?.eventName,
                it?.score,
                it?.pname
            )
            entities.add(bean)
            val bean1 = MatchDataGoalEntity(
                it?.type,
                it?.minute,
                it?.eventName,
                it?.score,
                it?.eventName
            )
            entities.add(bean1)
        }
        return entities
    }


    override fun loadData() {
        // No data is fetched here; the refresh indicator is finished 3000 ms after loadData is
        // called.
        recyclerView?.postDelayed({
            finishRefresh()
        }, 3000)
    }

    override fun getBaseActivity(): BaseActivity<*> {
        // The host must be a BaseActivity, or the cast throws. It also throws when the fragment is
        // detached and activity is null.
        return activity as BaseActivity<*>
    }

    override fun getCtx(): Context? {
        return super.getCtx()
    }

    companion object {
        fun newInstance(
            id: String,
            list: List<GameStat>?,
            goals: List<MatchGoals>?
        ): MatchDataFragment {
            val args = Bundle()
            val fragment = MatchDataFragment()
            args.putString("room_id", id)
            // A list that is not a java.util.ArrayList is stored as null here, so initViews treats
            // it as empty.
            args.putSerializable("match_data_game", list as? ArrayList<GameStat>)
            args.putSerializable("match_data_goal", goals as? ArrayList<MatchGoals>)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_match_data
}
