/*
 * Drives the home tab the way a user would, starting from the splash screen. It checks the pager
 * titles, the live-room grid and its paging, the strip of top matches, reminders, messages, search
 * and the error layout. The TestServer instance kept in server lets tests that point the app at
 * another host restore the base URL afterwards. Helpers reach the home fragment's child pages and
 * their lists. The tests wait with until on a condition before reading adapters. Every test that
 * changes host_url puts the server's URL back in a finally block, so a failed assertion cannot
 * leave the app pointed elsewhere.
 */
package com.welrozo.tv.player.app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dorrivex.baselibrary.utils.SpUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.bean.MatchContentBean.MatchListsBean.MatchInfosBean
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.MessageActivity
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.ui.activity.SearchActivity
import com.welrozo.tv.player.app.ui.activity.SplashActivity
import com.welrozo.tv.player.app.ui.fragment.CategoryLiveFragment
import com.welrozo.tv.player.app.ui.fragment.HomeFragment
import com.welrozo.tv.player.app.ui.fragment.LiveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home tab (issue 9): its pages, the live rooms and top matches, search and messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen
class HomeTest {
    /**
     * Kept so that pointAt(server.baseUrl()) can restore the server after a test has redirected
     * the app.
     */
    private val server = TestServer.use()
    @get:Rule
    val screens = OpenedScreens()

    /** The app as launched: the splash fetches the start-up caches, then the main screen opens on the home tab. */
    private fun home(loaded: Boolean = true): HomeFragment {
        // Marks the app as already launched, so the splash shows no consent dialog (as LaunchTest
        // checks) and moves on to the main screen.
        SpUtils.put("first_launch", false)
        val splash = screens.open(SplashActivity::class.java)
        var main: MainActivity? = null
        // Polls the splash for its next started activity and opens MainActivity with that same
        // intent. main stays null until then, and the !! below fails the test if no intent ever
        // came.
        until { shadowOf(splash).nextStartedActivity?.also { main = screens.open(MainActivity::class.java, it) } != null }
        val home = main!!.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // With loaded false the wait ends at once. The server-down test needs this, because there
        // the pager gets no adapter.
        until { !loaded || home.view?.findViewById<ViewPager>(R.id.vp_main)?.adapter != null }
        settle()
        return home
    }

