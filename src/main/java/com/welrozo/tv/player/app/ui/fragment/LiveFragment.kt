/*
 * Runs the recommended home tab: a banner fed from a cached list, a horizontal strip of top
 * matches and a two-column grid of live rooms. loadData asks the presenter for a grid page and, on
 * page 1, also for the top matches. showLiveList and showTopMatches fill the two adapters, and
 * each switches the status layout to success. The fragment also listens on the default EventBus
 * for SubscribeEvent. A logged-in user's request goes to presenter.subscribeMatch, whose answer
 * arrives in onSubscribeResult to update the strip. Taps open LiveActivity for a room or
 * NewMatchDetailActivity for a match.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.SubscribeEvent
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.bean.MatchContentBean.MatchListsBean.MatchInfosBean
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.activity.NewMatchDetailActivity
import com.welrozo.tv.player.app.ui.adapter.BannerAdapter
import com.welrozo.tv.player.app.ui.adapter.LiveItemAdapter
import com.welrozo.tv.player.app.ui.adapter.LiveTopAdapter
import com.welrozo.tv.player.app.ui.presenter.LivePresenter
import com.welrozo.tv.player.app.ui.view.LiveView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveFragment :
    ToolbarFragment<LivePresenter>(),
    LiveView {


    /**
     * Adapter for the top-match strip. It is null until setupRecyclers runs and is read again in
     * onSubscribeResult.
     */
    private var topAdapter: LiveTopAdapter? = null
    private var liveAdapter: LiveItemAdapter? = null

    companion object Factory {
        fun create(
            id: String,
            title: String
        ): LiveFragment {
            val LiveFragment = LiveFragment()
            val arguments = Bundle()
            arguments.putString(CategoryBean.ID, id)
            arguments.putString(CategoryBean.TITLE, title)
            LiveFragment.arguments = arguments
            return LiveFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_live

    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        // Registered before the views are built. Because the subscriber is sticky, a
        // SubscribeEvent already posted as sticky is delivered at registration.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        initView()
        // The status layout wraps the grid itself, and the !! throws if initRecyclerView left it
        // null.
        initStatusLayout(recyclerView!!)
        statusLayoutManager.showLoadingLayout()
    }

    override fun onDestroy() {
        // Unregistered in both onDestroyView and onDestroy, so events stop arriving once the view
        // is torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEventSubscribe(event: SubscribeEvent) {
        // Events of any other type are ignored. The event's id and subscribe flag are passed to
        // the presenter unchanged.
        if (event.type == "SUBSCRIBE_TOP") {
            if (SpUtils.get("user_login", false) == true) {
                presenter?.subscribeMatch(event.id, event.subscribe)

            } else {
                DialogUtils.showAgreementDialog(activity as AppCompatActivity)
            }
        }
    }

    private fun initView() {
        initBanner()
        setupRecyclers()
        val categoryId = arguments?.getString(CategoryBean.ID)
    }

    private fun initBanner() {
        // Unchecked cast of the cached object; when nothing is stored, create receives null.
        val bannerList = SpUtils.getObject("banner_list") as ArrayList<BannerBean>?
        requireView().findViewById<com.zhpan.bannerview.BannerViewPager<BannerBean>>(R.id.banner_view).apply {
            // 8 is the numeric value of View.GONE.
            setIndicatorVisibility(8)
            // Ties the banner to this fragment's lifecycle rather than to its view's lifecycle.
            setLifecycleRegistry(this@LiveFragment.lifecycle)
            setIndicatorSlideMode(2)
            setPageMargin(8)
            setRevealWidth(30, 30)
            setOnPageClickListener { view, data -> onBannerPageClick(view, data) }
            setAdapter(BannerAdapter())
            create(bannerList)
        }
    }

    private fun onBannerPageClick(view: View, i: Int) {

    }

    private fun setupRecyclers() {
        liveAdapter = LiveItemAdapter()
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        // Skipped when no activity is attached.
        activity?.let { RecyclerHelper.addGridItemDecoration(it, recyclerView!!, R.dimen.space_list, 8) }
        recyclerView?.adapter = liveAdapter
        liveAdapter?.setOnItemClickListener { ad, v, position -> openLiveRoom(ad, v, position) }
        topAdapter = LiveTopAdapter(R.layout.item_top_match, this)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView_top)
        // Horizontal and not reversed, so items run from the start edge in adapter order.
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        RecyclerHelper.initRecyclerView(mRecyclerView, linearLayoutManager)
        mRecyclerView.layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView_top).adapter = topAdapter
        RecyclerHelper.addLinearItemDecoration(
            requireActivity(),
            requireView().findViewById(R.id.mRecyclerView_top),
            R.dimen.space_list,
            6,
            LinearLayoutManager.HORIZONTAL
        )
        topAdapter?.setOnItemClickListener { ad, v, position -> openMatchDetail(ad, v, position) }
    }

    private fun openMatchDetail(ad: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // A nullable cast: if the item is null, both extras are put as null and the detail screen
        // still opens.
        val matchBean = ad.getItem(position) as MatchInfosBean?
        val intent = Intent(activity, NewMatchDetailActivity::class.java)

        intent.putExtra("match_bean_id", matchBean?.id)
        intent.putExtra("sport_type", matchBean?.sportsType)
        startActivity(intent)

    }

    private fun openLiveRoom(ad: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val intent = Intent(activity, LiveActivity::class.java)
        val item = ad.getItem(position) as LiveBean.DataListBean
        intent.putExtra("room_id", item.roomId)
        intent.putExtra("room_cover", item.matchCutImg)
        startActivity(intent)
    }

    override fun loadData() {
        // Only the grid pages; the top-match strip is loaded with the first page.
        presenter?.loadLiveList(page)
        if (page == 1) presenter?.loadTopMatches(page)
    }

    override fun showLiveList(list: List<LiveBean.DataListBean>) {
        statusLayoutManager.showSuccessLayout()
        // Hands the page to the base class helper, and does nothing if the adapter was never
        // created.
        liveAdapter?.let { setLoadDataDefault(it, list) }
    }

    override fun showTopMatches(list: List<MatchInfosBean>) {

        // Whichever of the two responses arrives first switches the layout to success.
        statusLayoutManager.showSuccessLayout()
        topAdapter?.let { setLoadData(it, list, false) }
    }

    override fun onSubscribeResult(id: String, isSubscribe: Boolean) {
        ToastUtils.show(
            if (isSubscribe) "预约成功" else "取消成功"
        )
        topAdapter?.let {
            var matchBean = it.data
            // Every item whose id matches is updated and redrawn, so duplicates all change; with
            // no match, only the toast appears.
            matchBean.forEachIndexed { index, value ->
                if (value.id == id) {
                    value.isSubscribe = isSubscribe
                    //刷新RecyclerView的预约显示
                    it.notifyItemChanged(index)

                }
            }

        }

    }


}
