package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.event.SubscribeEvent
import com.welrozo.tv.player.app.utils.DialogUtils
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import kotlinx.android.synthetic.main.fragment_match_sports_detail.*
import me.jessyan.autosize.utils.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchTabsFragment : RefreshListFragment<IBasePresenter>(), BaseView {
    private var currentPosition: Int = 0

    private var sportId = ""
    private val fragments = ArrayList<Fragment>()

    /**
     * Four fixed tabs. Each bean's position equals its list index, which is also its ViewPager
     * page and its index in fragments.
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
        val titles = arrayOfNulls<String>(beans.size)
        for (i in beans.withIndex()) {
            val bean = i.value
            titles[i.index] = bean.sportsName
            // fragments[i] is the page at position i. currentPosition and updateSport both index
            // this list.
            fragments.add(MatchContentFragment.newInstance(bean.sportsId, bean.sportsName, bean.sportType, bean.position))
        }
        val adapter = com.flyco.tablayout.b.a(childFragmentManager, fragments, titles, lifecycle)
        // Setting the limit to the tab count keeps every page retained instead of recreated when
        // scrolled away.
        vp_match.offscreenPageLimit = beans.size
        vp_match.adapter = adapter
        // These labels must stay in the same order as the beans from createTitleSorts.
        tabLayout_main.s(vp_match, arrayListOf(
                R.string.tab, R.string.started, R.string.schedule,
                R.string.results))
        vp_match.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Records the selected page so subscribe events reach the visible tab.
                currentPosition = position
            }
        })
    }

    override fun initView2() {
        sportId = arguments?.getString("sport_id", "") ?: ""
        // Registered here and unregistered in onDestroy, so events arrive for the whole lifetime
        // of the fragment.
        EventBus.getDefault().register(this)
    }

    /***
     * @param type 当前是哪个页面
     */
    fun updateSport(type: Int, id: String, isSubscribe: Boolean) {
        // type is a page index (0..3). An index outside fragments throws.
        val mMatchContentFragment = fragments[type] as MatchContentFragment
        mMatchContentFragment.updateSubscribe(id, isSubscribe)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so the last SubscribeEvent posted before registering is delivered on register().
     * Priority 1 orders this handler among MAIN subscribers of the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    fun onEventContent(event: SubscribeEvent) { //如果子线程发了EventBus ，那么这里也会被执行
        if (event.type != "match") {
            return
        }
        LogUtils.e("event")
        // Without a stored login flag, no tab is updated and the agreement dialog is shown
        // instead.
        if (SpUtils.get("user_login", false) == true) {
            val mMatchContentFragment = fragments[currentPosition] as MatchContentFragment
            mMatchContentFragment.updateSubscribe(event.id, event.subscribe)
        } else {
            DialogUtils.showAgreementDialog(activity as AppCompatActivity)
        }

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
