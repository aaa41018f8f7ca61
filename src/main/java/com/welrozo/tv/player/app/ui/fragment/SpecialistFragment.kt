/*
 * Builds a specialist's material screen: a row of label strings and a tabbed pager with one
 * MaterialListFragment per sport. initViews reads the category id and the label list from the
 * arguments. It then creates two fixed tab titles, football "0" and basketball "1", each carrying
 * the category id as extendId, and builds the tabs and the label row. Each tab fragment gets the
 * sport id, the sport name and categoryId as its specialist id. TabFragmentStateAdapter hosts
 * these fragments in the ViewPager2 under childFragmentManager. loadData is empty, so the list
 * requests come from MaterialListFragment.loadData.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.ui.adapter.SpecialistLabelAdapter
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.BaseApplication
import org.greenrobot.eventbus.EventBus

class SpecialistFragment : RefreshListFragment<IBasePresenter>(), BaseView {
    companion object {
        /**
         * specialistList may be null. initViews then uses an empty label list.
         */
        fun newInstance(
            id: String,
            title: String,
            specialistList: ArrayList<String>?
        ): SpecialistFragment {
            val specialistFragment = SpecialistFragment()
            val args = Bundle()
            args.putString(CategoryBean.ID, id)
            args.putString(CategoryBean.TITLE, title)
            // putStringArrayList accepts a null list, which is why initViews falls back to an
            // empty list.
            args.putStringArrayList("SPECIALIST_LIST", specialistList)
            specialistFragment.arguments = args
            return specialistFragment
        }
    }

    private var categoryId: String = ""

    /**
     * Filled only in initTabs, in the same order as tabTitle, so tab i shows fragments[i].
     */
    private var fragments = ArrayList<Fragment>()

    private var labels: ArrayList<String> = ArrayList()

    /**
     * Returns two entries in fixed order, football with sportsId "0" and basketball with "1", both
     * with extendId set to categoryId. categoryId must therefore be read before this is called.
     */
    private fun createSportsTitles(): List<TitleSortBean> {
        val list: MutableList<TitleSortBean> = ArrayList()
        val bean1 = TitleSortBean()
        bean1.sportsName = "足球"
        bean1.sportsId = "0"
        bean1.extendId = categoryId
        list.add(bean1)

        val bean2 = TitleSortBean()
        bean2.sportsName = "篮球"
        bean2.sportsId = "1"
        bean2.extendId = categoryId

        list.add(bean2)

        return list
    }

    private fun initLabelList() {
        // view!! throws if this runs before the view exists. initViews is the only caller.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_label)
        val adapter = SpecialistLabelAdapter()
        adapter.setNewData(labels)
        recyclerView.adapter = adapter
        // The divider context comes from BaseApplication's top activity rather than this
        // fragment's activity; if getTopActivity returns null, no divider is added.
        val activity = BaseApplication.instance.getTopActivity() as BaseActivity<*>?
        activity?.run {
            RecyclerHelper.addDivider(this, recyclerView, R.color.color_transparent, 19, 0)
        }
    }

    private fun initTabs(titles: List<TitleSortBean>) {
        // The array is sized from the list and filled in the loop, so the two titles give ["足球",
        // "篮球"].
        val tabTitle = Array(titles.size) { "" }

        titles.forEachIndexed { index, it ->
            tabTitle[index] = it.sportsName
            // The sport id becomes the child's category id, and extendId, which is this fragment's
            // categoryId, becomes its specialist id.
            fragments.add(MaterialListFragment.newInstance(it.sportsId, it.sportsName,it.extendId))
        }

        val pagerAdapter = TabFragmentStateAdapter(
            childFragmentManager,
            fragments,
            tabTitle,
            lifecycle
        )

        // The pager gets its adapter here, before SlidingTabLayout is bound to the same pager
        // below.
        view!!.findViewById<ViewPager2>(R.id.vp_specialist).also {
            it.adapter = pagerAdapter
        }

        // setViewPager2 links the tab strip to vp_specialist, which is looked up again by id.
        view!!.findViewById<SlidingTabLayout>(R.id.tabLayout_specialist_material).setViewPager2(
            view!!.findViewById(
                R.id.vp_specialist
            )
        )
    }

    override fun loadData() {

    }

    override fun initViews() {
        initRecyclerView()
        // This read must come before createSportsTitles, which copies categoryId into every title.
        categoryId = arguments?.getString(CategoryBean.ID) ?: ""
        labels = arguments?.getStringArrayList("SPECIALIST_LIST") ?: ArrayList()

        val titles = createSportsTitles()
        initTabs(titles)
        // initLabelList runs after labels is assigned because it passes labels to the adapter.
        initLabelList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_specialist
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
