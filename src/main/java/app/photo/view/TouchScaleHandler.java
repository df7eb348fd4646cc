/*
 * Converts the raw touch stream of a view into drag, fling and pinch-scale callbacks on a
 * TransformListener. handleMotionEvent hands each event first to a ScaleGestureDetector, which
 * calls back into onScale and onScaleEnd, then updates which pointer is tracked, and then runs the
 * drag and fling logic. Between events the handler keeps the last position, the dragging flag, the
 * active pointer and a VelocityTracker, so one instance serves one gesture stream at a time.
 */
package app.photo.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 手势缩放与拖动响应
 */
public class TouchScaleHandler implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Marks that no pointer is being tracked, between an up or cancel and the next down.
     */
    public static final int INVALID_POINTER_ID = -1;
    /**
     * Read from ViewConfiguration, so it is already scaled for screen density, in pixels per
     * second.
     */
    public final float minFlingVelocity;
    public final ScaleGestureDetector scaleDetector;
    public final float touchSlop;
    public VelocityTracker velocityTracker;
    /**
     * Position at which the last drag was reported. Deltas are measured from here, and until the
     * slop is passed it stays at the down point.
     */
    public float lastX, lastY;
    public boolean dragging;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event. It is recomputed on every event
     * because indices shift as fingers go down and up.
     */
    public int activePointerIndex = 0;
    public final TransformListener transformListener;

    public TouchScaleHandler(Context context, TransformListener callback) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.transformListener = callback;
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * If the stored index is invalid, for instance -1 from findPointerIndex, getX(index) throws
     * and the primary pointer's position is used instead.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * On down the first pointer becomes active, and on up or cancel tracking is cleared. When the
     * active finger lifts while another stays down, tracking moves to the other finger: index 1 if
     * the lifting pointer was at index 0, otherwise index 0. Its position becomes lastX/lastY, so
     * the next move does not jump by the gap between the fingers.
     */
    private void updateActivePointer(int action, MotionEvent e) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = e.getActionIndex();
                int pointerId = e.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(newPointerIndex);
                    lastX = e.getX(newPointerIndex);
                    lastY = e.getY(newPointerIndex);
                }
                break;
        }
        // Check if the pointer is valid just to be sure
        int i = activePointerId != INVALID_POINTER_ID
                ? activePointerId : 0;
        // findPointerIndex gives -1 when the id is absent from the event; getActiveX/getActiveY
        // then fall back to the primary pointer.
        activePointerIndex = e.findPointerIndex(i);
    }

    private void handleTouch(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker is made for each gesture and released on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y - lastY;

                // The slop test runs until it passes once, and dragging then stays true until the
                // next down. Example: dx 3 and dy 4 give a distance of 5, which starts a drag when
                // touchSlop is 5 or less.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    transformListener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Only movements made while dragging feed the velocity, so the small moves
                    // below the slop do not count toward a fling.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Flings only end a drag. Example: with vX -1500, vY 200 and a minimum of 150, the
                // larger magnitude 1500 passes, and onFling gets (x, y, 1500, -200), because the
                // velocities are negated.
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // Units of 1000 make the velocities pixels per second, matching
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is at least minVelocity, perform a
                        // fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            transformListener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * The scale detector sees the event first, so scale callbacks fire before drag handling for
     * the same event. Returns true for every event, keeping the whole gesture with this handler.
     */
    public boolean handleMotionEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        final int action = ev.getActionMasked();

        updateActivePointer(action, ev);
        handleTouch(action, ev);

        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        final float scale = scaleDetector.getScaleFactor();

        // A NaN or infinite factor is dropped. Returning false makes the detector keep measuring
        // from its previous span instead of resetting.
        if (Float.isNaN(scale) || Float.isInfinite(scale))
            return false;

        transformListener.onScale(scale, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
        transformListener.onScaleEnd();
    }

}
