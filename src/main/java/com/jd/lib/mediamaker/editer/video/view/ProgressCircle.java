/*
 * Draws a pie-style progress indicator: a filled disc as the border and background, with a wedge
 * on top whose sweep is progress out of maxProgress. Defaults are set first, then overridden by
 * XML attributes, and the paints are built from the resulting colours and widths. Each onDraw
 * recomputes the centre and clamps the radius and border width against the current width.
 * onSizeChanged drops the cached arc bounds so they are rebuilt for the new size. setProgress may
 * be called from any thread and picks invalidate or postInvalidate to match.
 */
package com.jd.lib.mediamaker.editer.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.util.DensityUtil;
import com.jd.lib.mediamaker.util.Logger2;

public class ProgressCircle extends View {

    private static final String TAG = ProgressCircle.class.getSimpleName();

    /**
     * In dp; converted to pixels in initDefaults and used as the wrap_content size in onMeasure.
     */
    public final static int DEFAULT_SIZE = 50;
    public final static int DEFAULT_BORDER_WIDTH = 3;
    private final static int DEFAULT_MAX_PROGRESS = 100;
    private final static int DEFAULT_PROGRESS = 0;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 puts the start of the wedge at
     * 12 o'clock.
     */
    private final static float DEFAULT_STARTING_ANGLE = -90f;

    private final static int DEFAULT_BORDER_COLOR = Color.parseColor("#33000000");
    private final static int DEFAULT_PIE_COLOR = Color.parseColor("#FFFFFF");

    private Paint borderPaint = null;
    private Paint piePaint = null;
    private Paint textPaint = null;

    /**
     * Starts at half the default size, may be overridden from XML and is clamped to half the width
     * on each draw.
     */
    private float outerRadius;
    private float innerRadius;
    private float borderRadius;
    private float size;
    private float startingAngle;

    private int maxProgress;
    private int progress;

    private int borderColor;
    private int pieColor;

    private float borderWidth;

    /**
     * Half the view width in pixels, used as both the x and the y of the circle's centre.
     */
    private int center;
    private RectF arcBounds;

