/*
 * Receives a page of MessageBean entries, and the list may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.MessageBean
import com.dorrivex.baselibrary.base.BaseView

interface MessageView : BaseView {
    fun showMessages(list: List<MessageBean.DataListBean>?)
}
