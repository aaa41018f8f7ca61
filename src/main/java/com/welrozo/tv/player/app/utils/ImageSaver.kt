package com.welrozo.tv.player.app.utils

import android.graphics.Bitmap
import android.provider.MediaStore
import com.welrozo.tv.player.app.app.App

/**
 * Saves pictures to the phone's gallery.
 */
object ImageSaver {
    /** The bitmap as a gallery image titled name; false when the media store refuses it. */
    fun save(bitmap: Bitmap, name: String): Boolean =
        MediaStore.Images.Media.insertImage(App.getInstance().contentResolver, bitmap, name, null) != null
}
