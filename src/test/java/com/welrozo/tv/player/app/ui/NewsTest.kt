/*
 * Drives the news screens under Robolectric against TestServer. The app is launched through the
 * splash into the main screen, and the news tab is opened from the bottom bar. The tests then
 * check its per-tag pages, banner, paging, refresh, article detail, likes and sharing by reading
 * views and the intents Robolectric records. Each screen is opened through the OpenedScreens rule,
 * and screens that Robolectric only records as started are opened again by hand. Network answers
 * arrive asynchronously, so each check of loaded data first waits with TestServer.waitFor.
 */
package com.welrozo.tv.player.app.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrivex.baselibrary.utils.SpUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.NewsListTag
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.NewsDetailActivity
import com.welrozo.tv.player.app.ui.activity.SplashActivity
import com.welrozo.tv.player.app.ui.fragment.BannerNewsFragment
import com.welrozo.tv.player.app.ui.fragment.NewsTabsFragment
import com.welrozo.tv.player.app.ui.fragment.RefreshNewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class NewsTest {
    /**
     * Each activity opened through screens is paused, stopped and destroyed after the test, newest
     * first.
     */
    @get:Rule
    val screens = OpenedScreens()

    /** Starts the app as a returning user does: the splash fetches the start-up caches, then the main screen. */
    private fun launch(): MainActivity {
        // The test server is put in use before the splash opens, so the splash's start-up requests
        // reach it.
        TestServer.use()
        // Marks the launch as not the first one, which takes the splash down the returning-user
        // path described above.
        SpUtils.put("first_launch", false)
        val splash = screens.open(SplashActivity::class.java)
        // Robolectric does not start the next activity itself; the splash's start of MainActivity
        // is only recorded.
        TestServer.waitFor { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The recorded start is checked above, and MainActivity is then opened by the test itself.
        return screens.open(MainActivity::class.java)
    }

    private fun openNewsTab(main: MainActivity): NewsTabsFragment {
        // Clicks the second bottom tab. The looper is then run so the fragment transaction commits
        // before the fragment is looked up.
        main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(1).performClick()
        idle()
        // first throws if no NewsTabsFragment was added, which fails the test at this point.
        return main.supportFragmentManager.fragments.first { it is NewsTabsFragment } as NewsTabsFragment
    }

    /**
     * The tag pages are the tabs fragment's child fragments, so the size counts every page created
     * so far, not only the visible one.
     */
    private fun pages(tabs: NewsTabsFragment): List<Fragment> = tabs.childFragmentManager.fragments

    /** The rows a list page shows (none while its status layout stands in the list's place). */
    @Suppress("UNCHECKED_CAST")
    private fun rows(page: Fragment) =
        (page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as BaseQuickAdapter<Any, *>?)?.data.orEmpty()

    private fun openArticle(id: String): NewsDetailActivity {
        // The article id travels in the "news_detail" extra, the same key the list click is
        // checked to send.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java).putExtra("news_detail", id)
        val detail = screens.open(NewsDetailActivity::class.java, intent)
        // A non-empty title is taken as the sign that the detail answer was bound to the screen.
        TestServer.waitFor { detail.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }
        return detail
    }

    @Test
    fun newsTabShowsAPagePerTagWithBannerListsPagingAndRefresh() {
        val tabs = openNewsTab(launch())
        // One page per tag the server returns: three tags give three pages.
        TestServer.waitFor { pages(tabs).size == 3 }
        assertEquals(listOf("热门", "足球", "篮球"), tabTitles(tabs.requireView().findViewById(R.id.tabLayout_main)))
        // The first tag's page is the banner variant; the football page is found later as a
        // RefreshNewsFragment.
        val hot = pages(tabs).first { it is BannerNewsFragment }
        TestServer.waitFor { rows(hot).size == 10 }
        val banner = hot.requireView().findViewById<View>(R.id.banner_view)
        // The banner's first child is a ViewPager2 whose adapter holds two items.
        assertEquals(2, ((banner as android.view.ViewGroup).getChildAt(0) as ViewPager2).adapter!!.itemCount)
        assertTrue("本周赛事看点汇总" in texts(banner))

        val list = hot.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to position 10, past the tenth row, makes the list ask for its next page. That
        // page adds one row, so 10 + 1 = 11.
        list.scrollToPosition(10)
        TestServer.waitFor { rows(hot).size == 11 }
        assertEquals(11, rows(hot).size)
        list.scrollToPosition(0)
        idle()
        // A pull refresh reloads page one and replaces the rows rather than appending, so the
        // count falls from 11 back to 10.
        hot.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        TestServer.waitFor { rows(hot).size == 10 }
        assertEquals(10, rows(hot).size)

        // The click on the first row is only recorded by Robolectric; the recorded intent carries
        // that row's id, 504.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = shadowOf(tabs.requireActivity()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, article.component?.className)
        assertEquals("504", article.getStringExtra("news_detail"))

        clickTab(tabs.requireView().findViewById(R.id.tabLayout_main), 1)
        // The football page is picked by its CategoryBean.TITLE argument, not by its position
        // among the child fragments.
        val football = pages(tabs).first { it is RefreshNewsFragment && it.arguments?.getString(CategoryBean.TITLE) == "足球" }
        TestServer.waitFor { rows(football).isNotEmpty() }
        assertTrue(texts(football.view).contains("国家德比前瞻：皇马巴萨谁能笑到最后"))
    }

    @Test
    fun noTagsShowsTheErrorLayoutAndRetryLoadsThem() {
        // Reaches into the server's private tags list by reflection. Emptying it makes the tag
        // request answer with no tags, so the tabs fragment shows its error layout.
        @Suppress("UNCHECKED_CAST")
        val tags = TestServer.use().javaClass.getDeclaredField("tags").apply { isAccessible = true }
            .get(TestServer.server) as MutableList<Any>
        // A copy of the tags, put back before the retry and, failing that, in finally.
        val saved = ArrayList(tags)
        tags.clear()
        try {
            val tabs = openNewsTab(screens.open(MainActivity::class.java))
            val retry = { tabs.requireView().findViewById<TextView>(R.id.tv_error) }
            // The error layout's tv_error is the retry target; it exists only while the error
            // layout is shown.
            TestServer.waitFor { retry() != null }
            assertNotNull("the error layout", retry())
            // The tags are restored before the retry, so the reload that the retry starts receives
            // all three.
            tags.addAll(saved)
            retry().performClick()
            // Lets a second of looper time pass, so that delayed posts after the retry click run
            // before waiting on the pages.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            TestServer.waitFor { pages(tabs).size == 3 }
            assertEquals(3, tabs.requireView().findViewById<ViewPager>(R.id.vp_main).adapter!!.count)
        } finally {
            // Adds the tags back only when they were not yet restored. When the retry step already
            // did so, adding again would list each tag twice for later tests.
            if (tags.isEmpty()) tags.addAll(saved)
        }
    }

    @Test
    fun articleDetailShowsBodyHeaderTagsLikesAndRelated() {
        TestServer.use()
        // Article 504 is the one the hot list's first row opens.
        val detail = openArticle("504")
        // Title, author, time and like count are read in that order and compared as strings.
        assertEquals(listOf("本周赛事看点汇总", "编辑部", "2024-04-30 20:00", "56"),
            listOf(R.id.tv_title, R.id.tv_name, R.id.tv_time, R.id.tv_like_count).map { detail.findViewById<TextView>(it).text.toString() })
        // The body is read from the Robolectric shadow's record of the last loadDataWithBaseURL
        // call on the WebView.
        val body = shadowOf(detail.findViewById<WebView>(R.id.mWebView)).lastLoadDataWithBaseURL.data
        assertTrue(body, body.startsWith("<p>本周重点赛事一览。</p><p>周末焦点战提前看。</p>")) // the heading the title repeats is dropped
        @Suppress("UNCHECKED_CAST")
        val labels = (detail.findViewById<RecyclerView>(R.id.recycler_label).adapter as BaseQuickAdapter<NewsListTag, *>).data
        assertEquals(listOf("综合", "英超", "西甲"), labels.map { it.name })

        val related = detail.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, related.adapter!!.itemCount)
        assertTrue("赛事快讯第1期" in texts(related))
        // The first related article opens another detail screen, recorded with id 521.
        related.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, next.component?.className)
        assertEquals("521", next.getStringExtra("news_detail"))
    }

    @Test
    fun likeNeedsLoginThenTogglesOnTheServerOnceAndIsShownWhenOpenedAgain() {
        TestServer.use()
        val first = openArticle("505")
        // count parses the like-count text as an Int; icon yields the resource id the like icon's
        // drawable was created from.
        val count = { detail: NewsDetailActivity -> detail.findViewById<TextView>(R.id.tv_like_count).text.toString().toInt() }
        val icon = { detail: NewsDetailActivity -> shadowOf(detail.findViewById<ImageView>(R.id.iv_like_count).drawable).createdFromResId }
        val before = count(first)
        // Clicked while no one is signed in.
        first.findViewById<View>(R.id.ll_click_like).performClick()
        idle()
        // Signed out, the click brings up the agreement dialog and leaves the count unchanged.
        assertNotNull("logged out: the agreement dialog", shownDialog(first)?.findViewById(R.id.tv_confirm))
        assertEquals(before, count(first))

        TestServer.signIn()
        var detail = first
        // The first pass likes on the screen opened while signed out. The second pass reopens 505
        // and unlikes it, so the article ends at its starting count.
        for ((liked, toast) in listOf(true to "点赞成功", false to "取消点赞成功")) {
            if (!liked) { // opened again: the like state is the server's
                detail = openArticle("505")
                assertEquals(listOf(before + 1, R.mipmap.icon_detail_like_selected), listOf(count(detail), icon(detail)))
            }
            // The second click falls inside the guard interval and sends nothing, so the count
            // moves by exactly one.
            detail.findViewById<View>(R.id.ll_click_like).apply { performClick(); performClick() } // one request per three seconds
            // A like expects before + 1; an unlike expects the count back at before.
            val wanted = if (liked) before + 1 else before
            TestServer.waitFor { count(detail) == wanted }
            idle()
            assertEquals(wanted, count(detail))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(if (liked) R.mipmap.icon_detail_like_selected else R.mipmap.icon_news_like, icon(detail))
            // Fetches the article from the server with a signed getNewsDetail request, so the
            // count is checked where it is stored, not only on screen.
            val server = TestServer.answer(com.welrozo.tv.player.app.api.RetrofitClient.api.getNewsDetail(
                com.welrozo.tv.player.app.utils.RequestSigner.sign(hashMapOf<String, Any>("id" to "505"))))
            assertEquals(wanted, (server as com.welrozo.tv.player.app.bean.NewDetailEntity).likeCount)
        }
    }

    @Test
    fun shareSendsAChooserWithTheShareConfig() {
        // Runs the splash first, which fetches the start-up caches, and the share config checked
        // below is expected among them.
        launch()
        val detail = openArticle("501")
        detail.findViewById<View>(R.id.iv_share).performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        // Sharing builds a chooser wrapping an ACTION_SEND intent. The chooser's EXTRA_TITLE and
        // the send intent's EXTRA_TEXT carry the share config.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("一起看球", chooser.getStringExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("高清直播、即时比分、专家推荐，都在这里。", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
