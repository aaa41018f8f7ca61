package com.welrozo.tv.player.app.utils

/**
 * Counts as the app shows them: up to 10000 the plain number, above it one decimal and "W"
 * (12345 gives "1.2W").
 */
object NumberUtils {
    fun formatNumber(number: Int): String = if (number > 10000) String.format("%.1fW", number / 10000f) else number.toString()
}
