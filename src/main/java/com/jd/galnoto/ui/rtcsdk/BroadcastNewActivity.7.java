package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.LianMaiPanelManager;
import app.util.ScreenUtils;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.galnoto.virtual.VirtualFragment;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BeStopedDialog;
import com.jd.galnoto.widget.BroadcastWidget;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.MostLoveMessageDialog;
import com.jd.galnoto.widget.StopLianMaiDialog;
import com.jd.galnoto.widget.LianmaiInviteDialog;
import com.jd.galnoto.widget.LotteryWidget;
import com.jd.galnoto.widget.LianMaiView;
import com.jd.galnoto.widget.PingouPrizerDialog;
import com.jd.galnoto.widget.PrizerDialog;
import com.jd.galnoto.widget.CouponDialog;
import com.jd.galnoto.widget.LianMaiView3;
import com.jd.livecommon.util.Logger2;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the host's live room. It handles co-host linking (连麦), the standalone and group-buy
 * lottery countdowns, coupon and "most love" dialogs. Presenter results come back through the
 * three contract interfaces.
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {
    private static final String logTag = BroadcastNewActivity.class.getSimpleName();

    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;

    @BindView(R.id.lottery_time)
    public TextView lottery_time;

    @BindView(R.id.other_galnoto_show)
    RelativeLayout otherGalnoToShow;

    @BindView(R.id.other_live_id)
    TextView otherLiveId;

    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;
    RelativeLayout rootLayout;
    TextView labelView;
    ImageView coverImage;
    Bitmap coverBitmap;

    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;

    @BindView(R.id.new_live_view)
    RtcStreamView newLiveView;

    @BindView(R.id.lianmai_img_author)
    ImageView lianmaiIgmAuthor;

    @BindView(R.id.linking_time)
    Chronometer linkTime;

    @BindView(R.id.linkView)
    RelativeLayout linkView;
    private BeStopedDialog beStopedDialog;
    private StopLianMaiDialog stopLianMaiDialog;
    private BroadcastWidget broadcastWidget;
    private VirtualFragment virtualFragment;
    private Context context;
    private boolean linkStopped = false;
    private int linkState = 0;
    /**
     * While true, a newly shown co-host view is not given the 30 s auto-disconnect. When a pending
     * timeout fires and finds it true, it clears it instead of disconnecting, so one ignore covers
     * one timeout.
     */
    private boolean ignoreLinkTimeout = false;//是否跳过连麦的超时断开

    @Override
    public void connectLianMaiSuccess(String timeContent) {
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }
        // Fields are dash-separated. [0] is the link id, [1] is shown as the other room id, [4] is
        // the nickname, and [5] is an optional avatar. Fewer than 5 parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric [0] throws NumberFormatException.
        String[] s = timeContent.split("-");

        linkId = Long.valueOf(s[0]);
        linkNickName.setText(s[4]);
        otherLiveId.setText(s[1]);

        if (s.length > 5) {
            ImageLoadUtils.loadTransformedImage(context, s[5], lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
        }

        //修改连麦状态
        linkState = 2;
        mirrorController.setLinkState(linkState);

        //如果已经显示连麦倒计时窗口，关闭窗口
        if (floatingWindow != null && floatingWindow.d()) {
            floatingWindow.e();
        }

        // Both countdown timers are static fields shared across views, so they are cancelled here
        // once the link is connected.
        if (LianMaiView3.countDownTimer != null) {
            LianMaiView3.countDownTimer.cancel();
        }
        if (LianMaiView.countDownTimer != null) {
            LianMaiView.countDownTimer.cancel();
        }

        if (degradeHelper != null) {
            //收到主播加入成功，关闭连麦倒计时的计时器
            degradeHelper.cancelLinkTimer();
        }
        //显示对方画面，30s 后未被忽略则断开连麦
        if (newLiveView.getVisibility() != View.VISIBLE && !ignoreLinkTimeout) {
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            // Integer division happens first. For a width of 1080: 1080 / 9 = 120, and 120 * 8 =
            // 960 px. Both the local preview and the remote view share this params object.
            param1.height = ScreenUtils.getScreenWidth(context) / 9 * 8;
            mPreviewLpv.setLayoutParams(param1);
            newLiveView.setLayoutParams(param1);
            newLiveView.setVisibility(View.VISIBLE);

            //修改连麦状态
            linkState = 2;
            mirrorController.setLinkState(linkState);     //修改连麦状态

            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
            // This centres the preview vertically, then puts the label 40 dp above its bottom
            // edge. For a height of 2340 and a preview of 960 at density 3: (2340 - 960) / 2 + 960
            // - 120 = 1530 px.
            param.topMargin = (ScreenUtils.getScreenHeight(context) - param1.height) / 2 + param1.height - ScreenUtils.dp2px(context, 40.0F);
            otherGalnoToShow.setLayoutParams(param);

            updateLinkTimer();

            if (degradeHelper.isPanelShowing()) {
                degradeHelper.dismissPanel();
            }

            if (!ignoreLinkTimeout) {
                // The Handler binds to the calling thread's Looper, so the callback runs on the
                // thread that delivered this result. After 30 s it hides the remote view, restores
                // the preview to MATCH_PARENT, and asks the server to stop the link.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!ignoreLinkTimeout) { //没有忽略就断开
                            // The view is checked again because the link may already have been
                            // ended by other means during the 30 s.
                            if (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE) {
                                newLiveView.setVisibility(View.GONE);
                                //修正渲染区域
                                LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
                                param1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                mPreviewLpv.setLayoutParams(param1);
                                //修改连麦状态
                                linkState = 0;
                                mirrorController.setLinkState(linkState);     //修改连麦状态

                                otherGalnoToShow.setVisibility(View.GONE);

                                if (linkView.getVisibility() != View.GONE) {
                                    linkView.setVisibility(View.GONE);
                                }
                                lianMaiPresenter.stopLink(linkId, liveInfo.getId());
                                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_lm", "stoplm", false, null);
                            }
                        } else { //忽略了就重置忽略的标志
                            ignoreLinkTimeout = false;
                        }
                    }
                }, 30000);
            }
        }
    }


    @Override
    public void requestFail(String timeContent) {
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }
        degradeHelper.updatePanelIndex(0);
    }

    @Override
    public void receiveFail(String timeContent) {
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }
        if (floatingWindow != null && floatingWindow.d()) {
            floatingWindow.e();
        }
    }


    @Override
    public void lindRefused(String timeContent) {
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }
        linkState = 0;
        mirrorController.setLinkState(linkState);     //修改连麦状态
        degradeHelper.updatePanelIndex(0);
        ToastUtils.showShort("连麦失败，对方拒绝了你的邀请");
    }

    @Override
    public void stopLink(String timeContent) {
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }

        linkState = 0;
        mirrorController.setLinkState(linkState);     //修改连麦状态

        // linkStopped is consumed once here. In this branch the dialog is shown only when part [4]
        // (the ending room) differs from this room. The split assumes at least 5 parts.
        if (linkStopped) {
            linkStopped = false;
            if (Long.valueOf(timeContent.split("-")[4]).longValue() != liveInfo.getId()) {
                beStopedDialog = new BeStopedDialog(context);
                beStopedDialog.show();
            }
        } else {
            // A 4-part message carries no ending room id, so only the generic "interrupted" toast
            // is shown.
            if (timeContent.split("-").length == 4) {
                ToastUtils.showShort("连麦中断！");
            } else if (Long.valueOf(timeContent.split("-")[4]).longValue() != liveInfo.getId()) { //结束方不是当前直播间
                beStopedDialog = new BeStopedDialog(context);
                beStopedDialog.show();
            }
        }

        // This keeps the host's own stop-confirmation dialog from staying open under the "you were
        // stopped" dialog. The check also sees a dialog still showing from an earlier call.
        if (beStopedDialog != null && beStopedDialog.isShowing()) {
            if (stopLianMaiDialog != null && stopLianMaiDialog.isShowing()) {
                stopLianMaiDialog.dismissDialog();
            }
        }

    }

    @Override
    public void linkEndFail(String timeContent) {
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }
    }

    @Override
    protected void onNetworkChanged(boolean isNetConnect) {
        super.onNetworkChanged(isNetConnect);
        if (!isNetConnect) {
            if (mExplainGroupView != null) {
                mExplainGroupView.d();
            }
        }
    }

    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;


    private FeatureBoardFragment arFilterState;

    @BindView(R.id.linkNickName)
    TextView linkNickName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo-picker results are forwarded to the AR panel and the ads settings view before
        // super, so each picker gets its callback.
        if (arEnabled && arFilterState != null && arFilterState.getTakePhoto() != null) {
            arFilterState.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }

        if (addsSettingView != null && addsSettingView.getTakePhoto() != null) {
            addsSettingView.getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getCouponListSuccess(List<CouponBean> couponBeanList) {
        hideProgeress();
        if (!couponEnabled) {
            mirrorController.refresh();
        }

        boolean showShowCouponManageBtn;
        // The coupon management button is offered only while audition_rl is visible.
        if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
            showShowCouponManageBtn = true;
        } else {
            showShowCouponManageBtn = false;
        }
        announceView = new CouponDialog(context, liveInfo, showShowCouponManageBtn, liveInfo.getId(), isCancelable, mContentView, couponEnabled, couponBeanList);
        announceView.show(isCancelable);
    }

    @Override
    public void getCouponListFail() {
        if (!couponEnabled) {
            mirrorController.refresh();
        }
        hideProgeress();
    }

    private CouponDialog announceView;
    private MostLoveMessageDialog mostLoveDialog;

    private LianmaiInviteDialog floatingWindow;

    @Override
    public void getInfoSuccess(MostLoveBean mostLoveBean) {
        // The dialog is created once and reused. Later successes only re-show it if it is hidden.
        if (mostLoveBean.isAllowSend()) {
            if (mostLoveDialog == null) {
                mostLoveDialog = new MostLoveMessageDialog(context, isCancelable, new MostLoveMessageDialog.OnDialogClickListener() {
                    @Override
                    public void cancel() {
                        mostLoveDialog.dismiss();
                    }

                    @Override
                    public void makeSure() {
                        mostLovePushPresenter.sendMsg(liveInfo.getId());
                    }
                });
                mostLoveDialog.show();
            } else if (!mostLoveDialog.isShowing()) {
                mostLoveDialog.show();
            }
        }
    }

    @Override
    public void sendMsgSuccess() {
        if (mostLoveDialog != null) {
            mostLoveDialog.dismiss();
            ToastUtils.showShort("已推送");
        }
    }

    @Override
    public void sendMsgFail(String msg) {
        if (mostLoveDialog != null) {
            ToastUtils.showShort("服务器繁忙，请重试~");
        }
    }



    //独立抽奖
    private CountDownTimer countDownTimer;
    private LotteryWidget linkPanel = null;

    @Override
    public void startLottery(long currentTime, long lotteryId, int during, boolean shoudInsert) {
        if (!isCancelable) {
            return;
        }
        lottery_icon_layout.setVisibility(View.VISIBLE);
        // diff is how long ago currentTime was, by the local clock. With shoudInsert the countdown
        // covers 190 s from it. Otherwise it covers 180 s + `during` minutes + 10 s. For during =
        // 5 and diff = 20 s: 180000 + 300000 + 10000 - 20000 = 470000 ms.
        long diff = System.currentTimeMillis() - currentTime;
        long realTime = 0;
        if (shoudInsert) {
            realTime = 190 * 1000 - diff;
        } else {
            realTime = 180 * 1000 + during * 60 * 1000 + 10 * 1000 - diff;
        }
        countDownTimer = new CountDownTimer(realTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Above 180 s the remaining draw time is shown (470000 → 290000 ms). The last 180
                // s count down to the result.
                if (millisUntilFinished > 180 * 1000) {
                    lottery_time.setText(DateUtils.formatMinuteOnly(millisUntilFinished - 180 * 1000) + "正在抽奖");
                } else {
                    lottery_time.setText(DateUtils.formatMinuteOnly(millisUntilFinished) + "揭晓结果");
                }
            }

            @Override
            public void onFinish() {
                lottery_time.setText("");
                lottery_icon_layout.setVisibility(View.GONE);
                // For these two app ids, winners come from the group-buy presenter and the lottery
                // list is refetched. All other apps use lotteryPresenter.
                if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
                    pingouLotteryPresenter.getLotteryWinners(lotteryId); //获取中奖名单
                    pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                    Logger2.d(logTag, "京喜拼拼或者药京采，获取中奖名单1");
                } else {
                    lotteryPresenter.getLotteryWinners(lotteryId, liveInfo.getId());//获取中奖名单
                }
            }
        };
        countDownTimer.start();
        if (linkPanel != null) {
            linkPanel.refreshLotteryList();
        }
    }

    @Override
    public void startPingouLottery(long currentTime, long lotteryId, boolean shoudInsert) {
        if (!isCancelable) {
            return;
        }
        // A visible icon means a countdown is already running, so it is not restarted for the same
        // or another activity.
        if (lottery_icon_layout.getVisibility() == View.GONE) {
            lottery_icon_layout.setVisibility(View.VISIBLE);
            long diff = System.currentTimeMillis() - currentTime;
            // The caller passes the draw's end time, so this counts to 180 s after the draw ends.
            // If the draw is still running, diff is negative and realTime exceeds 180 s, so the
            // draw-time text is shown first.
            long realTime = 180 * 1000 - diff;
            countDownTimer = new CountDownTimer(realTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 180 * 1000) {
                        elapsedBase = millisUntilFinished - 180 * 1000;
                        lottery_time.setText(DateUtils.formatMinuteOnly(elapsedBase) + "正在抽奖");
                    } else {
                        lottery_time.setText(DateUtils.formatMinuteOnly(millisUntilFinished) + "揭晓结果");
                    }
                }

                @Override
                public void onFinish() {
                    lottery_time.setText("");
                    lottery_icon_layout.setVisibility(View.GONE);
                    if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
                        pingouLotteryPresenter.getLotteryWinners(lotteryId); //获取中奖名单
                        pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                        Logger2.d("kkkkkkk", "京喜或者药京采调用抽奖名单接口2");
                    } else {
                        lotteryPresenter.getLotteryWinners(lotteryId, liveInfo.getId());//获取中奖名单
                    }
                }
            };
            countDownTimer.start();
        }

    }

    @Override
    public void getPingouNewLotteryListFail(String msg) {        //拼购抽奖列表获取失败
        mirrorController.setLotteryRunning(false);
    }

    @Override
    public void getPingouNewLotteryListSuccess(List<PingouLotteryListBean.ActivitysBean> activitysBeanList) {      //拼购抽奖列表获取成功
        refreshPingouLottery(activitysBeanList);
    }

    @Override
    public void getPingouWinnerFail(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    //拼购抽奖
    private PingouLotteryListBean.ActivitysBean pingouActivity = null;
    long elapsedBase = 0;
    private boolean couponNoticeShown = false;
    public void refreshPingouLottery(List<PingouLotteryListBean.ActivitysBean> activitysBeanList) {
        boolean couponLottery = false;
        if (activitysBeanList != null) {
            pingouActivity = null;
            // If several entries have status 1 or 2, the last one wins. A status-0 entry of
            // activity type 1 marks a coupon lottery waiting to be started.
            for (int i = 0; i < activitysBeanList.size(); i++) {
                if(activitysBeanList.get(i).getStatus() == 1 || activitysBeanList.get(i).getStatus() == 2){
                    pingouActivity = activitysBeanList.get(i);
                }else if(activitysBeanList.get(i).getStatus() == 0){
                    if(activitysBeanList.get(i).getActivityType() == 1){
                        couponLottery = true;
                    }
                }
            }
            // The passed time is the draw end: startTime plus duration minutes.
            if (pingouActivity!= null) {
                startPingouLottery(pingouActivity.getStartTime() + pingouActivity.getDuration() * 60 * 1000, pingouActivity.getId(), false);
                Logger2.d(logTag, "正在进行拼购抽奖");
            }
            // The coupon hint is shown at most once per activity instance, and only for this app
            // id when isCancelable.
            if(LoginHelper.getAppId() == 306){
                if(isCancelable && couponLottery){
                    if(!couponNoticeShown){
                        couponNoticeShown = true;
                        showHintPopup("有优惠券抽奖等待发起");
                    }
                }
            }
        }
        // A null list leaves pingouActivity at its previous value, so the running flag is
        // unchanged.
        mirrorController.setLotteryRunning(pingouActivity != null);
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> usersBeanList) {
        if (usersBeanList != null && usersBeanList.size() > 0) {
            new PingouPrizerDialog(this, usersBeanList).init().setDismissible(false).show();
        } else {
            ToastUtils.showShort("无人中奖");
        }
    }

    //直播抽奖
    @Override
    public void getNewLotteryListSuccess(List<LotteryNewBean> lotteryNewBeans) {
        if (lotteryNewBeans != null) {
            LotteryNewBean aimBean = null;
            // The last entry with status "1" is used. Date type "0" counts from creation time, any
            // other value from the reservation time.
            for (int i = 0; i < lotteryNewBeans.size(); i++) {
                if (lotteryNewBeans.get(i).getLotteryStatus().equals("1")) {
                    aimBean = lotteryNewBeans.get(i);
                }
            }
            if (aimBean != null) {
                startLottery("0".equals(aimBean.getDateType()) ? aimBean.getCreateTime() : aimBean.getReservationTime(), aimBean.getLotteryId(), aimBean.getDuringTime(), false);
            }
        }
    }

    @Override
    public void getNewLotteryListFail(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void getWinnerSuccess(List<WinnerBean> users) {
        if (users != null && users.size() > 0) {
            new PrizerDialog(this, users).init().setDismissible(false).show();
        } else {
            ToastUtils.showShort("无人中奖");
        }
    }

    @Override
    public void getWinnerFail(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void setLinkSettingSuccess() {//设置连麦条件成功
        ToastUtils.showShort("设置连麦条件成功");
        degradeHelper.applySettingAndReturn();
    }

    @Override
    public void setLinkSettingFail(String msg) {//设置连麦条件失败
        ToastUtils.showShort(msg);
    }

    @Override
    public void cancelLinkSuccess() {//停止邀请连麦成功
        ToastUtils.showShort("停止连麦请求");
        degradeHelper.updatePanelIndex(0);
    }

    @Override
    public void cancelLinkFail(String msg) {//停止邀请连麦失败
        ToastUtils.showShort(msg);
    }

    @Override
    public void refuseLinkSuccess() {
        degradeHelper.onLinkTimerStart();
    }

    @Override
    public void refuseLinkFail(String msg) {//拒绝连麦请求失败
        ToastUtils.showShort(msg);
    }

    private List<LianMaiBean> lianMaiList = new ArrayList<>();
    private int linkHistoryType = 0;
    LianMaiPanelManager degradeHelper;//连麦面板切换逻辑管理类
    private boolean couponEnabled = false;//优惠券状态

    /**
     * The field keeps its own list instance and is refilled in place, so degradeHelper sees the
     * same object. The history request is chained here, and the panel opens only after it
     * succeeds.
     */
    @Override
    public void getLinkListSuccess(List<LianMaiBean> lianMaiList) {//获取连麦列表成功
        if (lianMaiList != null) {
            if (this.lianMaiList != null) {
                this.lianMaiList.clear();
                this.lianMaiList.addAll(lianMaiList);
            }
        } else {
            this.lianMaiList = null;
        }
        lianMaiPresenter.getHistoryLink(liveInfo.getId());//获取历史连麦列表
    }

    @Override
    public void getLinkListFail(String msg) { //获取连麦列表失败
        hideProgeress();
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void acceptLinkFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void stopLinkSuccess() {//主播结束连麦成功
        hideProgeress();
        linkTime.stop();
        linkView.setVisibility(View.GONE);
        if (stopLianMaiDialog != null) {
            stopLianMaiDialog.dismissDialog();
        }
    }

    @Override
    public void stopLinkFail(String msg) { //主播结束连麦失败
        hideProgeress();
        ToastUtils.showShort(msg);
    }

    @Override
    public void getHistoryLinkSuccess(List<LianMaiBean> lianMaiList) {//获取历史连麦列表成功
        hideProgeress();
        // The current list and the history list are passed together, so both requests must have
        // finished before the panel is shown.
        degradeHelper.setLists(linkHistoryType, this.lianMaiList, lianMaiList);
        degradeHelper.showPanel("lianmai");
    }

    @Override
    public void getHistoryLinkFail(String msg) { //获取历史连麦列表失败
        hideProgeress();
        ToastUtils.showShort(msg);
    }

    public boolean arEnabled = true;
    private long linkId = 0;
}
