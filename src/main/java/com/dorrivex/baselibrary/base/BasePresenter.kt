/*
 * Presenter base that also implements BaseView by forwarding each call to the view attached
 * through attachView. Before any attach or after detachView, each forwarded call does nothing, and
 * getters such as getCtx and bindToLifecycle return null.
 */
package com.dorrivex.baselibrary.base

import android.content.Context
import com.trello.rxlifecycle4.LifecycleTransformer

/**
 * 通用的Presenter基类
 */
open class BasePresenter : IBasePresenter, BaseView {
    /**
     * Held between attachView and detachView; BaseFragment attaches in onViewCreated and detaches
     * in onDestroyView.
     */
    private var view: BaseView? = null

    override fun onRequestFinish() {
        view?.onRequestFinish()
    }

    override fun getBaseActivity(): BaseActivity<*>? {
        return view?.getBaseActivity()
    }

    override fun getCtx(): Context? {
        return view?.getCtx()
    }

    override fun showProgressDialog() {
        view?.showProgressDialog()
    }

    override fun hideProgressDialog() {
        view?.hideProgressDialog()
    }

    /**
     * 可添加其他操作,子类可继续覆盖
     */
    override fun showError(e: Throwable) {
        view?.showError(e)
    }

    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T>? {
        return view?.bindToLifecycle()
    }

    override fun attachView(view: BaseView?) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }
}
