/*
 * Lists the anchors the user follows and keeps the list current. loadData asks FollowPresenter for
 * the anchors, and showAnchors hands them to the base list. A FollowEvent posted anywhere, such as
 * a follow changed in a live room, triggers a full reload. The activity is on EventBus from
 * initViews until onDestroy.
 */
package com.welrozo.tv.player.app.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.AnchorEntity
import com.welrozo.tv.player.app.event.FollowEvent
import com.welrozo.tv.player.app.ui.adapter.AnchorAdapter
import com.welrozo.tv.player.app.ui.presenter.FollowPresenter
import com.welrozo.tv.player.app.ui.view.FollowView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的关注: the anchors the user follows; a follow changed in a live room reloads the list.
 */
class FollowActivity : RefreshActivity<FollowPresenter>(), FollowView {
    /**
     * A single adapter for the screen's lifetime; each reload replaces its data rather than
     * creating a new adapter.
     */
    private val adapter = AnchorAdapter()

    override fun getLayoutId(): Int = R.layout.activity_user_list

    override fun initViews() {
        // Registered before any view setup and unregistered in onDestroy, so the subscription
        // lasts exactly as long as the screen.
        EventBus.getDefault().register(this)
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "我的关注"
        initRefreshLayout()
        initRecyclerView()
        // The layout manager and adapter are set after initRecyclerView, so they override whatever
        // the base setup assigned.
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
    }

    override fun loadData() {
        presenter?.loadFollowAnchors()
    }

    override fun showAnchors(list: List<AnchorEntity>?) {
        // The base setLoadData fills the adapter; the third argument is passed through to it
        // unchanged.
        setLoadData(adapter, list, 7)
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly. The event carries no
     * data, so every change reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowEvent) {
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null
}
