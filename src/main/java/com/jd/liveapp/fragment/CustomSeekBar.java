package com.jd.liveapp.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The feature board's slider: progress 0..100 as usual, plus the value range the progress maps to
 * (for example -1..1 for a face-shape item) and the default position a reset returns to.
 */
public class CustomSeekBar extends SeekBar {

    public float rangeStart = 0.0f;
    public float rangeEnd = 1.0f;
    public float defaultProgress = 0.0f;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRange(float start, float end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public void setDefaultProgress(float progress) {
        defaultProgress = progress;
    }
}
