/*
 * Draws a rounded progress bar filled up to its level by a wavy band. The background, wave and
 * border colours come from the three colour resource ids in colors. Drawable.setLevel reaches
 * onLevelChange, which clamps the level to 5-95 and stores it. draw then paints the background,
 * then the wave clipped to it, then an optional border.
 */
package app.ui.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.un.basewidget.R;

import app.tools.android.common.AppUtil;

public class WaveProgressDrawable extends Drawable {
    public Context context;
    /**
     * Colour resource ids, resolved on each draw: background, wave, border.
     */
    public int[] colors = new int[]{R.color.c_F6F6F6, R.color.c_F0F0F0, R.color.c_F6F6F6};
    public boolean showBorder;
    public int level;
    public float cornerRadius;
    public Paint paint;
    public Path path;
    
    public WaveProgressDrawable(Context context) {
        this.showBorder = true;
        this.context = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.path = new Path();
    }
    
    public void setShowBorder(boolean show) {
        this.showBorder = show;
    }
    
    public void setColors(int[] counters) {
        // Arrays of any other length are ignored, since draw reads exactly indexes 0 to 2.
        if (counters != null && counters.length == this.colors.length) {
            this.colors = counters;
        }
    }
    
    @Override
    protected boolean onLevelChange(int level) {
        // The level is clamped to 5..95; returning true makes Drawable.setLevel invalidate the
        // drawable.
        if (level > 95) {
            level = 95;
        } else if (level < 5) {
            level = 5;
        }
        this.level = level;
        return true;
    }
    
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
    
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = this.getBounds();
        float width = (float) (bounds.right - bounds.left);
        float height = (float) (bounds.bottom - bounds.top);
        int margin = AppUtil.dp(this.context, 1.0F);
        // A radius of 0 or less becomes half the height. The field keeps that value, so later
        // draws reuse it even if the height changes.
        if (this.cornerRadius <= 0.0F) {
            this.cornerRadius = height / 2.0F;
        }
        
        // The separate layer limits the SRC_ATOP drawing below to the rounded rectangle just
        // drawn, so the wave takes on its rounded corners.
        int layerId = canvas.saveLayer(0.0F, 0.0F, (float) canvas.getWidth(),
                (float) canvas.getHeight(), null, 31);
        this.paint.setColor(this.context.getResources().getColor(this.colors[0]));
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF((float) margin, (float) margin, width - (float) margin,
                height - (float) margin), this.cornerRadius, this.cornerRadius, this.paint);
        this.path.reset();
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        this.paint.setColor(this.context.getResources().getColor(this.colors[1]));
        this.paint.setStyle(Paint.Style.FILL);
        // The wave baseline is measured from the bottom: height 40 at level 50 gives y = 40 - 0.4
        // * 50 = 20.
        float p1Y = height - height / 100.0F * (float) this.level;
        this.path.moveTo(0.0F, p1Y);
        float dy = (float) AppUtil.dp(this.context, 6.0F);
        // Two quadratic curves, with control points 6dp below and then 6dp above the baseline,
        // form one wave across the width; the path then closes along the bottom.
        this.path.quadTo(width / 4.0F, p1Y + dy, width / 2.0F, p1Y);
        this.path.quadTo(width / 4.0F * 3.0F, p1Y - dy, width, p1Y);
        this.path.lineTo(width, height);
        this.path.lineTo(0.0F, height);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        this.paint.setXfermode(null);
        canvas.restoreToCount(layerId);
        // The border is drawn after the layer is restored, so the wave does not cover it.
        if (this.showBorder) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.context.getResources().getColor(this.colors[2]));
            this.paint.setStrokeWidth((float) AppUtil.dp(this.context, 1.0F));
            canvas.drawRoundRect(new RectF((float) margin, (float) margin, width - (float) margin,
                    height - (float) margin), this.cornerRadius, this.cornerRadius, this.paint);
        }
        
    }
    
    /**
     * Alpha and colour filters are ignored.
     */
    public void setAlpha(int alpha) {
    }
    
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }
    
    public int getOpacity() {
        return 0;
    }
    
}
