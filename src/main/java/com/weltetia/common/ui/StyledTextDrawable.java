/*
 * Draws a CharSequence either as a StaticLayout sized to the text's natural width or, when a Path
 * is set, along that path. The constructor seeds size, typeface, style and color from the theme's
 * textAppearance. Each setter that changes the paint metrics or the path calls updateLayout, which
 * rebuilds the layout, resets the intrinsic bounds and invalidates. The text color is a
 * ColorStateList resolved against the drawable's state and scaled by its alpha, so state changes
 * and setAlpha recompute the paint color.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class StyledTextDrawable extends Drawable {

    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    private StaticLayout layout;

    private TextPaint paint;

    private CharSequence text = "";

    private Path path;

    private Resources resources;

    private ColorStateList textColor;

    private int alpha = 255;

    /**
     * Looked up in the theme to find the textAppearance style, whose attributes TEXT_ATTRS then
     * reads.
     */
    private static final int[] TEXT_APPEARANCE_ATTRS = {
            android.R.attr.textAppearance
    };

    private Rect textBounds;

    /**
     * Values of the typeface attribute; any other value, including the -1 default, leaves the base
     * typeface null.
     */
    private static final int SANS_SERIF_INDEX = 1;

    private static final int SERIF_INDEX = 2;

    private static final int MONOSPACE_INDEX = 3;
    /**
     * Order matters: the constructor's switch reads index 0 as size, 1 as typeface, 2 as style and
     * 3 as color.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor};

    public StyledTextDrawable(Context context) {
        this.resources = context.getResources();
        this.textBounds = new Rect();
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.density = this.resources.getDisplayMetrics().density;
        this.paint.setDither(true);
        TypedArray appearance = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        // A result of -1 means the theme sets no textAppearance, in which case all the defaults
        // below apply.
        int id = appearance.getResourceId(0, -1);
        appearance.recycle();
        TypedArray textArray = null;
        if (id != -1) {
            textArray = context.obtainStyledAttributes(id, TEXT_ATTRS);
        }

        // The default size is 15 raw pixels, passed to applyTextSize without any unit conversion.
        int textSize = 15;
        int typeface = -1;
        int textStyle = -1;
        ColorStateList textColor = null;
        if (textArray != null) {
            for (int count = textArray.getIndexCount(),i = 0; i < count; ++i) {
                int index = textArray.getIndex(i);
                switch (index) {
                    case 0:
                        textSize = textArray.getDimensionPixelSize(index, textSize);
                        break;
                    case 1:
                        typeface = textArray.getInt(index, typeface);
                        break;
                    case 2:
                        textStyle = textArray.getInt(index, textStyle);
                        break;
                    case 3:
                        textColor = textArray.getColorStateList(index);
                        break;
                }
            }
            textArray.recycle();
        }
        // Default black; a color list must exist before setTextColorList, because applyStateColor
        // reads it.
        if (textColor == null) textColor = ColorStateList.valueOf(0xff000000);
        setTextColorList(textColor);
        // Builds the first layout from the empty initial text, so draw has a layout even before
        // setText.
        applyTextSize(textSize);
        Typeface baseTypeface = null;
        switch (typeface) {
            case SANS_SERIF_INDEX:
                baseTypeface = Typeface.SANS_SERIF;
                break;
            case SERIF_INDEX:
                baseTypeface = Typeface.SERIF;
                break;
            case MONOSPACE_INDEX:
                baseTypeface = Typeface.MONOSPACE;
        }
        // A style of -1 (absent from the appearance) takes the unstyled branch of
        // setTypefaceStyle.
        setTypefaceStyle(baseTypeface, textStyle);
    }

    public void setText(CharSequence text) {
        // Null is stored as empty, so updateLayout and draw always see a non-null text.
        this.text = text == null ? "" : text;
        this.updateLayout();
    }

    public CharSequence getText() {
        return this.text;
    }

    public float getTextSize() {
        return this.paint.getTextSize();
    }

    public void setTextSize(float textSize) {
        setTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTextSizeUnit(int unit, float size) {
        // Converts to pixels with the display metrics; for example, 10sp at a scaled density of 2
        // gives 20px.
        float textSize = TypedValue.applyDimension(unit, size, this.resources.getDisplayMetrics());
        this.applyTextSize(textSize);
    }

    private void applyTextSize(float textSize) {
        if (textSize != this.paint.getTextSize()) {
            this.paint.setTextSize(textSize);
            this.updateLayout();
        }

    }

    public float getTextScaleX() {
        return this.paint.getTextScaleX();
    }

    public void setTextScaleX(float scaleX) {
        if (scaleX != this.paint.getTextScaleX()) {
            this.paint.setTextScaleX(scaleX);
            this.updateLayout();
        }

    }

    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            this.updateLayout();
        }

    }

    public void setTypeface(Typeface typeface) {
        if (this.paint.getTypeface() != typeface) {
            this.paint.setTypeface(typeface);
            this.updateLayout();
        }

    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        float textSkewX = 0.0F;
        boolean textBold = false;
        if (style > 0) {
            Typeface styledTypeface;
            if (typeface == null) {
                styledTypeface = Typeface.defaultFromStyle(style);
            } else {
                styledTypeface = Typeface.create(typeface, style);
            }

            this.setTypeface(styledTypeface);
            // Typeface.BOLD is bit 1 and ITALIC is bit 2. For style 3 on a typeface whose own
            // style is 1, missingStyle is 2, so only the -0.25 skew is added.
            int notProvided = ~(styledTypeface != null ? styledTypeface.getStyle() : 0);
            // style bits the typeface lacks are simulated on the paint
            int missingStyle = style & notProvided;
            paint.setFakeBoldText((missingStyle & 1) != 0 ? true : textBold);
            paint.setTextSkewX( (missingStyle & 2) != 0 ? -0.25f : textSkewX);
        } else {
            // With no positive style, any earlier fake bold and skew are cleared before the plain
            // typeface is applied.
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0.0f);
            setTypeface(typeface);
        }
    }

    public Typeface getTypeface() {
        return this.paint.getTypeface();
    }

    public void setTextColor(int color) {
        this.setTextColorList(ColorStateList.valueOf(color));
    }

    public void setTextColorList(ColorStateList colors) {
        this.textColor = colors;
        this.applyStateColor(this.getState());
    }

    public void setPath(Path path) {
        if (this.path != path) {
            this.path = path;
            this.updateLayout();
        }

    }

    private void updateLayout() {
        // With a path the text follows that path, so no layout is kept and the intrinsic size
        // reports -1.
        if (this.path != null) {
            this.layout = null;
            this.textBounds.setEmpty();
        } else {
            double desiredWidth = Layout.getDesiredWidth(this.text, this.paint);
            // Width is the ceiling of the desired width, so lines break only at explicit line
            // breaks; line spacing is single, with no extra spacing and no font padding.
            this.layout = new StaticLayout(this.text, this.paint, (int) Math.ceil(desiredWidth), this.alignment, 1.0F, 0.0F, false);
            this.textBounds.set(0, 0, this.layout.getWidth(), this.layout.getHeight());
        }

        this.invalidateSelf();
    }

    private boolean applyStateColor(int[] states) {
        // A state with no matching color falls back to white.
        int textColor = this.textColor.getColorForState(states, Color.WHITE);
        // Multiplies the color's own alpha by the drawable alpha, e.g. 255 and 128 give 128, which
        // replaces the top byte while the RGB stays.
        int scaledAlpha = Color.alpha(textColor) * this.alpha / 255;
        textColor = (textColor & 0x00ffffff) | (scaledAlpha << 24);
        // The return value tells onStateChange whether the appearance changed and a redraw is
        // needed.
        if (this.paint.getColor() != textColor) {
            this.paint.setColor(textColor);
            return true;
        } else {
            return false;
        }
    }

    protected void onBoundsChange(Rect bounds) {
        // Bounds replace the layout size, so intrinsic width and height follow the bounds until
        // the next updateLayout.
        this.textBounds.set(bounds);
    }

    public boolean isStateful() {
        return this.textColor.isStateful();
    }

    protected boolean onStateChange(int[] states) {
        return this.applyStateColor(states);
    }

    public int getIntrinsicHeight() {
        // Returns -1, the Drawable value for no intrinsic size, when a path is set or the bounds
        // are empty.
        return this.textBounds.isEmpty() ? -1 : this.textBounds.bottom - this.textBounds.top;
    }

    public int getIntrinsicWidth() {
        return this.textBounds.isEmpty() ? -1 : this.textBounds.right - this.textBounds.left;
    }

    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        int saveCount = canvas.save();
        // Layout and path coordinates are relative to the bounds' top-left, so the canvas is
        // shifted here and restored afterwards.
        canvas.translate(bounds.left, bounds.top);
        if (this.path == null) {
            this.layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(this.text.toString(), this.path, 0.0F, 0.0F, this.paint);
        }

        canvas.restoreToCount(saveCount);
    }

    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            this.applyStateColor(this.getState());
        }

    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        if (this.paint.getColorFilter() != colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }
    }


}
