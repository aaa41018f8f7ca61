/*
 * Robolectric tests drive the sign-in, sign-up, password-reset and nickname screens through their
 * views, while a test server answers the app's requests and issues SMS codes. Each test opens
 * screens through the OpenedScreens rule, types into fields and taps with the click spacing. It
 * then checks toasts, the intents the screen started and the values stored through SpUtils.
 * Results arrive asynchronously, so every check first polls with TestServer.waitFor. A code-based
 * step must send the code before it reads it back from server.smsCode(phone).
 */
package com.welrozo.tv.player.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.widget.NoScrollViewPager
import com.flyco.tablayout.CommonTabLayout
import com.kongzue.dialog.util.DialogHelper
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.TestServer.answer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.UserBean
import com.welrozo.tv.player.app.ui.activity.ForgetPasswordActivity
import com.welrozo.tv.player.app.ui.activity.LoginActivity
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.NickNameActivity
import com.welrozo.tv.player.app.ui.activity.RegisterActivity
import com.welrozo.tv.player.app.ui.activity.WalletDetailActivity
import com.welrozo.tv.player.app.utils.RequestSigner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.random.Random

/** Issue 14: sign-in, sign-up, password reset, the nickname step, the agreements and the token's expiry. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Tests get their activities from this rule through open, optionally passing the intent
     * another screen started.
     */
    @get:Rule
    val screens = OpenedScreens()

    /**
     * Through this handle the tests read the SMS code the server issued for a phone.
     */
    private val server = TestServer.use()

    /**
     * Builds an 11-digit number from "139" and eight random digits, for example 13945678901. This
     * makes a clash with an already registered phone unlikely, and the nickname-step test relies
     * on the phone being new.
     */
    private fun freshPhone() = "139" + Random.nextInt(10_000_000, 99_999_999)

    /** A user's tap: taps on one screen come at least the single-click interval apart. */
    private fun Activity.tap(id: Int) {
        // Moving the fake clock 600 ms also runs work already posted to the main thread, such as a
        // request callback or a toast, before the click lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        findViewById<View>(id).performClick()
    }

    /**
     * setText replaces the field's content, so the refusal tests can overwrite one value after
     * another on the same screen.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Taps, waits for the given toast and then asserts that nothing was started.
     * nextStartedActivity removes the intent it returns from the queue, so a later started() call
     * only sees newer intents.
     */
    private fun Activity.refusedWith(id: Int, toast: String) {
        tap(id)
        // The assert repeats the polled condition so that a mismatch reports the expected and the
        // actual toast.
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() == toast }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(this).nextStartedActivity)
    }

    /**
     * The wait uses peek, which leaves the intent queued; nextStartedActivity then takes it off.
     * The result is nullable because the queue may still be empty when the wait ends.
     */
    private fun started(activity: Activity): Intent? {
        TestServer.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Dialogs are found as the fragment tagged "dialog". The cast throws when no such fragment
     * exists, and requireView throws when it has no view.
     */
    private fun dialogView(activity: AppCompatActivity): View =
        (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogHelper).requireView()

    /**
     * Returns the code the server stored for this phone, so the caller can type the same code back
     * into the form.
     */
    private fun LoginActivity.sendCode(phone: String): String {
        type(R.id.et_login_phone, phone)
        tap(R.id.tv_get_code)
        TestServer.waitFor { server.smsCode(phone) != null }
        return server.smsCode(phone)
    }

    @Test
    fun codeLoginCountsDownAndOpensMainWithTheUsersTab() {
        val login = screens.open(LoginActivity::class.java)
        val code = login.sendCode("13800000002")
        val timer = login.findViewById<TextView>(R.id.tv_get_code)
        assertEquals("60s", timer.text.toString())
        assertFalse(timer.isEnabled)
        // Sixty-one seconds of fake time take the clock past the end of the 60-second countdown,
        // so the button shows its label again and is re-enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", timer.text.toString())
        assertTrue(timer.isEnabled)
        login.type(R.id.et_login_code, code)
        // Setting the box directly is enough, because the agreement is only read when the login
        // button is tapped.
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.tap(R.id.iv_login)
        assertEquals(MainActivity::class.java.name, started(login)!!.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals("13800000002", (SpUtils.getObject("user_bean") as UserBean).phone)

        // Main is opened fresh rather than from the started intent. Tab index 4 only becomes
        // current because a session is now stored; MaterialTest shows that a signed-out tap on it
        // keeps the bar where it was.
        val main = screens.open(MainActivity::class.java)
        main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(4).performClick()
        assertEquals(4, main.findViewById<NoScrollViewPager>(R.id.mViewPager).currentItem)
    }

    @Test
    fun codeLoginRefusesABadPhoneAnEmptyCodeNoAgreementAndAWrongCode() {
        val login = screens.open(LoginActivity::class.java)
        login.type(R.id.et_login_phone, "1380000")
        login.refusedWith(R.id.tv_get_code, "请填入正确的手机号")
        // A refused send must not start the countdown, so the button stays enabled.
        assertTrue(login.findViewById<TextView>(R.id.tv_get_code).isEnabled)
        login.type(R.id.et_login_phone, freshPhone())
        login.refusedWith(R.id.iv_login, "请填入验证码")
        login.type(R.id.et_login_code, "000000")
        login.refusedWith(R.id.iv_login, "请阅读并同意《用户协议》和《隐私协议》")
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // The fresh phone never had a code sent, so "000000" reaches the server and is rejected
        // there.
        login.refusedWith(R.id.iv_login, "验证码错误或已过期")
        assertEquals(false, SpUtils.get("user_login", false))
    }

    @Test
    fun passwordLoginSignsInAndAWrongPasswordIsRefused() {
        val login = screens.open(LoginActivity::class.java)
        // The toggle reveals the password row; the same login button then submits the phone with
        // the password instead of a code.
        login.tap(R.id.tv_password_login)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.ll_password).visibility)
        login.type(R.id.et_login_phone, "13800000001")
        login.type(R.id.et_login_password, "wrong1")
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.refusedWith(R.id.iv_login, "手机号或密码错误")
        login.type(R.id.et_login_password, "123456")
        login.tap(R.id.iv_login)
        assertEquals(MainActivity::class.java.name, started(login)!!.component!!.className)
        assertEquals(true, SpUtils.get("user_login", false))
    }

    @Test
    fun registerSignsInClosesLoginAndOpensMain() {
        val login = screens.open(LoginActivity::class.java)
        login.tap(R.id.tv_register)
        // The register screen is opened with the intent login started. A successful register
        // finishes the login screen as well as starting Main.
        val register = screens.open(RegisterActivity::class.java, started(login))
        val phone = freshPhone()
        register.type(R.id.et_register_phone, phone)
        register.tap(R.id.tv_get_code)
        TestServer.waitFor { server.smsCode(phone) != null }
        register.type(R.id.et_register_code, server.smsCode(phone))
        register.type(R.id.et_register_password, "abc123")
        register.type(R.id.et_nick_name, "新球迷")
        register.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        register.tap(R.id.iv_register)
        assertEquals(MainActivity::class.java.name, started(register)!!.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals("新球迷", (SpUtils.getObject("live_user_bean") as LiveUserBean).userName)
    }

    @Test
    fun registerRefusesEachMissingField() {
        val register = screens.open(RegisterActivity::class.java)
        // With every field empty the phone is checked first. Each later refusal names the next
        // field, in the order phone, code, password, nickname, agreement.
        register.refusedWith(R.id.iv_register, "请输入正确的手机号")
        register.type(R.id.et_register_phone, freshPhone())
        register.refusedWith(R.id.iv_register, "请输入验证码")
        register.type(R.id.et_register_code, "123456")
        register.type(R.id.et_register_password, "12345")
        // The bounds are 6 to 24 characters: both 5 and 25 characters are refused, and 6
        // characters passes on to the nickname check.
        register.refusedWith(R.id.iv_register, "请输入6-24位密码")
        register.type(R.id.et_register_password, "1".repeat(25))
        register.refusedWith(R.id.iv_register, "请输入6-24位密码")
        register.type(R.id.et_register_password, "123456")
        register.refusedWith(R.id.iv_register, "请输入昵称")
        register.type(R.id.et_nick_name, "球迷")
        register.refusedWith(R.id.iv_register, "请阅读并同意《用户协议》和《隐私协议》")
    }

    /**
     * Signs a map of the given pairs so the tests can call the API directly without going through
     * a screen.
     */
    private fun sign(vararg p: Pair<String, Any>) = RequestSigner.sign(hashMapOf(*p))

    @Test
    fun forgottenPasswordIsResetAndTheNewOneLogsIn() {
        val phone = freshPhone()
        // The account is created through the API: an SMS code is sent, then the user is registered
        // with that code and the password old123. Only the reset flow is driven through the
        // screen.
        answer(RetrofitClient.api.sendSms(sign("phone" to phone)))
        answer(RetrofitClient.api.registerUser(sign("channelId" to 0, "nickName" to "老球迷", "smsCode" to server.smsCode(phone), "phone" to phone, "password" to "old123")))

        val forget = screens.open(ForgetPasswordActivity::class.java)
        forget.type(R.id.et_forget_phone, phone)
        forget.tap(R.id.tv_get_code)
        TestServer.waitFor { server.smsCode(phone) != null }
        // The code field is still empty at this point, so the reset is refused even though a code
        // was sent.
        forget.refusedWith(R.id.iv_forget, "请填入验证码")
        forget.type(R.id.et_forget_code, server.smsCode(phone))
        forget.type(R.id.et_forget_password, "new12")
        forget.refusedWith(R.id.iv_forget, "请输入6-24位密码")
        forget.type(R.id.et_forget_password, "new123")
        forget.tap(R.id.iv_forget)
        // The screen finishes once the reset succeeds. The new password is then checked with a
        // direct login call, which yields a String when it succeeds.
        TestServer.waitFor { forget.isFinishing }
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast())
        assertTrue(answer(RetrofitClient.api.loginWithPassword(sign("phone" to phone, "password" to "new123"))) is String)
    }

    @Test
    fun aNewPhoneGoesThroughTheNicknameStepWithAnAvatar() {
        val login = screens.open(LoginActivity::class.java)
        val phone = freshPhone()
        login.type(R.id.et_login_code, login.sendCode(phone))
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.tap(R.id.iv_login)
        val next = started(login)!!
        assertEquals(NickNameActivity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("user_phone"))

        val nick = screens.open(NickNameActivity::class.java, next)
        nick.refusedWith(R.id.tv_login, "请填入昵称")
        nick.tap(R.id.iv_add_avatar)
        assertEquals(PictureSelectorActivity::class.java.name, started(nick)!!.component!!.className)
        val picked = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The test calls the picker's static result listener directly, handing it a LocalMedia
        // whose compressPath points at a small temp file, as if the user had picked that image.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { compressPath = picked.path }))
        // The avatar step is over once the latest dialog stops showing, and only then is the
        // nickname typed.
        TestServer.waitFor { !ShadowDialog.getLatestDialog().isShowing }
        nick.type(R.id.et_nick_name, "头像球迷")
        nick.tap(R.id.tv_login)
        assertEquals(MainActivity::class.java.name, started(nick)!!.component!!.className)
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast())
        val user = SpUtils.getObject("live_user_bean") as LiveUserBean
        assertEquals("头像球迷", user.userName)
        // The stored avatar URL ends with the temp file's name, which ties it to the uploaded
        // file.
        assertTrue(user.avatarUrl!!.endsWith(picked.name))
    }

    @Test
    fun agreementLinksOpenTheirTextsAndTheGateOpensLoginOnlyWhenTicked() {
        val login = screens.open(LoginActivity::class.java)
        val agreement = login.findViewById<TextView>(R.id.tv_agreement)
        // The agreement text carries clickable spans. zip pairs the first two spans with the two
        // titles and stops early if there are fewer spans.
        val links = (agreement.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        for ((link, title) in links.zip(listOf("用户协议", "隐私协议"))) {
            link.onClick(agreement)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(title, dialogView(login).findViewById<TextView>(R.id.tv_dialog_title).text.toString())
            // This button closes the agreement dialog, so the next span opens a fresh dialog under
            // the same tag.
            dialogView(login).findViewById<View>(R.id.tv_register).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        val main = screens.open(MainActivity::class.java)
        TestServer.waitFor { main.findViewById<View>(R.id.iv_message) != null } // the home tab's loading layout gives way
        main.tap(R.id.iv_message)
        shadowOf(Looper.getMainLooper()).idle()
        // While signed out, the message icon opens a gate dialog. Confirming with its box unticked
        // only shows the agreement toast; ticking the box first leads to LoginActivity.
        dialogView(main).findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请阅读并同意《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        dialogView(main).findViewById<CheckBox>(R.id.checkbox).isChecked = true
        dialogView(main).findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun anExpiredTokenClearsTheSessionAndOpensLogin() {
        // The session is stored, then its token is replaced. The wallet screen's request is
        // rejected, and the app clears the login flag and the token and opens login with
        // force_exit set.
        TestServer.signIn()
        SpUtils.put("token", "expired")
        val screen = screens.open(WalletDetailActivity::class.java)
        val next = started(screen)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("force_exit", false))
        assertEquals(false, SpUtils.get("user_login", false))
        assertEquals("", SpUtils.get("token", ""))
    }
}
