/*
 * Plays a video file from local storage in a VideoView. initViews reads the MovieBean.RecordsBean
 * passed under the "movie_bean" extra and hands its localUrl to playVideo. Playback starts only
 * once the player reports that it is prepared. A missing file shows a toast and closes the screen
 * instead.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import android.widget.VideoView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.MovieBean
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.IBasePresenter
import java.io.File

/**
 * 播放本地视频
 * */
class LocalViewActivity :RefreshActivity<IBasePresenter>() {
    override fun getLayoutId() = R.layout.activity_local_view

    override fun getBaseActivity(): BaseActivity<*> {
        return this
    }

    override fun getCtx(): Context {
        return this
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun loadData() {

    }

    override fun initViews() {
        // The cast is to a non-null type, so a missing or differently typed "movie_bean" extra
        // throws here and playVideo is never reached.
        val data = intent?.getSerializableExtra("movie_bean") as MovieBean.RecordsBean
        val localUrl = data.localUrl
        playVideo(localUrl)
    }

    private fun playVideo(path: String) {
        val videoFile = File(path)
        // The return after finish is needed so that no path or listeners are attached for a file
        // that does not exist.
        if (!videoFile.exists()) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        findViewById<VideoView>(R.id.video_view).setVideoPath(videoFile.absolutePath)
        // setVideoPath only begins preparing the media, so start() is deferred to onPrepared
        // rather than called here.
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener(::onPrepared)
        findViewById<VideoView>(R.id.video_view).setOnCompletionListener(::onCompletion)
        findViewById<VideoView>(R.id.video_view).setOnErrorListener(::onError)
        findViewById<VideoView>(R.id.video_view).setOnInfoListener(::onInfo)
    }
    private fun onPrepared(mp: MediaPlayer) {
        findViewById<VideoView>(R.id.video_view).start()
    }
    private fun onCompletion(mp: MediaPlayer) {
    }
    /**
     * Returning false from this and onInfo tells VideoView that the event was not handled here.
     */
    private fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    private fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

}
