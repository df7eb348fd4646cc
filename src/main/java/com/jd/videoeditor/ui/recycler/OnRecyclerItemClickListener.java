/*
 * Feeds each touch event that the RecyclerView offers for interception into a gesture detector,
 * and lets the event through unchanged. The detector's single-tap and long-press callbacks find
 * the child view under the finger and pass its view holder to the subclass's onItemClick or
 * onItemLongClick. A gesture over empty space reports nothing.
 */
package com.jd.videoeditor.ui.recycler;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on a RecyclerView's items as their view holders. It never
 * intercepts the touch, so the list keeps scrolling and dragging.
 */
public abstract class OnRecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    /**
     * Built once per listener and bound to the RecyclerView passed in, so the listener serves only
     * that list.
     */
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemClick(recyclerView.getChildViewHolder(child));
                        }
                        // Returning true affects only the detector, since the event itself still
                        // reaches the list because onInterceptTouchEvent returns false.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemLongClick(recyclerView.getChildViewHolder(child));
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the listener never takes over the gesture, so scrolling and the
        // children's own touch handling keep working.
        return false;
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
