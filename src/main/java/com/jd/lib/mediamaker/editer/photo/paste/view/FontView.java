/*
 * Builds a text sticker that can be dragged, rotated, scaled and deleted on top of a parent
 * layout. It inflates a frame holding two stacked text layers and, while controls are visible,
 * draws a rotated outline with a rotate/scale handle and a close handle. Placement is kept in
 * centerPoint, in parent coordinates. updateLayoutParams rebuilds the rotated corner box from the
 * frame's size, scale and rotation through updateCorners, then layoutContent lays the view out
 * around that centre. onTouchEvent picks a mode on down, then moves, rotates/scales or pinch-zooms
 * on move, and state round-trips through PasteBean with changes reported to the
 * PasteGestureListener.
 */
package com.jd.lib.mediamaker.editer.photo.paste.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.photo.paste.PasteBean;
import com.jd.lib.mediamaker.paste.callback.PasteGestureListener;
import com.jd.lib.mediamaker.paste.callback.PasteItem;
import com.jd.lib.mediamaker.paste.callback.PasteItemListener;
import com.jd.lib.mediamaker.paste.callback.PointMathUtils;
import com.jd.lib.mediamaker.editer.photo.decals.view.PointInRectHelper;
import com.jd.lib.mediamaker.font.parse.FontListLoader;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.pub.data.ReBean;

public class FontView extends FrameLayout implements PasteItem {

    /* --- ID --- */
    public CsTextView backText;
    /**
     * Upper text layer drawn over backText; setStyleBean gives it only a text colour and a
     * transparent background, so the styled back layer shows through.
     */
    public CsTextView frontText;
    /**
     * Inflated container of both text layers; its laid-out width and height are the base size of
     * the outline box.
     */
    public FrameLayout contentFrame;

    /* --- Data --- */
    public boolean hasText = false;
    /**
     * Shown string; setTextContent stores the placeholder here when given empty text and clears
     * hasText, so getText returns "" while this still holds the placeholder.
     */
    public String text = "双击输入文字";
    public StyleBean styleBean;
    public ReBean reBean;
    public PasteGestureListener pasteListener;
    /**
     * Set by applyBeanLayout; when true, onMeasure and moveBy only clamp the restored centre
     * instead of choosing a random starting spot.
     */
    public boolean positionInitialized = false;

    /* --- Draw --- */
    public GestureDetector gestureDetector;
    /**
     * Touch points in parent coordinates (event position plus layoutLeft/layoutTop); the start
     * point is advanced to the current one after every move, so each move applies only the latest
     * delta.
     */
    public final Point touchStartPoint = new Point();
    public final Point touchCurrentPoint = new Point();
    /**
     * Sticker centre in parent coordinates; layoutContent places the view around it.
     */
    public final Point centerPoint = new Point();
    /**
     * Centre as a fraction of the parent size, e.g. centre (270, 480) in a 1080x1920 parent gives
     * (0.25, 0.25).
     */
    public final PointF centerRatio = new PointF();
    // 0 none, 1 move, 2 rotate and scale, 4 close, 5 pinch zoom
    public int touchMode = 0;
    /**
     * Used as the view padding and also added outside the scaled content rectangle in
     * updateLayoutParams, so the outline sits this many pixels away from the text.
     */
    public int framePadding = 8;
    public int frameColor = Color.WHITE;
    public int frameWidth = 2;
    /**
     * Width and height of the axis-aligned bounding box of the rotated outline, without the handle
     * size; set by updateCorners.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * When false, onDraw skips the outline and handles and onTouchEvent hands every event to
     * FrameLayout.
     */
    public boolean editable = true;
    public int parentWidth;
    public int parentHeight;
    /**
     * Whether the outline and handles are drawn; onTouchEvent also consumes events only while this
     * is true.
     */
    public boolean controlVisible = true;
    /**
     * Once true, onMeasure no longer assigns a starting centre; set by both moveBy and onMeasure.
     */
    public boolean positionSet = false;

