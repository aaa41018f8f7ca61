/*
 * Builds the data screen. It has a banner, three expert-ranking headers over an expert list, a
 * schedule list and a tab pager with one HaveMaterialFragment per sport. initViews wires the views
 * and tabs. loadData then asks the presenter for experts and banners on page 1, and for a schedule
 * page every time. The presenter replies through showSpecialists, showBanners and showSchedule,
 * and each of these shows the success layout, while showError shows the error layout. Clicking a
 * header stores its index in tabIndex and reloads the expert list for it.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cc.nortevex.singleclick.onSingleClick
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.ToolbarFragment
import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.bean.MaterialScheduleItemEntity
import com.welrozo.tv.player.app.bean.SpecialistBean
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.ui.activity.MainActivity
import com.welrozo.tv.player.app.ui.activity.SearchSpecialistActivity
import com.welrozo.tv.player.app.ui.activity.SpecialistDetailActivity
import com.welrozo.tv.player.app.ui.adapter.BannerAdapter
import com.welrozo.tv.player.app.ui.adapter.HaveMaterialMatchAdapter
import com.welrozo.tv.player.app.ui.adapter.HaveMaterialSpecialistAdapter
import com.welrozo.tv.player.app.ui.presenter.MaterialPresenter
import com.welrozo.tv.player.app.ui.view.MaterialView
import com.mirkowu.basetoolbar.BaseToolbar
import com.zhpan.bannerview.BannerViewPager

/**
 * 描述：资料模块
 */
class MaterialFragment : ToolbarFragment<MaterialPresenter>(), MaterialView {
    /**
     * Rebuilt by setupTabs, which clears it first so that a second call does not keep the old
     * pages.
     */
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_material
    private lateinit var specialistAdapter: HaveMaterialSpecialistAdapter
    /**
     * Index of the selected header: 0 is tv_famous_scholars, 1 is tv_win_rate and 2 is
     * tv_continue_red. It is sent as is to loadSpecialists.
     */
    private var tabIndex = 0

    /** The schedule's one adapter: the first page replaces its rows, later pages append. */
    private val scheduleAdapter = HaveMaterialMatchAdapter()
    override fun buildToolbar(builder: BaseToolbar.Builder): BaseToolbar.Builder {
        return builder
    }

    /**
     * Fixed list of two sports: football with id "0" and basketball with id "1". Its order is the
     * tab order in setupTabs.
     */
    private fun buildSortTitles(): List<TitleSortBean> {
        val listSpecialist: MutableList<TitleSortBean> = ArrayList()
        val football = TitleSortBean()
        football.sportsName = "足球"
        football.sportsId = "0"
        listSpecialist.add(football)
        val basketball = TitleSortBean()
        basketball.sportsName = "篮球"
        basketball.sportsId = "1"
        listSpecialist.add(basketball)
        return listSpecialist
    }

    private fun setupSpecialistList() {
        // The adapter is created and stored only when recyclerView exists, and showSpecialists
        // relies on specialistAdapter having been set here.
        recyclerView?.let { rv ->
            val adapter = HaveMaterialSpecialistAdapter()
            adapter.setOnItemClickListener { baseAdapter, _, position ->
                val intent = Intent(
                    requireContext(),
                    SpecialistDetailActivity::class.java
                )
                // The row is cast to SpecialistBean, and its anchorId goes to
                // SpecialistDetailActivity under "SPECIALIST_ID".
                intent.putExtra("SPECIALIST_ID", (baseAdapter.getItem(position) as SpecialistBean).anchorId)
                startActivity(intent)
            }
            specialistAdapter = adapter
            rv.adapter = adapter
        }
    }

