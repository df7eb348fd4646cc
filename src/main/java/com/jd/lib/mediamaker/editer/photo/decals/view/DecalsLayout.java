/*
 * Holds decal views as children of a RelativeLayout and tracks the one most recently added or
 * chosen as lastView, along with how many have been added. Each DecalsView reports back through
 * the RemoveListener methods for removal, bounds checks and becoming the current view. The current
 * view is then raised to the top of the drawing order. Taps on empty space hide the current view's
 * controls. The children can be rendered into a new bitmap or scaled onto an existing one, and
 * getDecalsIds joins the ids of the decals shown.
 */
package com.jd.lib.mediamaker.editer.photo.decals.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jd.lib.mediamaker.util.Logger2;

/**
 * 贴纸以及文字布局
 */
public class DecalsLayout extends RelativeLayout implements DecalsView.RemoveListener {
    /**
     * Number of decal views added through addDecalsView, minus those reported removed; clearViews
     * resets it to zero.
     */
    int viewCount = 0;
    DecalsView lastView;
    /**
     * Position of the last ACTION_DOWN, used in edit mode to tell a tap from a drag on ACTION_UP.
     */
    float downX = 0;
    float downY = 0;
    boolean editTouchEnabled = false;

    public DecalsLayout(@NonNull Context context) {
        super(context);
    }

    public DecalsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DecalsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDecalsViewRemoved(DecalsView view) {
        // Notifies the outer listener first, then forgets lastView if it was the removed view, so
        // later calls skip it.
        if (viewRemovedListener != null)
            viewRemovedListener.onDecalsViewRemoved(view);
        viewCount = viewCount - 1;
        if (lastView == view) {
            lastView = null;
        }
    }

    @Override
    public boolean isXInBounds(float x) {
        return x >= 0 && x <= getWidth();
    }

    @Override
    public boolean isYInBounds(float y) {
        return y >= 0 && y <= getHeight();
    }

    @Override
    public void setLastView(DecalsView view) {
        // Hides the handles of the previously current view before switching, so they are not left
        // visible.
        if (lastView != null && lastView != view) {
            lastView.setControlVisable(false);
        }
        lastView = view;
        // RelativeLayout draws children in order, so a current view that is not the last child is
        // removed and appended to be drawn on top. super.addView skips addDecalsView, so viewCount
        // and the listener are left untouched.
        if (getChildCount() > 0) {
            View ve = getChildAt(getChildCount() - 1);
            if (lastView != null && lastView != ve) {
                removeView(lastView);
                super.addView(lastView);
            }
        }
    }

    public void addDecalsView(DecalsView view) {
        if (view != null) {
            // Registers this layout as the view's listener so removals and selection changes come
            // back here; the new view becomes the current one.
            view.setLisenter(this);
            if (lastView != null && lastView != view) {
                lastView.setControlVisable(false);
            }
            lastView = view;
            viewCount = viewCount + 1;
            super.addView(view);
        }
    }

    public DecalsView getLastView() {
        return lastView;
    }

    /**
     * 设置当前贴纸控制点是否可见，如果有多个重叠贴纸，只会设置最后一个编辑贴纸
     */
    public void setLastViewControlVisible(boolean visable) {
        if (lastView != null) {
            lastView.setControlVisable(visable);
        }
    }

    /**
     * 设置是否可编辑
     */
    public void setLastViewEditable(boolean editable) {
        if (lastView != null) {
            lastView.setEditable(editable);
        }
    }


    /**
     * 设置当前贴纸控制点是否可见，如果有多个重叠贴纸，只会设置最后一个编辑贴纸
     */
    public void setControlVisible(boolean visable) {
        if (lastView != null) {
            lastView.setControlVisable(visable);
        }
    }

    /**
     * 是否可编辑状态
     */
    public void setEditTouchState(boolean edit) {
        this.editTouchEnabled = edit;
    }

    public boolean isEditTouchEnabled() {
        return editTouchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.d("DecalsAndFontLayout", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (!editTouchEnabled) {
                    // Outside edit mode the check runs at ACTION_DOWN: a press on no decal hides
                    // the controls, unless touchNoViewListener reports the touch as outside.
                    if (!isTouchOnDecals(DecalsLayout.this, event) && !(touchNoViewListener != null && touchNoViewListener.isTouchOutside())) {
                        setControlVisible(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (editTouchEnabled) {
                    // In edit mode only a tap hides the controls, meaning a finger that moved less
                    // than 50 px on both axes. Example: down at (100,100) and up at (130,160)
                    // moves 60 px in y, so it counts as a drag.
                    if (Math.abs(event.getX() - downX) < 50 && Math.abs(event.getY() - downY) < 50) {
                        if (!isTouchOnDecals(DecalsLayout.this, event) && !(touchNoViewListener != null && touchNoViewListener.isTouchOutside())) {
                            setControlVisible(false);
                        }
                    }
                }
                break;
        }
        // Consuming every event in edit mode is what lets ACTION_UP reach this method after
        // ACTION_DOWN.
        return editTouchEnabled ? true : super.onTouchEvent(event);
    }


    /**
     * 设置是否可以编辑当前页面所有贴纸
     *
     * @param editable true 编辑可编辑，反之相反
     */
    public void setAllDecalsEditable(boolean editable) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof DecalsView)
                ((DecalsView) childAt).setEditable(editable);
        }
    }

