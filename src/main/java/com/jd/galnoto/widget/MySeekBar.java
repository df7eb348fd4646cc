/*
 * Draws the current progress number over a 40 by 40 bitmap thumb that follows the bar's progress.
 * The constructor reads text size, colour and layout mode from styled attributes and reserves
 * padding for the thumb. Each onDraw then measures the progress text and centres it on the thumb,
 * which is drawn above or below the track depending on the layout mode.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.jd.galnoto.R;

public class MySeekBar extends SeekBar {

    private float textSize;
    private int textColor;
    private float textWidth;
    private float textBaseline;
    private Bitmap thumb;
    private float thumbWidth;
    private float thumbHeight;

    private int layoutMode;
    private static final int ALIGN_TOP = 1;
    private static final int ALIGN_BOTTOM = 2;

    private Paint paint;

    private String progressText;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MySeekBar, defStyleAttr, 0);
        // Only indices 0, 1 and 3 are read, and only when set in XML; an unset layout mode leaves
        // layoutMode at 0, which takes the bottom layout.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    textSize = typedArray.getDimension(attr, 15);
                    break;
                case 1:
                    textColor = typedArray.getColor(attr, 0xffffffff);
                    break;
                case 3:
                    layoutMode = typedArray.getInt(attr, ALIGN_TOP);
                    break;
            }
        }
        typedArray.recycle();

        /* create thumb */
        thumb = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The bitmap's size drives all later layout: the padding here and the text position in
        // onDraw.
        thumbWidth = thumb.getWidth();
        thumbHeight = thumb.getHeight();

        /* create paint */
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        /* create padding, letting the thumb can be fully visible on any progress pos */
        if(layoutMode == ALIGN_TOP) {
            // With the 40 px thumb, left and right padding are 40 / 2 + 20 = 40 and the top gets
            // 40 + 5 = 45, leaving room above the track for the thumb and text.
            setPadding((int) Math.ceil(thumbWidth) / 2 + 20, (int) Math.ceil(thumbHeight) + 5,
                (int) Math.ceil(thumbWidth) / 2 + 20, 0);
        } else {
            // Mirrors the top layout, putting the 45 px thumb area below the track instead.
            setPadding((int) Math.ceil(thumbWidth) / 2 + 20, 0,
                (int) Math.ceil(thumbWidth) / 2 + 20, (int) Math.ceil(thumbHeight) + 5);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Refreshes progressText, textWidth and textBaseline before they are used below.
        getTextLocation();

        // x position of the current progress on the progress drawable
        float progressX = (getProgressDrawable().getBounds().width()
                * getProgress() / getMax());

        // Zero places the thumb at the top of the view.
        float lineTop = 0;
        // Only ALIGN_TOP draws the thumb at the top; any other mode moves it down one thumb
        // height, matching the padding set in the constructor.
        if(layoutMode != ALIGN_TOP) {
            lineTop = thumbHeight;
        }

        // 这里的margin 用来调整text位置
        float marginLeft = progressX + (thumbWidth - textWidth) / 2 + 20;
        // Adds 0.08 of the thumb height, 3.2 px for a 40 px thumb, on top of the baseline that
        // centres the text inside the thumb.
        float marginTop = (float) (lineTop + thumbHeight * 0.16 / 2
                + textBaseline);

        /* draw thumb in the new position */
        canvas.drawBitmap(thumb, progressX, lineTop, paint);
        canvas.drawText(progressText, marginLeft, marginTop, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requests a redraw on every touch so the number and thumb follow the dragged progress.
        invalidate();// 刷新画布及其中控件位置
        return super.onTouchEvent(event);
    }

    private void getTextLocation() {
        /* refresh current datasets */
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        /* get the progress string */
        progressText = String.valueOf(getProgress());

        /* calculate the sizes */
        textWidth = paint.measureText(progressText);
        float textHeight = (float)(fontMetrics.descent -
                fontMetrics.ascent);
        // Centres the text vertically in the thumb; for example, with descent 4 and ascent -14,
        // the text height is 18 and the baseline is 20 - 4 + 9 = 25.
        textBaseline = (thumbHeight / 2) - fontMetrics.descent + (textHeight / 2);
    }
}
