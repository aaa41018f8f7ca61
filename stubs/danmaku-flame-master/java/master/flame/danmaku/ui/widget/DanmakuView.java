// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku), which no registry here serves.
// Drawing danmaku is a renderer, not rebuilt: this view keeps the danmaku added and the renderer's
// state (prepared, paused, shown, its clock, which seekTo moves) and calls back prepared() as the
// renderer does once a parser is given.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean paused = true;
    /** The clock: its time when it last started or was set, and when that was. */
    private long timeAtBase;
    private long base;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** A renderer's drawing setting; nothing is drawn here. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        parser.setDisplayer(() -> getResources().getDisplayMetrics().density);
        post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Starts the clock from 0. */
    public void start() {
        seekTo(0L);
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (!paused) seekTo(getCurrentTime());
        paused = true;
    }

    public void resume() {
        if (prepared && paused) {
            seekTo(getCurrentTime());
            paused = false;
        }
    }

    public void seekTo(Long ms) {
        timeAtBase = ms;
        base = SystemClock.uptimeMillis();
    }

    public long getCurrentTime() {
        return paused ? timeAtBase : timeAtBase + SystemClock.uptimeMillis() - base;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.add(danmaku);
    }

    /** The danmaku added since the last release, oldest first: what a renderer would draw. */
    public List<BaseDanmaku> getDanmakus() {
        return danmakus;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        prepared = false;
        paused = true;
        danmakus.clear();
    }
}
