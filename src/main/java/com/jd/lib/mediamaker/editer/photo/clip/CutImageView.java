/*
 * Interactive crop editor that draws a bitmap in imageRect, dims everything outside cropRect, and
 * draws the crop border, a thirds grid and thick edge marks. Touches go first to a
 * ScaleGestureDetector and then to a GestureDetector. A press near the crop border picks a
 * CropEdge, so scrolling resizes cropRect; it stays inside the image and, for fixed ratios, is
 * reshaped to the ratio. Other scrolls and pinches move or scale imageRect instead. On release,
 * snapshots taken at press time roll back results below minImageSize, and CropAnimator animates
 * the image (and crop) so the image covers the crop again. setBitmap fits the image into the
 * measured, padded area, so it needs a measured view; getClippedImage maps cropRect back to bitmap
 * pixels to render the result.
 */
package com.jd.lib.mediamaker.editer.photo.clip;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.photo.adapter.crop.CropView;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.utils.BitmapUtil;

/**
 * Implements both gesture listener interfaces, so the two detectors built in initView call back
 * into this view itself.
 */
public class CutImageView extends View implements CropView, ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {
    /**
     * Fallback minimum crop size in bitmap pixels, used by setMinImageSize when it is given null
     * or a non-positive dimension.
     */
    private static final float MIN_IMAGE_WIDTH = 2;
    private static final float MIN_IMAGE_HEIGHT = 2;
    /**
     * Minimum crop size measured in bitmap pixels, not view pixels. When null, isWithinMinSize
     * always passes; when a dimension is non-positive, canCropAtRotation skips its check.
     */
    public Size minImageSize;

    // 自定义裁剪比例，例如16：9
    public Size customImageRate;
    /**
     * Only stores the ratio; the crop is not refitted until applyCutType runs or an edge is
     * dragged while cutType is CUSTOM.
     */
    public void setCustomImageRate(Size customImageRate) {
        this.customImageRate = customImageRate;
    }

    //图片
    public Bitmap bitmap;

    /**
     * Both detectors are created in initView and fed every event by onTouchEvent, the scale
     * detector first.
     */
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    // 动画过程中标记，用于控制手势操作的缩放，两者不同时进行
    public boolean isScaling = false;
    /**
     * isDragging is set on every press and cleared only by the animator's end or cancel listener,
     * so isIdle and rotateImage report busy until the release animation finishes.
     */
    public boolean isDragging = false;
    //是否需要修复图片越界
    public boolean needsBoundsFix = false;
    /**
     * The animator becomes null after onDetachedFromWindow; startCropAnimation, isIdle and
     * rotateImage check for null before using it.
     */
    public CutImageView.CropAnimator cropAnimator;

    // 图片绘制的画笔
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 缩放过程时图片的位置矩形
    public RectF imageRect = new RectF();

    // 初始时图片的位置，用于在缩放过程超出限定值时回弹
    public final RectF initialImageRect = new RectF();

    // 初始裁剪比例的裁剪区域
    public final RectF initialCropRect = new RectF();

    //图片旋转角度
    public float rotation = 0;
    // 可用的宽度和高度
    public float availableWidth = 0;
    /**
     * availableWidth and availableHeight are the padded view size computed in setBitmap;
     * rotateImage uses them to rescale a free crop after a quarter turn.
     */
    public float availableHeight = 0;
    // 初始化时View容器的宽高比
    public float viewAspectRatio = 0;

    /**
     * 裁剪区域
     */
    public final RectF cropRect = new RectF();

    /**
     * 默认显示的裁剪尺寸
     */
    public final RectF defaultCropRect = new RectF();

    // 可裁剪区域
    public final RectF frameRect = new RectF();

    // 绘制裁剪区域的画笔
    public final float[] gridLinePoints = new float[8 * 4];
    /**
     * Row 0 holds the crop width times each EDGE_RATIOS entry and row 1 the crop height times each
     * entry; both rows are recomputed on every draw.
     */
    public final float[][] gridScaledValues = new float[2][4];
    /**
     * The stroke width is switched between 2 for the border and grid and 6 for the edge marks
     * inside onDraw, so any caller drawing with this paint sees whichever width was set last.
     */
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 绘制裁剪区域遮罩的画笔
    public final Rect leftMaskRect = new Rect();
    /**
     * The four mask bands are rebuilt from cropRect by updateMaskRects before each draw.
     */
    public final Rect rightMaskRect = new Rect();
    public final Rect topMaskRect = new Rect();
    public final Rect bottomMaskRect = new Rect();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //初始图片比例
    public CutImageType initCutType = CutImageType.FREE;
    //裁图比例
    public CutImageType cutType = CutImageType.FREE;

    //是否能够裁剪。可通过setImageCutRectDrag()设置。如果不能裁图，仅能移动和缩放时，可设置为false
    public boolean cropDragEnabled = true;

    // 裁剪区域矩形操作快照，用于在裁剪尺寸小于最小尺寸时还原
    public final RectF cropRectSnapshot = new RectF();

    // 图片矩形操作快照，用于在裁剪尺寸小于最小尺寸时还原
    public final RectF imageRectSnapshot = new RectF();

    // 单指按下与双指缩放开始的标记，用于在抬起时决定是否还原图片位置
    public boolean isTouching = false;
    /**
     * scaleBegun is set in onScaleBegin. onTouchEvent clears it, together with isTouching, only on
     * the path where a release falls below the minimum size.
     */
    public boolean scaleBegun = false;

    // 当按下事件在裁剪边框线两侧的48范围内时，判定为裁剪手势
    public CropView.CropEdge touchedEdge;

    /**
     * All three constructors finish in initView, so detectors, animator and paints exist in every
     * case.
     */
    public CutImageView(Context context) {
        super(context);
        initView(context);
    }

