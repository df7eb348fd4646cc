/*
 * A text view whose outline stroke and colors come from a StyleBean and whose typeface can be
 * loaded from a font file. applyStyle or setStroke store the stroke width and color in two public
 * fields. onDraw reads those fields on every draw and switches the shared TextPaint between an
 * outline stroke and a plain fill. Each constructor calls initPaint so the paint is anti-aliased,
 * filters bitmaps and draws on a hardware layer.
 */
package com.jd.lib.mediamaker.editer.photo.paste.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jd.lib.mediamaker.font.parse.FontListLoader;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;

import java.io.File;

public class CsTextView extends AppCompatTextView {

    public CsTextView(Context context) {
        super(context);
        initPaint();
    }

    public CsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Runs from each constructor right after super, so the view's own TextPaint already exists;
     * the same paint is handed to setLayerType for the hardware layer.
     */
    public final void initPaint() {

        TextPaint t = getPaint();
        if (t != null) {
            t.setAntiAlias(true);
            t.setFilterBitmap(true);
        }
        setLayerType(LAYER_TYPE_HARDWARE, t);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The style is picked on every draw, so a setStroke call shows at the next redraw. A width
        // of 2.7 becomes a 2 px outline, and the text color is replaced by strokeColor. Zero or a
        // negative width goes back to fill.
        if (strokeWidth > 0) {
            TextPaint tp = getPaint();
            tp.setStrokeWidth((int) strokeWidth);
            tp.setStyle(Paint.Style.STROKE);
            setTextColor(strokeColor);
        } else {
            TextPaint tp = getPaint();
            tp.setStrokeWidth(0);
            tp.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    /**
     * An empty path or a missing file passes a null typeface to setTypeface, which drops any
     * custom font. Any error while loading is printed and swallowed, and the current typeface
     * stays.
     */
    public void setTypefaceWithPath(String typefacePath) {
        try {

            Typeface typeface = null;
            if (!TextUtils.isEmpty(typefacePath) && new File(typefacePath).exists()) {
                typeface = Typeface.createFromFile(typefacePath);
            }
            super.setTypeface(typeface);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only values above zero turn on outline drawing in onDraw.
     */
    public double strokeWidth = 0;
    public int strokeColor = 0;

    public final void setStroke(double strokeWidth, int strokeColor) {

        // Only stores the values and does not invalidate, so the change appears at the next draw.
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    /**
     * Applies text, background, shadow and stroke colors from the style; defaults when the style is null.
     */
    public boolean applyStyle(StyleBean sb) {

        if (sb == null) {
            setBackgroundColor(Color.TRANSPARENT);
            setTextColor(Color.WHITE);
            setShadowLayer(3, 0, 0, Color.BLACK);
            setStroke(0, 0);
        } else {
            // Each color string falls back when it cannot be parsed: white for text, black for
            // shadow, transparent for background and stroke. When sb is not null, sOffset must not
            // be null because both its coordinates are read.
            int textColor = FontListLoader.parseColor(sb.fColor, Color.WHITE);
            setTextColor(textColor);
            int shadowColor = FontListLoader.parseColor(sb.sColor, Color.BLACK);
            setBackgroundColor(FontListLoader.parseColor(sb.bColor, Color.TRANSPARENT));
            setShadowLayer((float) sb.sRadius, sb.sOffset.x, sb.sOffset.y, shadowColor);
            setStroke(sb.eWidth, FontListLoader.parseColor(sb.eColor, Color.TRANSPARENT));
        }
        return true;
    }
}
