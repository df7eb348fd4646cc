/*
 * Builds one of three full-size panels inside a container frame and routes panel events back to a
 * listener. switchView creates the panel for an action string and adds it to the container. A
 * shared click listener moves between panels by hiding the current panel and then building the
 * next one. The remaining methods forward lifecycle and state calls to whichever panel type is
 * current. init and setData must run before switchView, because the panels are built from the
 * context, container, flags, page index and lists they store.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.presenter.LianMaiPresenter;

import app.countdown.coupon.ui.LianMaiView2;
import app.countdown.coupon.ui.LianMaiView3;
import app.countdown.coupon.ui.LianmaiSettingView;
import app.live.analytics.LiveTrackManager;

import java.util.ArrayList;
import java.util.List;

public class LianMaiController {
    private LianMaiListener listener;

    /**
     * Holds the panel most recently built by switchView. Building another panel replaces it rather
     * than clearing it, so every type check below acts on the newest panel.
     */
    private ViewGroup currentView;

    private FrameLayout container;
    private boolean featureEnabled;
    private long startTime;
    private LianMaiPresenter presenter;
    private Handler handler;

    /**
     * These are the lists handed to the link panel; setData replaces both references with the
     * caller's lists.
     */
    private List<LianMaiBean> lianMaiList = new ArrayList<>();
    private List<LianMaiBean> pendingList = new ArrayList<>();

    /**
     * pageIndex is the tab the link panel opens on. currentTab holds the mode last saved in the
     * settings panel, and restartLive copies it into pageIndex.
     */
    private int pageIndex = 0;
    private int currentTab = 0;
    private LiveInfoBean liveInfo;
    private Context context;

    public LianMaiController(LianMaiListener listener) {
        this.listener = listener;
    }

    /**
     * Also stores the live info and handler that the link and begin panels receive; the
     * one-argument constructor leaves both null.
     */
    public LianMaiController(LiveInfoBean liveInfo,Handler handler, LianMaiListener listener) {
        this.liveInfo = liveInfo;
        this.handler = handler;
        this.listener = listener;
    }

    public void init(Context context, FrameLayout container, boolean featureEnabled, long startTime, LianMaiPresenter presenter) {
        this.context = context;
        this.container = container;
        this.featureEnabled = featureEnabled;
        this.startTime = startTime;
        this.presenter = presenter;
    }

    public void setData(int pageIndex, List<LianMaiBean> lianMaiList, List<LianMaiBean> pendingList) {
        this.pageIndex = pageIndex;
        this.lianMaiList = lianMaiList;
        this.pendingList = pendingList;
    }

    public interface LianMaiListener {
        void onMicStart(int state, long linkId);

        void onMicStop(int state);
    }

    /**
     * True only when a panel has been built and is still attached to a parent.
     */
    public boolean isViewAttached() {
        return currentView != null
                && currentView.getParent() != null;
    }

    /**
     * Each case builds a new panel, gives it match-parent layout params and adds it to the
     * container. The previous panel is not removed here, so callers hide it first, as the click
     * listener and restartLive do. An unknown action leaves currentView unchanged.
     */
    public void switchView(String action) {
        switch (action) {
            case "lianmai": {
                // The link panel's select and remove events are forwarded to onMicStart and
                // onMicStop on the controller's listener.
                currentView = new LianMaiView3(context, liveInfo, handler, startTime, container, featureEnabled, pageIndex, lianMaiList, pendingList, onClickListener, new LianMaiView3.LianMaiListener() {
                    @Override
                    public void onItemSelected(int state, long linkId) {
                        listener.onMicStart(state, linkId);
                    }

                    @Override
                    public void onItemRemoved(int state) {
                        listener.onMicStop(state);
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                currentView.setLayoutParams(params);
                // The margins still take effect after setLayoutParams, because the same params
                // object is passed to addView.
                params.setMargins(0, 0, 0, 0);
                container.addView(currentView, params);
                break;
            }
            case "more_setting": {
                currentView = new LianmaiSettingView(context, startTime,
                        container, pageIndex, onClickListener, new LianmaiSettingView.SettingListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling fades the settings panel out, hides it, builds a new link
                        // panel and fades it in. currentView is reassigned inside switchView, so
                        // the fadeIn targets the new link panel.
                        ViewFadeUtils.fadeOut(currentView);
                        hideView();
                        switchView("lianmai");
                        ViewFadeUtils.fadeIn(currentView);

                    }

                    @Override
                    public void onSave(int mode) {
                        // The saved mode is kept for restartLive and sent to the presenter
                        // together with the start time.
                        currentTab = mode;
                        presenter.linkSettings(startTime, mode);
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                currentView.setLayoutParams(params);
                params.setMargins(0, 0, 0, 0);
                container.addView(currentView, params);
                break;
            }
            case "begin_lianmai":
                // The begin panel reports state changes as stops and link starts as starts.
                currentView = new LianMaiView2(context, liveInfo,handler, startTime, container, onClickListener, new LianMaiView2.LinkStateListener() {
                    @Override
                    public void onStateChange(int state) {
                        listener.onMicStop(state);
                    }

                    @Override
                    public void onLinkStarted(int state, long linkId) {
                        listener.onMicStart(state, linkId);
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                currentView.setLayoutParams(params);
                params.setMargins(0, 0, 0, 0);
                container.addView(currentView, params);
                break;
        }
    }

    /**
     * Reopens the link panel on the tab last saved in settings; if nothing has been saved,
     * currentTab is still 0.
     */
    public void restartLive() {
        pageIndex = currentTab;
        hideView();
        switchView("lianmai");
    }

    /**
     * Each branch asks the current panel to remove itself, using the method that panel type
     * provides. With no panel, nothing happens, since instanceof is false for null.
     */
    public void showView() {
        if (currentView instanceof LianMaiView3) {
            ((LianMaiView3) currentView).removeFromParent();
        } else if (currentView instanceof LianMaiView2) {
            ((LianMaiView2) currentView).cancelAndRemove();
        } else if (currentView instanceof LianmaiSettingView) {
            ((LianmaiSettingView) currentView).removeSelf();
        }
    }

    /**
     * Removes the begin and settings panels, but only dismisses the link panel's hint. The click
     * listener runs this before switchView builds the next panel.
     */
    public void hideView() {
        if (currentView instanceof LianMaiView3) {
            ((LianMaiView3) currentView).dismissHint();
        } else if (currentView instanceof LianMaiView2) {
            ((LianMaiView2) currentView).removeSelf();
        } else if (currentView instanceof LianmaiSettingView) {
            ((LianmaiSettingView) currentView).removeSelf();
        }
    }

    /**
     * The mode becomes countdown text on the begin panel or the presenter position on the link
     * panel; the settings panel ignores it.
     */
    public void updateMode(int mode) {
        if (currentView != null) {
            if (currentView instanceof LianMaiView2) {
                ((LianMaiView2) currentView).setBackCountdownText(mode);
            } else if (currentView instanceof LianMaiView3) {
                ((LianMaiView3) currentView).setPresenterPosition(mode);
            }
        }
    }

    /**
     * Cancels the begin panel's link or stops the link panel's presenter. The checks are separate,
     * but a view can match at most one of them.
     */
    public void resumeView() {
        if (currentView != null) {
            if (currentView instanceof LianMaiView2) {
                ((LianMaiView2) currentView).cancelLink2();
            }
            if (currentView instanceof LianMaiView3) {
                ((LianMaiView3) currentView).stopPresenter();
            }
        }
    }

    /**
     * The code reaches only the link panel; the begin panel resets its UI without it.
     */
    public void setViewState(int code) {
        if (currentView != null) {
            if (currentView instanceof LianMaiView3) {
                ((LianMaiView3) currentView).resetLinkState(code);
            } else if (currentView instanceof LianMaiView2) {
                ((LianMaiView2) currentView).resetUi();
            }
        }
    }

    /**
     * Only the link panel responds, by refreshing its presenter.
     */
    public void pauseView() {
        if (currentView != null) {
            if (currentView instanceof LianMaiView3) {
                ((LianMaiView3) currentView).refreshPresenter();
            }
        }
    }

    /**
     * Only the link panel responds, by resuming its presenter.
     */
    public void releaseView() {
        if (currentView != null) {
            if (currentView instanceof LianMaiView3) {
                ((LianMaiView3) currentView).resumePresenter();
            }
        }
    }

    /**
     * One listener is shared by all three panels, so the view id alone picks the transition. Mask
     * or cancel hide the current panel. The start-link mask or cancel return to the link panel.
     * More or setting open settings. Back reports stop state 1 and hides. Start opens the begin
     * panel.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.jd.liveapp.R.id.mask_view:
                case R.id.cancel:
                    hideView();
                    break;
                case R.id.mask_view_start_lianmai:
                case R.id.cancel_start_lianmai:
                    hideView();
                    switchView("lianmai");
                    break;
                case R.id.image_more:
                case R.id.setting_text:
                    hideView();
                    switchView("more_setting");
                    break;
                case R.id.back_lianmai:
                    listener.onMicStop(1);
                    hideView();
                    break;
                case com.jd.liveapp.R.id.start:
                    hideView();
                    switchView("begin_lianmai");
                        // Sent after the begin panel has been added, with the stored live info,
                        // which is null when the one-argument constructor was used.
                        LiveTrackManager.getInstance().sendClickEvent(
                                liveInfo,
                                "live_lm",
                                "launchlm",
                                false, null);
                    break;
            }
        }
    };


}
