/*
 * Gets live rooms, top matches as MatchInfosBean entries, and a subscribe result that names the
 * match id and its new state.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.bean.MatchContentBean.MatchListsBean.MatchInfosBean
import com.dorrivex.baselibrary.base.BaseView

interface LiveView : BaseView {
    fun showLiveList(list: List<LiveBean.DataListBean>)

    fun showTopMatches(list: List<MatchInfosBean>)

    fun onSubscribeResult(id: String, isSubscribe: Boolean)
}
