/*
 * Feeds a ViewPager2 from fixed lists: each page position returns the fragment at that index, the
 * item count is the fragment list size, and getPageTitle reads the title at the same index for tab
 * labels.
 */
package com.flyco.tablayout.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentStateAdapter(
    fragmentManager: FragmentManager?,
    fragments: ArrayList<Fragment>?,
    titles: Array<String>,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager!!, lifecycle) {
    /**
     * Tab标题
     */
    private var titleArray: Array<String>? = null

    /**
     * TabFragment
     */
    private var fragmentList= ArrayList<Fragment>()

    /**
     * Empty inputs are ignored, so an empty fragment list leaves zero pages and an empty titles
     * array leaves titleArray null.
     */
    init {
        if (titles.isNotEmpty()) {
            titleArray = titles
        }
        if (fragments?.isNotEmpty() == true) {
            fragmentList = fragments
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * 获取Tab标题
     */
    fun getPageTitle(position: Int): CharSequence? {
        return titleArray!![position]
    }
}
