/*
 * Exercises the live room screen and the local video screen. room opens LiveActivity for a room id
 * with an empty cover and waits for its tab pager. roomInfo and gold ask the API directly, so the
 * values on screen can be compared with the server's. tab turns the room pager to an index and
 * returns the first fragment of the wanted type. icon reports which resource an ImageView's
 * drawable came from. The follow and chat tests reopen the room after TestServer.signIn, and the
 * gift tests sign in before opening one.
 */
package com.welrozo.tv.player.app.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.MovieBean
import com.welrozo.tv.player.app.bean.RedListData
import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.activity.LocalViewActivity
import com.welrozo.tv.player.app.ui.fragment.LiveChatFragment
import com.welrozo.tv.player.app.ui.fragment.LiveRankFragment
import com.welrozo.tv.player.app.ui.fragment.MatchAnalysisFragment
import com.welrozo.tv.player.app.ui.fragment.MatchLineupFragment
import com.welrozo.tv.player.app.ui.fragment.RedListFragment
import com.welrozo.tv.player.app.ui.fragment.RoomInfoFragment
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.widget.danmuku.DanmakuVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** The live room (issue 13): player, follow, chat, gifts, the room's tabs and contacts; the local video screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen
class LiveRoomTest {
    /**
     * A field initializer, so the server is in use before each test opens its first screen.
     */
    private val server = TestServer.use()
    @get:Rule
    val screens = OpenedScreens()

    private fun room(id: String = "2001"): LiveActivity {
        // room_id selects the room, and room_cover is passed as an empty string.
        val room = screens.open(LiveActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra("room_id", id).putExtra("room_cover", ""))
        // The tab pager's adapter is what marks the room as loaded.
        until { room.findViewById<ViewPager2>(R.id.vp_live).adapter != null }
        settle()
        return room
    }

    /**
     * Fetches the room through the API with a signed id, apart from the screen, to supply the
     * expected values.
     */
    private fun roomInfo(id: String) = TestServer.answer(RetrofitClient.api.getRoomInfo(RequestSigner.sign(hashMapOf("id" to id)))) as RoomInfoEntity

    /**
     * Reads the current user's gold from the API, so that gift costs can be checked as
     * differences.
     */
    private fun gold() = (TestServer.answer(RetrofitClient.api.getCurrentUser()) as LiveUserBean).gold

    private inline fun <reified F : Fragment> tab(room: LiveActivity, index: Int): F {
        room.findViewById<ViewPager2>(R.id.vp_live).currentItem = index
        settle()
        // Returns the first fragment of type F among the activity's fragments, so index must be
        // the page that holds that type.
        return room.supportFragmentManager.fragments.first { it is F } as F
    }

    private fun player(room: LiveActivity) = room.findViewById<DanmakuVideoPlayer>(R.id.player)

