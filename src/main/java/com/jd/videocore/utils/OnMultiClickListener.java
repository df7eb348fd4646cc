package com.jd.videocore.utils;

import android.view.View;

/**
 * A click listener that lets through one click per interval: taps that follow the last accepted
 * one within MIN_CLICK_DELAY_TIME ms are dropped, so one listener shared by several buttons
 * never runs twice for a double tap.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
