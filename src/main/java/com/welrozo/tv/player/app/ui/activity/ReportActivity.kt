/*
 * Report screen where the user picks one reason from a fixed list and may type details under a
 * character counter. A tap on the list stores the chosen text in reportReason. The submit button
 * checks only that a reason was chosen, then shows a confirmation toast and closes the screen.
 * This class holds no presenter logic and makes no network call.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.ReportEntity
import com.welrozo.tv.player.app.ui.adapter.ReportAdapter
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.utils.ToastUtils

class ReportActivity : RefreshActivity<IBasePresenter>(), BaseView {
    private val tv_title_middle by lazy { findViewById<TextView>(R.id.tv_title_middle) }
    private val iv_left_icon by lazy { findViewById<View>(R.id.iv_left_icon) }
    private val et_detail by lazy { findViewById<EditText>(R.id.et_detail) }
    private val tv_edit_number by lazy { findViewById<TextView>(R.id.tv_edit_number) }
    private val tv_report by lazy { findViewById<View>(R.id.tv_report) }

    /**
     * This stays empty until an item is tapped, and the submit check reads empty as no reason
     * chosen.
     */
    private var reportReason = ""

    override fun loadData() {

    }

    override fun initViews() {
        initTitleBar()
        initRecyclerView()
        // This must run after initRecyclerView, because it reads the inherited recyclerView.
        setupReportList()
        tv_title_middle.text = "举报"
        iv_left_icon.setOnClickListener { finish() }
        initListener()
    }

    private fun setupReportList() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        val reportAdapter = ReportAdapter()
        recyclerView?.adapter = reportAdapter
        val data = mutableListOf<ReportEntity>()
        data.add(ReportEntity("低俗色情"))
        data.add(ReportEntity("违法违规"))
        data.add(ReportEntity("线下导流"))
        data.add(ReportEntity("涉嫌欺诈"))
        data.add(ReportEntity("辱骂我或他人"))
        data.add(ReportEntity("疑似/教唆自残自杀"))
        reportAdapter.setNewData(data)
        // The non-null assertion throws if initRecyclerView did not set recyclerView.
        RecyclerHelper.addDivider(this, recyclerView!!, R.color.Color_212121, 1)
        // Selection is single-choice: every item is cleared, then the tapped one is set. The whole
        // range is rebound with the payload "report", so the adapter can do a partial bind of just
        // the selection state.
        reportAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.getItem(position) as ReportEntity
            adapter.data.forEach { (it as ReportEntity).isSelected = false }
            entity.isSelected = true
            // A second tap on another item replaces the stored reason, so only the last choice is
            // submitted.
            reportReason = entity.report
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "report")
        }
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report
    }

    override fun getBaseActivity(): BaseActivity<*> {
        return this
    }

    override fun getCtx(): Context {
        return this
    }

    private fun initListener() {

        et_detail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows 500 minus the current length. After 20 typed characters it
                // reads 480, and an empty or null text shows 500.
                val length = s?.length ?: 0
                tv_edit_number.text = "${500 - length}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Any non-empty reason lets the user submit, with or without detail text.
        tv_report.setOnClickListener {
            if (reportReason.isEmpty()) {
                ToastUtils.show("请选择举报原因")
                return@setOnClickListener
            }
            ToastUtils.show("提交成功,请等待审核")
            finish()
        }
    }

}