    private fun icon(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun openingARoomShowsItAndPlaysItsStream() {
        val info = roomInfo("2001")
        val room = room("2001")
        val player = player(room)
        // The start button showing the pause icon means playback has begun.
        until { icon(player, R.id.iv_start) == R.mipmap.icon_live_pause }
        // mUrl is a private field of GSYVideoView, so it is read by reflection and compared with
        // the room's live URL.
        assertEquals(info.liveUrl, GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player))
        // The hot number is shown as plain text on the player.
        assertEquals(info.hotNum.toString(), player.findViewById<TextView>(R.id.tv_fire).text)
        assertEquals(View.GONE, room.findViewById<View>(R.id.iv_live_empty).visibility)
        assertEquals("关注", room.findViewById<TextView>(R.id.tv_follow).text)
        val about = tab<RoomInfoFragment>(room, 1).requireView()
        until { about.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        assertEquals("解说阿杰", about.findViewById<TextView>(R.id.tv_name).text)
        assertEquals(info.roomName, about.findViewById<TextView>(R.id.tv_short_name).text)
        assertEquals("房间号：2001", about.findViewById<TextView>(R.id.tv_room).text)

        // For room 2002 the empty image is visible.
        assertEquals(View.VISIBLE, room("2002").findViewById<View>(R.id.iv_live_empty).visibility)
    }

    @Test
    fun followAsksToLogInThenFollowsAndUnfollows() {
        var room = room()
        room.findViewById<View>(R.id.ll_follow).performClick()
        settle()
        // Without a session, following opens the confirm dialog.
        assertNotNull(dialogWith(room, R.id.tv_confirm))

        TestServer.signIn()
        // Reopened after signing in, and this new room is used from here on.
        room = room()
        val label = room.findViewById<TextView>(R.id.tv_follow)
        // The starting state comes from the label, so the loop toggles twice and ends unchanged.
        val was = label.text == "已关注"
        for (follow in listOf(!was, was)) {
            settle()
            room.findViewById<View>(R.id.ll_follow).performClick()
            until { (label.text == "已关注") == follow }
            assertEquals(if (follow) "已关注主播" else "已取消关注主播", ShadowToast.getTextOfLatestToast())
            // After each toggle, the server's room info agrees with the label.
            assertEquals(follow, roomInfo("2001").follow)
        }
    }

    @Test
    fun chatAsksToLogInThenShowsASentMessageAndItsDanmaku() {
        val page = tab<LiveChatFragment>(room(), 0)
        // Detaching and attaching again destroys the page's view and builds a new one. The checks
        // below run on that rebuilt view.
        for (step in listOf(FragmentTransaction::detach, FragmentTransaction::attach)) { // its view goes and comes again
            step(page.parentFragmentManager.beginTransaction(), page).commitNow()
        }
        var chat = page.requireView()
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.ll_need_login).visibility)
        assertEquals(View.GONE, chat.findViewById<View>(R.id.ll_input).visibility)
        assertEquals("公告：欢迎来到直播间，文明观球。", chat.findViewById<TextView>(R.id.tv_notice).text)
        assertEquals("系统公告:禁止发布广告", chat.findViewById<TextView>(R.id.tv_notice2).text)

