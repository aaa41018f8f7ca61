/*
 * A page of news list items, null by default rather than empty.
 */
package com.welrozo.tv.player.app.bean

class NewsDataBean(val dataList: List<NewsListEntity>? = null)
