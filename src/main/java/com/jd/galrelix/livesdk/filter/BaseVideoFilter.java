/*
 * Base for the video filters. It keeps enable and init flags and a queue of tasks: other threads
 * add tasks with runOnDraw, and the draw thread runs them with runPendingOnDrawTasks. Filters
 * start enabled and uninitialized.
 */
package com.jd.galrelix.livesdk.filter;

import java.util.LinkedList;

public class BaseVideoFilter{

    public final LinkedList<Runnable> runOnDraw;
    public boolean mEnable = true;
    public boolean mIsInit = false;

    public BaseVideoFilter(){
        runOnDraw = new LinkedList<>();
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void onSizeChange(int width, int height, int rotation, boolean flipHorizontal, boolean flipVertical) { }

    public void onInit(int width, int height) {
        mIsInit = true;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public void onDestroy() {
        mIsInit = false;
    }

    public int onDrawTexture(int textureId, int width, int height, int textureType, int frameTime, boolean textureMirror) {
        runPendingOnDrawTasks();
        if (!isEnable()) {
            return textureId;
        }
        return textureId;
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * Runs tasks in FIFO order while holding the queue lock. A task queued by a running task on
     * this thread runs in the same drain; other threads adding tasks block until the drain ends.
     */
    public void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }
}