    /** Points the app at another server (RetrofitClient keeps the one it read first). */
    private fun pointAt(url: String) {
        SpUtils.put("host_url", url)
        // Clears the static retrofit field by reflection, which is why set takes a null receiver.
        // The next request then builds a client from the new host_url.
        RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Searches the home fragment's child fragments, where the pages of its pager live.
     */
    private inline fun <reified F : Fragment> page(home: HomeFragment): F = home.childFragmentManager.fragments.first { it is F } as F

    private fun list(fragment: Fragment, id: Int = R.id.recyclerView): RecyclerView = view(fragment, id)

    /**
     * Scrolls to the final position to reach the end of the list, then waits for the caller's done
     * condition to report that the next page has arrived.
     */
    private fun loadMore(rv: RecyclerView, done: () -> Boolean) {
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        until(done)
    }

    @Test
    fun homeShowsFourTabsAndTheRecommendedPageWithPagingOfTheGridOnly() {
        val home = home()
        val pager = home.requireView().findViewById<ViewPager>(R.id.vp_main)
        // Reads the title of each page from the pager adapter, four in all.
        assertEquals(listOf("推荐", "足球", "篮球", "其他"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        val live = page<LiveFragment>(home)
        val grid = list(live)
        val strip = list(live, R.id.mRecyclerView_top)
        // Waits for both the first ten rooms of the grid and a filled top strip.
        until { items<Any>(grid).size == 10 && items<Any>(strip).isNotEmpty() }
        val banner = live.requireView().findViewById<ViewGroup>(R.id.banner_view)
        assertEquals(3, (banner.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        val top = row(grid, 0) // the hottest room: on air and recommended
        assertEquals("NBA 湖人vs勇士", top.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.iv_recommend).visibility)
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.iv_status).visibility)
        // The ids are compared sorted here because only the set matters. The later checks compare
        // the exact order, to show the strip was not reloaded.
        val topIds = items<MatchInfosBean>(strip).map { it.id }
        assertEquals(listOf("1001", "1002", "1003", "1006"), topIds.sorted())

        // Page two adds three rooms, 13 in all, each with its own room id.
        loadMore(grid) { items<Any>(grid).size == 13 }
        assertEquals(13, items<LiveBean.DataListBean>(grid).map { it.roomId }.distinct().size)
        // Loading more leaves the strip unchanged, including its order.
        assertEquals(topIds, items<MatchInfosBean>(strip).map { it.id })

        grid.scrollToPosition(0) // a pull starts at the top of the list
        settle()
        live.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        // The refresh goes back to the first ten rooms, while the strip keeps the same ids in the
        // same order.
        until { items<Any>(grid).size == 10 }
        assertEquals(10, items<Any>(grid).size)
        assertEquals(topIds, items<MatchInfosBean>(strip).map { it.id })
    }

    @Test
    fun sportTabListsThatSportsRoomsWithPaging() {
        val home = home()
        // Item 1 of the home pager is the football tab.
        home.requireView().findViewById<ViewPager>(R.id.vp_main).currentItem = 1
        settle()
        // The football page is the CategoryLiveFragment whose arguments hold "0" under
        // CategoryBean.ID.
        val football = home.childFragmentManager.fragments.filterIsInstance<CategoryLiveFragment>()
            .first { it.arguments?.getString(CategoryBean.ID) == "0" }
        val grid = list(football)
        until { items<Any>(grid).size == 10 }
        // Looked up when called, because tv_error exists only while the error layout is shown.
        val retry = { football.requireView().findViewById<View>(R.id.tv_error) }
        pointAt("http://127.0.0.1:1/") // the second page fails, and the error layout's retry asks for it again
        // The finally restores the test server even when the wait fails, so the retry and any
        // later test still reach it.
        try {
            loadMore(grid) { retry() != null }
        } finally {
            pointAt(server.baseUrl())
        }
        // The retry asks the restored server for the failed page again, which brings the grid to
        // 11 rooms.
        retry().performClick()
        until { items<Any>(grid).size == 11 }
        val rooms = items<LiveBean.DataListBean>(grid).map { it.roomId }
        assertEquals(11, rooms.distinct().size)
        // Rooms 2003 and 2004 must not appear among this tab's rows.
        assertTrue("2003" !in rooms && "2004" !in rooms)
    }

    @Test
    fun tappingALiveRoomOrATopMatchOpensItsScreen() {
        val live = page<LiveFragment>(home())
        val grid = list(live)
        val strip = list(live, R.id.mRecyclerView_top)
        until { items<Any>(grid).isNotEmpty() && items<Any>(strip).isNotEmpty() }
        // Tapping the first grid row starts LiveActivity with that room's id and a room_cover
        // extra.
        row(grid, 0).performClick()
        val room = shadowOf(live.requireActivity()).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, room.component!!.className)
        assertEquals(items<LiveBean.DataListBean>(grid)[0].roomId, room.getStringExtra("room_id"))
        assertTrue(room.hasExtra("room_cover"))

        // Tapping the first strip item starts the match detail with the item's id and sports type.
        // The -1 default makes a missing extra fail the comparison.
        row(strip, 0).performClick()
        val match = shadowOf(live.requireActivity()).nextStartedActivity
        val first = items<MatchInfosBean>(strip)[0]
        assertEquals(NewMatchDetailActivity::class.java.name, match.component!!.className)
        assertEquals(first.id, match.getStringExtra("match_bean_id"))
        assertEquals(first.sportsType, match.getIntExtra("sport_type", -1))
    }

    @Test
    fun aTopMatchOnShowsItsScoreAndAComingOneItsBell() {
        val strip = list(page<LiveFragment>(home()), R.id.mRecyclerView_top)
        until { items<Any>(strip).isNotEmpty() }
        val matches = items<MatchInfosBean>(strip)
        // The row is found by id rather than by position, because this test does not fix the
        // strip's order.
        val on = row(strip, matches.indexOfFirst { it.id == "1001" }) // running
        // A running match hides the bell and shows its score, and a match that has not started
        // does the reverse.
        assertEquals(View.GONE, on.findViewById<View>(R.id.ivReminderStatus).visibility)
        assertEquals(View.VISIBLE, on.findViewById<View>(R.id.llScoreLayout).visibility)
        val coming = row(strip, matches.indexOfFirst { it.id == "1002" }) // not started
        assertEquals(View.VISIBLE, coming.findViewById<View>(R.id.ivReminderStatus).visibility)
        assertEquals(View.GONE, coming.findViewById<View>(R.id.llScoreLayout).visibility)
    }

    @Test
    fun theBellAsksToLogInThenReservesAndCancels() {
        val live = page<LiveFragment>(home())
        val strip = list(live, R.id.mRecyclerView_top)
        until { items<Any>(strip).isNotEmpty() }
        val position = items<MatchInfosBean>(strip).indexOfFirst { it.status == 2 }
        // Read again on every call, because the row view can be rebound after the data changes.
        val bell = { row(strip, position).findViewById<ImageView>(R.id.ivReminderStatus) }
        bell().performClick()
        settle()
        // Without a session, the bell opens a dialog with a confirm button instead of reserving.
        assertNotNull(dialogWith(live.requireActivity(), R.id.tv_confirm))

        TestServer.signIn()
        val match = items<MatchInfosBean>(strip)[position]
        // The starting state comes from the item, so the loop toggles twice and ends where it
        // began, whatever the server first said.
        val was = match.isSubscribe
        for (expected in listOf(!was, was)) {
            bell().performClick()
            // The wait watches the same bean object, so the screen must update it in place.
            until { match.isSubscribe == expected }
            assertEquals(if (expected) "预约成功" else "取消成功", ShadowToast.getTextOfLatestToast())
            // A reserved match shows the disabled reminder icon, and an unreserved one shows the
            // remind icon.
            val icon = if (expected) R.mipmap.board_reminded_disabled else R.mipmap.board_remind_match
            assertEquals(icon, shadowOf(bell().drawable).createdFromResId)
        }
    }

    @Test
    fun messagesNeedALoginAndListTheUsersMessages() {
        val home = home()
        // Without a session, the message icon only opens the confirm dialog.
        home.requireView().findViewById<View>(R.id.iv_message).performClick()
        settle()
        assertNotNull(dialogWith(home.requireActivity(), R.id.tv_confirm))

        TestServer.signIn()
        home.requireView().findViewById<View>(R.id.iv_message).performClick()
        val started = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, started.component!!.className)
        // The recorded intent is replayed to open MessageActivity for real.
        val rv = screens.open(MessageActivity::class.java, started).findViewById<RecyclerView>(R.id.recyclerView)
        until { items<Any>(rv).isNotEmpty() }
        assertEquals("欢迎使用，文明观球", row(rv, 0).findViewById<TextView>(R.id.txt_title).text)
        assertEquals("发布时间：2024-05-01 10:00:00", row(rv, 0).findViewById<TextView>(R.id.txt_match_time).text)
    }

