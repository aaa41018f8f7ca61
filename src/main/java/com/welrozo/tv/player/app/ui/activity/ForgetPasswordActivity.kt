/*
 * Lets the user reset a password using a phone number, an SMS code and a new password. initViews
 * wires the click handlers. The code button checks the phone number, asks the presenter to send a
 * code and starts its own countdown. The submit button checks all three fields before passing them
 * to the presenter. onResetSuccess shows a confirmation toast and closes the screen.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.ui.password.PasswordMaskTransformation
import cc.nortevex.singleclick.onSingleClick
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.RegisterPresenter
import com.welrozo.tv.player.app.ui.view.ForgetPasswordView
import com.welrozo.tv.player.app.widget.TimerTextView
import com.mirkowu.basetoolbar.BaseToolbar
import com.mirkowu.statusbarutil.StatusBarUtil
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.ToastUtils
import com.dorrivex.baselibrary.utils.CheckUtils

class ForgetPasswordActivity : RefreshActivity<RegisterPresenter>(), ForgetPasswordView {

    /**
     * Each view is looked up once, on first access, and then cached by the lazy delegate.
     */
    private val et_forget_phone by lazy { findViewById<EditText>(R.id.et_forget_phone) }
    private val et_forget_code by lazy { findViewById<EditText>(R.id.et_forget_code) }
    private val et_forget_password by lazy { findViewById<EditText>(R.id.et_forget_password) }
    private val iv_show_password by lazy { findViewById<ImageView>(R.id.iv_show_password) }
    private val iv_back by lazy { findViewById<View>(R.id.iv_back) }
    private val iv_forget by lazy { findViewById<View>(R.id.iv_forget) }
    private val tv_get_code by lazy { findViewById<TimerTextView>(R.id.tv_get_code) }

    override fun getLayoutId(): Int = R.layout.activity_forget_password

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun initViews() {
        initListener()
    }

    /**
     * Nothing is fetched when the screen opens; every request starts from a button tap.
     */
    override fun loadData() {
    }

    /**
     * Part of ForgetPasswordView: it shows a confirmation toast and then finishes this activity.
     */
    override fun onResetSuccess() {
        ToastUtils.show("密码重置成功")
        finish()
    }

    override fun getCtx(): Context = this

    override fun getBaseActivity(): BaseActivity<*> = this
    /**
     * The status bar colour and mode are set again on every resume, so they come back after
     * another screen has changed them.
     */
    override fun onResume() {
        super.onResume()
        //设置状态栏样式
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.black));
        StatusBarUtil.setStatusBarLightMode(this,3);
    }
    /**
     * 设置监听
     */
    private fun initListener() {
        // The password starts masked, which matches the unselected state of the eye icon that
        // togglePasswordVisibility flips.
        et_forget_password.transformationMethod = PasswordMaskTransformation()
        iv_show_password.setOnClickListener { view ->
            togglePasswordVisibility(view)
        }
        iv_back.setOnClickListener { view ->
            backClick(view)
        }
        iv_forget.onSingleClick(listener = { view ->
            submitReset(view)
        })
        tv_get_code.onSingleClick(listener = { view ->
            sendCode(view)
        })
    }

    private fun sendCode(view: View) {
        // Validation runs first, so a failed phone check returns before any code is requested or
        // any countdown starts.
        if (CheckUtils.isPhoneInvalid(et_forget_phone.text.toString(), "请填入正确的手机号")) return

        presenter?.sendSmsCode(et_forget_phone.text.toString())
        // The countdown starts as soon as the request is issued, without waiting for the
        // presenter's result.
        tv_get_code.startCountDown()

    }

    private fun submitReset(view: View) {
        if (CheckUtils.isPhoneInvalid(et_forget_phone.text.toString(), "请填入正确的手机号")) return

        // Only emptiness is checked for the code, not its length or format.
        if (et_forget_code.text.isNullOrEmpty()) {
            ToastUtils.show("请填入验证码")
            return
        }

        // Both bounds are inclusive: a password of 6 or 24 characters passes, while one of 5 or 25
        // characters shows the toast and stops here.
        if (et_forget_password.text.length < 6 || et_forget_password.text.length > 24) {
            ToastUtils.show("请输入6-24位密码")
            return
        }

        // The reset goes through the presenter's register method, with the phone, the code and the
        // new password in that order.
        presenter?.register(
            et_forget_phone.text.toString(),
            et_forget_code.text.toString(),
            et_forget_password.text.toString()
        )
    }

    private fun togglePasswordVisibility(view: View) {
        // The icon's selected flag is the only record of visibility: selected shows plain text,
        // and unselected masks it again.
        iv_show_password.isSelected = !iv_show_password.isSelected
        if (iv_show_password.isSelected) {
            // HideReturnsTransformationMethod shows the typed characters as they are.
            et_forget_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            et_forget_password.transformationMethod = PasswordMaskTransformation()
        }
    }

    private fun backClick(view: View) {
        onBackPressed()
    }

}
