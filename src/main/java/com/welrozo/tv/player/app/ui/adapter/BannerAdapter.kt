/*
 * Provides pages for a bannerview pager. Each page inflates item_banner and loads the bean's
 * picture with a user-background placeholder. When the adapter is built with showTitle, it also
 * reveals and fills a title text.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.utils.ImageLoader
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter(private val showTitle: Boolean = false) :
    BaseBannerAdapter<BannerBean>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner
    }


    override fun bindData(
        holder: BaseViewHolder<BannerBean>,
        data: BannerBean?,
        position: Int,
        pageSize: Int
    ) {
        val view = holder.itemView

        view.findViewById<ImageView>(R.id.image_view).also {
            ImageLoader.loadImageWithPlaceholder(view, data?.picPath, it, R.mipmap.icon_user_bg)
        }


        // The title view is only touched when showTitle is true, so otherwise it keeps the
        // visibility the layout gives it. A null bean leaves the text null.
        if (showTitle) holder.itemView.findViewById<TextView>(R.id.tv_banner_title).also {
            it.visibility = View.VISIBLE
            it.text = data?.title
        }

    }


}
