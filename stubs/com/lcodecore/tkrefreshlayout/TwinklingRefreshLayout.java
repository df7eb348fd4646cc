// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a layout around one scrolling child that starts a
// refresh when pulled down past the header height at the top, and a load-more when pulled up at the bottom.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * Every offset is set at once through applyOffset with no animation, where the library animates
 * the header, footer and content. setEnableOverScroll only stores its flag and no code here reads
 * it, so a fling at either end gives none of the library's over-scroll bounce.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static String defaultHeaderClass;
    private static String defaultFooterClass;

    protected boolean isRefreshing;
    protected boolean isLoadingMore;

    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean floatRefresh;
    private boolean overScrollBottomShow = true;

    private View contentView;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter refreshListener;

    private final float headHeight;
    private final float maxHeadHeight;
    private final int touchSlop;
    private float downY;
    private int dragging; // 1 = pulling down, -1 = pulling up
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Class name of the header every layout creates (a view implementing IHeaderView with a (Context) constructor). */
    public static void setDefaultHeader(String className) {
        defaultHeaderClass = className;
    }

    /** Class name of the footer every layout creates (a view implementing IBottomView with a (Context) constructor). */
    public static void setDefaultFooter(String className) {
        defaultFooterClass = className;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) contentView = getChildAt(0);
        Object header = create(defaultHeaderClass);
        headerView = header instanceof IHeaderView ? (IHeaderView) header : new ProgressLayout(getContext());
        Object footer = create(defaultFooterClass);
        if (footer instanceof IBottomView) bottomView = (IBottomView) footer;
        addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        if (bottomView != null) {
            addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.BOTTOM));
        }
        applyOffset(0);
    }

    private Object create(String className) {
        if (className == null) return null;
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            return null;
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /** With float refresh the header shows over the content, which stays in place. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        this.overScrollBottomShow = overScrollBottomShow;
    }

    public void startRefresh() {
        if (isRefreshing) return;
        isRefreshing = true;
        applyOffset(headHeight);
        if (headerView != null) headerView.startAnim(maxHeadHeight, headHeight);
        // As the library does, onRefresh follows once the header is shown, not within this call.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) refreshListener.onRefresh(TwinklingRefreshLayout.this);
            }
        });
    }

    public void finishRefreshing() {
        isRefreshing = false;
        if (headerView != null) {
            headerView.onFinish();
            headerView.reset();
        }
        applyOffset(0);
    }

    private void startLoadMore() {
        if (isLoadingMore) return;
        isLoadingMore = true;
        applyOffset(-headHeight);
        if (bottomView != null) bottomView.startAnim(maxHeadHeight, headHeight);
        if (refreshListener != null) refreshListener.onLoadMore(this);
    }

    public void finishLoadmore() {
        isLoadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        applyOffset(0);
    }

    public void finishRefreshAndLoadMore() {
        if (isRefreshing) finishRefreshing();
        if (isLoadingMore) finishLoadmore();
    }

    private void applyOffset(float value) {
        offset = value;
        if (contentView != null) contentView.setTranslationY(floatRefresh && value > 0 ? 0 : value);
        if (headerView != null) {
            View header = headerView.getView();
            header.setTranslationY(value > 0 ? Math.min(value, headHeight) - headHeight : -headHeight);
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        if (bottomView != null) {
            View footer = bottomView.getView();
            footer.setTranslationY(value < 0 ? headHeight + Math.max(value, -headHeight) : headHeight);
            footer.setVisibility(value < 0 && overScrollBottomShow ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null || isRefreshing || isLoadingMore) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
                    dragging = 1;
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !contentView.canScrollVertically(1)) {
                    dragging = -1;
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
        if (dragging == 0) return super.onTouchEvent(ev);
        float dy = (ev.getY() - downY) / 2;
        float pulled = dragging > 0 ? Math.max(0, Math.min(dy, maxHeadHeight)) : Math.max(-maxHeadHeight, Math.min(dy, 0));
        float fraction = pulled / headHeight;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                applyOffset(pulled);
                if (dragging > 0 && headerView != null) headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                if (dragging < 0 && bottomView != null) bottomView.onPullingUp(fraction, maxHeadHeight, headHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                boolean past = Math.abs(fraction) >= 1f && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0) {
                    if (headerView != null) headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
                    if (past) startRefresh(); else finishRefreshing();
                } else {
                    if (bottomView != null) bottomView.onPullReleasing(fraction, maxHeadHeight, headHeight);
                    if (past) startLoadMore(); else finishLoadmore();
                }
                return true;
            default:
                return true;
        }
    }
}
