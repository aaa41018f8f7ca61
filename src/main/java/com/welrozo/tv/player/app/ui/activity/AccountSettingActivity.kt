/*
 * Shows the account's bound phone, read only from the local cache, and links to the password
 * screen. Nothing is fetched, so the phone shown is whatever was last cached under "user_bean".
 */
package com.welrozo.tv.player.app.ui.activity

import android.view.View
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.UserBean

/**
 * 账号与安全: the phone bound to the account (the one it signs in with) and the way to set a
 * login password.
 */
class AccountSettingActivity : RefreshActivity<IBasePresenter>(), BaseView {
    override fun getLayoutId(): Int = R.layout.activity_account_setting

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "账号与安全"
        // If nothing is cached under "user_bean", or the cached user has no phone, the text falls
        // back to 未绑定.
        findViewById<TextView>(R.id.tv_phone).text = (SpUtils.getObject("user_bean") as UserBean?)?.phone ?: "未绑定"
        // Opens SettingPasswordActivity through the base class's startActivity(Class) helper.
        findViewById<View>(R.id.ll_password).onSingleClick { startActivity(SettingPasswordActivity::class.java) }
    }

    /**
     * Nothing is loaded from the server here, so the phone is not refreshed while this screen is
     * open.
     */
    override fun loadData() {
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null
}
