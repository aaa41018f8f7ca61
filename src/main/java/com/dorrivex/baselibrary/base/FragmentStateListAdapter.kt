/*
 * FragmentStatePagerAdapter over a given fragment list with titles; a null or empty list leaves an
 * empty one, so getCount is 0.
 */
package com.dorrivex.baselibrary.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * ViewPager适配器，参数为Fragment列表
 */
class FragmentStateListAdapter(
    fm: FragmentManager?,
    fragments: ArrayList<Fragment>?,
    titles: Array<String>
) : FragmentStatePagerAdapter(fm!!) {

    private var fragments = ArrayList<Fragment>()
    private var titles: Array<String>? = null

    init {
        if (titles.isNotEmpty()) {
            this.titles = titles
        }
        if (fragments != null && fragments.isNotEmpty()) {
            this.fragments = fragments
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Needs a non-empty titles array that covers every position; otherwise the !! or the index
        // throws.
        return titles!![position]
    }
}
