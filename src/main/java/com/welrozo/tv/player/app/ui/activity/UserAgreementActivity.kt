/*
 * Shows the user agreement text held in its layout, under the title 用户协议; no presenter work is
 * done.
 */
package com.welrozo.tv.player.app.ui.activity

import android.widget.TextView
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity

/**
 * Static user agreement page, like UserPrivateActivity.
 */
class UserAgreementActivity : RefreshActivity<IBasePresenter>(), BaseView {
    override fun getLayoutId(): Int = R.layout.activity_user_agreement

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "用户协议"
    }

    /**
     * Empty because the page content is fixed in the layout.
     */
    override fun loadData() {
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null
}
