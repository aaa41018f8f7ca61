package com.welrozo.tv.player.app.widget

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player of a short-video row (VideoAdapter's R.id.player): the standard player; the row sets
 * its URL lazily and makes it loop.
 */
class CustomLayoutGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs)
