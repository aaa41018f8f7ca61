/*
 * Runs a phone-number login screen with two modes, SMS code and password. Tabs set loginType and
 * swap which input row is visible. onLoginClick checks the phone number, the field for the current
 * mode and the agreement checkbox before calling the presenter. Results come back through the
 * AccountLoginView callbacks, which open either the nickname screen or the main screen. initViews
 * registers with EventBus, and onDestroy unregisters it.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.password.PasswordMaskTransformation
import cc.nortevex.singleclick.onSingleClick
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.LoginSuccessEvent
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.AccountLoginPresenter
import com.welrozo.tv.player.app.ui.view.AccountLoginView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.TimeUtils
import com.welrozo.tv.player.app.widget.TimerTextView
import com.kongzue.dialog.v3.TipDialog
import com.mirkowu.basetoolbar.BaseToolbar
import com.mirkowu.statusbarutil.StatusBarUtil
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.CheckUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录界面
 * */
class LoginActivity : RefreshActivity<AccountLoginPresenter>() ,AccountLoginView{

    override fun getBaseActivity(): BaseActivity<*> {
        return this
    }

    override fun getCtx(): Context {
        return this
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun loadData() {

    }

    /**
     * onLoginClick reads this to choose both the field it checks and the presenter call. Only the
     * two tab click handlers change it, and its start value matches the switchToCodeLogin call in
     * initLoginTypeViews.
     */
    private var loginType = 0 // 0:验证码登录, 1:密码登录
    /**
     * phone and code are saved on each login attempt, and phone also on each code request.
     * onNicknameRequired later forwards both to NickNameActivity.
     */
    private var phone: String = ""
    private var code: String = ""

    
    /**
     * Bolds and colours the password tab, resets the code tab, and shows only the password row.
     * switchToCodeLogin is the exact mirror. Neither method changes loginType; the tab handlers
     * set it.
     */
    private fun switchToPasswordLogin() {
        findViewById<TextView>(R.id.tv_phone_login).apply {
            setTextColor(getColor(R.color.default_text_black))
            paint.isFakeBoldText = false
        }
        
        findViewById<TextView>(R.id.tv_password_login).apply {
            setTextColor(getColor(R.color.app_text_color))
            paint.isFakeBoldText = true
        }
        
        findViewById<LinearLayout>(R.id.ll_code).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_password).visibility = View.VISIBLE

    }
    
