/*
 * Runs one live room screen. It reads the room id and cover from the launching intent, asks
 * RoomPresenter for room info, and on the RoomView callbacks fills in the follow button, the
 * contact-copy icons and the video player. Room info also triggers the chat SDK login, and the six
 * tab fragments are built only when that login succeeds or reports code 200, so the tabs see the
 * fields room info has already filled. Sticky EventBus subscriptions pass danmaku, gift and report
 * events to the player, the presenter or a new screen. Lifecycle callbacks pause, resume and
 * release whichever player is on screen.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.GiftBean
import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.welrozo.tv.player.app.event.DanmuEvent
import com.welrozo.tv.player.app.event.FollowEvent
import com.welrozo.tv.player.app.event.GiftEvent
import com.welrozo.tv.player.app.event.ReportEvent
import com.welrozo.tv.player.app.ui.fragment.LiveChatFragment
import com.welrozo.tv.player.app.ui.fragment.LiveRankFragment
import com.welrozo.tv.player.app.ui.fragment.MatchAnalysisFragment
import com.welrozo.tv.player.app.ui.fragment.MatchLineupFragment
import com.welrozo.tv.player.app.ui.fragment.RedListFragment
import com.welrozo.tv.player.app.ui.fragment.RoomInfoFragment
import com.welrozo.tv.player.app.ui.presenter.RoomPresenter
import com.welrozo.tv.player.app.ui.view.RoomView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.TimeUtils
import com.welrozo.tv.player.app.widget.danmuku.DanmakuVideoPlayer
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.mirkowu.basetoolbar.BaseToolbar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Acts as the RoomView for RoomPresenter: onRoomInfoLoaded, onFollowResult and showGift are the
 * presenter's way back into this screen.
 */
class LiveActivity : RefreshActivity<RoomPresenter>(), RoomView {

    /**
     * appendLog writes through safe calls, so while this is null the log lines are dropped without
     * error.
     */
    private var messageView: TextView? = null

    /**
     * Created only in setupPlayer, so it stays null when the room is not live; every use goes
     * through a safe call.
     */
    private var orientationUtils: OrientationUtils? = null
    //是否全屏状态
    private var isFullScreen = false
    //界面是否暂停
    private var isPaused = false
    //是否关注
    private var isFollowed = false
    //是否有联系方式
    private var hasContact = false
    /**
     * Starts as the intent extra and is replaced by the id in room info; following, gifts, the tab
     * fragments and leaving the chat room all use its value at that moment.
     */
    private var roomId = ""
    /**
     * The contact fields are set only from non-empty room-info values; onCopyLink copies the first
     * non-empty one in the order WeChat, QQ, QQ group.
     */
    private var wxNum = ""
    private var qqNum = ""
    private var qqGroupNum = ""
    /**
     * Filled by setupViewPager; its size also sets the ViewPager2 offscreen page limit.
     */
    private var fragments = ArrayList<Fragment>()
    private var roomAnnouncement = ""
    private var globalAnnouncement = ""
    private var userName = ""
    private var coverUrl = ""
    private var matchId = "" //比赛ID
    private var sportsType = 0

    /**
     * Lazy lookups resolve on first access, so they must not be read before the layout from
     * getLayoutId is in place.
     */
    private val player by lazy { findViewById<DanmakuVideoPlayer>(R.id.player) }
    private val vp_live by lazy { findViewById<ViewPager2>(R.id.vp_live) }
    private val mTabLayout by lazy { findViewById<SlidingTabLayout>(R.id.mTabLayout) }
    private val ll_follow by lazy { findViewById<LinearLayout>(R.id.ll_follow) }
    private val iv_follow by lazy { findViewById<ImageView>(R.id.iv_follow) }
    private val tv_follow by lazy { findViewById<TextView>(R.id.tv_follow) }
    private val iv_copy_wx by lazy { findViewById<ImageView>(R.id.iv_copy_wx) }
    private val iv_copy_qq by lazy { findViewById<ImageView>(R.id.iv_copy_qq) }
    private val iv_live_empty by lazy { findViewById<ImageView>(R.id.iv_live_empty) }
    private val iv_anim by lazy { findViewById<ImageView>(R.id.iv_anim) }

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    override fun getLayoutId(): Int = R.layout.activity_live

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun initViews() {
        // Registering before room info loads lets sticky events already posted arrive at once;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this)
        setStatusBarColor(R.color.black)
        // Missing extras become empty strings, so loadData can request room info with an empty id.
        roomId = intent.getStringExtra("room_id") ?: ""
        coverUrl = intent.getStringExtra("room_cover") ?: ""
        initView()
    }

