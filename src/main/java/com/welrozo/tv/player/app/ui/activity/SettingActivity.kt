/*
 * Settings screen with links to other activities, five switches saved as booleans through SpUtils,
 * an update check, logout and account deletion through SettingPresenter. initViews registers with
 * EventBus, restores each switch from its SWITCH_* key with a default of false, then binds the
 * listeners. Because the switches are restored before any listener is attached, restoring them
 * does not write back. onDestroy unregisters from EventBus. The presenter answers through
 * onUpdateResult and onLogoutSuccess.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.LogoutEvent
import com.welrozo.tv.player.app.event.RefreshUserEvent
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.UpdateEntity
import com.welrozo.tv.player.app.ui.presenter.SettingPresenter
import com.welrozo.tv.player.app.ui.view.SettingView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**设置页面 */
class SettingActivity : RefreshActivity<SettingPresenter>(), SettingView {
    private val tv_title_middle by lazy { findViewById<TextView>(R.id.tv_title_middle) }
    private val iv_left_icon by lazy { findViewById<View>(R.id.iv_left_icon) }
    private val ll_account by lazy { findViewById<View>(R.id.ll_account) }
    private val ll_user by lazy { findViewById<View>(R.id.ll_user) }
    private val ll_private by lazy { findViewById<View>(R.id.ll_private) }
    private val ll_about by lazy { findViewById<View>(R.id.ll_about) }
    private val ll_version by lazy { findViewById<View>(R.id.ll_version) }
    private val tv_version by lazy { findViewById<TextView>(R.id.tv_version) }
    private val tv_exit_login by lazy { findViewById<View>(R.id.tv_exit_login) }
    private val tv_destroy_user by lazy { findViewById<View>(R.id.tv_destroy_user) }
    private val switch_message by lazy { findViewById<CompoundButton>(R.id.switch_message) }
    private val switch_start_back by lazy { findViewById<CompoundButton>(R.id.switch_start_back) }
    private val switch_start_match by lazy { findViewById<CompoundButton>(R.id.switch_start_match) }
    private val switch_start_play by lazy { findViewById<CompoundButton>(R.id.switch_start_play) }
    private val switch_start_small by lazy { findViewById<CompoundButton>(R.id.switch_start_small) }


    private fun bindListeners() {
        // 账号与安全
        SpUtils.getValue("user_login", false) as Boolean
        ll_account.onSingleClick { startActivity(AccountSettingActivity::class.java) }

        // 用户协议
        ll_user.onSingleClick {
            startActivity(UserAgreementActivity::class.java)
        }

        // 隐私声明
        ll_private.onSingleClick {
            startActivity(UserPrivateActivity::class.java)
        }

        // 新消息通知
        switch_message.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_MESSAGE", isChecked)
        }

        // Each switch saves its new state under its own key the moment it changes. initViews reads
        // the same keys, so the two spellings must match exactly.
        switch_start_back.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_START_BACK", isChecked)
        }

        // 直播开始时提醒
        switch_start_match.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_START_MATCH", isChecked)
        }

        // 直播开始时自动播放
        switch_start_play.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_START_PLAY", isChecked)
        }

        // The fifth switch follows the same pattern, with key SWITCH_START_SMALL and a default of
        // false when read back.
        switch_start_small.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_START_SMALL", isChecked)
        }

        // 版本号
        tv_version.text = "1.0.1"

        // 关于
        ll_about.onSingleClick {
            startActivity(AboutActivity::class.java)
        }

        // 版本升级
        ll_version.onSingleClick { presenter?.checkUpdate() }

        // 退出登录
        tv_exit_login.onSingleClick {
            // This does not close the screen by itself. Closing happens only when the presenter
            // calls onLogoutSuccess.
            presenter?.logout()
        }

        tv_destroy_user.onSingleClick {
            // destroyUser runs only from the dialog's confirm callback, never directly from the
            // tap.
            DialogUtils.showDestroyUserDialog(this@SettingActivity) {
                presenter?.destroyUser()
            }
        }
    }


    override fun initViews() {
        // The activity registers here and unregisters in onDestroy. EventBus throws if the same
        // subscriber registers twice, so this must run once per instance.
        EventBus.getDefault().register(this)
        initTitleBar()
        tv_title_middle.text = "设置"
        iv_left_icon.setOnClickListener { finish() }
        // Each stored value is cast to Boolean, so a non-Boolean value under one of these keys
        // throws ClassCastException.
        switch_message.isChecked = SpUtils.getValue("SWITCH_MESSAGE", false) as Boolean
        switch_start_back.isChecked = SpUtils.getValue("SWITCH_START_BACK", false) as Boolean
        switch_start_match.isChecked = SpUtils.getValue("SWITCH_START_MATCH", false) as Boolean
        switch_start_play.isChecked = SpUtils.getValue("SWITCH_START_PLAY", false) as Boolean
        switch_start_small.isChecked = SpUtils.getValue("SWITCH_START_SMALL", false) as Boolean
        bindListeners()
    }

    /**
     * With an update, the presenter shows it using the entity, which may be null. Without one, a
     * toast says the app is current.
     */
    override fun onUpdateResult(hasUpdate: Boolean, entity: UpdateEntity?) {
        if (hasUpdate) {
            presenter?.showUpdate(entity)
        } else {
            ToastUtils.show("当前是最新版本")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * sticky=true means the last RefreshUserEvent posted before registration is delivered as soon
     * as register runs. Delivery happens on the main thread, and priority 1 puts this ahead of
     * default-priority subscribers.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRefreshUser(event: RefreshUserEvent) {
        SpUtils.getValue("user_login", false) as Boolean
    }


    /**
     * LogoutEvent is posted before finish(), so subscribers can react while this activity still
     * exists.
     */
    override fun onLogoutSuccess() {
        EventBus.getDefault().post(LogoutEvent())

        finish()
    }


    override fun loadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun getBaseActivity(): BaseActivity<*> {
        return this
    }

    override fun getCtx(): Context {
        return this
    }


}
