/*
 * Shows the user's messages as a paged list. loadData passes the base class's page counter to
 * MessagePresenter, and showMessages feeds each result to the base paging helper. Pull-to-refresh
 * and load-more come from initRefreshLayout and the base class.
 */
package com.welrozo.tv.player.app.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.MessageBean
import com.welrozo.tv.player.app.ui.adapter.MessageAdapter
import com.welrozo.tv.player.app.ui.presenter.MessagePresenter
import com.welrozo.tv.player.app.ui.view.MessageView

/**
 * 我的消息: the signed-in user's messages, newest page first, with pull-to-refresh and paging.
 */
class MessageActivity : RefreshActivity<MessagePresenter>(), MessageView {
    /**
     * The same adapter receives every page, so loaded pages accumulate through setLoadMore.
     */
    private val adapter = MessageAdapter()

    override fun getLayoutId(): Int = R.layout.activity_user_list

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "我的消息"
        initRefreshLayout()
        initRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
    }

    override fun loadData() {
        // page is the base class's counter; it is passed to the presenter as is.
        presenter?.loadMessages(page)
    }

    override fun showMessages(list: List<MessageBean.DataListBean>?) {
        // Goes through setLoadMore, the base paging path that works with page, rather than
        // setLoadData.
        setLoadMore(adapter, list)
    }
}
