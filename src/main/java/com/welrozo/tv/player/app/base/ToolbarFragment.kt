/*
 * Stacks an optional BaseToolbar above the subclass layout named by getLayoutId. onCreateView
 * inflates the content, then wrapWithToolbar gives buildToolbar a builder preset with shared
 * colors. A non-null builder is built and placed above the content in a vertical LinearLayout,
 * while null returns the content view unwrapped. hideToolbar only has an effect after a toolbar
 * was built.
 */
package com.welrozo.tv.player.app.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.welrozo.tv.player.app.R
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.IBasePresenter

/**
 * 带有 BaseToolbar 的 Fragment 基类。
 * 在 onCreateView 中将 Toolbar 嵌入到根布局的顶部。
 */
abstract class ToolbarFragment<P : IBasePresenter> : BaseListFragment<P>() {

    private var toolbar: BaseToolbar? = null

    /**
     * Returning null means the screen gets no toolbar; the subclass may change the preset colors
     * before returning the builder.
     */
    protected abstract fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder?

    fun hideToolbar() {
        toolbar?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(getLayoutId(), container, false)
        return wrapWithToolbar(contentView)
    }

    private fun wrapWithToolbar(contentView: View): View {
        val builder = BaseToolbar.Builder(context)
        builder.setStatusBarColor(Color.TRANSPARENT)
        builder.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorLine))
        builder.setSubTextColor(Color.WHITE)
        builder.setTitleTextColor(Color.WHITE)
        val toolbarBuilder = buildToolbar(builder)
        if (toolbarBuilder != null) {
            toolbar = toolbarBuilder.build()
            toolbar?.setStatusBarTransparent()
        }

        if (toolbar != null) {
            // minimumHeight is in pixels, so this is 54 px at every screen density.
            toolbar!!.minimumHeight = 54

            val wrapper = LinearLayout(context)
            wrapper.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            wrapper.orientation = LinearLayout.VERTICAL
            wrapper.addView(toolbar)
            // Adding the toolbar first places it above the content in the vertical layout.
            wrapper.addView(contentView)
            return wrapper
        }
        return contentView
    }
}