    public ProgressCircle(Context context) {
        this(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every check runs before anything is stored, so a rejected call changes nothing and triggers
     * no redraw. For example, setProgress(30, 20) fails because 30 > 20 and keeps the old max.
     */
    public void setProgress(int progress, int maxProgress) {
        if (progress > maxProgress) {
            Logger2.warn(TAG, "Progress can't exceed max progress");
            return;
        } else if (progress < 0) {
            Logger2.warn(TAG, "Progress can't be less than zero");
            return;
        } else if (maxProgress < 0) {
            Logger2.warn(TAG, "Max progress can't be less than zero");
            return;
        }

        this.maxProgress = maxProgress;
        setProgress(progress);
    }

    /**
     * Checks against the currently stored maxProgress, so raising both values needs the
     * two-argument version, which stores the new max first.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            Logger2.warn(TAG, "Max progress can't be less than zero");
            return;
        } else if (progress > maxProgress) {
            Logger2.warn(TAG, "Max progress can't be less than zero");
            return;
        }

        this.progress = progress;

        // invalidate must run on the UI thread; from any other thread postInvalidate queues the
        // redraw instead.
        if (isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Only clears the stored value; no redraw is requested here.
     */
    public void reset() {
        progress = 0;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Order matters: attributes override the defaults, borderRadius needs the final outerRadius
     * and borderWidth, and the paints copy the colours and the stroke width when they are created.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initDefaults(context);
        readAttributes(context, attrs, defStyleAttr);
        updateBorderRadius();
        initPaints();
    }

    private void initDefaults(Context context) {
        size = DensityUtil.dpToPx(context, DEFAULT_SIZE);
        borderColor = DEFAULT_BORDER_COLOR;
        borderWidth = DensityUtil.dpToPx(getContext(), DEFAULT_BORDER_WIDTH);
        outerRadius = size / 2;
        pieColor = DEFAULT_PIE_COLOR;
        maxProgress = DEFAULT_MAX_PROGRESS;
        progress = DEFAULT_PROGRESS;
        startingAngle = DEFAULT_STARTING_ANGLE;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }

        // Values from defStyle are merged in, and getIndexCount covers only attributes that
        // actually have a value, so unset ones keep their defaults.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ProgressCircle, defStyle, 0);

        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {

            int attr = a.getIndex(i);

            if (attr == R.styleable.ProgressCircle_circleBorderColor) {
                borderColor = a.getColor(attr, DEFAULT_BORDER_COLOR);
            }

            if (attr == R.styleable.ProgressCircle_circleBorderWidth) {
                // The current value is the fallback, so an absent dimension keeps the dp default.
                borderWidth = a.getDimension(attr, borderWidth);
            }

            if (attr == R.styleable.ProgressCircle_circleOuterRadius) {
                outerRadius = a.getDimension(attr, outerRadius);
            }

            if (attr == R.styleable.ProgressCircle_innerPieColor) {
                pieColor = a.getColor(attr, DEFAULT_PIE_COLOR);
            }

            if (attr == R.styleable.ProgressCircle_innerPieMaxProgress) {
                maxProgress = a.getInt(attr, DEFAULT_MAX_PROGRESS);
            }

            if (attr == R.styleable.ProgressCircle_innerPieProgress) {
                progress = a.getInt(attr, DEFAULT_PROGRESS);
            }

            if (attr == R.styleable.ProgressCircle_innerPieStartingAngle) {
                startingAngle = a.getFloat(attr, DEFAULT_STARTING_ANGLE);
            }
        }

        // A TypedArray must be recycled after use.
        a.recycle();
    }

    private void updateBorderRadius() {
        // The stroke is centred on this radius, so with outerRadius 75 and borderWidth 9 it is
        // 70.5, and the stroke's outer edge reaches 75.
        borderRadius = outerRadius - borderWidth / 2;
    }

    private void initPaints() {
        initBorderPaint();
        initPiePaint();
        initTextPaint();
    }

    private void initBorderPaint() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        // FILL_AND_STROKE fills the whole disc in the border colour, so it serves as the
        // background behind the wedge, and the stroke widens it out to outerRadius.
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private void initPiePaint() {
        piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        piePaint.setColor(pieColor);
        piePaint.setStyle(Paint.Style.FILL);
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dimensions follow the laid-out width on every draw; the border goes first so the wedge
        // paints over it.
        updateDimensions();
        drawBorder(canvas);
        drawPie(canvas);
    }

    private void drawBorder(Canvas canvas) {
        canvas.drawCircle(center, center, borderRadius, borderPaint);
    }

    private void drawPie(Canvas canvas) {
        if (arcBounds == null) {
            // The bounds are built once per view size and reused on later draws. right and bottom mirror left
            // and top, so the box is centred in the view.
            float left = center - outerRadius;
            float top = center - outerRadius;
            float right = getWidth() - left;
            float bottom = getHeight() - top;

            arcBounds = new RectF(left, top, right, bottom);
        }

        // For example, 25 of 100 gives 25 * 360 / 100 = 90 degrees; useCenter true closes the arc
        // to the centre as a pie slice.
        float sweepAngle = progress * 360f / maxProgress;
        canvas.drawArc(arcBounds, startingAngle, sweepAngle, true, piePaint);
    }

    /**
     * Shows progress as a whole percent; with any max other than 100 the ratio is truncated, so 1
     * of 3 gives 33%. Subtracting half of ascent plus descent puts the text's vertical middle on
     * the canvas centre.
     */
    private void drawText(Canvas canvas) {
        String text;
        if (maxProgress == 100) {
            text = progress + "%";
        } else {
            text = ((int) ((progress * 1.0f / maxProgress) * 100)) + "%";
        }
        // 文字宽度
        float textWidth = textPaint.measureText(text);

        // 计算居中的。y 的计算
        float y = (canvas.getHeight() / 2) - (textPaint.ascent() + textPaint.descent()) / 2;

        canvas.drawText(text, (canvas.getWidth() / 2) - (textWidth / 2), y, textPaint);
    }

    private void updateDimensions() {
        // For example, width 120 gives center 60, an outerRadius of 75 is clamped to 60,
        // borderWidth 9 stays, borderRadius becomes 55.5 and innerRadius 51.
        center = getWidth() >> 1;
        outerRadius = Math.min(center, outerRadius);
        borderWidth = Math.min(outerRadius, borderWidth);
        borderRadius = outerRadius - borderWidth / 2;
        innerRadius = borderRadius - borderWidth / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST, as with wrap_content, uses the default size rounded to the nearest pixel, so
        // 150.4 px becomes 150; other modes take the size from the spec.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = (int) (size + 0.5f);
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = (int) (size + 0.5f);
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes drawPie rebuild the arc box from the new width and height.
        arcBounds = null;
    }

    private boolean isMainThread() {
        // True only on the main thread; a thread with no Looper gets null here and so returns
        // false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
