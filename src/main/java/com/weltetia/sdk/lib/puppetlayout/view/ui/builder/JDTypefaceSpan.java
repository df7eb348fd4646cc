/*
 * Text span that applies a typeface chosen by FontUtil from a style code, at both measure and draw
 * time, so text is sized and painted with the same font; bold or italic carried by the paint's
 * previous typeface but missing from the new one is faked.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.weltetia.sdk.lib.puppetlayout.util.FontUtil;

public class JDTypefaceSpan extends TypefaceSpan {
    private Context context;
    private final int jdStyle;

    public JDTypefaceSpan(Context context, int style) {
        // The family name given to TypefaceSpan goes unused, since both update methods set the
        // typeface themselves without calling super.
        super("");
        this.context = context;
        jdStyle = style;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // Any exception, such as one from FontUtil, is printed and swallowed so drawing
            // continues.
            applyJdStyle(ds, context, jdStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        try {
            applyJdStyle(ds, context, jdStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply the Typeface to the given Paint.
     * Styles of the old typeface that the new one lacks are faked.
     */
    private static void applyJdStyle(Paint paint, Context context, int jdStyle) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as NORMAL, so nothing gets faked.
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        Typeface jdTypeface = FontUtil.getTypeface(context, jdStyle);
        // Example: old BOLD_ITALIC (3), new NORMAL (0), so fake = 3 & ~0 = 3 and both bold and
        // skew are faked.
        int fake = oldStyle & ~jdTypeface.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(jdTypeface);
    }
}
