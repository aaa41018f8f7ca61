/*
 * The checkout screen: it shows the product name and price from the intent extras and lists the
 * pay channels from PayPresenter. Tapping a channel calls startPayment with the product id, that
 * channel and the pay type. The presenter handles what follows.
 */
package com.welrozo.tv.player.app.ui.activity

import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.PayTypeBean
import com.welrozo.tv.player.app.ui.adapter.PayInfoAdapter
import com.welrozo.tv.player.app.ui.presenter.PayPresenter
import com.welrozo.tv.player.app.ui.view.PayView
import com.mirkowu.basetoolbar.BaseToolbar

/**
 * 支付: what is bought (extras pay_name, pay_price, pay_id, pay_type) and the pay channels. A tapped
 * channel creates the order on the server, and the presenter opens its payment page.
 */
class PayActivity : RefreshActivity<PayPresenter>(), PayView {

    /**
     * Created in initViews; showPayTypes writes into it, so channel results must arrive after
     * initViews.
     */
    private lateinit var adapter: PayInfoAdapter

    override fun getLayoutId(): Int = R.layout.activity_pay

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "支付"
        // pay_name and pay_price are shown exactly as passed by the caller; nothing here checks
        // them against the server.
        findViewById<TextView>(R.id.tv_pay_name).text = intent.getStringExtra("pay_name")
        findViewById<TextView>(R.id.tv_pay_price).text = "¥" + intent.getStringExtra("pay_price")
        initRecyclerView()
        // Starts with no data; showPayTypes fills it once the channel list arrives.
        adapter = PayInfoAdapter(R.layout.item_pay_type, null, this)
        // Each tap sends pay_id, the tapped row's payChannel and pay_type converted to a string.
        // An int extra that is missing is read as 0.
        adapter.setOnItemClickListener { _, _, position ->
            presenter?.startPayment(
                intent.getIntExtra("pay_id", 0),
                adapter.getItem(position)!!.payChannel,
                intent.getIntExtra("pay_type", 0).toString()
            )
        }
        recyclerView?.adapter = adapter
    }

    override fun loadData() {
        // Both requests are started together. Only the channel list comes back through this view,
        // via showPayTypes.
        presenter?.loadPayTypes()
        presenter?.loadUserData()
    }

    override fun showPayTypes(list: List<PayTypeBean>?) {
        setLoadData(adapter, list)
    }
}
