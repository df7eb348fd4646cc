/*
 * Runs a lottery panel for one live session: a card for the activity that is currently drawing,
 * plus two pager tabs listing pending and ended activities. The class implements every API
 * callback contract it passes to presenter, so each request it makes comes back to one of its own
 * methods. Most successful create, update, delete or countdown-expiry outcomes end in
 * queryLotteryListByIds, whose success handler refills the shared lists and redraws both pages.
 * Detail, edit and result screens are added to container as full-size overlays that slide in from
 * the bottom. activityIds is the id set sent with every list query and is handed back through
 * ListCallback.onBack.
 */
package app.galnoto.ui.lottery;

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
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.blankj.utilcode.util.ToastUtils;

import app.live.lottery.edit.StartLotteryDialog;
import app.galnoto.adapter.base.LotteryPagerAdapter;
import app.live.common.util.ClickUtils;
import app.live.common.util.DialogUtil;
import app.util.DateUtils2;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements eight callback interfaces so that `this` can be passed as the callback argument on
 * every presenter request.
 */
public class LotteryListView extends LinearLayout implements LotteryApiContracts.LotteryDetailCallback, LotteryApiContracts.ActivityQueryCallback, LotteryApiContracts.CreateCallback, LotteryApiContracts.UpdateCallback, LotteryApiContracts.DrawResultCallback, LotteryApiContracts.DeleteCallback, LotteryApiContracts.WinnerListCallback, LotteryApiContracts.LotteryListCallback {
    /**
     * Called only from onDrawSucceeded, with no null check, so it must be set whenever a draw can
     * succeed.
     */
    public CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Parent layout that receives the overlay views and from which this panel removes itself.
     */
    public FrameLayout container;

    public boolean showBackButton;

    public ViewPager viewPager;

    public List<View> pageViews;
    public List<String> tabTitles;

    public TextView titleView, productNameView, startTimeView;
    public LinearLayout runningItemView;
    /**
     * runningActivity is the status-1 entry from the latest list response; winnerActivity is the
     * ended entry whose winners were last requested, and is read back in getPingouWinnerSuccess.
     */
    public PingouLotteryListBean.ActivitysBean runningActivity, winnerActivity;
    /**
     * These list instances are given to the page adapters at construction, then cleared and
     * refilled in place on each list response and passed again through the adapters' update
     * methods.
     */
    public List<PingouLotteryListBean.ActivitysBean> activeActivities = new ArrayList<>(), endedActivities = new ArrayList<>();
    /**
     * Ids are kept as strings: they are appended in onCreated and removed in onDeleted by
     * String.valueOf(lastActivityId).
     */
    public List<String> activityIds = new ArrayList<>();

    public PagerSlidingTabStrip tabStrip;

    public LinearLayout createLotteryView;
    public ImageView backButton;
    public CountDownTimer countDownTimer;

    public LotteryPagerAdapter pagerAdapter;
    public OveredLotteryView activeAdapter;
    public FinishedLotteryView endedAdapter;
    /**
     * Created lazily on the first click and reused afterwards.
     */
    public LotteryInputDialog pickerDialog;
    public Context hostContext;
    public ListCallback callback;
    public LotteryDetailView lotteryDetailView;
    public LotteryEditView editLotteryView;
    public LotteryResultView lotteryResultView;

    public boolean shown = false;
    /**
     * Starts at 0 and is set only after the delete confirmation, so onDeleted knows which id to
     * drop.
     */
    public Long lastActivityId = 0L;//最近一次操作的活动id

    public LotteryActivityApi presenter;

    /**
     * True when a detail request follows a winner fetch from the ended tab, false when it comes
     * from the running card; it picks the LotteryResultView constructor and gates
     * getPingouWinnerSuccess.
     */
    public boolean awaitingWinners;

    /**
     * Held between the winner response and the detail response that consumes it.
     */
    public List<PingouWinnerBean.UsersBean> winners;

    /**
     * 是否有直播进行中
     */
    public boolean liveStarted = false;