    public CutImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CutImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Wires the animator listeners, which own the post-gesture bookkeeping: the end listener
     * refreshes the snapshots so the next rollback returns to the settled state, not to the state
     * at the earlier press.
     */
    public final void initView(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        cropAnimator = new CutImageView.CropAnimator();
        cropAnimator.setDuration(CropAnimator.DURATION);
        cropAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the selected edge at the end matters because onDown only recomputes it
                // while cropDragEnabled is true.
                touchedEdge = null;
                isDragging = false;
                // Both snapshots now hold the animated end state, which is the valid baseline for
                // the next gesture.
                cropRectSnapshot.set(cropRect);
                imageRectSnapshot.set(imageRect);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel, which onDetachedFromWindow triggers, only ends the drag state; the
                // edge and snapshots are left as they were.
                isDragging = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Each frame copies the interpolated state into the view. The image rect gets a new object
        // while the crop rect is updated in place. A null cropRect in the state, as fitImageToCrop
        // sends, leaves the crop untouched.
        cropAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null && animation.getAnimatedValue() != null
                        && animation.getAnimatedValue() instanceof CutImageView.AnimState) {
                    CutImageView.AnimState animState = (CutImageView.AnimState) animation.getAnimatedValue();
                    if (animState != null) {
                        if (animState.imageRect != null) {
                            // imageRect is replaced rather than set, so any reference to the
                            // previous rect, such as the one getResetBitmapTransEnd returns, stops
                            // following the animation.
                            imageRect = new RectF(animState.imageRect);
                        }
                        if (animState.cropRect != null) {
                            cropRect.set(animState.cropRect);
                        }
                    }
                    invalidate();
                }
            }
        });

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        // White lines drawn over the dimmed mask.
        linePaint.setColor(0xFFFFFFFF);

        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xFF000000);
        // The black mask is made translucent, so the image stays visible outside the crop.
        maskPaint.setAlpha(191);
    }

    /**
     * Requests made while an animation runs are dropped, not queued. The duration given here
     * replaces the animator's default for this run and later runs.
     */
    public final void startCropAnimation(AnimState fromState, AnimState toState, long duration) {
        if (cropAnimator != null && !cropAnimator.isRunning()) {
            cropAnimator.setDuration(duration);
            cropAnimator.setStartEnd(fromState, toState);
            cropAnimator.start();
        }
    }

    /**
     * 还原到初始裁剪比例、图片位置和旋转角度
     */
    public void restoreInitialState() {
        // Restores the ratio without refitting. imageRect is set to its initial value before the
        // animation is built, so the image jumps at once while only the crop animates from its
        // current rect to defaultCropRect over 50 ms.
        cutType = initCutType;
        imageRect.set(new RectF(initialImageRect));
        // The bitmap is turned back by the accumulated angle. For example, rotation 90 rotates by
        // 270, and rotation -90 gives (360 + 90) % 360 = 90.
        if (rotation != 0) {
            if (bitmap != null && !bitmap.isRecycled()) {
                // 旋转回初始方向
                bitmap = BitmapUtil.rotateBitmap(bitmap, (int) (360 - rotation) % 360);
            }
        }
        rotation = 0;
        // This animation is skipped if another one is still running, because startCropAnimation
        // ignores the request.
        startCropAnimation(new CutImageView.AnimState(imageRect, cropRect),
                new CutImageView.AnimState(initialImageRect, defaultCropRect), 50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制底图
        if (bitmap != null && !bitmap.isRecycled()) {
            // The whole bitmap is stretched into imageRect; imageRect alone carries position, zoom
            // and displayed size.
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);

            // 绘制遮罩层
            updateMaskRects();
            // The bands are drawn after the bitmap, so they darken the image outside the crop.
            canvas.drawRect(leftMaskRect.left, leftMaskRect.top,
                    leftMaskRect.right, leftMaskRect.bottom, maskPaint);
            canvas.drawRect(rightMaskRect, maskPaint);
            canvas.drawRect(topMaskRect, maskPaint);
            canvas.drawRect(bottomMaskRect, maskPaint);

            //绘制裁图区域

            // Compute the viewport line segments
            final float[] parameters = {
                    cropRect.width(), cropRect.height()
            };
            // Each of the two rows is the crop width or height scaled by the four edge ratios,
            // giving lengths relative to the crop's top-left corner.
            for (int i = 0; i < gridScaledValues.length; ++i) {
                for (int j = 0; j < gridScaledValues[i].length; ++j) {
                    gridScaledValues[i][j] = parameters[i] * CropView.EDGE_RATIOS[j];
                }
            }
            // Builds 32 floats, that is 8 line segments as (x0, y0, x1, y1), relative to the crop
            // corner. i & 1 picks the row: even indices are x values from the width row, odd ones
            // y values from the height row. Bit i of the constant picks ratio 0 or 1, and the low
            // two bits and remaining bits of LINE_CODES[i] index the corner and line offset
            // tables.
            for (int i = 0; i < gridLinePoints.length; ++i) {
                gridLinePoints[i] =
                        gridScaledValues[i & 1][(0x0AAFF550 >>> i) & 1]
                                + CropView.CORNER_OFFSETS[CropView.LINE_CODES[i] & 0x03]
                                + CropView.LINE_OFFSETS[CropView.LINE_CODES[i] >> 2];
            }

            // 绘制矩形边框和网格线
            linePaint.setStrokeWidth(2);
            // Outer crop border drawn at stroke width 2.
            canvas.drawRect(cropRect, linePaint);
            float widthOffset = cropRect.width() / 3;
            float heightOffset = cropRect.height() / 3;
            // A rect inset by a third on each side draws the two inner grid lines along its sides.
            // For a crop 300 wide starting at 0, it spans x 100 to 200, giving vertical lines at
            // one and two thirds.
            canvas.drawRect(cropRect.left + widthOffset, cropRect.top, cropRect.right - widthOffset, cropRect.bottom, linePaint);
            canvas.drawRect(cropRect.left, cropRect.top + heightOffset, cropRect.right, cropRect.bottom - heightOffset, linePaint);

            // The canvas is translated because gridLinePoints is relative to the crop corner; save
            // and restore keep the shift from leaking into later draws.
            canvas.save();
            canvas.translate(cropRect.left, cropRect.top);
            linePaint.setStrokeWidth(6);
            canvas.drawLines(gridLinePoints, linePaint);
            canvas.restore();

        }
    }

    // 更新遮罩矩形
    public final void updateMaskRects() {
        // Coordinates are truncated to int. The left and right strips cover only the crop's
        // vertical range, between the view edges and the crop's sides. The top and bottom strips
        // span the full width above and below the crop.
        leftMaskRect.set((int) cropRect.left, (int) cropRect.top, 0, (int) cropRect.bottom);
        rightMaskRect.set(getWidth(), (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
        topMaskRect.set(0, (int) cropRect.top, getWidth(), 0);
        bottomMaskRect.set(0, getHeight(), getWidth(), (int) cropRect.bottom);
    }

    /**
     * Clips to cropRect and then draws the bitmap at imageRect, so only the cropped part lands on
     * the canvas. getClippedImage calls it after mapping the canvas into bitmap pixels.
     */
    public final void drawImageInCrop(Canvas canvas) {
        // 绘制结果图像不带裁剪线和遮罩，裁到裁剪区域
        if (bitmap != null) {
            canvas.clipRect(cropRect);
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        }
    }

    /**
     * scaledCropRect has the crop's size in bitmap pixels, anchored at the crop's view corner. For
     * example, a 2000 px wide bitmap shown 500 wide gives a factor of 4, so a 200x100 crop at
     * (100, 50) becomes an 800x400 output. If either rounded size is zero, the current bitmap is
     * returned unchanged.
     */
    public Bitmap getClippedImage() {
        // 按比例计算裁剪区域
        RectF scaledCropRect = scaleRectByRatio(imageRect, cropRect);
        if (Math.round(scaledCropRect.width()) > 0 && Math.round(scaledCropRect.height()) > 0) {
            // 根据比例缩放结果，并绘制到目标bitmap
            Bitmap result = Bitmap.createBitmap(Math.round(scaledCropRect.width()), Math.round(scaledCropRect.height()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Translating by the anchor and then scaling about it maps a view point p to (p -
            // corner) * 4 in the example, so the crop's corner lands at (0, 0) and its right edge
            // at x 800.
            canvas.translate(-scaledCropRect.left, -scaledCropRect.top);
            float scaleRatio = 1.f / getScaleRatio(imageRect);
            canvas.scale(scaleRatio, scaleRatio, scaledCropRect.left, scaledCropRect.top);
            drawImageInCrop(canvas);
            return result;
        }
        return bitmap;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel runs before the listeners are removed, so the cancel listener still clears
        // isDragging. Nulling the field afterwards turns later animation requests into no-ops.
        cropAnimator.cancel();
        cropAnimator.removeAllListeners();
        cropAnimator = null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Snapshots taken at each press are the rollback targets that onTouchEvent and
        // animateImageIntoBounds use when a gesture ends below the minimum size.
        isTouching = true;
        cropRectSnapshot.set(cropRect);
        imageRectSnapshot.set(imageRect);
        // When crop dragging is disabled, touchedEdge keeps whatever value it already had, which
        // the animation end listener normally resets to null.
        if (cropDragEnabled) {
            // 预判按下位置是否在裁剪边框附近
            touchedEdge = findTouchedEdge(e.getX(), e.getY());
        }
        // Set on every press, including taps, so the view stays busy until the release animation
        // ends or is cancelled.
        isDragging = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 如果处于裁剪区域拖动模式，那么控制裁剪区域和图片的位置
        if (touchedEdge != null) {
            // Copy of the crop before the move, so that each edge pushed past the image can be
            // reverted on its own.
            final RectF cropRectTemp = new RectF(new RectF(cropRect));

            // 计算裁剪区域拖动后的位置，超出图片的边还原
            touchedEdge.moveEdge(frameRect, cropRect, -distanceX, -distanceY);
            // Each crop edge that moved outside imageRect is put back to its previous value, while
            // the other edges keep the move.
            if (imageRect.left > cropRect.left) {
                cropRect.left = cropRectTemp.left;
            }
            if (imageRect.top > cropRect.top) {
                cropRect.top = cropRectTemp.top;
            }
            if (imageRect.right < cropRect.right) {
                cropRect.right = cropRectTemp.right;
            }
            if (imageRect.bottom < cropRect.bottom) {
                cropRect.bottom = cropRectTemp.bottom;
            }

            // 按裁剪比例调整裁剪区域
            if (cutType == null) {
                saveValidCropRect();
                invalidate();
                return true;
            }

            float widthRatio = 1;
            float heightRatio = 1;
            // FREE has no case in the switch and keeps isFree. CUSTOM with a missing or
            // non-positive ratio also falls back to free resizing.
            boolean isFree = cutType == CutImageType.FREE;
            switch (cutType) {
                case C1_1:
                    widthRatio = 1;
                    heightRatio = 1;
                    break;
                case C3_4:
                    widthRatio = 3;
                    heightRatio = 4;
                    break;
                case C4_3:
                    widthRatio = 4;
                    heightRatio = 3;
                    break;
                case CUSTOM:
                    if (customImageRate == null
                            || customImageRate.width <= 0 || customImageRate.height <= 0) {
                        isFree = true;
                        break;
                    }
                    widthRatio = customImageRate.width;
                    heightRatio = customImageRate.height;
                    break;
            }
            if (!isFree) {
                // Dragging a side edge treats the width as given and rebuilds the height around
                // the frame's vertical center, so the crop re-centers vertically. For example,
                // width 300 at 3:4 gives height 400, with top at centerY - 200.
                if (this.touchedEdge == CropEdge.LEFT || this.touchedEdge == CropEdge.RIGHT) {
                    // 以可裁剪区域中心为基准，按比例计算高度
                    float halfHeight = cropRect.width() * heightRatio / widthRatio / 2;
                    cropRect.bottom = frameRect.centerY() + halfHeight;
                    cropRect.top = frameRect.centerY() - halfHeight;
                    boolean limited = false;
                    // If the height would leave the image, it is cut to twice the distance from
                    // the frame center to that image edge. The width is then recomputed from the
                    // height, moving only the dragged edge. For example, centerY 500 and image top
                    // 350 give height 300, and at 3:4 a width of 225.
                    if (cropRect.top < imageRect.top) {
                        float temp = frameRect.centerY() - imageRect.top;
                        cropRect.top = frameRect.centerY() - temp;
                        cropRect.bottom = frameRect.centerY() + temp;
                        limited = true;
                    } else if (cropRect.bottom > imageRect.bottom) {
                        float temp = imageRect.bottom - frameRect.centerY();
                        cropRect.top = frameRect.centerY() - temp;
                        cropRect.bottom = frameRect.centerY() + temp;
                        limited = true;
                    }
                    // 高度超出图片时，按比例回算宽度
                    if (limited) {
                        if (touchedEdge == CropEdge.LEFT) {
                            cropRect.left = cropRect.right - cropRect.height() * widthRatio / heightRatio;
                        } else if (touchedEdge == CropEdge.RIGHT) {
                            cropRect.right = cropRect.left + cropRect.height() * widthRatio / heightRatio;
                        }
                    }
                } else if (this.touchedEdge == CropEdge.TOP || this.touchedEdge == CropEdge.BOTTOM) {
                    // 以可裁剪区域中心为基准，按比例计算宽度
                    float halfWidth = cropRect.height() * widthRatio / heightRatio / 2;
                    cropRect.right = frameRect.centerX() + halfWidth;
                    cropRect.left = frameRect.centerX() - halfWidth;
                    boolean limited = false;
                    if (cropRect.right > imageRect.right) {
                        float temp = imageRect.right - frameRect.centerX();
                        cropRect.right = frameRect.centerX() + temp;
                        cropRect.left = frameRect.centerX() - temp;
                        limited = true;
                    } else if (cropRect.left < imageRect.left) {
                        float temp = frameRect.centerX() - imageRect.left;
                        cropRect.right = frameRect.centerX() + temp;
                        cropRect.left = frameRect.centerX() - temp;
                        limited = true;
                    }
                    // 宽度超出图片时，按比例回算高度
                    if (limited) {
                        if (touchedEdge == CropEdge.TOP) {
                            cropRect.top = cropRect.bottom - cropRect.width() * heightRatio / widthRatio;
                        } else if (touchedEdge == CropEdge.BOTTOM) {
                            cropRect.bottom = cropRect.top + cropRect.width() * heightRatio / widthRatio;
                        }
                    }
                } else if (this.touchedEdge == CropEdge.LEFT_BOTTOM || this.touchedEdge == CropEdge.RIGHT_BOTTOM) {
                    // For the bottom corners the top stays fixed and the bottom follows from the
                    // width. For example, width 400 at 4:3 gives height 300. If that passes the
                    // image bottom, the height is capped and the dragged side's x is recomputed
                    // from the capped height.
                    cropRect.bottom = cropRect.top + cropRect.width() * heightRatio / widthRatio;
                    if (cropRect.bottom > imageRect.bottom) {
                        float temp = imageRect.bottom - cropRect.top;
                        cropRect.bottom = cropRect.top + temp;
                        if (touchedEdge == CropEdge.LEFT_BOTTOM) {
                            cropRect.left = cropRect.right - temp * widthRatio / heightRatio;
                        } else if (touchedEdge == CropEdge.RIGHT_BOTTOM) {
                            cropRect.right = cropRect.left + temp * widthRatio / heightRatio;
                        }
                    }
                } else if (this.touchedEdge == CropEdge.LEFT_TOP || this.touchedEdge == CropEdge.RIGHT_TOP) {
                    // Top corners mirror the bottom ones: the bottom stays fixed, the top follows
                    // from the width, and a top above the image shrinks the height and moves the
                    // dragged side to match.
                    cropRect.top = cropRect.bottom - cropRect.width() * heightRatio / widthRatio;
                    if (cropRect.top < imageRect.top) {
                        float temp = cropRect.bottom - imageRect.top;
                        cropRect.top = cropRect.bottom - temp;
                        if (touchedEdge == CropEdge.LEFT_TOP) {
                            cropRect.left = cropRect.right - temp * widthRatio / heightRatio;
                        } else if (touchedEdge == CropEdge.RIGHT_TOP) {
                            cropRect.right = cropRect.left + temp * widthRatio / heightRatio;
                        }
                    }
                }
            }

            // Stores the crop as the rollback target only while it still maps to at least
            // minImageSize bitmap pixels.
            saveValidCropRect();
        } else {
            // 否则拖动图片位置
            translateImage(distanceX, distanceY);
        }
        // Both the crop-drag and image-drag paths end here, so every scroll step redraws.
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // 如果有裁剪操作，那么不处理缩放
        if (touchedEdge != null) {
            return true;
        }
        if (detector != null) {
            // The snapshot is taken before scaling, and only when the current state meets the
            // minimum, so it holds the last valid image rect.
            saveImageSnapshot();
            // scaleImage keeps the pivot fixed; the pivot is the gesture focus plus the view's own
            // scaleX and scaleY values.
            scaleImage(detector.getScaleFactor(), getScaleX() + detector.getFocusX(),
                    getScaleY() + detector.getFocusY());
            invalidate();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Each pinch starts with a fresh snapshot and clears needsBoundsFix; onScaleEnd recomputes
        // it.
        scaleBegun = true;
        isScaling = true;
        needsBoundsFix = false;
        imageRectSnapshot.set(imageRect);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // needsBoundsFix set here is what lets fitImageToCrop enlarge an image that was pinched
        // smaller than the crop when the finger lifts.
        isScaling = false;
        // 判断图片是否越界，以便及时修复
        updateOutOfBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (scaleDetector != null && scaleDetector.onTouchEvent(event)) {
            result = true;
        }

        if (gestureDetector != null) {
            result = gestureDetector.onTouchEvent(event);
        }

        // 处理裁剪逻辑，判定是否越界
        if (event.getActionMasked() == MotionEvent.ACTION_UP ||
                event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // 只有在裁剪大小不符合时才执行快照回退
            if (!isWithinMinSize(imageRect, cropRect)) {
                // 单指拖动裁剪边框或双指缩放时回退图片位置
                if ((isTouching && touchedEdge != null) || scaleBegun) {
                    // After an edge drag or a pinch that ends below the minimum, the image returns
                    // to its snapshot; the crop itself is rolled back later in
                    // animateImageIntoBounds.
                    imageRect.set(imageRectSnapshot);
                }
                // Both flags are reset only on this rollback path; on other releases scaleBegun
                // stays set from an earlier pinch.
                isTouching = false;
                scaleBegun = false;
            }

            // The pre-fit copy is the animation start, because the fitting helpers move imageRect
            // in place before the animation is started.
            RectF imageRectOriginal = new RectF(imageRect);
            if (touchedEdge != null) {
                // After an edge drag, the crop is zoomed and centered in the frame, and the image
                // follows at the same zoom.
                animateImageIntoBounds(imageRectOriginal);
            } else {
                // After an image drag or pinch, only the image moves: it is enlarged and shifted
                // to cover the crop over 100 ms.
                fitImageToCrop(imageRectOriginal, 100L, true);
            }
        }
        return result;
    }

    public boolean isCropChanged() {
        // cropRect is compared exactly with the full fitted image rect recorded in setBitmap. Any
        // float difference, including a fixed ratio reshaping the crop at load, counts as a
        // change, as does a cut type differing from the initial one.
        return (cropRect != null && !cropRect.equals(initialCropRect)) || initCutType != cutType;
    }

    /**
     * Null or non-positive sizes are replaced by the 2x2 fallback, so after this call minImageSize
     * is never null.
     */
    public void setMinImageSize(Size val) {
        minImageSize = val;
        if (minImageSize == null || minImageSize.width <= 0 || minImageSize.height <= 0) {
            minImageSize = new Size((int) MIN_IMAGE_WIDTH, (int) MIN_IMAGE_HEIGHT);
        }
    }

    /**
     * Sets both the current and the initial type without refitting. setBitmap reads cutType, so
     * calling this first makes the initial fit use the ratio.
     */
    public void setCutTypeInit(CutImageType type) {
        this.cutType = type;
        this.initCutType = type;
    }

    /**
     * With dragging disabled, onDown no longer selects an edge, so scrolls move the image instead
     * of the crop.
     */
    public void setImageCutRectDrag(boolean enable) {
        cropDragEnabled = enable;
    }

    /**
     * Null or recycled bitmaps are ignored. The view must already be measured, because the fit
     * uses getMeasuredWidth and getMeasuredHeight.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap = bitmap;
            float imageRatio = bitmap.getWidth() * 1f / bitmap.getHeight();
            boolean bHeightFit = false;
            float contentRatio;
            float fixedWidth, fixedHeight, left, right, top, bottom;
            float offsetX, offsetY;

            float viewWidth = getMeasuredWidth();
            float viewHeight = getMeasuredHeight();
            availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
            availableHeight = viewHeight - getPaddingTop() - getPaddingBottom();
            viewAspectRatio =availableWidth / availableHeight;
            // Picks the limiting side. For example, in a 1080x1920 area with no padding, a
            // 4000x3000 bitmap (ratio 1.333) exceeds 0.5625, so width 1080 gives height 810,
            // offsetY 555, and imageRect (0, 555, 1080, 1365).
            if ((contentRatio = availableWidth / availableHeight) < imageRatio) {
                bHeightFit = true;
                fixedWidth = availableWidth;
                fixedHeight = fixedWidth / imageRatio;
            } else {
                fixedHeight = availableHeight;
                fixedWidth = fixedHeight * imageRatio;
            }
            if (bHeightFit) {
                offsetY = (availableHeight - fixedHeight) / 2;
                top = getPaddingTop() + offsetY;
                left = getPaddingLeft();
                bottom = top + fixedHeight;
                right = viewWidth - getPaddingRight();
                imageRect.set(left, top, right, bottom);
                initialImageRect.set(new RectF(imageRect));
            } else {
                offsetX = (availableWidth - fixedWidth) / 2;
                left = getPaddingLeft() + offsetX;
                top = getPaddingTop();
                right = left + fixedWidth;
                bottom =  viewHeight - getPaddingBottom();
                imageRect.set(left, top, right, bottom);
                initialImageRect.set(new RectF(imageRect));
            }

            // The full fitted image becomes both the crop and the change-detection baseline before
            // any ratio is applied.
            initialCropRect.set(initialImageRect);
            cropRect.set(new RectF(imageRect));
            defaultCropRect.set(new RectF(imageRect));

            // frameRect is the padded view area; fixed-ratio crops are fitted into it and edge
            // drags recentre the crop on its center.
            frameRect.set(new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom()));
            // The load flag skips the minimum-size precheck and records the fitted image position
            // in initialImageRect.
            setCutTypeAndFit(cutType, true);
            // Taken after the cut type is applied, so restoreInitialState() returns to the fitted crop and not
            // to the full image.
            defaultCropRect.set(cropRect);
            invalidate();
        }
    }

    /**
     * 设置图片裁图比例
     *
     * @param cutType 裁图比例枚举
     * @return 设置结果
     * 0：裁图比例为空，1：设置完成或自定义比例无效，2：图片不满足该比例的最小尺寸要求。
     */
    public int applyCutType(CutImageType cutType) {
        // Fails with 2 before changing anything when the bitmap, at its current orientation,
        // cannot supply a crop of this ratio at the minimum size.
        return setCutTypeAndFit(cutType, false);
    }

    /**
     * 平移图片
     *
     * @param offsetX 横向偏移量
     * @param offsetY 纵向偏移量
     */
    public void translateImage(float offsetX, float offsetY) {
        // The offsets are subtracted, matching GestureDetector's distance sign. For example,
        // translateImage(10, 0) moves the image 10 px to the left.
        Matrix matrix = new Matrix();
        matrix.setTranslate(-offsetX, -offsetY);
        matrix.mapRect(imageRect);
    }

    /**
     * 缩放图片
     *
     * @param scaleFactor 缩放系数
     * @param centerX     缩放中心X坐标
     * @param centerY     缩放中心Y坐标
     */
    public void scaleImage(float scaleFactor, float centerX, float centerY) {
        // A factor of exactly 1 is skipped; otherwise the rect grows or shrinks with the pivot
        // point staying fixed.
        if (scaleFactor == 1) {
            return;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleFactor, scaleFactor, centerX, centerY);
        matrix.mapRect(imageRect);
    }

    /**
     * Idle means no running animation, no pinch and no press still waiting for its release
     * animation to finish.
     */
    public boolean isIdle() {
        return (cropAnimator == null || !cropAnimator.isRunning()) && !isScaling && !isDragging;
    }

    /**
     * 旋转图片
     *
     * @param degree 旋转角度
     * @return 0表示因动画或者正在拖动或缩放中失败；1表示旋转成功；2表示旋转后图片不满足最小裁剪尺寸要求。
     */
    public int rotateImage(int degree) {
        // Returns 0 while busy or without a usable bitmap, and 2 when the rotated bitmap cannot
        // supply the minimum crop. Otherwise it rotates the bitmap, accumulates rotation modulo
        // 360, and re-lays out the image and crop.
        if ((cropAnimator == null || !cropAnimator.isRunning()) && !isScaling && !isDragging) {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (!canCropAtRotation(cutType, degree)) {
                    return 2;
                }

                bitmap = BitmapUtil.rotateBitmap(bitmap, degree);
                rotation = (rotation + degree) % 360;

                // In free mode the crop is scaled so that, once turned, it fills the available
                // area. For example, in a 1080x1920 area a 1080x810 crop has ratio 0.75 ≥ 0.5625,
                // so scale = 1080 / 810 = 1.333 and the turned crop becomes 1080 wide. Fixed
                // ratios keep scale 1.
                float bitmapRatio = cropRect.height() / cropRect.width();
                float scale;
                if (cutType == null || cutType == CutImageType.FREE) {
                    if (bitmapRatio < viewAspectRatio) {
                        scale = availableHeight / cropRect.width();
                    } else {
                        scale = availableWidth / cropRect.height();
                    }
                } else {
                    scale = 1;
                }
                // Scales and then rotates about the frame center; mapRect stores the bounding box,
                // which matches the rotated rect for quarter turns.
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale, frameRect.centerX(), frameRect.centerY());
                matrix.postRotate(degree, frameRect.centerX(), frameRect.centerY());
                matrix.mapRect(imageRect);

                if (cutType == null || cutType == CutImageType.FREE) {
                    // The free crop is scaled and turned about its own center, so it keeps its
                    // area relative to the image.
                    scaleAndRotateCrop(scale, degree);
                } else {
                    // A fixed-ratio crop keeps its shape, so the turned image is enlarged just
                    // enough to cover it on both axes.
                    if (imageRect.width() < cropRect.width() || imageRect.height() < cropRect.height()) {
                        scaleImage(Math.max(cropRect.width() / imageRect.width(), cropRect.height() / imageRect.height()),
                                cropRect.centerX(), cropRect.centerY());
                    }
                    // If the crop now covers fewer bitmap pixels than the minimum, the image is
                    // shrunk. For example, a crop mapping to 300x300 px against a 400x400 minimum
                    // gives factor 0.75, after which the same crop covers 400 px.
                    if (minImageSize != null && minImageSize.width > 0 && minImageSize.height > 0) {
                        if (!isWithinMinSize(imageRect, cropRect)) {
                            RectF tempCrop = scaleRectByRatio(imageRect, cropRect);
                            scaleImage(Math.min(
                                    Math.round(tempCrop.width()) * 1f / minImageSize.width,
                                    Math.round(tempCrop.height()) * 1f / minImageSize.height),
                                    cropRect.centerX(), cropRect.centerY());
                        }
                    }
                }
                // Any gap left between the image and the crop is closed at once by translation,
                // without animation.
                updateOutOfBounds();
                if (needsBoundsFix) {
                    getResetBitmapTransEnd();
                }
                invalidate();
                return 1;
            }
        }
        return 0;
    }

    /**
     * 判断图片是否未完全覆盖裁剪区域。
     */
    public final void updateOutOfBounds() {
        // A 1 px tolerance keeps float rounding from flagging an image that already covers the
        // crop.
        needsBoundsFix = imageRect.left > cropRect.left + 1 || imageRect.top > cropRect.top + 1
                || imageRect.right < cropRect.right - 1 || imageRect.bottom < cropRect.bottom - 1;
    }

    /**
     * Transforms cropRect in place about its own center; for quarter turns this swaps its width
     * and height after scaling.
     */
    public final void scaleAndRotateCrop(float scale, float degree) {
        Matrix matrixC = new Matrix();
        matrixC.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
        matrixC.postRotate(degree, cropRect.centerX(), cropRect.centerY());
        matrixC.mapRect(cropRect);
    }


    /**
     * 设置图片裁剪比例
     *
     * @param cutType           裁剪类型
     * @param isLoadImageResize 是否是加载图片时调整，如果是，那么不判断是否满足裁剪大小
     * @return 0：裁剪类型为空，1：设置完成或自定义比例无效，2：图片不满足该比例的最小尺寸要求。
     */
    public final int setCutTypeAndFit(CutImageType cutType, boolean isLoadImageResize) {
        // Returns 0 for null. Invalid CUSTOM returns 1 without changing cutType. FREE stores the
        // type and returns without touching the crop. Fixed ratios refit the crop to the frame,
        // shrink the image if the minimum would be missed, and then snap the image over the crop.
        if (cutType == null) {
            return 0;
        }

        float ratioWidth = 1;
        float ratioHeight = 1;
        // The minimum-size check runs before anything is changed, so a failure leaves the crop,
        // image and cutType as they were.
        if (!canCropAtRotation(cutType, 0) && !isLoadImageResize) {
            return 2;
        }
        switch (cutType) {
            case C1_1:
                // 1:1
                ratioWidth = 1;
                ratioHeight = 1;
                break;
            case C3_4:
                // 3:4
                ratioWidth = 3;
                ratioHeight = 4;
                break;
            case C4_3:
                // 4:3
                ratioWidth = 4;
                ratioHeight = 3;
                break;
            case CUSTOM:
                // 自定义
                if (customImageRate == null
                        || customImageRate.width <= 0 || customImageRate.height <= 0) {
                    return 1;
                }
                ratioWidth = customImageRate.width;
                ratioHeight = customImageRate.height;
                break;
            case FREE:
                // 自由裁图
            default:
                this.cutType = cutType;
                return 1;
        }

        // 按比例将裁剪区域撑满可裁剪区域
        float frameWidth = frameRect.width();
        float frameHeight = frameRect.height();
        // The largest crop of the ratio that fits the frame, centered. For example, a 1080x1920
        // frame (0.5625) with 4:3 (1.333) takes the else branch, giving full width and height 1080
        // * 3 / 4 = 810.
        if (frameWidth / frameHeight > ratioWidth / ratioHeight) {
            // 按高度值算出宽度值
            float tempWidth = frameHeight * ratioWidth / ratioHeight;
            cropRect.left = frameRect.centerX() - tempWidth / 2;
            cropRect.right = frameRect.centerX() + tempWidth / 2;
            cropRect.top = frameRect.top;
            cropRect.bottom = frameRect.bottom;
        } else {
            // 按宽度值算出高度值
            float tempHeight = frameWidth * ratioHeight / ratioWidth;
            cropRect.left = frameRect.left;
            cropRect.right = frameRect.right;
            cropRect.top = frameRect.centerY() - tempHeight / 2;
            cropRect.bottom = frameRect.centerY() + tempHeight / 2;
        }
        cropRect.set(cropRect);

        // 裁剪比例是否满足最小尺寸要求，不满足，那么要缩放图片
        if (minImageSize != null && minImageSize.width > 0 && minImageSize.height > 0) {
            // The shrink factor uses unrounded pixel sizes, while the trigger uses rounded ones,
            // mirroring isWithinMinSize.
            RectF tempCrop = scaleRectByRatio(imageRect, cropRect);
            int tempCropWidth = Math.round(tempCrop.width());
            int tempCropHeight = Math.round(tempCrop.height());
            if (tempCropWidth < minImageSize.width || tempCropHeight < minImageSize.height) {
                scaleImage(Math.min(
                        tempCrop.width() / minImageSize.width,
                        tempCrop.height() / minImageSize.height),
                        cropRect.centerX(), cropRect.centerY());
            }
        }

        updateOutOfBounds();
        // Fits at once with no animation. On load, the fitted position becomes the target of
        // restoreInitialState().
        RectF resetTrans = fitImageToCrop(new RectF(imageRect), 0, false);
        if (isLoadImageResize) {
            initialImageRect.set(resetTrans);
        }

        // cutType is assigned only after a successful fit, so early returns keep the previous
        // type.
        this.cutType = cutType;
        invalidate();
        return 1;
    }

    /**
     * Rolls back a crop below the minimum to its snapshot, then zooms it to fill the frame. The
     * image is scaled by the same factor about the crop center, shifted so it covers the target
     * crop, and both are animated over 100 ms. Always returns true.
     */
    public final boolean animateImageIntoBounds(RectF originalImageRect) {
        if (!isWithinMinSize(imageRect, cropRect)) {
            cropRect.set(cropRectSnapshot);
        }

        Object[] objs = getEndState();
        if (objs[1] instanceof RectF) {
            RectF targetCropRect = (RectF) objs[1];

            // getEndState puts a boxed Float in slot 0, so the cast unboxes it.
            float factor = (float) objs[0];
            RectF scaledImageRect = getScaledImageRect(factor, cropRect.centerX(), cropRect.centerY());

            // Each translation pushes one image edge onto the matching target crop edge; when the
            // image is short on both sides of an axis, both shifts are added.
            final Matrix scaleToCropBounds = new Matrix();
            if (targetCropRect.left < scaledImageRect.left) {
                scaleToCropBounds.postTranslate(targetCropRect.left - scaledImageRect.left, 0);
            }
            if (targetCropRect.top < scaledImageRect.top) {
                scaleToCropBounds.postTranslate(0, targetCropRect.top - scaledImageRect.top);
            }
            if (targetCropRect.right > scaledImageRect.right) {
                scaleToCropBounds.postTranslate(targetCropRect.right - scaledImageRect.right, 0);
            }
            if (targetCropRect.bottom > scaledImageRect.bottom) {
                scaleToCropBounds.postTranslate(0, targetCropRect.bottom - scaledImageRect.bottom);
            }
            scaleToCropBounds.mapRect(scaledImageRect);

            startCropAnimation(new CutImageView.AnimState(originalImageRect, cropRect),
                    new CutImageView.AnimState(scaledImageRect, targetCropRect), 100);
            return true;
        }
        return true;
    }

    /**
     * When flagged, an image smaller than the crop is scaled about the crop center by the larger
     * shortfall ratio. For example, a 400x600 image against an 800x600 crop gives max(2, 1) = 2.
     * It is then shifted to cover the crop. The returned rect is the live imageRect, and the
     * animation runs from the given copy with the crop left alone.
     */
    public final RectF fitImageToCrop(@NonNull RectF originalImageRect, long duration, boolean needAnim) {
        if (needsBoundsFix) {
            if (originalImageRect.width() < cropRect.width() || originalImageRect.height() < cropRect.height()) {
                scaleImage(Math.max(cropRect.width() / originalImageRect.width(), cropRect.height() / originalImageRect.height()),
                        cropRect.centerX(), cropRect.centerY());
            }
            needsBoundsFix = false;
        }

        RectF fitImageRect = getResetBitmapTransEnd();
        if (needAnim) {
            startCropAnimation(new CutImageView.AnimState(originalImageRect, null),
                    new CutImageView.AnimState(fitImageRect, null), duration);
        }
        return fitImageRect;
    }

    /**
     * Scales the target rect about its own top-left corner by bitmap width over displayed width.
     * Only the width and height come out in bitmap pixels; left and top stay in view coordinates.
     */
    public RectF scaleRectByRatio(@NonNull RectF source, @NonNull RectF targetRect) {
        float invertedRatio = 1f / getScaleRatio(source);
        RectF result = new RectF(targetRect);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(invertedRatio, invertedRatio, result.left, result.top);
        scaleMatrix.mapRect(result);
        return result;
    }

    /**
     * View pixels per bitmap pixel, taken from widths only. Without a bitmap it is 1, so rects
     * pass through unchanged.
     */
    public float getScaleRatio(RectF imageRect) {
        return imageRect.width() / (bitmap != null ? bitmap.getWidth() : imageRect.width());
    }

    /**
     * Returns {scale, rect}: the crop moved so its center is on the frame center, then scaled
     * about that center to fill the frame with its own aspect. For example, a 540x540 crop in a
     * 1080x1920 frame has ratio 1 > 0.5625, so scale = 1080 / 540 = 2.
     */
    private Object[] getEndState() {
        RectF endCropRect = new RectF();
        endCropRect.set(cropRect);

        float scale;
        if (cropRect.width() / cropRect.height() < frameRect.width() / frameRect.height()) {
            scale = frameRect.height() / cropRect.height();
        } else {
            scale = frameRect.width() / cropRect.width();
        }
        final Matrix scaleToBounds = new Matrix();

        // Both branches shift by frame centerX minus crop centerX; the same holds vertically
        // below.
        if (cropRect.centerX() > frameRect.centerX()) {
            scaleToBounds.postTranslate(-(cropRect.width() / 2 + cropRect.left - frameRect.centerX()), 0);
        } else {
            scaleToBounds.postTranslate(cropRect.width() / 2 + frameRect.centerX() - cropRect.right, 0);
        }

        if (cropRect.centerY() > frameRect.centerY()) {
            scaleToBounds.postTranslate(0, -(cropRect.height() / 2 + cropRect.top - frameRect.centerY()));
        } else {
            scaleToBounds.postTranslate(0, cropRect.height() / 2 + frameRect.centerY() - cropRect.bottom);
        }
        scaleToBounds.postScale(scale, scale, frameRect.centerX(), frameRect.centerY());
        scaleToBounds.mapRect(endCropRect);
        return new Object[]{scale, endCropRect};
    }

    /**
     * Moves imageRect in place to close any gap; translateImage negates, so an image left edge at
     * 120 over a crop at 100 moves 20 px left. Checks on the right and bottom run after those on
     * the left and top, so on an axis where the image is smaller than the crop the later shift
     * decides the position. Returns the live imageRect.
     */
    private RectF getResetBitmapTransEnd() {
        // 边缘处理补位，在裁剪比例变化后或者图片平移操作后及时规整位置。及时处理越界事件
        if (imageRect.left > cropRect.left) {
            translateImage(imageRect.left - cropRect.left, 0);
        }
        if (imageRect.top > cropRect.top) {
            translateImage(0, imageRect.top - cropRect.top);
        }
        if (imageRect.right < cropRect.right) {
            translateImage(imageRect.right - cropRect.right, 0);
        }
        if (imageRect.bottom < cropRect.bottom) {
            translateImage(0, imageRect.bottom - cropRect.bottom);
        }
        return imageRect;
    }

    /**
     * Compares rounded bitmap-pixel dimensions of the crop with the minimum; a null minimum always
     * passes.
     */
    public boolean isWithinMinSize(RectF imageR, RectF cropR) {
        if (minImageSize == null) {
            return true;
        }
        RectF scaledCrop = scaleRectByRatio(imageR, cropR);
        if (Math.round(scaledCrop.width()) < minImageSize.width || Math.round(scaledCrop.height()) < minImageSize.height) {
            return false;
        }
        return true;
    }

    /**
     * Only valid crops become snapshots, so the snapshot always holds the last crop that met the
     * minimum.
     */
    public final void saveValidCropRect() {
        if (isWithinMinSize(imageRect, cropRect)) {
            cropRectSnapshot.set(cropRect);
        }
    }

    /**
     * Same rule for the image snapshot, used while pinching.
     */
    public final void saveImageSnapshot() {
        if (isWithinMinSize(imageRect, cropRect)) {
            imageRectSnapshot.set(imageRect);
        }
    }

    // 在给定的缩放系数scale下，图片缩放后的位置矩形
    public RectF getScaledImageRect(float scale, float pivotX, float pivotY) {
        RectF resultRect = new RectF();
        resultRect.set(imageRect);
        Matrix scalePicMatrix = new Matrix();
        scalePicMatrix.setScale(scale, scale, pivotX, pivotY);
        if (pivotX > initialImageRect.centerX()) {
            scalePicMatrix.postTranslate(-(pivotX - initialImageRect.centerX()), 0);
        } else {
            scalePicMatrix.postTranslate(initialImageRect.centerX() - pivotX, 0);
        }
        if (pivotY > initialImageRect.centerY()) {
            scalePicMatrix.postTranslate(0, -(pivotY - initialImageRect.centerY()));
        } else {
            scalePicMatrix.postTranslate(0, initialImageRect.centerY() - pivotY);
        }
        scalePicMatrix.mapRect(resultRect);
        return resultRect;
    }

    /**
     * Checks whether the bitmap, turned by rotate, can supply the minimum crop at the ratio. When
     * rotate / 90 is odd and positive, such as 90 or 270, width and height are swapped. The
     * minimum is widened to the ratio: for 3:4 and a 600x600 minimum, max(200, 150) = 200 requires
     * 600x800.
     */
    public final boolean canCropAtRotation(CutImageType cutType, int rotate) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        // 未设置最小尺寸时不做限制
        if (minImageSize == null || minImageSize.width <= 0 || minImageSize.height <= 0) {
            return true;
        }

        float tempWidth;
        float tempHeight;
        int multiple = rotate / 90;
        boolean isRotate = multiple % 2 == 1;
        int imageWidth = 0;
        int imageHeight = 0;
        if (isRotate) {
            imageWidth = bitmap.getHeight();
        } else {
            imageWidth = bitmap.getWidth();
        }
        if (isRotate) {
            imageHeight = bitmap.getWidth();
        } else {
            imageHeight = bitmap.getHeight();
        }
        if (cutType == CutImageType.C3_4) {
            tempWidth = minImageSize.width / 3f;
            tempHeight = minImageSize.height / 4f;
            int minWidth = Math.round(3 * Math.max(tempWidth, tempHeight));
            int minHeight = Math.round(4 * Math.max(tempWidth, tempHeight));
            return imageWidth >= minWidth && imageHeight >= minHeight;
        } else if (cutType == CutImageType.C4_3) {
            tempWidth = minImageSize.width / 4f;
            tempHeight = minImageSize.height / 3f;
            int minWidth = Math.round(4 * Math.max(tempWidth, tempHeight));
            int minHeight = Math.round(3 * Math.max(tempWidth, tempHeight));
            return imageWidth >= minWidth && imageHeight >= minHeight;
        } else if (cutType == CutImageType.C1_1) {
            // A square needs both sides at least the larger minimum dimension.
            int minWidth = Math.max(minImageSize.width, minImageSize.height);
            int minHeight = Math.max(minImageSize.width, minImageSize.height);
            return imageWidth >= minWidth && imageHeight >= minHeight;
        } else if (cutType == CutImageType.CUSTOM) {
            // 自定义比例
            if (customImageRate != null && customImageRate.width > 0 && customImageRate.height > 0) {
                // 求最大公约数
                int maxNum = Math.max(customImageRate.width, customImageRate.height);
                // The ratio is reduced first, for example 32:18 by gcd 2 to 16:9, so the rounded
                // minimum is computed on the smallest whole-number ratio.
                int minNum = Math.min(customImageRate.width, customImageRate.height);
                int tempGcd = gcd(maxNum, minNum);
                int tempW = customImageRate.width / tempGcd;
                int tempH = customImageRate.height / tempGcd;

                tempWidth = minImageSize.width / (float) tempW;
                tempHeight = minImageSize.height / (float) tempH;
                int minW = Math.round(tempW * Math.max(tempWidth, tempHeight));
                int minH = Math.round(tempH * Math.max(tempWidth, tempHeight));
                return imageWidth >= minW && imageHeight >= minH;
            }
            return imageWidth >= minImageSize.width && imageHeight >= minImageSize.height;
        }
        return imageWidth >= minImageSize.width && imageHeight >= minImageSize.height;
    }

    // 求最大公约数
    public final int gcd(int a, int b) {
        while (b != 0) {
            int temp = a;
            a = b;
            b = temp % b;
        }
        return a;
    }

    // 按下点位于裁剪边框内外48范围内时，根据靠近的边确定拖动的边或角
    public final CropView.CropEdge findTouchedEdge(float x, float y) {
        if (CropEdge.isInRect(cropRect, -48, x, y) && !CropEdge.isInRect(cropRect, 48, x, y)) {
            float[] edges = CropEdge.getEdgeCoords(cropRect, 0);
            float[] point = {x, y};
            int mask = 0;
            for (int i = 0; i < edges.length; i++) {
                if (Math.abs(edges[i] - point[i >> 1]) < 48) {
                    mask |= 1 << i;
                }
            }
            return CropEdge.fromMask(mask);
        }
        return null;
    }

    // 动画数据结构，用于定义一个复合动画的状态
    public static class AnimState {
        // 动画开始和结束时的图片矩形
        public RectF imageRect = new RectF();
        // 动画开始和结束时的裁剪区域矩形
        public RectF cropRect = null;

        /**
         * Copies both rects, so later changes to the view's rects do not alter a queued animation.
         * A null cropRect marks a state that leaves the crop untouched.
         */
        public AnimState(RectF imageRect, RectF cropRect) {
            this.imageRect.set(imageRect);
            if (cropRect != null) {
                this.cropRect = new RectF();
                this.cropRect.set(cropRect);
            }
        }
    }

    // 动画算法，用于两个动画数据结构中的动画值过渡计算
    public static class CropRectEvaluator implements TypeEvaluator<CutImageView.AnimState> {

        /**
         * One result object is reused for every frame of this evaluator; its rects are replaced by
         * new objects each frame, and the update listener copies them out.
         */
        public CutImageView.AnimState cropFRect = null;

        @Override
        public CutImageView.AnimState evaluate(float fraction, CutImageView.AnimState startAnimState, CutImageView.AnimState endAnimState) {
            // Linear interpolation per edge. For example, fraction 0.5 with left moving from 100
            // to 300 gives 200. The crop is interpolated only when the start state has one, and
            // the end state must then also carry a cropRect.
            if (startAnimState != null && endAnimState != null) {
                final float left = startAnimState.imageRect.left + fraction * (endAnimState.imageRect.left - startAnimState.imageRect.left);
                final float top = startAnimState.imageRect.top + fraction * (endAnimState.imageRect.top - startAnimState.imageRect.top);
                final float right = startAnimState.imageRect.right + fraction * (endAnimState.imageRect.right - startAnimState.imageRect.right);
                final float bottom = startAnimState.imageRect.bottom + fraction * (endAnimState.imageRect.bottom - startAnimState.imageRect.bottom);

                if (cropFRect != null) {
                    cropFRect.imageRect = new RectF(left, top, right, bottom);
                } else {
                    cropFRect = new CutImageView.AnimState(new RectF(left, top, right, bottom), null);
                }

                if (startAnimState.cropRect != null) {
                    final float cropLeft = startAnimState.cropRect.left + fraction * (endAnimState.cropRect.left - startAnimState.cropRect.left);
                    final float cropTop = startAnimState.cropRect.top + fraction * (endAnimState.cropRect.top - startAnimState.cropRect.top);
                    final float cropRight = startAnimState.cropRect.right + fraction * (endAnimState.cropRect.right - startAnimState.cropRect.right);
                    final float cropBottom = startAnimState.cropRect.bottom + fraction * (endAnimState.cropRect.bottom - startAnimState.cropRect.bottom);
                    cropFRect.cropRect = new RectF(cropLeft, cropTop, cropRight, cropBottom);
                } else {
                    cropFRect.cropRect = null;
                }
            }
            // Before any valid evaluation, an empty-rect state is returned instead of null.
            return cropFRect == null ? new CutImageView.AnimState(new RectF(0, 0, 0, 0), null) : cropFRect;
        }
    }

    // 动画类，用于定义两个动画数据结构之间如何进行过渡
    public static class CropAnimator extends ValueAnimator {

        /**
         * Default length in milliseconds; startCropAnimation overrides it for each run.
         */
        public static final int DURATION = 100;

        public CutImageView.CropRectEvaluator evaluator = null;

        /**
         * Motion eases in and out of every crop and image transition.
         */
        public CropAnimator() {
            setInterpolator(new AccelerateDecelerateInterpolator());
        }

        /**
         * Each call replaces both endpoints. startCropAnimation only calls it when no animation is
         * running.
         */
        public void setStartEnd(CutImageView.AnimState startFRect, CutImageView.AnimState endFRect) {
            setObjectValues(startFRect, endFRect);
        }

        @Override
        public void setObjectValues(Object... values) {
            // The custom evaluator is set again after super on every call, so each new pair of
            // AnimState values is interpolated by the shared CropRectEvaluator.
            super.setObjectValues(values);
            if (evaluator == null) {
                evaluator = new CutImageView.CropRectEvaluator();
            }
            setEvaluator(evaluator);
        }
    }

}
