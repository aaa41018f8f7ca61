/*
 * Hosts the home screen: a tab bar with one page per sport, plus message and search buttons.
 * loadData asks the presenter for titles, and the presenter reports back through showContent or
 * showError, which switch the status layout from loading to success or error. On success,
 * setupViewPager builds the pages from the fixed list in createTitleSorts, not from any data the
 * presenter returned. The tab with id "3" gets a LiveFragment and every other tab gets a
 * CategoryLiveFragment, each receiving the tab's id and name.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cc.nortevex.singleclick.onSingleClick
import com.flyco.tablayout.SlidingTabLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.BaseListFragment
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.ui.activity.MessageActivity
import com.welrozo.tv.player.app.ui.activity.SearchActivity
import com.welrozo.tv.player.app.ui.presenter.HomePresenter
import com.welrozo.tv.player.app.ui.view.HomeView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.dorrivex.baselibrary.base.FragmentStateListAdapter
import com.dorrivex.baselibrary.utils.SpUtils

class HomeFragment : BaseListFragment<HomePresenter>(), HomeView {

    companion object Factory {
        fun create(): HomeFragment {
            val bundle = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun initViews() {

        initListener()

        // requireView throws if called before the view exists, so this must run only after the
        // fragment's view has been created.
        initStatusLayout(requireView().findViewById(R.id.ll_root))
        statusLayoutManager.showLoadingLayout()
    }

    override fun loadData() {
        presenter?.loadTitles()
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        statusLayoutManager.showErrorLayout()
    }

    override fun showContent() {
        statusLayoutManager.showSuccessLayout()
        setupViewPager()
    }

    private fun setupViewPager() {
        val fragments: ArrayList<Fragment> = ArrayList()
        val titles: ArrayList<TitleSortBean> = createTitleSorts()
        // Filled in the same order as fragments, so tab i shows titleStr[i] above fragments[i].
        val titleStr = Array(titles.size) { "" }
        titles.forEachIndexed { i, cate ->
            titleStr[i] = cate.sportsName
            // Of the four fixed titles only the first has id "3", so the pager holds one
            // LiveFragment followed by three CategoryLiveFragments.
            if (cate.sportsId == "3") {
                fragments.add(LiveFragment.create(cate.sportsId, cate.sportsName))
            } else {
                fragments.add(CategoryLiveFragment.create(cate.sportsId, cate.sportsName))
            }
        }
        val adapter = FragmentStateListAdapter(childFragmentManager, fragments, titleStr)
        // With four titles the limit is 4, which covers the three other pages, so every page stays
        // alive once created and is not rebuilt when swiped away.
        requireView().findViewById<ViewPager>(R.id.vp_main).offscreenPageLimit = titles.size
        requireView().findViewById<ViewPager>(R.id.vp_main).adapter = adapter
        // The icon list is given in the same order as the four tabs.
        requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_main).setViewPagerWithIcons(
            requireView().findViewById(R.id.vp_main), arrayListOf(
                R.drawable.vector_lay,
                R.drawable.vector_basketball,
                R.drawable.vector_qt,
                R.drawable.vector_dm
            )
        )
    }

    private fun createTitleSorts(): ArrayList<TitleSortBean> {
        val titleSorts = ArrayList<TitleSortBean>()
        val item1 = TitleSortBean()
        item1.sportsId = "3"
        item1.sportsName = "推荐"
        titleSorts.add(item1)
        val item2 = TitleSortBean()
        item2.sportsId = "0"
        item2.sportsName = "足球"
        titleSorts.add(item2)
        val item3 = TitleSortBean()
        item3.sportsId = "1"
        item3.sportsName = "篮球"
        titleSorts.add(item3)
        val item4 = TitleSortBean()
        item4.sportsId = "2"
        item4.sportsName = "其他"
        titleSorts.add(item4)
        return titleSorts
    }

    private fun initListener() {
        requireView().findViewById<View>(R.id.iv_message).onSingleClick { view ->
            onMessageClick(view)
        }
        requireView().findViewById<View>(R.id.rl_search).onSingleClick { view ->
            onSearchClick(view)
        }
    }

    private fun onMessageClick(view: View) {
        // The stored value is compared with == true, so a missing or non-Boolean value counts as
        // logged out. Those users get the agreement dialog instead of the message screen.
        if (SpUtils.get("user_login", false) == true) {
            startActivity(Intent(requireContext(), MessageActivity::class.java))
        } else {
            DialogUtils.showAgreementDialog(requireActivity() as AppCompatActivity)
        }
    }


    private fun onSearchClick(view: View) {
        startActivity(Intent(requireContext(), SearchActivity::class.java))
    }
}
