/*
 * Contract between a presenter and its screen: progress, errors, context, host activity, and an
 * RxLifecycle transformer that presenters use to tie streams to the view's lifecycle.
 */
package com.dorrivex.baselibrary.base

import android.content.Context
import com.trello.rxlifecycle4.LifecycleTransformer

/**
 * BasePresenter绑定的视图接口
 */
interface BaseView {

    /**
     * 在网络请求，业务逻辑处理完成之后
     */
    fun onRequestFinish()

    fun getBaseActivity(): BaseActivity<*>?

    /**
     * 显示进度
     */
    fun showProgressDialog()

    /**
     * 隐藏进度
     */
    fun hideProgressDialog()

    /**
     * 显示错误
     */
    fun showError(e: Throwable)

    fun getCtx(): Context?

    /**
     * 事件和生命周期绑定
     *
     */
    fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T>?
}
