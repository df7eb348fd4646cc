package com.jd.virtualengine.lib.listener;

/** Tells the draw loop when the anchor's audio starts and stops, so the animation follows it. */
public interface DrawCallback {
    void startDraw();

    void stopDraw();
}
