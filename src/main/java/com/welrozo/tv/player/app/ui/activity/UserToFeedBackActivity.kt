/*
 * Feedback or report form. Three category tabs act as a single choice through their selected
 * state, and the suggestion tab is selected first. A counter shows how many of 500 characters
 * remain, and submitting checks only that the detail text is non-empty. It then shows a
 * confirmation toast and closes. Data loading is passed to FeedBackPresenter.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.FeedBackPresenter
import com.welrozo.tv.player.app.ui.view.FeedBackView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.ToastUtils

class UserToFeedBackActivity : RefreshActivity<FeedBackPresenter>(), FeedBackView {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "举报"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { finish() }
        initListeners()
    }

    /**
     * Only forwards to the presenter. The form itself does not depend on any loaded result.
     */
    override fun loadData() {
        presenter?.loadData()
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    private fun initListeners() {
        // Sets the starting state before the listeners are attached, so that exactly one tab looks
        // chosen when the screen opens.
        findViewById<TextView>(R.id.tv_suggestion).isSelected = true
        findViewById<TextView>(R.id.tv_error).isSelected = false
        findViewById<TextView>(R.id.tv_other).isSelected = false
        // Each tab handler selects its own tab and clears the other two, which keeps exactly one
        // tab selected.
        findViewById<TextView>(R.id.tv_suggestion).setOnClickListener {
            findViewById<TextView>(R.id.tv_suggestion).isSelected = true
            findViewById<TextView>(R.id.tv_error).isSelected = false
            findViewById<TextView>(R.id.tv_other).isSelected = false
        }
        findViewById<TextView>(R.id.tv_error).setOnClickListener {
            findViewById<TextView>(R.id.tv_error).isSelected = true
            findViewById<TextView>(R.id.tv_suggestion).isSelected = false
            findViewById<TextView>(R.id.tv_other).isSelected = false
        }
        findViewById<TextView>(R.id.tv_other).setOnClickListener {
            findViewById<TextView>(R.id.tv_other).isSelected = true
            findViewById<TextView>(R.id.tv_error).isSelected = false
            findViewById<TextView>(R.id.tv_suggestion).isSelected = false
        }
        findViewById<EditText>(R.id.et_detail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The counter shows 500 minus the current length. For example, 120 typed
                // characters show 380, and a null editable counts as zero length.
                findViewById<TextView>(R.id.tv_edit_number).text = (500 - (editable?.length ?: 0)).toString()
            }
        })
        findViewById<TextView>(R.id.tv_feed).setOnClickListener {
            // Only null or empty text is rejected. Text made only of spaces passes this check.
            if (findViewById<EditText>(R.id.et_detail).text.isNullOrEmpty()) {
                ToastUtils.show("请填写举报内容")
                return@setOnClickListener
            }
            ToastUtils.show("提交成功,请等待审核")
            finish()
        }
    }


}