    /**
     * 清除所有贴纸
     */
    public void clearViews() {
        removeAllViews();
        lastView = null;
        viewCount = 0;
    }

    /**
     * 禁止编辑当前所有贴纸
     */
    public void disableAllEditing() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof DecalsView)
                ((DecalsView) childAt).setEditable(false);
        }
    }

    public void setTouchNoViewListener(TouchNoViewListener listener) {
        this.touchNoViewListener = listener;
    }


    public static Bitmap getViewBitmap(View v, Bitmap.Config config) {
        // Returns null for a missing or unmeasured view instead of asking Bitmap.createBitmap for
        // a zero-size bitmap, which it rejects.
        if (null == v || v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), config);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }


    /**
     * 获取bitmap
     */
    public Bitmap getBitmapFromView() {
        if (0 == getWidth() || 0 == getHeight() || getChildCount() <= 0) {
            return null;
        }
        // Handles are hidden first so they do not appear in the image, and they stay hidden
        // afterwards.
        setControlVisible(false);
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        layout(getLeft(), getTop(), getRight(), getBottom());
        draw(canvas);
        return returnedBitmap;
    }

    /**
     * 在bitmap上绘制
     */
    public Bitmap drawOntoBitmap(Bitmap bitmap) {
        // With no size or no children, the given bitmap comes back unchanged, even if it is null.
        if (0 == getWidth() || 0 == getHeight() || getChildCount() <= 0) {
            return bitmap;
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        layout(getLeft(), getTop(), getRight(), getBottom());
        draw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return returnedBitmap;
        }

        float finalImgaeWidth = returnedBitmap.getWidth();
        float finalImgaeHeight = returnedBitmap.getHeight();

        float maskImgaeWidth = bitmap.getWidth();
        float maskImgaeHeight = bitmap.getHeight();

        float widthScale = maskImgaeWidth / finalImgaeWidth;
        float heightScale = maskImgaeHeight / finalImgaeHeight;
        // The smaller ratio fits the whole layout inside the target, and the translation centres
        // it. Example: a 1000x500 layout drawn onto a 2000x2000 bitmap gives scale min(2, 4) = 2,
        // a 2000x1000 drawing and an offset of (0, 500).
        float scale = Math.min(widthScale, heightScale);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((maskImgaeWidth - finalImgaeWidth * scale) / 2, (maskImgaeHeight - finalImgaeHeight * scale) / 2);
        Canvas c2 = new Canvas(bitmap);
        // Draws into the passed bitmap itself, so that bitmap must be mutable; the same object is
        // returned.
        c2.drawBitmap(returnedBitmap, matrix, null);
        return bitmap;
    }

    private boolean isTouchOnDecals(ViewGroup root, MotionEvent ev) {
        int ptx = (int) ev.getX();
        int pty = (int) ev.getY();
        Point pt = new Point(ptx, pty);
        boolean touch = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof DecalsView) {
                // Reports true at the first DecalsView child whose isPointInside accepts the touch
                // point, truncated to whole pixels.
                if (((DecalsView) child).isPointInside(pt, true)) {
                    touch = true;
                    break;
                }
            }
        }
        return touch;
    }

    public String getDecalsIds() {
        StringBuilder ids = new StringBuilder();
        try {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof DecalsView) {
                    DecalsView v = ((DecalsView) getChildAt(i));
                    ids.append(v.getDecals().getDid());
                }
                // A comma follows every child except the last, counted by child index. Example:
                // two decal views with ids a and b give "a,b".
                if (i < count - 1) {
                    ids.append(",");
                }
            }
        } catch (Throwable tr) {
            // Any Throwable ends the loop early, and the ids gathered so far are still returned.
            tr.printStackTrace();
        }
        return ids.toString();
    }

    TouchNoViewListener touchNoViewListener;


    public void setLisenter(ViewRemovedListener l) {
        this.viewRemovedListener = l;
    }

    ViewRemovedListener viewRemovedListener;


    public interface TouchNoViewListener {
        public boolean isTouchOutside();
    }

    public interface ViewRemovedListener {
        public void onDecalsViewRemoved(DecalsView v);
    }
}
