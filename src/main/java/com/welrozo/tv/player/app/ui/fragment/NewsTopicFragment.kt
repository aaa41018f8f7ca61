/*
 * Shows a paged list of news for one topic, loaded through NewsTopicPresenter, and opens
 * NewsDetailActivity for a tapped entry. newInstance stores the topic id under CategoryBean.ID
 * along with a title. initViews sets up the list and then copies that id into topicId, which
 * otherwise keeps "0". loadData requests the current page for topicId. showNews shows the success
 * layout and passes the bean's dataList to setLoadMoreData.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.bean.NewsListEntity
import com.welrozo.tv.player.app.ui.activity.NewsDetailActivity
import com.welrozo.tv.player.app.ui.adapter.NewsListAdapter
import com.welrozo.tv.player.app.ui.presenter.NewsTopicPresenter
import com.welrozo.tv.player.app.ui.view.NewsTopicView
import android.view.View
import com.dorrivex.baselibrary.utils.RecyclerHelper

class NewsTopicFragment : RefreshListFragment<NewsTopicPresenter>(), NewsTopicView {
    companion object {
        fun newInstance(id: String, title: String): NewsTopicFragment {
            val f = NewsTopicFragment()
            val args = Bundle()
            args.putString(CategoryBean.ID, id)
            args.putString(CategoryBean.TITLE, title)
            f.arguments = args
            return f
        }
    }

    private lateinit var mAdapter: NewsListAdapter

    /** The topic the news are of: the specialist's id in the specialist detail. */
    private var topicId = "0"

    private fun initAdapter() {
        recyclerView?.let {
            mAdapter = NewsListAdapter()
            mAdapter.run {
                // The listener forwards the adapter, view and position unchanged to onItemClick.
                setOnItemClickListener { adapter, view, position ->
                    onItemClick(adapter, view, position)
                }
            }

            it.adapter = mAdapter

            RecyclerHelper.addDivider(requireActivity(), it, R.color.color_transparent, 2)
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val intent = Intent(requireContext(), NewsDetailActivity::class.java)
        // The item id is converted with toString, so the news_detail extra is always put as a
        // String.
        intent.putExtra(
            "news_detail",
            (adapter.getItem(position) as NewsListEntity).id.toString()
        )
        startActivity(intent)
    }

    override fun loadData() {
        // The same topic for every page. Only pageNumber changes between requests.
        presenter?.loadTopicNews(topicId, pageNumber)
    }

    override fun initViews() {
        initRecyclerView()
        initRefreshLayout()
        initAdapter()
        // This read comes after initAdapter; the adapter does not take topicId, so only loadData
        // depends on it.
        arguments?.getString(CategoryBean.ID)?.let { topicId = it }

        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_list2
    }

    override fun showNews(bean: NewsDataBean?) {
        statusLayoutManager.showSuccessLayout()
        // When bean is null, a null dataList is passed to setLoadMoreData.
        setLoadMoreData(mAdapter, bean?.dataList)
    }
}
