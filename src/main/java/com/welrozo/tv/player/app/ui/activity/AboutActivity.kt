/*
 * Shows a static about page with the installed version filled in. It needs no presenter work, so
 * loadData is empty.
 */
package com.welrozo.tv.player.app.ui.activity

import android.widget.TextView
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity

/**
 * 关于我们: the app's logo, name and installed version.
 */
class AboutActivity : RefreshActivity<IBasePresenter>(), BaseView {
    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "关于我们"
        // The version is read from the installed package at runtime, so it follows whatever build
        // is installed.
        findViewById<TextView>(R.id.tv_version).text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun loadData() {
    }

    /**
     * No toolbar builder is supplied; the visible title is tv_title_middle, set in initViews.
     */
    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null
}
