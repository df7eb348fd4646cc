/*
 * Draws a single text string centred in the layer bounds. onPrepare reads text, colour, size and a
 * typeface object from stored values, each falling back to the current field. onUpdate moves size,
 * colour and typeface into the paint, and onDraw measures the text with that paint, applies the
 * animation's alpha and matrix, and draws it.
 */
package app.scene.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Transformation;
import app.scene.base.Layer;
import app.scene.key.SceneKeys;

public class TextScene extends Layer {
    public String text = "";
    public int textColor = Color.BLACK;
    public int textSize = 16;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Object typeface;

    public TextScene(View owner, Rect rect) {
        super(owner, rect);
    }

    private void applyTransformation(Transformation t, Paint paint, Canvas canvas) {
        if (t != null) {
            paint.setAlpha((int) (t.getAlpha() * 255));
            canvas.concat(t.getMatrix());
        }
    }

    /**
     * Any stored value that is not a Typeface, including null, resets the paint to the default
     * typeface.
     */
    private void applyTypeface() {
        if (this.typeface instanceof Typeface) {
            Typeface typeface = (Typeface) this.typeface;
            paint.setTypeface(typeface);
        } else {
            paint.setTypeface(null);
        }
    }

    /**
     * 将要扩展的本类特有的属性放在这里（修改已有的、添加新增的）
     */
    @Override
    public void onUpdate() {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        applyTypeface();
    }

    @Override
    public void onDraw(Canvas canvas, Transformation t) {
        Rect rect = this.bounds;//以背景区域为依据，计算文字的位置
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        int left = rect.left + (rect.width() / 2 - textRect.width() / 2);
        // top is the text baseline, placed half the measured text height below the centre: bounds
        // top 0, height 100 and text 20 high give 50 + 10 = 60.
        int top = rect.top + rect.height() / 2 + textRect.height() / 2;

        applyTransformation(t, paint, canvas);
        canvas.drawText(text, 0, text.length(), left, top, paint);
    }

    @Override
    public void onPrepare() {
        text = this.getStringOrDefault(SceneKeys.Keys.TEXT_VALUE_KEY, text);
        textColor = this.getIntOrDefault(SceneKeys.Keys.TEXT_COLOR_KEY, textColor);
        textSize = this.getIntOrDefault(SceneKeys.Keys.TEXT_SIZE_KEY, textSize);
        typeface = this.getObjectOrDefault(SceneKeys.Keys.TEXT_TYPE_KEY, typeface);
    }

}
