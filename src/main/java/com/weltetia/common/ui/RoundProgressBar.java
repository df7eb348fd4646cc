/*
 * Draws a circular progress indicator: two thin concentric rings, an optional centred percentage,
 * and two progress arcs that start at opposite sides of the circle and grow together, as outlines
 * or filled chord segments depending on style. The three-argument constructor reads colours,
 * sizes, max and progress from layout attributes. The setters and getters synchronize on the view,
 * and onDraw reads state through the getters, so progress may be set from any thread.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.theme.ThemeCustomizable;
import app.lib.core.widget.theme.ThemeManager;

/**
 * 自定义圆形进度条
 */
public class RoundProgressBar extends View implements ThemeCustomizable {

    private Paint paint = new Paint();

    public int roundColor;
    public int roundProgressColor;
    public int textColor;
    public float textSize;
    public float roundWidth;
    private volatile int max;//圆的总进度
    private volatile int progress;//当前进度，可以是的该View的Ui主线程更新view，也可以是子线程，需要加同步锁（synchronized关键字修饰）
    private boolean textIsDisplayable;//是否显示运百分比进度
    /**
     * Only STYLE_STROKE and STYLE_FILL draw arcs; any other value from the style attribute draws
     * the rings only, with no text.
     */
    private int style;

    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;

    private ThemeManager theme;

    public RoundProgressBar(Context context) {
        this(context, null);
        initTheme();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initTheme();
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor,getResources().getColor(R.color.c_FBC0C0));//圆环的颜色
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,getResources().getColor(R.color.c_F23030));//圆环进度的颜色
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor,getResources().getColor(R.color.c_F23030));//中间进度百分比的字符串颜色
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 40);//中间进度百分比的字符串的大小
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 4);//圆环的宽度
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);//最大进度
        progress = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress, 0);//当前进度
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);//是否显示中间的进度
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);//进度的风格，实心或者空心
        mTypedArray.recycle();//一定要回收

        initTheme();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The width alone sets both centre coordinates, so the drawing is centred vertically only
        // when the view is as tall as it is wide.
        int centre = this.getWidth() / 2; //获取圆心的x坐标
        float centreF = centre; //获取圆心的x坐标
        int radius = (int) (centreF - roundWidth / 2); //圆环的半径
        int currentAngle = getProgress();
        int max = getMax();
        // Example: a width of 200 and roundWidth of 4 give centre 100 and radius 98, then 96 after
        // this inset, so the inner ring below has radius 60.
        radius = radius -2;

        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(2); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centreF, centreF, radius, paint); //画出圆环

        paint.setStrokeWidth(4);
        canvas.drawCircle(centreF, centreF, radius -36, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        // With progress 30 and max 120 this is 0.25 * 100 = 25; with max 0 and progress 0 the
        // division gives NaN, which the int cast turns into 0.
        int percent = (int)(((float)currentAngle / (float)max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        if(textIsDisplayable && style == STYLE_STROKE){
            canvas.drawText(percent + "%", centreF - textWidth / 2,centreF + textSize / 2, paint); //画出进度百分比
        }

        paint.setStrokeWidth(roundWidth * 2);// 设置圆弧的宽度
        paint.setColor(roundProgressColor);  //设置进度的颜色
        // Each side is inset by 4 from the ring radius: with centre 100 and radius 96 the bounds
        // run from 8 to 192, giving arcs of radius 92.
        RectF oval = new RectF(centre - radius + 4, centre - radius + 4, centre + radius - 4, centre + radius - 4);  //用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                // 画上半圆
                int count = max == 0 ? 0 : (360 * currentAngle) / (max * 2);
                canvas.drawArc(oval, 0, count, false, paint);
                // 画下半圆
                canvas.drawArc(oval, 0 + 180, count, false, paint);
                break;
            case STYLE_FILL:
                // FILL_AND_STROKE with useCenter false fills each arc as a chord segment rather
                // than a wedge.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (currentAngle != 0){
                    // 画上半圆
                    int count2 = (360 * currentAngle) / (max * 2);
                    canvas.drawArc(oval, 0, count2 , false, paint);
                    // 画下半圆
                    canvas.drawArc(oval,0 + 180, count2, false, paint);
                }
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     * @param max
     */
    public synchronized void setMax(int max) {
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        // Progress that is already set is not re-clamped and no redraw is scheduled; the new max
        // shows at the next draw.
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if(progress < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so 150 with max 100 stores 100; the next check then always
        // passes, and postInvalidate lets the redraw be queued from a worker thread.
        if(progress > max){
            progress = max;
        }
        if(progress <= max){
            this.progress = progress;
            postInvalidate();
        }
    }

    @Override
    public void customTheme() {

    }

    private void initTheme() {
        theme = ThemeManager.getInstance();
        if(theme.isThemeEnabled()){
            customTheme();
        }
    }
}
