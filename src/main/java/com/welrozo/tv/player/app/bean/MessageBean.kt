package com.welrozo.tv.player.app.bean

/** A page of the user's messages. */
class MessageBean(val dataList: List<DataListBean>? = null) {
    class DataListBean(val title: String? = null, val createTime: String? = null)
}
