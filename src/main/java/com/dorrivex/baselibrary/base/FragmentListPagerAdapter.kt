/*
 * ViewPager adapter over a fixed fragment list with optional tab titles.
 */
package com.dorrivex.baselibrary.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * ViewPager中适配器
 */
class FragmentListPagerAdapter : FragmentPagerAdapter {
    private var fragments: List<Fragment>? = null
    private var titles: Array<String>? = null

    /**
     * A null FragmentManager throws here through !!.
     */
    constructor(fm: FragmentManager?, fragments: ArrayList<Fragment>) : super(fm!!) {
        this.fragments = fragments
    }

    constructor(
        fm: FragmentManager?,
        fragments: List<Fragment>?,
        titles: Array<String>?
    ) : super(fm!!) {
        // A null list leaves fragments null, so getCount returns 0; an empty titles array is
        // ignored and titles stay null.
        if (null != fragments) {
            this.fragments = fragments
        }
        if (null != titles && titles.isNotEmpty()) {
            this.titles = titles
        }
    }

    /**
     * Throws when fragments is null or position is outside the list.
     */
    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }



    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    /**
     *  设置标题 tab 的标题文本
     *
     * @param position [0，count)
     * @return 标题文本
     */
    override fun getPageTitle(position: Int): CharSequence? {

        // Positions past the end of titles fall back to the default; with 3 titles, position 3
        // gets the superclass title.
        return if (null != titles && position < titles!!.size) {
            titles!![position]
        } else super.getPageTitle(position)

    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
    }

    override fun setPrimaryItem(container: View, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
    }

}
