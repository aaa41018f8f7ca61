/*
 * Checks behaviour that all screens share by opening real activities and fragments through the
 * OpenedScreens rule under Robolectric. TestServer is set up in the constructor before any screen
 * opens. Two helpers open a finished match detail or the main screen's material tab, and each
 * waits until its pager has an adapter. The tests then read views, adapter data, toasts and
 * started intents. The main looper is advanced by hand with idle, so the tests that depend on
 * elapsed time set the clock themselves, such as the click interval and the pull-to-refresh
 * header.
 */
package com.welrozo.tv.player.app.base

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.network.ApiException
import com.google.gson.JsonParseException
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.welrozo.tv.player.app.ui.OpenedScreens
import com.welrozo.tv.player.app.ui.view
import com.welrozo.tv.player.app.ui.activity.AboutActivity
import com.welrozo.tv.player.app.ui.activity.AccountSettingActivity
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.ui.activity.SettingActivity
import com.welrozo.tv.player.app.ui.fragment.HaveMaterialFragment
import com.welrozo.tv.player.app.ui.fragment.MatchDetailLiveFragment
import com.welrozo.tv.player.app.ui.fragment.MatchTabFragment
import com.welrozo.tv.player.app.ui.fragment.MaterialFragment
import com.welrozo.tv.player.app.ui.fragment.MatchRedListFragment
import com.welrozo.tv.player.app.ui.presenter.MatchDetailPresenter
import com.welrozo.tv.player.app.ui.presenter.NewMatchDetailPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Duration

