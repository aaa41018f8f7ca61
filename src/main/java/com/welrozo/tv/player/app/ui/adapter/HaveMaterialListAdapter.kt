/*
 * Binds material entries to item_have_material_list cards: expert avatar, optional first tag,
 * name, win streak, win rate, title and a hits tally. A nested list shows the entry's single match
 * through HaveMaterialListChildAdapter. A new child adapter is built on each bind, while the
 * divider is added only once per RecyclerView instance.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.BaseApplication
import com.dorrivex.baselibrary.utils.RecyclerHelper

//已有素材列表
class HaveMaterialListAdapter : BaseQuickAdapter<SpecialBallItemBean, BaseViewHolder>(R.layout.item_have_material_list) {

    override fun convert(helper: BaseViewHolder, item: SpecialBallItemBean) {
        ImageLoader.loadAvatar(
            helper.itemView,
            item.expert?.anchorIcon,
            helper.getView(R.id.iv_avatar)
        )
        val topView: TextView = helper.getView(R.id.tv_type)
        // Hidden first so that a recycled view never keeps an earlier entry's tag. It is shown
        // again only for a non-empty tagName, displaying the first element.
        topView.visibility = View.GONE
        item.expert?.let {
            val tagName = it.tagName
            if (!tagName.isNullOrEmpty()) {
                topView.visibility = View.VISIBLE
                helper.setText(R.id.tv_type, tagName[0])
            }
        }
        helper.setText(R.id.tv_name, item.expert?.anchorName)
            .setText(R.id.tv_win, "${item.expert?.continuousWin}连红")
            .setText(R.id.tv_winner_rate, "${item.expert?.winRate}%")
            .setText(R.id.tv_title, item.expert?.title)
            .setText(R.id.tv_data, "${item.expert?.sum ?: 0}中${item.expert?.wins ?: 0}")
        val recycler = helper.getView<RecyclerView>(R.id.recycler)
        val listChildAdapter = HaveMaterialListChildAdapter()
        listChildAdapter.setNewData(arrayListOf(item.matchInfo))
        recycler.adapter = listChildAdapter
        // Decorations persist on recycled views, so the divider is added only when none exists. It
        // needs the top activity to be a BaseActivity.
        if (recycler.itemDecorationCount == 0) {
            (BaseApplication.instance.getTopActivity() as BaseActivity<*>?)?.let {
                RecyclerHelper.addDivider(it, recycler, R.color.transparent, 5)
            }
        }
    }
}
