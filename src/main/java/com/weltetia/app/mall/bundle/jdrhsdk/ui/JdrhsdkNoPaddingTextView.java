/*
 * Draws a TextView's text tight against its glyph bounds rather than the font's line box.
 * measureTextBounds fills the shared textBounds rectangle from the paint. onMeasure can size the
 * view to that rectangle, and onDraw replaces the standard drawing with one drawText call placed
 * so the glyphs' top-left corner sits at the view's origin. The sizing step runs only when
 * removeDefaultPadding is true, but the custom drawing runs every time.
 */
package com.weltetia.app.mall.bundle.jdrhsdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.app.mall.bundle.jdrhsdk.R;

import com.jd.livecommon.util.Logger2;

@SuppressLint({"AppCompatCustomView"})
public class JdrhsdkNoPaddingTextView extends TextView {
    public Paint paint = getPaint();
    public Rect textBounds = new Rect();
    // Stays false for views built in code; the attribute constructors set it from XML, and it
    // becomes true when the attribute is absent.
    public Boolean removeDefaultPadding = false;

    public JdrhsdkNoPaddingTextView(Context context) {
        super(context);

    }

    public JdrhsdkNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyledAttributes(context, attrs);

    }

    public JdrhsdkNoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyledAttributes(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private String measureTextBounds() {
        String text = getText().toString();
        int textLength = text.length();
        paint.getTextBounds(text, 0, textLength, textBounds);
        // Forces zero width for empty text, whatever the paint reported.
        if (textLength == 0) {
            textBounds.right = textBounds.left;
        }
        return text;
    }

    private void readStyledAttributes(Context context, AttributeSet attrs) {
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JdrhsdkNoPaddingTextView);
            removeDefaultPadding = a.getBoolean(R.styleable.JdrhsdkNoPaddingTextView_jdrhsdk_removeDefaultPadding, true);
            a.recycle();
        } catch (Throwable throwable) {
            Logger2.logError("NoPaddingTextView", "", throwable);
        }
    }

    private void drawPaddingFreeText(Canvas canvas) {
        // 不考虑仿斜体的情况
        String text = measureTextBounds();
        int xOffset = -textBounds.left;
        int heightFromOrigin = textBounds.bottom;
        // Shifts the rectangle so top is 0 and bottom is the full glyph height; the baseline is
        // then that height minus the descent saved above. Example: left 2, top -30, bottom 8 gives
        // x = -2 and baseline y = 38 - 8 = 30.
        textBounds.offset(xOffset, -textBounds.top);
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, xOffset, textBounds.bottom - heightFromOrigin, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so padding and gravity play no part in where the text lands.
        drawPaddingFreeText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (removeDefaultPadding) {
            measureTextBounds();
            // Replaces the size from super.onMeasure with the glyph box: width is right minus
            // left, height is bottom minus top. For left 2, right 42, top -30 and bottom 8 that
            // gives 40 by 38.
            setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
        }
    }


}
