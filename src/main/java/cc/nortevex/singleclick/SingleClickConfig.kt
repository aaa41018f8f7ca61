package cc.nortevex.singleclick

/**
 * 单击配置: the interval (ms) onSingleClick uses when the caller gives none.
 */
class SingleClickConfig {
    var minimalInterval: Int = 500
}

val singleClickConfig = SingleClickConfig()
