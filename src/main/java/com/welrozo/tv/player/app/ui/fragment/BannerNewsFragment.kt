/*
 * Shows a news list for one category under a banner of items read from SpUtils under
 * "news_head_list". newInstance puts the category ID into the arguments. initViews builds the
 * refresh, list and status layouts, and initView reads that ID before loadData asks the presenter
 * for a page. The presenter answers through showNews, which fills the list and swaps the loading
 * layout for the success layout.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.welrozo.tv.player.app.R
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.bean.NewsListEntity
import com.welrozo.tv.player.app.ui.activity.NewsDetailActivity
import com.welrozo.tv.player.app.ui.adapter.BannerAdapter
import com.welrozo.tv.player.app.ui.adapter.NewsListAdapter
import com.welrozo.tv.player.app.ui.presenter.TagNewsPresenter
import com.welrozo.tv.player.app.ui.view.NewsView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.utils.SpUtils
import com.zhpan.bannerview.BannerViewPager

class BannerNewsFragment : ToolbarFragment<TagNewsPresenter>(), NewsView {
    override fun getLayoutId(): Int = R.layout.fragment_banner_news
    private lateinit var newsAdapter: NewsListAdapter

    /**
     * Stays empty when newInstance was given a null ID or when the fragment has no arguments.
     */
    private var categoryId = ""
    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    private fun setupNewsList() {
        newsAdapter = NewsListAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // The divider is added only while the fragment is attached to an activity. recyclerView
        // must already exist, and initRecyclerView in initViews provides it.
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
    }

    private fun initView() {
        // Read before setupNewsList and before any loadData call, so the first request already
        // carries the category.
        categoryId = arguments?.getString(CategoryBean.ID) ?: ""
        setupBanner()
        setupNewsList()
    }

    private fun setupBanner() {
        // The cached list may be null and is handed to create as is, so the banner shows whatever
        // was last stored under this key.
        val list = SpUtils.getObject("news_head_list") as ArrayList<BannerBean?>?
        val mBannerView = requireView().findViewById<BannerViewPager<BannerBean>>(R.id.banner_view)
        mBannerView.setIndicatorVisibility(8)
        // Ties the banner to this fragment's lifecycle rather than the activity's.
        mBannerView.setLifecycleRegistry(lifecycle)
        mBannerView.setIndicatorSlideMode(2)
        mBannerView.setPageMargin(8)
        mBannerView.setRevealWidth(30, 30)
        // 轮播点击不做处理
        mBannerView.setOnPageClickListener { _, _ -> }
        mBannerView.setAdapter(BannerAdapter(true))
        mBannerView.create(list)
    }

    override fun loadData() {
        presenter?.loadNews(categoryId, page)
    }

    override fun showNews(bean: NewsDataBean?) {
        // bean?.dataList is null when bean is null, and it is passed to the base helper unchanged.
        setLoadDataDefault(newsAdapter, bean?.dataList)
        statusLayoutManager.showSuccessLayout()
    }

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
        initView()
        // Must follow initRecyclerView, because the status layout wraps recyclerView and the
        // non-null assertion throws if it is still null.
        initStatusLayout(recyclerView!!)
        statusLayoutManager.showLoadingLayout()
    }

    companion object {
        fun newInstance(id: String?, title: String?): BannerNewsFragment {
            val args = Bundle()
            val fragment = BannerNewsFragment()
            args.putString(CategoryBean.ID, id)
            args.putString(CategoryBean.TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
