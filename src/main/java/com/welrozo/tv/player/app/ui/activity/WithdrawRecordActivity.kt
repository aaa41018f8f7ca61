/*
 * Lists past withdrawals in a paged RecyclerView. initViews sets up the list, its divider and the
 * adapter. loadData asks the presenter for the current page, and the presenter delivers the
 * results to showRecords, which passes them to setLoadMore. page, recyclerView, initRecyclerView
 * and setLoadMore come from RefreshActivity.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.WithdrawListBean
import com.welrozo.tv.player.app.ui.adapter.WithDrawListAdapter
import com.welrozo.tv.player.app.ui.presenter.WithdrawRecordPresenter
import com.welrozo.tv.player.app.ui.view.WithdrawRecordView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper

class WithdrawRecordActivity: RefreshActivity<WithdrawRecordPresenter>(), WithdrawRecordView {

    override fun getLayoutId() = R.layout.activity_withdraw_record

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun loadData() {
        // Requests whatever page the base class currently holds.
        getPresenter()?.load(page)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun initViews() {
        initStatusBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "提现记录"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { onBackClicked(it) }
        // Must run before the calls below, which go through recyclerView and are skipped when
        // it is null.
        initRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.let { RecyclerHelper.addDivider(this, it, R.color.bgFFFFFF, 1) }
        // Created before loadData's first load() so showRecords has an adapter to fill.
        adapter = WithDrawListAdapter(R.layout.item_withdraw_record)
        recyclerView?.adapter = adapter
    }

    /**
     * Stays null until initViews assigns it.
     */
    private var adapter: WithDrawListAdapter? = null

    override fun showRecords(list: List<WithdrawListBean>?) {
        // Records that arrive while the adapter is still null are ignored. The adapter, the list
        // and the value 4 go to setLoadMore unchanged.
        adapter?.let { setLoadMore(it, list, 4) }
    }
}
