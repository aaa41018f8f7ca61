/*
 * Checks the user centre and the profile, level, settings, account, follow, reservation, report,
 * feedback and share screens against TestServer. Accounts are made and changed through the app's
 * own Retrofit API, called directly and resolved with answer. Each test then compares what the
 * screens show with what the server holds. Screens open through the OpenedScreens rule and are
 * clicked through click, which first moves the main looper's clock 600 ms so every click lands
 * outside the 500 ms guard against repeated clicks. Tests that change their account call newUser
 * with a phone number no other test uses.
 */
package com.welrozo.tv.player.app.ui

import android.Manifest
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrivex.baselibrary.network.ApiException
import com.dorrivex.baselibrary.utils.SpUtils
import com.flyco.tablayout.CommonTabLayout
import com.kongzue.dialog.util.DialogHelper
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.TestServer.answer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.AnchorEntity
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.MatchContentEntity
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.event.FollowEvent
import com.welrozo.tv.player.app.ui.activity.*
import com.welrozo.tv.player.app.ui.fragment.UserCenterFragment
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.widget.pickview.dialog.DatePickerDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Issue 15: the user centre and the screens it and the settings open, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserTest {
    /**
     * Destroys every screen opened through start after each test, so screens from one test do not
     * answer another's events.
     */
    @get:Rule
    val screens = OpenedScreens()

    /**
     * Runs once per test, since JUnit builds a new instance of the class for each test method.
     */
    private val server = TestServer.use()
    /**
     * A getter, so each use reads RetrofitClient.api afresh.
     */
    private val api get() = RetrofitClient.api

    /**
     * Builds the parameter map from the pairs and passes it to RequestSigner.sign, as the app's
     * own requests are passed.
     */
    private fun params(vararg pairs: Pair<String, Any>) = RequestSigner.sign(hashMapOf(*pairs))

    /** A new account, signed in: for the tests that change their account. */
    private fun newUser(phone: String): LiveUserBean {
        // Asks for an SMS code, so the server holds one to read back in the next step.
        answer(api.sendSmsCode(params("phone" to phone)))
        // Registers with password "123456" and nickname "新人". Later steps rely on both values: the
        // password login after the account is removed, and the nickname shown in the user centre
        // and the edit screen.
        answer(api.registerUser(params("phone" to phone, "smsCode" to server.smsCode(phone)!!, "password" to "123456", "nickName" to "新人")))
        // Signs the new account in and returns the user the server answers with.
        return TestServer.signIn(phone)
    }

    /**
     * Takes the place of the file-level idle() inside this class. The default 600 ms covers the
     * 500 ms click guard, and 0 runs only what is already due.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Returns null when the view is missing, so a comparison fails instead of throwing.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun AppCompatActivity.text(id: Int) = window.decorView.text(id)

    /** A single-click view: clicks on one screen closer than 500 ms apart are dropped, so time moves on first. */
    private fun click(root: View, id: Int) {
        // Moving the clock first keeps this click from falling within 500 ms of the previous one.
        idle()
        root.findViewById<View>(id).performClick()
        idle(0)
    }

    private fun click(activity: AppCompatActivity, id: Int) = click(activity.window.decorView, id)

    /**
     * Consumes the recorded start, so each call sees the next one. The !! fails the test when
     * nothing was started.
     */
    private fun next(activity: AppCompatActivity) = shadowOf(activity).nextStartedActivity.component!!.className

    private fun <A : AppCompatActivity> start(type: Class<A>): A = screens.open(type)

    /**
     * Screens in these tests show their dialogs under the fragment tag "dialog"; the cast fails if
     * none is shown.
     */
    private fun dialog(activity: AppCompatActivity) = activity.supportFragmentManager.findFragmentByTag("dialog") as DialogHelper

    private fun <T> list(activity: AppCompatActivity) =
        (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data as List<T>

    @Test
    fun userCentreShowsTheServersUserReloadsOnPullAndOpensEachRowsScreen() {
        newUser("13700000101")
        val main = start(MainActivity::class.java)
        // Bottom tab 4 is the user centre.
        main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(4).performClick()
        val page = main.supportFragmentManager.fragments.first { it is UserCenterFragment }.requireView()
        TestServer.waitFor { page.text(R.id.tv_user_nick_name) == "新人" }
        assertEquals("LV.1", page.text(R.id.tv_level))
        assertEquals("0", page.text(R.id.tv_coin))

        // The name is changed on the server behind the screen's back. Only the pull refresh that
        // follows can bring it on screen.
        answer(api.updateUserInfo(params("userName" to "改了名")))
        page.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(0)
        TestServer.waitFor { page.text(R.id.tv_user_nick_name) == "改了名" }

        val rows = mapOf(R.id.ll_user_info to UserInfoActivity::class, R.id.ll_coin to MineWalletActivity::class,
            R.id.ll_level to UserLevelActivity::class, R.id.ll_report to ReportActivity::class, R.id.ll_follow to FollowActivity::class,
            R.id.ll_subscribe to SubscribeActivity::class, R.id.ll_message to MessageActivity::class, R.id.iv_setting to SettingActivity::class,
            R.id.ll_account_bind to AccountSettingActivity::class, R.id.ll_about to AboutActivity::class,
            R.id.ll_share to ShareActivity::class, R.id.ll_feedback to UserToFeedBackActivity::class)
        // Each row is clicked through click, so the guard never drops one. next consumes that
        // row's start before the following row is checked.
        rows.forEach { (row, screen) ->
            click(page, row)
            assertEquals(screen.java.name, next(main))
        }
    }

    @Test
    fun profileSexBirthdayAvatarAndNicknameAreSavedOnTheServerAndShown() {
        newUser("13700000201")
        val info = start(UserInfoActivity::class.java)
        click(info, R.id.ll_sex)
        // The sex menu's content is a ListView. Item 1 is expected to show "男" and to be saved as
        // sex 1, as the final server check asserts.
        val menu = dialog(info).requireView() as ListView
        menu.performItemClick(null, 1, 1)
        TestServer.waitFor { info.text(R.id.tv_sex) == "男" }
        assertEquals("修改成功", toast())

        click(info, R.id.ll_birthday)
        // The date picker is a platform fragment, so it is found through fragmentManager rather
        // than supportFragmentManager.
        val picker = info.fragmentManager.findFragmentByTag("dialog") as DatePickerDialog
        val alert = picker.dialog as AlertDialog
        // DatePicker months count from zero, so updateDate(2000, 0, 2) is 2 January 2000, shown as
        // "2000-01-02".
        find(alert.window!!.decorView, DatePicker::class.java)!!.updateDate(2000, 0, 2)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.waitFor { info.text(R.id.tv_birthday) == "2000-01-02" }

        // The storage permissions are granted first, so the avatar click goes on to the picture
        // picker instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(info, R.id.ll_avatar)
        // A three-byte file stands as the picked picture; only its name is checked on the server.
        val picked = File(info.cacheDir, "head.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The toast count before the upload; a new toast after it is the sign the upload answered.
        val toasts = ShadowToast.shownToastCount()
        // Calls the picker's result listener directly with the file as the compressed path, as the
        // picker would after a choice.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { compressPath = picked.path }))
        TestServer.waitFor { ShadowToast.shownToastCount() > toasts }

        click(info, R.id.ll_nickname)
        assertEquals(EditUserNickNameActivity::class.java.name, next(info))
        // The nickname screen's start is only recorded, so the test opens it itself.
        val edit = start(EditUserNickNameActivity::class.java)
        assertEquals("新人", edit.findViewById<EditText>(R.id.et_nick_name).text.toString())
        edit.findViewById<EditText>(R.id.et_nick_name).setText("小新")
        click(edit, R.id.tv_save)
        // Saving finishes the screen once the server accepts the name, and the profile then shows
        // it.
        TestServer.waitFor { edit.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals("小新", info.text(R.id.tv_nick_name))

        // Reads the profile back from the server to confirm that name, sex, birthday and avatar
        // were stored, not only shown.
        val saved = answer(api.getUserInfo()) as LiveUserBean
        assertEquals(listOf("小新", 1, "2000-01-02"), listOf(saved.userName, saved.sex, saved.birthday))
        assertTrue(saved.avatarUrl!!.endsWith("head.png"))
    }

    @Test
    fun nicknameEditRefusesAnEmptyName() {
        newUser("13700000202")
        val edit = start(EditUserNickNameActivity::class.java)
        // A lone space counts as empty: the screen refuses it with a toast and stays open.
        edit.findViewById<EditText>(R.id.et_nick_name).setText(" ")
        click(edit, R.id.tv_save)
        assertEquals("请输入昵称", toast())
        assertFalse(edit.isFinishing)
    }

    @Test
    fun levelShowsExperienceAndWhatIsLacking() {
        TestServer.signIn()
        val level = start(UserLevelActivity::class.java)
        // The test expects 180 twice: once as the lacking experience and once inside the sentence
        // of what is still needed.
        assertEquals(listOf("LV.3", "320", "180", "还差180经验升到下一级"),
            listOf(R.id.tv_level, R.id.tv_experience, R.id.tv_lack_experience, R.id.tv_level_describe).map { level.text(it) })
    }

    @Test
    fun checkUpdateOffersTheDownloadOfANewerVersionElseSaysLatest() {
        val setting = start(SettingActivity::class.java)
        click(setting, R.id.ll_version)
        // The version check answers asynchronously, so the test waits for the update dialog to be
        // added.
        TestServer.waitFor { setting.supportFragmentManager.findFragmentByTag("dialog") != null }
        val update = dialog(setting).requireView()
        // The dialog title shows the server's newer version name.
        assertEquals("1.1.0", update.text(R.id.tv_dialog_title))
        update.findViewById<View>(R.id.iv_dialog_show_update_detail).performClick()
        // The download button starts an intent whose data is the APK address under the server's
        // base URL.
        assertEquals(server.baseUrl() + "files/app-release.apk", shadowOf(setting).nextStartedActivity.dataString)
        idle()

        @Suppress("DEPRECATION")
        shadowOf(setting.packageManager).getInternalMutablePackageInfo(setting.packageName).versionCode = 2
        click(setting, R.id.ll_version)
        TestServer.waitFor { toast() == "当前是最新版本" }
        assertEquals(null, setting.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    fun signOutClearsTheSessionAndGoesBackToTheHomeTab() {
        TestServer.signIn()
        val main = start(MainActivity::class.java)
        main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(4).performClick()
        // ViewPager page 4 is the user centre, where the sign-out starts.
        assertEquals(4, main.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        val setting = start(SettingActivity::class.java)
        click(setting, R.id.tv_exit_login)
        TestServer.waitFor { setting.isFinishing }
        // Signing out is expected to switch the main screen back to page 2.
        assertEquals(2, main.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        // The login flag and token are cleared in SpUtils.
        assertEquals(listOf(false, ""), listOf(SpUtils.get("user_login", false), SpUtils.get("token", "")))
        main.findViewById<CommonTabLayout>(R.id.mTabLayout).getChildAt(4).performClick() // signed out: login opens, the bar stays
        // The bar stays on tab 2 because the signed-out click opens login instead of switching
        // tabs.
        assertEquals(2, main.findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab)
    }

    @Test
    fun removingTheAccountWaitsForTheConfirmThenDeletesIt() {
        newUser("13700000401")
        val setting = start(SettingActivity::class.java)
        click(setting, R.id.tv_destroy_user)
        // The first click only asks for confirmation, so the screen is still open after the looper
        // runs.
        idle()
        assertFalse(setting.isFinishing)
        // tv_dialog_left is the confirming button of the removal dialog.
        dialog(setting).requireView().findViewById<View>(R.id.tv_dialog_left).performClick()
        TestServer.waitFor { setting.isFinishing }
        assertEquals(false, SpUtils.get("user_login", false))
        // Once the account is deleted, logging in with its password answers with an ApiException
        // instead of a token.
        val login = answer(api.loginWithPassword(params("phone" to "13700000401", "password" to "123456")))
        assertEquals("手机号或密码错误", (login as ApiException).message)
    }

    @Test
    fun settingSwitchesAreKeptAcrossARestartAndTheTextPagesOpen() {
        // Built without the rule and destroyed by hand, so the next screen is a fresh instance
        // that must read the switch state back from storage.
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup()
        setting.get().findViewById<CompoundButton>(R.id.switch_message).performClick()
        setting.pause().stop().destroy()
        val again = start(SettingActivity::class.java)
        assertTrue(again.findViewById<CompoundButton>(R.id.switch_message).isChecked)
        // Only the switch that was clicked changes; the start-play switch stays off.
        assertFalse(again.findViewById<CompoundButton>(R.id.switch_start_play).isChecked)

        mapOf(R.id.ll_user to UserAgreementActivity::class, R.id.ll_private to UserPrivateActivity::class,
            R.id.ll_about to AboutActivity::class, R.id.ll_account to AccountSettingActivity::class).forEach { (row, screen) ->
            click(again, row)
            assertEquals(screen.java.name, next(again))
        }
        // The text pages open with their own titles and text.
        assertEquals("用户协议", start(UserAgreementActivity::class.java).text(R.id.tv_title_middle))
        assertEquals("版本 1.0", start(AboutActivity::class.java).text(R.id.tv_version))
    }

    @Test
    fun setPasswordRefusesEmptyUnconfirmedAndMismatchedThenSavesOneThatLogsIn() {
        newUser("13700000501")
        val account = start(AccountSettingActivity::class.java)
        assertEquals("13700000501", account.text(R.id.tv_phone))
        click(account, R.id.ll_password)
        assertEquals(SettingPasswordActivity::class.java.name, next(account))
        val screen = start(SettingPasswordActivity::class.java)
        // Fills both fields, clicks submit through the guarded click, and returns the latest
        // toast.
        val submit = { password: String, confirm: String ->
            screen.findViewById<EditText>(R.id.et_setting_password).setText(password)
            screen.findViewById<EditText>(R.id.et_setting_password_confirm).setText(confirm)
            click(screen, R.id.iv_setting)
            toast()
        }
        // The checks run in order: empty password, then empty confirmation, then mismatch. Each
        // case fails only the one check it targets.
        assertEquals("请输入密码", submit("", "654321"))
        assertEquals("请再次输入密码", submit("654321", ""))
        assertEquals("两次密码输入不相同", submit("654321", "654322"))
        submit("654321", "654321")
        TestServer.waitFor { screen.isFinishing }
        assertEquals("密码设置成功", toast())
        // A successful login answers with a String, where the failed login after account removal
        // answers with an ApiException.
        assertTrue(answer(api.loginWithPassword(params("phone" to "13700000501", "password" to "654321"))) is String)
    }

    @Test
    fun followedAnchorsAndReservedMatchesAreListedAndACancelledReservationLeaves() {
        newUser("13700000601")
        // The first anchor is followed through the API before the screen opens, so the first load
        // already lists it.
        answer(api.followAnchor(params("id" to "2001")))
        val follow = start(FollowActivity::class.java)
        TestServer.waitFor { list<AnchorEntity>(follow).isNotEmpty() }
        assertEquals(listOf("解说阿杰"), list<AnchorEntity>(follow).map { it.anchorName })
        answer(api.followAnchor(params("id" to "2003")))
        // Posting FollowEvent makes the open follow screen reload, and the second follow raises
        // the list to two.
        EventBus.getDefault().post(FollowEvent())
        TestServer.waitFor { list<AnchorEntity>(follow).size == 2 }

        answer(api.reserveMatch(params("id" to "1001")))
        val reserved = start(SubscribeActivity::class.java)
        TestServer.waitFor { list<MatchInfoEntity>(reserved).isNotEmpty() }
        assertEquals(listOf("1001"), list<MatchInfoEntity>(reserved).map { it.id })
        val rv = reserved.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out at 1080×1920 so the first row has a bound view holder to click.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // The row's subscribe icon cancels the reservation. The row then leaves the list, and the
        // server holds no reserved match.
        click(rv.findViewHolderForAdapterPosition(0)!!.itemView, R.id.iv_subscribe)
        TestServer.waitFor { list<MatchInfoEntity>(reserved).isEmpty() }
        assertEquals("取消成功", toast())
        assertTrue((answer(api.getReserveMatch()) as MatchContentEntity).matchLists!!.isEmpty())
    }

    @Test
    fun reportNeedsAReasonAndFeedbackNeedsText() {
        val report = start(ReportActivity::class.java)
        // Submitting before a reason is chosen gives a toast and leaves the screen open.
        click(report, R.id.tv_report)
        assertEquals("请选择举报原因", toast())
        val rv = report.findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        // Picks the reason at position 1; the list is laid out first so that row has a view
        // holder.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        click(report, R.id.tv_report)
        assertEquals("提交成功,请等待审核", toast())
        assertTrue(report.isFinishing)

        val feedback = start(UserToFeedBackActivity::class.java)
        click(feedback, R.id.tv_feed)
        assertEquals("请填写举报内容", toast())
        feedback.findViewById<EditText>(R.id.et_detail).setText("直播卡顿")
        // Four characters typed leave 496, consistent with a counter of the characters remaining
        // out of 500.
        assertEquals("496", feedback.text(R.id.tv_edit_number))
        click(feedback, R.id.tv_feed)
        assertEquals("提交成功,请等待审核", toast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun shareShowsTheServersLinkAndQrCodeCopiesSavesSharesAndOpensTheAgentScreen() {
        TestServer.signIn()
        // Signing in stores the share link in SpUtils; it points at the server's base URL with an
        // inviter query.
        val link = SpUtils.get("share_link", "") as String
        assertTrue(link.startsWith(server.baseUrl() + "share?inviter="))
        val share = start(ShareActivity::class.java)
        assertEquals("我的专属链接：$link", share.text(R.id.tv_share_link))
        // The QR code is drawn into a bitmap, so a width above zero shows that it was rendered.
        assertTrue((share.findViewById<android.widget.ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap.width > 0)
        // The earnings line loads asynchronously from the server, so the test waits for it.
        TestServer.waitFor { share.text(R.id.tv_withdraw) == "累计收益120.0元，可提现88.5元" }

        click(share, R.id.tv_copy_link)
        assertEquals("链接复制成功，快去分享吧", toast())
        val clipboard = share.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the full label, prefix included, not just the link.
        assertEquals("我的专属链接：$link", clipboard.primaryClip!!.getItemAt(0).text.toString())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Saving the picture needs the storage permissions granted just before.
        click(share, R.id.ll_save_photo)
        assertEquals("保存成功", toast())

        click(share, R.id.ll_wx)
        idle()
        // The share row first shows a dialog; only its confirm button starts the intent aimed at
        // the package asserted below.
        val dialog = dialog(share).requireView()
        dialog.findViewById<View>(R.id.tv_dialog_single_click_confirm).performClick()
        assertEquals("com.tencent.mm", shadowOf(share).nextStartedActivity.`package`)

        click(share, R.id.ll_agent)
        // The agent row opens WithdrawActivity and closes the share screen.
        assertEquals(WithdrawActivity::class.java.name, next(share))
        assertTrue(share.isFinishing)
    }

    /**
     * Searches depth first and returns the first view of the given type, the root itself included,
     * or null.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? = if (type.isInstance(root)) type.cast(root)
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}
