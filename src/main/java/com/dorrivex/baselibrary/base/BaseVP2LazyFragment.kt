/*
 * Variant of BaseLazyFragment for ViewPager2, where loading is driven by onResume instead of
 * visibility hints. The first resume after view creation calls lazyLoad, which runs reloadData
 * because onViewReady already marked the fragment loaded; later resumes call onVisibleLazy.
 */
package com.dorrivex.baselibrary.base

import android.util.Log
import androidx.annotation.CallSuper

/**
 * 实现懒加载的fragment的基类
 * 试用于ViewPage2的懒加载fragment的
 */
abstract class BaseVP2LazyFragment<P : IBasePresenter> : BaseLazyFragment<P>() {




    override fun onViewReady() {
        Log.e("fragment_initialize", javaClass.simpleName)
        initViews()
        lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setLazyLoaded(false)
        setFirstShowFlag(true)
        onVisibilityChanged(false)
        setFirstHideFlag(true)
    }

    override fun onPause() {
        // The parent onPause applies the same check, so onInvisibleLazy is called from both.
        super.onPause()
        if (isLazyEnabled() && userVisibleHint) {
            onInvisibleLazy()
        }
    }

    override fun onResume() {
        // super.onResume already calls onVisibleLazy when userVisibleHint is true, before this
        // first-show check runs.
        super.onResume()
        if (isFirstShow()) {
            setFirstShowFlag(false)
            lazyLoad()
        } else {
            onVisibleLazy()
        }

    }

    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isLazyEnabled()) {
            if (isVisibleToUser) {
                if (isFirstShow()) {
                    setFirstShowFlag(false)
                    lazyLoad()
                } else {
                    onVisibleLazy()
                }
            } else {
                if (isFirstHide()) {
                    setFirstHideFlag(false)
                    onFirstHidden()
                } else {
                    onInvisibleLazy()
                }
            }
        }
    }

    companion object {
        private val TAG: String = BaseVP2LazyFragment::class.java.simpleName
    }
}
