/*
 * Shows one odds row from a company, filling six values and, in the layout chosen when layoutType
 * is 2, a second set of six values with two type labels. The layout is fixed at construction: 2
 * selects layout_item_match_index_eu and any other value selects layout_item_match_index_hand.
 * convert branches on the same layoutType, so the ids it looks up exist in the inflated layout.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchIndexDataEntity

/**
 * 指数适配器
 */
class MatchIndexAdapter(private val layoutType: Int) :
        BaseQuickAdapter<MatchIndexDataEntity, BaseViewHolder>(if (layoutType == 2) R.layout.layout_item_match_index_eu else R.layout.layout_item_match_index_hand) {

    override fun convert(helper: BaseViewHolder, item: MatchIndexDataEntity) {

        // Any null value in either set is shown as a dash; company has no such fallback.
        if (layoutType == 2) {
            //类型2时显示第二组数据
            helper.getView<View>(R.id.view_title_second).visibility = View.VISIBLE
            helper.getView<View>(R.id.lin_second_bg).visibility = View.VISIBLE

            val txtTypeFirst = helper.getView<TextView>(R.id.txt_type_first)
            txtTypeFirst.text = item.type ?: "-"

            val txtTypeSecond = helper.getView<TextView>(R.id.txt_type_second)
            txtTypeSecond.text = item.typeSecond ?: "-"

            helper.setText(R.id.txt_first_second, item.firstSecond ?: "-")
                    .setText(R.id.txt_second_second, item.secondSecond ?: "-")
                    .setText(R.id.txt_third_second, item.thirdSecond ?: "-")
                    .setText(R.id.txt_fourth_second, item.fourthSecond ?: "-")
                    .setText(R.id.txt_fifth_second, item.fifthSecond ?: "-")
                    .setText(R.id.txt_sixth_second, item.sixthSecond ?: "-")
        }

        helper.setText(R.id.txt_match_company, item.company)
                .setText(R.id.txt_first, item.first ?: "-")
                .setText(R.id.txt_second, item.second ?: "-")
                .setText(R.id.txt_third, item.third ?: "-")
                .setText(R.id.txt_fourth, item.fourth ?: "-")
                .setText(R.id.txt_fifth, item.fifth ?: "-")
                .setText(R.id.txt_sixth, item.sixth ?: "-")


        val linLayoutItem = helper.getView<LinearLayout>(R.id.lin_item_index)
        // Rows alternate colours by adapter position: positions 0, 2 and 4 use
        // color_index_item_bg_1, and positions 1, 3 and 5 use color_index_item_bg_2.
        if (helper.layoutPosition % 2 == 0) {
            linLayoutItem.setBackgroundColor(mContext.getColor(R.color.color_index_item_bg_1))
        } else {
            linLayoutItem.setBackgroundColor(mContext.getColor(R.color.color_index_item_bg_2))
        }
    }
}
