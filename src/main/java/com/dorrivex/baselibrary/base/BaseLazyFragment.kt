/*
 * Adds lazy loading to BaseFragment: lazyLoad is reached once from onViewReady and once from the
 * first visible user hint, and whichever comes second triggers reloadData, which by default calls
 * loadData. Later hint changes, and pause or resume while visible, are reported through
 * onVisibleLazy and onInvisibleLazy, while the first hide goes to onFirstHidden. onDestroyView
 * resets the flags so a recreated view goes through the same sequence. initStatusLayout builds a
 * StatusLayoutManager whose empty and error buttons reload data, and each request end switches it
 * to the error layout.
 */
package com.dorrivex.baselibrary.base

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.dorrivex.baselibrary.R
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager

/**
 * 实现懒加载的fragment的基类
 */
abstract class BaseLazyFragment<P : IBasePresenter> : BaseFragment<P>() {

    /**
     * True once lazyLoad has been entered; the next lazyLoad call then fetches data.
     */
    private var lazyLoaded = false

    private var lazyEnabled = true

    private var firstShow = true

    private var firstHide = true

    //初始化实现
    abstract fun initViews()

    //初始后调用加载数据接口
    abstract fun loadData()

    open fun reloadData() {
        loadData()
    }

    protected lateinit var statusLayoutManager: StatusLayoutManager

    protected fun setLazyLoaded(loaded: Boolean) {
        lazyLoaded = loaded
    }

    protected fun setFirstShowFlag(first: Boolean) {
        this.firstShow = first
    }

    protected fun setFirstHideFlag(first: Boolean) {
        firstHide = first
    }

    protected fun isFirstShow(): Boolean {
        return firstShow
    }

    protected fun isFirstHide(): Boolean {
        return firstHide
    }

    override fun onViewReady() {
        Log.e("fragment_initialize", javaClass.simpleName)
        initViews()
        lazyLoad()
    }

    override fun onRequestEnd() {
        super.onRequestEnd()
        // statusLayoutManager exists only after initStatusLayout; until then request ends leave
        // the layout alone.
        if (this::statusLayoutManager.isInitialized) {
            statusLayoutManager.showErrorLayout()
        }

    }

    /**
     * The first call only marks the fragment loaded. Example: onViewReady calls it (flag set,
     * nothing loaded), then the first visible hint calls it again and reloadData runs; if the hint
     * comes first the order swaps and the result is the same.
     */
    @Synchronized
    fun lazyLoad() {
        if (lazyLoaded) {
            reloadData()
        } else {
            lazyLoaded = true
        }
    }

    protected fun onVisibilityChanged(visible: Boolean) {}

    /**
     * 此处注意不要重复调用[.lazyLoad]
     */
    open fun onVisibleLazy() {}

    /**
     * 此处注意不要重复调用[.lazyLoad]
     */
    open fun onInvisibleLazy() {}

    open fun onFirstHidden() {}

    override fun onDestroyView() {
        super.onDestroyView()
        lazyLoaded = false
        firstShow = true
        firstHide = true
    }

    fun isLazyEnabled(): Boolean {
        return lazyEnabled
    }

    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (lazyEnabled) {
            if (isVisibleToUser) {
                if (firstShow) {
                    firstShow = false
                    lazyLoad()
                } else {
                    onVisibleLazy()
                }
            } else {
                if (firstHide) {
                    firstHide = false
                    onFirstHidden()
                } else {
                    onInvisibleLazy()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Checking userVisibleHint limits pause and resume callbacks to the fragment the pager
        // reports as visible.
        if (lazyEnabled && userVisibleHint) {
            onInvisibleLazy()
        }
    }

    override fun onResume() {
        super.onResume()
        if (lazyEnabled && userVisibleHint) {
            onVisibleLazy()
        }
    }




    fun initStatusLayout(rootView: View) {
        val mBuilder = StatusLayoutManager.Builder(rootView)
        val loadingView = View.inflate(requireContext(), R.layout.layout_loading, null).apply {
            val ivLoading = findViewById<ImageView>(R.id.iv_loading)
            Glide.with(context).asGif().load(R.mipmap.place_loading)
                .apply(RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).placeholder(0).error(0).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivLoading)
        }
        // Empty and error clicks share one handler, and the default layouts' background falls back
        // to fully transparent when no context is attached.
        mBuilder.setLoadingLayout(loadingView)
            .setEmptyLayout(R.layout.layout_empty)
            .setErrorLayout(R.layout.layout_error)
            .setDefaultLayoutsBackgroundColor(attachedContext?.getColor(R.color.transparent)
                ?: Color.parseColor("#00000000"))
            .setEmptyClickViewID(R.id.bt_status_empty_click)
            .setErrorClickViewID(R.id.tv_error)
            .setOnStatusChildClickListener(object : OnStatusChildClickListener {
                override fun onEmptyChildClick(view: View?) {
                    // loadData runs one second after the click while the loading layout is shown
                    // at once; statusLayoutManager is already assigned by then, because build()
                    // returns before any click can fire.
                    view?.postDelayed(
                        { loadData() },
                        1000
                    )
                    statusLayoutManager.showLoadingLayout()

                }

                // The error layout's retry reloads the same way.
                override fun onErrorChildClick(view: View?) = onEmptyChildClick(view)
            })
        statusLayoutManager = mBuilder.build()
    }

    companion object {
        private val TAG: String = BaseLazyFragment::class.java.simpleName
    }
}
