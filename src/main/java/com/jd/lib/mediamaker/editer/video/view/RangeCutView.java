package com.jd.lib.mediamaker.editer.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.picker.popup.ToastUtil;

/**
 * 范围调节控制器.
 */
public class RangeCutView extends ViewGroup {

  public Context context;

  public long lastMinToastTime;
  public long lastMaxToastTime;

  /**
   * True once the pointer has moved further than the touch slop.
   */
  public boolean dragging;
  public int lastX;
  public int downX;
  public int minGap = 3 * 1000;
  public long maxSpan = 15 * 1000;
  public long maxDuration = 15 * 1000;

  /**
   * Recommended range minimum.
   */
  public long rangeMin = 0;

  /**
   * Recommended range maximum.
   */
  public long rangeMax = 5;
  public long tickCount = 5;

  /**
   * Left and right thumbs.
   */
  public final ThumbView leftThumb;
  public final ThumbView rightThumb;
  public boolean draggingRange = false;
  public int rangeIndexOffset = 0;
  public int rangePixelOffset = 0;

  /**
   * Range mask and line.
   */
  public final Paint maskPaint;
  public final Paint linePaint;
  public int thumbWidth;
  public float lineHeight;
  public int touchSlop;
  /**
   * Index step between two ticks.
   */
  public int step = 1;

  /**
   * RangeChangeListener is called continuously when a thumb is on the move.
   */
  public RangeChangeListener rangeChangeListener;

  public interface RangeChangeListener {
    /**
     * Called while the thumb is moving.
     *
     * @param leftThumb  left thumb index
     * @param rightThumb right thumb index
     */
    void onRangeChange(RangeCutView rangeCutView, long leftThumb, long rightThumb);
  }

  public RangeCutView(Context context) {
    this(context, null);
    this.context = context;
  }

