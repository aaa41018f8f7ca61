/*
 * Shows a paged, refreshable list of SpecialBallItemBean items for one category, loaded through
 * ExpertPresenter, and opens MaterialDetailActivity when an item is tapped. newInstance stores the
 * category id and title in the arguments. initViews sets up the recycler and refresh layout from
 * RefreshListFragment, builds the adapter, reads the id into categoryId and shows the loading
 * layout. loadData asks the presenter for the current page, passing an empty first argument and
 * the category id as an Int. The presenter answers through showList, which switches to the success
 * layout and hands the page to setLoadMoreData.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.welrozo.tv.player.app.ui.activity.MaterialDetailActivity
import com.welrozo.tv.player.app.ui.adapter.HaveMaterialListAdapter
import com.welrozo.tv.player.app.ui.presenter.ExpertPresenter
import com.welrozo.tv.player.app.ui.view.ExpertView
import com.dorrivex.baselibrary.utils.RecyclerHelper
import org.greenrobot.eventbus.EventBus

class HaveMaterialFragment : RefreshListFragment<ExpertPresenter>(), ExpertView {
    companion object {
        /**
         * Only the ID argument is read back, in initViews; TITLE is stored but nothing in this
         * class reads it.
         */
        fun newInstance(id: String, title: String): HaveMaterialFragment {
            val f = HaveMaterialFragment()
            val args = Bundle()
            args.putString(CategoryBean.ID, id)
            args.putString(CategoryBean.TITLE, title)
            f.arguments = args
            return f
        }
    }

    private lateinit var mAdapter: HaveMaterialListAdapter

    private var categoryId: String = ""

    private fun initAdapter() {
        // All of the setup, including assigning the lateinit mAdapter, happens only when
        // recyclerView is non-null.
        recyclerView?.let {
            mAdapter = HaveMaterialListAdapter()
            mAdapter.run {
                setOnItemClickListener { adapter, view, position ->
                    onItemClick(
                        adapter,
                        view,
                        position
                    )
                }
            }

            it.adapter = mAdapter

            // Adds a transparent divider of size 2 between rows through RecyclerHelper.
            RecyclerHelper.addDivider(requireActivity(), it, R.color.color_transparent, 2)
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The clicked item's id is put under red_detail_id and the category id under sport_type,
        // the two extras MaterialDetailActivity is started with.
        val intent = Intent(requireContext(), MaterialDetailActivity::class.java)
        intent.putExtra(
            "red_detail_id", (adapter.getItem(position) as SpecialBallItemBean).id
        )
        intent.putExtra("sport_type", categoryId)
        startActivity(intent)
    }

    override fun loadData() {
        // pageNumber and pageSize come from RefreshListFragment, and categoryId is turned from a
        // string into an Int for the presenter.
        presenter?.loadExpertList("", pageNumber, pageSize, categoryId.toInt())
    }

    override fun initViews() {
        initRecyclerView()
        initRefreshLayout()
        initAdapter()
        // categoryId keeps "" when the argument is absent. Reading it after initAdapter is
        // fine because this adapter does not take it.
        arguments?.getString(CategoryBean.ID)?.let {
            categoryId = it
        }
        // initStatusLayout has to run before statusLayoutManager is used on the next line and
        // later in showList.
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_have_material
    }

    override fun showList(list: MutableList<SpecialBallItemBean>?) {
        statusLayoutManager.showSuccessLayout()
        // list may be null; it is passed as is to the base class's setLoadMoreData together with
        // mAdapter.
        setLoadMoreData(mAdapter, list)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
