/*
 * Adds a vertical drag-to-dismiss gesture to a ViewPager and relays page-change events to a
 * DropDownListener. onInterceptTouchEvent records where a touch starts and takes over the gesture
 * once one finger has moved down steeply enough and the listener allows it. From then on
 * onTouchEvent moves the listener's drop-down view with the finger instead of paging. On release
 * past a quarter of the pager's height it exits with EXIT_DRAG; otherwise it puts the view back
 * and reports a restore.
 */
package com.jd.lib.mediamaker.picker.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Preview pager: pages sideways, and a downward drag on the current page moves it with the
 * finger; dragged far enough it closes the preview, else it springs back.
 */
public class DropDownViewPager extends ViewPager {

    public interface DropDownListener {
        void onDragRestore(boolean isEnableChangeViewPagerBackground);

        void onDragStart(boolean isEnableChangeViewPagerBackground);

        boolean canDropDown();

        Intent getLaunchIntent();

        @Nullable
        View getDropDownView();

        @Nullable
        String getCurrentUri();

        void onExit(String tag, boolean needSwitchAnim);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    /** Exit type of a finished drag. */
    public static final String EXIT_DRAG = "2";

    /**
     * Every use checks for null, so before setDropViewPagerListener page events are dropped and no
     * drag can start.
     */
    private DropDownListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * True from an intercepted downward drag until the finger lifts or the gesture is cancelled;
     * while true, onTouchEvent bypasses paging.
     */
    private boolean dragging;

    public DropDownViewPager(Context context) {
        this(context, null);
    }

    public DropDownViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        });
    }

    /**
     * The on-screen bounds of the view the preview opens from.
     */
    public static Rect getViewInfo(View view) {
        // A null view gives an empty rect at 0,0.
        Rect rect = new Rect();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
        return rect;
    }

    public void setDropViewPagerListener(DropDownListener listener) {
        this.listener = listener;
    }

    public void exit(String type) {
        if (listener != null) {
            listener.onExit(type, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the drag distance independent of the view moving
                // under the finger.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = Math.abs(ev.getRawX() - downX);
                // A move becomes a drop-down drag when one finger is down and it has gone further
                // down than the touch slop and more than twice its sideways travel; e.g. slop 24,
                // dy 40 and dx 15 pass since 40 > 24 and 40 > 30, while dx 25 fails.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > dx * 2 && listener != null
                        && listener.canDropDown()) {
                    dragging = true;
                    listener.onDragStart(true);
                    // Returning true takes the rest of the gesture from the child views, so it
                    // arrives at onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View view = listener == null ? null : listener.getDropDownView();
        // Movement above the start point is clamped to 0, so the view never moves above its place.
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (view != null) {
                    view.setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The exit threshold is a quarter of the pager's height: on a 2000 px pager a
                // release 600 px down exits, and one 300 px down springs back.
                if (dy > getHeight() / 4f) {
                    exit(EXIT_DRAG);
                } else {
                    if (view != null) {
                        view.setTranslationY(0);
                    }
                    if (listener != null) {
                        listener.onDragRestore(true);
                    }
                }
                return true;
            default:
                // Other actions are consumed too, so the pager does not page during the drag.
                return true;
        }
    }
}
