// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer, not served here): the
// player's controls (start, progress, fullscreen and lock buttons found by id in the layout) and the
// fullscreen window: a copy of the player laid over the activity, and back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected View mLockScreen;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateWithSystem = true;
    protected int mShrinkImageRes;
    protected int mEnlargeImageRes;
    protected LockClickListener mLockClickListener;
    /** For the fullscreen copy: the player it was made from. */
    private GSYBaseVideoPlayer mSmallPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mProgressBar = findViewById(R.id.progress);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mLockScreen = findViewById(R.id.lock_screen);
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(v -> {
                mLockCurScreen = !mLockCurScreen;
                v.setSelected(mLockCurScreen);
                if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
            });
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PREPAREING) changeUiToPreparingShow();
        else if (state == CURRENT_STATE_PLAYING) changeUiToPlayingShow();
        else if (state == CURRENT_STATE_AUTO_COMPLETE) changeUiToCompleteClear();
        updateStartImage();
    }

    /** UI hooks for the states; the stand-in's own controls show the state on the start button. */
    protected void changeUiToPreparingShow() {
    }

    protected void changeUiToPlayingShow() {
    }

    protected void changeUiToCompleteClear() {
    }

    protected void updateStartImage() {
        if (mStartButton != null) mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PAUSE);
        else if (mCurrentState == CURRENT_STATE_PAUSE) setStateAndUi(CURRENT_STATE_PLAYING);
        else if (mCurrentState != CURRENT_STATE_PREPAREING) startPlayLogic();
    }

    /** Drag gestures on the picture; the stand-in has no picture to drag on. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    /**
     * The actionBar and statusBar arguments are ignored in this stub, unlike GSYVideoPlayer, which
     * hides the activity's action bar and status bar for the fullscreen player when they are true.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(R.id.full_id);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.setStateAndUi(mCurrentState);
        cloneParams(this, full);
        full.resolveFullscreenImage();
        if (full.mFullscreenButton != null) full.mFullscreenButton.setOnClickListener(v -> full.clearFullscreenLayout());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GSYVideoManager.setCurrentPlayer(full);
        return full;
    }

    /** Leaves the fullscreen copy for the player it was made from. */
    public void clearFullscreenLayout() {
        if (mSmallPlayer != null && getParent() instanceof ViewGroup) {
            mSmallPlayer.resolveNormalVideoShow(this, (ViewGroup) getParent(), (GSYVideoPlayer) this);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        vp.removeView(oldF);
        setStateAndUi(gsyVideoPlayer.mCurrentState);
        cloneParams(gsyVideoPlayer, this);
        GSYVideoManager.setCurrentPlayer(this);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mHadPlay = from.mHadPlay;
        to.mLooping = from.mLooping;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mPlayedMillis = from.mPlayedMillis;
        to.mPlayingSince = from.mPlayingSince;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
    }

    private void resolveFullscreenImage() {
        int res = mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes;
        if (mFullscreenButton != null && res != 0) mFullscreenButton.setImageResource(res);
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        resolveFullscreenImage();
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        resolveFullscreenImage();
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public boolean isNeedLockFull() {
        return mNeedLockFull;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Touch gestures, turning with the device and the fullscreen animation are settings a device
     * player reads; the stand-in keeps them. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }
}
