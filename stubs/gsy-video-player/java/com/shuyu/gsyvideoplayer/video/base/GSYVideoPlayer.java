// Stand-in for GSYVideoPlayer's GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): finds the
// fullscreen copy of a player and follows the screen's turning into and out of fullscreen.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        View full = activityOf(getContext()).findViewById(R.id.full_id);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /** Turned to landscape, the player goes fullscreen; turned back, it leaves fullscreen. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getFullWindowPlayer() == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            GSYVideoManager.backFromWindowFull(activity);
        }
    }
}
