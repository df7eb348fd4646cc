// Stand-in for BGASwipeBackLayout (not served): swipe-back for one activity. Once the activity shows its content
// (see BGASwipeBackManager), a drag from the left edge moves the content to the right; released past the threshold
// the delegate is told to go back, otherwise the content slides back.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library, which wraps the window content in its swipe layout when the helper is built,
 * this stub only registers with the manager, and the wrap happens once the activity starts;
 * backward() also does nothing here, while the library finishes the activity itself.
 */
public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private float threshold = 0.3f;
    private SwipeLayout layout;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        BGASwipeBackManager.getInstance().track(activity, this);
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        onlyTrackingLeftEdge = onlyLeftEdge;
        return this;
    }

    /**
     * The style argument is ignored here, while the library also slides the previous activity
     * along with the drag.
     */
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    /**
     * This setter and the next two ignore their arguments, so no shadow is drawn beside the
     * dragged content as the library does.
     */
    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean gradient) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float swipeBackThreshold) {
        threshold = swipeBackThreshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    public boolean isSliding() {
        return layout != null && layout.dragging;
    }

    /** Back by the back key: the activity finishes as usual. */
    public void backward() {
    }

    /** Back by a completed swipe: finish without a further animation. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    void attachToContent() {
        if (layout != null || !swipeBackEnable) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) return;
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final class SwipeLayout extends FrameLayout {
        private final float edge;
        private float downX;
        private float downY;
        boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            edge = 24 * context.getResources().getDisplayMetrics().density;
        }

        private boolean enabled() {
            return swipeBackEnable && delegate.isSupportSwipeBack() && getChildCount() > 0;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enabled()) return false;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getX() - downX;
                boolean fromEdge = !onlyTrackingLeftEdge || downX <= edge;
                if (fromEdge && dx > edge && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) return super.onTouchEvent(ev);
            View content = getChildAt(0);
            float offset = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    delegate.onSwipeBackLayoutSlide(getWidth() == 0 ? 0 : offset / getWidth());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && offset / getWidth() >= threshold) {
                        content.animate().translationX(getWidth()).setDuration(150)
                                .withEndAction(delegate::onSwipeBackLayoutExecuted).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                        delegate.onSwipeBackLayoutCancel();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
