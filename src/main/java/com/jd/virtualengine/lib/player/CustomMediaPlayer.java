/*
 * Abstract base for players that prepare a source path, start, pause and release, and that can
 * push PCM to an OnPcmDataListener. It stores four listeners, set through plain setters, for
 * subclasses to call.
 */
package com.jd.virtualengine.lib.player;

import com.jd.virtualengine.lib.listener.OnPcmDataListener;
import com.jd.virtualengine.lib.listener.OnPlayCompletionListener;
import com.jd.virtualengine.lib.listener.OnPlayErrorListener;
import com.jd.virtualengine.lib.listener.OnPlayPreparedListener;

public abstract class CustomMediaPlayer {

    public OnPlayPreparedListener onPlayPreparedListener;
    public OnPlayErrorListener onPlayErrorListener;
    public OnPlayCompletionListener onPlayCompletionListener;
    public OnPcmDataListener onPcmDataListener;

    public abstract void prepare(String srcPath);

    public abstract void start();

    public abstract void pause();

    /**
     * Calls the subclass's release, so stopping frees whatever releasing frees.
     */
    public void stop() {
        release();
    }

    public abstract void release();

    public void setOnPcmDataListener(OnPcmDataListener onPcmDataListener) {
        this.onPcmDataListener = onPcmDataListener;
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener onPlayCompletionListener) {
        this.onPlayCompletionListener = onPlayCompletionListener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    public void setOnPlayPreparedListener(OnPlayPreparedListener onPlayPreparedListener) {
        this.onPlayPreparedListener = onPlayPreparedListener;
    }

    /**
     * Takes the listener as an argument rather than reading the onPcmDataListener field; stopPush
     * ends that delivery.
     */
    public abstract void startPush(final OnPcmDataListener onPcmDataListener);

    public abstract void stopPush();

}
