package com.welrozo.tv.player.app.ui.presenter

import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter

/**
 * The feedback screen's presenter. Feedback is not sent to the server (the screen only confirms
 * it), so there is nothing to load.
 */
class FeedBackPresenter : IBasePresenter {

    override fun attachView(view: BaseView?) {
    }

    override fun detachView() {
    }

    fun loadData() {
    }
}
