/*
 * Renders each material entry as a card whose type label and icon depend on the sportId given at
 * construction. Each card holds a nested list with the entry's single match. Every bind builds a
 * fresh HaveMaterialListChildAdapter, and a divider is added only the first time a given
 * RecyclerView is bound.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.BaseApplication
import com.dorrivex.baselibrary.utils.RecyclerHelper

//已有素材列表
class ChildMaterialListAdapter(val sportId: String) :
    BaseQuickAdapter<SpecialBallItemBean, BaseViewHolder>(R.layout.item_national_football_bag) {

    override fun convert(helper: BaseViewHolder, item: SpecialBallItemBean) {
        // sportId is parsed with toInt on each bind and throws NumberFormatException if it is not
        // a number. "0" gives 竞足 and, further down, the football icon; any other number gives 竞篮
        // and the basketball icon.
        helper.setText(R.id.tv_title, item.expert?.title)
            .setText(R.id.tv_type, if (sportId.toInt() == 0) "竞足" else "竞篮")
            .setText(R.id.tv_time, item.expert?.beforeTime)
        val recycler = helper.getView<RecyclerView>(R.id.recycler)
        val listChildAdapter = HaveMaterialListChildAdapter()
        listChildAdapter.setNewData(arrayListOf(item.matchInfo))
        recycler.adapter = listChildAdapter
        // Item decorations stay on a recycled RecyclerView, so this check stops dividers from
        // stacking. When the top activity is not available as a BaseActivity, no divider is added.
        if (recycler.itemDecorationCount == 0) {
            (BaseApplication.instance.getTopActivity() as BaseActivity<*>?)?.let {
                RecyclerHelper.addDivider(
                    it, recycler,
                    R.color.transparent, 5
                )
            }
        }
        helper.getView<ImageView>(R.id.iv_type)
            .setImageResource(if (sportId.toInt() == 0) R.drawable.match_ic_football else R.drawable.match_ic_basketball)
    }
}
