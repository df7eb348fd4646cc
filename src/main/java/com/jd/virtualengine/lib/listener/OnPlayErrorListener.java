/*
 * Callback interface that receives a playback error with its reason text.
 */
package com.jd.virtualengine.lib.listener;

public interface OnPlayErrorListener {
    void onError(String reason);
}
