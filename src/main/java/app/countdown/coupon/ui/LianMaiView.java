/*
 * A link-request panel for a live session, with two modes. Mode 1 shows a tabbed pager of received
 * invitations and link history; any other mode shows one history list with pull-to-refresh. On
 * construction it asks the presenter for the first page of invitations and for the history, and
 * the results arrive through the contract callbacks. A successful link request stores the link id,
 * notifies the LianMaiControl, shows the stop and back buttons, dims the start area and starts a
 * six-minute countdown that posts to the supplied Handler. A confirmed cancel stops the countdown
 * and restores the start area. The countdown timer is static, so it is shared by all instances.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.galnoto.adapter.LianMaiAdapter;
import app.live.analytics.LiveTrackManager;
import live.dialog.LoadingDialog;
import app.util.DisplayUtils;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.tools.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class LianMaiView extends LinearLayout implements LianMaiContract.LianMaiViewInterface {

    /**
     * Holds the two mode-1 pages; the pager adapter reuses these views instead of inflating new
     * ones.
     */
    public List<ViewGroup> pages = new ArrayList<>();
    public List<String> tabTitles;
    public long liveId;
    public PagerSlidingTabStrip tabsView;
    public ViewPager viewPager;
    public ListView listView;
    public Context context;
    /**
     * Accumulated invitations. getLinkListSuccess clears it on a refresh and appends to it on a
     * load-more.
     */
    public List<LianMaiBean> receivedLinks = new ArrayList<>();
    public LianMaiAdapter paipinView;
    public LianMaiPresenter presenter;
    public LinearLayout bothView;
    public ReceiveInviteView invitationAdapter;
    public LianMaiReceiveView historyAdapter;
    /**
     * Stays -1 until requestLinkSuccess gets a bean, so cancelling before that sends -1.
     */
    public long linkId = -1;
    public RelativeLayout signalView, belowButtons, startLayout;
    public TextView noDataView, stopButton, backButton, beginButton;
    public View.OnClickListener clickListener;
    public int linkType = 1;
    public int mode;
    /**
     * Decides whether the next invitation result replaces receivedLinks or is appended to it; it
     * is reset to false after a replace.
     */
    public boolean refreshing = false;
    public Handler handler;
    public LoadingDialog loadingDialog;
    /**
     * Static, so a new instance's startCountDown replaces the timer of any earlier one.
     */
    public static CountDownTimer lianMaiTimer;
    public LiveInfoBean liveInfo;

    public TwinklingRefreshLayout refreshLayout;

    public LianMaiControl control;

    public List<LianMaiBean> historyList;

    // Six-minute countdown that reports every second to the handler and closes when it runs out
    public void startCountDown() {
        // 360 * 1000 ms is six minutes, ticking every 1000 ms. Each tick sends what=1 with the
        // whole seconds left; for example, 125500 ms left gives 125. At the end it sends what=2
        // with "close". handler must be non-null.
        lianMaiTimer = new CountDownTimer(360 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils2.log("lianmai", String.valueOf(millisUntilFinished / 1000) + "normal");
                Message message = Message.obtain();
                message.what = 1;
                message.obj = (int) millisUntilFinished / 1000;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = "close";
                handler.sendMessage(message);
                cancel();
            }
        }.start();
    }

    /**
     * initPresenter runs before initViews inflates the layout, so the response handlers depend on
     * the views existing by the time results arrive.
     */
    public LianMaiView(Context context, LiveInfoBean liveInfo, Handler handler, long liveId, int mode, List<LianMaiBean> historyList, View.OnClickListener clickListener, LianMaiControl control) {
        super(context);
        this.context = context;
        this.liveInfo = liveInfo;
        this.handler = handler;
        this.liveId = liveId;
        this.mode = mode;
        this.historyList = historyList;
        this.clickListener = clickListener;
        this.control = control;
        initPresenter();

        initViews();

    }

    private void initPresenter() {
        presenter = new LianMaiPresenter(this);
        // Asks for page 1 of invitations. refreshing starts false, so this first result is
        // appended to the empty receivedLinks.
        presenter.linkList(liveId, 1);
        presenter.getHistoryLink(liveId);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.normal_lianmai_view, this);

        beginButton = (TextView) findViewById(R.id.begin_lianMai);

        tabsView = (PagerSlidingTabStrip) findViewById(R.id.lianmai_tabsview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bothView = (LinearLayout) findViewById(R.id.both_view);

        signalView = (RelativeLayout) findViewById(R.id.signal_view);
        listView = (ListView) findViewById(R.id.list_view);
        noDataView = (TextView) findViewById(com.jd.liveapp.R.id.no_data);
        belowButtons = (RelativeLayout) findViewById(R.id.below_buttons);

        stopButton = (TextView) findViewById(R.id.stop_lianmai);
        backButton = (TextView) findViewById(R.id.back_lianmai);
        startLayout = ((RelativeLayout) findViewById(com.jd.liveapp.R.id.start));

        refreshLayout = findViewById(R.id.refresh);
        // Load-more is finished immediately; only a pull-to-refresh reloads the history.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getRefreshList();
            }
        });

        if (mode == 1) {
            signalView.setVisibility(View.GONE);
            bothView.setVisibility(View.VISIBLE);
            tabsView.setShouldExpand(true);
            tabsView.setTabsEnabled(false);
            tabsView.setTextViewBackGround(true);
            tabsView.setLineSizeByText(true);
            tabsView.setTextColorResource(com.jd.liveapp.R.color.text_gray_b6);
            tabsView.setSelectTabTextColorResource(com.jd.liveapp.R.color.text_black_4a);
            tabsView.setTextSize(DisplayUtils.spToPx(getContext(), 14));
            tabsView.setSelectTabTextSize(DisplayUtils.spToPx(getContext(), 14));
            tabsView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Returning to the first tab reloads page 1 and sets refreshing, so the result
                    // replaces the list rather than being appended to it. The second tab reloads
                    // the history.
                    if (position == 0) {
                        presenter.linkList(liveId, 1);
                        refreshing = true;
                    } else if (position == 1) {
                        presenter.getHistoryLink(liveId);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabTitles = new ArrayList<>(2);
            tabTitles.add("我收到的");
            tabTitles.add("已连麦的");


            // Choosing an invitation accepts it. The page reports through onLoadInvites whether
            // its next load is a refresh or a load-more.
            invitationAdapter = new ReceiveInviteView(context, receivedLinks, presenter, liveId, linkType, new ReceiveInviteView.InviteListener() {
                @Override
                public void onInviteSelected(long id) {
                    presenter.acceptLink(id);
                }

                @Override
                public void onLoadInvites(boolean shouldRefresh) {
                    refreshing = shouldRefresh;
                }
            });
            // Sends a link request from this live to the chosen one, records the tracking event
            // and shows the blocking dialog until requestLinkSuccess or requestLinkFail.
            historyAdapter = new LianMaiReceiveView(context, historyList, liveId, presenter, new LianMaiReceiveView.ReceiveActionListener() {

                @Override
                public void onLinkAction(long targetLiveId, long id) {
                    presenter.requestLink(liveId, targetLiveId, 0, 0);
                    LiveTrackManager.getInstance().track(liveInfo, "live_lm", "invitationlm", false, null);
                    showDialog();
                }

            });
            pages.add(invitationAdapter);
            pages.add(historyAdapter);


            // With two pages and a limit of 2, both pages stay attached, so instantiateItem and
            // destroyItem rarely run after the first layout.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    // The count comes from tabTitles but the views come from pages, so the two
                    // lists must have the same size.
                    return tabTitles.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    ViewGroup view = pages.get(position);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView(pages.get(position));
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabTitles.get(position);
                }
            });

            tabsView.setViewPager(viewPager);
        } else {
            signalView.setVisibility(View.VISIBLE);
            bothView.setVisibility(View.GONE);

            // Shows the empty-state text when there is no history to list.
            if (historyList == null || historyList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
            paipinView = new LianMaiAdapter(context, historyList, false, new LianMaiAdapter.OnLianMaiActionListener() {
                @Override
                public void accept(long id) {

                }

                @Override
                public void invite(long targetLiveId, long id) {
                    // Unlike the mode-1 path, no loading dialog is shown here.
                    presenter.requestLink(liveId, targetLiveId, 0, 0);
                    LiveTrackManager.getInstance().track(liveInfo, "live_lm", "invitationlm", false, null);
                }
            });
            listView.setAdapter(paipinView);
        }
        // The start area and the back button both delegate to the owner's listener.
        startLayout.setOnClickListener(clickListener);

        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Sends linkId as it stands, which is -1 if no link request has succeeded.
                    presenter.cancelLink(linkId);
                }
            }
        });

        backButton.setOnClickListener(clickListener);

    }


    @Override
    public void getLinkListSuccess(List<LianMaiBean> beanList) {
        // Results count only in mode 1 while the invitations tab is showing; otherwise they are
        // dropped. On a refresh the adapter gets the new list, its page resets to 1 and
        // receivedLinks is replaced. Otherwise the items are appended: 10 held plus 10 new passes
        // 20 to the adapter. A null list just ends the refresh.
        if (mode == 1 && invitationAdapter != null && viewPager.getCurrentItem() == 0) {
            if (beanList != null) {
                if (refreshing) {
                    invitationAdapter.onInvitesLoaded(beanList);
                    invitationAdapter.setPage(1);
                    receivedLinks.clear();
                    receivedLinks.addAll(beanList);
                    refreshing = false;
                    LogUtils2.log("http", "refresh");
                } else {
                    receivedLinks.addAll(beanList);
                    invitationAdapter.onInvitesLoaded(receivedLinks);
                    LogUtils2.log("http", "loadMore" + receivedLinks.size());
                }
            } else {
                invitationAdapter.finishRefresh();
            }
        }
    }

    @Override
    public void getLinkListFail(String message) {
        if (invitationAdapter != null) {
            // Passing null lets the invitations page end its loading state after a failure.
            invitationAdapter.onInvitesLoaded(null);
        }
        ToastUtils.showShort(message);

    }

    @Override
    public void acceptLinkSuccess() {

    }

    @Override
    public void acceptLinkFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void refuseLinkSuccess() {

    }

    @Override
    public void refuseLinkFail(String message) {

    }

    @Override
    public void getHistoryLinkSuccess(List<LianMaiBean> beanList) {
        // Mode 1 replaces the history page's links. Any other mode replaces the list and ends the
        // pull-to-refresh spinner.
        if (mode == 1) {
            historyAdapter.setLinks(beanList);
        } else {
            if (paipinView != null) {
                paipinView.setItems(beanList);
                refreshLayout.finishRefreshing();
            }
        }

    }

    public void getRefreshList() {
        presenter.getHistoryLink(liveId);
    }

    @Override
    public void getHistoryLinkFail(String message) {
        refreshLayout.finishRefreshing();
        ToastUtils.showShort(message);
    }

    @Override
    public void requestLinkSuccess(LianMaiBean bean) {
        // A null bean leaves linkId unchanged and skips onLinkStarted, but onLinkConnected and the
        // UI changes below still run.
        dismissDialog();
        if (bean != null) {
            linkId = bean.getId();
            control.onLinkStarted(1, linkId);
        }
        control.onLinkConnected();

        belowButtons.setVisibility(VISIBLE);
        // Dims and disables the start area so a second request cannot begin while a link is
        // active.
        startLayout.setAlpha(0.3f);
        startLayout.setEnabled(false);
        if (mode == 1) {
            if (historyAdapter != null) {
                historyAdapter.resumeList();
            }
        } else {
            paipinView.dim();
        }
        // Cancels the other view's static countdown so that it does not run alongside the one
        // started here.
        if (LianMaiView2.countdownTimer != null) {
            LianMaiView2.countdownTimer.cancel();
        }
        // Both branches call startCountDown, so every success restarts the full six minutes.
        if (lianMaiTimer != null) {
            lianMaiTimer.cancel();
            startCountDown();
        } else {
            startCountDown();
        }


    }

    @Override
    public void requestLinkFail(String message) {
        dismissDialog();
        // A failed request pauses the history list, the same step resetState takes.
        if (historyAdapter != null) {
            historyAdapter.pauseList();
        }
        ToastUtils.showShort(message);
    }

    @Override
    public void getLinkLiveSuccess(LianMaiBean bean) {
    }

    @Override
    public void getLinkLiveFail(String message) {
    }

    @Override
    public void setLinkSettingSuccess() {

    }

    @Override
    public void setLinkSettingFail(String message) {

    }

    @Override
    public void getDemotionSuccess(boolean succeed) {

    }

    @Override
    public void getDemotionFail(String message) {

    }

    @Override
    public void getLinkLiveStatusSuccess(String status) {
    }

    @Override
    public void getLinkLiveStatusFail(String message) {
    }

    @Override
    public void stopLinkSuccess() {

    }

    @Override
    public void stopLinkFail(String message) {
    }

    @Override
    public void cancelLinkSuccess() {
        // Stops the countdown before the UI is restored, so no more ticks reach the handler.
        if (lianMaiTimer != null) {
            lianMaiTimer.cancel();
        }
        belowButtons.setVisibility(View.GONE);
        startLayout.setAlpha(1f);
        startLayout.setEnabled(true);
        control.onLinkCancelled();
        // Reports link state 0 once the cancel is confirmed.
        control.onBackTick(0);
    }

    @Override
    public void cancelLinkFail(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Restores the idle UI locally without contacting the server. Mode 1 needs historyAdapter and
     * any other mode needs paipinView to be built.
     */
    public void resetState() {

        belowButtons.setVisibility(View.GONE);
        startLayout.setAlpha(1f);
        startLayout.setEnabled(true);
        if (lianMaiTimer != null) {
            lianMaiTimer.cancel();
        }
        if (mode == 1) {
            historyAdapter.pauseList();
        } else {
            paipinView.resetDimming();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Created on first use and made non-cancellable, so only dismissDialog closes it.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Only stops the timer and sends the cancel; the buttons and start area are restored later in
     * cancelLinkSuccess.
     */
    public void cancelLinkRequest() {
        if (lianMaiTimer != null) {
            lianMaiTimer.cancel();
        }
        presenter.cancelLink(linkId);

    }

    public void setBackText(int onTick) {
        // For example, setBackText(30) shows the fixed prefix followed by "30S".
        backButton.setText("返回" + onTick + "S");
    }


    /**
     * Implemented by the owner to follow link state: a start with its id, the connection, a cancel
     * and back-tick reports.
     */
    public interface LianMaiControl {
        void onLinkStarted(int state, long linkId);

        void onLinkCancelled();

        void onLinkConnected();

        void onBackTick(int state);
    }

    public void refreshHistory() {
        presenter.getHistoryLink(liveId);
    }


    public void reloadLinkList(boolean refresh) {
        // With refresh true, the next result replaces receivedLinks; with false, it is appended.
        refreshing = refresh;
        presenter.linkList(liveId, 1);
    }

}