        TestServer.signIn()
        val room = room()
        chat = tab<LiveChatFragment>(room, 0).requireView()
        assertEquals(View.GONE, chat.findViewById<View>(R.id.ll_need_login).visibility)
        chat.findViewById<EditText>(R.id.et_chat).setText("这球必进")
        chat.findViewById<View>(R.id.tv_send).performClick()
        settle()
        val messages = chat.findViewById<RecyclerView>(R.id.rv_chat)
        // The sent message is the last chat row, with the sender's nickname in front of it.
        assertEquals("球迷老王：这球必进", row(messages, items<Any>(messages).size - 1).findViewById<TextView>(R.id.tv_chat).text.toString())
        // The same text is the last item added to the danmaku view.
        assertEquals("球迷老王：这球必进", room.findViewById<DanmakuView>(R.id.danmaku_view).danmakus.last().text)
    }

    private fun giftDialog(room: LiveActivity): View {
        // The gift button is used only once the gift_bean cache has been stored.
        until { com.dorrivex.baselibrary.utils.SpUtils.getObject("gift_bean") != null }
        room.findViewById<View>(R.id.iv_gift).performClick()
        settle()
        // The !! fails the test when no dialog with the gift list opened.
        return dialogWith(room, R.id.rv_gift)!!
    }

    @Test
    fun aSentGiftCostsCoinsAndShowsForTwoSeconds() {
        TestServer.signIn()
        val before = gold()
        val room = room()
        val dialog = giftDialog(room)
        val gifts = dialog.findViewById<RecyclerView>(R.id.rv_gift)
        assertEquals(listOf("点赞", "足球", "奖杯"), items<com.welrozo.tv.player.app.bean.GiftBean>(gifts).map { it.giftName })
        assertEquals(before.toString(), dialog.findViewById<TextView>(R.id.tv_user_gold).text)
        // Row 1 is the second gift, and the gold difference below shows it costs 10 coins.
        row(gifts, 1).performClick()
        dialog.findViewById<View>(R.id.tv_send_gift).performClick()
        val anim = room.findViewById<View>(R.id.iv_anim)
        until { anim.visibility == View.VISIBLE }
        assertEquals(before - 10, gold())
        // After two seconds of looper time, the animation is hidden again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertEquals(View.GONE, anim.visibility)
        // A panel opened again reads the new balance.
        assertEquals("the panel opened again", (before - 10).toString(), giftDialog(room).findViewById<TextView>(R.id.tv_user_gold).text)
    }

    @Test
    fun aGiftNeedsAChoiceAndEnoughCoins() {
        // Signs in with a second account for this test.
        TestServer.signIn("13800000002")
        val dialog = giftDialog(room())
        // Sending with no gift chosen is refused. After that, row 2, the third gift, is refused
        // for lack of coins.
        dialog.findViewById<View>(R.id.tv_send_gift).performClick()
        assertEquals("请选择要赠送的礼物", ShadowToast.getTextOfLatestToast())
        row(dialog.findViewById(R.id.rv_gift), 2).performClick()
        dialog.findViewById<View>(R.id.tv_send_gift).performClick()
        assertEquals("金币不足，请努力加油", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRoomsTabsShowTheRoomsAndItsMatchsData() {
        TestServer.signIn()
        // A gift is sent through the API before the room opens, so the rank tab has an entry whose
        // first row the last check reads.
        TestServer.answer(RetrofitClient.api.sendGift(RequestSigner.sign(hashMapOf("giftId" to 1, "roomId" to "2001"))))
        val room = room("2001")
        // The lineup tab gets the room's match id, 1001, as an argument.
        assertEquals("1001", tab<MatchLineupFragment>(room, 2).requireArguments().getString("match_bean_id"))
        val analysis = tab<MatchAnalysisFragment>(room, 3).requireView()
        until { analysis.findViewById<TextView>(R.id.tv_home_name)?.text == "曼城" }
        assertEquals("曼城", analysis.findViewById<TextView>(R.id.tv_home_name).text)
        val reds = view<RecyclerView>(tab<RedListFragment>(room, 4), R.id.recyclerView)
        until { items<Any>(reds).isNotEmpty() }
        // Sorted, so only the set of tip ids matters.
        assertEquals(listOf(401, 407, 408, 412), items<RedListData>(reds).map { it.id }.sorted())
        val rank = view<RecyclerView>(tab<LiveRankFragment>(room, 5), R.id.recyclerView)
        until { items<Any>(rank).isNotEmpty() }
        assertEquals("球迷老王", row(rank, 0).findViewById<TextView>(R.id.tv_name).text)
    }

    @Test
    fun contactsCopyAndThePlayersControlsWork() {
        val room = room("2001")
        val clipboard = room.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each copy button puts its contact into the clipboard and shows a toast.
        room.findViewById<View>(R.id.iv_copy_wx).performClick()
        assertEquals("ajie_wx", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast())
        room.findViewById<View>(R.id.iv_copy_qq).performClick()
        assertEquals("10001", clipboard.primaryClip!!.getItemAt(0).text)

        val player = player(room)
        until { icon(player, R.id.iv_start) == R.mipmap.icon_live_pause }
        // Turning the danmaku off clears the player's danmakuShow flag and switches its icon.
        player.findViewById<View>(R.id.toogle_danmaku).performClick()
        settle()
        assertFalse(player.danmakuShow)
        assertEquals(R.mipmap.icon_live_danmu_off, icon(player, R.id.toogle_danmaku))
        // The start button toggles between the play icon and the pause icon.
        player.findViewById<View>(R.id.iv_start).performClick()
        assertEquals(R.mipmap.icon_live_play, icon(player, R.id.iv_start))
        player.findViewById<View>(R.id.iv_start).performClick()
        assertEquals(R.mipmap.icon_live_pause, icon(player, R.id.iv_start))

        // Full screen adds the view with full_id. Back then leaves full screen without finishing,
        // and only the player's own back button finishes the room.
        player.fullscreenButton.performClick()
        assertNotNull(room.findViewById<View>(com.shuyu.gsyvideoplayer.R.id.full_id))
        room.onBackPressed()
        assertNull(room.findViewById<View>(com.shuyu.gsyvideoplayer.R.id.full_id))
        assertFalse(room.isFinishing)
        player.findViewById<View>(R.id.back).performClick()
        assertTrue(room.isFinishing)
    }

    @Test
    fun theLocalVideoScreenPlaysAFileOncePreparedAndClosesOnAMissingOne() {
        // A real temporary file is used so the path exists. The second open appends .gone to get a
        // path that does not exist.
        val file = java.io.File.createTempFile("movie", ".mp4")
        val open = { path: String -> screens.open(LocalViewActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            LocalViewActivity::class.java).putExtra("movie_bean", MovieBean.RecordsBean(localUrl = path))) }
        val video = shadowOf(open(file.path).findViewById<VideoView>(R.id.video_view))
        // The prepared callback is fired by hand with a bare MediaPlayer, after which the shadow
        // reports that the video was started.
        video.onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertTrue(open(file.path + ".gone").isFinishing)
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast())
    }
}
