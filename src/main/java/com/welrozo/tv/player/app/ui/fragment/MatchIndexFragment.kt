/*
 * Shows a fixed list of match index entries with a header row picked by an index type. Both the
 * entries and the type come from the arguments that newInstance packs. Nothing is loaded later,
 * because loadData is empty, and the toolbar builder returns null.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.MatchIndexDataEntity
import com.welrozo.tv.player.app.ui.adapter.MatchIndexAdapter
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter

class MatchIndexFragment : ToolbarFragment<IBasePresenter>(), BaseView {
    private lateinit var adapter: MatchIndexAdapter
    private var matchIndexData: ArrayList<MatchIndexDataEntity>? = null
    /**
     * Defaults to 1. It picks the header layout and is also passed to MatchIndexAdapter.
     */
    private var indexType = 1

    private fun initAdapter() {
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = MatchIndexAdapter(indexType)
        // Each index type has its own header layout: type 1 uses the odd header, type 2 uses
        // header2 and type 3 uses the plain header.
        val headLayout = when (indexType) {
            1 -> R.layout.fragment_odd_index_header
            2 -> R.layout.fragment_match_index_header2
            3 -> R.layout.fragment_match_index_header
            else -> 0
        }

        adapter.addHeaderView(View.inflate(requireContext(), headLayout, null))
        recyclerView?.adapter = adapter
        adapter.setNewData(matchIndexData)
    }

    override fun initViews() {
        // Null when the key is missing or holds another type.
        matchIndexData = arguments?.getSerializable("index_data") as? ArrayList<MatchIndexDataEntity>
        // Bundle.getInt returns 0 for a missing key, so the fallback to 1 applies only when
        // arguments itself is null.
        indexType = arguments?.getInt("index_type") ?: 1
        initRecyclerView()
        initAdapter()
    }

    /**
     * Left empty because all data arrives through the arguments.
     */
    override fun loadData() {

    }

    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_index
    }

    companion object Factory {
        fun newInstance(data: ArrayList<MatchIndexDataEntity>, indexType: Int): MatchIndexFragment {
            val mMatchIndexFragment = MatchIndexFragment()
            val bundle = Bundle()
            bundle.putSerializable("index_data", data)
            bundle.putInt("index_type", indexType)
            mMatchIndexFragment.arguments = bundle
            return mMatchIndexFragment
        }
    }
}
