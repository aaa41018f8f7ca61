package com.welrozo.tv.player.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "get code" button: after a code is sent it counts the seconds down, disabled, then shows its
 * own text again and can be tapped.
 */
class TimerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val idleText: CharSequence = text
    private var secondsLeft = 0

    private val tick = object : Runnable {
        override fun run() {
            if (secondsLeft == 0) {
                text = idleText
                isEnabled = true
            } else {
                text = "${secondsLeft--}s"
                postDelayed(this, 1000)
            }
        }
    }

    fun startCountDown() {
        isEnabled = false
        secondsLeft = 60
        removeCallbacks(tick)
        tick.run()
    }
}
