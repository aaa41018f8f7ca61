/*
 * Builds one sport's match pages, four MatchContentFragment tabs, inside a ViewPager2 with a
 * sliding tab strip. loadData creates the tab beans, and setupTabs turns each bean into a page.
 * The fragments list is shared: setupTabs fills it in tab order and updateSport looks up a page by
 * its index in it. initViews must set sportId before loadData runs, because every bean copies it.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.flyco.tablayout.SlidingTabLayout

class MatchTabsFragment : RefreshListFragment<IBasePresenter>(), BaseView {
    private var sportId = ""
    /**
     * Holds the pages in tab order, filled only by setupTabs; updateSport reads it by index.
     */
    private val fragments = ArrayList<Fragment>()
    private val vp_match by lazy { requireView().findViewById<ViewPager2>(R.id.vp_match) }
    private val tabLayout_main by lazy { requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_main) }

    /**
     * Makes four beans, all carrying sportId, at positions 0 to 3 with sportType -1, 2, 1 and 3 in
     * that order.
     */
    private fun createTitleSorts(): List<TitleSortBean> {
        val list = ArrayList<TitleSortBean>()
        list.add(TitleSortBean().apply {
            sportsName = "全部"
            sportType = -1
            sportsId = sportId
            position = 0
        })
        list.add(TitleSortBean().apply {
            sportsName = "已开赛"
            sportType = 2
            sportsId = sportId
            position = 1
        })
        list.add(TitleSortBean().apply {
            sportsName = "赛程"
            sportType = 1
            sportsId = sportId
            position = 2
        })
        list.add(TitleSortBean().apply {
            sportsName = "赛果"
            sportType = 3
            sportsId = sportId
            position = 3
        })


        return list
    }

    private fun setupTabs(beans: List<TitleSortBean>) {
        // The titles passed to the adapter are the beans' sportsName values, one per bean.
        val titles = Array(beans.size) { "" }
        for (i in beans.withIndex()) {
            val bean = i.value
            titles[i.index] = bean.sportsName
            // fragments[i] is the page at position i. updateSport indexes this list.
            fragments.add(MatchContentFragment.newInstance(bean.sportsId, bean.sportsName, bean.sportType, bean.position))
        }
        val adapter = TabFragmentStateAdapter(childFragmentManager, fragments, titles, lifecycle)
        // The limit equals the page count (4), so every page stays created while the user switches
        // tabs.
        vp_match.offscreenPageLimit = beans.size
        vp_match.adapter = adapter
        // The tab labels come from these four string resources, in the same order as the beans, so
        // adding or moving a tab means changing both lists.
        tabLayout_main.setViewPager2WithTitles(vp_match, arrayListOf(
                R.string.tab, R.string.started, R.string.schedule,
                R.string.results))
    }

    override fun initViews() {
        // Falls back to "" when the argument is missing.
        sportId = arguments?.getString("sport_id", "") ?: ""
    }

    /***
     * @param type 当前是哪个页面
     */
    fun updateSport(type: Int, id: String, isSubscribe: Boolean) {
        // type must be a page index from 0 to 3. Before loadData has filled fragments, any index
        // throws.
        val mMatchContentFragment = fragments[type] as MatchContentFragment
        mMatchContentFragment.updateSubscribe(id, isSubscribe)
    }

    override fun loadData() {
        val beans = createTitleSorts()
        setupTabs(beans)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_sports_detail
    }

    companion object Factory {
        fun newInstance(sportId: String): MatchTabsFragment {
            val mMatchTabsFragment = MatchTabsFragment()
            val bundle = Bundle()
            bundle.putString("sport_id", sportId)
            mMatchTabsFragment.arguments = bundle
            return mMatchTabsFragment
        }
    }
}
