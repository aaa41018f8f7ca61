/*
 * Robolectric tests cover the material tab on the main screen, with its banner, experts, schedule
 * and tip lists. They also cover the expert detail screen with following, tip and red packet
 * details with receiving and cancelling, and expert search. setUp points every screen at the test
 * server before each test. The helpers at the end read a list's BaseQuickAdapter data, scroll a
 * row into view before reading or clicking it, and collect the texts of a view tree depth first.
 * Clicks are spaced one second apart on the fake clock, and each wait polls TestServer.waitFor
 * before the assert.
 */
package com.welrozo.tv.player.app.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrivex.baselibrary.widget.NoScrollViewPager
import com.flyco.tablayout.CommonTabLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.RedListData
import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.welrozo.tv.player.app.bean.SpecialistDetailEntity
import com.welrozo.tv.player.app.ui.activity.LoginActivity
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.ui.activity.RedDetailActivity
import com.welrozo.tv.player.app.ui.activity.SearchSpecialistActivity
import com.welrozo.tv.player.app.ui.activity.SpecialistDetailActivity
import com.welrozo.tv.player.app.ui.fragment.HaveMaterialFragment
import com.welrozo.tv.player.app.ui.fragment.MaterialFragment
import com.welrozo.tv.player.app.ui.fragment.MaterialListFragment
import com.welrozo.tv.player.app.ui.fragment.NewsTopicFragment
import com.welrozo.tv.player.app.ui.fragment.MatchRedListFragment
import com.welrozo.tv.player.app.utils.RequestSigner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 12: the material tab, experts and their detail, tips and red packets, expert search. */
@RunWith(RobolectricTestRunner::class)
class MaterialTest {
    @get:Rule
    val screens = OpenedScreens()


    /**
     * Running before each test means every screen a test opens sends its requests to the test
     * server.
     */
    @Before
    fun setUp() {
        TestServer.use()
    }