    private fun initView() {
        ll_follow.onSingleClick { onFollowClick(it) }
        // The gift control: the dialog lists the cached gifts; the chosen one comes back as a GiftEvent.
        findViewById<View>(R.id.iv_gift).setOnClickListener { DialogUtils.showGiftDialog(this) }
    }

    /**
     * 关注/取消关注
     */
    private fun onFollowClick(view: View) {
        // Only a stored true counts as logged in; a missing key falls back to false and opens the
        // agreement dialog instead of calling the presenter.
        if (SpUtils.get("user_login", false) == true) {
            // isFollowed picks the request direction; the button itself changes only when
            // onFollowResult comes back.
            if (isFollowed) {
                presenter?.unfollowAnchor(roomId)
            } else {
                presenter?.followAnchor(roomId)
            }
        } else {
            //用户未登录
            DialogUtils.showAgreementDialog(activity)
        }
    }

    override fun onRoomInfoLoaded(info: RoomInfoEntity?) {
        // Read before the null check, so a null info still resets sportsType to 0 and matchId to
        // empty.
        sportsType = info?.matchInfo?.sportsType ?: 0
        matchId = info?.matchId ?: ""
        appendLog("请求房间信息成功 直播间 IM userId = ${info?.huanXinUserId}")
        info?.let {
            roomId = it.roomId
            roomAnnouncement = it.roomAnnouncement
            globalAnnouncement = info.globalAnnouncement ?: ""
            //是否关注 true - 是, false - 否
            if (it.follow) {
                isFollowed = true
                iv_follow.visibility = View.GONE
                tv_follow.text = "已关注"
                ll_follow.background = getDrawable(R.drawable.bg_follow_half)
            } else {
                isFollowed = false
                iv_follow.visibility = View.VISIBLE
                tv_follow.text = "关注"
                ll_follow.background = getDrawable(R.drawable.bg_follow)
            }
            // hasContact is only ever set true here, and setupPlayer, which runs below, passes it
            // to showCopyLink.
            if (!TextUtils.isEmpty(it.wxNum)) {
                hasContact = true
                wxNum = it.wxNum
                iv_copy_wx.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(it.qqNum)) {
                hasContact = true
                qqNum = it.qqNum
                iv_copy_qq.visibility = View.VISIBLE
            }
            // QQ and QQ group share the iv_copy_qq icon; copyQqNum picks the QQ number when both
            // exist.
            if (!TextUtils.isEmpty(it.qqGroupNum)) {
                hasContact = true
                qqGroupNum = it.qqGroupNum
                iv_copy_qq.visibility = View.VISIBLE
            }
            // The listeners capture this info object, so the text copied is info's value rather
            // than the stored field.
            iv_copy_wx.setOnClickListener { copyWxNum(info) }
            iv_copy_qq.setOnClickListener { copyQqNum(info) }
        }
        // roomStatus 0 shows the empty placeholder and skips the player; a null info gives null,
        // which is not 0, so the player is set up with empty title, heat and URL.
        if (info?.roomStatus == 0) {
            iv_live_empty.visibility = View.VISIBLE
        } else {
            iv_live_empty.visibility = View.GONE
            //初始化视频播放器
            setupPlayer(info?.hotNum?.toString() ?: "", info?.roomName ?: "", info?.liveUrl ?: "")
        }
        userName = info?.userName ?: ""
        //登录环信
        loginEasemob(info?.huanXinUserId ?: "")
    }

    private fun copyWxNum(info: RoomInfoEntity) {
        TimeUtils.copyWithToast(info.wxNum, getString(R.string.string_live_copy_success_wx))
    }

    private fun copyQqNum(info: RoomInfoEntity) {
        // The stored fields decide which entry is copied, while the copied text comes from info.
        if (!TextUtils.isEmpty(qqNum)) {
            TimeUtils.copyWithToast(info.qqNum, getString(R.string.string_live_copy_success_qq))
        } else if (!TextUtils.isEmpty(qqGroupNum)) {
            TimeUtils.copyWithToast(info.qqGroupNum, getString(R.string.string_live_copy_success_qq_group))
        }
    }

    /**
     * Applies the same two button states as onRoomInfoLoaded, this time from the presenter's
     * result, and shows its message first.
     */
    override fun onFollowResult(msg: String, isFollow: Boolean) {
        ToastUtils.show(msg)
        if (isFollow) {
            isFollowed = true
            iv_follow.visibility = View.GONE
            tv_follow.text = "已关注"
            ll_follow.background = getDrawable(R.drawable.bg_follow_half)
        } else {
            isFollowed = false
            iv_follow.visibility = View.VISIBLE
            tv_follow.text = "关注"
            ll_follow.background = getDrawable(R.drawable.bg_follow)
        }
        //发出更新关注状态的通知
        EventBus.getDefault().post(FollowEvent())
    }

