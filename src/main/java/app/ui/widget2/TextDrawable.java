/*
 * A drawable that renders a CharSequence with a TextPaint, either as a StaticLayout sized to the
 * text's desired width or, once a Path is set, along that path. The constructor reads size,
 * typeface, style and colour from the theme's textAppearance, defaulting to 15 px black. Each
 * setter that changes the text's shape calls rebuildLayout, which recomputes the layout and the
 * intrinsic bounds and then invalidates. Colour changes go through updateTextColor, which combines
 * the colour for the current state with the drawable's alpha.
 */
package app.ui.widget2;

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

import app.device.DeviceInfo;

public class TextDrawable extends Drawable {
    public static final int SANS_TYPEFACE_INDEX = 1;
    public static final int SERIF_TYPEFACE_INDEX = 2;
    public static final int MONOSPACE_TYPEFACE_INDEX = 3;
    public static final int[] TEXT_APPEARANCE_ATTRS = new int[]{ android.R.attr.textAppearance };
    public static final int[] TEXT_STYLE_ATTRS = new int[]{ android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor };
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public Rect bounds;
    public ColorStateList colors;
    public StaticLayout layout;
    public TextPaint paint;
    public Path path;
    public CharSequence text = "";
    public Resources resources;
    public int alpha = 255;

    public TextDrawable(Context context) {
        this.resources = context.getResources();
        this.bounds = new Rect();
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.density = DeviceInfo.getDensity2();
        this.paint.setDither(true);
        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        // A value of -1 marks a theme with no textAppearance, and the defaults below are then
        // used.
        int textAppearanceId = a.getResourceId(0, -1);
        a.recycle();
        a = textAppearanceId != -1 ? context.obtainStyledAttributes(textAppearanceId, TEXT_STYLE_ATTRS) : null;
        int textStyle = -1;
        int textTypefaceIndex = -1;
        int textSize = 15;
        ColorStateList textColors = null;
        if (a != null) {
            for(int i = 0; i < a.getIndexCount(); ++i) {
                // getIndex returns a position in TEXT_STYLE_ATTRS, so cases 0 to 3 are textSize,
                // typeface, textStyle and textColor in that order.
                int attr = a.getIndex(i);
                switch(attr) {
                    case 0: {
                        textSize = a.getDimensionPixelSize(attr, textSize);
                        break;
                    }
                    case 1: {
                        textTypefaceIndex = a.getInt(attr, textTypefaceIndex);
                        break;
                    }
                    case 2: {
                        textStyle = a.getInt(attr, textStyle);
                        break;
                    }
                    case 3:
                        textColors = a.getColorStateList(attr);
                }
            }
            a.recycle();
        }
        if (textColors == null) {
            textColors = ColorStateList.valueOf(0xff000000);
        }
        setTextColors(textColors);
        applyTextSize(textSize);
        Typeface textTypeface = null;
        // The values 1 to 3 pick sans, serif or monospace; any other index leaves the typeface
        // null for applyStyle to resolve.
        switch(textTypefaceIndex) {
            case SANS_TYPEFACE_INDEX: {
                textTypeface = Typeface.SANS_SERIF;
                break;
            }
            case SERIF_TYPEFACE_INDEX: {
                textTypeface = Typeface.SERIF;
                break;
            }
            case MONOSPACE_TYPEFACE_INDEX: {
                textTypeface = Typeface.MONOSPACE;
            }
        }
        applyStyle(textTypeface, textStyle);
        rebuildLayout();
    }

    @SuppressWarnings("deprecation")
    private void rebuildLayout() {
        // With a path the text is drawn along it, so no layout is kept, and the empty bounds make
        // both intrinsic sizes -1.
        if (path != null) {
            layout = null;
            bounds.setEmpty();
        } else {
            // The layout width is the text's desired width rounded up, so the layout takes the
            // room the text asks for and the bounds start at 0,0.
            int width= (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }
        invalidateSelf();
    }

    private void applyTextSize(float textSize) {
        if (textSize != paint.getTextSize()) {
            // A size equal to the current one is skipped, so no rebuild or invalidate happens.
            paint.setTextSize(textSize);
            rebuildLayout();
        }
    }

    private boolean updateTextColor(final int[] state) {
        int color = colors.getColorForState(state, 0xffffffff);
        // The alpha from setAlpha scales the colour's own alpha.
        color = (color & 0x00ffffff) | ((Color.alpha(color) * alpha / 255) << 24);
        // Example: state colour 0x80FF0000 with alpha 128 gives 128 * 128 / 255 = 64, so
        // 0x40FF0000. Returns true only when the paint's colour changes, which onStateChange
        // reports as a need to redraw.
        if (paint.getColor() != color) {
            paint.setColor(color);
            return true;
        }
        return false;
    }

    public CharSequence getText() {
        return text;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public float getTextScaleX() {
        return paint.getTextScaleX();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int count = canvas.save();
        // Drawing starts at the bounds' top-left corner; the save and restore keep this
        // translation off the caller's canvas.
        canvas.translate(bounds.left, bounds.top);
        if (path == null) {
            // layout is non-null here because rebuildLayout builds one whenever path is null.
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), path, 0f, 0f, paint);
        }
        canvas.restoreToCount(count);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    @Override
    public int getIntrinsicHeight() {
        // -1 tells the framework the drawable has no intrinsic size.
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setText(CharSequence value) {
        if (value == null) {
            value = "";
        }
        this.text = value;
        rebuildLayout();
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            rebuildLayout();
        }
    }

    @Override
    public boolean isStateful() {
        return colors.isStateful();
    }

    public void setTextColor(int color) {
        setTextColors(ColorStateList.valueOf(color));
    }

    public void setTextColors(ColorStateList colors) {
        this.colors = colors;
        updateTextColor(getState());
    }

    public void setTextPath(Path path) {
        // Paths are compared by reference, so changing the same Path object in place does not
        // rebuild.
        if (this.path != path) {
            this.path = path;
            rebuildLayout();
        }
    }

    public void setTextScaleX(float scale) {
        if (scale != paint.getTextScaleX()) {
            paint.setTextScaleX(scale);
            rebuildLayout();
        }
    }

    public void setTextSize(float size) {
        // Sizes given here are in sp; setTextSizeForUnit converts any unit through the display
        // metrics.
        setTextSizeForUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSizeForUnit(int unit, float size) {
        applyTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // this.bounds also backs the intrinsic sizes, so these report the assigned bounds until
        // the next rebuildLayout.
        this.bounds.set(bounds);
    }

    @Override
    public boolean onStateChange(final int[] state) {
        return updateTextColor(state);
    }

    public void setTypeface(Typeface value) {
        if (paint.getTypeface() != value) {
            paint.setTypeface(value);
            rebuildLayout();
        }
    }

    public void applyStyle(Typeface typeface, int style) {
        if (style > 0) {
            Typeface resolved;
            if (typeface == null) {
                resolved = Typeface.defaultFromStyle(style);
            } else {
                resolved = Typeface.create(typeface, style);
            }
            setTypeface(resolved);
            // need holds the style bits that the resolved typeface lacks, and these are faked. For
            // example, style 3 (bold italic) on a face that has only bold gives need 2, so only a
            // -0.25 skew is added.
            int need = style & ~(resolved != null ? resolved.getStyle() : 0);
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0f);
            setTypeface(typeface);
        }
    }

    @Override
    public void setAlpha(int value) {
        // The colour is recomputed from the current state only when alpha changes.
        if (alpha != value) {
            alpha = value;
            updateTextColor(getState());
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint.getColorFilter() != cf) {
            paint.setColorFilter(cf);
        }
    }
}
