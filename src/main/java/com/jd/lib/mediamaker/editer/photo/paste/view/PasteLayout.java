/*
 * Hosts sticker and text items as child views and tracks one active item whose control frame is
 * shown. Items report selection, creation and updates back through the PasteGestureListener
 * methods. The layout hides the previous item's controls, raises the active one to the top of the
 * drawing order and forwards each event to the PasteItemListener set through setListener. Taps on
 * empty space clear the selection unless the listener reports paste mode as enabled, and size
 * changes are pushed to every PasteItem child via resize. getBitmapFromView renders all items into
 * one bitmap after hiding the selection.
 */
package com.jd.lib.mediamaker.editer.photo.paste.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.paste.callback.PasteGestureListener;
import com.jd.lib.mediamaker.paste.callback.PasteItem;
import com.jd.lib.mediamaker.paste.callback.PasteItemListener;
import com.jd.lib.mediamaker.editer.photo.paste.fonts.data.StyleBean;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.util.LogUtil;

/**
 * 粘贴画布：[贴纸，文字等]
 *
 * Implement all of the interaction set for the sticker & text
 */
public class PasteLayout extends RelativeLayout implements PasteGestureListener, View.OnLayoutChangeListener {

    /**
     * Receives forwarded select, create and update events and answers isPasteEnabled; when null,
     * events are dropped and paste mode counts as disabled.
     */
    public PasteItemListener listener;
    /**
     * Touch-down position, kept so ACTION_UP can tell a tap from a drag.
     */
    public float downX = 0;
    public float downY = 0;
    /**
     * The one item whose control frame is visible, or null when nothing is selected; set by
     * attachView and onPasteUpdated, cleared by clearSelection and removeAllChildren.
     */
    public PasteItem activeView;

    public PasteLayout(@NonNull Context context) {
        super(context);
    }

    public PasteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public PasteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isCenterYAllowed(PasteItem pasteItem, float centerY, int contentHeight) {
        //贴纸：
        if (pasteItem instanceof DecalsView) {
            // Stickers may move only while centerY stays inside the layout, from 0 to getHeight()
            // inclusive.
            return centerY >= 0 && centerY <= getHeight();
        }
        //文字：
        if (pasteItem instanceof FontView) {
            // Text must keep a 100 px margin at top and bottom, counting half of contentHeight. With
            // height 1000 and contentHeight 40, centerY may range from 80 to 920.
            return centerY + (contentHeight / 2) >= 100 && centerY - (contentHeight / 2) <= getHeight() - 100;
        }
        // Any other item type gets false, so no centre position is accepted for it.
        return false;
    }

    @Override
    public boolean isCenterXAllowed(PasteItem pasteItem, float centerX, int contentWidth) {
        //贴纸：
        if (pasteItem instanceof DecalsView) {
            // Stickers pass only while centerX lies between 0 and getWidth().
            return centerX >= 0 && centerX <= getWidth();
        }
        //文字：
        if (pasteItem instanceof FontView) {
            // Same 100 px margin rule horizontally. With width 800 and contentWidth 60, centerX may
            // range from 70 to 730.
            return centerX + (contentWidth / 2) >= 100 && centerX - (contentWidth / 2) <= getWidth() - 100;
        }
        // Same as the vertical check: only stickers and text are handled.
        return false;
    }

