package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import cc.nortevex.singleclick.b_2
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
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**设置页面 */
class SettingActivity : RefreshActivity<SettingPresenter>(), SettingView {


    private fun bindListeners() {
        // 账号与安全
        SpUtils.getValue("user_login", false) as Boolean
        b_2.d(ll_account) { startActivity(AccountSettingActivity::class.java) }

        // 用户协议
        b_2.d(ll_user) {
            startActivity(UserAgreementActivity::class.java)
        }

        // 隐私声明
        b_2.d(ll_private) {
            startActivity(UserPrivateActivity::class.java)
        }

        // 新消息通知
        switch_message.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_MESSAGE", isChecked)
        }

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

        switch_start_small.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.putBoolean("SWITCH_START_SMALL", isChecked)
        }

        // 版本号
        tv_version.text = "1.0.1"

        // 关于
        b_2.d(ll_about) {
            startActivity(AboutActivity::class.java)
        }

        // 版本升级
        b_2.d(ll_version) { presenter?.checkUpdate() }

        // 退出登录
        b_2.d(tv_exit_login) {
            presenter?.logout()
        }

        b_2.d(tv_destroy_user) {
            // destroyUser runs only from inside the callback handed to the dialog, never directly
            // from the tap.
            DialogUtils.showDestroyUserDialog(this@SettingActivity) {
                presenter?.destroyUser()
            }
        }
    }


    override fun initView() {
        // This is paired with unregister in onDestroy. Because the subscriber is sticky,
        // registering immediately delivers the last posted RefreshUserEvent on the main thread.
        EventBus.getDefault().register(this)
        initTitleBar()
        tv_title_middle.text = "设置"
        iv_left_icon.setOnClickListener { finish() }
        // Switch states are restored before bindListeners attaches the change listeners. Setting
        // isChecked here therefore does not write back to SpUtils. Each switch has its own key and
        // defaults to false.
        switch_message.isChecked = SpUtils.getValue("SWITCH_MESSAGE", false) as Boolean
        switch_start_back.isChecked = SpUtils.getValue("SWITCH_START_BACK", false) as Boolean
        switch_start_match.isChecked = SpUtils.getValue("SWITCH_START_MATCH", false) as Boolean
        switch_start_play.isChecked = SpUtils.getValue("SWITCH_START_PLAY", false) as Boolean
        switch_start_small.isChecked = SpUtils.getValue("SWITCH_START_SMALL", false) as Boolean
        bindListeners()
    }

    /**
     * When an update exists, entity is passed to showUpdate as received, including null. Otherwise
     * the user is told the app is current.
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

    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRefreshUser(event: RefreshUserEvent) {
        SpUtils.getValue("user_login", false) as Boolean
    }


    /**
     * LogoutEvent is posted before finish so subscribers react while this screen still exists.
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
