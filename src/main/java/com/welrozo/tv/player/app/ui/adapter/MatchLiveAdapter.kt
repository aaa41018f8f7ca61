/*
 * Binds one live source row: its name as the title, and its provider wrapped in quotation marks
 * inside a fixed attribution phrase; string concatenation turns a null provider into the text
 * null.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.MatchLiveBean

/**
 * 赛事直播一览
 */
class MatchLiveAdapter(layoutId: Int) : BaseQuickAdapter<MatchLiveBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: MatchLiveBean) {
        helper.setText(R.id.txt_title, item.liveName).setText(R.id.txt_live_provider, "由“" + item.provider + "”提供")
    }
}
