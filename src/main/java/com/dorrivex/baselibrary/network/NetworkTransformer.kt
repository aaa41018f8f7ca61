package com.dorrivex.baselibrary.network

import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.utils.NetworkUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The request rules of every presenter: the request runs on io and answers on the main thread;
 * offline it is dropped and the view told; the progress dialog shows while it runs (unless
 * showProgress is false); the envelope is unwrapped to its data; errors go to the view (a missing
 * payload silently); the request ends with the view's lifecycle.
 */
class NetworkTransformer<T>(
    private val view: BaseView?,
    private val showProgress: Boolean = true
) : ObservableTransformer<BaseBean<T>, T> {

    override fun apply(upstream: Observable<BaseBean<T>>): ObservableSource<T> {
        val observable = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d -> onSubscribeProgress(d) }.doFinally { onTerminate() }
            .map { bean -> bean.data ?: throw RxJava3NullException() }
            .doOnError { t -> if (t !is RxJava3NullException) view?.showError(t) }
        val lifecycle = view?.bindToLifecycle<T>() ?: return observable
        return observable.compose(lifecycle)
    }

    private fun onSubscribeProgress(d: Disposable) {
        val view = view ?: return
        if (!NetworkUtil.isNetWorkAvailable(view.getCtx())) {
            NetworkUtil.showNetworkError(view.getCtx())
            view.onRequestFinish()
            d.dispose()
        } else if (showProgress) {
            view.showProgressDialog()
        }
    }

    private fun onTerminate() {
        if (showProgress) {
            view?.hideProgressDialog()
        }
        view?.onRequestFinish()
    }
}
