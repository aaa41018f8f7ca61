/*
 * Lists coin packages in a three-column grid, lets the user pick one and hands its price and id to
 * PayActivity. loadData asks the presenter for coins, and the presenter answers through
 * showCoinList, which fills the adapter. A grid tap records the position and bean, shows its
 * payAmount and leaves only that item flagged as selected. The confirm button is blocked until a
 * tap has happened, so the order is: list loaded, item tapped, confirm pressed.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.CoinBean
import com.welrozo.tv.player.app.ui.adapter.MineWalletAdapter
import com.welrozo.tv.player.app.ui.presenter.CoinPresenter
import com.welrozo.tv.player.app.ui.view.CoinView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.utils.ToastUtils

class MineWalletActivity : RefreshActivity<CoinPresenter>(), CoinView {

    /**
     * Created in initView. Before that it is null, so a showCoinList call that arrives earlier is
     * dropped by the safe call.
     */
    private var walletAdapter: MineWalletAdapter? = null
    /**
     * -1 means nothing has been picked yet. onConfirmClick tests only this field, not
     * selectedCoin.
     */
    private var selectedPosition = -1
    private var selectedCoin: CoinBean? = null

    /**
     * Returns null for the base toolbar. The title row comes from the layout's own views, which
     * initTitleBar sets up.
     */
    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getLayoutId(): Int = R.layout.activity_mine_wallet

    override fun loadData() {
        presenter?.loadCoins()
    }

    /**
     * The grid and its adapter must exist before any coin list is shown. The confirm listener is
     * attached last.
     */
    override fun initViews() {
        initRefreshLayout()
        initTitleBar()
        initView()
        initConfirmButton()
    }

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title_middle).text = "金币选择"
        findViewById<TextView>(R.id.tv_title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title_right).text = "购买明细"
        // The right-hand title text acts as a link to WalletDetailActivity.
        findViewById<TextView>(R.id.tv_title_right).setTextColor(resources.getColor(R.color.blue_et))
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener { 
            onDetailClick(it)
        }
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { 
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDetailClick(view: View) {
        startActivity(WalletDetailActivity::class.java)
    }

    private fun initView() {
        // The amount label shows 0.00 until a coin is tapped. After that it shows that coin's
        // payAmount.
        findViewById<TextView>(R.id.tv_money).text = "0.00"
        findViewById<RecyclerView>(R.id.recycler_wallet).layoutManager = GridLayoutManager(this, 3)
        // The divider colour is transparent, so it only adds a gap of 6 between cells.
        RecyclerHelper.addDivider(this, findViewById(R.id.recycler_wallet),R.color.transparent, 6)
        
        walletAdapter = MineWalletAdapter(R.layout.layout_item_coin_selection)
        findViewById<RecyclerView>(R.id.recycler_wallet).adapter = walletAdapter
        
        walletAdapter?.setOnItemClickListener { adapter, view, position ->
            onCoinItemClick(adapter, view, position)
        }
    }

    private fun onCoinItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedPosition = position
        // The cast assumes every row is a CoinBean, which holds because showCoinList only supplies
        // CoinBean lists.
        selectedCoin = adapter.getItem(position) as CoinBean
        findViewById<TextView>(R.id.tv_money).text = selectedCoin?.payAmount
        
        // 更新选中状态
        val list = adapter.data
        // Every flag is cleared before one is set, so at most one item is selected. Example:
        // tapping item 2 after item 0 leaves only item 2 true.
        list.forEach { (it as CoinBean).isSelected = false }
        (adapter.getItem(position) as CoinBean).isSelected = true
        // Every row is notified with a payload, so both the old and the new selection redraw.
        adapter.notifyItemRangeChanged(0, list.size, "refresh")
    }

    private fun initConfirmButton() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { 
            onConfirmClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        // Nothing has been tapped yet, so a toast is shown and no payment screen opens.
        if (selectedPosition == -1) {
            ToastUtils.show("请选择一个金币付款")
            return
        }
        startPayActivity()
    }

    private fun startPayActivity() {
        // The price and id come from selectedCoin, so both may be null if the bean had no value.
        // The pay_type value is fixed at 2 for this screen.
        val intent = Intent(this, PayActivity::class.java).apply {
            putExtra("pay_name", "金币")
            putExtra("pay_price", selectedCoin?.payAmount)
            putExtra("pay_id", selectedCoin?.id)
            putExtra("pay_type", 2)
        }
        startActivity(intent)
    }

    override fun showCoinList(coins: List<CoinBean>?) {
        // Called by the presenter with the loaded coins. The list, or null, is passed straight to
        // the adapter.
        walletAdapter?.setNewData(coins)
    }

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this
}
