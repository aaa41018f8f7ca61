/*
 * Lists the matches the user reserved. loadData asks MatchListPresenter for them. A row's bell
 * posts a SubscribeEvent, and only events typed SUBSCRIBE_FOLLOW are handled here. The presenter
 * changes the reservation and calls back onFollowChanged, which shows a toast and reloads the
 * list. A cancelled match therefore disappears from the list instead of being edited in place. The
 * activity is on EventBus from initViews until onDestroy.
 */
package com.welrozo.tv.player.app.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrivex.baselibrary.utils.ToastUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.MatchInfoEntity
import com.welrozo.tv.player.app.event.SubscribeEvent
import com.welrozo.tv.player.app.ui.adapter.FollowMatchContentAdapter
import com.welrozo.tv.player.app.ui.presenter.MatchListPresenter
import com.welrozo.tv.player.app.ui.view.MatchView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的预约: the matches the user reserved; a row's bell changes the reservation and the list is
 * loaded again, so a cancelled match leaves it.
 */
class SubscribeActivity : RefreshActivity<MatchListPresenter>(), MatchView {
    /**
     * One adapter for the screen's lifetime; each reload replaces its rows.
     */
    private val adapter = FollowMatchContentAdapter()

    override fun getLayoutId(): Int = R.layout.activity_user_list

    override fun initViews() {
        // Registered before views are set up and unregistered in onDestroy, so bell events are
        // received only while this screen exists.
        EventBus.getDefault().register(this)
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "我的预约"
        initRefreshLayout()
        initRecyclerView()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
    }

    override fun loadData() {
        presenter?.loadMatches()
    }

    override fun showMatches(list: List<MatchInfoEntity>?) {
        // The 8 is passed through to the base setLoadData unchanged.
        setLoadData(adapter, list, 8)
    }

    /** The bell posts the wanted state; the presenter takes the current one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: SubscribeEvent) {
        // Events from other lists carry other type strings and are ignored, even though every open
        // subscriber receives them.
        if (event.type == "SUBSCRIBE_FOLLOW") {
            // Example: tapping the bell on a reserved match posts subscribe = false, and true is
            // passed on as the current state. The position is handed to the presenter but is not
            // used afterwards here.
            presenter?.toggleFollow(event.id, !event.subscribe, event.position)
        }
    }

    /**
     * Whichever way it went, the whole list is reloaded rather than updating the row at position.
     */
    override fun onFollowChanged(id: String, isFollowed: Boolean, position: Int) {
        ToastUtils.show(if (isFollowed) "预约成功" else "取消成功")
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy; until then, events still reach a screen that is
        // closing.
        EventBus.getDefault().unregister(this)
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null
}