    /**
     * Both requests go out back to back; their results arrive through the RoomView callbacks.
     */
    override fun loadData() {
        presenter?.loadFakeMessage()
        presenter?.loadRoomInfo(roomId)
    }

    private fun appendLog(content: String) {
        // Adds the new line after the current text; with empty text the result starts with a
        // newline.
        messageView?.text = "${messageView?.text}\n$content"
    }

    /**
     * 登录环信
     */
    private fun loginEasemob(userName: String) {
        // The callbacks may run off the UI thread, so both outcomes switch to runOnUiThread before
        // touching views; progress is ignored.
        EMClient.getInstance().login(userName, "<im-password>", object : EMCallBack {
            override fun onError(code: Int, error: String?) {
                runOnUiThread {
                    loginFailed(code, error, userName)
                }
            }

            override fun onSuccess() {
                runOnUiThread {
                    loginSucceeded()
                }
            }

            override fun onProgress(progress: Int, status: String?) {

            }
        })
    }

    private fun loginFailed(code: Int, error: String?, userName: String) {
        // Error code 200 takes the success path and still builds the tabs, without a failure log
        // line.
        if (code == 200) {
            onLoginSuccess()
            return
        }
        appendLog("环信登陆失败:code : $code error : $error")
        // For code 204 the id passed to login is put on the clipboard and a log line asks for it
        // to be sent on.
        if (code == 204) {
            //复制用户id到剪切板
            TimeUtils.copyToClipboard(userName)
            appendLog("用户id已经复制到剪切板，请粘贴发送于我，后台注册用户")
        }
    }

    private fun loginSucceeded() {
        appendLog("环信登陆成功")
        onLoginSuccess()
    }

    private fun onLoginSuccess() {
        setupViewPager()
    }

    private fun setupPlayer(hotNum: String, title: String, url: String) {

        // The cover comes from the intent extra, not from room info.
        player.setCover(coverUrl)
        player.setShrinkImageRes(R.mipmap.suo_icon)
        player.setEnlargeImageRes(R.mipmap.fangda_icon)
        //外部辅助的旋转
        orientationUtils = OrientationUtils(this, player)
        //初始化不打开外部的旋转
        orientationUtils?.isEnable = false
        player.setIsTouchWiget(true)
        player.isRotateViewAuto = false
        player.setLockLand(false)
        player.setShowFullAnimation(false)
        //是否需要全屏锁定屏幕功能
        player.isNeedLockFull = true
        player.isReleaseWhenLossAudio = false
        //设置全屏按键功能
        player.fullscreenButton.setOnClickListener {
            onFullscreenClick()
        }
        //设置播放回调
        player.setVideoAllCallBack(object : GSYSampleCallBack() {

            // Once the stream is prepared, rotation follows the player's isRotateWithSystem
            // setting and isFullScreen is set, which lets onConfigurationChanged forward changes
            // to the player.
            override fun onPrepared(url: String?, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                orientationUtils?.isEnable = player.isRotateWithSystem
                isFullScreen = true
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                // Leaving full screen returns the screen to portrait through the orientation
                // helper.
                orientationUtils?.backToProtVideo()
            }
        })
        //设置锁屏回调
        player.setLockClickListener { view, lock ->
            onLockClick(view, lock)
        }
        //绑定视频URL路径
        player.setUpLazy(url, false, null, null, title)
        //直接开始播放
        player.startPlayLogic()
        player.setFireText(hotNum)
        player.setOnBusinessListener(object : DanmakuVideoPlayer.BusinessListener {

            override fun onStart() {
            }

            // Rebinds the URL and title captured when setupPlayer ran and restarts playback.
            override fun onReload() {
                player.setUpLazy(url, false, null, null, title)
                //直接开始播放
                player.startPlayLogic()
            }

            // Copies the first non-empty contact, checked in the order WeChat, QQ, QQ group; with
            // none set nothing is copied.
            override fun onCopyLink() {
                if (!TextUtils.isEmpty(wxNum)) {
                    TimeUtils.copyWithToast(wxNum, getString(R.string.string_live_copy_success_wx))
                } else if (!TextUtils.isEmpty(qqNum)) {
                    TimeUtils.copyWithToast(qqNum, getString(R.string.string_live_copy_success_qq))
                } else if (!TextUtils.isEmpty(qqGroupNum)) {
                    TimeUtils.copyWithToast(qqGroupNum, getString(R.string.string_live_copy_success_qq_group))
                }
            }

            override fun onLiveMore() {
            }

            override fun onBack() {
                finish()
            }

        })
        //设置是否有联系方式
        player.showCopyLink(hasContact)
    }

    /**
     * 全屏
     */
    private fun onFullscreenClick() {
        //直接横屏
        orientationUtils?.resolveByClick()
        // Forces landscape through the helper, then opens the full-window player with both the
        // action bar and status bar flags set.
        player.startWindowFullscreen(this, true, true)
    }