    /* --- Position --- */
    public float downX;
    /**
     * Down position in view coordinates; moves that stay within half the rotate icon width of it
     * count as a tap, not a drag.
     */
    public float downY;
    /**
     * Left/top last passed to layout(); adding them turns view-local touch coordinates into parent
     * coordinates.
     */
    public int layoutLeft;
    public int layoutTop;
    /**
     * Degrees, accumulated without bound by the touch handlers; only reduced modulo 360 when
     * applied to the content frame.
     */
    public float rotation = 0f;
    /**
     * Touch handlers keep this within 0.2 to 2.5; values from attributes or a restored bean are
     * taken as given.
     */
    public float scale = 1f;
    /**
     * Finger-spacing ratio seen on the last pinch move; 0 means the next pinch move only records a
     * baseline.
     */
    public float pinchStartScale = 0f;
    /**
     * Outline corners in this view's local coordinates; updateCorners replaces these objects on
     * each call.
     */
    public Point cornerTopLeft = new Point();
    public Point cornerTopRight = new Point();
    public Point cornerBottomLeft = new Point();
    public Point cornerBottomRight = new Point();
    /**
     * Shift that moves the centre of the rotated box's bounding box to the middle of a
     * contentWidth x contentHeight area.
     */
    public int centerOffsetX;
    public int centerOffsetY;

    /* --- Assist --- */
    public Point rotateHandle = new Point();
    public Drawable rotateDrawable;
    /**
     * Corner codes for getPoint: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
     * rotateHandle and closeHandle are the very corner Point objects chosen by these codes.
     */
    public int rotateLocation = 2;
    /**
     * Intrinsic icon size read in initViews; it is added to the layout size so a handle centred on
     * a corner still fits inside the view.
     */
    public int rotateDrawableWidth = 0;
    public int rotateDrawableHeight = 0;
    public Point closeHandle = new Point();
    public Drawable closeDrawable;
    public int closeLocation = 1;
    public int closeDrawableWidth = 0;
    public int closeDrawableHeight = 0;
    /**
     * Reused on every draw after reset, so onDraw allocates no path.
     */
    public final Path outlinePath = new Path();
    /**
     * Whether controls were already visible when the finger went down; a double tap reports
     * onPasteCreated only in that case, i.e. on a sticker that was already selected.
     */
    public boolean controlVisibleOnDown = false;
    /**
     * Set once a drag passes the tap threshold, reset on up; until then move events go only to the
     * gesture detector.
     */
    public boolean moved = false;
    /**
     * Finger spacing when the second pointer went down; divisor for the pinch ratio in
     * zoomToTouch.
     */
    public double pinchBaseDistance = 0;

    public FontView(Context context) {
        this(context, null);
    }

