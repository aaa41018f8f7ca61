// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served here): knows the
// player on screen, to pause it, and takes an activity back from a fullscreen player.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static WeakReference<GSYVideoView> currentPlayer = new WeakReference<>(null);

    /** The player last started or brought on screen. */
    public static void setCurrentPlayer(GSYVideoView player) {
        currentPlayer = new WeakReference<>(player);
    }

    public static void onPause() {
        GSYVideoView player = currentPlayer.get();
        if (player != null) player.onVideoPause();
    }

    /** Returns true when a fullscreen player was open in the activity and has been left. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) return false;
        View full = ((Activity) context).findViewById(R.id.full_id);
        if (!(full instanceof GSYBaseVideoPlayer)) return false;
        ((GSYBaseVideoPlayer) full).clearFullscreenLayout();
        return true;
    }
}