  public RangeCutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context = context;
  }

  public RangeCutView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;

    final TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.RangeCutView, 0, 0);

    final int defaultThumbWidth = 7;
    final int defaultLineHeight = 1;

    thumbWidth = a.getDimensionPixelOffset(R.styleable.RangeCutView_thumbWidth, defaultThumbWidth);
    lineHeight = a.getDimensionPixelOffset(R.styleable.RangeCutView_lineHeight, defaultLineHeight);

    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setColor(a.getColor(R.styleable.RangeCutView_maskColor, 0x66000000));
    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(a.getColor(R.styleable.RangeCutView_lineColor, 0xfffa2c19));
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    Drawable leftThumbDrawable =
            a.getDrawable(R.styleable.RangeCutView_leftThumbDrawable);
    Drawable rightThumbDrawable =
            a.getDrawable(R.styleable.RangeCutView_rightThumbDrawable);
    if (leftThumbDrawable == null) {
      leftThumbDrawable = context.getResources().getDrawable(R.drawable.ic_edit_video_box_left);
    }
    if (rightThumbDrawable == null) {
      rightThumbDrawable = context.getResources().getDrawable(R.drawable.ic_edit_video_box_right);
    }
    leftThumb = new ThumbView(context, thumbWidth, leftThumbDrawable);
    rightThumb = new ThumbView(context, thumbWidth, rightThumbDrawable);
    // The tick-count attribute is passed as rangeMax and the current maxSpan as maxDuration. With
    // rangeMin 0, step 1 and the attribute at 5, this gives tickCount 5, maxDuration 15000 and
    // maxSpan min(15000, 5) = 5. Both thumbs must already exist, since setRange sets the right
    // thumb's index.
    setRange(a.getInteger(R.styleable.RangeCutView_tickCount, 5), maxSpan);
    final long defaultStartIndex = 0;
    // Read after setRange so the default end index follows the tick-count attribute.
    final long defaultEndIndex = tickCount;
    long startIndex = a.getInteger(R.styleable.RangeCutView_leftThumbIndex, (int) defaultStartIndex);
    long endIndex = a.getInteger(R.styleable.RangeCutView_rightThumbIndex, (int) defaultEndIndex);
    setThumbIndexes(startIndex, endIndex);
    a.recycle();

    addView(leftThumb);
    addView(rightThumb);

    setWillNotDraw(false);
  }

  /**
   * Determines if point vector (x, y in screen coordinates) is inside the seek bar (but outside of
   * solid thumbs).  If so, range drag is assumed.
   *
   * @param x screen coordinates
   * @param y screen coordinates
   * @return true if x, y is within the bounding box of the seek bar.
   */
  public boolean isPointInRange(int x, int y) {
    final RectF seekBar = new RectF();
    seekBar.left = leftThumb.getX() + thumbWidth;
    seekBar.right = rightThumb.getX();

    // The vertical band is built around y itself, so it always contains y. Only x decides: the
    // result is true when leftThumb.getX() + thumbWidth <= x < rightThumb.getX().
    final int zenith = 5;
    seekBar.top = y - zenith;
    seekBar.bottom = y + zenith;

    return seekBar.contains(x, y);
  }

  /**
   * Set the index of the source and goal thumbs.
   *
   * @param start thumb index start
   * @param end   thumb index end
   */
  public void setThumbIndexes(long start, long end) {
    // The span is capped at maxSpan before the bounds check: start 1, end 5 and maxSpan 3 give
    // clampedEnd 4. The exception message still reports the unclamped end.
    final long clampedEnd = Math.min(end - start, maxSpan) + start;
    if (isOutOfBounds(start, clampedEnd)) {
      throw new IllegalArgumentException("Thumb index left " + start + ", or right " + end + " is out of bounds."
              + " Check that it is greater than the minimum (" + rangeMin
              + ") and less than the maximum value (" + rangeMax + ")");
    } else {
      if (leftThumb.getIndex() != start) {
        leftThumb.setIndex(start);
      }

      if (rightThumb.getIndex() != clampedEnd) {
        rightThumb.setIndex(clampedEnd);
      }

      notifyRangeChange();
    }
  }

  public final void showMaxToast() {
    long now = System.currentTimeMillis();
    // At most one toast per second. The first call always shows, since the last time starts at 0.
    boolean ok = now - lastMaxToastTime > 1000;
    if (ok) {
      // maxDuration 15000 is shown as 15.
      ToastUtil.showCenterToast(context, context.getString(R.string.mm_maker_video_max_s, maxDuration / 1000));
      lastMaxToastTime = now;
    }
  }

  public final void showMinToast() {
    long now = System.currentTimeMillis();
    boolean ok = now - lastMinToastTime > 1000;
    if (ok) {
      ToastUtil.showCenterToast(context, context.getString(R.string.mm_maker_video_min_3s));
      lastMinToastTime = now;
    }
  }

  /**
   * Sets the bounds for the range seek bar.
   *
   * @param rangeMax    the maximum bounding value.
   * @param maxDuration the maximum selectable span.
   */
  public void setRange(long rangeMax, long maxDuration) {
    // maxDuration is stored even when the tick count below is rejected and the method throws.
    this.maxDuration = maxDuration;
    final long tickCount = (rangeMax - rangeMin) / step;
    if (isValidTickCount(tickCount)) {
      this.rangeMax = rangeMax;
      this.tickCount = tickCount;
      rightThumb.setIndex(tickCount);
    } else {
      throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
    }
    // Span cap in ticks: maxDuration 15000, step 1 and tickCount 5 give maxSpan 5.
    this.maxSpan = Math.min(maxDuration / step, this.tickCount);
  }

  /**
   * Can we really tick with this number?
   *
   * @param tickCount Number of ticks
   * @return true if tickCount is > 1, false otherwise.
   */
  public final boolean isValidTickCount(long tickCount) {
    return tickCount > 1;
  }

  /**
   * Returns index of left thumb
   *
   * @return index of left thumb
   */
  public long getLeftIndex() {
    return leftThumb.getIndex();
  }

  /**
   * Returns index of right thumb
   *
   * @return index of right thumb
   */
  public long getRightIndex() {
    return rightThumb.getIndex();
  }

  @Override
  public void onDraw(Canvas canvas) {
    final int width = getMeasuredWidth();
    final int height = getMeasuredHeight();
    // Holds the left thumb's full measured width.
    final int thumbHalfWidth = leftThumb.getMeasuredWidth();
    float left = leftThumb.getX();
    float right = rightThumb.getX();
    float top = height - lineHeight;
    float bottom = height;
    // Masks the part left of the left thumb, drawn only once the thumb has moved past thumbWidth.
    if (left > thumbWidth) {
      canvas.save();
      canvas.drawRect(thumbWidth, 0, thumbWidth + left, bottom, maskPaint);
      canvas.restore();
    }
    if (right < width - thumbWidth) {
      canvas.save();
      canvas.drawRect(right, 0, width - thumbWidth, bottom, maskPaint);
      canvas.restore();
    }
    canvas.save();
    // Top and bottom border lines of the selection, drawn between the thumbs.
    canvas.drawRect(left + thumbHalfWidth, 0, right, lineHeight, linePaint);
    canvas.drawRect(left + thumbHalfWidth, top, right, bottom, linePaint);
    canvas.restore();
  }

  // This is called during layout when the size of this view has changed. If
  // you were just added to the view hierarchy, you're called with the old
  // values of 0.
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Thumb x positions depend on the measured width, so they are recomputed from their indexes
    // when the size changes.
    setThumbIndex(leftThumb, false, leftThumb.getIndex());
    setThumbIndex(rightThumb, true, rightThumb.getIndex());
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    final int w = leftThumb.getMeasuredWidth();
    final int h = leftThumb.getMeasuredHeight();
    // Both thumbs are laid out at the origin; their positions come from the setX translation.
    leftThumb.layout(0, 0, w, h);
    rightThumb.layout(0, 0, w, h);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The children are given the same width and height as the parent
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    // ThumbView.onMeasure replaces this width with the thumb's own, so only the height passes
    // through.
    final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

    super.onMeasure(widthSpec, heightMeasureSpec);

    leftThumb.measure(widthSpec, heightMeasureSpec);
    rightThumb.measure(widthSpec, heightMeasureSpec);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // 如果该View不可用，那么直接返回false，不执行任何操作
    if (!isEnabled()) {
      return false;
    }
    boolean handled = false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        downX = x;
        lastX = x;
        dragging = false;
        // Only one target is taken per DOWN, checked in order: left thumb, right thumb, then the
        // strip between them.
        if (!leftThumb.isPressed() && leftThumb.hitTest(x, y)) {
          leftThumb.setPressed(true);
          handled = true;
        } else if (!rightThumb.isPressed() && rightThumb.hitTest(x, y)) {
          rightThumb.setPressed(true);
          handled = true;
        } else if (!draggingRange && isPointInRange(x, y)) {
          draggingRange = true;
          handled = true;

          // Index and pixel distances are fixed here so moveRange keeps the selection's size for
          // the whole drag.
          rangeIndexOffset = (int) (rightThumb.getIndex() - leftThumb.getIndex());
          rangePixelOffset = (int) (rightThumb.getX() - leftThumb.getX());
        }
        // else, does not handle any of DOWN
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        final int x = (int) event.getX();
        final int dx = x - lastX;

        // lastX is updated on every MOVE, including those inside the slop, so movement before
        // dragging starts is not applied to any thumb.
        if (!dragging && Math.abs(x - downX) > touchSlop) {
          dragging = true;
        }

        if (dragging) {
          if (leftThumb.isPressed()) {
            // Keeps a scrolling parent from taking over the gesture once a drag has begun; it is
            // released again on UP or CANCEL.
            getParent().requestDisallowInterceptTouchEvent(true);
            moveLeftThumb(dx);
            invalidate();
            handled = true;
          } else if (rightThumb.isPressed()) {
            getParent().requestDisallowInterceptTouchEvent(true);
            moveRightThumb(dx);
            invalidate();
            handled = true;
          } else if (draggingRange) {
            getParent().requestDisallowInterceptTouchEvent(true);
            moveRange(dx, rangeIndexOffset, rangePixelOffset);
            invalidate();
            handled = true;
          }
        }

        lastX = x;
        break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        dragging = false;
        lastX = 0;
        downX = 0;
        getParent().requestDisallowInterceptTouchEvent(false);
        // Only one state is released per UP, in the same order as on DOWN.
        if (leftThumb.isPressed()) {
          releaseLeftThumb();
          invalidate();
          handled = true;
        } else if (rightThumb.isPressed()) {
          releaseRightThumb();
          invalidate();
          handled = true;
        } else if (draggingRange) {
          draggingRange = false;
          rangeIndexOffset = 0;
          rangePixelOffset = 0;
          handled = true;
        }
        break;
      }
      default: {
        // None of these events are handled
        break;
      }
    }
    return handled;
  }

  public void setLeftThumbDrawable(Drawable drawable) {
    leftThumb.setThumbDrawable(drawable);
  }

  public void setLineColor(int color) {
    linePaint.setColor(color);
  }

  public void setLineSize(float lineHeight) {
    this.lineHeight = lineHeight;
  }

  public void setMaskColor(int color) {
    maskPaint.setColor(color);
  }

  public void setRightThumbDrawable(Drawable drawable) {
    rightThumb.setThumbDrawable(drawable);
  }

  public void setThumbWidth(int thumbWidth) {
    this.thumbWidth = thumbWidth;
    leftThumb.setWidth(thumbWidth);
    rightThumb.setWidth(thumbWidth);
  }

  /**
   * Moves the right thumb by dx pixels, keeping the span between the minimum gap
   * and the maximum duration.
   *
   * @param pixelDeltaX dx pixels
   */
  public final void moveRightThumb(int pixelDeltaX) {
    // 1. 计算右侧滑块的索引
    int targetRightIndex = xToIndex(rightThumb.getX() + pixelDeltaX - thumbWidth);

    // 2. 限制最大持续时间
    if (targetRightIndex - leftThumb.getIndex() >= maxDuration) {
      // The index span is compared with maxDuration and minGap as they are, without dividing by
      // step. Only one of the two limits applies per move.
      targetRightIndex = (int) (leftThumb.getIndex() + maxDuration); // 超出最大持续时间，重新计算索引
      showMaxToast(); // 显示最大持续时间限制的提示信息
    }
    // 3. 限制最小间隔
    else if (targetRightIndex - leftThumb.getIndex() < minGap) {
      targetRightIndex = (int) (leftThumb.getIndex() + minGap); // 小于最小间隔，重新计算索引
      showMinToast(); // 显示最小间隔限制的提示信息
    }
    // 4. 限制右侧滑块的索引范围
    if (targetRightIndex < rangeMin) {
      targetRightIndex = (int) rangeMin; // 小于最小范围，重新计算索引
    } else if (targetRightIndex >= rangeMax) {
      targetRightIndex = (int) rangeMax; // 大于等于最大范围，重新计算索引
    }

    // Pixel position comes from the index at range length / rangeMax per tick, which equals
    // getIntervalLength() only while rangeMin is 0 and step is 1. Width 314 and thumbWidth 7 give
    // 300 px, so index 3 of 5 sits at 180 and the thumb is drawn at 187. During a drag the thumb
    // therefore jumps from tick to tick.
    float targetRightX = targetRightIndex * getRangeLength() / rangeMax;
    // If the target would land at or left of the left thumb, the thumb does not move at all.
    if (targetRightIndex < rangeMin || targetRightIndex > rangeMax ||
            targetRightX <= leftThumb.getX()) {
      return;
    }

    rightThumb.setX(targetRightX + thumbWidth);
    // The listener fires only when the index changes, not on every pixel.
    if (rightThumb.getIndex() != targetRightIndex) {
      rightThumb.setIndex(targetRightIndex);
      notifyRangeChange();
    }
  }

  /**
   * Snaps the right thumb to the nearest tick after it is released,
   * keeping it to the right of the left thumb.
   */
  public final void releaseRightThumb() {
    // As in moveRightThumb, the thumbWidth offset in the right thumb's x is removed before
    // rounding to a tick.
    final long index = xToIndex(rightThumb.getX() - thumbWidth);
    final long leftIndex = leftThumb.getIndex();
    // Keeps the right thumb at least one tick past the left: left 2 and rounded index 2 give 3.
    final long newIndex = (index <= leftIndex ? leftIndex + 1 : index);
    final boolean changed = setThumbIndex(rightThumb, true, newIndex);
    if (changed) {
      notifyRangeChange();
    }
    rightThumb.setPressed(false);
  }

  public final boolean setThumbIndex(ThumbView thumb, boolean isRight, long index) {
    // The x is always rewritten, even when the index is unchanged; the return value only reports
    // an index change. The right thumb's x includes thumbWidth.
    final float x = index * getIntervalLength() + (isRight ? thumbWidth : 0);
    thumb.setX(x);
    if (thumb.getIndex() != index) {
      thumb.setIndex(index);
      return true;
    }
    return false;
  }

  /**
   * Moves the left thumb by dx pixels, keeping the span between the minimum gap
   * and the maximum duration.
   *
   * @param pixelDeltaX dx pixels
   */
  public final void moveLeftThumb(int pixelDeltaX) {
    // 1. 计算左侧滑块的索引
    int targetLeftIndex = xToIndex(leftThumb.getX() + pixelDeltaX);

    // 2. 限制最大持续时间
    if (rightThumb.getIndex() - targetLeftIndex >= maxDuration) {
      targetLeftIndex = (int) (rightThumb.getIndex() - maxDuration); // 超出最大持续时间，重新计算索引
      showMaxToast(); // 显示最大持续时间限制的提示信息
    }
    // 3. 限制最小间隔
    else if (rightThumb.getIndex() - targetLeftIndex < minGap) {
      targetLeftIndex = (int) (rightThumb.getIndex() - minGap); // 小于最小间隔，重新计算索引
      showMinToast(); // 显示最小间隔限制的提示信息
    }
    // 4. 限制左侧滑块的索引范围
    if (targetLeftIndex < rangeMin) {
      targetLeftIndex = (int) rangeMin; // 小于最小范围，重新计算索引
    } else if (targetLeftIndex >= rangeMax) {
      targetLeftIndex = (int) rangeMax; // 大于等于最大范围，重新计算索引
    }

    // 5. 计算左侧滑块的位置
    final float targetLeftXValue = targetLeftIndex * getRangeLength() / rangeMax;
    if (targetLeftIndex < rangeMin || targetLeftIndex > rangeMax) {
      return; // 无效位置，直接返回
    } else if (targetLeftXValue < rightThumb.getX() - thumbWidth) {
      leftThumb.setX(targetLeftXValue); // 设置左侧滑块的位置
      if (leftThumb.getIndex() != targetLeftIndex) {
        leftThumb.setIndex(targetLeftIndex); // 设置左侧滑块的索引
        notifyRangeChange(); // 通知范围改变
      }
    }
  }

  /**
   * Snaps the left thumb to the nearest tick after it is released,
   * keeping it to the left of the right thumb.
   */
  public final void releaseLeftThumb() {
    final long index = xToIndex(leftThumb.getX());
    final long rightIndex = rightThumb.getIndex();
    // Keeps the left thumb at least one tick before the right.
    final long newIndex = (index >= rightIndex ? rightIndex - 1 : index);
    final boolean changed = setThumbIndex(leftThumb, false, newIndex);
    if (changed) {
      notifyRangeChange();
    }
    leftThumb.setPressed(false);
  }

  /**
   * Moves both thumbs together by dx pixels, keeping their index and pixel distance,
   * clamped to the bounds of the range.
   *
   * @param pixelDeltaX change in pixel position
   * @param indexDelta  current index distance between source and goal
   * @param pixelWidth  current pixel distance between source and goal
   */
  public final void moveRange(int pixelDeltaX, int indexDelta, int pixelWidth) {
    // No-op when the thumbs share an index or a pixel position.
    if (indexDelta <= 0 || pixelWidth <= 0) {
      return;
    }
    float deltaX = leftThumb.getX() + pixelDeltaX;
    float newRightX = deltaX + pixelWidth;
    final float interval = getIntervalLength();
    // rangeMin and rangeMax are divided by step in integer arithmetic before scaling to pixels.
    final float minX = rangeMin / step * interval;
    final float maxX = rangeMax / step * interval;
    int newLeftIndex = xToIndex(deltaX);
    // At the left edge the left index pins to rangeMin. Past the right edge it pins to rangeMax -
    // indexDelta.
    if (deltaX <= minX) {
      deltaX = minX;
      newLeftIndex = (int) rangeMin;
    } else {
      if (newRightX >= (maxX + thumbWidth)) {
        deltaX = (maxX + thumbWidth) - pixelWidth;
        newLeftIndex = (int) (rangeMax - indexDelta);
      }
    }
    final float newLeftX = deltaX;
    final float newRightX2 = newLeftX + pixelWidth;
    // The right index always follows the left at indexDelta, and the right x at pixelWidth.
    final int newRightIndex = newLeftIndex + indexDelta;

    leftThumb.setX(newLeftX);
    rightThumb.setX(newRightX2);
    if (leftThumb.getIndex() != newLeftIndex || rightThumb.getIndex() != newRightIndex) {
      leftThumb.setIndex(newLeftIndex);
      rightThumb.setIndex(newRightIndex);
      notifyRangeChange();
    }
  }

  /**
   * Returns the x mapped to one of the integer index values along the tick marks.
   *
   * @param x pixel location.
   * @return index that maps to potential tick mark.
   */
  public int xToIndex(float x) {
    // Rounds to the nearest tick: with a 60 px interval, x 89 gives 1 and x 91 gives 2. Before
    // measurement the interval is 0. Then x / 0 is NaN for x 0, which rounds to 0, or an infinity,
    // which rounds to Integer.MAX_VALUE or MIN_VALUE.
    return Math.round(x / getIntervalLength());
  }

  /**
   * Length of source/goal thumb slide area: the component length minus two thumb widths.
   *
   * @return pixel length.
   */

  private float getRangeLength() {
    final int length = getMeasuredWidth();
    // A view narrower than two thumbs gives 0, collapsing every index-to-pixel mapping to 0.
    if (length < thumbWidth * 2) {
      return 0;
    }
    return length - thumbWidth * 2;
  }

  /**
   * Returns the pixel length between two tick marks along the scale.
   *
   * @return pixel distance between ticks.
   */
  private float getIntervalLength() {
    return getRangeLength() / tickCount;
  }

  public final boolean isOutOfBounds(long start, long end) {
    // Bounds are 0 to tickCount inclusive, not rangeMin and rangeMax.
    return start < 0 || start > tickCount || end < 0 || end > tickCount;
  }

  public final void notifyRangeChange() {
    if (rangeChangeListener != null) {
      rangeChangeListener.onRangeChange(
              this,
              leftThumb.getIndex(),
              rightThumb.getIndex());
    }
  }

  /**
   * Sets RangeChangeListener.
   *
   * @param rangeChangeListener listener for range changes.
   */
  public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
    this.rangeChangeListener = rangeChangeListener;
  }

  /**
   * Thumb view with a fixed width.
   */
  @SuppressLint("ViewConstructor")
  public static class ThumbView extends View {

    /**
     * True if this thumb is being touched.
     */
    public boolean pressed;
    public long index;
    public int width;
    public Drawable drawable;

    public ThumbView(Context context, int width, Drawable thumbDrawable) {
      super(context);
      this.width = width;
      this.drawable = thumbDrawable;
      setBackground(thumbDrawable);
    }

    /**
     * The new width applies at the next measure pass.
     */
    public void setWidth(int width) {
      this.width = width;
    }

    /**
     * Pressed state lives only in this field. setPressed does not call View's own, so View's
     * pressed flag stays unchanged.
     */
    @Override
    public boolean isPressed() {
      return pressed;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Width is always the fixed thumb width; height takes the parent's size exactly.
      super.onMeasure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY));
      drawable.setBounds(0, 0, width, getMeasuredHeight());
    }

    @Override
    public void setPressed(boolean pressed) {
      this.pressed = pressed;
    }

    /**
     * Sets the drawable of this thumb.
     *
     * @param thumb the new thumb drawable
     */
    public void setThumbDrawable(Drawable thumb) {
      this.drawable = thumb;
      setBackground(thumb);
    }

    /**
     * Determines if given points are inside the hit rect of the view.
     *
     * @param x screen x coordinate
     * @param y screen y coordinate
     * @return true if x, y is within the target zone of this {@link ThumbView}
     */
    public boolean hitTest(int x, int y) {
      final Rect bounds = new Rect();
      // getHitRect includes the translation from setX, so it matches this view's touch
      // coordinates.
      getHitRect(bounds);
      return bounds.contains(x, y);
    }

    public long getIndex() {
      return index;
    }

    public void setIndex(long index) {
      this.index = index;
    }
  }
}
