/*
 * Lists red packets for one match id, with paging and refresh, and opens a detail screen on tap.
 * initViews reads the id, sets up the refresh, recycler and status layouts, and shows the loading
 * state. loadData requests page pageNumber from the presenter. showRedList switches to the success
 * layout and hands the page to setLoadDataWithType with 10.
 */
package com.welrozo.tv.player.app.ui.fragment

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
import com.welrozo.tv.player.app.ui.presenter.RedPacketListPresenter
import com.welrozo.tv.player.app.ui.view.RedPacketListView
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper

class RedListFragment : RefreshListFragment<RedPacketListPresenter>(), RedPacketListView {

    /**
     * Assigned in initRecycler, so a call to showRedList before initViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RedListAdapter
    private var matchBeanId: String = ""

    companion object {
        /**
         * The id is stored under "match_bean_id", the same key initViews reads back.
         */
        fun newInstance(id: String): RedListFragment {
            val bundle = Bundle()
            val fragment = RedListFragment()
            bundle.putString("match_bean_id", id)
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun initRecycler() {

        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = RedListAdapter(R.layout.layout_red_list_item2, this)
        recyclerView?.adapter = adapter


        // The non-null assertion relies on initRecyclerView having run first in initViews.
        RecyclerHelper.addDivider(
            requireActivity(), recyclerView!!,
            R.color.transparent, 10f
        )

        adapter.setOnItemClickListener { adapter, view, position ->
            openRedDetail(this, adapter, view, position)
        }
    }

    /**
     * Sends the tapped item's id under "red_detail_id". The cast throws if the item at that
     * position is not a RedListData.
     */
    private fun openRedDetail(
        fragment: RedListFragment,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        val intent = Intent(fragment.requireActivity(), RedDetailActivity::class.java)
        intent.putExtra(
            "red_detail_id",
            (adapter.getItem(position) as RedListData).id
        )

        fragment.startActivity(intent)
    }

    override fun showRedList(list: List<RedListData>?) {
        // The success layout shows before each page is applied; initViews shows the loading one
        // once the status layout exists.
        statusLayoutManager.showSuccessLayout()

        setLoadDataWithType(adapter, list, 10)
    }

    override fun initViews() {
        // A missing argument leaves matchBeanId empty, and loadRedList then receives an empty id.
        arguments?.getString("match_bean_id")?.let { matchBeanId = it }


        initRefreshLayout()
        initRecyclerView()

        initRecycler()
        // initStatusLayout wraps refreshLayout, so it must follow initRefreshLayout. The cast
        // throws if refreshLayout is still null.
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }


    override fun getBaseActivity(): BaseActivity<*> = activity as BaseActivity<*>

    override fun getCtx() = super.getCtx()


    override fun loadData() {
        presenter?.loadRedList(matchBeanId, pageNumber)

    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_red_list

    }


}
