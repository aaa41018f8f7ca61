// Stand-in for DanmakuFlameMaster's BaseDanmaku (master.flame.danmaku, not served here): one danmaku's
// text, look and time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int borderColor;
    private long time;

    /** When it shows, in the DanmakuView's clock. */
    public void setTime(long time) {
        this.time = time;
    }
}
