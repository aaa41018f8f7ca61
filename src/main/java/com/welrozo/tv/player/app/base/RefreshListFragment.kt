/*
 * Drives paged list loading for a fragment, where pull-to-refresh and the adapter's load-more
 * callback reset or advance pageNumber and then call loadData. Subclasses pass each returned page
 * back through setLoadMore, setLoadMorePage or setLoadData. These replace the adapter data on the
 * first page or append otherwise, then decide whether another page may be requested. emptyType
 * persists between calls and picks the empty-view text and image when a first page comes back
 * empty. initRefreshLayout and initRecyclerView look views up by id, so they must run once the
 * fragment's view exists.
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
import com.dorrivex.baselibrary.base.BaseVP2LazyFragment
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.EmptyUtil
import com.dorrivex.baselibrary.utils.ScreenUtil

abstract class RefreshListFragment<P : IBasePresenter> :
    BaseVP2LazyFragment<P>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * A page holding at least this many items is taken in setLoadMoreByCount as a sign that more
     * pages may follow.
     */
    val pageSize = 10
    private val firstPage = 1
    /**
     * Incremented by onLoadMoreRequested and reset by reloadData and onRefresh; setLoadMore
     * compares it with firstPage to choose between replacing and appending.
     */
    var pageNumber = 1
        private set
    /**
     * Holds the last type passed in, so setLoadData and setLoadMoreData reuse it when no type is
     * given.
     */
    private var emptyType = 0

    protected var refreshLayout: SmartRefreshLayout? = null
        private set
    protected var recyclerView: RecyclerView? = null
        private set

    override fun onResume() {
        super.onResume()
        bindBackButton()
    }

    protected fun initRefreshLayout() {
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        refreshLayout?.run {
            isEnabled = true
            // Load-more stays off here because paging is driven by the adapter's own load-more
            // listener.
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setEnableAutoLoadMore(true)
            setEnableHeaderTranslationContent(true)
            // The qualified this is needed because inside run, this refers to the refresh layout.
            setOnRefreshListener { this@RefreshListFragment.onRefresh() }
        }
    }

    protected fun initRecyclerView() {
        recyclerView =
            this.requireView().findViewById<View>(R.id.recyclerView) as? RecyclerView
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * A new empty view is inflated on every call; when animEmpty is false nothing is set and the
     * adapter keeps whatever empty view it already had.
     */
    protected fun showEmptyView(adapter: BaseQuickAdapter<*, *>?, animEmpty: Boolean) {
        if (animEmpty) {
            val listEmpty =
                View.inflate(activity, R.layout.empty_layout, null) as LinearLayout
            val tvImg = listEmpty.findViewById<ImageView>(R.id.loadingview_img)
            val tvTitle = listEmpty.findViewById<TextView>(R.id.tv_title)
            val tvMessage = listEmpty.findViewById<TextView>(R.id.tv_message)
            var gifImg = R.drawable.load_loading // 空布局的图片
            var titles = "主播正在赶来的路上..."
            var message = "暂无数据"
            // For example, type 7 puts the same text in title and message with empty_img, while
            // type 9 keeps the default title and copies it into message. Types without a branch,
            // including the initial 0, keep the default image and message and replace only the
            // title.
            when (emptyType) {
                2 -> {
                    titles = "暂无下载视频"
                    message = "快去下载吧"
                }
                1 -> {
                    titles = "暂无历史视频"
                    message = "快去观看吧"
                }
                3 -> {
                    titles = "暂无数据"
                    message = "快去收藏吧"
                }
                7 -> {
                    titles = "你还没有关注的主播"
                    message = titles
                    gifImg = R.drawable.empty_img
                }
                8 -> {
                    titles = "你还没有预约的比赛"
                    message = titles
                    gifImg = R.drawable.empty_img
                }
                9 -> {
                    message = titles
                    gifImg = R.drawable.empty_img
                }
                10 -> {
                    titles = "暂无数据"
                    gifImg = R.drawable.empty_img
                }
                else -> titles = "暂无数据"
            }
            fitEmptyLayoutWidth(listEmpty)
            tvImg.setImageResource(gifImg)
            tvTitle.text = titles
            tvMessage.text = message
            adapter?.setEmptyView(listEmpty)
        }
    }

    /**
     * Width becomes screen width minus the list's start and end padding, e.g. 1080 − 16 − 16 =
     * 1048 px.
     */
    private fun fitEmptyLayoutWidth(listEmpty: LinearLayout) {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        listEmpty.layoutParams = layoutParams
        // This reads back the params object just assigned, so the width change below applies to
        // the view's own params.
        val frameParams = listEmpty.layoutParams as LinearLayout.LayoutParams
        val leftPadding = recyclerView?.paddingStart ?: 0
        val rightPadding = recyclerView?.paddingEnd ?: 0
        frameParams.width = ScreenUtil.getScreenWidth(activity as AppCompatActivity) - leftPadding - rightPadding
        listEmpty.requestLayout()
    }

    override fun reloadData() {
        // The page resets before the base reload so the next result replaces the list instead of
        // appending.
        pageNumber = firstPage
        super.reloadData()
    }

    /**
     * Handles a single unpaged result and sets up no load-more; the cast is needed because the
     * adapter's item type is star-projected.
     */
    @Suppress("UNCHECKED_CAST")
    fun setLoadDataWithType(
        adapter: BaseQuickAdapter<*, *>,
        list: List<Any?>?,
        type: Int,
        animEmpty: Boolean = true
    ) {
        emptyType = type
        // Keeps header and footer visible together with the empty view.
        adapter.setHeaderFooterEmpty(true, true)
        finishRefresh()
        (adapter as BaseQuickAdapter<Any?, *>).setNewData(list)
        if (EmptyUtil.isEmpty(list)) showEmptyView(adapter, animEmpty)
    }

    fun setLoadData(adapter: BaseQuickAdapter<*, *>, list: List<Any?>?, animEmpty: Boolean = true) {
        setLoadDataWithType(adapter, list, emptyType, animEmpty)
    }

    @Suppress("UNCHECKED_CAST")
    fun setLoadMore(
        view: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>,
        list: List<Any?>?,
        type: Int = emptyType,
        animEmpty: Boolean = true,
        isHttp: Boolean = false
    ) {
        emptyType = type
        adapter.setHeaderFooterEmpty(true, true)
        finishRefresh()
        // On page 1 an empty list shows the empty view; on a later page a null list appends
        // nothing, but the load-more check below still runs and ends paging.
        if (pageNumber == firstPage) {
            (adapter as BaseQuickAdapter<Any?, *>).setNewData(list)
            if (EmptyUtil.isEmpty(list)) showEmptyView(adapter, animEmpty)
        } else list?.let {
            (adapter as BaseQuickAdapter<Any?, *>).addData(it)
        }

        // isHttp chooses the rule: any non-empty page allows more, otherwise a full page is
        // required.
        if (isHttp) setLoadMoreByNonEmpty(view, adapter, list)
        else setLoadMoreByCount(view, adapter, list)
    }

    fun setLoadMoreData(adapter: BaseQuickAdapter<*, *>, list: List<Any?>?) {
        setLoadMorePage(adapter, list, emptyType)
    }

    fun setLoadMorePage(
        adapter: BaseQuickAdapter<*, *>,
        list: List<Any?>?,
        type: Int,
        animEmpty: Boolean = true
    ) {
        // Always uses the count rule, and does nothing while recyclerView is still null.
        recyclerView?.let { setLoadMore(it, adapter, list, type, animEmpty, false) }
    }

    /**
     * With pageSize 10, a 10-item page re-arms load-more so another request can fire, while a
     * 7-item or null page calls loadMoreEnd.
     */
    fun setLoadMoreByCount(view: RecyclerView?, adapter: BaseQuickAdapter<*, *>, list: List<Any?>?) {
        if (list != null && list.size >= pageSize) {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener(this, view)
            adapter.loadMoreComplete()
        } else adapter.loadMoreEnd()
    }

    fun setLoadMoreByNonEmpty(
        view: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>,
        list: List<Any?>?
    ) {
        if (list == null || list.isEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener(this, view)
            adapter.loadMoreComplete()
        }
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before loadData, so the subclass's loadData must read pageNumber to
        // fetch the next page.
        pageNumber++
        loadData()
    }

    open fun onRefresh() {
        // 1 equals firstPage, so the next result replaces the list.
        pageNumber = 1
        loadData()
    }

    fun finishRefresh() {
        // Zero delay stops the header animation immediately.
        refreshLayout?.finishRefresh(0)
    }

    override fun onRequestFinish() {
        super.onRequestFinish()
        // The indicator also stops whenever the base class signals the end of a request, even if
        // no data method is called.
        finishRefresh()
    }

    private fun bindBackButton() {
        // Runs on every resume and does nothing if the layout has no view with this id.
        view?.findViewById<ImageView>(R.id.view_back_back)?.setOnClickListener { requireActivity().finish() }
    }
}
