/*
 * Base toolbar activity for paged lists that mirrors the fragment list helper. It calls the
 * abstract loadData once in onCreate and tracks a 1-based page that refresh resets and adapter
 * load-more increments. Each response goes through setLoadMore or setLoadData, which replace or
 * append adapter data and pick an empty view. The empty-view type and whether it is shown are
 * activity state, set through setEnableEmptyView or the type arguments. It can also build a
 * StatusLayoutManager, whose error layout is shown on error callbacks once it exists. When an API
 * message reports an expired token, it clears the session and opens the login screen.
 */
package com.welrozo.tv.player.app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.ui.activity.LoginActivity
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.SessionManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.ApiException
import com.dorrivex.baselibrary.utils.DisplayUtil
import com.dorrivex.baselibrary.utils.EmptyUtil
import com.dorrivex.baselibrary.utils.ScreenUtil
import com.dorrivex.baselibrary.widget.ColorDividerDecoration
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

/**
 * 可加载更多的Activity
 */
abstract class RefreshActivity<P : IBasePresenter?> : ToolbarActivity<P>(), BaseQuickAdapter.RequestLoadMoreListener {

    protected var refreshLayout: SmartRefreshLayout? = null
        private set
    protected var recyclerView: RecyclerView? = null
        private set
    /**
     * Page-size threshold used by setLoadMore, changeable through setPageCount; if set to 20, a
     * 15-item page ends loading.
     */
    var PAGE_COUNT: Int = 10
    //跟初始页码
    protected val initialPage: Int = 1
    /**
     * Unlike the fragment's counter, this page is writable by subclasses.
     */
    protected var page = initialPage

    /**
     * -1 matches no branch in showEmptyView, so the generic empty view is shown until a type is
     * set.
     */
    private var emptyType = -1

    /**
     * When false, showEmptyView does nothing and the adapter keeps whatever empty view it already
     * had.
     */
    private var emptyViewEnabled = true

    protected fun initRecyclerView() {
        // The cast throws if the layout has no RecyclerView with this id; unlike the fragment, the
        // item animator is left unchanged.
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
    }

    /**
     * context is the RecyclerView that receives the divider, and a null one is ignored. size is in
     * dp and is converted to pixels; padding is passed to ColorDividerDecoration as is.
     */
    protected fun addItemDecoration(
        context: RecyclerView?,
        @ColorRes colorRes: Int,
        size: Int,
        padding: Int = 1
    ) {
        context?.addItemDecoration(
            ColorDividerDecoration(
                padding,
                ContextCompat.getColor(getActivity(), colorRes),
                DisplayUtil.dp2px(getActivity(), size)
            )
        )
    }

    protected fun initRefreshLayout() {
        // Optional: when the layout has no refreshLayout id, nothing is configured and the refresh
        // helpers do nothing.
        refreshLayout = findViewById(R.id.refreshLayout)
        if (refreshLayout != null) {
            refreshLayout!!.isEnabled = true
            // Load-more comes from the adapter listener, so the refresh layout only handles
            // pulling down.
            refreshLayout!!.setEnableLoadMore(false)
            refreshLayout!!.setEnableRefresh(true)
            refreshLayout!!.setEnableAutoLoadMore(true)
            refreshLayout!!.setEnableHeaderTranslationContent(true)
            refreshLayout!!.setOnRefreshListener {
                onRefresh()
            }
        }
    }

