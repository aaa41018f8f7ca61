/*
 * Shows one specialist's profile (avatar, name, description, follower count) with two tabs below
 * it. The specialist id comes from the launching intent and is used for the detail request and for
 * both tabs. A loading layout stays visible until onDetailLoaded arrives. That callback fills the
 * header, stores the follow state and count, and builds the pager. The follow button sends a
 * follow or unfollow request based on the stored state. The state and count change only in the
 * success callbacks, by one each time.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import androidx.fragment.app.Fragment
import cc.nortevex.singleclick.onSingleClick
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.SpecialistDetailEntity
import com.welrozo.tv.player.app.bean.TitleSortBean
import com.welrozo.tv.player.app.ui.fragment.NewsTopicFragment
import com.welrozo.tv.player.app.ui.fragment.SpecialistFragment
import com.welrozo.tv.player.app.ui.presenter.SpecialistDetailPresenter
import com.welrozo.tv.player.app.ui.view.SpecialistDetailView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.ImageLoader
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.SlidingTabLayout
import com.mirkowu.statusbarutil.StatusBarUtil

class SpecialistDetailActivity : RefreshActivity<SpecialistDetailPresenter>(),
    SpecialistDetailView {

    private var specialistId = ""
    /**
     * This mirrors the server's follow flag. It changes only in onDetailLoaded and the follow or
     * unfollow success callbacks, never on the click itself.
     */
    private var following = false
    private var fragments = ArrayList<Fragment>()
    /**
     * This is replaced by the detail's record list, which may be null, and is passed to the
     * material tab when the pager is built.
     */
    private var records: ArrayList<String>? = ArrayList()
    /**
     * This is a local copy of the follower count. Follow and unfollow adjust it by one instead of
     * reloading the detail.
     */
    private var followCount = 0
    private val iv_back by lazy { findViewById<View>(R.id.iv_back) }
    private val ll_root by lazy { findViewById<View>(R.id.ll_root) }
    private val cl_top by lazy { findViewById<View>(R.id.cl_top) }
    private val tv_follow by lazy { findViewById<TextView>(R.id.tv_follow) }
    private val tv_follow_num by lazy { findViewById<TextView>(R.id.tv_follow_num) }
    private val tv_name by lazy { findViewById<TextView>(R.id.tv_name) }
    private val tv_describe by lazy { findViewById<TextView>(R.id.tv_describe) }
    private val iv_avatar by lazy { findViewById<ImageView>(R.id.iv_avatar) }
    private val vp_specialist by lazy { findViewById<ViewPager2>(R.id.vp_specialist) }
    private val tabLayout_material by lazy { findViewById<SlidingTabLayout>(R.id.tabLayout_material) }

    override fun getLayoutId(): Int = R.layout.activity_specialist_detail_layout

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        iv_back.setOnClickListener { finish() }
        // A missing extra becomes an empty id, and that id is still sent to the presenter.
        specialistId = intent.getStringExtra("SPECIALIST_ID") ?: ""
        statusBarTranForView(ll_root)
        initListener()
        // Loading stays visible until onDetailLoaded shows the success layout.
        initStatusLayout(cl_top)
        statusLayoutManager.showLoadingLayout()
    }

    override fun loadData() {
        presenter?.loadDetail(specialistId)
    }

    private fun initListener() {
        tv_follow.onSingleClick {
            // A user who is not logged in gets the agreement dialog and no request is sent.
            if (SpUtils.get("user_login", false) == true) {
                if (following) {
                    presenter?.unfollowSpecialist(specialistId)
                } else {
                    presenter?.followSpecialist(specialistId)
                }
            } else {
                DialogUtils.showAgreementDialog(this@SpecialistDetailActivity)
            }
        }
    }

    /**
     * There are always two tabs, and both carry the specialist id. The first tab's name must match
     * the string that setupViewPager checks, or it would get a news fragment instead.
     */
    private fun buildTitleSorts(): List<TitleSortBean> {
        val data: MutableList<TitleSortBean> = ArrayList()
        val materialSortBean = TitleSortBean()
        materialSortBean.sportsName = "有料"
        materialSortBean.sportsId = specialistId
        data.add(materialSortBean)
        val sortBean = TitleSortBean()
        sortBean.sportsName = "资讯"
        sortBean.sportsId = specialistId
        data.add(sortBean)
        return data
    }

    private fun setupViewPager(titleSorts: List<TitleSortBean>) {
        // The list is cleared first, so a second detail load rebuilds the tabs instead of adding
        // duplicates.
        fragments.clear()
        // Tab titles are indexed to match the fragments list, so title i labels fragment i.
        val contents = Array(titleSorts.size) { "" }
        titleSorts.forEachIndexed { i, item ->
            contents[i] = item.sportsName
            if (item.sportsName == "有料") {
                // records is read here, so onDetailLoaded must set it before calling this method.
                fragments.add(SpecialistFragment.newInstance(item.sportsId, item.sportsName, records))
            } else {
                fragments.add(NewsTopicFragment.newInstance(item.sportsId, item.sportsName))
            }
        }
        val adapter =
            TabFragmentStateAdapter(supportFragmentManager, fragments, contents, lifecycle)
        // The tab layout is attached after the adapter is set, so it reads the final page count
        // and titles.
        vp_specialist.adapter = adapter
        tabLayout_material.setViewPager2(vp_specialist)
    }

    private fun refreshFollowText() {
        if (following) {
            tv_follow.text = "已关注"
        } else {
            tv_follow.text = "关注"
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.color_transparent))
        // Unlike the password screen, this screen sets the dark status bar mode on every resume.
        StatusBarUtil.setStatusBarDarkMode(this, 3)
    }

    override fun onDetailLoaded(detail: SpecialistDetailEntity?) {
        statusLayoutManager.showSuccessLayout()
        // A null detail still shows the success layout, with follow set to false, a count of 0,
        // empty text, null records and both tabs.
        following = detail?.follow ?: false
        refreshFollowText()
        ImageLoader.load(this, detail?.anchorIcon, iv_avatar)
        tv_name.text = detail?.anchorName
        tv_describe.text = detail?.anchorDesc
        tv_follow_num.text = "关注：" + (detail?.follows ?: 0)
        followCount = detail?.follows ?: 0
        // This is assigned before setupViewPager, which hands the list to the material fragment.
        records = detail?.record
        setupViewPager(buildTitleSorts())
    }

    override fun onFollowSuccess() {
        ToastUtils.show("关注成功")
        following = true
        refreshFollowText()
        // The prefix increment updates the field before the text is built. For example, 10
        // followers become 11, and 11 is shown.
        tv_follow_num.text = "关注：" + ++followCount
    }

    override fun onUnfollowSuccess() {
        ToastUtils.show("取消关注成功")
        following = false
        refreshFollowText()
        // The prefix decrement works the same way: 11 becomes 10, and 10 is shown.
        tv_follow_num.text = "关注：" + --followCount
    }

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this
}
