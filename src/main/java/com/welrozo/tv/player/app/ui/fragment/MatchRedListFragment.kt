/*
 * Lists RedListData entries for one match, loaded page by page through RedListPresenter, and opens
 * RedDetailActivity for a tapped entry. newInstance puts the match id into the arguments.
 * initViews copies that id into matchBeanId before the refresh layout, recycler, adapter and
 * status layout are set up. loadData then sends that id with the current pageNumber to the
 * presenter. Results come back through showRedList, which shows the success layout and passes the
 * page to setLoadDataWithType. getBaseActivity and getCtx satisfy RedListView with the hosting
 * activity and context.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.RedListData
import com.welrozo.tv.player.app.ui.activity.RedDetailActivity
import com.welrozo.tv.player.app.ui.adapter.RedListAdapter
import com.welrozo.tv.player.app.ui.presenter.RedListPresenter
import com.welrozo.tv.player.app.ui.view.RedListView
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper

class MatchRedListFragment : RefreshListFragment<RedListPresenter>(), RedListView {
    companion object {
        /**
         * The key "match_bean_id" must match the one read in initViews. Without it the fragment
         * loads with an empty id.
         */
        fun newInstance(id: String): MatchRedListFragment {
            val fragment = MatchRedListFragment()
            val args = Bundle()
            args.putString("match_bean_id", id)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: RedListAdapter

    private var matchBeanId = ""

    private fun initAdapter() {
        // The layout manager is set here, before the adapter is attached further down.
        recyclerView?.run {
            layoutManager = LinearLayoutManager(requireContext())
        }

        adapter = RedListAdapter(R.layout.layout_red_list_item2, this)

        recyclerView?.run {
            adapter = this@MatchRedListFragment.adapter
        }

        // This fragment passes a Float divider size of 10f, unlike the Int sizes used by the other
        // list fragments.
        RecyclerHelper.addDivider(requireActivity(), recyclerView!!, R.color.color_transparent, 10f)

        // The lambda's adapter parameter shadows the field; it is the adapter that raised the
        // click.
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(requireActivity(), RedDetailActivity::class.java)
        // Only the item id is passed on; RedDetailActivity gets no match id from here.
        intent.putExtra("red_detail_id", (adapter.getItem(position) as RedListData).id)
        startActivity(intent)
    }

    override fun showRedList(list: MutableList<RedListData>?) {
        statusLayoutManager.showSuccessLayout()
        val data = list
        // The page, possibly null, goes to the base class's setLoadDataWithType with 10 as the
        // third argument.
        setLoadDataWithType(adapter, data, 10)
    }

    override fun initViews() {
        matchBeanId = arguments?.getString("match_bean_id") ?: ""
        initRefreshLayout()
        initRecyclerView()
        initAdapter()
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun getBaseActivity(): BaseActivity<*> {
        // The non-null cast throws if the fragment is detached and activity is null, or if the
        // host is not a BaseActivity.
        return activity as BaseActivity<*>
    }

    override fun getCtx(): Context? {
        return super.getCtx()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_red_list2
    }

    override fun loadData() {
        // Only the match id and page number are sent; unlike the expert lists, no page size is
        // passed.
        presenter?.loadRedList(matchBeanId, pageNumber)
    }

}