    @Override
    public void onPasteSelected(PasteItem pasteItem) {
        if (listener != null) {
            listener.onPasteSelected(pasteItem);
        }

        // For text, the child list is searched from the end for the topmost FontView, which may be
        // a different view from pasteItem; that view is shown with controls and made active
        // through onPasteUpdated.
        if (pasteItem instanceof FontView) {
            FontView fontView = null;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View childAt = getChildAt(i);
                if (childAt instanceof FontView) {
                    fontView = (FontView) childAt;
                    break;
                }
            }

            if (fontView != null) {
                fontView.setControlVisible(true);
                onPasteUpdated(fontView, fontView.getReBean(), fontView.getStyleBean());
            } else {
                activeView = fontView;
            }
        } else {
            // Selecting a non-text item clears activeView only if that item already was active;
            // its controls are left as they are.
            if (activeView == pasteItem) {
                activeView = null;
            }
        }
    }

    @Override
    public void onPasteCreated(PasteItem pasteItem, ReBean reBean, StyleBean styleBean) {
        if (listener != null) {
            listener.onPasteCreated(pasteItem, reBean, styleBean);
        }
    }

    @Override
    public void onPasteUpdated(PasteItem pasteItem, ReBean reBean, StyleBean styleBean) {
        // Only one item shows controls at a time, so the previously active one is hidden first.
        if (activeView != null && activeView != pasteItem) {
            activeView.setControlVisible(false);
        }

        activeView = pasteItem;
        // If the active item is not already the last child, removing and re-adding it moves it to
        // the end of the child list, so it draws above the other items.
        if (this.getChildCount() > 0
                && activeView != null
                && activeView != this.getChildAt(this.getChildCount() - 1)) {
            this.removeView(activeView.getView());
            super.addView(activeView.getView());
        }

        if (listener != null) {
            listener.onPasteUpdated(pasteItem, reBean, styleBean);
        }
    }

    /**
     * True as soon as at least one child is a FontView; the count itself is not returned.
     */
    public boolean hasFontView() {
        int count = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof FontView) {
                count++;
            }
        }

        return count > 0;
    }

    @Override
    public boolean isPasteEnabled() {
        return listener != null && listener.isPasteEnabled();
    }

    /**
     * 返回 Decals + Font 已经转换好了的bitmap，会先调用clearSelection隐藏操作框
     */
    public Bitmap getBitmapFromView() {
        Bitmap bitmap = null;
        // Returns null when the layout has zero width or height or holds no items.
        if (this.getWidth() != 0 && this.getHeight() != 0 && this.getChildCount() > 0) {
            // Hides the active item's control frame so it is not drawn into the bitmap; this also
            // notifies the listener with nulls.
            clearSelection();
            // 将该view转化成bitmap
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Lays out again at the current bounds, then draws the whole view tree onto the
            // ARGB_8888 canvas.
            this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            this.draw(canvas);
        }

        return bitmap;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so resizeChildren runs on size changes during that time.
        this.addOnLayoutChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;

        // Only a change in size matters: a pure move, e.g. left 0 to 10 and right 800 to 810,
        // keeps width 800 and does nothing.
        if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
            resizeChildren(width, height);
        }
    }

    /**
     * Adds a new item, routes its callbacks to this layout and makes it the active item, hiding
     * the previous one's controls; null is ignored.
     */
    public void attachView(PasteItem view) {
        if (view == null) return;
        view.setListener(this);

        if (activeView != null && activeView != view) {
            activeView.setControlVisible(false);
        }

        activeView = view;

        // The layout's current width and height are passed to the item's moveBy before it is
        // added; before the first layout both are 0.
        view.moveBy(getWidth(), getHeight());

        super.addView(view.getView());
        requestLayout();
    }

    /**
     * Passes the new layout size to every PasteItem child; other children are skipped.
     */
    public void resizeChildren(int width, int height) {
        final int MAX_W = width;
        final int MAX_H = height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PasteItem) {
                PasteItem paste = (PasteItem) child;
                paste.resize(MAX_W, MAX_H);
            }
        }
    }

    /**
     * Does nothing when nothing is active; otherwise hides controls, clears activeView and sends
     * onPasteUpdated(null, null, null) so the listener sees that no item is selected.
     */
    public void clearSelection() {
        if (activeView != null) {
            activeView.setControlVisible(false);
            activeView = null;
            if (listener != null) {
                listener.onPasteUpdated(null, null, null);
            }
        }
    }

    /**
     * activeView is cleared too, since it would otherwise point at a removed view; the listener is
     * not notified.
     */
    public void removeAllChildren() {
        this.removeAllViews();
        activeView = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logInfo("DecalsAndFontLayout", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                // A touch-down on empty space, outside every item's hit area, clears the selection
                // unless paste mode is enabled.
                if (!isTouchInChildren(this, event)) {
                    if (!isPasteEnabled()) {
                        clearSelection();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);

                // A release within 50 px of the down point on both axes counts as a tap: down at
                // (100, 100) and up at (130, 140) gives offsets 30 and 40 and clears the selection
                // when outside all items with paste mode off, while up at (100, 160) is treated as
                // a drag.
                if (offsetX < 50 && offsetY < 50 && !isTouchInChildren(this, event)) {
                    if (!isPasteEnabled()) {
                        clearSelection();
                    }
                }
            }
            break;
            default:
                break;
        }
        // Every event is still passed on to RelativeLayout, whose result is returned.
        return super.onTouchEvent(event);
    }

    public void setListener(PasteItemListener listener) {
        this.listener = listener;
    }


    /**
     * Tests the touch point, truncated to whole pixels, against each PasteItem child in child
     * order and stops at the first hit; other children are ignored.
     */
    public final boolean isTouchInChildren(ViewGroup viewGroup, MotionEvent event) {
        boolean hits = false;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof PasteItem) {
                PasteItem pasteItem = (PasteItem) child;
                Point point = new Point((int) event.getX(), (int) event.getY());
                boolean res = pasteItem.hitTest(point, true);
                if (res) {
                    hits = true;
                    break;
                }
            }
        }

        return hits;
    }

    //文字打在屏幕上。
    public void setFontText(String text) {
        // Text changes apply only when the active item is a FontView; otherwise the call is
        // ignored.
        if (activeView != null && activeView instanceof FontView) {
            FontView fontView = (FontView) activeView;
            fontView.setTextContent(text, true);
        }
    }

    /**
     * Returns true only when an active FontView took the bean; false tells the caller nothing was
     * applied.
     */
    public boolean applyReBean(ReBean bean) {
        if (activeView != null && activeView instanceof FontView) {
            FontView fontView = (FontView) activeView;
            fontView.setTypefaceBean(bean, true);
            return true;
        }
        return false;
    }

    /**
     * Same rule as applyReBean, for the text style.
     */
    public boolean applyStyle(StyleBean styleBean) {
        if (activeView != null && activeView instanceof FontView) {
            FontView fontView = (FontView) activeView;
            fontView.setStyleBean(styleBean, true);
            return true;
        }
        return false;
    }
}
