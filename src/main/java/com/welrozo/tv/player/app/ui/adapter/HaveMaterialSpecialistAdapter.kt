package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.SpecialistBean
import com.welrozo.tv.player.app.utils.ImageLoader

//已有素材专家
class HaveMaterialSpecialistAdapter :
    BaseQuickAdapter<SpecialistBean, BaseViewHolder>(R.layout.item_have_material_specialist) {
    override fun convert(helper: BaseViewHolder, item: SpecialistBean) {
        ImageLoader.loadAvatar(
            helper.itemView,
            item.anchorIcon,
            helper.getView(R.id.iv_avatar)
        )
        val tagName = item.tagName
        // tv_type shows the first element of a non-empty tagName, and is emptied otherwise, so a
        // recycled view drops the tag it last held.
        helper.setText(R.id.tv_type, if (tagName.isNullOrEmpty()) "" else tagName[0])
        helper.setText(R.id.tv_name, item.anchorName)
    }
}