    /**
     * Starts the refresh animation with no delay; nothing happens without a refresh layout.
     */
    fun autoRefresh() {
        refreshLayout?.autoRefresh(0)
    }

    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first request goes out with page at initialPage, right after the base class finishes
        // its own creation.
        loadData()
    }

    private fun fitEmptyLayoutWidth(ms: LinearLayout) {
        ms.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val frameParams: LinearLayout.LayoutParams = ms.layoutParams as LinearLayout.LayoutParams
        val leftPadding = recyclerView?.paddingStart ?: 0
        val rightPadding = recyclerView?.paddingEnd ?: 0
        // Example: a 1080 px screen with 16 px start and end padding on the RecyclerView gives an
        // empty view 1048 px wide.
        frameParams.width = ScreenUtil.getScreenWidth(getActivity()) - leftPadding - rightPadding

        ms.requestLayout()
    }

    /**
     * Reads the emptyViewEnabled field rather than a parameter. Each call inflates a fresh view:
     * types 1 to 5 use the normal image, 7 to 10 use the anchor image, and anything else,
     * including -1 and 6, falls to the generic case.
     */
    protected fun showEmptyView(adapter: BaseQuickAdapter<*, *>?) {
        if (emptyViewEnabled) {
            val ms = View.inflate(getActivity(), R.layout.layout_empty_view, null) as LinearLayout
            val ivImg = ms.findViewById<ImageView>(R.id.emptyImg)
            val tvText = ms.findViewById<TextView>(R.id.emptyText1)
            val tvAction = ms.findViewById<TextView>(R.id.emptyText2)
            //根据空视图类型设置图片和文字
            when (emptyType) {
                1 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_normal)
                    tvText.text = "暂无历史视频"
                    tvAction.text = "快去观看吧"
                }

                2 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_normal)
                    tvText.text = "暂无下载视频"
                    tvAction.text = "快去下载吧"
                }

                3 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_normal)
                    tvText.text = "暂无收藏视频"
                    tvAction.text = "快去收藏吧"
                }

                4 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_normal)
                    tvText.text = "暂无提现记录"
                    tvAction.text = "快去分享吧"
                }

                5 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_normal)
                    tvText.text = "暂无付费视频"
                    tvAction.text = "快去观看吧"
                }

                7 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_anchor)
                    tvText.text = "你还没有关注的主播"
                    tvAction.text = "你还没有关注的主播"
                }

                8 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_anchor)
                    tvText.text = "你还没有预约的比赛"
                    tvAction.text = "你还没有预约的比赛"
                }

                9 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_anchor)
                    tvText.text = "主播正在赶来的路上..."
                    tvAction.text = "主播正在赶来的路上..."
                }

                10 -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_anchor)
                    tvText.text = "暂无数据"
                    tvAction.text = "暂无数据"
                }

                else -> {
                    ivImg.setImageResource(R.mipmap.ic_empty_normal)
                    tvText.text = "暂无数据"
                    tvAction.text = "暂无数据"
                }
            }
            fitEmptyLayoutWidth(ms)
            adapter?.setEmptyView(ms)
        }

    }

    /**
     * Stops the pull-to-refresh animation at once; does nothing without a refresh layout.
     */
    fun finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout!!.finishRefresh(0)
        }
    }

    /**
     * Lets subclasses turn pull-to-refresh off after initRefreshLayout has enabled it.
     */
    fun setEnableRefresh(enabled: Boolean) {
        refreshLayout?.setEnableRefresh(enabled)
    }

    /**
     * Until this runs, the status-layout calls in showCustomException and showErrorLayout are
     * skipped by their isInitialized checks. A click on the retryButton registered as the empty
     * click view schedules a reload and shows the loading layout.
     */
    fun initStatusLayout(view: View) {
        val builder = StatusLayoutManager.Builder(view)
        val errorView: View = View.inflate(this, R.layout.layout_error_view, null)
        val retryImg  = errorView.findViewById<View>(R.id.retryImg) as ImageView
        ImageLoader.loadImage(
            errorView,
            R.mipmap.ic_empty_error,
            retryImg
        )

            builder.setLoadingLayout(errorView)
            .setEmptyLayout(R.layout.layout_loading_view)
            .setErrorLayout(R.layout.layout_empty_view_status)
            .setEmptyClickViewID(R.id.retryButton)
            .setErrorClickViewID(R.id.emptyView)
            .setDefaultLayoutsBackgroundColor(getColor(R.color.colorDefaultBg))
            .setOnStatusChildClickListener(object  : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    // loadData runs 1000 ms later on the clicked view, while the loading layout
                    // appears immediately. The page is not reset, so the retry asks for the
                    // current page.
                    view?.postDelayed( { loadData() },1000)
                    statusLayoutManager.showLoadingLayout()
                }

                override fun onErrorChildClick(view: View?) {

                }

            })
        statusLayoutManager = builder.build()
    }


    /**
     * Closes the refresh header whenever the base class reports a finished request.
     */
    override fun onRequestFinish() {
        super.onRequestFinish()
        finishRefresh()
    }

    /**
     * lateinit: reading it before initStatusLayout throws, hence the isInitialized checks in the
     * handlers below.
     */
    protected lateinit var statusLayoutManager: StatusLayoutManager

    override fun onApiException(e: ApiException) {
        super.onApiException(e)

        //异常统一处理
        if (e.message == "Token 失效请重新登录") {

            // Runs only when the message matches this exact text; other ApiExceptions get just the
            // base handling. This activity is not finished here, it only starts LoginActivity with
            // the force_exit extra set.
            SessionManager.removeUser()
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("force_exit", true)
            startActivity(intent)
        }
    }

    override fun showCustomException(t: Throwable) {
        super.showCustomException(t)
        // Only this exact network message switches to the error layout, and only once the status
        // layout is built.
        if (t.message == "请检查网络" && this::statusLayoutManager.isInitialized) {
            statusLayoutManager.showErrorLayout()
        }
    }

    override fun showErrorLayout() {
        super.showErrorLayout()
        if (this::statusLayoutManager.isInitialized) {
            statusLayoutManager.showErrorLayout()
        }
    }

    /**
     * Called by the adapter at the list end; incrementing first makes loadData request the next
     * page, e.g. 1 becomes 2.
     */
    override fun onLoadMoreRequested() {
        page++
        loadData()
    }

    /**
     * Not open here, unlike the fragment's version; resetting the page makes the next setLoadMore
     * replace the data.
     */
    fun onRefresh() {
        page = initialPage
        loadData()


    }

    fun setPageCount(pageCount: Int) {
        PAGE_COUNT = pageCount
    }

    /**
     * Only toggles whether an empty view is installed; the stored emptyType is kept.
     */
    fun setEnableEmptyView(k: Boolean) {
        emptyViewEnabled = k
    }

    fun setEnableEmptyView(k: Boolean, type: Int) {
        emptyViewEnabled = k
        emptyType = type
    }

    /**
     * JvmOverloads gives Java callers a two-argument form that reuses the stored empty type.
     */
    @JvmOverloads
    fun setLoadData(adapter: BaseQuickAdapter<*, *>, data: List<*>?, type: Int = emptyType) {
        // Stored so that later calls made without a type reuse it.
        emptyType = type
        //防止在Header和Empty View上显示加载更多视图
        adapter.setHeaderFooterEmpty(true, true)
        finishRefresh()
        (adapter as BaseQuickAdapter<Any?, *>).setNewData(data)
        if (EmptyUtil.isEmpty(data)) {
            showEmptyView(adapter)
        }
    }



    /**
     * 加载完成,自动判断是否还有更多数据
     *
     * @param data Data
     */
    @JvmOverloads
    fun setLoadMore(adapter: BaseQuickAdapter<*, *>, data: List<*>?, type: Int = emptyType) {
        // Does nothing, including no load-more state update, if initRecyclerView has not run.
        recyclerView?.let { setLoadMore(it, adapter, data, type) }
    }


    fun setLoadMore(
        recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>, data: List<*>?,
        type: Int
    ) {
        emptyType = type
        //防止在Header和Empty View上显示加载更多视图
        adapter.setHeaderFooterEmpty(true, true)
        finishRefresh()
        // Page 1 replaces the list. On later pages only non-empty data is appended, so a null or
        // empty page changes nothing but still ends load-more below.
        if (page == initialPage) {
            (adapter as BaseQuickAdapter<Any?, *>).setNewData(data)
            if (EmptyUtil.isEmpty(data)) {
                showEmptyView(adapter)
            }
        } else if (!data.isNullOrEmpty()) {
            (adapter as BaseQuickAdapter<Any?, *>).addData(data)

        }


        // With PAGE_COUNT 10, a 9-item page calls loadMoreEnd. A 10-item page re-arms the
        // listener, so the adapter asks for page + 1 when the list is scrolled to its end.
        if (data == null || data.size < PAGE_COUNT) {
            adapter.loadMoreEnd()
        } else {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener(this, recyclerView)
            adapter.loadMoreComplete()
        }

    }
}
