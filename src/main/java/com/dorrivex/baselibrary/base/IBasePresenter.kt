package com.dorrivex.baselibrary.base

/**
 * Presenter的接口: the base screens attach their view after creating the presenter and detach it
 * when the view goes away.
 */
interface IBasePresenter {
    fun attachView(view: BaseView?)

    fun detachView()
}
