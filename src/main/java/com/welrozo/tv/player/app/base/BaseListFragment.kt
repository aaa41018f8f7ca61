/*
 * Base fragment for paged lists backed by a BaseQuickAdapter and an optional SmartRefreshLayout.
 * It keeps a 1-based page counter: pull-to-refresh and reloadData reset it to 1, and each adapter
 * load-more request increments it before calling loadData. Subclasses call initRecyclerView and
 * initRefreshLayout once the view exists, then hand each response to setLoadMore or setLoadData.
 * Those replace the list on page 1 and append on later pages. They also stop the refresh
 * animation, show an empty view chosen by the stored emptyType, and decide from the result size
 * whether another page may be requested.
 */
package com.welrozo.tv.player.app.base

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrivex.baselibrary.base.BaseLazyFragment
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.EmptyUtil
import com.dorrivex.baselibrary.utils.ScreenUtil

/**
 * 可加载更多的Fragment
 */
abstract class BaseListFragment<P : IBasePresenter> : BaseLazyFragment<P>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Selects the empty-view image and texts in showEmptyView. It is overwritten by every
     * setNewDataWithPage or setLoadMore call, so setLoadData and setLoadDataDefault reuse the last
     * type that was set.
     */
    private var emptyType = 0

    protected var refreshLayout: SmartRefreshLayout? = null
        private set
    protected var recyclerView: RecyclerView? = null
        private set
    /**
     * Page-size threshold: a result shorter than this, e.g. 7 items when 10 are expected, ends
     * load-more in updateLoadMoreState.
     */
    val pageCount: Int = 10
    //跟初始页码
    private val initialPage: Int = 1
    /**
     * Current page to request. setLoadMore reads it to choose between replacing (page 1) and
     * appending, and only refresh, reload and load-more change it.
     */
    protected var page = initialPage
        private set

    override fun reloadData() {
        page = initialPage
        super.reloadData()
    }

    protected fun initRecyclerView() {
        // requireView throws if this is called before the fragment view exists, and the cast fails
        // if the layout has no RecyclerView with this id.
        recyclerView = requireView().findViewById<View>(R.id.recyclerView) as RecyclerView
        // Turning off change animations makes notifyItemChanged redraw rows in place without the
        // cross-fade; the !! throws if the RecyclerView has no SimpleItemAnimator.
        val animator = recyclerView!!.itemAnimator as SimpleItemAnimator?
        animator!!.supportsChangeAnimations = false
    }

    protected fun initRefreshLayout() {
        // The refresh layout is optional: if the view or the id is missing, nothing is configured
        // and finishRefresh does nothing.
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        if (refreshLayout != null) {
            refreshLayout!!.isEnabled = true
            // Load-more is driven by the adapter's RequestLoadMoreListener, so the refresh
            // layout's own footer loading is turned off and it only handles pull-to-refresh.
            refreshLayout!!.setEnableLoadMore(false)
            refreshLayout!!.setEnableRefresh(true)
            refreshLayout!!.setEnableAutoLoadMore(true)
            refreshLayout!!.setEnableHeaderTranslationContent(true)
            refreshLayout!!.setOnRefreshListener {
                onRefresh()
            }
        }
    }

    private fun fitEmptyLayoutWidth(ms: LinearLayout) {
        ms.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val frameParams: LinearLayout.LayoutParams = ms.layoutParams as LinearLayout.LayoutParams
        val leftPadding = recyclerView?.paddingStart ?: 0
        val rightPadding = recyclerView?.paddingEnd ?: 0
        // Screen width minus the RecyclerView's horizontal padding, e.g. a 1080 px screen with 24
        // px start and end padding gives 1032 px; the height stays MATCH_PARENT.
        frameParams.width = ScreenUtil.getScreenWidth(activity as AppCompatActivity) - leftPadding - rightPadding

        ms.requestLayout()
    }

    /**
     * Each call inflates a fresh layout_empty_view, fills its image and two texts according to
     * emptyType, and installs it on the adapter. When enableEmptyView is false, the adapter's
     * current empty view is left as it is.
     */
    protected fun showEmptyView(adapter: BaseQuickAdapter<*, *>?, enableEmptyView: Boolean) {
        if (enableEmptyView) {
            val ll = View.inflate(activity, R.layout.layout_empty_view, null) as LinearLayout
            val ivImg = ll.findViewById<ImageView>(R.id.emptyImg)
            val tvText = ll.findViewById<TextView>(R.id.emptyText1)
            val tvAction = ll.findViewById<TextView>(R.id.emptyText2)
            // Defaults used unless a branch overrides them: types 7 to 10 switch to the anchor
            // image, all others keep the normal image.
            var imgResId = R.mipmap.ic_empty_normal
            var text = "主播正在赶来的路上..."
            var action = "暂无数据"
            //根据空视图类型设置图片和文字
            when (emptyType) {
                1 -> {
                    text = "暂无历史视频"
                    action = "快去观看吧"
                }

                2 -> {
                    text = "暂无下载视频"
                    action = "快去下载吧"
                }

                3 -> {
                    text = action
                    action = "快去收藏吧"
                }

                7 -> {
                    text = "你还没有关注的主播"
                    action = "你还没有关注的主播"
                    imgResId = R.mipmap.ic_empty_anchor
                }

                8 -> {
                    text = "你还没有预约的比赛"
                    action = "你还没有预约的比赛"
                    imgResId = R.mipmap.ic_empty_anchor
                }

                9 -> {
                    text = "主播正在赶来的路上..."
                    action = "主播正在赶来的路上..."
                    imgResId = R.mipmap.ic_empty_anchor
                }

                10 -> {
                    text = "暂无数据"
                    imgResId = R.mipmap.ic_empty_anchor
                }

                else -> {
                    text = "暂无数据"
                }
            }
            ivImg.setImageResource(imgResId)
            tvText.text = text
            tvAction.text = action
            fitEmptyLayoutWidth(ll)
            adapter?.setEmptyView(ll)
        }

    }

    /**
     * Stops the pull-to-refresh animation with no delay; does nothing when no refresh layout was
     * found.
     */
    fun finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout!!.finishRefresh(0)
        }
    }

    /**
     * Closes the refresh header whenever the base class reports a finished request, in addition to
     * the base handling.
     */
    override fun onRequestFinish() {
        super.onRequestFinish()
        finishRefresh()
    }

    /**
     * The adapter calls this when the list reaches its end. The page is incremented before
     * loadData, so page 1 becomes 2 and the next request fetches the following page.
     */
    override fun onLoadMoreRequested() {
        page++
        loadData()
    }

    /**
     * Open so subclasses can extend refresh. Resetting the page first makes the next setLoadMore
     * replace rather than append.
     */
    open fun onRefresh() {
        page = initialPage
        loadData()
    }

    /**
     * Replaces the adapter contents whatever the page is and leaves load-more state untouched;
     * suited to lists that are not paged.
     */
    fun setNewDataWithPage(
        adapter: BaseQuickAdapter<*, *>,
        data: List<*>?,
        emptyType: Int,
        enableEmptyView: Boolean
    ) {
        this.emptyType = emptyType
        //防止在Header和Empty View上显示加载更多视图
        adapter.setHeaderFooterEmpty(true, true)
        finishRefresh()
        (adapter as BaseQuickAdapter<Any?, *>).setNewData(data)
        if (EmptyUtil.isEmpty(data)) {
            showEmptyView(adapter, enableEmptyView)
        }
    }

    /**
     * Same as setNewDataWithPage, keeping the last stored empty type.
     */
    fun setLoadData(adapter: BaseQuickAdapter<*, *>, data: List<*>?, enableEmptyView: Boolean = true) {
        setNewDataWithPage(adapter, data, this.emptyType, enableEmptyView)
    }

    /**
     * Central paged-result handler: page 1 replaces the data and may show the empty view, later
     * pages append non-null data, and updateLoadMoreState then decides whether another page can
     * load.
     */
    fun setLoadMore(
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>,
        data: List<*>?,
        emptyType: Int = this.emptyType,
        enableEmptyView: Boolean = true
    ) {
        this.emptyType = emptyType
        adapter.setHeaderFooterEmpty(true, true)
        finishRefresh()
        // After a refresh the page is 1, so a 10-item result replaces the list. After one
        // load-more the page is 2, and the same result is appended instead.
        if (page == initialPage) {
            (adapter as BaseQuickAdapter<Any?, *>).setNewData(data)
            if (EmptyUtil.isEmpty(data)) {
                showEmptyView(adapter, enableEmptyView)
            }
        } else {
            // A null result on a later page appends nothing, but still ends load-more below.
            data?.let {
                (adapter as BaseQuickAdapter<Any?, *>).addData(it)
            }
        }
        updateLoadMoreState(recyclerView, adapter, data)
    }

    /**
     * Delegates to the four-argument overload, which uses the stored recyclerView and does nothing
     * if initRecyclerView has not run.
     */
    fun setLoadDataDefault(adapter: BaseQuickAdapter<*, *>, data: List<*>?) {
        setLoadMore(adapter, data, this.emptyType, true)
    }

    /**
     * Skipped entirely, including the load-more state update, when the RecyclerView was never
     * initialized.
     */
    fun setLoadMore(adapter: BaseQuickAdapter<*, *>, data: List<*>?, emptyType: Int, enableEmptyView: Boolean) {
        recyclerView?.let {
            setLoadMore(it, adapter, data, emptyType, enableEmptyView)
        }
    }

    fun updateLoadMoreState(recyclerView: RecyclerView?,
                            adapter: BaseQuickAdapter<*, *>, data: List<*>?) {
        // A null page or one shorter than pageCount calls loadMoreEnd. A full page, e.g. exactly
        // 10 items, re-arms loading, so the end is only detected when a later page comes back
        // short or empty.
        if (data == null || data.size < pageCount) {
            adapter.loadMoreEnd()
        } else {
            adapter.setEnableLoadMore(true)
            // The listener is registered here rather than at setup, so load-more only becomes
            // active after a first full page arrives.
            adapter.setOnLoadMoreListener(this, recyclerView)
            adapter.loadMoreComplete()
        }
    }

    /**
     * Uses the stored emptyType and the stored recyclerView; does nothing if the RecyclerView was
     * never initialized.
     */
    fun setLoadMoreDefault(
        adapter: BaseQuickAdapter<*, *>, data: List<*>?, enableEmptyView: Boolean) {
        recyclerView?.let {
            setLoadMore(it, adapter, data, emptyType, enableEmptyView)
        }
    }
}
