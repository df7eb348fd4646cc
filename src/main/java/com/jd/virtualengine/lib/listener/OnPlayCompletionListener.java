/*
 * Callback interface that is told when playback has completed.
 */
package com.jd.virtualengine.lib.listener;

public interface OnPlayCompletionListener {
    void onCompletion();
}