    @Test
    fun searchFindsRoomsByKeywordAndNothingForAnEmptyOne() {
        val home = home()
        home.requireView().findViewById<View>(R.id.rl_search).performClick()
        val started = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component!!.className)
        val search = screens.open(SearchActivity::class.java, started)
        val hot = search.findViewById<RecyclerView>(R.id.rv_hot)
        until { items<Any>(hot).isNotEmpty() }
        // Clicks the hot-keyword row whose text is NBA. The results then hold only room 2003, and
        // the history holds only NBA.
        row(hot, items<String>(hot).indexOf("NBA")).performClick()
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        until { items<Any>(results).isNotEmpty() }
        assertEquals(listOf("2003"), items<LiveBean.DataListBean>(results).map { it.roomId })
        assertEquals(listOf("NBA"), items<String>(search.findViewById(R.id.rv_history)))

        // Searching with an empty keyword clears the results.
        search.findViewById<EditText>(R.id.et_search).setText("")
        search.findViewById<View>(R.id.tv_search).performClick()
        until { items<Any>(results).isEmpty() }
        // items is empty while row 0 still exists, so row 0 is the adapter's empty view and not a
        // data row.
        assertEquals("暂无数据", row(results, 0).findViewById<TextView>(R.id.emptyText1).text)
    }

    @Test
    fun serverDownShowsTheErrorLayoutAndItsRetryReloads() {
        pointAt("http://127.0.0.1:1/") // nothing listens there
        try {
            // loaded = false is needed because the pager never gets an adapter while the server is
            // unreachable.
            val home = home(loaded = false)
            until { home.requireView().findViewById<View>(R.id.tv_error) != null }
            assertEquals(null, home.requireView().findViewById<View>(R.id.vp_main)) // the error layout stands in its place
            pointAt(server.baseUrl())
            home.requireView().findViewById<View>(R.id.tv_error).performClick()
            // Four pages show that the reload after the retry succeeded.
            until { home.requireView().findViewById<ViewPager>(R.id.vp_main)?.adapter?.count == 4 }
            assertEquals(null, home.requireView().findViewById<View>(R.id.tv_error))
        } finally {
            // Restores the server even when an assertion above has failed.
            pointAt(server.baseUrl())
        }
    }
}
