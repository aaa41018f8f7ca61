// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer), which no registry here serves.
// A video decoder and screen are a device, not rebuilt: this view keeps the player's state (the url set
// up, preparing, playing, paused, the time played) and calls back as a player would, opening a stream
// at once, since no media is fetched or drawn here.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mHadPlay;
    protected boolean mLooping;
    protected boolean mReleaseWhenLossAudio = true;
    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    /** Time played before the current stretch of playing, and when that stretch began. */
    protected long mPlayedMillis;
    protected long mPlayingSince;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        GSYVideoManager.setCurrentPlayer(this);
        mPlayedMillis = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        post(this::onPrepared);
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    protected void setStateAndUi(int state) {
        long now = SystemClock.uptimeMillis();
        if (mCurrentState == CURRENT_STATE_PLAYING && state != CURRENT_STATE_PLAYING) mPlayedMillis += now - mPlayingSince;
        if (state == CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING) mPlayingSince = now;
        mCurrentState = state;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Called when the media ends; no media plays here, so nothing ends it. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    /** Called when a seek is done; there is no media here to seek in. */
    public void onSeekComplete() {
    }

    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public long getCurrentPositionWhenPlaying() {
        return mPlayedMillis + (mCurrentState == CURRENT_STATE_PLAYING ? SystemClock.uptimeMillis() - mPlayingSince : 0);
    }

    /** A stream's length is known once its media is read; none is read here. */
    public int getDuration() {
        return 0;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isReleaseWhenLossAudio() {
        return mReleaseWhenLossAudio;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public Context getActivityContext() {
        return activityOf(getContext());
    }

    static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
