/*
 * Shows the live rooms of one category as a two-column grid and opens a tapped room in
 * LiveActivity. Factory.create puts the category id and title into the arguments. initViews builds
 * the refresh layout, the list and its adapter, reads the id back and shows the loading state.
 * loadData asks the presenter for that id and the current page. The presenter answers through
 * showLiveList, which switches to the success state and hands the page to the base class.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.adapter.LiveItemAdapter
import com.welrozo.tv.player.app.ui.presenter.CategoryLivePresenter
import com.welrozo.tv.player.app.ui.view.CategoryLiveView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.utils.RecyclerHelper

class CategoryLiveFragment :
    ToolbarFragment<CategoryLivePresenter>(),
    CategoryLiveView {


    /**
     * Created in initView and null until then, so showLiveList skips any list that arrives
     * earlier.
     */
    private var liveAdapter: LiveItemAdapter? = null

    /**
     * Stays empty until initView copies it from the arguments, and stays empty if that argument is
     * absent, in which case loadData sends an empty id.
     */
    private var categoryId = ""

    companion object Factory {
        fun create(
            id: String,
            title: String
        ): CategoryLiveFragment {
            val CategoryLiveFragment = CategoryLiveFragment()
            val arguments = Bundle()
            arguments.putString(CategoryBean.ID, id)
            arguments.putString(CategoryBean.TITLE, title)
            CategoryLiveFragment.arguments = arguments
            return CategoryLiveFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_category_live

    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
        // Skipped when no activity is attached, and the !! throws if recyclerView is still null at
        // this point.
        initView()
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }


    private fun initView() {
        liveAdapter = LiveItemAdapter()
        recyclerView?.adapter = liveAdapter
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        activity?.let { RecyclerHelper.addGridItemDecoration(it, recyclerView!!, R.dimen.space_list, 12) }
        liveAdapter?.setOnItemClickListener { ad, v, position -> openLiveRoom(ad, v, position) }
        categoryId = arguments?.getString(CategoryBean.ID) ?: ""
    }

    private fun openLiveRoom(ad: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // The cast throws if the adapter ever holds a different item type at this position.
        val item = ad.getItem(position) as LiveBean.DataListBean
        val intent = Intent(activity, LiveActivity::class.java)
        intent.putExtra("room_id", item.roomId)
        intent.putExtra("room_cover", item.matchCutImg)
        startActivity(intent)
    }

    override fun loadData() {
        presenter?.loadCategoryLiveList(categoryId, page)
    }

    override fun showLiveList(list: List<LiveBean.DataListBean>) {
        statusLayoutManager.showSuccessLayout()
        liveAdapter?.let { setLoadDataDefault(it, list) }
    }
}
