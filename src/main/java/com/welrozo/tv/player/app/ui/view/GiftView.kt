/*
 * Gets two separate nullable lists: gift entries to keep, and LiveUserBean users to show.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.GiftBean
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.dorrivex.baselibrary.base.BaseView

interface GiftView : BaseView {
    fun saveGiftList(data: ArrayList<GiftBean>?)

    fun showLiveUsers(data: ArrayList<LiveUserBean>?)
}
