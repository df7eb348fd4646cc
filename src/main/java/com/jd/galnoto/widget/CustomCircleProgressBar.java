/*
 * Draws a ring chart in the view's top-left square: a grey full circle with a red arc starting at
 * twelve o'clock, then the value with its label under it at the centre. setProgress stores the
 * three values and invalidates, and onDraw reads them on the next frame. Stroke and text sizes are
 * in dp, turned into pixels once in the constructor.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of the anchor data overview: the arc shows the percentage, the centre the value and
 * its label (setProgress(percent, value, label)).
 */
public class CustomCircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept in 0..100 by setProgress: setProgress(150, ...) stores 100 and -5 stores 0.
     */
    private int percent;
    private int value;
    /**
     * Never null, because setProgress maps null to "".
     */
    private String label = "";

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // 4 dp; on a screen of density 3 this is 12 px.
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#FF333333"));
    }

    public void setProgress(int percent, int value, String label) {
        this.percent = Math.max(0, Math.min(100, percent));
        this.value = value;
        this.label = label == null ? "" : label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The ring fits the shorter side and is laid out from the top-left corner, so in a
        // wider-than-tall view it sits at the left.
        float size = Math.min(getWidth(), getHeight());
        // Inset by a whole stroke while the stroke reaches half a width outside the oval, which
        // leaves half a stroke of margin. With size 100 and stroke 12, the oval spans 12..88.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ringPaint.setColor(Color.parseColor("#FFE0E0E0"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FFE4393C"));
        // Starts at -90 degrees (the top) and sweeps clockwise; percent 25 gives 360 * 25 / 100 =
        // 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, ringPaint);
        float cx = size / 2;
        // The number's baseline is the vertical centre, so it sits just above the middle; the
        // label's baseline is 1.2 text sizes lower.
        canvas.drawText(String.valueOf(value), cx, size / 2, textPaint);
        canvas.drawText(label, cx, size / 2 + textPaint.getTextSize() * 1.2f, textPaint);
    }
}
