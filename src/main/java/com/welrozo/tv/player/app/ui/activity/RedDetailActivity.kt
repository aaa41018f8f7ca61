/*
 * Shows one 红单 by the id passed in red_detail_id. It shows the expert's avatar, name, tag labels
 * and record, the tip itself and the expert's other tips, using three adapters filled from one
 * RedDetailEntity. Receive and cancel go to RedDetailPresenter. Each success shows a toast and
 * reloads the detail, so the layout always follows the server's receive flag rather than a local
 * guess.
 */
package com.welrozo.tv.player.app.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.RedDetailEntity
import com.welrozo.tv.player.app.ui.adapter.RedDetailAdapter
import com.welrozo.tv.player.app.ui.adapter.RedDetailListAdapter
import com.welrozo.tv.player.app.ui.adapter.RedLabelAdapter
import com.welrozo.tv.player.app.ui.presenter.RedDetailPresenter
import com.welrozo.tv.player.app.ui.view.RedDetailView
import com.welrozo.tv.player.app.utils.ImageLoader
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.utils.ToastUtils

/**
 * 红单详情 (extra red_detail_id): the tip, its expert's tags and record, and the expert's other
 * tips. Its content shows once received; receive and cancel go to the server, which decides.
 */
class RedDetailActivity : RefreshActivity<RedDetailPresenter>(), RedDetailView {

    /**
     * Read from the intent in initViews; it is 0 when the extra is missing, and 0 is still sent to
     * the presenter.
     */
    private var redId = 0
    /**
     * Three separate adapters: tags, record, and the expert's other tips, each bound to its own
     * RecyclerView in initViews.
     */
    private val labelAdapter = RedLabelAdapter()
    private val recordAdapter = RedDetailAdapter()
    private val listAdapter = RedDetailListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_red_detail

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "红单详情"
        // The id must be read before loadData runs, since loadRedDetail uses it.
        redId = intent.getIntExtra("red_detail_id", 0)
        findViewById<RecyclerView>(R.id.recycler_label).adapter = labelAdapter
        findViewById<RecyclerView>(R.id.recycler_record).adapter = recordAdapter
        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
        // receiveRed and cancelRed take the id as a string, while loadRedDetail takes it as an
        // int.
        findViewById<View>(R.id.tv_receive).setOnClickListener { presenter?.receiveRed(redId.toString()) }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { presenter?.cancelRed(redId.toString()) }
    }

    override fun loadData() {
        presenter?.loadRedDetail(redId)
    }

    override fun showRedDetail(detail: RedDetailEntity?) {
        // A null result leaves whatever is already on screen untouched.
        detail ?: return
        ImageLoader.loadAvatar(this, detail.anchorIcon, findViewById<ImageView>(R.id.iv_head))
        findViewById<TextView>(R.id.tv_name).text = detail.anchorName
        // setNewData replaces each list wholesale, so a reload never duplicates tags, records or
        // tips.
        labelAdapter.setNewData(detail.tagName)
        recordAdapter.setNewData(detail.record)
        findViewById<TextView>(R.id.tv_title).text = detail.title
        findViewById<TextView>(R.id.tv_match).text = detail.matchDesc
        findViewById<TextView>(R.id.tv_time).text = detail.releaseTime
        findViewById<TextView>(R.id.tv_content).text = detail.content
        // The receive flag drives three views. Once received, the content and the cancel button
        // show and receive is hidden. Before that, only the receive button shows.
        findViewById<View>(R.id.tv_content).visibility = if (detail.receive) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_receive).visibility = if (detail.receive) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_cancel).visibility = if (detail.receive) View.VISIBLE else View.GONE
        listAdapter.setNewData(detail.list)
    }

    /**
     * Reloading instead of flipping views locally keeps the buttons and content in step with what
     * the server now says.
     */
    override fun onReceiveSuccess() {
        ToastUtils.show("领取成功")
        loadData()
    }

    /**
     * The reload is what hides the content again once the server reports the tip as no longer
     * received.
     */
    override fun onCancelSuccess() {
        ToastUtils.show("已取消")
        loadData()
    }
}
