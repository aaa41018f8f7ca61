/*
 * Hosts one tab page per sport, with two titles whose ids are "0" and "1", and each page is a
 * MatchTabsFragment. loadData builds the titles, and setupPages wires them into a ViewPager2
 * through TabFragmentStateAdapter and a SlidingTabLayout. A page-change callback keeps
 * currentIndex on the selected page. Subscribe events from the EventBus go to the page at
 * currentIndex, so the event handler depends on fragments and currentIndex.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.event.SubscribeEvent
import com.welrozo.tv.player.app.utils.DialogUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 比赛
 */
class MatchTabFragment : ToolbarFragment<IBasePresenter>(), BaseView {
    /**
     * setupPages fills this in the same order as the tab titles, so index i of this list is tab i.
     */
    val fragments = ArrayList<Fragment>()
    /**
     * Starts at the first page and then follows onPageSelected.
     */
    private var currentIndex = 0

    override fun initViews() {
        // The subscription is sticky, so an already posted SubscribeEvent is delivered at this
        // registration. It is unregistered in onDestroyView.
        EventBus.getDefault().register(this)
        hideToolbar()
        initStatusLayout(requireView().findViewById<View>(R.id.ll_root))
        statusLayoutManager.showEmptyLayout()
    }

    private fun buildSportTitles(): List<TitleSortBean> {
        val list: MutableList<TitleSortBean> = ArrayList()
        val bean = TitleSortBean()
        bean.sportsName = "足球"
        bean.sportsId = "0"
        list.add(bean)

        val bean1 = TitleSortBean()
        bean1.sportsName = "篮球"
        bean1.sportsId = "1"
        list.add(bean1)

        return list
    }

    private fun setupPages(list: List<TitleSortBean>) {
        // Clearing first means a second loadData replaces the pages instead of adding to them.
        fragments.clear()
        val titles = Array(list.size) { "" }


        for ((i, bean) in list.withIndex()) {
            titles[i] = bean.sportsName
            fragments.add(MatchTabsFragment.newInstance(bean.sportsId))
        }

        val adapter =
            TabFragmentStateAdapter(childFragmentManager, fragments, titles, lifecycle)

        // The limit equals the page count, which is two here, so every page stays created while it
        // is off screen.
        requireView().findViewById<ViewPager2>(R.id.vp_match).offscreenPageLimit = list.size
        requireView().findViewById<ViewPager2>(R.id.vp_match).adapter = adapter
        requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_main)
            .setViewPager2(requireView().findViewById<ViewPager2>(R.id.vp_match))
        requireView().findViewById<ViewPager2>(R.id.vp_match).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEventRefresh(event: SubscribeEvent) {
        // Events of any other type are ignored. When an event is forwarded, getOrNull gives null
        // for an index that has no page, and the cast throws if that slot holds any other Fragment
        // type.
        if (event.type == "SUBSCRIBE_MATCH") {
            // Only logged-in users get the update forwarded; everyone else sees the agreement
            // dialog. Before loadData has built the pages there is no page to update.
            if (SpUtils.get("user_login",false) == true){
                (fragments.getOrNull(currentIndex) as MatchTabsFragment?)?.updateSport(
                    event.position,
                    event.id,
                    event.subscribe
                )
            }else{
                // This needs the host activity to be an AppCompatActivity.
                DialogUtils.showAgreementDialog(requireActivity() as AppCompatActivity)
            }
        }
    }

    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        return builder
    }

    override fun loadData() {
        // Pages are built in loadData rather than in initViews.
        statusLayoutManager.showSuccessLayout()
        setupPages(buildSportTitles())
    }

    override fun getLayoutId() = R.layout.fragment_tab_match

    companion object Factory {
        /**
         * Same as newInstance; the arguments bundle is empty.
         */
        fun create() = newInstance()

        fun newInstance(): MatchTabFragment {
            val args = Bundle()
            val fragment = MatchTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this)
    }
}
