/*
 * Binds recommended-live entries to item_live rows: recommend badge, live-status image, anchor
 * avatar, and match cover with img_default as its fallback. It also sets the room title, anchor
 * name and hot count.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.LiveBean
import com.welrozo.tv.player.app.utils.ImageLoader

//推荐直播
class LiveItemAdapter : BaseQuickAdapter<LiveBean.DataListBean, BaseViewHolder>(R.layout.item_live) {

    override fun convert(helper: BaseViewHolder, item: LiveBean.DataListBean) {
        val isLiveView = helper.getView<ImageView>(R.id.iv_status)
        val isRecommendView = helper.getView<View>(R.id.iv_recommend)
        // The status view always receives the default live picture. It is shown only when
        // roomStatus is 1 and hidden for any other value.
        ImageLoader.loadResource(helper.itemView, R.drawable.live_pic_default, isLiveView)
        // Both visibility checks set a state in each branch, so recycled rows never keep an
        // earlier badge or status image.
        if (item.recommend == 1) {
            isRecommendView.visibility = View.VISIBLE
        } else {
            isRecommendView.visibility = View.GONE
        }
        if (item.roomStatus == 1) {
            isLiveView.visibility = View.VISIBLE
        } else {
            isLiveView.visibility = View.GONE
        }
        ImageLoader.loadAvatar(
            helper.itemView,
            item.anchorAvatar,
            helper.getView(R.id.iv_avatar)
        )
        ImageLoader.loadImage(
            helper.itemView,
            item.matchCutImg,
            helper.getView(R.id.iv_live),
            R.drawable.img_default
        )
        helper.setText(R.id.tv_title, item.roomName)
            .setText(R.id.tv_name, item.anchorName)
            .setText(R.id.tv_num, item.hotNum.toString())
    }
}
