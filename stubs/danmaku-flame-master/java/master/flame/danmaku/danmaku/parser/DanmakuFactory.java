// Stand-in for DanmakuFlameMaster's DanmakuFactory (master.flame.danmaku, not served here).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    /** A new danmaku of the given type; null for a type the stand-in does not know. */
    public BaseDanmaku createDanmaku(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku() : null;
    }
}