    private fun initListener() {
        requireView().findViewById<View>(R.id.iv_search).onSingleClick {
            startActivity(Intent(requireContext(), SearchSpecialistActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.tv_famous_scholars).onSingleClick {
            // Each header sets its index before calling updateTabSelection, which reads tabIndex
            // to mark the header and choose the request.
            tabIndex = 0
            updateTabSelection()
        }

        requireView().findViewById<TextView>(R.id.tv_win_rate).onSingleClick {
            tabIndex = 1
            updateTabSelection()
        }

        requireView().findViewById<TextView>(R.id.tv_continue_red).onSingleClick {
            tabIndex = 2
            updateTabSelection()
        }
    }

    private fun setupBanner(bannerDataBeans: ArrayList<BannerBean>?) {
        val mBannerView = requireView().findViewById<BannerViewPager<BannerBean>>(R.id.banner_view)
        mBannerView.setIndicatorVisibility(8)
        mBannerView.setLifecycleRegistry(lifecycle)
        mBannerView.setIndicatorSlideMode(2)
        mBannerView.setPageMargin(8)
        mBannerView.setRevealWidth(30, 30)
        // 轮播点击不做处理
        mBannerView.setOnPageClickListener { _, _ -> }
        // Each showBanners call builds a fresh adapter and passes the new list to create, which
        // replaces what the banner showed.
        mBannerView.setAdapter(BannerAdapter())
        mBannerView.create(bannerDataBeans)
    }

    private fun setupTabs(titleList: List<TitleSortBean>) {
        fragments.clear()
        // Titles and fragments are built in one loop, so datas[i] labels fragments[i]. For the two
        // sports this gives ["足球", "篮球"] and two pages.
        val datas = Array(titleList.size) { "" }
        for (i in titleList.indices) {
            datas[i] = titleList[i].sportsName
            fragments.add(HaveMaterialFragment.newInstance(titleList[i].sportsId, titleList[i].sportsName))
        }
        // The child fragment manager and the fragment's lifecycle make the pages belong to this
        // fragment rather than to the activity.
        val pagerAdapter = TabFragmentStateAdapter(childFragmentManager, fragments, datas, lifecycle)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vp_have_material)
        viewPager.adapter = pagerAdapter
        val tabLayout = requireView().findViewById<SlidingTabLayout>(R.id.tabLayout_material)
        // The tab layout is bound after the pager has its adapter, so the tabs match the titles
        // passed in datas.
        tabLayout.setViewPager2(requireView().findViewById<ViewPager2>(R.id.vp_have_material))
    }

    private fun updateTabSelection() {
        // All three headers are cleared first, so exactly one stays selected for an index from 0
        // to 2. Any other index leaves none selected but still sends the request.
        requireView().findViewById<TextView>(R.id.tv_famous_scholars).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_win_rate).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_continue_red).isSelected = false
        when (tabIndex) {
            0 -> requireView().findViewById<TextView>(R.id.tv_famous_scholars).isSelected = true
            1 -> requireView().findViewById<TextView>(R.id.tv_win_rate).isSelected = true
            2 -> requireView().findViewById<TextView>(R.id.tv_continue_red).isSelected = true
        }
        // Runs on every header tap, including a tap on the header that is already selected.
        presenter?.loadSpecialists(tabIndex)
    }

    /**
     * initRecyclerView runs before setupSpecialistList, which needs recyclerView. The first header
     * is only marked here: loadData sends the first specialist request, once the status layout
     * exists, so a response can switch layouts.
     */
    override fun initViews() {
        hideToolbar()
        initRecyclerView()
        initListener()
        setupSpecialistList()
        setupTabs(buildSortTitles())
        initStatusLayout(requireView().findViewById<View>(R.id.ll_root))
        // Marks header 0 to match the initial tabIndex of 0. It sends no request, because
        // updateTabSelection is not called here.
        requireView().findViewById<TextView>(R.id.tv_famous_scholars).isSelected = true
        statusLayoutManager.showLoadingLayout()
    }

    override fun loadData() {
        // Later pages are the schedule's load-more: experts and banners come with the first only.
        if (page == 1) {
            presenter?.loadSpecialists(tabIndex)
            presenter?.loadBanners()
        }
        // Sent on every page, so from page 2 onwards only the schedule is loaded.
        presenter?.loadMaterialSchedule(page, pageCount)
    }

    override fun showSpecialists(list: List<SpecialistBean>?) {
        // Whichever of the three responses arrives first ends the loading layout.
        statusLayoutManager.showSuccessLayout()
        setLoadData(specialistAdapter, list)
    }

    override fun showBanners(bannerDataBeans: ArrayList<BannerBean>?) {
        statusLayoutManager.showSuccessLayout()
        setupBanner(bannerDataBeans)
    }

    override fun showSchedule(list: List<MaterialScheduleItemEntity>?) {
        statusLayoutManager.showSuccessLayout()
        // A null or empty schedule leaves ll_schedule as the layout defines it. Every non-empty
        // response goes to the one schedule adapter.
        if (list != null && list.size > 0) {
            requireView().findViewById<View>(R.id.ll_schedule).visibility = View.VISIBLE
            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_schedule)
            val mAdapter = scheduleAdapter
            setLoadMore(mRecyclerView, mAdapter, list)
            // Assigned only on the first non-empty response. Later pages reach the same adapter
            // through setLoadMore without the RecyclerView's adapter being set again.
            if (mRecyclerView.adapter !== mAdapter) mRecyclerView.adapter = mAdapter
            // The listener is set again on every non-empty response. It switches MainActivity to
            // its first tab and does nothing when the host is another activity.
            requireView().findViewById<LinearLayout>(R.id.ll_schedule_top).onSingleClick {
                (activity as? MainActivity)?.selectFirstTab()
            }
        }
    }

    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        // An error from any of the three requests replaces the ll_root content with the error
        // layout, until a later response shows the success layout again.
        statusLayoutManager.showErrorLayout()
    }

    companion object {
        /**
         * Passes an empty arguments bundle, and nothing in this class reads arguments.
         */
        fun create(): MaterialFragment {
            val args = Bundle()
            val fragment = MaterialFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