    public FontView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Attributes are read before initViews because it uses the padding, frame paint values and
     * handle drawables; setWillNotDraw(false) is needed because a ViewGroup skips onDraw by
     * default.
     */
    public FontView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initAttributes(context, attr);
        setWillNotDraw(false);
        initViews();
    }

    /**
     * 初始化控件 引入子布局
     */
    public void initViews() {
        // Inflated with no parent, so the layout params come from the addView call below.
        contentFrame = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.mm_font_view, null);
        backText = contentFrame.findViewById(R.id.back_text);
        frontText = contentFrame.findViewById(R.id.front_text);

        // Apply frame padding around content, centered
        setPadding(framePadding, framePadding, framePadding, framePadding);
        // Content is centred inside the padded frame and sized to its own content.
        LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        addView(contentFrame, flp);

        // Both layers get the same placeholder so they overlap exactly.
        backText.setText("双击输入文字");
        frontText.setText("双击输入文字");

        // Fixes the layer widths to the measured text width before the first layout.
        updateTextWidth();

        // Observe layout changes of contentFrame so logic refreshes after measurement
        contentFrame.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The corner box depends on the frame's laid-out size, which is 0 until layout, so
                // every bounds change of the frame reruns the box and view layout.
                updateLayoutParams();
            }
        });

        // Double tap inside the frame reports the item to the listener
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double-tap position is view-local, like the corners. Inside the outline, with
                // controls visible since the down event, the item is reported as created with its
                // current font and style; outside, controls are hidden.
                if (hitTest(new Point((int) e.getX(), (int) e.getY()), false)) {
                    if (controlVisibleOnDown) {
                        setControlVisible(true);
                        PasteItemListener ll = pasteListener;
                        if (ll != null) {
                            ll.onPasteCreated(FontView.this, reBean, styleBean);
                        }
                    }
                } else {
                    setControlVisible(false);
                }
                return super.onDoubleTap(e);
            }
        });

        // paint is a field of the PasteItem interface, hence static and shared, so these settings
        // apply to every item that draws with it.
        PasteItem.paint.setAntiAlias(true);
        PasteItem.paint.setColor(frameColor);
        PasteItem.paint.setStrokeWidth(frameWidth);
        PasteItem.paint.setStyle(Paint.Style.STROKE);

        // A missing drawable leaves its size at 0, which adds no layout room and gives that handle
        // a hit radius of 0.
        if (rotateDrawable != null) {
            rotateDrawableWidth = rotateDrawable.getIntrinsicWidth();
            rotateDrawableHeight = rotateDrawable.getIntrinsicHeight();
        }
        if (closeDrawable != null) {
            closeDrawableWidth = closeDrawable.getIntrinsicWidth();
            closeDrawableHeight = closeDrawable.getIntrinsicHeight();
        }
        // First layout pass; the frame has no size yet, so the box is just the padding.
        updateLayoutParams();
    }

    /**
     * Reads the BasePasteView attributes; defaults are the current field values, except white
     * frame colour, rotate handle at 2, close handle at 1 and editable true. recycle releases the
     * TypedArray after reading.
     */
    public final void initAttributes(Context ctx, AttributeSet attr) {
        TypedArray a = ctx.obtainStyledAttributes(attr, R.styleable.BasePasteView);
        framePadding = a.getDimensionPixelSize(R.styleable.BasePasteView_bpFramePadding, framePadding);
        frameWidth = a.getDimensionPixelSize(R.styleable.BasePasteView_bpFrameWidth, frameWidth);
        frameColor = a.getColor(R.styleable.BasePasteView_bpFrameColor, Color.WHITE);
        scale = a.getFloat(R.styleable.BasePasteView_bpScale, scale);
        rotation = a.getFloat(R.styleable.BasePasteView_bpDegree, rotation);

        rotateDrawable = a.getDrawable(R.styleable.BasePasteView_bpRotateScaleDrawable);
        rotateLocation = a.getInt(R.styleable.BasePasteView_bpRotateScaleLocation, 2);

        closeDrawable = a.getDrawable(R.styleable.BasePasteView_bpCloseDrawable);
        closeLocation = a.getInt(R.styleable.BasePasteView_bpCloseLocation, 1);

        editable = a.getBoolean(R.styleable.BasePasteView_bpEditable, true);

        a.recycle();
    }

    /**
     * Ignores non-positive sizes; records the new parent size, pulls a centre that lies beyond w
     * or h (or below 0) back to that edge with ratio 1 (or 0) for that axis, then relays out.
     */
    @Override
    public void resize(int w, int h) {
        if (w <= 0 || h <= 0) return;
        this.parentWidth = w;
        this.parentHeight = h;
        if (centerPoint.x > w) {
            centerPoint.x = w;
            centerRatio.x = w / (float) w;
        } else if (centerPoint.x > w) {
            centerPoint.x = w;
            centerRatio.x = 1;
        } else if (centerPoint.x < 0) {
            centerPoint.x = 0;
            centerRatio.x = 0;
        }
        if (centerPoint.y > h) {
            centerPoint.y = h;
            centerRatio.y = h / (float) h;
        } else if (centerPoint.y > h) {
            centerPoint.y = h;
            centerRatio.y = 1;
        } else if (centerPoint.y < 0) {
            centerPoint.y = 0;
            centerRatio.y = 0;
        }
        updateLayoutParams();
    }

    /**
     * Records the parent size and chooses a starting centre without laying out. A new sticker goes
     * to the horizontal middle, shifted left or right at random by dx, and to one third of the
     * height raised by dy; with dx 60 and dy 100 in a 1080x1920 parent that is (480, 540) or (600,
     * 540). A restored sticker is only clamped to the right and bottom edges.
     */
    @Override
    public void moveBy(int width, int height) {
        if (width < 0 || height < 0) return;
        this.parentWidth = width;
        this.parentHeight = height;
        int dx = PointMathUtils.randomInt(0, width / 8);
        int dy = PointMathUtils.randomInt(0, parentHeight / 8);
        if (positionInitialized) {
            if (centerPoint.x > width) {
                centerPoint.x = width;
            }
            if (centerPoint.y > height) {
                centerPoint.y = height;
            }
        } else {
            centerPoint.set(parentWidth / 2 + (PointMathUtils.randomInt(0, 10) >= 5 ? -dx : dx), parentHeight / 3 - dy);
        }
        centerRatio.set(centerPoint.x / (float) width, centerPoint.y / (float) height);
        positionSet = true;
    }

    /**
     * Makes the view the rotated box plus one handle size, centred on centerPoint; e.g.
     * contentWidth 200, rotate icon 40, centre x 500 gives width 240, left 380, right 620.
     */
    public void layoutContent() {
        final int w = contentWidth + rotateDrawableWidth;
        final int h = contentHeight + rotateDrawableHeight;

        int left = centerPoint.x - (w / 2);
        int top = centerPoint.y - (h / 2);
        // Cached origin that onTouchEvent adds to view-local touches.
        if (layoutLeft != left || layoutTop != top) {
            layoutLeft = left;
            layoutTop = top;
        }

        layout(left, top, left + w, top + h);
    }

    public void updateLayoutParams() {
        if (contentFrame == null) return;
        int w = (int) (contentFrame.getWidth() * scale);
        int h = (int) (contentFrame.getHeight() * scale);
        // Box edges: scaled frame size, widened by framePadding on every side; a 100x40 frame at
        // scale 1.5 with padding 8 runs from (-8, -8) to (158, 68).
        updateCorners(-framePadding, -framePadding, w + framePadding, h + framePadding, rotation);

        // Apply rotation and scale to the content
        contentFrame.setRotation((rotation % 360f));
        // Scale is a view transform, so the frame's laid-out size stays unscaled, which is why the
        // box size above multiplies by scale itself.
        contentFrame.setScaleX(scale);
        contentFrame.setScaleY(scale);
        contentFrame.invalidate();
        layoutContent();
    }

    /**
     * Rotates the four corners about the rectangle's centre with PointMathUtils.rotatePoint,
     * stores the bounding box size, then shifts every corner so the box sits centred in a view
     * that is one handle larger.
     */
    public void updateCorners(int sx, int sy, int w, int h, float degree) {
        Point tl = new Point(sx, sy);
        Point tr = new Point(w, sy);
        Point br = new Point(w, h);
        Point bl = new Point(sx, h);
        // Centre uses integer division, so odd sizes lose half a pixel.
        Point center = new Point((sx + w) / 2, (sy + h) / 2);
        cornerTopLeft = PointMathUtils.rotatePoint(center, tl, degree);
        cornerTopRight = PointMathUtils.rotatePoint(center, tr, degree);
        cornerBottomRight = PointMathUtils.rotatePoint(center, br, degree);
        cornerBottomLeft = PointMathUtils.rotatePoint(center, bl, degree);

        int maxX = PointMathUtils.max(cornerTopLeft.x, cornerTopRight.x, cornerBottomRight.x, cornerBottomLeft.x);
        int minX = PointMathUtils.min(cornerTopLeft.x, cornerTopRight.x, cornerBottomRight.x, cornerBottomLeft.x);
        this.contentWidth = maxX - minX;
        int maxY = PointMathUtils.max(cornerTopLeft.y, cornerTopRight.y, cornerBottomRight.y, cornerBottomLeft.y);
        int minY = PointMathUtils.min(cornerTopLeft.y, cornerTopRight.y, cornerBottomRight.y, cornerBottomLeft.y);
        this.contentHeight = maxY - minY;

        // Bounding-box centre after rotation, which can differ from the rotation centre by
        // rounding.
        center = new Point((maxX + minX) / 2, (maxY + minY) / 2);
        centerOffsetX = (this.contentWidth / 2) - center.x;
        centerOffsetY = (this.contentHeight / 2) - center.y;

        final int halfRotateDrawableWidth = rotateDrawableWidth / 2;
        final int halfRotateDrawableHeight = rotateDrawableHeight / 2;

        // Unrotated example: box -8..158 gives width 166 and centre 75, so offset 83 - 75 = 8;
        // with a 40 px rotate icon dx is 28 and the left edge lands at x 20, half an icon in.
        int dx = centerOffsetX + halfRotateDrawableWidth;
        int dy = centerOffsetY + halfRotateDrawableHeight;

        int left = cornerTopLeft.x + dx;
        int top = cornerTopLeft.y + dy;
        cornerTopLeft.set(left, top);
        cornerTopRight.set(cornerTopRight.x + dx, cornerTopRight.y + dy);
        cornerBottomRight.set(cornerBottomRight.x + dx, cornerBottomRight.y + dy);
        cornerBottomLeft.set(cornerBottomLeft.x + dx, cornerBottomLeft.y + dy);

        // Handles alias corner objects, so later corner shifts also move them.
        rotateHandle = getPoint(rotateLocation);
        closeHandle = getPoint(closeLocation);
    }

    /**
     * Unknown codes fall back to the top-left corner.
     */
    public final Point getPoint(int rotateLocation) {
        switch (rotateLocation) {
            case 0:
                return cornerTopLeft;
            case 1:
                return cornerTopRight;
            case 2:
                return cornerBottomRight;
            case 3:
                return cornerBottomLeft;
        }
        return cornerTopLeft;
    }

    public void setTextContent(String text, boolean isUpdateWidth) {
        // Setting the same non-empty text again does nothing, so no width update or relayout
        // happens.
        if (!TextUtils.isEmpty(this.text) && this.text.equals(text)) {
            return;
        }
        this.text = text;
        // Empty or null text shows the placeholder while hasText marks that no real text exists.
        if (TextUtils.isEmpty(text)) {
            this.hasText = false;
            this.text = "双击输入文字";
        } else {
            this.hasText = true;
        }
        this.backText.setText(this.text);
        this.frontText.setText(this.text);
        // Without the width update the layers keep their old width until updateTextWidth is
        // called.
        if (isUpdateWidth) {
            updateTextWidth();
        }
    }

    public void setTypefaceBean(ReBean reBean, boolean isUpdateWidth) {
        this.reBean = reBean;
        if (this.backText != null) {
            // A null bean passes an empty path to both layers.
            this.backText.setTypefaceWithPath(reBean == null ? "" : reBean.getPath());
        }
        if (this.frontText != null) {
            this.frontText.setTypefaceWithPath(reBean == null ? "" : reBean.getPath());
        }
        if (isUpdateWidth) {
            updateTextWidth();
        }
    }

    public final void updateTextWidth() {
        if (backText == null) return;
        CharSequence text = backText.getText();
        // Width is the text advance measured with the back layer's paint plus its total horizontal
        // padding.
        int width = backText.getTotalPaddingLeft() + backText.getTotalPaddingRight() + (int) backText.getPaint().measureText(text, 0, text.length());
        // The same width goes to the back layer, the frame and the front layer, so both layers
        // stay aligned.
        backText.getLayoutParams().width = width;
        if (contentFrame != null) contentFrame.getLayoutParams().width = width;
        if (frontText != null) frontText.getLayoutParams().width = width;
        // The resulting frame layout change triggers updateLayoutParams through the listener set
        // in initViews.
        requestLayout();
    }

    public void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }
        // After detaching, the listener is told through onPasteSelected with this view.
        PasteItemListener l = pasteListener;
        if (l != null) {
            l.onPasteSelected(this);
        }
    }

    public void restoreFromBean(PasteBean fontParams, PasteLayout providerViewMain) {
        if (providerViewMain == null || fontParams == null) return;
        fontParams.toString();
        // Placement is restored first so the view is attached with its final centre, scale and
        // rotation.
        applyBeanLayout(fontParams, providerViewMain.getWidth(), providerViewMain.getHeight());
        providerViewMain.attachView(this);
        // Content setters skip their own width updates; one layout and width pass follows once all
        // three are applied.
        setTextContent(fontParams.text, false);
        setTypefaceBean(fontParams.reBean, false);
        setStyleBean(fontParams.styleBean, false);
        updateLayoutParams();
        updateTextWidth();
    }

    @Override
    public void setListener(PasteGestureListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    /**
     * 变动通知
     */
    public void notifyEdit() {
        // Reports the current font and style after a touch selects or starts editing the sticker.
        PasteItemListener l = pasteListener;
        if (l != null) {
            l.onPasteUpdated(this, getReBean(), getStyleBean());
        }
    }

    /**
     * 获得字样实体类
     */
    @Override
    public PasteBean getPasteBean() {
        PasteBean fontParams = new PasteBean(ReBean.TYPE.FONT, getReBean(), getStyleBean());
        fontParams.text = this.text;
        // The bean holds this view's own centerPoint object, not a copy, so later moves also
        // change a bean already returned.
        fontParams.center = this.centerPoint;
        fontParams.scale = this.scale;
        fontParams.rotation = this.rotation;
        fontParams.toString();
        return fontParams;
    }

    /**
     * 获取字体类型
     */
    public ReBean getReBean() {
        return reBean;
    }

    /**
     * 获取字体样式类
     */
    public StyleBean getStyleBean() {
        return styleBean;
    }

    /**
     * 获取文本
     */
    public String getText() {
        // Returns "" while the placeholder is shown, not the placeholder itself.
        return hasText ? backText.getText().toString() : "";
    }

    /**
     * 设置需要做旋转放大操作
     */
    public final void rotateAndScaleToTouch() {
        // Half the unscaled frame size, 50 when the frame is missing; the half-diagonal is the
        // finger distance that means scale 1.
        int w = (contentFrame == null ? 50 : contentFrame.getWidth()) / 2;
        int h = (contentFrame == null ? 50 : contentFrame.getHeight()) / 2;
        float initialRadius = (float) Math.sqrt((double) (w * w + h * h));
        float newRadius = PointMathUtils.distance(centerPoint, touchCurrentPoint);

        // Scale is absolute, not incremental: a 200x80 frame has radius about 107.7, so a finger
        // 215 px from the centre gives about 2.0, then the result is clamped to 0.2 to 2.5.
        float s = newRadius / initialRadius;
        if (s <= 0.2f) {
            s = 0.2f;
        } else if (s >= 2.5f) {
            s = 2.5f;
        }
        // Rotation adds the angle swept about the centre between the previous and the current
        // touch point.
        float deltaAngle = PointMathUtils.angleBetween(centerPoint, touchStartPoint, touchCurrentPoint);
        rotation += deltaAngle;
        scale = s;
        updateLayoutParams();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outline and handles appear only when editable and controls are visible.
        if (!editable || !controlVisible) return;

        outlinePath.reset();
        outlinePath.moveTo(cornerTopLeft.x, cornerTopLeft.y);
        outlinePath.lineTo(cornerTopRight.x, cornerTopRight.y);
        outlinePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
        outlinePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        outlinePath.lineTo(cornerTopLeft.x, cornerTopLeft.y);
        outlinePath.lineTo(cornerTopRight.x, cornerTopRight.y);
        canvas.drawPath(outlinePath, PasteItem.paint);

        if (rotateDrawable != null) {
            // Each handle icon is drawn at its intrinsic size, centred on its corner.
            rotateDrawable.setBounds(rotateHandle.x - rotateDrawableWidth / 2, rotateHandle.y - rotateDrawableHeight / 2, rotateHandle.x + rotateDrawableWidth / 2, rotateHandle.y + rotateDrawableHeight / 2);
            rotateDrawable.draw(canvas);
        }

        if (closeDrawable != null) {
            closeDrawable.setBounds(closeHandle.x - closeDrawableWidth / 2, closeHandle.y - closeDrawableHeight / 2, closeHandle.x + closeDrawableWidth / 2, closeHandle.y + closeDrawableHeight / 2);
            closeDrawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!(getParent() instanceof ViewGroup)) return;
        int parentWidth;
        int parentHeight;
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
            // Falls back to the measure spec sizes when the parent has not been laid out yet.
            if (parentWidth == 0 || parentHeight == 0) {
                parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;
            // A starting centre is chosen only once, using the same rule as moveBy; if moveBy ran
            // first, this block is skipped.
            if (!positionSet) {
                int dx = PointMathUtils.randomInt(0, parentWidth / 8);
                int dy = PointMathUtils.randomInt(0, parentHeight / 8);
                if (positionInitialized) {
                    if (centerPoint.x > parentWidth) {
                        centerPoint.x = parentWidth;
                    }
                    if (centerPoint.y > parentHeight) {
                        centerPoint.y = parentHeight;
                    }
                } else {
                    centerPoint.x = (parentWidth / 2) + (dx * (PointMathUtils.randomInt(0, 10) >= 5 ? -1 : 1));
                    centerPoint.y = (parentHeight / 3) - dy;
                }
                centerRatio.set(centerPoint.x / (float) parentWidth, centerPoint.y / (float) parentHeight);
                positionSet = true;
            }
        }
    }

    /**
     * 确定点击位置在控件的哪个Handle上面
     */
    public final int getTouchedHandle(int touchX, int touchY) {
        // All points here are view-local, like the corners. The rotate handle is checked first, so
        // overlapping handles favour rotate (2); close gives 4; anything else gives 1, even
        // outside the outline.
        Point touchPoint = new Point(touchX, touchY);
        Point rotatePoint = new Point(rotateHandle);
        Point closePoint = new Point(closeHandle);

        float distanceToRotateButton = PointMathUtils.distance(touchPoint, rotatePoint);
        float distanceToCloseButton = PointMathUtils.distance(touchPoint, closePoint);

        float rotateRadius = Math.max(rotateDrawableWidth / 2, rotateDrawableHeight / 2);
        float closeRadius = Math.max(closeDrawableWidth / 2, closeDrawableHeight / 2);

        if (distanceToRotateButton < rotateRadius) return 2;
        if (distanceToCloseButton < closeRadius) return 4;
        return 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A non-editable sticker lets FrameLayout handle all touches.
        if (!editable) return super.onTouchEvent(ev);
        int pointerCount = ev.getPointerCount();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Start point in parent coordinates, using the origin of the last layout.
                touchStartPoint.set((int) (ev.getX() + layoutLeft), (int) (ev.getY() + layoutTop));
                int hit = getTouchedHandle((int) ev.getX(), (int) ev.getY());
                this.touchMode = hit;

                // No handle hit: a touch inside the outline selects and starts a move, a touch
                // outside hides the controls and sets no mode.
                if (hit == 1) {
                    boolean inside = hitTest(new Point((int) ev.getX(), (int) ev.getY()), false);
                    if (inside) {
                        this.touchMode = 1;
                        this.controlVisibleOnDown = this.controlVisible;
                        setControlVisible(true);
                        notifyEdit();
                    } else {
                        this.touchMode = 0;
                        setControlVisible(false);
                    }
                } else {
                    controlVisibleOnDown = this.controlVisible;
                    // A press on the close handle neither shows controls nor notifies, so the
                    // sticker can be removed on release.
                    if (hit != 4) {
                        setControlVisible(true);
                        notifyEdit();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                moved = false;
                int hitUp = getTouchedHandle((int) ev.getX(), (int) ev.getY());
                // Removal happens only when the release lands on the close handle where the press
                // began.
                if (this.touchMode == hitUp) {
                    if (this.touchMode == 4) {
                        removeSelf();
                    }
                }
                this.touchMode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode with the current spacing as baseline.
                pinchBaseDistance = PointMathUtils.getFingerSpacing(ev);
                this.touchMode = 5;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                this.touchMode = 0;
                // Clearing the pinch ratio makes the next pinch record a fresh baseline before
                // scaling.
                pinchStartScale = 0f;
                break;

            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // The threshold is half the rotate icon width on both axes; below it, and before
                // any drag, only the gesture detector sees the event so double taps still
                // register.
                if (Math.abs(x - downX) > rotateDrawableWidth / 2 || Math.abs(y - downY) > rotateDrawableWidth / 2) {
                    moved = true;
                } else if (!moved) {
                    gestureDetector.onTouchEvent(ev);
                    return controlVisible ? true : super.onTouchEvent(ev);
                }
                touchCurrentPoint.set((int) (ev.getX() + layoutLeft), (int) (ev.getY() + layoutTop));

                // Mode 2 rotates and scales from the handle, 5 pinch-zooms, 1 drags; mode 0 or 4
                // moves nothing.
                if (this.touchMode == 2) {
                    rotateAndScaleToTouch();
                } else if (this.touchMode == 5) {
                    if (pointerCount >= 2) {
                        zoomToTouch(ev);
                    }
                } else if (this.touchMode == 1) {
                    if (pasteListener != null) {
                        // Each axis moves only if the listener accepts the new centre for the
                        // content size.
                        if (pasteListener.isCenterXAllowed(this, touchCurrentPoint.x + centerPoint.x - touchStartPoint.x, contentWidth)) {
                            centerPoint.x = touchCurrentPoint.x + centerPoint.x - touchStartPoint.x;
                        } else {
                            // When refused, a centre already past an edge is reset from that edge,
                            // e.g. 100 - 300 / 2 = -50 for a 300 px wide box left of 0.
                            if (centerPoint.x < 0) {
                                centerPoint.x = 100 - contentWidth / 2;
                            } else if (centerPoint.x > parentWidth) {
                                centerPoint.x = parentWidth - 100 + contentWidth / 2;
                            }
                        }
                        float top = touchCurrentPoint.y + centerPoint.y - touchStartPoint.y;
                        if (pasteListener.isCenterYAllowed(this, top, contentHeight)) {
                            centerPoint.y = touchCurrentPoint.y + centerPoint.y - touchStartPoint.y;
                        } else {
                            if (centerPoint.y < 0) {
                                centerPoint.y = 100 - contentHeight / 2;
                            } else if (centerPoint.y > parentHeight) {
                                centerPoint.y = parentHeight - 100 + contentHeight / 2;
                            }
                        }
                    } else {
                        // Without a listener the sticker follows the finger with no bounds.
                        centerPoint.x += touchCurrentPoint.x - touchStartPoint.x;
                        centerPoint.y += touchCurrentPoint.y - touchStartPoint.y;
                    }
                    centerRatio.set(centerPoint.x / (float) parentWidth, centerPoint.y / (float) parentHeight);

                    updateLayoutParams();
                }

                // Advancing the start point keeps each move and each angle sweep incremental.
                touchStartPoint.set(touchCurrentPoint.x, touchCurrentPoint.y);
                break;

            default:
                break;
        }
        // The gesture detector gets every event after it is handled so it can find double taps.
        gestureDetector.onTouchEvent(ev);

        // Events are consumed while controls show; otherwise FrameLayout's default result is
        // returned.
        return controlVisible ? true : super.onTouchEvent(ev);
    }

    public final synchronized void zoomToTouch(MotionEvent event) {
        // Ratio of the current finger spacing to the spacing at second-finger down; the first move
        // only records it.
        double pinchResult = PointMathUtils.getFingerSpacing(event) / pinchBaseDistance;
        float scale = (float) pinchResult;
        // Rotation follows the first pointer's sweep about the centre, since the touch points come
        // from getX/getY.
        if (pinchStartScale <= 0) {
            pinchStartScale = scale;
            return;
        }
        float deltaAngel = PointMathUtils.angleBetween(centerPoint, touchStartPoint, touchCurrentPoint);

        this.rotation += deltaAngel;
        // Later moves add the change in ratio, so spreading from ratio 1.0 to 1.2 raises scale by
        // 0.2, then it is clamped to 0.2 to 2.5.
        this.scale = this.scale + (scale - pinchStartScale);
        pinchStartScale = scale;
        if (this.scale <= 0.2f) {
            this.scale = 0.2f;
        } else if (this.scale >= 2.5f) {
            this.scale = 2.5f;
        }
        updateLayoutParams();
    }

    @Override
    public boolean isControlVisible() {
        return this.controlVisible;
    }

    @Override
    public void setControlVisible(boolean visible) {
        // Hiding also clears controlVisibleOnDown, so a following double tap does not report
        // creation.
        if (!visible) {
            controlVisibleOnDown = false;
        }
        this.controlVisible = visible;

        // While selected, the parent is asked not to intercept touches, so drags stay with this
        // view.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(visible);
        }
        invalidate();
    }

    @Override
    public boolean hitTest(Point query, boolean isAbsolute) {
        // Corners are view-local, so an absolute query is shifted by this view's left/top before
        // the point-in-quad test.
        if (isAbsolute) {
            query = new Point(query.x - getLeft(), query.y - getTop());
        }
        return PointInRectHelper.isPointInRect(query, cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refresh() {
    }

    @Override
    public String getID() {
        return "";
    }

    /**
     * Redraws so the outline and handles appear or vanish at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public void applyBeanLayout(PasteBean bean, int parentWidth, int parentHeight) {
        if (bean == null || bean.center == null) return;
        // Restored stickers start deselected.
        setControlVisible(false);
        // Marks the centre as restored so later measuring or moveBy only clamps it. No relayout
        // here; restoreFromBean does that afterwards.
        positionInitialized = true;
        centerPoint.set(bean.center.x, bean.center.y);
        centerRatio.set(bean.center.x / (float) parentWidth, bean.center.y / (float) parentHeight);
        rotation = bean.rotation;
        scale = bean.scale;
    }

    /**
     * 设置字样样式
     *
     * @param styleBean 字样样式实体类
     */
    public void setStyleBean(StyleBean styleBean, boolean isUpdate) {
        // The back layer takes the full style through applyStyle.
        this.styleBean = styleBean;
        if (this.backText != null) {
            this.backText.applyStyle(styleBean);
        }
        if (this.frontText != null) {
            this.frontText.setBackgroundColor(Color.TRANSPARENT);
            // The front layer gets only the text colour parsed from fColor, white by default or
            // when there is no style.
            this.frontText.setTextColor(styleBean != null ? FontListLoader.parseColor(styleBean.fColor, Color.WHITE) : Color.WHITE);
        }
        // Only requests layout; the text width is not remeasured here.
        if (isUpdate) requestLayout();
    }

}
