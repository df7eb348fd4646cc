// Stand-in for jingchen's PullToRefreshLayout (a source-only library): a layout around one pullable child that calls
// onRefresh when pulled down at the top past the header height and onLoadMore when pulled up at the bottom.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Unlike the library, a pull moves the content straight to its offset with setTranslationY and no
 * animation. refreshFinish and loadmoreFinish ignore their result and pass through DONE to INIT
 * within the call, so the head hides at once. The library instead shows a success or failure state
 * and hides the head after a short delay.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Follows the refresh view through a pull. */
    public interface OnRefreshProcessListener {
        void onPrepare(View refreshView, int status);

        void onStart(View refreshView, int status);

        void onHandling(View refreshView, int status);

        void onFinish(View refreshView, int status);

        void onPull(View refreshView, float range, int status);
    }

    private OnPullListener onPullListener;
    private OnRefreshProcessListener processListener;
    private View pullableView;
    private View refreshView;
    private View loadMoreView;
    private boolean pullUpEnable = true;
    private int state = INIT;

    private final float refreshDist;
    private final int touchSlop;
    private float downY;
    private int dragging; // 1 = down, -1 = up

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshDist = 60 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) pullableView = getChildAt(0);
        if (refreshView == null) setCustomRefreshView(new ProgressBar(getContext()));
        loadMoreView = new ProgressBar(getContext());
        addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) refreshDist, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        loadMoreView.setVisibility(INVISIBLE);
    }

    public View getPullableView() {
        return pullableView;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    public void setOnRefreshProcessListener(OnRefreshProcessListener listener) {
        this.processListener = listener;
    }

    public void setCustomRefreshView(View view) {
        if (refreshView != null) removeView(refreshView);
        refreshView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist, Gravity.TOP));
        view.setVisibility(INVISIBLE);
        if (processListener != null) processListener.onPrepare(view, state);
    }

    public void setGifRefreshView(GifDrawable drawable) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(drawable);
        setCustomRefreshView(view);
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    public void autoRefresh() {
        if (state == REFRESHING) return;
        changeState(REFRESHING);
        if (onPullListener != null) onPullListener.onRefresh(this);
    }

    public void refreshFinish(int refreshResult) {
        changeState(DONE);
        changeState(INIT);
    }

    public void loadmoreFinish(int loadResult) {
        changeState(DONE);
        changeState(INIT);
    }

    private void changeState(int to) {
        state = to;
        if (refreshView != null) {
            refreshView.setVisibility(to == REFRESHING || to == RELEASE_TO_REFRESH ? VISIBLE : INVISIBLE);
            if (processListener != null) {
                if (to == REFRESHING) processListener.onStart(refreshView, to);
                else if (to == DONE) processListener.onFinish(refreshView, to);
                else if (to == INIT) processListener.onPrepare(refreshView, to);
            }
        }
        if (loadMoreView != null) loadMoreView.setVisibility(to == LOADING || to == RELEASE_TO_LOAD ? VISIBLE : INVISIBLE);
        if (pullableView != null) {
            float offset = to == REFRESHING ? refreshDist : to == LOADING ? -refreshDist : 0;
            pullableView.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pullableView == null || state == REFRESHING || state == LOADING) return super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !pullableView.canScrollVertically(-1)) {
                dragging = 1;
                return true;
            }
            if (dy < -touchSlop && pullUpEnable && !pullableView.canScrollVertically(1)) {
                dragging = -1;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) return super.onTouchEvent(ev);
        float dy = (ev.getY() - downY) / 2;
        float range = dragging > 0 ? Math.max(0, dy) : Math.min(0, dy);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullableView.setTranslationY(range);
                boolean past = Math.abs(range) >= refreshDist;
                if (dragging > 0) {
                    state = past ? RELEASE_TO_REFRESH : INIT;
                    refreshView.setVisibility(VISIBLE);
                    if (processListener != null) processListener.onPull(refreshView, range, state);
                } else {
                    state = past ? RELEASE_TO_LOAD : INIT;
                    loadMoreView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (state == RELEASE_TO_REFRESH) {
                    autoRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (onPullListener != null) onPullListener.onLoadMore(this);
                } else {
                    changeState(INIT);
                }
                return true;
            default:
                return true;
        }
    }
}
