/*
 * A TextView that draws an outline around its text using a second TextView that is never added to
 * the view hierarchy. The second view's paint strokes at 3 px in a color resource, and it mirrors
 * this view's layout params, measure specs and bounds. onMeasure copies the text across whenever
 * it differs. onDraw paints the outline first and then the normal text over it. Only the one- and
 * two-argument constructors apply the FontUtils typeface to the outline view.
 */
package com.jd.jdvideoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jdvideoplayer.R;
import com.jd.jdvideoplayer.util.FontUtils;

public class StrokeTextView extends TextView {
    private TextView outlineView = null;

    public StrokeTextView(Context context) {
        super(context);
        outlineView = new TextView(context);
        outlineView.setTypeface(FontUtils.getInstance(context).getTypeface());
        applyOutlineStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineView = new TextView(context, attrs);
        outlineView.setTypeface(FontUtils.getInstance(context).getTypeface());
        applyOutlineStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineView = new TextView(context, attrs, defStyle);
        applyOutlineStyle();
    }

    /**
     * Copies the gravity current at call time; later gravity changes on this view are not
     * mirrored.
     */
    public void applyOutlineStyle() {
        TextPaint tp1 = outlineView.getPaint();
        tp1.setStrokeWidth(3);
        tp1.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(getResources().getColor(R.color.stokeColor));
        outlineView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

    /**
     * Text is synced only when it differs, and postInvalidate requests a redraw so the new outline
     * shows. The outline view is measured with the same specs so both views get matching sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence outlineText = outlineView.getText();
        if(outlineText == null || !outlineText.equals(getText())) {
            outlineView.setText(getText());

            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Gives the outline view the same bounds as this view.
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn first, so the regular text fills over its inner half and the outline
        // appears around the glyphs.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }
}
