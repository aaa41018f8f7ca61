/*
 * Binds report reason rows to their text, and lets the selection state be refreshed without a full
 * rebind.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.ReportEntity

/**
 * 举报 adapter
 */
class ReportAdapter : BaseQuickAdapter<ReportEntity, BaseViewHolder>(R.layout.item_report) {
    override fun convert(helper: BaseViewHolder, item: ReportEntity) {
        helper.setText(R.id.tv_name, item.report)
    }

    /**
     * Any non-empty payload list only copies data[position].isSelected onto tv_name's selected
     * state and leaves the text as it is. An empty payload list runs the full bind through
     * convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            else -> holder.getView<View>(R.id.tv_name).isSelected = data[position].isSelected
        }
    }

}
