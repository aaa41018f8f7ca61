// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (master.flame.danmaku, not served here): reads
// danmaku for a DanmakuView, which gives it the screen it draws on when prepared.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDisplayer;

public abstract class BaseDanmakuParser {

    private IDisplayer displayer;

    /** Null until a DanmakuView is prepared with this parser. */
    public IDisplayer getDisplayer() {
        return displayer;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }
}
