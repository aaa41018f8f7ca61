/*
 * Collects a new password twice and hands it to the presenter only when both entries are filled
 * and match. Each field starts masked, and its eye icon switches between masked and plain text,
 * using the icon's selected state as the flag. The submit button checks the two fields in a fixed
 * order and shows one toast for the first problem it finds. The presenter reports success through
 * onPasswordSetSuccess, which shows a toast and closes the screen.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.EditText
import cc.nortevex.singleclick.onSingleClick
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.SettingPasswordPresenter
import com.welrozo.tv.player.app.ui.view.SettingPasswordView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.ToastUtils
import app.ui.password.PasswordMaskTransformation
import com.mirkowu.statusbarutil.StatusBarUtil

class SettingPasswordActivity : RefreshActivity<SettingPasswordPresenter>(),
    SettingPasswordView {
    private val et_setting_password by lazy { findViewById<EditText>(R.id.et_setting_password) }
    private val et_setting_password_confirm by lazy { findViewById<EditText>(R.id.et_setting_password_confirm) }
    private val iv_show_password by lazy { findViewById<View>(R.id.iv_show_password) }
    private val iv_show_password_confirm by lazy { findViewById<View>(R.id.iv_show_password_confirm) }
    private val iv_setting by lazy { findViewById<View>(R.id.iv_setting) }

    override fun getLayoutId(): Int = R.layout.activity_setting_password_layout

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initListener()
    }

    /**
     * Nothing is fetched for this screen; all work starts from user input.
     */
    override fun loadData() {

    }

    private fun initListener() {
        // Both fields start masked. The icons start unselected, so the first tap selects the icon
        // and reveals the text.
        et_setting_password.transformationMethod = PasswordMaskTransformation()
        iv_show_password.setOnClickListener {
            // Flipping isSelected first means the branch below reads the new state: selected shows
            // plain text, and unselected masks it again with a fresh mask instance.
            iv_show_password.isSelected = !iv_show_password.isSelected
            if (iv_show_password.isSelected) {
                et_setting_password.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                et_setting_password.transformationMethod = PasswordMaskTransformation()
            }
        }
        et_setting_password_confirm.transformationMethod = PasswordMaskTransformation()
        // The confirm field has its own toggle and state, so revealing one field leaves the other
        // as it was.
        iv_show_password_confirm.setOnClickListener {
            iv_show_password_confirm.isSelected = !iv_show_password_confirm.isSelected
            if (iv_show_password_confirm.isSelected) {
                et_setting_password_confirm.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                et_setting_password_confirm.transformationMethod = PasswordMaskTransformation()
            }
        }
        iv_setting.onSingleClick singleClick@{
            // The checks run in order (first field empty, then confirm empty, then mismatch), and
            // each one returns from the lambda so only one toast appears per tap.
            if (et_setting_password.text.isNullOrEmpty()) {
                ToastUtils.show("请输入密码")
                return@singleClick
            }
            if (et_setting_password_confirm.text.isNullOrEmpty()) {
                ToastUtils.show("请再次输入密码")
                return@singleClick
            }
            // The comparison is exact and nothing is trimmed, so "abc" and "abc " count as
            // different.
            if (et_setting_password.text.toString() != et_setting_password_confirm.text.toString()) {
                ToastUtils.show("两次密码输入不相同")
                return@singleClick
            }
            // If the presenter is null, the tap does nothing and gives no feedback.
            presenter?.setPassword(et_setting_password.text.toString())
        }
    }

    override fun getCtx(): Context = this@SettingPasswordActivity

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.color_transparent))
        // This runs on every resume, so the transparent, light status bar is set again after
        // returning from other screens.
        StatusBarUtil.setStatusBarLightMode(this, 3)
    }

    override fun onPasswordSetSuccess() {
        ToastUtils.show("密码设置成功")
        finish()
    }

}