/** The rules the base screens carry for every screen (issues 3, 4, 5), through the app's own screens. */
@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    /**
     * JUnit builds a new instance for each test method, so this runs before each test.
     */
    init {
        TestServer.use()
    }

    /**
     * The rule is placed on the getter because JUnit needs a public member, and a Kotlin property
     * keeps its backing field private.
     */
    @get:Rule
    val screens = OpenedScreens()

    /**
     * Hands the call to the rule's open. A null intent is passed on as it is.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = screens.open(type, intent)

    /**
     * Returns the first fragment of type F. If there is none, first throws NoSuchElementException
     * and the test fails.
     */
    private inline fun <reified F : Fragment> Iterable<Fragment>.one(): F = first { it is F } as F

    /**
     * Advances the main looper's clock by millis and runs each task that falls due in that span.
     * With 0 it runs only the tasks that are already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A CBA match that is over: no live rooms and no tips. Its six pages once the detail has arrived. */
    private fun finishedMatchWithNothing(): NewMatchDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewMatchDetailActivity::class.java)
        // The match id and the sport type are sent as intent extras under match_bean_id and
        // sport_type. For id 1004 the presenter test below expects the CBA header.
        val detail = open(NewMatchDetailActivity::class.java, intent.putExtra("match_bean_id", "1004").putExtra("sport_type", 1))
        // The six pages exist only once the detail has arrived, so this wait must finish before
        // any page is looked up.
        TestServer.waitFor { detail.findViewById<ViewPager2>(R.id.vp_match).adapter != null }
        return detail
    }

    /** The main screen turned to the material tab, once its sport pages are set up. */
    private fun materialTab(): MaterialFragment {
        val main = open(MainActivity::class.java)
        // Index 3 of the main pager is the tab where the next line expects to find a
        // MaterialFragment.
        main.findViewById<ViewPager>(R.id.mViewPager).currentItem = 3
        val material = main.supportFragmentManager.fragments.one<MaterialFragment>()
        // The safe calls keep the wait going while the fragment has no view yet, and it ends once
        // the inner pager of sport pages has an adapter.
        TestServer.waitFor { material.view?.findViewById<ViewPager2>(R.id.vp_have_material)?.adapter != null }
        return material
    }

    /**
     * Reads the quick adapter's data list, which counts loaded items only. The footer row shown
     * below them is not in it.
     */
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data

    /**
     * Scrolls to the adapter's final position and lets the looper lay it out. The load-more test
     * relies on reaching this position to ask for the next page.
     */
    private fun lastRow(list: RecyclerView): View {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        // itemCount includes the load-more footer, so the returned view can be the footer rather
        // than a data row. The !! fails the test if that position was never laid out.
        return list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
    }

    @Test
    fun thePresenterComesFromTheTypeArgumentAndNoneFromIBasePresenter() {
        val main = open(MainActivity::class.java)
        // The main screen and its match tab are expected to have no presenter. The detail screen
        // and its live page get presenters of the types checked below.
        assertNull(main.presenter)
        assertNull(main.supportFragmentManager.fragments.one<MatchTabFragment>().presenter)

        val detail = finishedMatchWithNothing()
        assertTrue(detail.presenter is NewMatchDetailPresenter)
        assertEquals("篮球 CBA", detail.findViewById<TextView>(R.id.tv_short_name).text)
        assertTrue(detail.supportFragmentManager.fragments.one<MatchDetailLiveFragment>().presenter is MatchDetailPresenter)
    }

    @Test
    fun loadMoreAsksTheNextPageAndEndsOnAShortOneAndPullToRefreshGoesBackToPageOne() {
        val football = materialTab().childFragmentManager.fragments.filterIsInstance<HaveMaterialFragment>().first()
        val list = view<RecyclerView>(football, R.id.recyclerView) // once the loading layout gives way
        // The first page holds ten items.
        TestServer.waitFor { rows(list).size == 10 }

        lastRow(list)
        // The second page adds one item, 11 in all. Because it is shorter than ten, loading ends
        // and the footer shows its no-more text.
        TestServer.waitFor { rows(list).size == 11 }
        assertEquals("没有更多了", (lastRow(list) as TextView).text)
        // The distinct-id count shows that page two did not repeat any row of page one.
        assertEquals(11, rows(list).map { (it as SpecialBallItemBean).id }.distinct().size)

        // The pull can only start at the top of the list.
        list.scrollToPosition(0)
        idle()
        // autoRefresh(0) starts the header pull at once, and the next idle lets its animation run
        // out before the reload begins.
        football.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        idle(1000) // the header's pull, at whose end the refresh starts
        // Ten rows after the refresh means paging went back to page one instead of adding another
        // page.
        TestServer.waitFor { rows(list).size == 10 }
        assertEquals(10, rows(list).size)
    }

    @Test
    fun anEmptyListShowsTheEmptyViewOfItsType() {
        val detail = finishedMatchWithNothing()
        // Each pair is a page index and its expected empty title: page 2 is the live page and page
        // 5 is the tips list.
        val pages = listOf(2 to "主播正在赶来的路上...", 5 to "暂无数据")
        for ((index, title) in pages) {
            detail.findViewById<ViewPager2>(R.id.vp_match).currentItem = index
            idle()
            // Picks the fragment class by index. No other page is checked here.
            val page = detail.supportFragmentManager.fragments.let { if (index == 2) it.one<MatchDetailLiveFragment>() else it.one<MatchRedListFragment>() }
            // tv_title only exists once the empty view has replaced the list, so the wait ends
            // when the page is in its empty state.
            TestServer.waitFor { page.requireView().findViewById<View>(R.id.tv_title) != null }
            val empty = page.requireView()
            assertEquals(title, empty.findViewById<TextView>(R.id.tv_title).text)
            assertEquals(title, empty.findViewById<TextView>(R.id.tv_message).text)
            // createdFromResId reports which drawable resource the image came from.
            assertEquals(R.drawable.empty_img, shadowOf(empty.findViewById<ImageView>(R.id.loadingview_img).drawable).createdFromResId)
        }
    }

    @Test
    fun theEmptyLayoutsRetryLoadsAgain() {
        val matchTab = open(MainActivity::class.java).supportFragmentManager.fragments.one<MatchTabFragment>()
        val root = matchTab.requireView()
        // Before the retry, the match tab shows its empty layout with a click button and no pager.
        assertNull(root.findViewById<View>(R.id.vp_match))
        root.findViewById<View>(R.id.bt_status_empty_click).performClick()
        // The click swaps in the loading layout at once.
        assertNotNull(root.findViewById<View>(R.id.iv_loading))

        // After a second of looper time the reload is done and the pager holds two pages.
        idle(1000)
        assertEquals(2, root.findViewById<ViewPager2>(R.id.vp_match).adapter!!.itemCount)
    }

    @Test
    fun errorsShowTheirMessageByTypeAndNetworkFailuresTheErrorLayout() {
        val detail = finishedMatchWithNothing()
        val page = detail.supportFragmentManager.fragments.one<MatchDetailLiveFragment>()
        // Each error type maps to its own toast text, and the ApiException shows the message it
        // carries.
        val cases = listOf(
            JsonParseException("") to "数据解析失败", ApiException("500", "比赛不存在") to "比赛不存在",
            SocketTimeoutException() to "请求超时", UnknownHostException() to "请求服务器失败", ConnectException() to "网络连接失败"
        )
        for ((error, message) in cases) {
            // Both the page fragment and the activity implement BaseView, so every error is
            // checked on both.
            for (screen in listOf<BaseView>(page, detail)) {
                // Clearing earlier toasts means the check can only see the toast from this call.
                ShadowToast.reset()
                screen.showError(error)
                assertEquals(message, ShadowToast.getTextOfLatestToast())
            }
            // emptyView must be present exactly when the error is an IOException. The two other
            // cases run first, so an error layout left by a network error cannot mask their
            // result.
            assertEquals(error is IOException, detail.findViewById<View>(R.id.emptyView) != null)
        }
    }

    @Test
    fun aSecondClickWithinTheIntervalIsDroppedOnAnyViewOfTheScreenAndOneAfterItFires() {
        val settings = open(SettingActivity::class.java)
        // nextStartedActivity removes the intent it returns, so each call sees only new starts,
        // and null means no click went through.
        val started = { shadowOf(settings).nextStartedActivity?.component?.className }
        idle(500) // the device has been up for longer than the interval
        settings.findViewById<View>(R.id.ll_about).performClick()
        assertEquals(AboutActivity::class.java.name, started())

        // 499 ms after the accepted click is still inside the interval, so a second click is
        // dropped on the same view and on a different one.
        idle(499)
        settings.findViewById<View>(R.id.ll_about).performClick()
        settings.findViewById<View>(R.id.ll_account).performClick()
        assertNull(started())
        // One more millisecond makes 500 ms since the accepted click, and the next click fires.
        idle(1)
        settings.findViewById<View>(R.id.ll_account).performClick()
        assertEquals(AccountSettingActivity::class.java.name, started())
    }

    @Test
    fun aTabTurnsItsPagerAndATurnedPageSelectsItsTab() {
        val material = materialTab()
        // The first child of the tab layout holds the tab views, one for each page.
        val tabs = material.requireView().findViewById<ViewGroup>(R.id.tabLayout_material).getChildAt(0) as ViewGroup
        val pager = material.requireView().findViewById<ViewPager2>(R.id.vp_have_material)
        // Clicking the second tab moves the pager to page 1.
        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)

        // Turning the pager back to 0 selects only tab 0, so selection also follows the pager.
        pager.currentItem = 0
        assertTrue(tabs.getChildAt(0).isSelected && !tabs.getChildAt(1).isSelected)
    }
}
