// Stand-in for GSYVideoPlayer's player callbacks (com.shuyu.gsyvideoplayer, not served here): objects[0]
// is the title, objects[1] the player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
