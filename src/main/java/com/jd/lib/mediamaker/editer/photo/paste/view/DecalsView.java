/*
 * A movable sticker view that draws a bitmap through a scale-and-rotate matrix, with a selection
 * frame and two corner handles, one to rotate and scale and one to close. Its position is a center
 * point in parent coordinates. updateMatrix recomputes the rotated frame corners, their bounding
 * size and the matrix, then lays the view out around that center. Touches set a mode: dragging
 * moves the center, the rotate handle or a two-finger pinch changes scale and degree, and
 * releasing on the close handle removes the view. center, scale and degree are copied to and from
 * a PasteBean, and a PasteGestureListener is told about selection, updates and allowed positions.
 */
package com.jd.lib.mediamaker.editer.photo.paste.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.photo.paste.PasteBean;
import com.jd.lib.mediamaker.paste.callback.GeometryUtils;
import com.jd.lib.mediamaker.paste.callback.PasteGestureListener;
import com.jd.lib.mediamaker.paste.callback.PasteItem;
import com.jd.lib.mediamaker.paste.callback.PointMathUtils;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.utils.BitmapUtil;

public class DecalsView extends View implements PasteItem {
    public Drawable rotateScaleDrawable;
    public Drawable closeDrawable;

    //元素边框的线宽
    public int frameWidth = 2;
    //边框位置margin
    public int framePadding = 8;
    //边框颜色
    public int frameColor = 0xffffffff;
    //贴图绘制用的矩阵
    public final Matrix matrix = new Matrix();
    //布局左上角位置
    public int offsetX;
    public int offsetY;
    /**
     * Set by restoreFromBean; it makes the first measure or moveBy keep the existing center, only
     * clamped, instead of picking a random spot.
     */
    public boolean positioned = false;
    //当前视图的模式  0 无模式，  1  拖动    2 缩放、旋转  4 关闭  5 双指缩放
    public int touchMode = 0;
    public boolean editable = true;
    public boolean controlVisible = true;
    /**
     * Makes the first-placement logic in onMeasure run once; moveBy also sets it.
     */
    public boolean measured = false;
    //手指移动镜像点
    public final Point lastPoint = new Point();
    /**
     * Both points are in parent coordinates (local event position plus offsetX/offsetY). lastPoint
     * advances to currentPoint after each processed move, so the deltas are per event.
     */
    public final Point currentPoint = new Point();
    //控件中心点
    public final Point center = new Point();
    /**
     * The center as a fraction of the parent size, refreshed whenever the center is placed or
     * dragged.
     */
    public final PointF centerRatio = new PointF();
    //旋转角度
    public float degree = 0;
    //缩放比例
    public float scale = 1;
    //缩放参考
    public float lastPinchScale = 0f;
    /**
     * The local position of ACTION_DOWN; moves count only after the finger leaves it by more than
     * half of rotateWidth.
     */
    public float downX;
    public float downY;
    public PasteGestureListener listener;
    /**
     * Frame corners in local view coordinates, replaced by new Point objects on every
     * updateCorners call.
     */
    public Point topLeft = new Point();
    public Point topRight = new Point();
    public Point bottomRight = new Point();
    public Point bottomLeft = new Point();
    //旋转按钮
    public Point rotateHandle = new Point();
    /**
     * Corner index as read by getHandlePoint: 0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left.
     */
    public int rotateLocation = 2;
    public int rotateWidth = 0;
    public int rotateHeight = 0;
    //关闭按钮
    public Point closeHandle = new Point();
    public int closeLocation = 1;
    public int closeWidth = 0;
    public int closeHeight = 0;

    /**
     * Width and height of the axis-aligned bounding box around the rotated frame, without handle
     * margins.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * The shift that moves the rotated frame so its bounding box starts at 0,0; it is added to the
     * corners and to the matrix.
     */
    public int translateX;
    public int translateY;
    public Bitmap bitmap;
    public final Path outlinePath = new Path();
    public PasteBean pasteBean;
    public boolean moved = false;
    public int parentWidth;
    public int parentHeight;
    /**
     * Finger spacing recorded when the second pointer goes down; pinch ratios are measured against
     * it.
     */
    public double baseSpacing = 0.0;

    public DecalsView(Context context) {
        this(context, null);
    }

