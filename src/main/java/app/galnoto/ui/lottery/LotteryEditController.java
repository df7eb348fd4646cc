/*
 * Owns the lottery list panel of a live room and the one LotteryActivityApi it shares with that
 * panel. showPanel builds a LotteryListView around that api, adds it full-size to a caller's
 * FrameLayout and slides it in. The other methods either forward state queries to the current view
 * or send requests through the same api. Every view-facing method checks lotteryView for null
 * first, so calls before the first showPanel do nothing or return false, 0 or an empty list.
 */
package app.galnoto.ui.lottery;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.galnoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖功能控制器
 */
public class LotteryEditController {
    /**
     * Created once per controller and handed to every list view it builds, so requests made here
     * and from the view go through the same instance.
     */
    public final LotteryActivityApi api;
    public LotteryListView lotteryView = null;

    public LotteryEditController() {
        api = new LotteryActivityApi();
    }

    /**
     * 显示抽奖面板
     */
    public void showPanel(boolean isLogin, long liveId, List<String> activityIds,
                          Context context, boolean isAnchor, FrameLayout layout,
                          LotteryListView.CloseListener closeListener) {
        // Each call builds a new list view and replaces this reference, so hide later
        // detaches only the view from the latest call.
        lotteryView = new LotteryListView(isLogin, liveId, activityIds, context, isAnchor, layout, closeListener, api);
        // The same params object is passed to setLayoutParams and addView, so the zero margins set
        // in between still apply when the view is added.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lotteryView.setLayoutParams(layoutParams);
        layoutParams.setMargins(0, 0, 0, 0);
        layout.addView(lotteryView, layoutParams);
        // The shown flag is set before the slide-in animation starts, so isShowing reports true
        // while the panel is still animating.
        lotteryView.setShown(true);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        lotteryView.startAnimation(animation);
    }

    /**
     * The broadcast view's name for {@link #showPanel}.
     */
    public void show(boolean isLogin, long liveId, List<String> activityIds, Context context, boolean isAnchor,
                     FrameLayout layout, LotteryListView.CloseListener closeListener) {
        showPanel(isLogin, liveId, activityIds, context, isAnchor, layout, closeListener);
    }

    /**
     * 移除抽奖结果View
     */
    public void removeResultView(FrameLayout parentLayout) {
        if (null != parentLayout) {
            if (null != lotteryView) {
                if (null != lotteryView.getLotteryResultView()) {
                    // Only the result view is removed from the parent; the list view stays
                    // attached.
                    parentLayout.removeView(lotteryView.getLotteryResultView());
                }
            }
        }
    }

    /**
     * 移除抽奖列表View
     */
    public void hide(FrameLayout parentLayout) {
        if (null != parentLayout) {
            if (null != lotteryView) {
                // The reference is kept after removal, so isShowing and the other getters keep
                // reading the detached view until showPanel builds a new one.
                parentLayout.removeView(lotteryView);
            }
        }
    }

    /**
     * 关闭编辑界面
     */
    public void dismiss() {
        if (lotteryView != null) {
            lotteryView.removeEditLotteryView();
        }
    }

    public boolean isEditLotteryShown() {
        if (lotteryView == null) return false;
        return lotteryView.getEditLotteryShown();
    }

    public void setEditLotteryShown(boolean shown) {
        if (lotteryView != null) {
            lotteryView.setEditLotteryShown(shown);
        }
    }

    public boolean isShowing() {
        if (lotteryView == null) return false;
        return lotteryView.getShown();
    }

    public void setShowing(boolean shown) {
        if (lotteryView != null) {
            lotteryView.setShown(shown);
        }
    }

    public boolean isLotteryResultShowing() {
        if (lotteryView != null && lotteryView.getLotteryResultView() != null) {
            return lotteryView.getLotteryResultView().isShowing();
        }
        return false;
    }

    public void setResultShowing(boolean showing) {
        if (lotteryView != null && lotteryView.getLotteryResultView() != null) {
            lotteryView.getLotteryResultView().setShowing(showing);
        }
    }

    public void setCallback(LotteryListView.ListCallback callback) {
        if (lotteryView == null) return;
        lotteryView.setCallback(callback);
    }

    /**
     * Returns a new empty list when no panel exists, so callers can iterate the result without a
     * null check.
     */
    public List<String> getActivityIds() {
        if (lotteryView == null) return new ArrayList<>();
        return lotteryView.getActivityIds();
    }

    public int getActivityNums() {
        if (lotteryView == null) return 0;
        return lotteryView.getActivityNums();
    }

    /**
     * The request methods below skip the view and call the shared api directly, so they work even
     * before any panel is shown.
     */
    public void requestLotteryList(long liveId, List<String> activityIds, int pageNum, 
                                   LotteryApiContracts.LotteryListCallback callback) {
        api.queryLotteryListPage(liveId, activityIds, pageNum, callback);
    }

    public void requestLotteryListByIds(long liveId, List<String> activityIds,
                                        LotteryApiContracts.LotteryListCallback callback) {
        api.queryLotteryListByIds(liveId, activityIds, callback);
    }

    public void requestWinnerList(long lotteryId, LotteryApiContracts.WinnerListCallback callback) {
        api.getWinnerList(lotteryId, callback);
    }

    public void requestLotteryDetail(long lotteryId, LotteryApiContracts.LotteryDetailCallback callback) {
        api.getLotteryDetail(lotteryId, callback);
    }

    public void drawLottery(long activityId, long liveId, LotteryApiContracts.DrawResultCallback callback) {
        api.drawLottery(activityId, liveId, callback);
    }
}
