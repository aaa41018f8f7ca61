/*
 * Shows a swipeable guide of three full-screen images and leaves it for MainActivity when the
 * start button is tapped. initViews builds the adapter, keeps every page in memory and registers
 * the activity as the page listener. onPageSelected enables the start button only on the last
 * page. Tapping the button stores false under first_launch in SpUtils, opens MainActivity and
 * finishes this activity.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.utils.ImageLoader
import com.mirkowu.statusbarutil.StatusBarUtil
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import android.widget.TextView

class GuideActivity<P : IBasePresenter> : BaseActivity<IBasePresenter>(), ViewPager.OnPageChangeListener {

    private lateinit var pagerAdapter: GuidePagerAdapter

    private val mViewPager by lazy { findViewById<ViewPager>(R.id.mViewPager) }
    private val tvStart by lazy { findViewById<TextView>(R.id.tvStart) }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    override fun initViews() {
        StatusBarUtil.setImmersiveTransparentStatusBar(this)

        pagerAdapter = GuidePagerAdapter()
        // Setting the limit to the page count, 3, keeps every page attached, so no image is
        // destroyed and reloaded while swiping.
        mViewPager.offscreenPageLimit = pagerAdapter.count
        mViewPager.adapter = pagerAdapter
        mViewPager.addOnPageChangeListener(this)

        tvStart.setOnClickListener { view ->
            gotoMain(view)
        }
    }

    private fun gotoMain(view: View) {
        // The flag is written before MainActivity starts, and finish then removes the guide from
        // the back stack.
        SpUtils.put("first_launch", false)
        MainActivity.start(activity)
        finish()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // With three pages the last index is 2, so the button is enabled only at position 2 and is
        // disabled again if the user swipes back.
        tvStart.isEnabled = position == pagerAdapter.count - 1
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    inner class GuidePagerAdapter : PagerAdapter() {
        private var imageIds = intArrayOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)

        override fun getCount(): Int {
            return imageIds.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the ImageView itself as the page key, so a reference
            // comparison is enough.
            return view === obj
        }

        override fun instantiateItem(view: ViewGroup, position: Int): Any {
            val img = ImageView(view.context)
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.loadResource(img, imageIds[position], img)
            view.addView(img)
            return img
        }

        override fun destroyItem(view: ViewGroup, position: Int, `object`: Any) {
            // The key passed in is the ImageView created by instantiateItem, so it can be cast and
            // removed directly.
            view.removeView(`object` as View)
        }
    }
}
