// Stand-in for DanmakuFlameMaster's IDisplayer (master.flame.danmaku, not served here): the screen the
// danmaku are drawn on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