    public DecalsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecalsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        setWillNotDraw(false);
        setupPaint();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasePasteView);
        framePadding = ta.getDimensionPixelSize(R.styleable.BasePasteView_bpFramePadding, framePadding);
        frameWidth = ta.getDimensionPixelSize(R.styleable.BasePasteView_bpFrameWidth, frameWidth);
        frameColor = ta.getColor(R.styleable.BasePasteView_bpFrameColor, 0xffffffff);
        scale = ta.getFloat(R.styleable.BasePasteView_bpScale, 1f);
        degree = ta.getFloat(R.styleable.BasePasteView_bpDegree, 0f);
        rotateScaleDrawable = ta.getDrawable(R.styleable.BasePasteView_bpRotateScaleDrawable);
        rotateLocation = ta.getInt(R.styleable.BasePasteView_bpRotateScaleLocation, 2);
        closeDrawable = ta.getDrawable(R.styleable.BasePasteView_bpCloseDrawable);
        closeLocation = ta.getInt(R.styleable.BasePasteView_bpCloseLocation, 1);
        editable = ta.getBoolean(R.styleable.BasePasteView_bpEditable, true);
        ta.recycle();
    }

    /**
     * Works only with a positive size. A center outside the parent is clamped to the nearest edge,
     * its ratio is pinned to 0 or 1, and the matrix and layout are rebuilt.
     */
    @Override
    public void resize(int parentWidth, int parentHeight) {

        if (parentWidth > 0 && parentHeight > 0) {
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;

            if (center.x > parentWidth) {
                center.x = parentWidth;
                centerRatio.x = parentWidth / parentWidth;
            } else if (center.x > parentWidth) {
                center.x = parentWidth;
                centerRatio.x = 1;
            } else if (center.x < 0) {
                center.x = 0;
                centerRatio.x = 0;
            }
            if (center.y > parentHeight) {
                center.y = parentHeight;
                centerRatio.y = parentHeight / parentHeight;
            } else if (center.y > parentHeight) {
                center.y = parentHeight;
                centerRatio.y = 1;
            } else if (center.y < 0) {
                center.y = 0;
                centerRatio.y = 0;
            }
            updateMatrix();
        }
    }


    public void updateLayout() {
        // Each handle adds half its size on both sides. For example, contentWidth 136 with
        // rotateWidth 40 and center.x 300 gives a view that is 176 px wide and spans 212 to 388.
        // offsetX and offsetY keep the top-left corner for converting touches to parent
        // coordinates.
        final int width = contentWidth + rotateWidth;
        final int height = contentHeight + rotateHeight;
        int x = center.x - width / 2;
        int y = center.y - height / 2;
        boolean moved = offsetX != x || offsetY != y;
        if (moved) {
            offsetX = x;
            offsetY = y;
        }
        layout(x, y, x + width, y + height);
    }

    public void setupPaint() {
        // PasteItem.PAINT is an interface constant, so every item shares this one Paint; setting
        // its color and width here changes them for all items that draw with it.
        Paint paint = PasteItem.PAINT;
        paint.setAntiAlias(true);
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Handle sizes come from the drawables' intrinsic size and stay 0 when a drawable is
        // missing. During construction the bitmap is still null, so the updateMatrix call below
        // returns at once.
        if (rotateScaleDrawable != null) {
            rotateWidth = rotateScaleDrawable.getIntrinsicWidth();
            rotateHeight = rotateScaleDrawable.getIntrinsicHeight();
        }

        if (closeDrawable != null) {
            closeWidth = closeDrawable.getIntrinsicWidth();
            closeHeight = closeDrawable.getIntrinsicHeight();
        }
        updateMatrix();
    }

    public void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) getParent();
            if (group != null) {
                group.removeView(this);
            }
        }
        if (listener != null) {
            // The listener is called after the view has been detached.
            listener.onPasteSelected(this);
        }
    }

    public void notifyUpdated() {
        if (listener != null) {
            // Sends the ReBean, which may be null, and a null third argument.
            listener.onPasteUpdated(this, getDecals(), null);
        }
    }

    public void updateMatrix() {
        // With no usable bitmap, the corners, matrix and layout all keep their old values.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The frame is the scaled bitmap padded by framePadding on every side. A 100x80 bitmap at
        // scale 1.2 gives w 120 and h 96, so the frame runs from -8 to 128 and from -8 to 104.
        int w = (int) (bitmap.getWidth() * scale);
        int h = (int) (bitmap.getHeight() * scale);
        int l = -framePadding;
        int t = l;
        int r = w + framePadding;
        int b = h + framePadding;
        // Must run before the matrix is built, because it sets translateX/Y and the content size
        // used below and in updateLayout.
        updateCorners(l, t, r, b, degree);
        matrix.setScale(scale, scale);
        // Rotates about the center of the scaled bitmap, the same point updateCorners rotates the
        // frame about. Then it shifts into the bounding box and past half a rotate handle,
        // matching the offset added to the corners.
        matrix.postRotate(degree % 360, w / 2, h / 2);
        matrix.postTranslate((translateX + rotateWidth / 2), (translateY + rotateHeight / 2));
        updateLayout();
    }

    @Override
    public void refresh() {

    }

    public ReBean getDecals() {
        if (pasteBean != null && pasteBean.reBean != null) {
            return pasteBean.reBean;
        }

        return null;
    }

    @Override
    public PasteBean getPasteBean() {
        if (pasteBean != null) {
            // This stores a reference to the live center Point, so later drags also change the
            // bean's center.
            pasteBean.center = center;
            pasteBean.scale = scale;
            pasteBean.degree = degree;
        }
        return pasteBean;
    }

    @Override
    public String getID() {
        if (pasteBean != null) {
            if (pasteBean.reBean != null) {
                return pasteBean.reBean.id;
            }
        }
        return "";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isControlVisible() {
        return controlVisible;
    }

    @Override
    public void setControlVisible(boolean controlVisible) {
        this.controlVisible = controlVisible;
        // While controls are shown, the parent is asked not to intercept touches, so drags stay
        // with this view; hiding them lets the parent intercept again.
        if (this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(controlVisible);
        }
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public final void rotateAndScale() {
        // Without a bitmap, a 50x50 size is assumed for the half-diagonal.
        int width = 50;
        if (bitmap != null) {
            width = bitmap.getWidth();
        }

        int halfWidth = width / 2;
        int height = 50;
        if (bitmap != null) {
            height = bitmap.getHeight();
        }
        int halfHeight = height / 2;

        int halfWidthSquared = halfWidth * halfWidth;
        int halfHeightSquared = halfHeight * halfHeight;
        // The scale is absolute, not incremental: the distance from the center to the finger
        // divided by the unscaled half-diagonal. A 100x80 bitmap gives sqrt(2500+1600), about 64.
        // A finger 96 px away makes the ratio 1.5; 10 px gives 0.156, which is clamped up to 0.2.
        float halfDiagonal = (float) Math.sqrt(halfWidthSquared + halfHeightSquared);

        float distance = PointMathUtils.distance(center, currentPoint);
        float ratio = distance / halfDiagonal;
        float clampedScale = ratio > 1.5f ? 1.5f : (ratio <= 0.2f ? 0.2f : ratio);
        // Rotation is incremental: the angle swept around the center from the previous to the
        // current finger point is added to degree.
        float angle_between = PointMathUtils.angleBetween(center, lastPoint, currentPoint);
        degree += angle_between;


        scale = clampedScale;
        updateMatrix();


    }

    public void loadFrom(PasteBean pasteBean, PasteLayout layout) {
        if (layout == null || pasteBean == null || pasteBean.reBean == null) {
            return;
        }

        this.pasteBean = pasteBean;
        Bitmap bt = null;
        // Geometry is restored before the bitmap is set, so the first updateMatrix call from
        // setImageBitmap already uses the saved scale and degree.
        restoreFromBean(pasteBean, layout.getWidth(), layout.getHeight());

        long start = System.currentTimeMillis();

        // The bitmap is decoded on the calling thread; the elapsed time is logged.
        bt = BitmapUtil.getFitSampleBitmap(getContext(), pasteBean.reBean.getPath());

        LogUtil.logDebug("DecalsView", " AmImage time:" + (System.currentTimeMillis() - start));
        setImageBitmap(bt);
        layout.attachView(this);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is drawn through the shared stroke-style paint.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, PasteItem.PAINT);
        }

        if (editable && controlVisible) {
            outlinePath.reset();
            //绘制选择框
            outlinePath.moveTo(topLeft.x, topLeft.y);
            outlinePath.lineTo(topRight.x, topRight.y);
            outlinePath.lineTo(bottomRight.x, bottomRight.y);
            outlinePath.lineTo(bottomLeft.x, bottomLeft.y);
            // The path returns to top-left and runs along the top edge once more, so it ends on a
            // segment rather than at the top-left corner.
            outlinePath.lineTo(topLeft.x, topLeft.y);
            outlinePath.lineTo(topRight.x, topRight.y);
            canvas.drawPath(outlinePath, PasteItem.PAINT);
            if (rotateScaleDrawable != null) {
                // Each handle drawable is centered on its corner point, which is the same Point
                // object as that frame corner.
                rotateScaleDrawable.setBounds(rotateHandle.x - rotateWidth / 2, rotateHandle.y - rotateHeight / 2,
                        rotateHandle.x + rotateWidth / 2, rotateHandle.y + rotateHeight / 2);
                rotateScaleDrawable.draw(canvas);
            }
            if (closeDrawable != null) {
                closeDrawable.setBounds(closeHandle.x - closeWidth / 2, closeHandle.y - closeHeight / 2,
                        closeHandle.x + closeWidth / 2, closeHandle.y + closeHeight / 2);
                closeDrawable.draw(canvas);
            }
        }

        // Re-lays out on every draw, keeping the bounds in step with center and the content size.
        updateLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                // Uses the parent's current size and falls back to the measure spec sizes when the
                // parent has not been laid out yet.
                parentWidth = viewGroup.getWidth();
                parentHeight = viewGroup.getHeight();
                if (parentWidth == 0 || parentHeight == 0) {
                    parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                    parentHeight = MeasureSpec.getSize(heightMeasureSpec);
                }

                // First measure only. For an 800x1200 parent, offsetX is 100 and offsetY is 150.
                // An unpositioned sticker gets x = 400 ± randX and y = 400 - randY, where randX
                // and randY come from randomInt(0, 100) and randomInt(0, 150).
                if (!measured) {
                    int offsetX = parentWidth / 8;
                    int offsetY = parentHeight / 8;
                    int randX = PointMathUtils.randomInt(0, offsetX);
                    int randY = PointMathUtils.randomInt(0, offsetY);
                    if (positioned) {
                        if (center.x > parentWidth) {
                            center.x = parentWidth;
                        }
                        if (center.y > parentHeight) {
                            center.y = parentHeight;
                        }
                    } else {
                        // randX is negated when randomInt(0, 10) returns 5 or more, which places
                        // the sticker left or right of the middle.
                        randX = PointMathUtils.randomInt(0, 10) >= 5 ? -randX : randX;
                        center.set(parentWidth / 2 + randX, parentHeight / 3 - randY);
                    }

                    centerRatio.set(center.x / (float) parentWidth, center.y / (float) parentHeight);
                    measured = true;
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {



        if (!this.editable) {
            return super.onTouchEvent(event);
        }
        boolean handled = true;

        int pointerCount = event.getPointerCount();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Touches are local to the view; lastPoint converts them to parent coordinates with
            // the current layout offset.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastPoint.set((int) (event.getX() + offsetX), (int) (event.getY() + offsetY));
                touchMode = getTouchArea((int) event.getX(), (int) event.getY());
                // Touching the body selects the sticker only when the point lies inside the
                // rotated frame. Otherwise the mode is cleared and the controls are hidden. The
                // close handle changes nothing until the finger lifts.
                if (touchMode == 1) {
                    if (hitTest(new Point((int) event.getX(), (int) event.getY()), false)) {
                        touchMode = 1;
                        setControlVisible(true);
                        notifyUpdated();
                    } else {
                        touchMode = 0;
                        setControlVisible(false);
                    }
                } else if (touchMode != 4) {
                    setControlVisible(true);
                    notifyUpdated();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // rotateWidth is used as the threshold on both axes. With a 40 px handle, nothing
                // moves until the finger has traveled more than 20 px, so a tap does not nudge the
                // sticker.
                if (Math.abs(currentX - downX) > rotateWidth / 2
                        || Math.abs(currentY - downY) > rotateWidth / 2) {
                    this.moved = true;
                }
                if (this.moved) {
                    // The view may have been relaid out since the last event, so adding the
                    // current offset keeps the parent-coordinate deltas consistent.
                    currentPoint.set((int) (event.getX() + offsetX), (int) (event.getY() + offsetY));
                    if (touchMode == 2) {
                        rotateAndScale();
                    } else if (touchMode == 5) {
                        if (pointerCount >= 2) {
                            scaleByPinch(event);
                        }
                    } else if (touchMode == 1) {
                        if (listener != null) {
                            // Each axis moves only when the listener allows the new center. If it
                            // refuses while the center is already off the parent, the center is
                            // snapped back. With contentWidth 120, the left snap gives 100 - 60 =
                            // 40.
                            if (listener.isCenterXAllowed(this, center.x + currentPoint.x - lastPoint.x, contentWidth)) {
                                center.x += currentPoint.x - lastPoint.x;
                            } else {
                                if (center.x < 0) {
                                    center.x = 100 - contentWidth / 2;
                                } else if (center.x > parentWidth) {
                                    center.x = parentWidth - 100 + contentWidth / 2;
                                }
                            }
                            if (listener.isCenterYAllowed(this, center.y + currentPoint.y - lastPoint.y, contentHeight)) {
                                center.y += currentPoint.y - lastPoint.y;
                            } else {
                                if (center.y < 0) {
                                    center.y = 100 - contentHeight / 2;
                                } else if (center.y > parentHeight) {
                                    center.y = parentHeight - 100 + contentHeight / 2;
                                }
                            }
                        } else {
                            center.x += currentPoint.x - lastPoint.x;
                            center.y += currentPoint.y - lastPoint.y;
                        }

                        // Only the drag path updates the ratio and rebuilds here; rotateAndScale
                        // and scaleByPinch rebuild by themselves and never change the center.
                        centerRatio.set(center.x / (float) parentWidth, center.y / (float) parentHeight);
                        updateMatrix();
                    }
                    lastPoint.set(currentPoint.x, currentPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Close fires only if the finger lifts over the same area it went down on, so
                // sliding off the close handle cancels it.
                if (touchMode == getTouchArea((int) event.getX(), (int) event.getY())) {
                    if (touchMode == 4) {
                        removeSelf();
                    }
                    touchMode = 0;
                } else {
                    touchMode = 0;
                }
                this.moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode and sets the spacing baseline.
                baseSpacing = PointMathUtils.getFingerSpacing(event);
                touchMode = 5;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                // Resetting lastPinchScale makes the next pinch start its reference afresh.
                lastPinchScale = 0;
                break;
            default:
                break;
        }
        // The event is consumed while controls are visible; otherwise the default View handling
        // decides.
        return controlVisible ? handled : super.onTouchEvent(event);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // With a null or recycled bitmap, updateMatrix returns early and the old geometry stays.
        this.bitmap = bitmap;
        updateMatrix();

    }

    @Override
    public void moveBy(int parentWidth, int parentHeight) {
        // Places the sticker the same way the first measure does, using the given size, and marks
        // it measured so onMeasure will not place it again; the matrix is not rebuilt here.
        if (parentWidth < 0 || parentHeight < 0) {
            return;
        }
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;

        int offsetX = parentWidth / 8;
        int offsetY = parentHeight / 8;
        int randX = PointMathUtils.randomInt(0, offsetX);
        int randY = PointMathUtils.randomInt(0, offsetY);
        if (positioned) {
            if (center.x > parentWidth) {
                center.x = parentWidth;
            }
            if (center.y > parentHeight) {
                center.y = parentHeight;
            }
        } else {
            randX = PointMathUtils.randomInt(0, 10) >= 5 ? -randX : randX;
            center.set(this.parentWidth / 2 + randX, this.parentHeight / 3 - randY);
        }

        centerRatio.set(center.x / (float) parentWidth, center.y / (float) parentHeight);
        measured = true;
    }

    public final int getTouchArea(int touchX, int touchY) {

        Point touchPoint = new Point(touchX, touchY);
        Point rotateHandlePoint = new Point(rotateHandle);
        Point closeHandlePoint = new Point(closeHandle);
        float distanceRotateHandle = PointMathUtils.distance(touchPoint, rotateHandlePoint);
        float distanceCloseHandle = PointMathUtils.distance(touchPoint, closeHandlePoint);
        // A handle is hit within a radius of half its larger side around its center. The rotate
        // handle is checked first, so it wins where the two overlap. Any other point returns 1,
        // and on down the body is then confirmed with hitTest.
        if (distanceRotateHandle < Math.max((rotateWidth / 2), (rotateHeight / 2))) {
            return 2;
        }
        if (distanceCloseHandle < Math.max((closeWidth / 2), (closeHeight / 2))) {
            return 4;
        }
        return 1;
    }

    public void updateCorners(int left, int top, int right, int bottom, float degree) {
        // The four frame corners are rotated about the frame's center. The content size is the
        // bounding box of the result. At 0° with the frame from -8 to 128 and from -8 to 104, this
        // gives 136x112, a center offset of (60,48) and translate (8,8), which shifts the frame to
        // start at 0,0 before the handle margin is added.
        Point topLeft = new Point(left, top);
        Point topRight = new Point(right, top);
        Point bottomRight = new Point(right, bottom);
        Point bottomLeft = new Point(left, bottom);
        Point offset = new Point((left + right) / 2, (top + bottom) / 2);
        this.topLeft = PointMathUtils.rotatePoint(offset, topLeft, degree);
        this.topRight = PointMathUtils.rotatePoint(offset, topRight, degree);
        this.bottomRight = PointMathUtils.rotatePoint(offset, bottomRight, degree);
        this.bottomLeft = PointMathUtils.rotatePoint(offset, bottomLeft, degree);
        int maxX = PointMathUtils.max(this.topLeft.x, this.topRight.x, this.bottomRight.x, this.bottomLeft.x);
        int minX = PointMathUtils.min(this.topLeft.x, this.topRight.x, this.bottomRight.x, this.bottomLeft.x);
        contentWidth = maxX - minX;
        int maxY = PointMathUtils.max(this.topLeft.y, this.topRight.y, this.bottomRight.y, this.bottomLeft.y);
        int minY = PointMathUtils.min(this.topLeft.y, this.topRight.y, this.bottomRight.y, this.bottomLeft.y);
        contentHeight = maxY - minY;
        Point totalOffset = new Point((maxX + minX) / 2, (maxY + minY) / 2);
        translateX = contentWidth / 2 - totalOffset.x;
        translateY = contentHeight / 2 - totalOffset.y;
        int widthOffset = rotateWidth / 2;
        int heightOffset = rotateHeight / 2;
        this.topLeft.x += translateX + widthOffset;
        this.topRight.x += translateX + widthOffset;
        this.bottomRight.x += translateX + widthOffset;
        this.bottomLeft.x += translateX + widthOffset;
        this.topLeft.y += translateY + heightOffset;
        this.topRight.y += translateY + heightOffset;
        this.bottomRight.y += translateY + heightOffset;
        this.bottomLeft.y += translateY + heightOffset;
        // The handles share the corner Point objects, so they move with the frame.
        rotateHandle = getHandlePoint(rotateLocation);
        closeHandle = getHandlePoint(closeLocation);
    }

    public final Point getHandlePoint(int location) {
        switch (location) {
            case 0:
                return topLeft;
            case 1:
                return topRight;
            case 2:
                return bottomRight;
            case 3:
                return bottomLeft;
            // An index outside 0 to 3 falls back to the top-left corner.
            default:
                return topLeft;
        }
    }

    public void restoreFromBean(PasteBean bean, int parentWidth, int parentHeight) {
        if (bean == null || bean.center == null) {
            return;
        }
        // The controls are hidden and positioned is set so the first measure keeps this center.
        // The matrix is not rebuilt here; the caller must trigger updateMatrix.
        setControlVisible(false);
        positioned = true;


        center.set(bean.center.x, bean.center.y);

        centerRatio.set(bean.center.x / (float) parentWidth, bean.center.y / (float) parentHeight);
        degree = bean.degree;
        scale = bean.scale;
    }

    @Override
    public void setListener(PasteGestureListener listener) {
        this.listener = listener;

    }


    @Override
    public boolean hitTest(Point point, boolean isScreenPoint) {
        // With isScreenPoint true, the point is shifted by the view's left and top into local
        // space, where the corners live, and then tested against the rotated quadrilateral.
        Point touchPoint = isScreenPoint ? (new Point(point.x - getLeft(), point.y - getTop())) : point;
        return GeometryUtils.isPointInRect(touchPoint, topLeft, topRight, bottomRight, bottomLeft);
    }


    public final synchronized void scaleByPinch(MotionEvent event) {
        double newSpacing = PointMathUtils.getFingerSpacing(event);
        float newScale = (float) (newSpacing / baseSpacing);

        // The first move after a second finger goes down only records the current ratio as the
        // reference, so scaling starts from the present spacing.
        if (lastPinchScale <= 0) {
            //空关系 第一次初始化
            lastPinchScale = newScale;
            return;
        }

        float angle_between = PointMathUtils.angleBetween(center, lastPoint, currentPoint);
        degree += angle_between;
        // Scale changes by the change in the spacing ratio. With baseSpacing 200, spacing going
        // from 240 to 260 raises the ratio from 1.2 to 1.3, so 0.1 is added. The result is clamped
        // to 0.2 to 1.5.
        scale = scale + (newScale - lastPinchScale);
        lastPinchScale = newScale;
        if (scale > 1.5f) {
            scale = 1.5f;
        } else if (scale <= 0.2f) {
            scale = 0.2f;
        }
        updateMatrix();
    }




}
