package com.welrozo.tv.player.app.bean

/** A headline article shown in the news banner. */
class NewsHeadEntity(val title: String? = null, val coverPicture: String? = null)

/** Headlines as banners: the cover is the banner picture and the title its caption. */
fun newHeadToBanner(list: List<NewsHeadEntity>?): List<BannerBean> =
    list?.map { BannerBean(it.coverPicture, it.title) } ?: emptyList()
