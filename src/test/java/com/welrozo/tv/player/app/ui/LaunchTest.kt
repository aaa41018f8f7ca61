/*
 * Walks the start-up path: the splash's consent dialog, the guide pages, the main screen's tabs
 * and its back key. The consent dialog is found as the DialogHelper fragment tagged dialog.
 * started waits for a recorded activity start and only peeks at it, so the intent stays queued.
 * Checks that no start happened use nextStartedActivity instead. The tab test depends on order:
 * the mine tab is refused before signIn, and the logout event returns the pager to the home tab
 * after it.
 */
package com.welrozo.tv.player.app.ui

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.widget.NoScrollViewPager
import com.flyco.tablayout.CommonTabLayout
import com.kongzue.dialog.util.DialogHelper
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.event.LogoutEvent
import com.welrozo.tv.player.app.ui.activity.GuideActivity
import com.welrozo.tv.player.app.ui.activity.LoginActivity
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 8: the launch path and the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val screens = OpenedScreens()

    /**
     * Runs before each test, inside the scope of the screens rule.
     */
    @Before
    fun setUp() {
        TestServer.use()
    }

    /**
     * Returns null when no fragment tagged dialog exists, so a later launch can be checked for
     * having no dialog.
     */
    private fun dialogView(activity: AppCompatActivity): View? =
        (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogHelper?)?.view

    private fun started(activity: Activity): Class<*>? {
        TestServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Peeking leaves the intent queued, so a later peek in the same test still sees it.
        return shadowOf(activity).peekNextStartedActivity()?.component?.className?.let { Class.forName(it) }
    }

    @Test
    fun firstLaunchAsksConsentThenGuidesToMainAndLaterLaunchesOpenMain() {
        val splash = screens.open(SplashActivity::class.java)
        // On first launch, agreeing leads to GuideActivity, and by then the splash has stored the
        // caches checked below.
        dialogView(splash)!!.findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(GuideActivity::class.java, started(splash))
        // the start-up caches the home banner, the headlines and the news share read
        assertTrue(SpUtils.getObject("banner_list") != null && SpUtils.getObject("news_head_list") != null)
        assertTrue(SpUtils.getObject("common_share_bean") != null)

        val guide = screens.open(GuideActivity::class.java)
        val pager = guide.findViewById<ViewPager>(R.id.mViewPager)
        val start = guide.findViewById<TextView>(R.id.tvStart)
        // The guide has three pages, and start is enabled only on the last one, index 2.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        assertFalse(start.isEnabled)
        pager.currentItem = 2
        assertTrue(start.isEnabled)
        start.performClick()
        assertEquals(MainActivity::class.java, started(guide))
        // Starting the main screen also finishes the guide.
        assertTrue(guide.isFinishing)

        // This launch finds first launch already done, so no dialog appears and the main screen
        // opens directly.
        val later = screens.open(SplashActivity::class.java)
        assertNull(dialogView(later))
        assertEquals(MainActivity::class.java, started(later))
    }

    @Test
    fun cancellingTheConsentLeavesTheApp() {
        val splash = screens.open(SplashActivity::class.java)
        dialogView(splash)!!.findViewById<View>(R.id.tv_cancel).performClick()
        // Runs the pending main-looper tasks so the finish after cancelling takes effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // After cancelling, first_launch still reads true.
        assertEquals(true, SpUtils.get("first_launch", true))
    }

    @Test
    fun tabsSwitchTheMineTabNeedsLoginAndLogoutReturnsHome() {
        val main = screens.open(MainActivity::class.java)
        val pager = main.findViewById<NoScrollViewPager>(R.id.mViewPager)
        val tabs = main.findViewById<CommonTabLayout>(R.id.mTabLayout)
        // The main screen opens on item 2 in both the pager and the tab layout.
        assertEquals(2, pager.currentItem)
        assertEquals(2, tabs.currentTab)
        // Tab 4 without a session starts LoginActivity and leaves both at 2.
        tabs.getChildAt(4).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals(listOf(2, 2), listOf(pager.currentItem, tabs.currentTab))
        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)

        // The same refusal from tab 1 keeps both the pager and the tab layout at 1.
        tabs.getChildAt(4).performClick()
        assertEquals(LoginActivity::class.java, started(main))
        assertEquals(1, pager.currentItem)
        assertEquals(1, tabs.currentTab)

        TestServer.signIn()
        tabs.getChildAt(4).performClick()
        assertEquals(4, pager.currentItem)

        // A registered subscriber receives postSticky at once. Removing the event straight after
        // leaves no sticky event behind for later tests.
        EventBus.getDefault().postSticky(LogoutEvent())
        EventBus.getDefault().removeStickyEvent(LogoutEvent::class.java)
        assertEquals(2, pager.currentItem)
        assertEquals(2, tabs.currentTab)
    }

    @Test
    fun backTwiceLeavesTheMainScreen() {
        val main = screens.open(MainActivity::class.java)
        // The first back shows the toast and keeps the screen open, and a second back right after
        // finishes it.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次，退出应用！", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }
}
