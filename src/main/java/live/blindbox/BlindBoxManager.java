/*
 * Owns the blind-box lists view for one live session: show builds it into a FrameLayout container,
 * and hide, hideEdit and dismiss take it and its detail panel down again. setActivityId fetches
 * one activity and opens it in the detail panel if the lists view exists. markStarted schedules
 * refreshTask 30 seconds later; each run fetches the list and schedules itself again while an
 * activity has status 1, and otherwise calls onClosed. markEnded cancels the pending run.
 */
package live.blindbox;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;

import java.util.Iterator;

public class BlindBoxManager {
    public BlindBoxEditView.EditViewListener editListener;
    /**
     * Created without an explicit looper, so it runs refreshTask on the looper of the thread that
     * constructs the manager.
     */
    public Handler handler = new Handler();
    public BlindBoxListsView boxView;
    // Keeps polling while an activity is running; tells the listener once none is left.
    public Runnable refreshTask = new Runnable() {
        public void run() {
            BlindBoxManager.this.fetchActivities(new BlindBoxCallbacks.ListCallback() {
                public void onSuccess(PingouLotteryListBean listData) {
                    boolean hasActiveActivity = false;
                    // With no activity list at all, neither branch runs, so polling stops without
                    // any callback.
                    if (listData.getActivitys() != null) {
                        Iterator<PingouLotteryListBean.ActivitysBean> it = listData.getActivitys().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (1 == it.next().getStatus()) {
                                hasActiveActivity = true;
                                BlindBoxManager.this.markStarted();
                                break;
                            }
                        }
                        if (!hasActiveActivity) {
                            // editListener is set by show, so this path relies on show having run
                            // before polling starts.
                            BlindBoxManager.this.editListener.onClosed();
                        }
                    }
                }

                // An error schedules nothing, so polling ends there.
                public void onError(String error) {
                }
            });
        }
    };
    public final BlindBoxServiceImpl service = new BlindBoxServiceImpl();
    public LiveInfoBean liveInfo;

    public BlindBoxManager(LiveInfoBean liveInfoBean) {
        this.liveInfo = liveInfoBean;
    }

    public void setActivityId(long activityId) {
        // If the lists view was never shown, the fetched activity is dropped; errors are ignored.
        this.service.fetchActivity(activityId, new BlindBoxCallbacks.ActivityCallback() {
            public void onSuccess(PingouLotteryListBean.ActivitysBean activitysBean) {
                if (BlindBoxManager.this.boxView != null) {
                    BlindBoxManager.this.boxView.openEditView(activitysBean);
                }
            }

            public void onError(String error) {
            }
        });
    }

    public void fetchActivities(BlindBoxCallbacks.ListCallback callback) {
        this.service.fetchActivities(this.liveInfo.getId(), callback);
    }

    public boolean isEditing() {
        if (this.boxView == null) {
            return false;
        }
        return this.boxView.isEditViewShown();
    }

    public boolean isShowing() {
        if (this.boxView == null) {
            return false;
        }
        return this.boxView.isBoxShown();
    }

    /**
     * The detail panel is removed before the lists view, and each step runs only if its shown flag
     * is set.
     */
    public void dismiss(FrameLayout container) {
        if (isEditing()) {
            hideEdit(container);
        }
        if (isShowing()) {
            hide(container);
        }
    }

    public void hideEdit(FrameLayout container) {
        if (this.boxView != null && container != null) {
            this.boxView.hideEditView(container);
        }
    }

    public void hide(FrameLayout container) {
        if (this.boxView != null && container != null) {
            setBoxShown(false);
            container.removeView(this.boxView);
        }
    }

    public void setBoxShown(boolean shown) {
        if (this.boxView != null) {
            this.boxView.setShown(shown);
        }
    }

    public void show(Context context, boolean hasBackButton, FrameLayout container, BlindBoxEditView.EditViewListener listener) {
        this.editListener = listener;
        // Each call builds a new lists view and replaces the stored reference; an earlier one is
        // not removed here.
        this.boxView = new BlindBoxListsView(this.liveInfo, context, hasBackButton, container, listener);
        FrameLayout.LayoutParams listsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.boxView.setLayoutParams(listsParams);
        listsParams.setMargins(0, 0, 0, 0);
        container.addView(this.boxView, listsParams);
        this.boxView.setShown(true);
        this.boxView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_bottom));
    }

    public void markStarted() {
        // Removing first keeps at most one pending run, so repeated calls restart the 30000 ms
        // delay instead of stacking runs.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.postDelayed(this.refreshTask, 30000);
    }

    public void markEnded() {
        this.handler.removeCallbacks(this.refreshTask);
    }
}
