/*
 * Throttles click listeners. onSingleClick installs a handler that goes through
 * determineTriggerSingleClick, which runs the listener only if at least minimalInterval
 * milliseconds of uptime have passed since the last accepted click. That time is stored as a view
 * tag; with sharing on it sits on the Activity's decor view, so all sharing views in one window
 * throttle together.
 */
package cc.nortevex.singleclick

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View

/**
 * 判断是否触发单击事件
 */
fun View.determineTriggerSingleClick(
    minimalInterval: Int,
    isShareSingleClick: Boolean,
    listener: View.OnClickListener
) {
    // 如果设置共享单击，则使用 decorView 进行时间间隔判断
    val shareView: View = if (isShareSingleClick) {
        findActivity(this)?.window?.decorView ?: this
    } else {
        this
    }
    val lastSingleClickTime = (shareView.getTag(R.id.single_click_tag_last_single_click_millis) as? Long) ?: 0L
    // With no tag the last time is 0, so the first click passes; e.g. interval 500, last 1000, now
    // 1400 gives 400 and the click is dropped.
    if (SystemClock.uptimeMillis() - lastSingleClickTime >= minimalInterval) {
        shareView.setTag(R.id.single_click_tag_last_single_click_millis, SystemClock.uptimeMillis())
        listener.onClick(this)
    }
}

/**
 * 查找View下的所在Activity
 */
private fun findActivity(view: View): Activity? {
    var context: Context? = view.context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * 设置单击监听
 */
fun View.onSingleClick(
    minimalInterval: Int? = singleClickConfig.minimalInterval,
    isShareSingleClick: Boolean? = true,
    listener: View.OnClickListener? = null
) {
    listener ?: return
    setOnClickListener {
        determineTriggerSingleClick(
            minimalInterval ?: singleClickConfig.minimalInterval,
            isShareSingleClick ?: true,
            listener
        )
    }
}
