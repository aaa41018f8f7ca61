package com.welrozo.tv.player.app.bean

class MessageBean {
    class DataListBean(val title: String? = null)
}
