/*
 * Binds related-article rows on a news detail screen to each article's title and cover picture.
 * The image is loaded through the activity given to the constructor, with 4 and a default cover
 * drawable passed to ImageLoader.loadActivityRoundImage.
 */
package com.welrozo.tv.player.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.AssociateArticle
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity

/**
 * 资讯详情-相关阅读  adapter
 */
class NewsDetailListAdapter(layoutId: Int, private val activity: BaseActivity<*>) : BaseQuickAdapter<AssociateArticle, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: AssociateArticle) {
        helper.setText(R.id.tv_title, item.title)
        ImageLoader.loadActivityRoundImage(activity, item.coverPicture, helper.getView(R.id.iv_photo), 4, R.drawable.deafult_match_cover)
    }
}
