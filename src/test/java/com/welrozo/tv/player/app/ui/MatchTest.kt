/*
 * Robolectric tests cover the match tab on the main screen and the match detail screen, with data
 * from the test server. Pages inside ViewPager2 are found by the "f" plus position tags that
 * FragmentStateAdapter gives its fragments. The match tab nests a pager per sport, and each sport
 * page nests a pager per match state. The tests wait until a list's BaseQuickAdapter holds the
 * expected rows, then compare team names, tab titles, row texts and the intents the screens
 * started.
 */
package com.welrozo.tv.player.app.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.MatchContentEntity
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.ui.activity.NewsDetailActivity
import com.welrozo.tv.player.app.ui.fragment.MatchTabFragment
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchTest {
    @get:Rule
    val screens = OpenedScreens()

    /**
     * TestServer.use() runs before Main opens so that the screen's requests reach the test server.
     * Bottom tab 0 is then clicked and the main looper is run.
     */
    private fun openMatchTab(): MainActivity {
        TestServer.use()
        val main = screens.open(MainActivity::class.java)
        main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(0).performClick()
        idle()
        return main
    }

    /**
     * The MatchTabFragment's child pager holds one page per sport, tagged "f" plus the sport
     * index. The !! throws if that page has not been created yet.
     */
    private fun sportPage(main: MainActivity, sport: Int): Fragment = main.supportFragmentManager.fragments
        .first { it is MatchTabFragment }.childFragmentManager.findFragmentByTag("f$sport")!!

    /** The list of one sport's state page, once it shows (the status layout stands in its place until then). */
    private fun list(main: MainActivity, sport: Int, state: Int): RecyclerView? = sportPage(main, sport)
        .childFragmentManager.findFragmentByTag("f$state")?.view?.findViewById(R.id.recyclerView)

    /**
     * A missing list or adapter yields an empty list, so waits can poll rows before the page
     * exists.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView?) = (list?.adapter as BaseQuickAdapter<MatchInfoEntity, *>?)?.data.orEmpty()

    /**
     * A row without a home team contributes null.
     */
    private fun homeTeams(list: RecyclerView?) = rows(list).map { it.homeTeam?.teamName }

    /**
     * Sport type 0 is football and 1 is basketball, as the tests below use them. The wait ends
     * when the home team name is filled, which means the match header has loaded.
     */
    private fun openDetail(matchId: String, sportType: Int): NewMatchDetailActivity {
        TestServer.use()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewMatchDetailActivity::class.java)
            .putExtra("match_bean_id", matchId).putExtra("sport_type", sportType)
        val detail = screens.open(NewMatchDetailActivity::class.java, intent)
        TestServer.waitFor { detail.findViewById<TextView>(R.id.tv_team_name)?.text?.isNotEmpty() == true }
        return detail
    }

    /** Turns the detail screen to tab index and waits until its page shows text. */
    private fun tab(detail: NewMatchDetailActivity, index: Int, shows: String): View {
        // Setting currentItem creates the page, and idle lets the fragment transaction commit so
        // the "f" plus index tag can be found.
        detail.findViewById<ViewPager2>(R.id.vp_match).currentItem = index
        idle()
        val page = detail.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
        TestServer.waitFor { shows in texts(page) }
        // On failure the message lists every text the page shows.
        assertTrue("$shows on tab $index: ${texts(page)}", shows in texts(page))
        return page
    }

    private fun clickRow(page: View, listId: Int, position: Int) {
        // There is no scroll here, so the row must already be laid out; otherwise the !! throws.
        page.findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * The "all" state of football shows a first page of 10 matches. Scrolling to position 10 loads
     * more, bringing the total to 12, and the last two home teams must match. State tabs 1 and 2
     * each list one match, state 3 lists 10 finished matches, and sport tab 1 lists three
     * basketball matches.
     */
    @Test
    fun matchTabListsEachSportByStatePaged() {
        val main = openMatchTab()
        TestServer.waitFor { rows(list(main, 0, 0)).size == 10 }
        val all = list(main, 0, 0)!!
        assertEquals(10, rows(all).size)
        assertTrue("阿森纳" in texts(all.findViewHolderForAdapterPosition(0)!!.itemView))
        all.scrollToPosition(10)
        TestServer.waitFor { rows(all).size == 12 }
        assertEquals(listOf("曼城", "皇马"), homeTeams(all).takeLast(2))

        val states = sportPage(main, 0).requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_main)
        assertEquals(listOf("全部", "已开赛", "赛程", "赛果"), tabTitles(states))
        // Each pair maps a state tab index to the only home team expected on it.
        for ((state, expected) in listOf(1 to listOf("曼城"), 2 to listOf("皇马"))) {
            clickTab(states, state)
            TestServer.waitFor { rows(list(main, 0, state)).isNotEmpty() }
            assertEquals(expected, homeTeams(list(main, 0, state)))
        }
        clickTab(states, 3)
        TestServer.waitFor { rows(list(main, 0, 3)).size == 10 }
        // Every row on the results tab must carry status 3.
        assertTrue(rows(list(main, 0, 3)).all { it.status == 3 })

        val sports = main.supportFragmentManager.fragments.first { it is MatchTabFragment }
            .requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_main)
        assertEquals(listOf("足球", "篮球"), tabTitles(sports))
        clickTab(sports, 1)
        TestServer.waitFor { rows(list(main, 1, 0)).isNotEmpty() }
        assertEquals(listOf("辽宁", "湖人", "凯尔特人"), homeTeams(list(main, 1, 0)))
    }

    @Test
    fun reservingAMatchNeedsLoginThenReservesAndCancels() {
        val main = openMatchTab()
        val states = sportPage(main, 0).requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_main)
        clickTab(states, 2)
        TestServer.waitFor { rows(list(main, 0, 2)).isNotEmpty() }
        val schedule = list(main, 0, 2)!!
        // The bell is looked up again on each call because the row's views are rebound after each
        // change.
        val bell = { schedule.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_select) }

        bell().performClick()
        idle()
        // While signed out, the bell opens the agreement dialog instead of reserving.
        assertNotNull("logged out: the agreement dialog", shownDialog(main)?.findViewById(R.id.tv_confirm))

        TestServer.signIn()
        // Asks the server directly, flattening the reserved match lists, whether match 1002 is
        // among them. The result must follow the bell's state.
        val reserved = { (TestServer.answer(RetrofitClient.api.getReserveMatch()) as MatchContentEntity?)
            ?.matchLists.orEmpty().flatMap { it.matchInfos }.any { it.id == "1002" } }
        for ((wanted, toast) in listOf(true to "预约成功", false to "取消成功")) {
            // Two seconds of fake time keep consecutive bell taps apart, so the second tap is not
            // ignored as a double click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            bell().performClick()
            TestServer.waitFor { rows(schedule)[0].subscribe == wanted }
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(wanted, reserved())
            val icon = if (wanted) R.drawable.icon_new_match_selected else R.drawable.icon_new_match_noselect
            // The bell's drawable must come from the resource that matches the new reservation
            // state.
            assertEquals(icon, shadowOf(bell().drawable).createdFromResId)
        }
    }

    @Test
    fun footballDetailShowsHeaderAndItsSixTabs() {
        val detail = openDetail("1001", 0)
        assertEquals("足球 英超", detail.findViewById<TextView>(R.id.tv_short_name).text.toString())
        assertEquals("2024-05-01 20:00", detail.findViewById<TextView>(R.id.tv_time).text.toString())
        // The header fields are read in order: home team, score, status, away team.
        assertEquals(listOf("曼城", "2 - 1", "直播中", "利物浦"),
            listOf(R.id.tv_team_name, R.id.tv_score, R.id.tv_status, R.id.tv_team_name_away).map { detail.findViewById<TextView>(it).text.toString() })
        // Football's six tabs come in this order, and the tab helper is called with the matching
        // indexes.
        assertEquals(listOf("数据", "直播", "单场", "分析", "红单", "资讯"), tabTitles(detail.findViewById(R.id.mTabLayout)))

        val data = tab(detail, 0, "哈兰德")
        assertTrue(texts(data).containsAll(listOf("福登", "射门", "58", "42")))
        val live = tab(detail, 1, "解说阿杰")
        // A row on the live tab starts LiveActivity with that room's id, here 2001.
        clickRow(live, R.id.recyclerView, 0)
        val room = shadowOf(detail).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, room.component?.className)
        assertEquals("2001", room.getStringExtra("room_id"))
        val single = tab(detail, 2, "第60分钟，福登破门，曼城2-1领先")
        assertTrue(texts(single).containsAll(listOf("初盘", "半球", "威廉希尔", "52%", "2.5/3")))
        val analysis = tab(detail, 3, "历史交锋 : 2 2 1")
        assertTrue(texts(analysis).containsAll(listOf("71%", "65%", "阿森纳")))
        tab(detail, 4, "英超焦点 稳胆推荐")
        val news = tab(detail, 5, "曼城主场迎战利物浦，德布劳内回归")
        clickRow(news, R.id.recyclerView, 0)
        val article = shadowOf(detail).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, article.component?.className)
        // A news row passes its id, here 501, under the news_detail key.
        assertEquals("501", article.getStringExtra("news_detail"))
    }

    @Test
    fun basketballDetailShowsHeaderAndItsSixTabs() {
        val detail = openDetail("1003", 1)
        assertEquals("篮球 NBA", detail.findViewById<TextView>(R.id.tv_short_name).text.toString())
        assertEquals("88 - 84", detail.findViewById<TextView>(R.id.tv_score).text.toString())
        // Basketball's tabs differ from football's: lineup sits at index 1 and live at 2, and
        // there is no news tab.
        assertEquals(listOf("数据", "阵容", "直播", "分析", "单场", "红单"), tabTitles(detail.findViewById(R.id.mTabLayout)))

        val team = tab(detail, 0, "三分命中")
        assertTrue(texts(team).containsAll(listOf("湖人", "勇士", "30", "27", "88", "84")))
        val lineup = tab(detail, 1, "詹姆斯")
        assertTrue("库里" in texts(lineup))
        val live = tab(detail, 2, "篮球老张")
        clickRow(live, R.id.recyclerView, 0)
        assertEquals("2003", shadowOf(detail).nextStartedActivity.getStringExtra("room_id"))
        val analysis = tab(detail, 3, "57%") // its records have no tie count, as basketball has no ties
        assertTrue("112-105" in texts(analysis))
        // The history line holds the wins after the prefix, here 2, followed by a space.
        assertTrue(analysis.findViewById<TextView>(R.id.tv_history).text.startsWith("历史交锋 : 2 "))
        tab(detail, 4, "第三节结束，湖人88-84领先勇士")
        tab(detail, 5, "湖勇大战 让分推荐")
    }

    @Test
    fun liveChipListsTheMatchSourcesAndOpensTheChosenOne() {
        val detail = openDetail("1003", 1) // a basketball match: both sports ask for their sources
        // The loaded sources are read from the private liveMatches field through reflection; a
        // non-null value means that request has been answered.
        val sourcesLoaded = NewMatchDetailActivity::class.java.getDeclaredField("liveMatches").apply { isAccessible = true }
        TestServer.waitFor { sourcesLoaded.get(detail) != null } // a request of its own
        // Tapping the status chip opens a dialog that lists the sources by provider.
        detail.findViewById<TextView>(R.id.tv_status).performClick()
        idle()
        val sources = shownDialog(detail)!!.findViewById<RecyclerView>(R.id.rv_match_list)
        assertTrue("由“篮球老张”提供" in texts(sources))
        sources.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val play = shadowOf(detail).nextStartedActivity
        // Choosing a source starts an ACTION_VIEW intent whose data is the stream address ending
        // in room 2003, and the dialog is dismissed.
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("rtmp://127.0.0.1/live/2003", play.dataString)
        assertNull(shownDialog(detail))
    }

    @Test
    fun matchWithoutDataOrAnalysisShowsTheEmptyLayouts() {
        // Match 1002 has not started. Page 0 exists as soon as the screen opens, so its empty
        // layout can be checked without turning the pager.
        val detail = openDetail("1002", 0)
        assertEquals("未开始", detail.findViewById<TextView>(R.id.tv_status).text.toString())
        val data = detail.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        assertEquals(View.VISIBLE, data.findViewById<View>(R.id.ll_empty).visibility)
        detail.findViewById<ViewPager2>(R.id.vp_match).currentItem = 3
        idle()
        val page = detail.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
        // The analysis page shows its empty layout while the scroll view holding the content is
        // hidden.
        TestServer.waitFor { page.findViewById<View>(R.id.ll_empty)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.nestedScroll).visibility)
    }
}
