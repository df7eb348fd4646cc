/*
 * Maps a long range onto the view's width between two thumb-wide margins and converts both ways
 * with indexToX and xToIndex. Drawing and touch share leftIndex, rightIndex and tickCount. A
 * touch-down chooses the nearer thumb, and each move that changes its index redraws and notifies
 * the listener. setRangeIndex clamps the indices but does not notify.
 */
package com.jd.videoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a range [left, right] out of 0..tickCount (a clip's duration in ms) with two thumbs that
 * are dragged along the view; the span label is drawn between them. Each drag step reports the
 * new range to the listener.
 */
public class RangeCutView extends View {
    /**
     * Thumb width in dp; the constructor turns it into pixels.
     */
    private static final int THUMB_DP = 12;

    public interface OnRangeChangeListener {
        void onRangeChange(RangeCutView view, long leftPinIndex, long rightPinIndex);
    }

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thumbWidth;
    private OnRangeChangeListener listener;
    /**
     * Kept at 1 or more, because indexToX and xToIndex divide by it.
     */
    private long tickCount = 1;
    private long leftIndex;
    private long rightIndex = 1;
    private String text = "";
    /** 0 no thumb held, 1 the left one, 2 the right one. */
    private int dragging;

    public RangeCutView(Context context) {
        this(context, null);
    }

    public RangeCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With density 3, 12 dp gives a thumb 36 px wide.
        thumbWidth = (int) (THUMB_DP * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public void setTickCount(long tickCount) {
        // A count of 0 or less becomes 1, so the division in indexToX stays valid.
        this.tickCount = Math.max(1, tickCount);
        invalidate();
    }

    public void setRangeIndex(long left, long right) {
        leftIndex = Math.max(0, Math.min(left, tickCount));
        // The right index is never below the left one. For example, with tickCount 100, (80, 50)
        // becomes left 80 and right 80.
        rightIndex = Math.max(leftIndex, Math.min(right, tickCount));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    private float indexToX(long index) {
        // The track is the width minus both thumbs, at least 1 px. For width 1000 and thumb 36, it
        // is 928, and index 5000 of 10000 gives x = 36 + 464 = 500.
        float track = Math.max(1, getWidth() - 2 * thumbWidth);
        return thumbWidth + track * index / tickCount;
    }

    private long xToIndex(float x) {
        float track = Math.max(1, getWidth() - 2 * thumbWidth);
        // This inverts indexToX: x = 500 gives (464 × 10000) / 928 = 5000. The cast truncates, and
        // the result is clamped to 0..tickCount for touches in the margins.
        long index = (long) ((x - thumbWidth) * tickCount / track);
        return Math.max(0, Math.min(index, tickCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float l = indexToX(leftIndex);
        float r = indexToX(rightIndex);
        canvas.drawRect(0, 0, l, getHeight(), maskPaint);
        canvas.drawRect(r, 0, getWidth(), getHeight(), maskPaint);
        // Each thumb sits outside the range, the left one before l and the right one after r, so
        // an empty range still shows both.
        canvas.drawRect(l - thumbWidth, 0, l, getHeight(), thumbPaint);
        canvas.drawRect(r, 0, r + thumbWidth, getHeight(), thumbPaint);
        // Subtracting half of ascent plus descent centres the text vertically on the middle of the
        // view.
        canvas.drawText(text, (l + r) / 2, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float l = indexToX(leftIndex);
                float r = indexToX(rightIndex);
                // Measures the distance to each thumb's centre; a tie goes to the left thumb.
                dragging = Math.abs(x - (l - thumbWidth / 2f)) <= Math.abs(x - (r + thumbWidth / 2f)) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                long index = xToIndex(x);
                // Thumbs may meet but never cross, and a move that leaves the index unchanged
                // skips both the redraw and the callback.
                if (dragging == 1 && index != leftIndex && index <= rightIndex) {
                    leftIndex = index;
                } else if (dragging == 2 && index != rightIndex && index >= leftIndex) {
                    rightIndex = index;
                } else {
                    return true;
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChange(this, leftIndex, rightIndex);
                }
                return true;
            default:
                // Up, cancel and every other action release the thumb, so later moves change
                // nothing until the next touch-down.
                dragging = 0;
                return true;
        }
    }
}
