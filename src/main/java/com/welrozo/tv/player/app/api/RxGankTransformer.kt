/*
 * Adapts a GankBaseBean stream for a BaseView screen: work runs on the IO scheduler and results
 * arrive on the main thread, each bean is checked for the error flag and for null results, and
 * only its results value reaches the subscriber. Subscribing checks the network and may show a
 * progress dialog; termination hides it and calls onRequestFinish; errors other than
 * RxJava3NullException are shown through base; the chain is bound to the view's lifecycle.
 */
package com.welrozo.tv.player.app.api

import com.welrozo.tv.player.app.bean.GankBaseBean
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.network.ApiException
import com.dorrivex.baselibrary.network.RxJava3NullException
import com.dorrivex.baselibrary.utils.NetworkUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers

class RxGankTransformer<T> constructor(
    base: BaseView?,
    private val showProgress: Boolean = true
) : ObservableTransformer<GankBaseBean<T>, T> {

    private val base: BaseView

    /**
     * A null view is rejected here so every later call can use base without checks.
     */
    init {
        if (base==null) {
            throw RuntimeException("IBaseDisplay is not NULL")
        }
        this.base = base
    }

    override fun apply(upstream: Observable<GankBaseBean<T>>): ObservableSource<T> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { n: Disposable -> onSubscribeProgress(n) }.doFinally { onTerminate() }
            .filter(errorPredicate()).filter(resultsPredicate()).map { bean ->
                unwrapResults(
                    bean
                )
            }
            .doOnError { t: Throwable -> handleError(t) }.compose(base.bindToLifecycle())

    }
    private fun onSubscribeProgress(n: Disposable) {
        // With no network the subscription is disposed before any request, after telling the view
        // the request is finished.
        if (!NetworkUtil.isNetWorkAvailable(base.getCtx())) {
            NetworkUtil.showNetworkError(base.getCtx())
            base.onRequestFinish()
            n.dispose()
        } else {
            if (showProgress) {
                base.showProgressDialog()
            }
        }
    }

    private fun onTerminate() {
        if (showProgress) {
            base.hideProgressDialog()
        }
        base.onRequestFinish()
    }

    private fun unwrapResults(bean: GankBaseBean<T>): T {
        return bean.results
    }
    private fun handleError(t: Throwable) {
        // 空值异常不向用户显示错误信息
        if (t !is RxJava3NullException) {
            base.showError(t)
        }
    }
    /**
     * Used as a filter but throws instead of returning false, so a null results value ends the
     * stream with RxJava3NullException, which handleError keeps from the user.
     */
    fun <T> resultsPredicate(): Predicate<in GankBaseBean<T>> {
        return Predicate { bean: GankBaseBean<*> ->
            checkResultsNotNull(
                bean
            )
        }
    }

    private fun checkResultsNotNull(bean: GankBaseBean<*>): Boolean {
        if (bean.results==null) {
            throw RxJava3NullException()
        }
        return true
    }
    fun <T> errorPredicate(): Predicate<in GankBaseBean<T>> {
        return Predicate { bean: GankBaseBean<*> ->
            checkNoError(
                bean
            )
        }
    }

    private fun checkNoError(bean: GankBaseBean<*>): Boolean {
        if (bean.error) {
            throw ApiException("1","请求失败")
        }
        return true
    }


}
