package com.welrozo.tv.player.app.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Loads a drawable into a view that is its own lifecycle host (the guide pages).
 */
object ImageLoader2 {
    fun load(iv: ImageView, @DrawableRes res: Int) = ImageLoader.loadImage(iv, res, iv)
}
