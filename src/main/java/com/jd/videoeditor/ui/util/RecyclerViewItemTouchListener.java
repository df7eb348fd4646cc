/*
 * Turns single taps on a RecyclerView into OnItemClickListener calls by feeding each touch event
 * to a gesture detector and finding the child under the tap.
 */
package com.jd.videoeditor.ui.util;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * item点击Listener实现,给RecyclerView控件增加item的点击事件
 */
class RecyclerViewItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private GestureDetectorCompat gestureDetector;

    public RecyclerViewItemTouchListener(final RecyclerView view, final OnItemClickListener listener) {
        gestureDetector = new GestureDetectorCompat(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = view.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the child
                    // has no adapter position, and the listener receives that value as is.
                    listener.onItemClick(childView, view.getChildAdapterPosition(childView));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never intercepts, so scrolling and the children's own touch handling
        // continue while the detector only watches.
        return false;
    }
}
