/*
 * Hosts five tab fragments in a NoScrollViewPager driven by a bottom CommonTabLayout, and opens on
 * the middle tab. Tab selection, selectFirstTab and the logout event each move the pager, the tab
 * bar and currentTab together, so the three stay in step. The last tab needs the "user_login" flag
 * in SpUtils. Without it the bar snaps back to currentTab and the login screen opens. Back presses
 * go through the visible fragment and then a two-press exit window, and the menu key is swallowed.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.KeyEvent
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.LogoutEvent
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.TabEntityBean
import com.welrozo.tv.player.app.ui.fragment.HomeFragment
import com.welrozo.tv.player.app.ui.fragment.MaterialFragment
import com.welrozo.tv.player.app.ui.fragment.MatchTabFragment
import com.welrozo.tv.player.app.ui.fragment.NewsTabsFragment
import com.welrozo.tv.player.app.ui.fragment.UserCenterFragment
import com.kongzue.dialog.util.DialogSettings
import com.mirkowu.basetoolbar.BaseToolbar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.BaseFragment
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.FragmentListPagerAdapter
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.LogUtil
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import com.dorrivex.baselibrary.widget.NoScrollViewPager
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : RefreshActivity<IBasePresenter>(), BaseView {

    /**
     * Time in milliseconds of the back press that last showed the exit toast. Starting at 0 means
     * the first press always shows the toast instead of exiting.
     */
    private var lastBackPressTime = 0L

    // 记录当前BottomBar 显示位置
    private var currentTab = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun getCtx(): Context = this

    override fun getBaseActivity(): BaseActivity<*> {
        return this
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? {
        return null
    }

    override fun loadData() {

    }

    /**
     * The list order is the page order and must match the five entries of each array in initTabs.
     * Index 2 is the start page and index 4 is the login-gated page. All five fragments are
     * created along with the activity.
     */
    private val fragments = arrayListOf<Fragment>(
            MatchTabFragment.create(),
            NewsTabsFragment.create(),
            HomeFragment.create(),
            MaterialFragment.create(),
            UserCenterFragment.create())


    /**
     * On key-down of Back the current page index picks the fragment. The cast means every entry in
     * fragments must extend BaseFragment. Menu key events are consumed for both actions.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when {
            event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK -> {
                val baseFragment = fragments[findViewById<NoScrollViewPager>(R.id.mViewPager).currentItem] as BaseFragment<*>
                if (baseFragment.isLoadingEnabled()) {
                    baseFragment.isLoadingEnabled()
                } else {
                    handleBackPress()
                }
            }
            event.keyCode == KeyEvent.KEYCODE_MENU -> true  // 屏蔽菜单键
            else -> super.dispatchKeyEvent(event)
        }
    }
    /**
     * 处理返回键逻辑。
     */
    private fun handleBackPress(): Boolean {
        // Example: a press at 10000 ms with lastBackPressTime 3000 is 7000 ms later, which is over
        // 5000. It records 10000, shows the toast and consumes the key. A second press at 12000 is
        // only 2000 ms later, so it finishes the activity.
        return if (System.currentTimeMillis() - lastBackPressTime > 5000) {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtils.show("再按一次，退出应用！")
            true
        } else {
            finish()
            false
        }
    }

    // 切换到第一个Tab
    fun selectFirstTab() {
        // All three are set together, so a later refused tap on the last tab snaps back to this
        // tab.
        findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(0)
        findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = 0
        currentTab = 0
    }

    override fun initViews() {
        DialogSettings.modalDialog = true
        DialogSettings.init()
        initTabs()
        // Registration comes after initTabs because the subscriber is sticky. A LogoutEvent that
        // was already posted is delivered during register and moves the pager, which by then has
        // its adapter.
        EventBus.getDefault().register(this)
    }


    /** 
     * 初始化Tab
     */
    private fun initTabs() {
        val mAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps every page alive after it is created, so switching
        // tabs does not rebuild fragments.
        findViewById<NoScrollViewPager>(R.id.mViewPager).offscreenPageLimit = fragments.size

        findViewById<NoScrollViewPager>(R.id.mViewPager).adapter = mAdapter
        // Position 2 has an empty title and 0 for both icons, so that tab shows no text or icon in
        // the bar. Each position maps one-to-one to the page at the same index.
        val mTitles = arrayOf(getString(R.string.base_tab_home), getString(R.string.base_tab_news), "", getString(R.string.base_tab_material), getString(R.string.base_tab_mine))
        val mIconUnselectIds = intArrayOf(R.mipmap.ic_home_normal, R.mipmap.ic_news_normal, 0, R.mipmap.ic_material_normal, R.mipmap.ic_mine_normal)
        val mIconSelectIds = intArrayOf(R.mipmap.ic_home_selected, R.mipmap.ic_news_selected, 0, R.mipmap.ic_material_selected, R.mipmap.ic_mine_selected)
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntityBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }
        findViewById<CommonTabLayout>(R.id.mTabLayout).setTabData(mTabEntities)

        findViewById<CommonTabLayout>(R.id.mTabLayout).setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                // Only position 4 is gated, and the stored "user_login" value must be exactly
                // true. Any other value resets the bar to currentTab, leaves the pager unchanged
                // and opens LoginActivity.
                if (position == 4){
                    // 我的
                    if (SpUtils.get(
                                    "user_login",false) == true){
                        currentTab = position
                        findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(position)
                    }else{
                        findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = currentTab
                        startActivity(LoginActivity::class.java)
                    }
                }else{
                    // 其他Tab
                    currentTab = position
                    findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(position)
                }
            }
        })

        // The app starts on page 2 in both views, and currentTab records it so a refused tap on
        // the last tab returns there.
        findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = 2
        findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(2)
        currentTab = 2
    }



    // 刷新首页
    @Subscribe(
            priority = 1,
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    /**
     * Runs on the main thread and, being sticky, also handles a LogoutEvent posted before
     * registration. It returns to page 2, which also leaves the login-gated page 4.
     */
    fun onEventLogout(event: LogoutEvent){
        findViewById<NoScrollViewPager>(R.id.mViewPager).setCurrentItem(2)
        findViewById<CommonTabLayout>(R.id.mTabLayout).currentTab = 2
        currentTab = 2

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * The AutoSize design size is recomputed on every configuration change. It is chosen from
     * requestedOrientation, not from newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.log("onConfigurationChanged调用了")
        // 适配分辨率
        updateAutoSizeConfig()
    }

    // 适配分辨率
    private fun updateAutoSizeConfig() {
        // The design size follows the requested orientation: landscape uses 640×360 dp, and
        // anything else uses 360×640.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request takes this branch; every other
            // requested value uses the portrait size.
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(640)
                    .setDesignHeightInDp(360)
        } else {
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(360)
                    .setDesignHeightInDp(640)
        }
    }


    override fun onPause() {
        super.onPause()
        // Pauses GSYVideoManager's playback whenever this activity leaves the foreground,
        // whichever tab is showing.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not once, so the transparent status bar is set up again each
        // time the activity returns to the front.
        applyStatusBarTransparent()
    }

    // 透明状态栏，背景延伸到主布局
    private fun applyStatusBarTransparent() {
        statusBarTranForView(findViewById<RelativeLayout>(R.id.main_background))
    }

}
