/*
 * onDraw recomputes every part from width and height on each frame. It draws a grey full ring, an
 * orange arc for progress clamped to 0..max, and the unclamped progress value centred as text.
 * setProgress only stores the value and invalidates.
 */
package com.welrozo.tv.player.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.welrozo.tv.player.app.R

/**
 * A ring that fills clockwise from the top with the progress out of [max], the progress written in
 * its middle (the level screen's experience).
 */
class TextRoundProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Must stay above 0, because onDraw divides by max.
     */
    var max = 100
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val stroke = width / 12f
        ring.set(stroke, stroke, width - stroke, height - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = ContextCompat.getColor(context, R.color.color_eeeeee)
        canvas.drawArc(ring, 0f, 360f, false, paint)
        paint.color = ContextCompat.getColor(context, R.color.Color_FF8415)
        // Progress is clamped before scaling, so 150 of max 100 draws a full circle. 25 of 100
        // gives a 90° arc starting at -90°, the top of the ring.
        canvas.drawArc(ring, -90f, 360f * progress.coerceIn(0, max) / max, false, paint)
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.default_text_black)
        paint.textSize = height / 5f
        paint.textAlign = Paint.Align.CENTER
        // Shifting the baseline by ascent plus descent puts the text's vertical centre on the
        // view's centre.
        canvas.drawText(progress.toString(), width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
