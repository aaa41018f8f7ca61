/*
 * Shows a paged news list for one match id, with a status layout that starts on loading. loadData
 * asks the presenter for the page at pageNumber. showNews switches to the success layout and
 * passes the page's items to setLoadMoreData. Tapping an item opens NewsDetailActivity with that
 * item's id as a string.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.bean.NewsListEntity
import com.welrozo.tv.player.app.ui.activity.NewsDetailActivity
import com.welrozo.tv.player.app.ui.adapter.NewsListAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchNewsPresenter
import com.welrozo.tv.player.app.ui.view.NewsListView
import com.dorrivex.baselibrary.utils.RecyclerHelper

class NewsListFragment : RefreshListFragment<MatchNewsPresenter>(), NewsListView {
    private lateinit var adapter: NewsListAdapter
    /**
     * Read from the arguments by initView and sent to getNewsList; it stays "" if the key is
     * absent.
     */
    private var matchBeanId = ""
    private fun initAdapter() {
        adapter = NewsListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        activity?.let {
            // The !! assumes initRecyclerView has already set recyclerView, so initAdapter must
            // run after it.
            RecyclerHelper.addDivider(it, recyclerView!!, R.color.color_face, 1)
        }
        recyclerView?.adapter = adapter
        // If the tapped item is not a NewsListEntity or has no id, the extra is null.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val mIntent = Intent(requireActivity(), NewsDetailActivity::class.java)
            val entity = quickAdapter.getItem(position) as? NewsListEntity
            mIntent.putExtra("news_detail", entity?.id?.toString())
            startActivity(mIntent)
        }
    }

    private fun initView() {
        val bundle = arguments
        if (bundle != null) {
            matchBeanId = bundle.getString("match_bean_id") ?: ""
        }
    }

    /**
     * Switches to the success layout even when bean is null; in that case setLoadMoreData receives
     * a null list.
     */
    override fun showNews(bean: NewsDataBean?) {
        statusLayoutManager.showSuccessLayout()
        setLoadMoreData(adapter, bean?.dataList)
    }

    override fun initViews() {
        // The refresh layout is initialized first because initStatusLayout wraps refreshLayout,
        // and the cast to View throws if it is null.
        this.initRefreshLayout()
        initView()
        initRecyclerView()
        initAdapter()
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun loadData() {
        // pageNumber comes from the base class and selects which page the presenter fetches.
        presenter?.getNewsList(matchBeanId, pageNumber)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_list
    }

    companion object Factory {
        fun newInstance(id: String): NewsListFragment {
            val newsListFragment = NewsListFragment()
            val bundle = Bundle()
            bundle.putString("match_bean_id", id)
            newsListFragment.arguments = bundle
            return newsListFragment
        }
    }

}