    /**
     * Fields are assigned before inflating because bindViews and setupPagers read presenter,
     * liveId and activityIds; setupPagers also sends the first list query. A null ids list leaves
     * activityIds empty.
     */
    public LotteryListView(boolean liveStarted, long liveId, List<String> ids, Context context, boolean showBackButton, FrameLayout parent, CloseListener closeListener, LotteryActivityApi presenter) {
        super(context);
        this.liveId = liveId;
        this.liveStarted = liveStarted;
        activityIds.clear();
        this.closeListener = closeListener;
        if (ids != null) {
            activityIds.addAll(ids);
        }
        this.hostContext = context;
        this.showBackButton = showBackButton;
        container = parent;
        this.presenter = presenter;

        // Passing `this` as root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.pingou_lottery_lists_view, this);

        bindViews();
        setupTabStrip();
        setupPagers();
    }

    private void bindViews() {
        tabStrip = findViewById(R.id.tabsview1);
        viewPager = findViewById(R.id.viewpager1);
        backButton = findViewById(R.id.img_back);

        createLotteryView = findViewById(R.id.create_lottery);
        // Hidden at bind time; its click handler only has an effect if something makes it visible.
        createLotteryView.setVisibility(View.GONE);
        // 顶部标题
        titleView = findViewById(R.id.title);
        productNameView = findViewById(R.id.product_name);
        runningItemView = findViewById(R.id.lotterying_item);
        startTimeView = findViewById(R.id.start_time);

        // 拦截点击，避免穿透到下层视图
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // runningActivity is still null here, so this only hides the running card until the first
        // list response rebinds it.
        bindRunningActivity(runningActivity);

        runningItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入中
                if (ClickUtils.isFastClick()) return;
                awaitingWinners = false;
                // Clearing the flag makes onDetailLoaded build the result view without a winner
                // list.
                presenter.getLotteryDetail(runningActivity.getId(), LotteryListView.this);
            }
        });

        createLotteryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (pickerDialog == null) {
                    pickerDialog = new LotteryInputDialog(getContext());
                }
                // The listener is set again on each click; confirming sends queryActivity, and
                // onQuerySucceeded then closes the dialog and opens the edit overlay.
                pickerDialog.setListener(new LotteryInputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String prizeId, String secret) {
                        presenter.queryActivity(prizeId, secret, LotteryListView.this);
                    }
                });
                pickerDialog.showDialog();
            }
        });
    }

    private void setupPagers() {
        // Title order must match pageViews order: index 0 is the pending list, index 1 the ended
        // list.
        tabTitles = new ArrayList<>(2);
        tabTitles.add("已预约");
        tabTitles.add("已结束");

        pageViews = new ArrayList<>(2);

        activeAdapter = new OveredLotteryView(hostContext, activeActivities, new OveredLotteryView.OveredListener() {
            @Override
            public void onDelete(long activityId) {
                // Nothing is deleted until the dialog confirms; only then are lastActivityId and
                // the request set.
                new PingouDelateDialog(hostContext, new PingouDelateDialog.OnDelateListener() {
                    @Override
                    public void onDelete() {
                        lastActivityId = activityId;//记录操作的活动id
                        presenter.deleteActivity(activityId,LotteryListView.this);
                    }
                }).show();
            }

            @Override
            public void onEdit(PingouLotteryListBean.ActivitysBean activitysBean) {
                if (ClickUtils.isFastClick()) return;
                editLotteryView = new LotteryEditView(hostContext, container, true,activitysBean, new LotteryEditView.LotterySubmitListener() {
                    @Override
                    public void onActivityCreate(PingouLotteryListBean.ActivitysBean activity) {
                        if (ClickUtils.isFastClick()) return;
                        // The edit view's onActivityCreate hook is forwarded to updateActivity
                        // with the literal "1" and liveId; the result comes back in onUpdated or
                        // onUpdateFailed.
                        presenter.updateActivity("1", liveId, activity, LotteryListView.this);
                    }

                    @Override
                    public void onActivityUpdate(String title, String joinCondition, String activityType, int limitTime, String contact, String awardId, String awardSec, int isRedemption, int isAddress, String eligibleType) {
                        if (ClickUtils.isFastClick()) return;
                        // The onActivityUpdate hook is forwarded to createActivity; the result
                        // comes back in onCreated or onCreateFailed.
                        presenter.createActivity(liveId,title, joinCondition, activityType, limitTime,contact,awardId,awardSec,isRedemption,isAddress,eligibleType,LotteryListView.this);
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                editLotteryView.setLayoutParams(lp);
                lp.setMargins(0, 0, 0, 0);

                container.addView(editLotteryView, lp);
                // Marks the overlay as showing, which is what getEditLotteryShown reports.
                editLotteryView.setEditLotteryShown(true);
                Animation animation = AnimationUtils.loadAnimation(hostContext, R.anim.in_from_bottom);
                editLotteryView.startAnimation(animation);
            }

            @Override
            public void onStart(long activityId) {
                // liveStarted is fixed at construction, so drawing stays blocked for the life of
                // this panel when no live session had started.
                if (!liveStarted) {
                    ToastUtils.showShort("直播未开始，不可发起抽奖");
                    return;
                }
                new StartLotteryDialog(hostContext, new StartLotteryDialog.OnStartListener() {
                    @Override
                    public void start() {
                        // A successful draw lands in onDrawSucceeded, which closes the whole
                        // panel.
                        presenter.drawLottery(activityId,liveId,LotteryListView.this);
                    }
                }).show();//确认开始抽奖
            }

            @Override
            public void onDetail(PingouLotteryListBean.ActivitysBean activitysBean) {
                if (ClickUtils.isFastClick()) return;
                lotteryDetailView = new LotteryDetailView(hostContext, container,true, activitysBean);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lotteryDetailView.setLayoutParams(lp);
                lp.setMargins(0, 0, 0, 0);

                container.addView(lotteryDetailView, lp);
                lotteryDetailView.setEditLotteryShown(true);
                Animation animation = AnimationUtils.loadAnimation(hostContext, R.anim.in_from_bottom);
                lotteryDetailView.startAnimation(animation);
            }
        });
        endedAdapter = new FinishedLotteryView(hostContext, endedActivities, container, new FinishedLotteryView.LotteryClickListener() {
            @Override
            public void onLotterySelected(PingouLotteryListBean.ActivitysBean activitysBean) {
                if (ClickUtils.isFastClick()) return;
                // Winners are fetched first; getPingouWinnerSuccess then requests the detail, so
                // the result view receives both.
                awaitingWinners = true;
                winnerActivity = activitysBean;
                presenter.getWinnerList(activitysBean.getId(),LotteryListView.this);
            }
        });
        pageViews.add(activeAdapter);
        pageViews.add(endedAdapter);
        pagerAdapter = new LotteryPagerAdapter(pageViews, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        // The first list load, which fills all three groups through
        // getPingouNewLotteryListSuccess.
        presenter.queryLotteryListByIds(liveId, activityIds, this);//获取抽奖列表
    }

    /**
     * Runs after bindViews, which binds tabStrip, and before setupPagers, so the page listener is
     * in place before setViewPager.
     */
    private void setupTabStrip() {
        tabStrip.setShouldExpand(true);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_gray);
        tabStrip.setSelectTabTextColorResource(R.color.black);

        tabStrip.setTextSize(DisplayUtils.spToPx(hostContext, 16));
        tabStrip.setSelectTabTextSize(DisplayUtils.spToPx(hostContext, 16));
        tabStrip.setNormal(true);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                tabStrip.setTextColorResource(R.color.text_gray);
                tabStrip.setSelectTabTextColorResource(R.color.black);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The back handler is attached only when showBackButton is set. It cancels the timer so an
        // onFinish cannot re-query after removal, and reports the current activityIds before
        // detaching the panel.
        if (backButton != null && showBackButton) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (callback != null) {
                        callback.onBack(activityIds);
                    }
                    container.removeView(LotteryListView.this);
                    shown = false;
                }
            });
        }
    }


    /**
     * Opens an edit overlay for a prize found by queryActivity. Only the onActivityUpdate path is
     * wired, and it calls createActivity; onActivityCreate does nothing here.
     */
    private void showEditLotteryView(PingouActivityBean bean) {
        editLotteryView = new LotteryEditView(hostContext, container, bean, new LotteryEditView.LotterySubmitListener() {
            @Override
            public void onActivityCreate(PingouLotteryListBean.ActivitysBean activity) {
            }
            @Override
            public void onActivityUpdate(String title, String joinCondition, String activityType, int limitTime, String contact, String awardId, String awardSec, int isRedemption, int isAddress, String eligibleType) {
                presenter.createActivity(liveId,title, joinCondition, activityType, limitTime,contact,awardId,awardSec,isRedemption,isAddress,eligibleType,LotteryListView.this);
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        editLotteryView.setLayoutParams(lp);
        lp.setMargins(0, 0, 0, 0);

        container.addView(editLotteryView, lp);
        // This class's own setEditLotteryShown, which forwards the flag to the editLotteryView
        // just assigned.
        setEditLotteryShown(true);
        Animation animation = AnimationUtils.loadAnimation(hostContext, R.anim.in_from_bottom);
        editLotteryView.startAnimation(animation);
    }


    /**
     * Shows the running card and a countdown for the given activity, or hides the card when the
     * activity is null. Each call cancels the previous timer first, so at most one countdown runs
     * at a time.
     */
    public void bindRunningActivity(PingouLotteryListBean.ActivitysBean activity) {
        // 先停掉上一个倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (activity != null) {
            runningItemView.setVisibility(View.VISIBLE);

            titleView.setText(activity.getTitle());
            productNameView.setText(activity.getAwardName());

            long createTime = activity.getCreateTime();
            long time_pass = System.currentTimeMillis() - createTime;
            // Allowed span is (duration + 3) × 60,000 ms plus 10,000 ms, counted from createTime.
            // For example, duration 5 gives 490,000 ms; if 100,000 ms have passed, the timer
            // starts at 390,000 and ticks once per second.
            long time_left = 60 * 1000 * (activity.getDuration() + 3) +  10000 - time_pass;
            // When the span has already run out, no timer starts and startTimeView keeps whatever
            // text it had before.
            if (time_left > 0) {
                countDownTimer = new CountDownTimer(time_left, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        startTimeView.setText(DateUtils2.formatMinuteSecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        ToastUtils.showShort("去已结束列表查看中奖结果");
                        countDownTimer.cancel();
                        // When the countdown ends, the list is queried again so the next response
                        // can sort the activity by its new status.
                        presenter.queryLotteryListByIds(liveId,activityIds, LotteryListView.this);
                    }
                };
                countDownTimer.start();
            }
        }

        // 如果没有，就隐藏节目信息
        else {
            runningItemView.setVisibility(View.GONE);
        }
    }

    /**
     * The field is not cleared, so getEditLotteryShown still asks the detached view.
     */
    public void removeEditLotteryView() {
        container.removeView(editLotteryView);
    }

    @Override
    public void onDeleteFailed(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onUpdateFailed(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onDeleted() {
        ToastUtils.showShort("已停止当前抽奖活动");
        // Removes by string form. For example, lastActivityId 42 removes "42"; an id that is not
        // present leaves the list unchanged.
        activityIds.remove(String.valueOf(lastActivityId));//活动被删除，去掉该活动id
        // The local lists are cleared at once only when no ids remain and liveId is 0; in every
        // case the list is queried again below.
        if (activityIds.size() == 0&&liveId==0) {//活动都没了，清空本地缓存
            //无活动
            activeActivities.clear();
            endedActivities.clear();
            activeAdapter.updateActivities(activeActivities);
            endedAdapter.updateLotteries(endedActivities);

            pagerAdapter.notifyDataSetChanged();
        }
        presenter.queryLotteryListByIds(liveId,activityIds, LotteryListView.this);//删除后,更新列表
    }

    @Override
    public void onDrawFailed(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onUpdated() {
        ToastUtils.showShort("修改抽奖活动成功");
        // Without an edit overlay, this returns before the list re-query.
        if (editLotteryView == null) {
            return;
        }
        editLotteryView.hideKeyboard();
        container.removeView(editLotteryView);
        editLotteryView = null;
        presenter.queryLotteryListByIds(liveId, activityIds, this);//修改抽奖活动,更新列表
    }

    @Override
    public void onDrawSucceeded() {
        // A successful draw cancels the countdown, detaches the panel, resets shown and notifies
        // closeListener.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        container.removeView(LotteryListView.this);
        shown = false;
        closeListener.onClose();
    }

    @Override
    public void onDetailLoaded(PingouLotteryBean lotteryDetail) {
        // The flag set by the originating click decides whether the stored winners go into the
        // result view.
        if (awaitingWinners) {
            lotteryResultView = new LotteryResultView(hostContext, container, awaitingWinners, lotteryDetail, winners);
        } else {
            lotteryResultView = new LotteryResultView(hostContext, container, awaitingWinners, lotteryDetail);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lotteryResultView.setLayoutParams(lp);
        lp.setMargins(0, 0, 0, 0);

        container.addView(lotteryResultView, lp);
        lotteryResultView.setShowing(true);
        Animation animation = AnimationUtils.loadAnimation(hostContext, R.anim.in_from_bottom);
        lotteryResultView.startAnimation(animation);
    }

    public long liveId;

    public List<String> getActivityIds() {
        return activityIds;
    }

    /**
     * Counts only the pending (status 0) list, not the running or ended activities.
     */
    public int getActivityNums() {
        if (activeActivities != null) {
            return activeActivities.size();
        }
        return 0;
    }

    /**
     * Reports false when no edit view has been created or when onCreated or onUpdated has cleared
     * it.
     */
    public boolean getEditLotteryShown() {
        if (editLotteryView != null) {
            return editLotteryView.getEditLotteryShow();
        }
        return false;
    }

    public LotteryResultView getLotteryResultView() {
        return lotteryResultView;
    }

    @Override
    public void getPingouNewLotteryListFail(String msg) {
        if (msg == null) {
            msg = "抽奖列表获取失败";
        }
        ToastUtils.showShort(msg);
    }

    /**
     * Rebuilds all three groups from one response. Status 1 becomes runningActivity, and if
     * several entries have status 1 the last one wins; status 0 goes to the pending tab; any other
     * status goes to the ended tab. A null response leaves every group empty and hides the running
     * card.
     */
    @Override
    public void getPingouNewLotteryListSuccess(PingouLotteryListBean lotteryList) {
        //先清空数据,再重新加入
        runningActivity = null;
        activeActivities.clear();
        endedActivities.clear();
        if (lotteryList != null) {
            for (int i = 0; i < lotteryList.getActivitys().size(); i++) {
                if (lotteryList.getActivitys().get(i).getStatus() == 1) {//抽奖中
                    runningActivity = lotteryList.getActivitys().get(i);
                } else if(lotteryList.getActivitys().get(i).getStatus() == 0){//已预约
                    activeActivities.add(lotteryList.getActivitys().get(i));
                }else{//已结束
                    endedActivities.add(lotteryList.getActivitys().get(i));
                }
            }
        }

        // Rebinding also restarts the countdown for whichever activity is running now.
        bindRunningActivity(runningActivity);
        activeAdapter.updateActivities(activeActivities);
        endedAdapter.updateLotteries(endedActivities);

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPingouWinnerFail(String msg) {
        if (msg != null) {
            DialogUtil.showMessage(hostContext, msg);
        }
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> users) {

        // A response that arrives while the flag is false is ignored, for example after the
        // running card was clicked in the meantime.
        if (awaitingWinners) {
            winners = users;
            presenter.getLotteryDetail(winnerActivity.getId(),LotteryListView.this );
        }
    }

    public boolean getShown() {
        return shown;
    }


    @Override
    public void onQueryFailed(String msg) {
        // There is no null check here; string concatenation turns a null msg into the text "null".
        ToastUtils.showShort("" + msg);
    }

    @Override
    public void onCreateFailed(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onQuerySucceeded(PingouActivityBean activitysBean) {
        // Clears and dismisses the picker before the edit overlay opens on top.
        if (pickerDialog != null) {
            pickerDialog.clearInputs();
            pickerDialog.dismiss();
        }
        showEditLotteryView(activitysBean);
    }

    @Override
    public void onCreated(String id) {
        // Appending the new id first makes the re-query below include the created activity.
        activityIds.add(id);
        ToastUtils.showShort("创建抽奖活动成功");
        editLotteryView.hideKeyboard();
        container.removeView(editLotteryView);
        editLotteryView = null;
        presenter.queryLotteryListByIds(liveId, activityIds, this);//创建抽奖活动,更新列表
    }

    @Override
    public void onDetailFailed(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing while no edit view exists.
     */
    public void setEditLotteryShown(boolean shown) {
        if (editLotteryView != null) {
            editLotteryView.setEditLotteryShown(shown);
        }
    }

    /**
     * Only records the flag; it does not add the panel to container or remove it.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * onBack receives activityIds when the back button is used; nothing in this class calls
     * onSelected.
     */
    public interface ListCallback {
        void onSelected(int which);

        void onBack(List<String> ids);
    }
}
