/*
 * Shows a paged news list for one category inside the refresh layout, with no banner. newInstance
 * stores the category ID in the arguments, initView reads it while building the list, and loadData
 * asks the presenter for the current page. showNews fills the list and shows the success layout,
 * while showError shows the error layout.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.bean.NewsListEntity
import com.welrozo.tv.player.app.ui.activity.NewsDetailActivity
import com.welrozo.tv.player.app.ui.adapter.NewsListAdapter
import com.welrozo.tv.player.app.ui.presenter.NewsListPresenter
import com.welrozo.tv.player.app.ui.view.RefreshNewsView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.utils.RecyclerHelper

class RefreshNewsFragment : ToolbarFragment<NewsListPresenter>(), RefreshNewsView {
    private lateinit var newsAdapter: NewsListAdapter
    /**
     * Left empty when the argument is missing or null, because the let runs only for a non-null
     * string.
     */
    private var categoryId = ""
    override fun getLayoutId(): Int = R.layout.fragment_refresh_news
    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    private fun initView() {
        newsAdapter = NewsListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        activity?.let { RecyclerHelper.addDivider(it, recyclerView!!, R.color.color_face, 1) }
        recyclerView?.adapter = newsAdapter
        newsAdapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(
                requireActivity(),
                NewsDetailActivity::class.java
            )
            // The extra is the item's id as a string, or null when the row is not a NewsListEntity
            // or its id is null.
            intent.putExtra("news_detail", (adapter.getItem(position) as? NewsListEntity)?.id?.toString())
            startActivity(intent)
        }
        // Read after the adapter is set up. loadData, not initView, sends the request that uses
        // it.
        arguments?.getString(CategoryBean.ID)?.let { categoryId = it }
    }

    override fun showNews(bean: NewsDataBean?) {
        setLoadDataDefault(newsAdapter, bean?.dataList)
        statusLayoutManager.showSuccessLayout()
    }

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
        initView()
        // Wraps the refresh layout rather than the list, so the status layouts cover the whole
        // refreshable area. initRefreshLayout has to run first.
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        // Runs after the base handling, so the error layout is what stays on screen.
        statusLayoutManager.showErrorLayout()
    }

    override fun loadData() {
        presenter?.loadNews(categoryId, page)
    }

    companion object {
        fun newInstance(id: String?, title: String?): RefreshNewsFragment {
            val args = Bundle()
            val fragment = RefreshNewsFragment()
            args.putString(CategoryBean.ID, id)
            args.putString(CategoryBean.TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
