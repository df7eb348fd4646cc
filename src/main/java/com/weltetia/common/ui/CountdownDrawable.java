/*
 * Paints one line of text into its bounds, in one of two modes chosen by setMode. In
 * MODE_SEGMENTED it draws four fixed labels interleaved with the hours, minutes and seconds
 * values, with labels in black and values in red. In MODE_TEXT it draws the text field in the
 * configurable color. Callers set the values with the setters before the drawable is drawn. Any
 * exception raised while drawing is caught and, when AppLog.e is set, logged rather than thrown.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.weltetia.common.AppLog;

public class CountdownDrawable extends Drawable {
    public static final int MODE_SEGMENTED = 0;
    public static final int MODE_TEXT = 1;
    private static final String TAG = "CountdownDrawable";
    private TextPaint paint;
    private CharSequence text;
    private CharSequence hours;
    private CharSequence minutes;
    private CharSequence seconds;
    private int mode;
    /**
     * Read only by MODE_TEXT; the segmented mode sets its own fixed black and red on every draw.
     */
    private int color = 0xFF000000;
    private float textSize = 18.0F;
    private static final String LABEL_0 = "还剩";
    private static final String LABEL_1 = "时";
    private static final String LABEL_2 = "分";
    private static final String LABEL_3 = "秒";

    public CountdownDrawable(Context context) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(18.0F);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        // Segmented is the default mode, so hours, minutes and seconds must be set before the
        // first draw. If one is null, the exception is caught in draw and nothing after that piece
        // is painted.
        setMode(MODE_SEGMENTED);
    }

    public CountdownDrawable(Context context, CharSequence text) {
        this(context);
        this.text =  text;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            Rect bounds = getBounds();
            // The base Drawable.getPadding sets every side to 0, so text starts at the bounds'
            // top-left unless getPadding is overridden.
            Rect padding = new Rect();
            getPadding(padding);
            float startX = bounds.left + padding.left;
            // Baseline at the top plus textSize. The textSize field starts at 18, matching the
            // paint.
            float startY = bounds.top + padding.top + textSize + 1.0F;
            switch (mode) {
                // Each piece starts where the measured width of everything before it ends, taken
                // by measuring the concatenated prefix with the current paint. For example,
                // minutes begins at startX plus the width of LABEL_0, hours and LABEL_1 together.
                case MODE_SEGMENTED:
                    paint.setColor(0xFF000000);
                    canvas.drawText(LABEL_0, 0, LABEL_0.length(), startX, startY, paint);//"还剩"
                    paint.setColor(0xFFFF0000);
                    canvas.drawText(hours, 0, hours.length(), startX + paint.measureText(LABEL_0), startY, paint);
                    paint.setColor(0xFF000000);
                    canvas.drawText(LABEL_1, 0, LABEL_1.length(), startX + paint.measureText(LABEL_0 + hours), startY, paint);//"时"
                    paint.setColor(0xFFFF0000);
                    canvas.drawText(minutes, 0, minutes.length(), startX + paint.measureText(LABEL_0 + hours + LABEL_1), startY, paint);
                    paint.setColor(0xFF000000);
                    canvas.drawText(LABEL_2, 0, LABEL_2.length(), startX + paint.measureText(LABEL_0 + hours + LABEL_1 + minutes), startY, paint);//"分"
                    paint.setColor(0xFFFF0000);
                    canvas.drawText(seconds, 0, seconds.length(), startX + paint.measureText(LABEL_0 + hours + LABEL_1 + minutes + LABEL_2), startY, paint);
                    paint.setColor(0xFF000000);
                    canvas.drawText(LABEL_3, 0, LABEL_3.length(), startX + paint.measureText(LABEL_0 + hours + LABEL_1 + minutes + LABEL_2 + seconds), startY, paint);//"秒"
                    break;
                case MODE_TEXT:
                    // With the one-argument constructor and no setText call, text is null, and the
                    // resulting exception is logged here.
                    try {
                        paint.setColor(color);
                        canvas.drawText(text, 0, text.length(), startX, startY, paint);
                    } catch (Exception e) {
                        if (AppLog.e)
                            AppLog.e(TAG, e.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            if (AppLog.e)
                AppLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setHours(CharSequence hours) {
        this.hours = hours;
    }

    public void setMinutes(CharSequence minutes) {
        this.minutes = minutes;
    }

    public void setSeconds(CharSequence seconds) {
        this.seconds = seconds;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any int is accepted; a value other than the two mode constants makes draw paint nothing.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Keeps the field and the paint in step, since draw uses the field for the baseline and the
     * paint for glyph size and measuring.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (paint != null)
            paint.setTextSize(textSize);
    }

}
