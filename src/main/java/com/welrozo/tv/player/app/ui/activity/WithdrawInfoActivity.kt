/*
 * Collects a withdrawal amount and bank details. It previews the fee and the net amount while the
 * amount is typed, then submits through the presenter. The fee rate is read once from SpUtils
 * under "feeRate", and the text watcher captures and reuses it for every keystroke.
 * onSubmitClicked needs all four fields to be non-empty before it calls submit. The presenter
 * reports success through onWithdrawSuccess, which returns RESULT_OK so WithdrawActivity reloads
 * its balance.
 */
package com.welrozo.tv.player.app.ui.activity

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.WithdrawInfoPresenter
import com.welrozo.tv.player.app.ui.view.WithdrawInfoView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.ScreenUtil
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils

class WithdrawInfoActivity: RefreshActivity<WithdrawInfoPresenter>(), WithdrawInfoView {

    override fun getLayoutId() = R.layout.activity_withdraw_info

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun loadData() {
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSubmitClicked(view: View) {
        // The checks run in field order and stop at the first empty field, so one tap shows at
        // most one toast.
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_money).text.toString())) {
            ToastUtils.show("提现金额不能为空")
        }else if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_name).text.toString())) {
            ToastUtils.show("支行名称不能为空")
        }else if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())) {
            ToastUtils.show("收款人不能为空")
        }else if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_number).text.toString())) {
            ToastUtils.show("银行卡号不能为空")
        }else {
            // An amount that is non-empty but not a number, such as ".", is sent as 0.0 instead of
            // blocking the submission.
            getPresenter()?.submit(findViewById<EditText>(R.id.et_money).text.toString().toDoubleOrNull() ?: 0.0, findViewById<EditText>(R.id.et_bank_name).text.toString(), findViewById<EditText>(R.id.et_name).text.toString(), findViewById<EditText>(R.id.et_card_number).text.toString())
        }
    }

    override fun initViews() {
        // Shift the content up by the status bar height
        val layoutParams = findViewById<LinearLayout>(R.id.ll_root).layoutParams as FrameLayout.LayoutParams
        // A status bar height of 24 px gives a topMargin of -24. The cast requires the parent of
        // ll_root to be a FrameLayout, or it throws here.
        layoutParams.topMargin = -ScreenUtil.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.ll_root).requestLayout()
        findViewById<TextView>(R.id.tv_title_middle).text = "提现"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { onBackClicked(it) }
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener { onSubmitClicked(it) }
        val feeRate = SpUtils.get("feeRate", "") as String
        // The stored string is shown exactly as saved, with no formatting.
        findViewById<TextView>(R.id.tv_fate).text = feeRate
        findViewById<EditText>(R.id.et_money).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // An emptied field, an amount or a fee rate that is no number resets both previews
                // to the same placeholder instead of parsing it.
                if(TextUtils.isEmpty(editable) || editable.toString().toFloatOrNull() == null || feeRate.toFloatOrNull() == null){
                    findViewById<TextView>(R.id.tv_handing_fee).text = getString(R.string.string_withdraw_zero)
                    findViewById<TextView>(R.id.tv_amount).text = getString(R.string.string_withdraw_zero)
                    return
                }
                // Example: feeRate "0.01" and amount "500" give a fee of 5.0 and a net amount of
                // 495.0. Both are Float results printed with toString, so float rounding digits
                // can appear.
                findViewById<TextView>(R.id.tv_handing_fee).text = (feeRate.toFloat() * editable.toString().toFloat()).toString()
                findViewById<TextView>(R.id.tv_amount).text = (editable.toString().toFloat() - feeRate.toFloat() * editable.toString().toFloat()).toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onWithdrawSuccess() {
        // WithdrawActivity waits for RESULT_OK before it loads the balance again.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
