/*
 * Wraps the subclass layout under a BaseToolbar. bindView prepares a builder with a back icon,
 * blue background and white texts, then passes it to createToolbarBuilder for customizing. If a
 * builder comes back, it builds the toolbar, stacks it above the inflated getLayoutId view in a
 * vertical LinearLayout and makes it the support action bar. If null comes back, the layout is set
 * on its own and the toolbar helpers do nothing.
 */
package com.welrozo.tv.player.app.base

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.welrozo.tv.player.app.R
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.IBasePresenter

/**
 * 通用Toolbar类
 */
abstract class ToolbarActivity<P : IBasePresenter?> : BaseActivity<P>() {

    private var toolbar: BaseToolbar? = null

    /**
     * Return null for no toolbar; the builder that is returned, not necessarily the one passed in,
     * is the one built.
     */
    protected abstract fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder?

    override fun bindView() {
        val builder = BaseToolbar.Builder(this)
        builder.setBackButton(R.mipmap.ic_back)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.blue))
            .setSubTextColor(Color.WHITE)
            .setTitleTextColor(Color.WHITE)

        createToolbarBuilder(builder)?.let {
            toolbar = it.build()
            toolbar?.setStatusBarTransparent()
        }

        //创建根布局
        toolbar?.let { tb ->
            val rootLayout = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                orientation = LinearLayout.VERTICAL
                addView(tb)
                // attachToRoot false resolves the content's own layout params against this
                // LinearLayout, and the explicit addView places it after the toolbar.
                val contentView = getActivity().layoutInflater.inflate(getLayoutId(), this, false)
                addView(contentView)
            }

            setContentView(rootLayout)
            setSupportActionBar(tb)
        } ?: setContentView(getLayoutId())
    }

    /**
     * null when createToolbarBuilder returned null.
     */
    fun getBaseToolbar(): BaseToolbar? = toolbar

    fun hideToolbar() {
        toolbar?.let {
            it.visibility = View.GONE
        }
    }

    fun showToolbar() {
        toolbar?.let {
            it.visibility = View.VISIBLE
        }
    }

}
