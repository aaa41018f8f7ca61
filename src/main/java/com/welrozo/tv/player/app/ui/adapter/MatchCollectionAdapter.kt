/*
 * Adapter over strings with layout id 0 and an empty convert, so a bound row gets no data.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MatchCollectionAdapter protected constructor() : BaseQuickAdapter<String, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder, item: String) {}
}
