package com.dorrivex.baselibrary.network

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The presenters' observer of a request: onSuccess gets the payload, or null when the answer had
 * none. Errors were already shown to the view by NetworkTransformer.
 */
abstract class RxCallback<T> : Observer<T> {
    abstract fun onSuccess(t: T?)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        if (e is RxJava3NullException) {
            onSuccess(null)
        }
    }

    override fun onComplete() {}
}
