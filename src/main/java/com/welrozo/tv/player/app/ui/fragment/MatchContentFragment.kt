/*
 * Shows a paged list of matches for one sport and opens a match's detail screen when a row is
 * tapped. The sport id, the sport type and the position come from the arguments that newInstance
 * writes, and initView reads them before it builds the adapter. loadData asks the presenter for a
 * page and showMatches appends the result. Subscribe changes go out through updateSubscribe and
 * come back into the list through onSubscribeChanged.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.ui.adapter.NewMatchContentAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchContentPresenter
import com.welrozo.tv.player.app.ui.view.MatchContentView
import com.dorrivex.baselibrary.utils.ToastUtils

/**
 * 比赛页面
 */
class MatchContentFragment : RefreshListFragment<MatchContentPresenter>(), MatchContentView {
    private var sportId = ""
    private var sportType = 0

    private var matchPosition:Int = 0
    private lateinit var adapter: NewMatchContentAdapter

    /**
     * initRecyclerView must come before initView, because initView dereferences recyclerView with
     * !! and attaches the adapter to it.
     */
    override fun initViews() {
        initRecyclerView()
        initRefreshLayout()
        initView()
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showEmptyLayout()
    }

    private fun initAdapter() {
        // matchPosition is passed to the constructor, so initView has to read it from the
        // arguments before this runs.
        adapter = NewMatchContentAdapter(matchPosition)
        adapter.setOnItemClickListener{ adapter, view, position->
            val matchInfosBean = adapter.getItem(position) as MatchInfoEntity
            // The row's id and sportsType are the only two extras the detail activity receives
            // from this list.
            val intent = Intent(requireContext(), NewMatchDetailActivity::class.java)
            intent.putExtra("match_bean_id",  matchInfosBean.id)
            intent.putExtra("sport_type", matchInfosBean.sportsType)
            startActivity(intent)
        }
        recyclerView?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(activity)
        }
    }

    private fun initView() {
        initStatusLayout(recyclerView!!)
        sportId = arguments?.getString("sport_id")?:""
        arguments?.getString("sport_name")
        sportType = arguments?.getInt("sport_type",0)?:0
        // Missing arguments fall back to an empty id and to 0 for both the type and the position.
        matchPosition = arguments?.getInt("MATCH_POSITION",0)?:0

        initAdapter()
    }

    override fun showMatches(list: List<MatchInfoEntity>?) {
        statusLayoutManager.showSuccessLayout()
        setLoadMoreData(adapter, list)
    }

    fun updateSubscribe(id: String, subscribe: Boolean) {
        // Nothing in the list changes here; row state is updated only when onSubscribeChanged
        // runs.
        presenter?.subscribeMatch(id, subscribe)
    }

    override fun onSubscribeChanged(id: String, subscribe: Boolean) {
        ToastUtils.show(if (subscribe) "预约成功" else "取消成功")
        // Every row whose id matches is updated and redrawn, so duplicate ids all change together.
        // If no row matches, only the toast appears.
        adapter.data.forEachIndexed { index, bean ->
            val matchInfoEntity = bean as MatchInfoEntity
            if (matchInfoEntity.id == id) {
                matchInfoEntity.subscribe = subscribe
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        statusLayoutManager.showErrorLayout()
    }
    override fun loadData() {
        // pageNumber and pageSize come from the base class, and the third argument is always an
        // empty string.
        presenter?.loadMatches(sportId, sportType, "", pageNumber, pageSize)
    }

    companion object Factory{
        /**
         * The keys written here must match the ones initView reads back.
         */
        fun newInstance(sportId: String, sportName: String, sportType: Int, matchPosition:Int): MatchContentFragment {
            val args = Bundle()
            val fragment = MatchContentFragment()
            args.putString("sport_id", sportId)
            args.putInt("sport_type", sportType)
            args.putString("sport_name", sportName)
            args.putInt("MATCH_POSITION", matchPosition)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_match_content
}
