/*
 * Runs the lottery list panel of a live room. It asks the repository for the room's lotteries and
 * sorts them by status into three places: a running item with a countdown, a pending tab and an
 * ended tab. It also opens edit and result views as full-size children of the shared container.
 * Every repository call passes this view as its callback, so each handler either redraws the lists
 * or pushes a new overlay, and a successful add, update or stop always fetches the list again. A
 * result screen is reached two ways, told apart by awaitingWinners: the running item fetches
 * details directly, while an ended item fetches winners first and then details.
 */
package app.live.lottery.edit;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.blankj.utilcode.util.ToastUtils;

import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.live.analytics.LiveTrackManager;
import app.live.common.util.ClickUtils;
import app.util.DateUtils2;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryListView extends LinearLayout implements LotteryCallbacks.LotteryInfoCallback, LotteryCallbacks.AddLotteryCallback,
        LotteryCallbacks.UpdateLotteryCallback, LotteryCallbacks.StopLotteryCallback, LotteryCallbacks.WinnersCallback,
        LotteryCallbacks.LotteryListCallback {
    /**
     * Parent layout shared with the edit and result overlays; this view removes itself from it on
     * back or when the running countdown ends.
     */
    public FrameLayout container;
    public LinearLayout createButton;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;

    /**
     * Parallel to pageViews: index 0 is the pending tab and index 1 the ended tab, and
     * LotteryPagerAdapter gets both lists together.
     */
    public List<String> tabTitles;
    public List<View> pageViews;
    public LotteryPagerAdapter pagerAdapter;

    public Context context;
    public EndedLotteryView pendingAdapter;
    public OveredLotteryView overedView;

    /**
     * These two list objects are handed to the page views at construction and are then cleared and
     * refilled in place by onListSuccess.
     */
    public List<LotteryNewBean> pendingLotteries = new ArrayList<>();
    public List<LotteryNewBean> overedLotteries = new ArrayList<>();
    /**
     * Set only through setShown and cleared by the back button; this class reads it only in
     * getShown.
     */
    public boolean shown = false;

    public LotteryRepository presenter;
    public LotteryEditView editView;

    public LiveInfoBean liveInfo;
    public ImageView backButton;

    public LinearLayout runningItem;
    public TextView startTimeView, productNameView, titleView;

    public LotteryNewBean runningLottery; // 正在抽奖的活动

    public LotteryNewBean selectedLottery; // 选中的抽奖活动
    public List<WinnerBean> winners; // 中奖者列表
    /**
     * Read by onLotteryInfoSuccess to pick the result view constructor, and by getWinnerSuccess,
     * which drops winner results while it is false.
     */
    public boolean awaitingWinners; // 正在等待中奖名单

    public CountDownTimer countDownTimer;
    public LotteryResultView resultView;
    /**
     * Only when true is the layout inflated and the back button wired.
     */
    public boolean inflateOwnLayout;

    public LotteryListView(LiveInfoBean liveInfo, Context context, boolean inflateFromXml,
                           FrameLayout container, LotteryRepository presenter) {
        super(context);

        this.liveInfo = liveInfo;
        this.context = context;
        this.inflateOwnLayout = inflateFromXml;
        this.container = container;
        this.presenter = presenter;

        if (inflateFromXml) {
            LayoutInflater.from(context).inflate(R.layout.lottery_lists_view, this);
        }

        // Views must be bound before setupTabs and setupPages touch tabStrip and viewPager, and
        // setupPages ends with the list request whose callback uses the page views it creates.
        bindViews();
        setupTabs();
        setupPages();
    }

    private void bindViews() {
        tabStrip = findViewById(R.id.tabsview1);
        viewPager = findViewById(R.id.viewpager1);
        backButton = findViewById(R.id.img_back);
        createButton = findViewById(R.id.create_lottery);
        titleView = findViewById(butterknife.R.id.title);
        productNameView = findViewById(R.id.product_name);
        runningItem = findViewById(R.id.lotterying_item);
        startTimeView = findViewById(R.id.start_time);

        findViewById(com.jd.liveapp.R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 避免点击穿透
            }
        });

        // runningLottery is still null at this point, so this only hides the running item until
        // the first list result arrives.
        showRunningLottery(runningLottery);

        runningItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Clearing the flag makes the detail result open in countdown mode without
                // winners, and makes any late winners result be ignored.
                awaitingWinners = false;
                // 点击跳转结果界面
                presenter.getLotteryInfo2(runningLottery.getLotteryId(), runningLottery.getLiveId(), LotteryListView.this); // 查询抽奖详情
            }
        });

        createButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                LiveTrackManager.getInstance().trackEvent(liveInfo, "live_swcj", "swcjestablish", false, null);
                // 创建抽奖活动
                editView = new LotteryEditView(context, container, new LotteryEditView.LotteryListener() {
                    @Override
                    public void onLotteryCreated(LotteryNewBean lottery) {
                        presenter.addLottery2("2", liveInfo.getId(), lottery, LotteryListView.this);
                    }

                    @Override
                    public void onLotteryUpdated(LotteryNewBean lottery) {
                        presenter.updateLottery2("2", liveInfo.getId(), lottery, LotteryListView.this);
                    }
                }) ;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                editView.setLayoutParams(params);
                params.setMargins(0, 0, 0, 0);
                container.addView(editView, params);

                // Called after editView is assigned, so the null check inside setEditLotteryShown
                // passes; the edit path in the pending tab does not make this call.
                setEditLotteryShown(true);

                Animation animation = AnimationUtils.loadAnimation(
                        context, R.anim.in_from_bottom);
                editView.startAnimation(animation);
            }
        });
    }

    private void setupPages() {
        tabTitles = new ArrayList<>(2);
        tabTitles.add("已预约");
        tabTitles.add("已结束");

        pageViews = new ArrayList<>(2);

        // Pending tab: picking an id asks for confirmation before stopping that lottery, and
        // clicking a row opens the editor filled with that lottery.
        pendingAdapter = new EndedLotteryView(context, pendingLotteries, container, new EndedLotteryView.EndedLotteryListener() {
            @Override
            public void onLotteryIdSelected(long lotteryId) {
                // 先弹是否结束当前缓存抽奖的确认框
                new DeleteLotteryDialog(context, new DeleteLotteryDialog.DeleteConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.stopLottery2(lotteryId, liveInfo.getId(), LotteryListView.this);
                    }
                }).show();

            }

            @Override
            public void onLotteryClicked(LotteryNewBean lottery) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                // lotteryId传入以更新抽奖信息
                editView = new LotteryEditView(context, container, true, lottery,  new LotteryEditView.LotteryListener() {
                    @Override
                    public void onLotteryCreated(LotteryNewBean lottery) {
                        // This guard is separate from the one on opening, so a quick second submit
                        // from the editor is dropped.
                        if(ClickUtils.isFastClick()){
                            return;
                        }
                        presenter.addLottery2("2", liveInfo.getId(), lottery, LotteryListView.this);
                    }

                    @Override
                    public void onLotteryUpdated(LotteryNewBean lottery) {
                        if(ClickUtils.isFastClick()){
                            return;
                        }
                        presenter.updateLottery2("2", liveInfo.getId(), lottery, LotteryListView.this);
                    }
                }) ;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                editView.setLayoutParams(params);
                params.setMargins(0, 0, 0, 0);
                container.addView(editView, params);

                Animation animation = AnimationUtils.loadAnimation(
                        context, R.anim.in_from_bottom);
                editView.startAnimation(animation);
            }
        }) ;

        overedView = new OveredLotteryView(context, overedLotteries, container, new OveredLotteryView.OveredLotteryListener() {
            @Override
            public void onLotteryPicked(LotteryNewBean lottery) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Both fields are set before getWinners so that getWinnerSuccess can go on to
                // request details for this lottery with winners kept.
                awaitingWinners = true;
                selectedLottery = lottery;
                presenter.getWinners(lottery.getLotteryId(), lottery.getLiveId(), LotteryListView.this); // 查询中奖情况
            }
        });

        // Order must match tabTitles so each title sits over its page.
        pageViews.add(pendingAdapter);
        pageViews.add(overedView);

        pagerAdapter = new LotteryPagerAdapter(pageViews, tabTitles);

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // First list load; the result lands in onListSuccess, which fills both tabs and the
        // running item.
        presenter.getLotteryList(liveInfo.getId(), this); // 查询列表
    }

    private void setupTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
        tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
        tabStrip.setTextSize(DisplayUtils.spToPx(context, 16));
        tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(context, 16));
        tabStrip.setNormal(true);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager on the chosen tab and reapplies the gray and black text colors.
                viewPager.setCurrentItem(position);
                tabStrip.setTextColorResource(com.jd.liveapp.R.color.text_gray);
                tabStrip.setSelectTabTextColorResource(com.jd.liveapp.R.color.black);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (backButton != null && inflateOwnLayout) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 停止倒计时
                    if (countDownTimer != null) {
                        // Cancelled before removal so the timer stops writing into a detached
                        // view.
                        countDownTimer.cancel();
                    }

                    container.removeView(LotteryListView.this);
                    shown = false;
                }
            });
        }

    }

    // 显示正在进行中的活动
    public void showRunningLottery(LotteryNewBean lottery) {
        // 停止上一次的倒计时
        if (countDownTimer != null) {
            // Cancelling first keeps only one timer writing into startTimeView, even when the list
            // is reloaded.
            countDownTimer.cancel();
        }
        if (lottery != null) {
            // 开始计时, 秒
            runningItem.setVisibility(VISIBLE);
            titleView.setText(lottery.getTitle());
            productNameView.setText(lottery.getPrizeName());

            // 计算剩余时间
            long startTime;
            // A date type of "0" counts from creation time; any other value counts from the
            // reservation time.
            if ("0".equals(lottery.getDateType())) {
                // 立即开展
                startTime = lottery.getCreateTime();
            } else {
                // 指定时间开展
                startTime = lottery.getReservationTime();
            }

            long offset = System.currentTimeMillis() - startTime; // 已经进行的时间
            // Duration in minutes plus 190000 ms (180000 + 10000). For example, 5 minutes gives
            // 300000 + 190000 = 490000 ms, and a start 60000 ms ago leaves 430000 ms.
            long remainingTime = lottery.getDuringTime() * 60L * 1000L + 180000L + 10000L;
            remainingTime -= offset ;

            // If remainingTime is zero or less, CountDownTimer.start calls onFinish at once, so a
            // lottery well past its window shows the toast and closes this panel immediately.
            this.countDownTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long mills) {
                    startTimeView.setText(DateUtils2.formatMinuteSecond(mills));
                }

                @Override
                public void onFinish() {
                    ToastUtils.showShort("去已结束列表查看中奖结果");
                    // Closes the whole list panel rather than just hiding the running item.
                    container.removeView(LotteryListView.this); // 从容器中移除
                    cancel(); // 停止计时
                }
            }.start();


        } else {
            // 不存在正在进行的活动
            runningItem.setVisibility(GONE);
        }
    }

    @Override
    public void onLotteryInfoFail(String message) {
        // Null messages are skipped so no empty toast appears.
        if (message != null) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onLotteryInfoSuccess(LotteryNewBean lottery) {
        // 去结果展示界面
        if (awaitingWinners) {
            // Coming from the ended tab, the stored winners go in and the view opens on the winner
            // list; from the running item, it opens on the countdown.
            resultView = new LotteryResultView(context, container, awaitingWinners, lottery,  winners);
        } else {
            resultView = new LotteryResultView(context, container, awaitingWinners, lottery);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        resultView.setLayoutParams(params);
        params.setMargins(0, 0, 0, 0);
        container.addView(resultView, params);
        Animation animation = AnimationUtils.loadAnimation(
                context, R.anim.in_from_bottom);
        resultView.startAnimation(animation);
    }

    @Override
    public void onListFail(String message) {
        ToastUtils.showShort("抽奖列表获取失败");
    }

    @Override
    public void onListSuccess(List<LotteryNewBean> lotteries) {
        // Reset before sorting so a list with no status "1" entry hides the running item. With
        // several "1" entries the last one wins, and statuses other than "0", "1" and "2" are
        // dropped.
        runningLottery = null;
        pendingLotteries.clear();
        overedLotteries.clear();

        if (lotteries != null) {
            for (int i = 0; i < lotteries.size(); i++) {
                if (lotteries.get(i).getLotteryStatus().equals("1")) {
                    // 正在进行中的抽奖
                    runningLottery = lotteries.get(i);
                } else if (lotteries.get(i).getLotteryStatus().equals("0")) {
                    pendingLotteries.add(lotteries.get(i)); // 缓存中的抽奖
                } else if (lotteries.get(i).getLotteryStatus().equals("2")) {
                    overedLotteries.add(lotteries.get(i));
                }
            }
        }

        // Restarts the countdown for the new running lottery, or hides the item when there is
        // none.
        showRunningLottery(runningLottery);

        pendingAdapter.updateLotteries(pendingLotteries);
        overedView.setLotteries(overedLotteries);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void addSuccess() {
        ToastUtils.showShort("创建抽奖活动成功");
        // The editor is removed and the reference cleared before the reload, so
        // getEditLotteryShown reports false afterwards.
        container.removeView(editView);
        editView = null;
        presenter.getLotteryList(liveInfo.getId(), this);
        LiveTrackManager.getInstance().trackEvent(liveInfo, "live_swcj", "swcjfinish", false, null);
    }

    @Override
    public void addFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void updateSuccess() {
        ToastUtils.showShort("修改抽奖活动成功");
        container.removeView(editView);
        editView = null;
        presenter.getLotteryList(liveInfo.getId(), this);
    }

    @Override
    public void updateFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onStopSuccess() {
        ToastUtils.showShort("已停止当前抽奖活动");
        // The stopped lottery leaves the pending tab through this reload.
        presenter.getLotteryList(liveInfo.getId(), this); // 更新列表
    }

    @Override
    public void onStopFail(String message) {
        ToastUtils.showShort(message);
    }

    public void setEditLotteryShown(boolean shown) {
        // Does nothing when no editor exists.
        if (editView != null) {
            editView.setEditLotteryShown(shown);
        }
    }

    public boolean getEditLotteryShown() {
        if (editView != null) {
            return editView.getEditLotteryShow();
        }
        return false;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean getShown() {
        return shown;
    }

    /**
     * Guards against nulls so it can be called at any time after construction.
     */
    public void refresh() {
        if (presenter != null && liveInfo != null) {
            presenter.getLotteryList(liveInfo.getId(), this);
        }
    }

    public void removeEditView() {
        // Leaves editView set, so getEditLotteryShown still asks the removed editor.
        container.removeView(editView);
    }

    @Override
    public void getWinnerSuccess(List<WinnerBean> winners) {
        // Only continues the ended-tab flow; the stored winners are passed to the result view when
        // the details request succeeds.
        if (awaitingWinners) {
            // 获取抽奖详情后跳转到结果界面
            this.winners = winners;
            presenter.getLotteryInfo2(selectedLottery.getLotteryId(), selectedLottery.getLiveId(), this);
        }
    }

    @Override
    public void getWinnerFail(String message) {
        if (message != null) {
            ToastUtils.showShort(message);
        }
    }
}
