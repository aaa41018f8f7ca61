package com.dorrivex.baselibrary.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrivex.baselibrary.widget.ColorDividerDecoration

/**
 * List helpers: dividers (a transparent colour makes plain spacing), grid and linear spacing, the
 * layout manager, and the cell size of a grid. Sizes are in dp. Java reaches it through instance.
 */
object RecyclerHelper {
    @JvmField
    val instance = this

    fun addDivider(activity: Activity, rv: RecyclerView, @ColorRes color: Int, sizeDp: Float, orientation: Int = RecyclerView.VERTICAL) {
        // A dimen in the colour's place (HaveMaterialListAdapter) makes plain spacing.
        val paint = if (activity.resources.getResourceTypeName(color) == "color") ContextCompat.getColor(activity, color) else Color.TRANSPARENT
        rv.addItemDecoration(ColorDividerDecoration(orientation, paint, DisplayUtil.dp2px(activity, sizeDp)))
    }

    fun addDivider(activity: Activity, rv: RecyclerView, @ColorRes color: Int, sizeDp: Int, orientation: Int = RecyclerView.VERTICAL) {
        addDivider(activity, rv, color, sizeDp.toFloat(), orientation)
    }

    /**
     * space (a dimen) between the cells of a grid, edgeDp at its left and right edges.
     */
    fun addGridItemDecoration(activity: Activity, rv: RecyclerView, @DimenRes space: Int, edgeDp: Int) {
        val gap = activity.resources.getDimensionPixelSize(space)
        val edge = DisplayUtil.dp2px(activity, edgeDp)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = parent.getChildAdapterPosition(view) % spans
                outRect.left = if (column == 0) edge else gap / 2
                outRect.right = if (column == spans - 1) edge else gap / 2
                outRect.bottom = gap
            }
        })
    }

    /**
     * space (a dimen) between the items of a list, edgeDp before the first and after the last.
     */
    fun addLinearItemDecoration(activity: Activity, rv: RecyclerView, @DimenRes space: Int, edgeDp: Int, orientation: Int) {
        val gap = activity.resources.getDimensionPixelSize(space)
        val edge = DisplayUtil.dp2px(activity, edgeDp)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val start = if (position == 0) edge else 0
                val end = if (position == state.itemCount - 1) edge else gap
                if (orientation == RecyclerView.VERTICAL) outRect.set(0, start, 0, end) else outRect.set(start, 0, end, 0)
            }
        })
    }

    fun initRecyclerView(rv: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        rv.layoutManager = layoutManager
    }

    /**
     * The size of one cell of a grid of columns across the screen, less marginDp in all and
     * spacingDp between cells; the height follows the content.
     */
    fun createItemParams(activity: Activity, columns: Int, marginDp: Float, spacingDp: Int): LinearLayout.LayoutParams {
        val free = ScreenUtil.getScreenWidth(activity) - DisplayUtil.dp2px(activity, marginDp) -
            DisplayUtil.dp2px(activity, spacingDp) * (columns - 1)
        return LinearLayout.LayoutParams(free / columns, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
