/*
 * Tracks whether the observed lifecycle owner has stopped: ON_START clears the background flag,
 * ON_STOP sets it, and each change goes to the StateListener given at construction, which must not
 * be null.
 */
package com.jd.galnoto.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

public class LifeCycleChecker implements LifecycleObserver {
    /**
     * False until the first ON_STOP, so isBackground() reports foreground before any event
     * arrives.
     */
    private boolean background = false;
    private StateListener listener;
    
    public LifeCycleChecker(StateListener listener) {
        this.listener = listener;
    }
    
    public boolean isBackground() {
        return background;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForGround() {
        Log.d("http","forground---------------------");
        this.background = false;
        listener.getState(background);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackGround() {
        Log.d("http","background---------------------");
        this.background = true;
        listener.getState(background);
    }

    public interface StateListener {
        void getState(boolean background);
    }

}
