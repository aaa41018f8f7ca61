/*
 * Resolves gesture conflicts when a scrollable child sits inside a ViewPager2. On each intercepted
 * touch it finds the nearest ViewPager2 ancestor, and while the first child can scroll along the
 * pager's axis it tells the parent chain whether to keep out. A down event claims the gesture;
 * later moves release it when motion runs across the pager's axis or the child cannot scroll
 * further that way. Interception itself is left to FrameLayout.
 */
package com.flyco.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 嵌套viewpager2的父布局，解决横向滑动与纵向滑动的冲突
 */
class NestedScrollableHost : FrameLayout {

    // 触摸滑动阈值
    private var touchSlop = 0
    // 按下时的坐标
    private var initialX = 0f
    private var initialY = 0f
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    // 判断子View在指定方向上能否继续滑动
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving by a positive delta scrolls content toward the negative direction, hence
        // the negation; e.g. delta 1f gives direction -1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2's horizontal and vertical orientation values.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val orientation = getParentViewPager()?.orientation ?: return
        // If the child cannot scroll either way along the pager's axis, the parents get the
        // gesture as usual.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return
        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        }
        if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL
            // Motion along the pager's axis counts half; e.g. with a horizontal pager, dx 40 and
            // dy 30 scale to 20 and 30, so once past touchSlop the move counts as across the axis
            // and parents may intercept.
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
