/*
 * Shows the user's balance, total amount and three promotion counts, and leads to the withdrawal
 * form or the record list. initViews wires the clicks and asks the presenter to load, and the
 * presenter answers through showBalance. The user saved under "user_bean" is read only once, in
 * initViews. A phone bound later is not seen until the screen is built again. When the form
 * returns with request code 1 and RESULT_OK, onActivityResult loads again so the balance
 * refreshes.
 */
package com.welrozo.tv.player.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.UserBean
import com.welrozo.tv.player.app.bean.WithdrawBean
import com.welrozo.tv.player.app.ui.presenter.WithdrawPresenter
import com.welrozo.tv.player.app.ui.view.WithdrawView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils

class WithdrawActivity: RefreshActivity<WithdrawPresenter>(), WithdrawView {

    override fun getLayoutId() = R.layout.activity_withdraw

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun loadData() {
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Does nothing when no user was stored. A user without a phone only gets a toast, and the form
     * is not opened.
     */
    private fun onWithdrawClicked(bean: UserBean?, view: View) {
        bean?.let {
            if(TextUtils.isEmpty(it.phone)){
                ToastUtils.show("请先绑定手机号码，再申请提现")
            }else {
                // Request code 1 is the value onActivityResult checks before it reloads the
                // balance.
                startActivityForResult(Intent(this, WithdrawInfoActivity::class.java), 1)
            }
        }
    }

    private fun onDrawListClicked(view: View) {
        startActivity(WithdrawRecordActivity::class.java)
    }

    override fun initViews() {
        initStatusBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "代理分销"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { onBackClicked(it) }
        val userBean: UserBean? = SpUtils.getObject("user_bean") as UserBean?
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener { onWithdrawClicked(userBean, it) }
        findViewById<ImageView>(R.id.iv_draw_list).setOnClickListener { onDrawListClicked(it) }
        // The first balance load starts here, because loadData is left empty.
        getPresenter()?.load()
    }

    override fun showBalance(bean: WithdrawBean?) {
        bean?.let {
            // Amounts are formatted with string_money_label and counts with string_number_label. A
            // null bean leaves the earlier text on screen.
            findViewById<TextView>(R.id.tv_my_balance).text = String.format(getString(R.string.string_money_label), it.amount)
            findViewById<TextView>(R.id.tv_all).text = String.format(getString(R.string.string_money_label), it.total)
            findViewById<TextView>(R.id.tv_first_promote).text = String.format(getString(R.string.string_number_label), it.lv1)
            findViewById<TextView>(R.id.tv_second_promote).text = String.format(getString(R.string.string_number_label), it.lv2)
            findViewById<TextView>(R.id.tv_third_promote).text = String.format(getString(R.string.string_number_label), it.lv3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getPresenter()?.load()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