    @Test
    fun materialTab_showsBannerExpertsScheduleAndTipsByPage() {
        val main = screens.open(MainActivity::class.java)
        val tab = materialTab(main)
        val experts = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { experts.dataSize() == 3 }
        assertEquals(listOf("足球老炮", "篮球数据帝", "西甲观察"), experts.names())
        // The banner's pager is taken as the first child of banner_view; the cast throws if the
        // layout nests it differently.
        val banner = tab.requireView().findViewById<ViewGroup>(R.id.banner_view).getChildAt(0) as ViewPager2
        TestServer.waitFor { banner.adapter?.itemCount == 2 }
        assertEquals(2, banner.adapter!!.itemCount)
        val schedule = tab.requireView().findViewById<RecyclerView>(R.id.recycler_schedule)
        TestServer.waitFor { schedule.adapter != null && schedule.dataSize() == 2 } // the schedule is a request of its own
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.ll_schedule).visibility)
        assertEquals(2, schedule.dataSize())

        val football = tab.childFragmentManager.fragments.filterIsInstance<HaveMaterialFragment>().single().list()
        TestServer.waitFor { football.dataSize() == 10 }
        assertTrue(football.rowTexts(0).containsAll(listOf("足球老炮", "75%"))) // 15 wins of 20
        football.scrollToPosition(10)
        // Scrolling to position 10 loads the next page, which adds one tip: 10 + 1 = 11.
        TestServer.waitFor { football.dataSize() == 11 }
        assertEquals(11, football.dataSize())
        tab.requireView().findViewById<ViewPager2>(R.id.vp_have_material).currentItem = 1
        idle()
        // Turning the inner pager creates the basketball page. Its list is the one that is not the
        // football list by identity, since both fragments share a class.
        val basketball = tab.childFragmentManager.fragments.filterIsInstance<HaveMaterialFragment>()
            .map { it.list() }.first { it !== football }
        TestServer.waitFor { basketball.dataSize() == 1 }
        assertEquals(1, basketball.dataSize())

        click(tab.requireView().findViewById(R.id.ll_schedule_top))
        assertEquals(0, main.findViewById<NoScrollViewPager>(R.id.mViewPager).currentItem)
        // Index 4 is tapped while signed out, so the bar keeps index 0 as its current tab.
        click(main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(4)) // signed out: login opens, the bar stays on 赛事
        assertEquals(0, main.findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab)
    }

    @Test
    fun headerTabs_orderExpertsByFollowersWinRateAndRun() {
        val tab = materialTab(screens.open(MainActivity::class.java))
        val experts = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { experts.dataSize() == 3 }
        click(tab.requireView().findViewById(R.id.tv_win_rate))
        TestServer.waitFor { experts.names()[0] == "篮球数据帝" }
        assertEquals(listOf("篮球数据帝", "足球老炮", "西甲观察"), experts.names())
        assertTrue(tab.requireView().findViewById<View>(R.id.tv_win_rate).isSelected)
        click(tab.requireView().findViewById(R.id.tv_continue_red))
        TestServer.waitFor { experts.names()[0] == "西甲观察" }
        assertEquals(listOf("西甲观察", "足球老炮", "篮球数据帝"), experts.names())
    }

    @Test
    fun expert_opensDetailWithRecordTipsAndNews() {
        val main = screens.open(MainActivity::class.java)
        val experts = materialTab(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { experts.dataSize() == 3 }
        experts.clickRow(0)
        // The expert row starts the detail screen from Main, and the test opens that screen with
        // the same intent.
        val detail = screens.open(SpecialistDetailActivity::class.java, shadowOf(main).nextStartedActivity)
        TestServer.waitFor { detail.text(R.id.tv_name) == "足球老炮" }
        assertEquals("十年英超分析经验", detail.text(R.id.tv_describe))
        // The expected count comes from the server's own record of expert 301, so the check does
        // not depend on a fixed number.
        assertEquals("关注：" + expert("301").follows, detail.text(R.id.tv_follow_num))
        val labels = detail.findViewById<RecyclerView>(R.id.recycler_label)
        assertEquals(5, labels.adapter!!.itemCount)
        // Tips are the first MaterialListFragment found among the activity's fragments and their
        // children.
        val tips = detail.fragments<MaterialListFragment>().first().list()
        TestServer.waitFor { tips.dataSize() == 6 }
        assertEquals(6, tips.dataSize())
        detail.findViewById<ViewPager2>(R.id.vp_specialist).currentItem = 1
        idle()
        val news = detail.fragments<NewsTopicFragment>().single().list()
        TestServer.waitFor { news.dataSize() == 1 }
        assertEquals("足球老炮：本周英超三场焦点战前瞻", news.rowTexts(0)[0])
    }

    @Test
    fun follow_asksLoggedOutUsersToLogIn() {
        val detail = specialist("302")
        click(detail.findViewById(R.id.tv_follow))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("关注", detail.text(R.id.tv_follow))
    }

    @Test
    fun follow_andUnfollow_changeTheCount() {
        // Following raises the count by one on screen and on the server, for example from 120 to
        // 121. Unfollowing brings the screen back to 120.
        TestServer.signIn()
        val detail = specialist("302")
        val before = expert("302").follows!!
        click(detail.findViewById(R.id.tv_follow))
        TestServer.waitFor { detail.text(R.id.tv_follow) == "已关注" }
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast())
        assertEquals("关注：" + (before + 1), detail.text(R.id.tv_follow_num))
        assertEquals(before + 1, expert("302").follows)
        click(detail.findViewById(R.id.tv_follow))
        TestServer.waitFor { detail.text(R.id.tv_follow) == "关注" }
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast())
        assertEquals("关注：$before", detail.text(R.id.tv_follow_num))
    }

    @Test
    fun tip_opensItsDetail() {
        val main = screens.open(MainActivity::class.java)
        val tips = materialTab(main).childFragmentManager.fragments.filterIsInstance<HaveMaterialFragment>().first().list()
        TestServer.waitFor { tips.dataSize() > 0 }
        // The row's bean is read before the click, so the detail screen's title and name can be
        // compared with it.
        val tip = tips.item(0) as SpecialBallItemBean
        tips.clickRow(0)
        val detail = screens.open(RedDetailActivity::class.java, shadowOf(main).nextStartedActivity)
        TestServer.waitFor { !detail.text(R.id.tv_title).isNullOrEmpty() }
        assertEquals(tip.expert!!.title, detail.text(R.id.tv_title))
        assertEquals(tip.expert!!.anchorName, detail.text(R.id.tv_name))
    }

    @Test
    fun matchRedPacket_opensDetail_receivedAndCancelledWhenSignedIn() {
        TestServer.signIn()
        val intent = Intent().putExtra("match_bean_id", "1001").putExtra("sport_type", 0)
        val match = screens.open(NewMatchDetailActivity::class.java, intent)
        TestServer.waitFor { match.findViewById<ViewPager2>(R.id.vp_match).adapter != null }
        // Index 4 of a football match detail is the red list tab, and its fragment sits among the
        // children of the activity's fragments.
        match.findViewById<ViewPager2>(R.id.vp_match).currentItem = 4
        idle()
        val reds = match.fragments<MatchRedListFragment>().single().list()
        TestServer.waitFor { reds.dataSize() > 0 }
        reds.clickRow(0)
        val started = shadowOf(match).nextStartedActivity
        assertEquals(RedDetailActivity::class.java.name, started.component!!.className)
        val detail = screens.open(RedDetailActivity::class.java, started)
        TestServer.waitFor { detail.visible(R.id.tv_receive) }
        assertEquals((reds.item(0) as RedListData).title, detail.text(R.id.tv_title))
        // Before receiving, only the receive button shows, not the content.
        assertTrue(!detail.visible(R.id.tv_content))

        click(detail.findViewById(R.id.tv_receive))
        TestServer.waitFor { detail.visible(R.id.tv_content) }
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast())
        assertTrue(!detail.text(R.id.tv_content).isNullOrEmpty())
        click(detail.findViewById(R.id.tv_cancel))
        TestServer.waitFor { detail.visible(R.id.tv_receive) }
        assertEquals("已取消", ShadowToast.getTextOfLatestToast())
        assertTrue(!detail.visible(R.id.tv_content))
    }

    @Test
    fun redPacket_receiveWhenLoggedOut_isRefusedAndOpensLogin() {
        // The red packet id is passed as an Int under red_detail_id.
        val detail = screens.open(RedDetailActivity::class.java, Intent().putExtra("red_detail_id", 403))
        TestServer.waitFor { detail.visible(R.id.tv_receive) }
        assertEquals("湖勇大战 让分推荐", detail.text(R.id.tv_title))
        click(detail.findViewById(R.id.tv_receive))
        // While signed out, receiving starts LoginActivity, and the content stays hidden.
        TestServer.waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertTrue(!detail.visible(R.id.tv_content))
    }

    @Test
    fun search_listsExpertsByName_andAnEmptyNameFindsNothing() {
        val search = screens.open(SearchSpecialistActivity::class.java)
        val found = search.findViewById<RecyclerView>(R.id.recyclerView)
        search.findViewById<EditText>(R.id.et_search).setText("足球")
        click(search.findViewById(R.id.tv_search))
        TestServer.waitFor { found.dataSize() == 1 }
        assertEquals(listOf("足球老炮"), found.names())
        found.clickRow(0)
        // The row passes the expert's id, here 301, under SPECIALIST_ID.
        assertEquals("301", shadowOf(search).nextStartedActivity.getStringExtra("SPECIALIST_ID"))

        search.findViewById<EditText>(R.id.et_search).setText("")
        click(search.findViewById(R.id.tv_search))
        TestServer.waitFor { found.dataSize() == 0 }
        idle()
        // With no rows, position 0 holds the adapter's empty view, whose texts include the no-data
        // message.
        assertTrue(found.rowTexts(0).contains("暂无数据"))
    }

    // ---- helpers

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A user's tap: after the single-click interval, so no tap is dropped as a double. */
    private fun click(view: View) {
        // One second on the fake clock also runs pending main-thread work before the click, and
        // idle runs what the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /** The bottom bar's fourth tab, 有料, once its content has replaced the loading view. */
    private fun materialTab(main: MainActivity): MaterialFragment {
        // Child index 3 is the fourth bottom tab.
        click(main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(3))
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().single()
        TestServer.waitFor { tab.requireView().findViewById<View>(R.id.ll_root) != null }
        return tab
    }

    private fun specialist(id: String): SpecialistDetailActivity {
        val intent = Intent().putExtra("SPECIALIST_ID", id)
        val detail = screens.open(SpecialistDetailActivity::class.java, intent)
        // The wait ends when the expert's name is filled, which means the detail request has been
        // answered.
        TestServer.waitFor { !detail.text(R.id.tv_name).isNullOrEmpty() }
        return detail
    }

    /**
     * Fetches an expert's record from the API with a signed id map. The tests use it as the
     * server-side truth for follower counts.
     */
    private fun expert(id: String) = TestServer.answer(
        RetrofitClient.api.getExpertInfo(RequestSigner.sign(hashMapOf<String, Any>("id" to id)))
    ) as SpecialistDetailEntity

    /**
     * Searches one level deep, in the activity's fragments and their direct children; deeper
     * fragments are not found.
     */
    private inline fun <reified F : Fragment> FragmentActivity.fragments(): List<F> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<F>()

    /** A page's list, once its content has replaced the loading view. */
    private fun Fragment.list(): RecyclerView = view(this, R.id.recyclerView)

    /**
     * Yields null when the view is missing, which lets waits poll before a layout has loaded.
     */
    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /**
     * Expects the view to exist.
     */
    private fun FragmentActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun RecyclerView.item(position: Int) = (adapter as BaseQuickAdapter<*, *>).data[position]

    private fun RecyclerView.dataSize() = (adapter as BaseQuickAdapter<*, *>).data.size

    /**
     * Takes each row's first text, scrolling through every row in turn.
     */
    private fun RecyclerView.names() = (0 until dataSize()).map { rowTexts(it)[0] }

    private fun RecyclerView.rowTexts(position: Int): List<String> {
        // Scrolling and then running the looper lays the row out; otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView.texts()
    }

    private fun RecyclerView.clickRow(position: Int) {
        scrollToPosition(position)
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Walks the tree depth first in child order, so texts come out in layout order. EditText is a
     * TextView, so typed input is included as well.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
