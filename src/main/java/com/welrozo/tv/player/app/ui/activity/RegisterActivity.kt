/*
 * Registration screen that collects a phone number, SMS code, password and nickname, checks them
 * locally and passes them to PhoneLoginPresenter. Each view is found by id the first time it is
 * used, so none can be touched before the activity_register layout is set. initViews attaches the
 * click handlers and builds the tappable agreement text. The presenter answers through the
 * PhoneLoginView callbacks, and onLoginSuccess posts a LoginSuccessEvent, opens MainActivity and
 * closes this screen. The code button asks the presenter for an SMS and then starts its own
 * countdown.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import app.ui.password.PasswordMaskTransformation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.mirkowu.statusbarutil.StatusBarUtil
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.LoginSuccessEvent
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.PhoneLoginPresenter
import com.welrozo.tv.player.app.ui.view.PhoneLoginView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.TimeUtils
import com.kongzue.dialog.v3.TipDialog
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.CheckUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import com.welrozo.tv.player.app.widget.TimerTextView
import org.greenrobot.eventbus.EventBus

/**账号登陆/注册页面 */
class RegisterActivity : RefreshActivity<PhoneLoginPresenter>(), PhoneLoginView {
    /**
     * Each lazy field runs findViewById once and keeps the result, so a lookup made before the
     * layout is inflated would keep that failed lookup for the life of the activity.
     */
    private val tv_agreement by lazy { findViewById<TextView>(R.id.tv_agreement) }
    private val et_register_phone by lazy { findViewById<EditText>(R.id.et_register_phone) }
    private val et_register_code by lazy { findViewById<EditText>(R.id.et_register_code) }
    private val et_register_password by lazy { findViewById<EditText>(R.id.et_register_password) }
    private val et_nick_name by lazy { findViewById<EditText>(R.id.et_nick_name) }
    private val iv_show_password by lazy { findViewById<ImageView>(R.id.iv_show_password) }
    private val iv_back by lazy { findViewById<View>(R.id.iv_back) }
    private val iv_register by lazy { findViewById<View>(R.id.iv_register) }
    private val tv_login by lazy { findViewById<TextView>(R.id.tv_login) }
    private val cb_agree by lazy { findViewById<CheckBox>(R.id.cb_agree) }
    private val tv_get_code by lazy { findViewById<TimerTextView>(R.id.tv_get_code) }

    override fun initViews() {
        Log.e("loginActivity", "initialize")
        initListener()
        setupAgreementText()
    }

    /**
     * This runs on every resume, so the white bar and light mode are applied again each time the
     * screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // status bar styling
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.colorWhite))
        StatusBarUtil.setStatusBarLightMode(this, 3)
    }

    /**
     * Spans use fixed character offsets into agreement_privacy: [12,16) is the agreement link and
     * [19,23) the privacy link. Every translation must put the two phrases at exactly those
     * positions, and a string shorter than 23 characters makes setSpan throw
     * IndexOutOfBoundsException.
     */
    private fun setupAgreementText() {
        val text = getString(R.string.agreement_privacy)
        val spannableString = SpannableStringBuilder(text)
        
        val agreementClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A transparent highlight keeps the TextView from tinting the tapped link while
                // the dialog opens.
                tv_agreement.setHighlightColor(resources.getColor(R.color.transparent))
                DialogUtils.showTitleContentDialog(
                    this@RegisterActivity,
                    getString(R.string.string_user_agreement_title_user),
                    getString(R.string.string_user_agreement)
                )
            }
        }
        
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                tv_agreement.setHighlightColor(resources.getColor(R.color.transparent))
                DialogUtils.showTitleContentDialog(
                    this@RegisterActivity,
                    getString(R.string.string_user_agreement_title_private),
                    getString(R.string.string_user_private)
                )
            }
        }
        
        // Clickable ranges of the agreement text
        spannableString.setSpan(agreementClick, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The end offset is exclusive, so 19..23 covers four characters, the same length as the
        // agreement range.
        spannableString.setSpan(privacyClick, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        // Set color for links
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.Color_FF8415)),
            12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour spans repeat the click ranges. If the text moves, both pairs of offsets must
        // change together.
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.Color_FF8415)),
            19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // LinkMovementMethod sends touches to the ClickableSpans. Without it the links would show
        // in colour but onClick would never run.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement.text = spannableString
    }

    override fun loadData() {

    }

    /**
     * TipDialog is dismissed and LoginSuccessEvent is posted before MainActivity starts. finish()
     * then removes this screen, so pressing back from the main screen does not return here.
     */
    override fun onLoginSuccess() {
        intent.getBooleanExtra("force_exit", false)
        TipDialog.dismiss()
        TimeUtils.refreshAfterLogin()
        EventBus.getDefault().post(LoginSuccessEvent())
        startActivity(MainActivity::class.java)
        finish()
    }

    private fun initListener() {
        // The field starts masked. The eye icon's selected state decides which transformation is
        // in use.
        et_register_password.transformationMethod = PasswordMaskTransformation()
        iv_show_password.setOnClickListener {
            // Selected means the password is shown as plain text through
            // HideReturnsTransformationMethod. Unselected puts a new PasswordMaskTransformation
            // back in place.
            iv_show_password.isSelected = !iv_show_password.isSelected
            if (iv_show_password.isSelected) {
                et_register_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_register_password.transformationMethod = PasswordMaskTransformation()
            }
        }
        // 返回已有账号登录
        iv_back.setOnClickListener { onBackPressed() }
        // 返回已有账号登录
        tv_login.setOnClickListener { onBackPressed() }
        // 注册登录按钮
        iv_register.onSingleClick d@{
            // isPhoneInvalid receives the message for a bad number. The other checks run only for
            // a valid number and stop at the first failure, in this order: code, password length,
            // nickname, agreement box.
            if (!CheckUtils.isPhoneInvalid(et_register_phone.text.toString(), "请输入正确的手机号")) {
                if (et_register_code.text.isNullOrEmpty()) {
                    ToastUtils.show("请输入验证码")
                    return@d
                }
                // Bounds are inclusive and count chars: 6 or 24 characters pass, 5 or 25 are
                // rejected.
                if (et_register_password.text.length < 6 || et_register_password.text.length > 24) {
                    ToastUtils.show("请输入6-24位密码")
                    return@d
                }
                if (et_nick_name.text.isNullOrEmpty()) {
                    ToastUtils.show("请输入昵称")
                    return@d
                }
                if (!cb_agree.isChecked) {
                    ToastUtils.show("请阅读并同意《用户协议》和《隐私协议》")
                    return@d
                }
                // presenter is nullable, so if it is null the tap does nothing. The arguments go
                // in the order phone, nickname, code, password.
                presenter?.registerWithSms(
                        et_register_phone.text.toString(),
                        et_nick_name.text.toString(),
                        et_register_code.text.toString(),
                        et_register_password.text.toString())
            }
        }

        // 发送验证码
        tv_get_code.onSingleClick d@{
            // The phone number is the only check before sending. The code, password and nickname
            // fields are not needed to request an SMS.
            val phone = et_register_phone.text.toString()
            if (CheckUtils.isPhoneInvalid(phone, "请填入正确的手机号")) {
                return@d
            }
            presenter?.sendSmsCode(phone)
            // The countdown starts as soon as the request is handed to the presenter, without
            // waiting for any result.
            tv_get_code.startCountDown()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    /**
     * Both methods return the activity itself, which the view contract uses as its BaseActivity
     * and Context.
     */
    override fun getBaseActivity(): BaseActivity<*> {
        return this
    }

    override fun getCtx(): Context {
        return this
    }
}
