/*
 * Draws a bitmap centred in the layer bounds, with the animation's alpha and matrix applied.
 * onPrepare takes the bitmap stored under BITMAP_KEY; when that entry is missing or not a Bitmap,
 * it recycles the held bitmap and clears the field. onDraw skips drawing when no bitmap is held or
 * it was recycled, and onDestroy recycles whatever is held.
 */
package app.scene.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Transformation;
import app.scene.base.Layer;
import app.scene.key.SceneKeys;

public class BitmapScene extends Layer {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;

    public BitmapScene(View owner, Rect rect) {
        super(owner, rect);
    }

    @Override
    public void onDraw(Canvas canvas, Transformation t) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        //图片居中显示
        Rect rect = this.bounds;//以背景区域为依据，计算图片的位置
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // Centring by halves: bounds 0..200 wide and a 50-pixel bitmap give left = 0 + 100 - 25 =
        // 75; a bitmap wider than the bounds gets a left before rect.left.
        int left = rect.left + rect.width() / 2 - bitmapWidth / 2;    //求出图片横向绘制位置
        int top = rect.top + rect.height() / 2 - bitmapHeight / 2;    //求出图片竖向绘制位置
        applyTransformation(t, paint, canvas);                    //动画变换
        canvas.drawBitmap(bitmap, left, top, paint);
    }

    //获取最新图片对象
    @Override
    public void onPrepare() {
        Object obj = getObject(SceneKeys.Keys.BITMAP_KEY);
        if (obj instanceof Bitmap) {
            this.bitmap = (Bitmap) obj;
        } else {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                bitmap.recycle();//废弃原来的Bitmap、归还内存
            }
            this.bitmap = null;
        }
    }

    //主动回收图片内存
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    private void applyTransformation(Transformation t, Paint paint, Canvas canvas) {
        if (t != null) {
            paint.setAlpha((int) (t.getAlpha() * 255));
            canvas.concat(t.getMatrix());
        }
    }

    @Override
    public void onUpdate() {
    }

}
