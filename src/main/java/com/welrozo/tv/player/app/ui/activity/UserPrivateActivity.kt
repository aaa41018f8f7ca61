/*
 * Static screen that shows the privacy agreement from its layout, with a title and a back button
 * that closes the activity.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter

class UserPrivateActivity : RefreshActivity<IBasePresenter>(), BaseView {
    override fun getLayoutId(): Int = R.layout.activity_user_private

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "隐私协议"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { finish() }
    }

    /**
     * The content lives entirely in the layout, so this screen loads no data through its
     * presenter.
     */
    override fun loadData() {
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

}
