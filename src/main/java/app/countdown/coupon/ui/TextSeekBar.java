/*
 * A SeekBar that draws a 40 by 40 bitmap and the current progress number above or below the bar.
 * The constructor reads color, size and position from the MySeekBar attributes, sets up the paint,
 * and pads the view to leave room for the drawing. Each onDraw measures the text, places the
 * bitmap at the progress point and centers the number on it. Every touch event asks for a redraw.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.jd.galnoto.R;

public class TextSeekBar extends SeekBar {
    // 文字和图片变量
    public Paint paint;
    public String text;
    public float textWidth;
    public float thumbWidth, thumbHeight;
    public float textBaseline;
    public Bitmap thumbBitmap;

    // 属性可配置变量
    public float textSize = 15;
    public int textColor = Color.WHITE;

    // 文本位置常量
    public int position = TEXT_POSITION_TOP;
    public static final int TEXT_POSITION_TOP = 1;
    public static final int TEXT_POSITION_BOTTOM = 2;

    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 读取属性值
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MySeekBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0: // 文字颜色
                    textColor = a.getColor(attr, Color.WHITE);
                    break;
                case 1: // 文字大小
                    textSize = a.getDimension(attr, 15);
                    break;
                case 2: // 文字位置
                    position = a.getInt(attr, TEXT_POSITION_TOP);
                    break;
            }
        }
        a.recycle();

        // 设置Thumb的图片
        int size = 40;
        thumbBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();

        // Color and size reach the paint only here, so later writes to textColor or textSize do
        // not change the drawing.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // 根据位置留出间距
        if (position == TEXT_POSITION_TOP) {   //文字在图片上方
            // With the 40 pixel bitmap this pads 40 on the left and right, from 40 / 2 + 20, and
            // 45 on the text side, from 40 + 5.
            this.setPadding((int) Math.ceil(thumbWidth) / 2 + 20, (int) Math.ceil(thumbHeight) + 5,
                    (int) Math.ceil(thumbWidth) / 2 + 20, 0); // 其中5是间距
        } else {       // 文字在图片下方
            this.setPadding((int) Math.ceil(thumbWidth) / 2 + 20, 0,
                    (int) Math.ceil(thumbWidth) / 2 + 20, (int) Math.ceil(thumbHeight) + 5);
        }
    }

    /**
     * Must run before drawing, since text, textWidth and textBaseline are filled only here.
     */
    private void getTextLocation() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 根据进度值设置文字
        text = this.getProgress() + "";
        textWidth = paint.measureText(text);
        // Baseline that centers the text vertically on the bitmap. With ascent -14 and descent 4
        // on a 40 pixel bitmap, 20 - 4 + 9 = 25, so the glyphs span 11 to 29.
        textBaseline = thumbHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap's x is the bar width times progress over max, computed in int before
        // widening. A 600 pixel bar at 50 of 100 gives 300, and fractions are dropped.
        getTextLocation();

        // 值进度条在X轴上的位置
        float thumbX = getProgressDrawable().getBounds().width() * getProgress() / getMax();
        // 图片和文本在Y轴上的位置
        float thumbY = 0;
        // Bottom placement draws both bitmap and text one bitmap height lower.
        if (position == TEXT_POSITION_BOTTOM) {  // 文字在下方
            thumbY = thumbHeight;
        }
        // Centers the text on the bitmap and shifts it 20 right: thumbX 300, a 40 wide bitmap and
        // 16 wide text give 300 + 20 - 8 + 20 = 332.
        float textX = thumbX + thumbWidth / 2 - textWidth / 2 + 20;
        // 文字基线再下移图片高度的0.08倍
        float textY = (float) (thumbY + textBaseline + thumbHeight * 0.16 / 2);
        // 把图片和文字画出来
        canvas.drawBitmap(thumbBitmap, thumbX, thumbY, paint);
        // For a 40 pixel bitmap the baseline ends 3.2 pixels below the centered position, from 40
        // * 0.16 / 2.
        canvas.drawText(text, textX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redrawing on every touch event keeps the number current while the thumb is dragged.
        invalidate();
        return super.onTouchEvent(event);
    }
}
