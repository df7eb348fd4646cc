/*
 * Draws one horizontal line through the vertical middle of the layer bounds, inset by padding at
 * both ends. onPrepare reads width, colour and padding from stored values, keeping the current
 * fields as defaults. onUpdate copies width and colour into the paint, so new values only reach
 * the paint once onUpdate runs after onPrepare. onDraw applies the animation's alpha and matrix
 * before drawing.
 */
package app.scene.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Transformation;
import app.scene.base.Layer;
import app.scene.key.SceneKeys;

public class LineScene extends Layer {
    public int lineWidth = 16;
    public int lineColor = Color.BLACK;
    public int padding = 0;
    public Paint paint;

    public LineScene(View owner, Rect rect) {
        super(owner, rect);
        paint = new Paint();
        paint.setAntiAlias(true);                    //使画笔更加柔順
        paint.setStrokeCap(Paint.Cap.ROUND);        //线条顶端圆形
        paint.setStrokeJoin(Paint.Join.ROUND);      //线条连接处圆形
    }

    private void applyTransformation(Transformation t, Paint paint, Canvas canvas) {
        if (t != null) {
            paint.setAlpha((int) (t.getAlpha() * 255));
            canvas.concat(t.getMatrix());

        }
    }

    /**
     * 将要扩展的本类特有的属性放在这里（修改已有的、添加新增的）
     */
    @Override
    public void onUpdate() {
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    public void onDraw(Canvas canvas, Transformation t) {
        Rect rect = this.bounds;

        final int left = rect.left + padding;
        final int right = rect.right - padding;
        final int ver = rect.top + rect.height() / 2;    //竖向居中值

        applyTransformation(t, paint, canvas);
        canvas.drawLine(left, ver, right, ver, paint);
    }

    @Override
    public void onPrepare() {
        lineWidth = getIntOrDefault(SceneKeys.Keys.LINE_WIDTH_KEY, lineWidth);
        lineColor = getIntOrDefault(SceneKeys.Keys.LINE_COLOR_KEY, lineColor);
        // This literal equals SceneKeys.Keys.PADDING_KEY, so changing that constant's value leaves
        // this lookup on the old key.
        padding = getIntOrDefault("scenes_padding_int", padding);
    }

}
