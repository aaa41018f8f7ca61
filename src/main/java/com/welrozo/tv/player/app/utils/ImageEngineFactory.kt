/*
 * Supplies the picture picker's ImageEngine as one Glide-backed object. Each load call goes
 * straight to Glide with the given context. On the long-image path, the URL goes to the
 * subsampling view instead.
 */
package com.welrozo.tv.player.app.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The image engine the picture picker draws its grid, folders and previews with (Glide).
 */
object ImageEngineFactory {
    /**
     * Returns the same object on each call, and that object holds no state.
     */
    fun createEngine(): ImageEngine = GlideEngine

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        // The picker shows a long image in longImageView and hides imageView.
        override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?) {
            // A null longImageView, or one that is not VISIBLE, falls back to a plain Glide load
            // into imageView.
            if (longImageView?.visibility == View.VISIBLE) longImageView.setImage(ImageSource.uri(url)) else loadImage(context, url, imageView)
        }

        override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
            loadImage(context, url, imageView, longImageView)
            // This runs right after the load starts, not when it finishes, so the loading
            // indicator hides before the image arrives.
            callback?.onHideLoading()
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            // Folder covers are centre-cropped to fill the ImageView's bounds, as grid cells are
            // below.
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).asGif().load(url).into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }
    }
}