    /**
     * 锁屏
     */
    private fun onLockClick(view: View?, lock: Boolean) {
        // Locking turns off sensor rotation and unlocking turns it back on; when no player was set
        // up this does nothing.
        orientationUtils?.let {
            it.isEnable = !lock
        }
    }

    override fun showGift(type: Int, index: Int) {
        // The gift list is read back from the SpUtils cache under gift_bean; index picks the
        // entry, so index 2 shows the third cached gift. With no cached list, gift is null and the
        // view still appears with a null image.
        val giftBeans = SpUtils.getObject("gift_bean") as ArrayList<GiftBean>?
        val gift = giftBeans?.get(index)
        iv_anim.visibility = View.VISIBLE
        ImageLoader.loadImage(this, gift?.giftImg, iv_anim)
        // The gift image stays visible for 2000 ms, then hideGiftAnim hides it.
        iv_anim.postDelayed({ hideGiftAnim() }, 2000L)
    }

    /**
     * 初始化ViewPager
     */
    private fun setupViewPager() {
        // The order here must match the titles array below: tab i shows fragments[i] under
        // titles[i].
        fragments.add(LiveChatFragment.newInstance(roomId, roomAnnouncement, globalAnnouncement, userName))
        fragments.add(RoomInfoFragment.newInstance(roomId))
        fragments.add(MatchLineupFragment.newInstance(matchId, sportsType))
        fragments.add(MatchAnalysisFragment.FACTORY.newInstance(matchId, sportsType))
        fragments.add(RedListFragment.newInstance(matchId))
        fragments.add(LiveRankFragment.newInstance(roomId))
        val titles = arrayOf(
            getString(R.string.live_chat),
            getString(R.string.room_info),
            getString(R.string.match_lineup),
            getString(R.string.match_analysis),
            getString(R.string.red_list),
            getString(R.string.live_rank)
        )
        val mAdapter = TabFragmentStateAdapter(supportFragmentManager, fragments, titles, lifecycle)
        vp_live.adapter = mAdapter
        // Keeps all the pages alive, so switching tabs never recreates a fragment.
        vp_live.offscreenPageLimit = fragments.size
        // Tab clicks also set currentItem explicitly, so selecting a tab moves the pager.
        mTabLayout.setViewPager2(vp_live)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_live.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun getPlayer(): GSYVideoPlayer? {
        // While full-window mode is open its player is the one playing, so lifecycle calls go to
        // it; otherwise they go to the embedded player.
        return player.fullWindowPlayer ?: player
    }

    /**
     * Public so other code can push a line of danmaku into the player.
     */
    fun sendDanmu(text: String, isPersonal: Boolean) {
        player.addDanmaku(text, isPersonal)
    }

    /**
     * Sticky, so a DanmuEvent posted before registration in initViews is still delivered on the
     * main thread.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventDanmu(event: DanmuEvent) {
        // Event danmaku is shown with isPersonal false.
        sendDanmu(event.message, false)
    }

    private fun hideGiftAnim() {
        iv_anim.visibility = View.GONE
    }

    /**
     * EventBus keeps the last sticky GiftEvent stored, so a later registration in initViews also
     * receives it; the send uses the roomId current at delivery.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventGift(event: GiftEvent) {
        presenter?.sendGift(event.giftId, roomId, event.count)
    }

    /**
     * 举报
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onReport(event: ReportEvent) {
        // Opens ReportActivity with no extras.
        startActivity(Intent(this, ReportActivity::class.java))
    }

    override fun onPause() {
        // The player pauses before the base class handles the pause.
        val currentPlayer = getPlayer()
        currentPlayer?.onVideoPause()
        super.onPause()
        // isPaused blocks onConfigurationChanged from forwarding to the player while the screen is
        // paused.
        isPaused = true
    }

    override fun onResume() {
        val currentPlayer = getPlayer()
        currentPlayer?.onVideoResume()
        super.onResume()
        isPaused = false
    }

    override fun onBackPressed() {
        //先返回正常状态
        orientationUtils?.backToProtVideo()
        // backFromWindowFull returns true when it closed full-window mode, which uses up the back
        // press; otherwise the activity handles back as usual.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and leaves the chat room, then drops the EventBus registration made
        // in initViews.
        val currentPlayer = getPlayer()
        // Releases whichever player is current, the full-window one if present.
        currentPlayer?.release()
        //退出聊天室
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId)
        EventBus.getDefault().unregister(this)
        orientationUtils?.releaseListener()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards only after the stream was prepared (isFullScreen) and while not paused.
        if (isFullScreen && !isPaused) {
            player.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

}
