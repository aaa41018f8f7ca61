package com.welrozo.tv.player.app.widget.danmuku

import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * The danmaku settings and parser of the live player: live danmaku are only added while playing,
 * so the parser starts with none.
 */
object DanmakuFactory {

    fun createDanmakuContext(view: DanmakuView?): DanmakuContext = DanmakuContext()

    fun createDanmakuParser(): BaseDanmakuParser = object : BaseDanmakuParser() {}
}
