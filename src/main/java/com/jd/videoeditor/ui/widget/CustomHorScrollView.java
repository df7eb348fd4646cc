/*
 * Gives a horizontal scroll view one listener that hears each scroll change with the new and old
 * offsets, through a callback this class declares itself rather than the platform's.
 * onScrollChanged forwards each change after the platform has handled it.
 */
package com.jd.videoeditor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll change to one listener, on every API level
 * (View.setOnScrollChangeListener needs API 23).
 */
public class CustomHorScrollView extends HorizontalScrollView {
    /**
     * The only listener; setting another replaces it, and null stops the reports.
     */
    private OnScrollChangeListener listener;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public CustomHorScrollView(Context context) {
        super(context);
    }

    public CustomHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListenerCustom(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform's own scroll handling runs first, so the listener sees the view in its
        // updated state.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // l and t are the new horizontal and vertical offsets; oldl and oldt are the previous
            // ones.
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
