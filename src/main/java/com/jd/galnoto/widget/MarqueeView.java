package com.jd.galnoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.jd.galnoto.R;

/**
 * 描述:跑马灯控件.
 */
public class MarqueeView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private ScrollThread scrollThread;
    private TextPaint paint;
    private String text;
    private float textSize = 100f;
    private int textColor = Color.RED;
    private int textWidth = 0;
    private int textHeight = 0;
    private int shadowColor = Color.BLACK;
    public int offsetX = 0;
    private int alignment;
    private int direction;
    public int step = 5;
    private int frameDelay;
    private boolean loopOnce;
    public static final int MSG_LOOP_END = 100;
    OnLoopListener listener;
    public Context context;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs, defStyle);
    }

    /**
     * 得到自义定属性.
     *
     * @param attrs    属性
     * @param defStyle 样式
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Attributes are read by raw index, so the order of R.styleable.MarqueeView must stay: 0
        // color, 1 size, 2 loopOnce, 3 frameDelay, 4 alignment, 5 direction.
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeView, defStyle, 0);
        /*
         * initialize a few displayer properties.
         */
        textColor = mTypedArray.getColor(0, Color.RED);
        textSize = mTypedArray.getDimension(1, 48);
        loopOnce = mTypedArray.getBoolean(2, false);
        alignment = mTypedArray.getInt(4, 0);
        direction = mTypedArray.getInt(5, 0);
        frameDelay = mTypedArray.getInt(3, 20);
        mTypedArray.recycle();

        /*
         * If the displayer is a SurfaceView, the SurfaceHolder then is populated by
		 * it. After that, we want to do just some additional settings by the following
		 * lines.
		 */
        holder = this.getHolder();
        holder.addCallback(this);

        /*
         * Create the Paint.
		 */

        paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);

        /* blend on the top of everything behind */
        setZOrderOnTop(true);

		/* set the format - to draw by alpha-channel correctly image */
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 设置文字的内容.
     *
     * @param text src text
     */
    public void setText(String text) {
        // Null or empty text is ignored, so the previous text, sizes and offset stay in effect.
        if (!TextUtils.isEmpty(text)) {
            applyText(text);
        }
    }

    /**
     * Apply a specified text.
     *
     * @param text src
     */
    protected void applyText(String text) {

        this.text = text;

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStrokeWidth(0.5f);

        /* store text width for calculations */
        textWidth = (int) paint.measureText(this.text);
        // Only the font's bottom below the baseline; drawFrame converts it as dp and adds half of
        // it to push the baseline down.
        textHeight = (int) paint.getFontMetrics().bottom;

		/* get max width to fit in the bounds of the displayer */
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int maxWidth = mWindowManager.getDefaultDisplay().getWidth();

		/* correct the start depend on alignment attribute */
        if (alignment == 0) {
            // Alignment 0 starts at the left edge. Any other value starts just past the right
            // edge, measured from the display width and not the view width.
            offsetX = 0;
        } else {
            offsetX = maxWidth - getPaddingLeft() - getPaddingRight();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keep the holder handed over by the system; threads made afterwards draw through it.
        this.holder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Setting the flag only matters to a thread whose loop is still going; a finished thread
        // is replaced only by startScroll.
        if (scrollThread != null)
            scrollThread.running = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (scrollThread != null)
            scrollThread.running = false;
    }

    /**
     * 开始滚动.
     */
    public void startScroll() {
        // A new thread is made only if none exists or the last one is flagged stopped, so repeated
        // calls keep one drawing thread.
        if (scrollThread == null || scrollThread.running == false) {
            scrollThread = new ScrollThread(holder);
            scrollThread.start();
        }
    }

    /**
     * 停止滚动.
     */
    public void stopScroll() {
        if (scrollThread != null) {
            scrollThread.running = false;
            // Interrupt wakes a thread sleeping in drawFrame; the exception is caught there and
            // run then sees running false.
            scrollThread.interrupt();
        }
        scrollThread = null;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 滚动线程.
     */
    class ScrollThread extends Thread {
        private SurfaceHolder holder;
        public volatile boolean running;

        public ScrollThread(SurfaceHolder holder) {
            /* assign holder for drawings on canvas */
            this.holder = holder;

            /* set the state of running, to let execute the tread */
            running = true;
        }

        public void drawFrame() {
            try {
                // Frames are drawn while holding the holder's lock, one at a time.
                synchronized (this.holder) {

                    // With no text the thread idles a second per pass instead of locking the
                    // canvas.
                    if (TextUtils.isEmpty(text)) {
                        Thread.sleep(1000);
                        return;
                    }

                    Canvas canvas = this.holder.lockCanvas();
                    if (canvas == null) {
                        Thread.sleep(frameDelay);
                        return;
                    }
                    int paddingLeft = MarqueeView.this.getPaddingLeft();
                    int paddingTop = MarqueeView.this.getPaddingTop();
                    int paddingRight = MarqueeView.this.getPaddingRight();
                    int paddingBottom = MarqueeView.this.getPaddingBottom();
                    int maxWidth = MarqueeView.this.getWidth() - paddingLeft - paddingRight;
                    int maxHeight = MarqueeView.this.getHeight() - paddingTop - paddingBottom;
                    // Baseline starts at the vertical centre of the padded area.
                    int baseLineY = paddingTop + maxHeight / 2;
                    // Direction 0 moves left and wraps to the right edge once the text is fully
                    // off the left. Otherwise it moves right and restarts at -textWidth once past
                    // maxWidth.
                    if (direction == 0) {
					/* now, scroll the text by incrementing the offset */
                        if (offsetX <= -textWidth) {
                            if (loopOnce) {
                                // Posted on the first wrap when loopOnce is true; the handler then
                                // stops this thread.
                                handler.sendEmptyMessage(MSG_LOOP_END);
                            }
                            offsetX = maxWidth;
                        } else {
                            offsetX -= step;
                        }
                    } else {
                        if (offsetX >= maxWidth) {
                            if (loopOnce) {
                                handler.sendEmptyMessage(MSG_LOOP_END);
                            }
                            offsetX = -textWidth;
                        } else {
                            offsetX += step;
                        }
                    }

			     /* now, drawing to canvas */
                    /* clear the canvas */
                    if (canvas != null)
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    /* draw the text, adding the size because the subtracting by offset to let the text scroll */
                    canvas.drawText(text, offsetX, baseLineY + dpToPx(getContext(), textHeight) / 2, paint);
                    /* hand-over the canvas to draw */
                    this.holder.unlockCanvasAndPost(canvas);
                    /* frame delay scaled by the average character width in steps */
                    int len = text.trim().length();
                    int m = len == 0 ? 0 : (textWidth / len) / step;
                    // Delay shrinks with wide characters: textWidth 400, 8 characters, step 5
                    // gives m = 50 / 5 = 10, and frameDelay 20 sleeps 2 ms. A result of 0 sleeps 1
                    // ms. An m of 0 sleeps frameDelay unscaled.
                    Thread.sleep(m == 0 ? frameDelay : (frameDelay / m == 0 ? 1 : frameDelay / m));
                }
            } catch (Exception e) {
                // Any exception ends only this frame; run calls drawFrame again while running is
                // true.
                e.printStackTrace();
            }

        }

        @Override
        public void run() {
            while (running) {
               drawFrame();
            }
        }
    }

    /**
     * 跑完整个单循环事件.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that built the view, not the scroll thread.
            super.handleMessage(msg);
            if (msg.what == MSG_LOOP_END) {
                stopScroll();
                if (listener != null) {
                    listener.onLoopComplete();
                }
            }
        }
    };

    /**
     * 重置文字偏移量.
     */
    public void resetOffset() {
        // Unlike applyText, this start uses the view's own padded width.
        int maxWidth = this.getWidth() - getPaddingLeft() - getPaddingRight();
		/* correct the start depend on alignment attribute */
        if (alignment == 0) {
            offsetX = 0;
        } else {
            offsetX = maxWidth;
        }
    }

    public void setOnMargueeListener(OnLoopListener listener) {
        this.listener = listener;
    }

    public interface OnLoopListener {
        void onLoopComplete();
    }

}
