package com.welrozo.tv.player.app.bean

class LiveBean(val dataList: List<DataListBean>? = null) {
    /** One live room of a list; [roomStatus] 1 is on air. */
    class DataListBean(
        val roomId: String? = null,
        val roomName: String? = null,
        val anchorName: String? = null,
        val anchorAvatar: String? = null,
        val matchCutImg: String? = null,
        val roomStatus: Int = 0,
        val recommend: Int = 0,
        val hotNum: Int = 0
    )
}