    private fun switchToCodeLogin() {
        findViewById<TextView>(R.id.tv_password_login).apply {
            setTextColor(getColor(R.color.default_text_black))
            paint.isFakeBoldText = false
        }
        
        findViewById<TextView>(R.id.tv_phone_login).apply {
            setTextColor(getColor(R.color.app_text_color))
            paint.isFakeBoldText = true
        }
        
        findViewById<LinearLayout>(R.id.ll_code).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_password).visibility = View.GONE

    }

    
    /**
     * The two links use fixed character ranges with exclusive ends, 12 to 16 and 19 to 23, four
     * characters each. They must stay in step with the agreement_text resource, and text shorter
     * than 23 characters makes setSpan throw.
     */
    private fun initAgreementText() {
        val agreement = getString(R.string.agreement_text)
        val spannable = SpannableStringBuilder(agreement)
        
        // 用户协议点击事件
        val userAgreementClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The highlight colour is made transparent so the selection that
                // LinkMovementMethod places on a tapped link is not drawn.
                findViewById<TextView>(R.id.tv_agreement).setHighlightColor(resources.getColor(R.color.transparent))
                DialogUtils.showTitleContentDialog(this@LoginActivity,getString(R.string.string_user_agreement_title_user),getString(R.string.string_user_agreement))
            }
        }

        // 隐私政策点击事件
        val privacyPolicyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<TextView>(R.id.tv_agreement).setHighlightColor(resources.getColor(R.color.transparent))
                DialogUtils.showTitleContentDialog(this@LoginActivity,getString(R.string.string_user_agreement_title_private),getString(R.string.string_user_private))
            }
        }

        // 设置点击效果
        spannable.setSpan(userAgreementClick, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(privacyPolicyClick, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        // 设置颜色
        spannable.setSpan(ForegroundColorSpan(getColor(R.color.app_text_color)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(getColor(R.color.app_text_color)), 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        // Without LinkMovementMethod the ClickableSpans get no touch events, so both links would
        // do nothing.
        findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agreement).text = spannable
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClick)

        findViewById<TextView>(R.id.tv_register).onSingleClick { onRegisterClick(it) }
        
        findViewById<TextView>(R.id.tv_forget).onSingleClick { onForgetClick(it) }
        
        findViewById<ImageView>(R.id.iv_login).onSingleClick { onLoginClick(it) }
        
        findViewById<TimerTextView>(R.id.tv_get_code).onSingleClick { onGetCodeClick(it) }

    }
    
    private fun onLoginClick(view: View) {
        phone = findViewById<EditText>(R.id.et_login_phone).text.toString()
        code = findViewById<EditText>(R.id.et_login_code).text.toString()

        // The error text is passed as the second argument. When the check returns true the attempt
        // stops before any other check runs.
        if (CheckUtils.isPhoneInvalid(phone, "请填入正确的手机号")) return
        
        // Code mode requires only a non-empty code field, and password mode only a non-empty
        // password field. Neither mode checks format or length.
        if (loginType == 0) {
            // 验证码登录验证
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_login_code).text)) {
                ToastUtils.show("请填入验证码")
                return
            }
        } else {
            // 验证密码登录
            val password = findViewById<EditText>(R.id.et_login_password).text
            if (password.isNullOrEmpty()) {
                ToastUtils.show("请输入密码")
                return
            }
        }
        
        // 验证是否同意用户协议
        if (!findViewById<CheckBox>(R.id.cb_agree).isChecked) {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私协议》")
            return
        }
        
        // SMS login passes empty strings as the second and fourth presenter arguments. Because
        // presenter is nullable, the call is skipped when there is none.
        if (loginType == 0) {
            // 验证码登录
            presenter?.loginWithSms(phone,"",code,"")
        } else {
            // 密码登录
            presenter?.loginWithPassword(phone, findViewById<EditText>(R.id.et_login_password).text.toString())
        }

    }
    
    /**
     * Only the phone number is checked here. The countdown starts on the same click, whatever
     * result is later reported back to this screen.
     */
    private fun onGetCodeClick(view: View) {
        phone = findViewById<EditText>(R.id.et_login_phone).text.toString()

        // 验证手机号
        if (CheckUtils.isPhoneInvalid(phone, "请填入正确的手机号")) return
        
        // 发送验证码并开始倒计时
        presenter?.sendSmsCode(phone)
        findViewById<TimerTextView>(R.id.tv_get_code).startCountDown()
    }
    
    private fun onBackClick(view: View) {
        onBackPressed()
    }
    
    private fun onRegisterClick(view: View){
                startActivity(RegisterActivity::class.java)
    }
    
    private fun onForgetClick(view: View) {
         startActivity(
                 Intent(
                 this,
                 ForgetPasswordActivity::class.java
         ))
    }

    /**
     * The password field starts masked. Code mode is applied before the tab listeners are
     * attached, so the visible row agrees with loginType's start value.
     */
    private fun initLoginTypeViews() {
        // 初始化密码框样式
        findViewById<EditText>(R.id.et_login_password).transformationMethod = PasswordMaskTransformation()
        findViewById<ImageView>(R.id.iv_show_password).setOnClickListener(::onTogglePasswordClick)
        
        // 初始化登录方式切换
        switchToCodeLogin()
        findViewById<TextView>(R.id.tv_phone_login).setOnClickListener(::onPhoneLoginTabClick)
        findViewById<TextView>(R.id.tv_password_login).setOnClickListener(::onPasswordLoginTabClick)
    }
    
    /**
     * The eye icon's isSelected flag is the only record of visibility. When selected,
     * HideReturnsTransformationMethod shows plain text; when not, the mask is restored.
     */
    private fun onTogglePasswordClick(view: View) {
        findViewById<ImageView>(R.id.iv_show_password).isSelected = !findViewById<ImageView>(R.id.iv_show_password).isSelected
        if (findViewById<ImageView>(R.id.iv_show_password).isSelected) {
            findViewById<EditText>(R.id.et_login_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            findViewById<EditText>(R.id.et_login_password).transformationMethod = PasswordMaskTransformation()
        }
    }
    
    private fun onPhoneLoginTabClick(view: View) {
        loginType = 0
        switchToCodeLogin()
    }
    
    private fun onPasswordLoginTabClick(view: View) {
        loginType = 1
        switchToPasswordLogin()
    }

    /**
     * The order matters: listeners first, then the mode views, which also attach the tab
     * listeners, then the agreement text. EventBus registration here pairs with the unregister in
     * onDestroy.
     */
    override fun initViews() {
        EventBus.getDefault().register(this)
        Log.e("loginActivity","initialize")
        initListener()
        initLoginTypeViews()
        initAgreementText()

    }

    /**
     * 跳转到设置用户昵称
     */
    override fun onNicknameRequired() {
         // phone and code hold the values saved by the latest onLoginClick. finish removes the
         // login screen from the back stack.
         startActivity(Intent(this, NickNameActivity::class.java).apply {
            putExtra("user_phone", phone)
            putExtra("user_code", code)
        })
        finish()
    }
    override fun onLoginSuccess() {
            intent.getBooleanExtra("force_exit", false)
            // Closes the TipDialog before this activity finishes, then opens MainActivity and
            // drops the login screen from the back stack.
            TipDialog.dismiss()
            TimeUtils.refreshAfterLogin()
            startActivity(MainActivity::class.java)
            finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    // 收到注册事件后关闭页面
    @Subscribe(
        priority = 1,
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Sticky delivery means a LoginSuccessEvent posted even before registration reaches this
     * screen as soon as initViews registers. That event closes the screen through the normal back
     * path on the main thread.
     */
    fun onEventRegister(event: LoginSuccessEvent){
        onBackPressed()
    }


    override fun onResume() {
        super.onResume()
        // This is applied in onResume rather than once, so the status bar colour and light mode
        // are set again each time the screen returns to the front.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.status_bar))
        StatusBarUtil.setStatusBarLightMode(this, 3)
    }
}
