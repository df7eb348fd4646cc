/*
 * Zooms the whole view by setting its own scale from a pinch gesture. Every touch goes first to
 * the scale detector. The scale is clamped between 1 and 4 and stays as left until a pinch changes
 * it.
 */
package com.jd.lib.mediamaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for local pictures (no network loading) that zooms with two fingers, 1x to 4x.
 */
public class UnNetTouchImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public UnNetTouchImageView(Context context) {
        this(context, null);
    }

    public UnNetTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale builds up over the pinch and is clamped; at 3x a factor of 2 gives 6,
                // which is cut to 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // Scales the view itself, not the image matrix, so the view's bounds and touch
                // area grow with it.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the event is consumed here; otherwise ImageView handles it
        // as usual.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
