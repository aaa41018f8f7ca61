/*
 * Every public entry point is a one-line alias that forwards to show. The aliases differ only in
 * which of radius, placeholder, gif and circle they set. show builds one RequestOptions, picks the
 * Glide request manager from host and starts the load. The aliases hold no logic or state, so
 * changes to loading behaviour belong in show. Choosing an alias only chooses those flags.
 */
package com.welrozo.tv.player.app.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Glide loads for screens, fragments, list rows and the player. host ties the load to its
 * lifecycle (an Activity or other Context, a Fragment or a View; anything else ties it to the
 * ImageView). url is a web URL, a file path or a drawable id. radius is in dp. placeholder is shown
 * while loading and when the load fails; 0 means none.
 */
object ImageLoader {
    @JvmStatic @JvmOverloads fun load(host: Any?, url: Any?, iv: ImageView?, placeholder: Int = 0) = show(host, url, iv, placeholder = placeholder)
    @JvmStatic @JvmOverloads fun loadImage(host: Any?, url: Any?, iv: ImageView?, placeholder: Int = 0) = show(host, url, iv, placeholder = placeholder)
    @JvmStatic fun loadImageWithPlaceholder(host: Any?, url: Any?, iv: ImageView?, placeholder: Int) = show(host, url, iv, placeholder = placeholder)
    @JvmStatic fun loadViewImage(host: Any?, url: Any?, iv: ImageView?, placeholder: Int) = show(host, url, iv, placeholder = placeholder)
    @JvmStatic fun loadGiftImage(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv)
    @JvmStatic fun loadLogo(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv)
    @JvmStatic fun loadIcon(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv)
    @JvmStatic fun loadFragmentIcon(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv)
    @JvmStatic fun loadStarIcon(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv)
    @JvmStatic fun loadPicture(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv)
    /**
     * The drawable id is boxed and handed to Glide as the model, just like a URL string.
     */
    @JvmStatic fun loadResource(host: Any?, res: Int, iv: ImageView?) = show(host, res, iv)
    @JvmStatic fun loadResourceImage(host: Any?, res: Int, iv: ImageView?) = show(host, res, iv)
    @JvmStatic fun loadActivityResource(host: Any?, res: Int, iv: ImageView?) = show(host, res, iv)

    // Avatars are cropped to a circle.
    @JvmStatic fun loadAvatar(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv, circle = true)
    /**
     * These aliases pass no placeholder, so an avatar that is loading or has failed shows no
     * image.
     */
    @JvmStatic fun loadActivityAvatar(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv, circle = true)
    @JvmStatic fun loadFragmentAvatar(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv, circle = true)
    @JvmStatic fun loadCircleImage(host: Any?, url: Any?, iv: ImageView?) = show(host, url, iv, circle = true)

    // Covers are centre-cropped with rounded corners.
    @JvmStatic @JvmOverloads fun loadFragmentImage(host: Any?, url: Any?, iv: ImageView?, radius: Int = 0, placeholder: Int = 0) = show(host, url, iv, radius, placeholder)
    /**
     * Here radius 0 skips both the centre-crop and the rounding in show, leaving only the
     * placeholder settings.
     */
    @JvmStatic @JvmOverloads fun loadRoundImage(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int = 0) = show(host, url, iv, radius, placeholder)
    @JvmStatic fun loadCornerImage(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder)
    @JvmStatic fun loadRounded(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder)
    @JvmStatic fun loadRoundImageWithPlaceholder(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder)
    @JvmStatic fun loadActivityRoundImage(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder)
    @JvmStatic fun loadFragmentRoundImage(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder)
    @JvmStatic fun loadCoverWithPlaceholder(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder)
    /**
     * Covers without a placeholder argument get none, both while loading and on error.
     */
    @JvmStatic fun loadCover(host: Any?, url: Any?, iv: ImageView?, radius: Int) = show(host, url, iv, radius)
    @JvmStatic fun loadCoverImage(host: Any?, url: Any?, iv: ImageView?, radius: Int) = show(host, url, iv, radius)

    // Animated covers play as GIFs.
    @JvmStatic @JvmOverloads fun loadGif(host: Any?, url: Any?, iv: ImageView?, radius: Int = 0) = show(host, url, iv, radius, gif = true)
    /**
     * asGif decodes only GIF data, so a non-GIF source ends in the error image, which is the
     * placeholder if one was given.
     */
    @JvmStatic fun loadRoundGif(host: Any?, url: Any?, iv: ImageView?, radius: Int) = show(host, url, iv, radius, gif = true)
    @JvmStatic fun loadGifCover(host: Any?, url: Any?, iv: ImageView?, radius: Int) = show(host, url, iv, radius, gif = true)
    @JvmStatic fun loadFragmentGifCover(host: Any?, url: Any?, iv: ImageView?, radius: Int) = show(host, url, iv, radius, gif = true)
    @JvmStatic fun loadGifCoverPlaceholder(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder, gif = true)
    @JvmStatic fun loadFragmentRoundGif(host: Any?, url: Any?, iv: ImageView?, radius: Int, placeholder: Int) = show(host, url, iv, radius, placeholder, gif = true)

    private fun show(host: Any?, url: Any?, iv: ImageView?, radius: Int = 0, placeholder: Int = 0, gif: Boolean = false, circle: Boolean = false) {
        // A null ImageView makes the call a no-op before any Glide work starts.
        iv ?: return
        // One id serves as both placeholder and error image, so a failed load looks the same as
        // one still in progress.
        var options = RequestOptions().placeholder(placeholder).error(placeholder)
        // circle is checked first, so a radius passed together with circle is ignored.
        if (circle) {
            options = options.circleCrop()
        } else if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners round the cropped bitmap. The
            // dp radius becomes px through density and is truncated: 5 dp at density 2.75 gives 13
            // px.
            options = options.transform(CenterCrop(), RoundedCorners((radius * iv.resources.displayMetrics.density).toInt()))
        }
        // Glide ties the request to the host's lifecycle, pausing and clearing it with that host.
        // Any other host falls back to resolving the lifecycle from the ImageView itself.
        val manager = when (host) {
            is Fragment -> Glide.with(host)
            is Context -> Glide.with(host)
            is View -> Glide.with(host)
            else -> Glide.with(iv)
        }
        // asGif has to come before load, because it changes what the request decodes to.
        if (gif) manager.asGif().load(url).apply(options).into(iv) else manager.load(url).apply(options).into(iv)
    }
}
