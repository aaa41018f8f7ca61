/*
 * Binds one live room card with the streamer avatar, a cover image, the room title, the match name
 * and the heat count.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchContentBean
import com.welrozo.tv.player.app.utils.ImageLoader

/**
 * 直播间列表适配器
 */
class MatchDetailLiveAdapter : BaseQuickAdapter<MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean, BaseViewHolder>(R.layout.layout_item_match_live) {

    override fun convert(helper: BaseViewHolder, item: MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean) {
        // The play icon and its background overlay in this item layout are hidden for every row of
        // this list.
        helper.getView<ImageView>(R.id.iv_play).visibility = View.GONE
        helper.getView<View>(R.id.view_play_bg).visibility = View.GONE

        val imgLiveAuth = helper.getView<ImageView>(R.id.img_live_auth)
        ImageLoader.loadAvatar(helper.itemView, item.avatar, imgLiveAuth)

        val imgLiveBg = helper.getView<ImageView>(R.id.img_live_bg)
        ImageLoader.loadViewImage(helper.itemView, item.matchCutImg, imgLiveBg, R.drawable.ic_live_room_default)

        // roomName and name fill the title and match lines, and hotNum is shown through toString
        // with no formatting.
        helper.setText(R.id.txt_title, item.roomName)
                .setText(R.id.txt_match_name, item.name)
                .setText(R.id.txt_live_hot, item.hotNum.toString())
    }
}
