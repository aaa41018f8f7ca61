/*
 * Lists the live broadcasts of one match in a two-column grid and opens the live player for the
 * tapped entry. initView takes the match id from the arguments. loadData passes that id with the
 * current page to the presenter, and showGuides hands the returned guides to the adapter through
 * setLoadDataWithType.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.MatchContentBean
import com.welrozo.tv.player.app.bean.MatchDetailBean
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.adapter.MatchDetailLiveAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchDetailPresenter
import com.welrozo.tv.player.app.ui.view.MatchDetailView
import com.dorrivex.baselibrary.utils.RecyclerHelper

class MatchDetailLiveFragment : RefreshListFragment<MatchDetailPresenter>(), MatchDetailView {
    private var adapter: MatchDetailLiveAdapter? = null
    private var matchId = ""
    override fun initViews() {
        initRefreshLayout()
        // initRecyclerView must come before initView, which uses recyclerView with !! when it adds
        // the divider.
        initRecyclerView()
        initView()
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showEmptyLayout()
    }

    private fun initView() {
        adapter = MatchDetailLiveAdapter()
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)

        activity?.let { RecyclerHelper.addDivider(it, recyclerView!!, R.color.color_0F1428,12) }

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items are cast to GuidesBean, so the adapter's data must hold only that type, or
                // the click throws.
                var matchListsBean: MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean =
                    adapter.getItem(position) as MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean
                val intent = Intent(activity, LiveActivity::class.java)
                // The room id and the cover image are the extras LiveActivity receives.
                intent.putExtra("room_id",matchListsBean.roomId)
                intent.putExtra("room_cover",matchListsBean.matchCutImg)
                startActivity(intent)
            }
        })

        // Until this runs, matchId is empty, and that empty id is what loadData would send.
        matchId = arguments?.getString("match_bean_id")?:""
    }

    override fun showGuides(it: MatchDetailBean?) {
        // The success layout is shown even when the detail or its guides are null.
        statusLayoutManager.showSuccessLayout()
        adapter?.let { it1 -> setLoadDataWithType(it1, it?.guides, 9) }
    }

    companion object{
        fun newInstance(id: String): MatchDetailLiveFragment {
            val args = Bundle()
            val fragment = MatchDetailLiveFragment()
            args.putString("match_bean_id", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun loadData() {
        presenter?.loadDetail(matchId,pageNumber)
    }

    override fun getLayoutId() = R.layout.fragment_match_detail_live



}
