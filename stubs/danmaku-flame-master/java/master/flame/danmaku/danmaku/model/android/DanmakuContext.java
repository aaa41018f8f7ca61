// Stand-in for DanmakuFlameMaster's DanmakuContext (master.flame.danmaku, not served here): the
// settings of a DanmakuView, with the factory that makes its danmaku.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public DanmakuFactory mDanmakuFactory = new DanmakuFactory();
}
