package com.welrozo.tv.player.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image with a round frame of [setFrameColor]'s colour drawn over its edge (the share screen's
 * head); no frame until a colour is set.
 */
class FrameImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var frameColor: Int? = null

    fun setFrameColor(color: Int) {
        frameColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = frameColor ?: return
        paint.strokeWidth = width / 20f
        canvas.drawCircle(width / 2f, height / 2f, (minOf(width, height) - paint.strokeWidth) / 2f, paint)
    }
}
