/*
 * Paged list of wallet purchase records. initViews sets up the inherited recyclerView with a
 * vertical layout, a divider and a WalletListAdapter with load-more enabled. loadData asks
 * WalletDetailPresenter for the page held by RefreshActivity. The presenter returns results
 * through showWalletDetails, which hands them to the base class's setLoadMore together with the
 * adapter.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.WalletDetailBean
import com.welrozo.tv.player.app.ui.adapter.WalletListAdapter
import com.welrozo.tv.player.app.ui.presenter.WalletDetailPresenter
import com.welrozo.tv.player.app.ui.view.WalletDetailView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper

class WalletDetailActivity : RefreshActivity<WalletDetailPresenter>(), WalletDetailView {
    /**
     * This field stays null until initViews runs, so showWalletDetails does nothing before then.
     */
    private var adapter: WalletListAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_wallet_detail

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "购买明细"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { finish() }
        // recyclerView is used only after this call, and every later use is null-safe.
        initRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(this@WalletDetailActivity)
        // Adds a divider 1 unit thick, using the bgFFFFFF color, between the rows.
        recyclerView?.let { RecyclerHelper.addDivider(this@WalletDetailActivity, it, R.color.bgFFFFFF, 1) }
        adapter = WalletListAdapter(R.layout.item_wallet)
        adapter?.setEnableLoadMore(true)
        recyclerView?.adapter = adapter
    }

    override fun loadData() {
        // page belongs to RefreshActivity, so the base class decides which page is requested.
        presenter?.loadWalletDetails(page)
    }

    override fun showWalletDetails(walletDetailBean: List<WalletDetailBean.DataListBean>?) {
        // Passes the list, which may be null, to setLoadMore with 5 as the third argument.
        adapter?.let { setLoadMore(it, walletDetailBean, 5) }
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

}
