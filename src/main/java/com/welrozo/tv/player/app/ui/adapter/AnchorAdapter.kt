/*
 * Binds each anchor entry to an item_anchor row: it sets the anchor name and room text, picks a
 * live-status icon from liveStatus, and loads the avatar through ImageLoader against the row's
 * itemView.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.AnchorEntity
import com.welrozo.tv.player.app.utils.ImageLoader

//主播
class AnchorAdapter : BaseQuickAdapter<AnchorEntity, BaseViewHolder>(R.layout.item_anchor) {

    override fun convert(helper: BaseViewHolder, item: AnchorEntity) {
        helper.setText(R.id.tv_anchor_name, item.anchorName)
            .setText(R.id.tv_room, item.roomName)
        val view = helper.getView<ImageView>(R.id.iv_live_status)
        // Only statuses 1, 2 and 3 set an icon. Any other value leaves whatever image the recycled
        // view last showed.
        when (item.liveStatus) {
            1 -> view.setImageResource(R.drawable.login_ic_play_gray)
            2 -> view.setImageResource(R.drawable.login_ic_replay_gray)
            3 -> view.setImageResource(R.drawable.login_ic_play)
        }
        ImageLoader.loadAvatar(
            helper.itemView,
            item.anchorAvatar,
            helper.getView(R.id.iv_avatar)
        )
    }
}
