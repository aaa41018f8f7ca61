package com.welrozo.tv.player.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * QR codes (zxing) for the share screen.
 */
object QrCodeUtils {
    /**
     * A black-on-white code of content at width × height px; null when content cannot be encoded
     * (an empty link, for example).
     */
    fun createQrCode(content: String, width: Int, height: Int): Bitmap? {
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height)
        } catch (e: Exception) {
            return null
        }
        val w = matrix.width
        val pixels = IntArray(w * matrix.height) { if (matrix[it % w, it / w]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, w, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
