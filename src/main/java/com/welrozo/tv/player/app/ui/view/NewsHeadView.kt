package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

/**
 * The launch screen: the start-up caches (avatar URL, banners, headlines, share text) are written.
 */
interface NewsHeadView : BaseView {
    fun showShareConfig()
}
