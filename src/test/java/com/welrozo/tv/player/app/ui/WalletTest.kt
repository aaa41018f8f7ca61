/*
 * Robolectric tests that open the wallet, pay, purchase-history, agent and withdrawal screens
 * through the screens rule, drive them with clicks and typed text, and check views, toasts and
 * started intents. Each test also reads or changes server state directly, by passing
 * RetrofitClient.api calls to TestServer.answer, so what a screen shows can be compared with what
 * the server itself returns. Screens fill from asynchronous requests, so each check on loaded data
 * first waits on TestServer.waitFor. The helpers idle the main looper after each view action so
 * that posted work has run before the next assertion.
 */
package com.welrozo.tv.player.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrivex.baselibrary.utils.SpUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrozo.lds.ui.webView.WebViewActivity
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.UserBean
import com.welrozo.tv.player.app.bean.WalletDetailBean
import com.welrozo.tv.player.app.bean.WithdrawBean
import com.welrozo.tv.player.app.ui.activity.MineWalletActivity
import com.welrozo.tv.player.app.ui.activity.PayActivity
import com.welrozo.tv.player.app.ui.activity.WalletDetailActivity
import com.welrozo.tv.player.app.ui.activity.WithdrawActivity
import com.welrozo.tv.player.app.ui.activity.WithdrawInfoActivity
import com.welrozo.tv.player.app.ui.activity.WithdrawRecordActivity
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 16: coins, pay, purchase history, agent distribution and withdrawal. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule
    val screens = OpenedScreens()


    @Before
    fun setUp() {
        TestServer.use()
    }

    @Test
    fun coins_oneSelectedAtATime_andConfirmOpensPayWithTheChosenPack() {
        val wallet = screens.open(MineWalletActivity::class.java)
        val coins = wallet.findViewById<RecyclerView>(R.id.recycler_wallet)
        // The coin list fills only after its request answers; the rows 0..2 used below assume
        // exactly three packs.
        TestServer.waitFor { coins.dataSize() == 3 }
        // Confirming with no pack chosen must only toast: the next assertion checks that no
        // activity was started.
        click(wallet.findViewById(R.id.tv_confirm))
        assertEquals("请选择一个金币付款", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(wallet).nextStartedActivity)

        // Row 2 is clicked and then row 1, so the check below proves that selection is exclusive
        // and the last click wins.
        coins.clickRow(2)
        coins.clickRow(1)
        assertEquals(listOf(false, true, false), (0..2).map { coins.row(it).findViewById<View>(R.id.layoutCoin).isSelected })
        assertEquals("30", wallet.text(R.id.tv_money))
        click(wallet.findViewById(R.id.tv_confirm))
        // nextStartedActivity consumes the recorded intent, so a second read would not return it.
        val pay = shadowOf(wallet).nextStartedActivity
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals("金币", pay.getStringExtra("pay_name"))
        assertEquals("30", pay.getStringExtra("pay_price"))
        // pay_id is the id of the pack at position 1, the one chosen above, whose price is 30.
        assertEquals(2, pay.getIntExtra("pay_id", 0))
    }

    @Test
    fun coins_pullToRefresh_reloadsAndStops() {
        val wallet = screens.open(MineWalletActivity::class.java)
        val refresh = wallet.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        TestServer.waitFor { wallet.findViewById<RecyclerView>(R.id.recycler_wallet).dataSize() == 3 }
        wallet.autoRefresh()
        idle()
        // The refresh request runs off the main thread; the state returning to None shows that
        // loading stopped after the reload.
        TestServer.waitFor { refresh.state == RefreshState.None }
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun pay_channelCreatesAnUnpaidOrderAndOpensItsPage_coinsUnchanged() {
        // Gold is read before paying so the last line can show that an unpaid order leaves it
        // unchanged.
        val gold = TestServer.signIn().gold
        // These extras mirror the ones the wallet screen put on its intent in the first test, plus
        // a pay_type.
        val intent = Intent().putExtra("pay_name", "金币").putExtra("pay_price", "30").putExtra("pay_id", 2).putExtra("pay_type", 2)
        val pay = screens.open(PayActivity::class.java, intent)
        assertEquals("¥30", pay.text(R.id.tv_pay_price))
        val channels = pay.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { channels.dataSize() == 2 }
        assertEquals(listOf("支付宝", "微信支付"), (0..1).map { channels.row(it).texts()[0] })
        channels.clickRow(1)
        // Clicking a channel creates the order on the server, and the page opens only after that
        // answer, hence the wait.
        TestServer.waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        val page = shadowOf(pay).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The started intent is replayed into a real WebViewActivity so that the HTML it loads can
        // be read from the WebView's shadow.
        val web = screens.open(WebViewActivity::class.java, page)
        val shown = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data
        assertTrue(shown, shown.contains("微信支付 ¥30") && shown.contains("待支付"))

        // The server lists a user's orders newest first, so row 0 of page 1 is the order just
        // created.
        val order = orders(1)[0]
        assertEquals(0, order.payStatus)
        assertTrue(shown.contains(order.orderNo!!))
        assertEquals(gold, (TestServer.answer(RetrofitClient.api.getCurrentUser()) as LiveUserBean).gold)
    }

    @Test
    fun purchaseHistory_noneShowsTheEmptyView_andOrdersComeByPage() {
        // A fresh account has no orders, so the history shows only its empty view.
        newUser()
        val empty = screens.open(WalletDetailActivity::class.java)
        val none = empty.findViewById<RecyclerView>(R.id.recyclerView)
        // With no data, the adapter's itemCount of 1 is the empty view, which is why this checks
        // itemCount and not dataSize.
        TestServer.waitFor { none.adapter!!.itemCount == 1 }
        assertTrue(none.row(0).texts().contains("暂无付费视频"))

        // Eleven orders is one more than the page size of 10: the first page holds 10 and the
        // second holds exactly 1.
        repeat(11) { order() }
        val history = screens.open(WalletDetailActivity::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { rows.dataSize() == 10 }
        assertEquals("充值金额：6元", rows.row(0).findViewById<TextView>(R.id.txt_money).text.toString())
        // All eleven orders stay unpaid (payStatus 0), which this row shows as 付款中.
        assertEquals("付款中", rows.row(0).findViewById<TextView>(R.id.txt_status).text.toString())
        // Scrolling to the last loaded position triggers loading page 2, which brings the count
        // from 10 to 11.
        rows.scrollToPosition(10)
        TestServer.waitFor { rows.dataSize() == 11 }
        assertEquals(11, rows.dataSize())
    }

    @Test
    fun agent_showsBalanceTotalAndPromotions_andWithdrawNeedsABoundPhone() {
        TestServer.signIn()
        // The figures come straight from the server, so the screen is compared with the same
        // answer it received.
        val check = withdrawCheck()
        val agent = screens.open(WithdrawActivity::class.java)
        TestServer.waitFor { agent.text(R.id.tv_my_balance).isNotEmpty() }
        assertEquals(check.amount + "元", agent.text(R.id.tv_my_balance))
        assertEquals(check.total + "元", agent.text(R.id.tv_all))
        assertEquals(listOf("${check.lv1}人", "${check.lv2}人", "${check.lv3}人"),
            listOf(R.id.tv_first_promote, R.id.tv_second_promote, R.id.tv_third_promote).map { agent.text(it) })
        assertTrue(check.lv1 >= 1)

        // The stored user is replaced with one that has no phone. The second screen then refuses
        // to withdraw and toasts instead of opening the form.
        SpUtils.put("user_bean", UserBean(phone = null))
        val noPhone = screens.open(WithdrawActivity::class.java)
        click(noPhone.findViewById(R.id.tv_withdraw))
        assertEquals("请先绑定手机号码，再申请提现", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(noPhone).nextStartedActivity)
    }

    @Test
    fun withdraw_feeFollowsTheAmount_emptyFieldsRefused_submitReloadsTheBalance() {
        TestServer.signIn()
        // The balance before withdrawing, used below to expect exactly one unit less.
        val balance = withdrawCheck().amount!!.toDouble()
        val (agent, form) = withdrawForm()
        assertEquals("0.05", form.text(R.id.tv_fate))
        // Worked example at rate 0.05: 100 gives a fee of 5.0 and a net amount of 95.0.
        form.type(R.id.et_money, "100")
        assertEquals(listOf("5.0", "95.0"), listOf(form.text(R.id.tv_handing_fee), form.text(R.id.tv_amount)))
        // Neither "." nor "" parses as a number, and both must reset fee and amount to 0.00 rather
        // than fail.
        for (noNumber in listOf(".", "")) {
            form.type(R.id.et_money, noNumber)
            assertEquals(listOf("0.00", "0.00"), listOf(form.text(R.id.tv_handing_fee), form.text(R.id.tv_amount)))
        }

        val fields = listOf(R.id.et_money to "1", R.id.et_bank_name to "招商银行深圳分行", R.id.et_name to "王五", R.id.et_card_number to "6225880000000000")
        val refusals = listOf("提现金额不能为空", "支行名称不能为空", "收款人不能为空", "银行卡号不能为空")
        // Each click is refused at the first empty field, in the order money, branch, payee, card.
        // That field is then filled, so the next click reaches the next one. The money field
        // starts empty, because the loop above ended by typing "".
        fields.zip(refusals).forEach { (field, refusal) ->
            click(form.findViewById(R.id.tv_withdraw))
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            form.type(field.first, field.second)
        }
        // With every field filled, 1 is withdrawn; the form finishes with RESULT_OK once the
        // server accepts.
        click(form.findViewById(R.id.tv_withdraw))
        TestServer.waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // Returns the form's result to the agent screen as the framework would, which makes it
        // reload the balance.
        shadowOf(agent).receiveResult(form.intent, Activity.RESULT_OK, null)
        // The balance is a Double, so the text reads like "99.0元" when the balance was 100.0.
        TestServer.waitFor { agent.text(R.id.tv_my_balance) == "${balance - 1}元" }
        assertEquals("${balance - 1}元", agent.text(R.id.tv_my_balance))
    }

    @Test
    fun withdraw_aboveTheBalance_isRefusedByTheServer() {
        TestServer.signIn()
        val form = withdrawForm().second
        // The server parses the amount as a double and compares it with the balance, so the
        // refusal comes from the server and the form stays open.
        form.type(R.id.et_money, "10000000000") // more than an Int holds
        form.type(R.id.et_bank_name, "招商银行")
        form.type(R.id.et_name, "王五")
        form.type(R.id.et_card_number, "6225880000000000")
        click(form.findViewById(R.id.tv_withdraw))
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "提现金额超出可提现余额" }
        assertEquals("提现金额超出可提现余额", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
    }

    @Test
    fun withdrawRecords_listWhatWasSubmitted_byPage() {
        TestServer.signIn()
        repeat(11) {
            // Eleven withdrawals of 1 are made through the API, not the form, so no screen is
            // involved.
            TestServer.answer(RetrofitClient.api.withdraw(sign("amount" to 1, "bankName" to "招商银行", "name" to "王五", "cardNumber" to "6225")))
        }
        // A page size of 1000 fetches every record in one page. The total can exceed 11 if the
        // signed-in account already had withdrawals.
        val total = (TestServer.answer(RetrofitClient.api.getWithdrawRecords(sign("pageNum" to 1, "pageSize" to 1000))) as List<*>).size
        val records = screens.open(WithdrawRecordActivity::class.java)
        val rows = records.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { rows.dataSize() == 10 }
        // The server stores the amount as a double, hence "1.0".
        assertEquals(listOf("提现金额：1.0元", "提现中"), rows.row(0).texts().take(2))
        rows.scrollToPosition(10)
        // Page 2 adds at most 10 rows, so the list grows to 20 at most, or to the total when there
        // are fewer.
        TestServer.waitFor { rows.dataSize() == minOf(total, 20) }
        assertEquals(minOf(total, 20), rows.dataSize())
    }

    // ---- helpers

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) {
        // Advances the main looper clock by a second so that work delayed up to then has run
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // Runs what the click handler posted before the caller asserts.
        idle()
    }

    /** 代理分销 with the signed-in user's balance, and the 提现 form its withdraw button opens. */
    private fun withdrawForm(): Pair<WithdrawActivity, WithdrawInfoActivity> {
        val agent = screens.open(WithdrawActivity::class.java)
        // The withdraw button needs the loaded data, so the helper waits for the balance to appear
        // before clicking.
        TestServer.waitFor { agent.text(R.id.tv_my_balance).isNotEmpty() }
        click(agent.findViewById(R.id.tv_withdraw))
        val started = shadowOf(agent).nextStartedActivityForResult
        // The agent screen starts the form for a result with request code 1, which the submit test
        // returns to it.
        assertEquals(1, started.requestCode)
        return agent to screens.open(WithdrawInfoActivity::class.java, started.intent)
    }

    private fun sign(vararg params: Pair<String, Any>) = RequestSigner.sign(hashMapOf(*params))

    /** A new account, signed in the way the register screen signs one in. */
    private fun newUser() {
        // A phone number of 139 plus the last 8 digits of nanoTime, zero-padded: a nanoTime ending
        // in 00001234 gives 13900001234.
        val phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        TestServer.answer(RetrofitClient.api.sendSms(sign("phone" to phone)))
        val token = TestServer.answer(RetrofitClient.api.registerUser(sign("phone" to phone,
            "smsCode" to TestServer.server.smsCode(phone), "password" to "123456", "nickName" to "新用户")))
        // Token and user are saved as the app's session, so later screens and signed calls run as
        // this account.
        SessionManager.saveToken(token as String)
        SessionManager.saveUser(TestServer.answer(RetrofitClient.api.getCurrentUser()) as LiveUserBean, phone)
    }

    /** Buys the first coin pack with the first channel: an order the billing stand-in leaves unpaid. */
    private fun order() = TestServer.answer(RetrofitClient.api.createPayOrder(
        sign("payChannelId" to 1, "userId" to SpUtils["user_id", 0], "id" to 1, "payType" to "2")))

    private fun orders(page: Int) =
        (TestServer.answer(RetrofitClient.api.getWalletDetails(sign("pageNum" to page, "pageSize" to 10))) as WalletDetailBean).dataList!!

    private fun withdrawCheck() =
        TestServer.answer(RetrofitClient.api.checkWithdraw(sign("userId" to SpUtils["user_id", 0]))) as WithdrawBean

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun FragmentActivity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        // Idling lets text watchers' posted updates, such as the fee recalculation, reach the
        // views.
        idle()
    }

    /**
     * Counts the adapter's data, so an empty view is not counted as a row.
     */
    private fun RecyclerView.dataSize() = (adapter as BaseQuickAdapter<*, *>).data.size

    private fun RecyclerView.row(position: Int): View {
        // Scrolling and idling bind the holder for that position; the !! throws if the row still
        // was not laid out.
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.clickRow(position: Int) = row(position).performClick().also { idle() }

    /**
     * Collects texts depth-first in child order, so index 0 is the first TextView in the row's
     * layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
