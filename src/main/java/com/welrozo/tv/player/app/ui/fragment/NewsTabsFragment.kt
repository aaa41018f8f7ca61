/*
 * Shows news categories as tabs. initViews shows the loading state, loadData asks the presenter
 * for the tags, and the presenter answers through showNewsTags or showError. Each tag becomes one
 * child page at the same index as its title.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.BaseListFragment
import com.welrozo.tv.player.app.bean.NewsTagItemEntity
import com.welrozo.tv.player.app.ui.presenter.NewsTagPresenter
import com.welrozo.tv.player.app.ui.view.NewsTabsView
import com.dorrivex.baselibrary.base.FragmentStateListAdapter

class NewsTabsFragment : BaseListFragment<NewsTagPresenter>(), NewsTabsView {
    companion object {

        @JvmField
        val FACTORY = NewsTabsFragmentFactory()

        fun create() = FACTORY.newInstance()
    }

    class NewsTabsFragmentFactory {
        fun newInstance(): NewsTabsFragment {
            val args = Bundle()
            val fragment = NewsTabsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun showNewsTags(newsTags: List<NewsTagItemEntity>?) {
        // An empty list shows the error layout, but a null list passes through and builds a pager
        // with no tabs.
        if (newsTags?.isEmpty() == true) {
            statusLayoutManager.showErrorLayout()
            return
        }
        statusLayoutManager.showSuccessLayout()
        val entityList = ArrayList<Fragment>()
        val titles = Array(newsTags?.size ?: 0) { "" }
        newsTags?.forEachIndexed { index, entity ->
            titles[index] = entity.tagName ?: ""
            // The tag named 热门 gets the banner page, and every other tag gets a refreshable news
            // list. Both are keyed by the tag id as a string.
            if (entity.tagName != "热门") {
                entityList.add(
                    RefreshNewsFragment.newInstance(
                        entity.tagId.toString(),
                        entity.tagName
                    )
                )
            } else {
                entityList.add(
                    BannerNewsFragment.newInstance(entity.tagId.toString(), entity.tagName)
                )
            }
        }
        val adapter = FragmentStateListAdapter(childFragmentManager, entityList, titles)
        // The offscreen limit equals the tag count, so each page stays alive once it has been
        // created.
        view!!.findViewById<ViewPager>(R.id.vp_main).offscreenPageLimit = newsTags?.size?:0
        view!!.findViewById<ViewPager>(R.id.vp_main).adapter = adapter
        // The tab strip is bound only after the pager has its adapter, because it takes its tabs
        // from the pager.
        view!!.findViewById<SlidingTabLayout>(R.id.tabLayout_main).setViewPager(view?.findViewById<ViewPager>(R.id.vp_main))
    }

    override fun initViews() {
        initStatusLayout(view?.findViewById<View>(R.id.ll_root) as View)
        statusLayoutManager.showLoadingLayout()
    }

    /**
     * After the base class's handling, a failed tag load replaces the loading state with the error
     * layout.
     */
    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        statusLayoutManager.showErrorLayout()
    }

    override fun loadData() {
        presenter?.loadTags()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_tabs
    }
}
