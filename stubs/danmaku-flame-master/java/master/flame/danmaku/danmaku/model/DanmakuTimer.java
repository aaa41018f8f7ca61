// Stand-in for DanmakuFlameMaster's drawing clock (master.flame.danmaku, not served here), handed to
// DrawHandler.Callback.updateTimer on each frame drawn; the stand-in draws no frames.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
