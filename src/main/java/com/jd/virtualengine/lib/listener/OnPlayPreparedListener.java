/*
 * Callback interface that is told when playback is prepared.
 */
package com.jd.virtualengine.lib.listener;

public interface OnPlayPreparedListener {
    void onPrepared();
}
