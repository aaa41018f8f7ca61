/*
 * A video player view that lays a scrolling comment overlay (DanmakuView) over
 * StandardGSYVideoPlayer and keeps that overlay in step with playback. Setup builds a danmaku
 * context and parser, registers a draw callback and wires the control buttons, which forward to an
 * optional BusinessListener. Playback events drive the overlay: onPrepared prepares it, pause and
 * resume mirror the video, seeks move it, and completion releases it. On entering or leaving
 * fullscreen, the position and show flag pass between the two player instances, and a pending
 * position waits in danmakuStartSeekPosition until the overlay's prepared() fires. Visibility
 * changes are always posted to the view's queue rather than applied inline.
 */
package com.welrozo.tv.player.app.widget.danmuku

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.utils.ImageLoader
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class DanmakuVideoPlayer : StandardGSYVideoPlayer {
    /**
     * Created once in initDanmaku; attachDanmaku also hands this same parser to a fullscreen
     * copy's overlay.
     */
    private var danmakuParser: BaseDanmakuParser? = null
    /**
     * Built from this player's overlay view; addDanmaku creates its items through this context's
     * factory, so while it is null addDanmaku adds nothing.
     */
    var danmakuContext: DanmakuContext? = null
    private var businessListener: BusinessListener? = null
    /**
     * -1 means no pending danmaku seek; any other value is applied once in the callback's prepared() and
     * then reset to -1.
     */
    var danmakuStartSeekPosition: Long = -1
    /**
     * Wanted overlay visibility, read by applyDanmakuVisibility, flipped by the toggle button and
     * copied between the normal and fullscreen instances.
     */
    var danmakuShow = true

    /**
     * Callbacks for the control buttons; each handler calls the matching method only when a
     * listener is set, and the start button toggles playback even without one.
     */
    interface BusinessListener {
        fun onBack()

        fun onReload()

        fun onStart()

        fun onLiveMore()

        fun onCopyLink()
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * This layout has to provide every view id looked up in this class; most lookups are used
     * without a null check.
     */
    override fun getLayoutId(): Int {
        return R.layout.danmaku_video_layout
    }

    override fun init(context: Context) {
        // super.init must run first because it inflates getLayoutId(); the danmaku setup and the
        // click listeners below look up views from that layout.
        super.init(context)
        initDanmaku()
        bindControlListeners()
    }

    private fun initDanmaku() {
        danmakuContext = DanmakuFactory.createDanmakuContext(findViewById<DanmakuView>(R.id.danmaku_view))
        danmakuParser = DanmakuFactory.createDanmakuParser()
        // prepared() fires once the overlay has loaded the parser's data after a prepare() call
        // from attachDanmaku; it starts drawing, applies any pending seek and then reapplies the
        // show flag.
        findViewById<DanmakuView>(R.id.danmaku_view).setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer) {
            }

            override fun prepared() {
                findViewById<DanmakuView>(R.id.danmaku_view).start()
                // Applied once and cleared, so a later prepared() does not seek again.
                if (danmakuStartSeekPosition != -1L) {
                    seekDanmaku(this@DanmakuVideoPlayer, danmakuStartSeekPosition)
                    danmakuStartSeekPosition = -1L
                }
                postUpdateDanmakuVisibility(this@DanmakuVideoPlayer)
            }

            override fun danmakuShown(danmaku: BaseDanmaku) {}

            override fun drawingFinished() {}
        })
        // Caches drawn items so they are not redrawn from scratch on every frame.
        findViewById<DanmakuView>(R.id.danmaku_view)?.enableDanmakuDrawingCache(true)
    }

    private fun bindControlListeners() {
        findViewById<ImageView>(R.id.toogle_danmaku).setOnClickListener { handleToggleDanmaku(this) }
        findViewById<ImageView>(R.id.iv_reload).setOnClickListener { handleReload(this) }
        findViewById<ImageView>(R.id.iv_start).setOnClickListener { handleStart(this) }
        findViewById<ImageView>(R.id.iv_live_more).setOnClickListener { handleLiveMore(this) }
        findViewById<TextView>(R.id.tv_copy_link).setOnClickListener { handleCopyLink(this) }
        findViewById<ImageView>(R.id.back).setOnClickListener { handleBack(this) }
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        // rl_progress is visible only while preparing; the playing and complete states below hide
        // it again.
        findViewById<RelativeLayout>(R.id.rl_progress).visibility = View.VISIBLE
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        findViewById<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        findViewById<RelativeLayout>(R.id.rl_progress).visibility = View.GONE
    }

    override fun startWindowFullscreen(
        context: Context, actionBar: Boolean, statusBar: Boolean
    ): GSYBaseVideoPlayer {
        // The new fullscreen player gets this player's position and show flag; it applies the
        // position in its own prepared() callback, not here.
        val videoPlayer = super.startWindowFullscreen(context, actionBar, statusBar)
        // The fullscreen player is created from this class, which makes the cast below hold.
        if (videoPlayer != null) {
            val player = videoPlayer as DanmakuVideoPlayer
            player.danmakuStartSeekPosition = getCurrentPositionWhenPlaying()
            player.danmakuShow = danmakuShow
            // Prepares the fullscreen overlay with this player's parser and the new player's own
            // context.
            attachDanmaku(player)
        }
        return videoPlayer
    }

    override fun updateStartImage() {
        super.updateStartImage()
        // Hides the library's central start button; iv_start stands in for it, showing pause only
        // while playing and play in every other state, error included.
        mStartButton.visibility = View.GONE
        when (mCurrentState) {
            GSYVideoView.CURRENT_STATE_PLAYING -> {
                findViewById<ImageView>(R.id.iv_start).setImageResource(R.mipmap.icon_live_pause)
            }
            GSYVideoView.CURRENT_STATE_ERROR -> {
                findViewById<ImageView>(R.id.iv_start).setImageResource(R.mipmap.icon_live_play)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_start).setImageResource(R.mipmap.icon_live_play)
            }
        }
    }

    override fun clickStartIcon() {
        // Runs after super, so it reacts to the state super left: playing resumes the overlay,
        // paused pauses it, any other state leaves it alone.
        super.clickStartIcon()
        if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            resumeDanmaku()
        } else if (mCurrentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            pauseDanmaku()
        }
    }

    override fun onVideoPause() {
        super.onVideoPause()
        pauseDanmaku()
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
        resumeDanmaku()
    }

    override fun onCompletion() {
        // Releases this player's overlay at the end of playback.
        releaseDanmaku(this)
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        // Progress is read as a percentage of the duration; for example progress 25 of a 200000 ms
        // video gives 50000 ms. Nothing happens before the video has played once.
        val time = mProgressBar.progress * duration / 100
        // When isPrepared() is false the position is only stored, and the view callback's prepared() applies it
        // later.
        if (mHadPlay && findViewById<DanmakuView>(R.id.danmaku_view).isPrepared()) {
            seekDanmaku(this, time.toLong())
        } else if (mHadPlay && !findViewById<DanmakuView>(R.id.danmaku_view).isPrepared()) {
            danmakuStartSeekPosition = time.toLong()
        }
    }

    protected fun resumeDanmaku() {
        // Resumes only a prepared overlay that is currently paused, so a call on a running or
        // unprepared overlay does nothing.
        if (findViewById<DanmakuView>(R.id.danmaku_view).isPrepared() && findViewById<DanmakuView>(R.id.danmaku_view).isPaused()) {
            findViewById<DanmakuView>(R.id.danmaku_view)?.resume()
        }
    }

    protected fun pauseDanmaku() {
        // An unprepared overlay is left alone, which makes pausing before onPrepared harmless.
        if (findViewById<DanmakuView>(R.id.danmaku_view).isPrepared()) {
            findViewById<DanmakuView>(R.id.danmaku_view)?.pause()
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        // The video is ready, so the overlay is prepared now and the cover image is hidden.
        attachDanmaku(this)
        findViewById<ImageView>(R.id.iv_cover).visibility = View.GONE
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // Clearing the three flags set by super means a swipe on the surface changes neither
        // position, volume nor brightness.
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false

    }

    override fun resolveNormalVideoShow(
        oldF: View, vp: ViewGroup, gsyVideoPlayer: GSYVideoPlayer
    ) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        // gsyVideoPlayer is the fullscreen instance being left; its show flag is copied back, and
        // only when its overlay is prepared is this overlay seeked to its position, shown or
        // hidden, and the fullscreen overlay released.
        val danmakuPlayer = gsyVideoPlayer as DanmakuVideoPlayer
        danmakuShow = danmakuPlayer.danmakuShow
        if (danmakuPlayer.findViewById<DanmakuView>(R.id.danmaku_view) != null && danmakuPlayer.findViewById<DanmakuView>(R.id.danmaku_view).isPrepared()) {
            seekDanmaku(this, danmakuPlayer.getCurrentPositionWhenPlaying())
            postUpdateDanmakuVisibility(this)
            releaseDanmaku(danmakuPlayer)
        }
    }

    /**
     * isLive only decides whether a border colour is set; every item is marked live regardless.
     */
    fun addDanmaku(danmu: String?, isLive: Boolean) {
        val danmaku = danmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        danmaku ?: return
        findViewById<DanmakuView>(R.id.danmaku_view) ?: return
        danmaku.text = danmu
        danmaku.padding = 5
        danmaku.priority = 8
        danmaku.isLive = true
        // Scheduled 500 ms after the overlay's current time, so the item enters just ahead of the
        // playhead.
        danmaku.setTime(findViewById<DanmakuView>(R.id.danmaku_view).currentTime + 500)
        // Scales 15 by the displayer's screen density, e.g. density 2.0 gives a text size of 30;
        // without a parser or displayer the fallback factor is used.
        danmaku.textSize = 15 * (danmakuParser?.displayer?.density ?: -0.6f)
        danmaku.textColor = Color.WHITE
        if (isLive) {
            danmaku.borderColor = context.resources.getColor(R.color.color_white)
        }
        findViewById<DanmakuView>(R.id.danmaku_view).addDanmaku(danmaku)
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
    }


    fun setCover(cover: String) {
        // iv_cover stays visible until onPrepared hides it.
        ImageLoader.loadImage(activityContext, cover, findViewById<ImageView>(R.id.iv_cover), R.mipmap.bg_live_place_holder)
    }

    fun setFireText(text: String?) {
        findViewById<TextView>(R.id.tv_fire).text = text
    }

    fun showCopyLink(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tv_copy_link).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_copy_link).visibility = View.GONE
        }
    }

    fun setOnBusinessListener(businessListener: BusinessListener?) {
        this.businessListener = businessListener
    }

    private fun releaseDanmaku(danmakuVideoPlayer: DanmakuVideoPlayer?) {
        // Tolerates a null player or a layout without the overlay view, so it can run on either
        // instance.
        if (danmakuVideoPlayer != null && danmakuVideoPlayer.findViewById<DanmakuView>(R.id.danmaku_view) != null) {
            Debuger.printfError("release Danmaku!")
            danmakuVideoPlayer.findViewById<DanmakuView>(R.id.danmaku_view).release()
        }
    }

    // The parser is this player's own, the context comes from the target player
    private fun attachDanmaku(danmakuVideoPlayer: DanmakuVideoPlayer) {
        // Attaches only when isPrepared() is false, so a second call does nothing; with no parser nothing
        // is attached.
        if (danmakuVideoPlayer.findViewById<DanmakuView>(R.id.danmaku_view) != null && !danmakuVideoPlayer.findViewById<DanmakuView>(R.id.danmaku_view).isPrepared()) {
            if (danmakuParser != null) {
                danmakuVideoPlayer.findViewById<DanmakuView>(R.id.danmaku_view).prepare(danmakuParser, danmakuVideoPlayer.danmakuContext)
            }
        }
    }

    private fun handleToggleDanmaku(player: DanmakuVideoPlayer) {
        // Flips the flag first; the posted update then shows or hides the overlay and swaps the
        // toggle icon to match.
        player.danmakuShow = !player.danmakuShow
        postUpdateDanmakuVisibility(player)
    }

    private fun handleReload(player: DanmakuVideoPlayer) {
        player.businessListener?.onReload()
    }

    private fun handleStart(player: DanmakuVideoPlayer) {
        // The listener is told before clickStartIcon toggles playback.
        player.businessListener?.let {
            it.onStart()
        }
        player.clickStartIcon()
    }

    private fun handleLiveMore(player: DanmakuVideoPlayer) {
        player.businessListener?.onLiveMore()
    }

    private fun handleCopyLink(player: DanmakuVideoPlayer) {
        player.businessListener?.onCopyLink()
    }

    private fun handleBack(player: DanmakuVideoPlayer) {
        player.businessListener?.onBack()
    }

    private fun seekDanmaku(player: DanmakuVideoPlayer, time: Long) {
        // mHadPlay is read from this instance while the overlay comes from player; the seek
        // happens only when both checks pass and the overlay is prepared.
        if (mHadPlay && player.findViewById<DanmakuView>(R.id.danmaku_view) != null && player.findViewById<DanmakuView>(R.id.danmaku_view).isPrepared()) {
            player.findViewById<DanmakuView>(R.id.danmaku_view).seekTo(time)
        }
    }

    private fun postUpdateDanmakuVisibility(player: DanmakuVideoPlayer) {
        // Runs the update on the view's message queue after the current call returns, so callers
        // never change visibility in the middle of their own work.
        player.post { applyDanmakuVisibility(player) }
    }

    private fun applyDanmakuVisibility(player: DanmakuVideoPlayer) {
        if (player.danmakuShow) {
            // isShown also accounts for hidden ancestors; show() and hide() are called only when the
            // state actually differs.
            if (!player.findViewById<DanmakuView>(R.id.danmaku_view).isShown) {
                player.findViewById<DanmakuView>(R.id.danmaku_view).show()
            }
            player.findViewById<ImageView>(R.id.toogle_danmaku)?.setImageResource(R.mipmap.icon_live_danmu_on)
        } else {
            if (player.findViewById<DanmakuView>(R.id.danmaku_view).isShown) {
                player.findViewById<DanmakuView>(R.id.danmaku_view).hide()
            }
            player.findViewById<ImageView>(R.id.toogle_danmaku).setImageResource(R.mipmap.icon_live_danmu_off)
        }
    }
}
