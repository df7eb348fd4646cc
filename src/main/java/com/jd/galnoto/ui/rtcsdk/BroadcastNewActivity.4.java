package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.galnoto.R;
import app.live.config.LiveConstants;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.http.presenter.CountDownCouponManager;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.TimerUtils;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BeStopedDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.HotCountView;
import com.jd.galnoto.widget.LiveStatusView;
import com.jd.galnoto.widget.PingouLotteryView;
import com.jd.galnoto.widget.ShareInfoDialog;
import com.jd.galnoto.widget.StopLianMaiDialog;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.weltetia.app.mall.bundle.config.RemoteConfig;

/**
 * 主播直播页面
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {
    RelativeLayout rootLayout;
    ImageView coverImage;
    @BindView(R.id.share_btn)
    LinearLayout share_btn;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.avatar_iv)
    SimpleDraweeView avatar_iv;
    @BindView(R.id.bitrate_text)
    TextView bitrate_text;
    TextView statusText;
    Bitmap coverBitmap;
    private boolean linkStopped = false;
    private int hotCount;
    private boolean hotShown = false;
    @BindView(R.id.shopper_representative)
    ImageView shopper_representative;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    @BindView(R.id.block_tip_fl)
    FrameLayout block_tip_fl;
    @BindView(R.id.living_beauty_ll)
    LinearLayout living_beauty_ll;
    @BindView(R.id.living_beauty_new_ll)
    ImageView living_beauty_new_ll;
    @BindView(R.id.living_reverse_ll)
    ImageView living_reverse_ll;
    @BindView(R.id.living_flight_ll)
    LinearLayout living_flight_ll;
    @BindView(R.id.live_more)
    Button live_more;
    @BindView(R.id.live_lottery)
    Button live_lottery;
    @BindView(R.id.other_galnoto_show)
    RelativeLayout otherGalnoToShow;
    @BindView(R.id.hot_rl)
    FrameLayout hot_rl;
    @BindView(R.id.ly_adds)
    LinearLayout ly_adds;
    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;
    @BindView(R.id.ly_coupon)
    LinearLayout ly_coupon;
    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;
    private Thread countdownThread = new Thread();
    private String auctionRequestDuration = "";
    private boolean auctionEnabled = false;
    private boolean couponEnabled = false;
    private long currentLinkId = -1;
    private long linkId = 0;
    private boolean isAuditionMode = false;

    private FeatureBoardFragment arFilterState;
    private FeatureBoardFragment auxTaskTwo;
    private FeatureBoardFragment auxTaskThree;
    private boolean boardVisible = false;
    private boolean firstLoad = true;

    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;
    private boolean isRepresentativeShown = true;

    private PingouLotteryView bottomBarView = null;  //下方的抽奖
    private boolean beautyOn = true;    // 出场美颜

    private ShareInfoDialog shareDialog2;
    private BeStopedDialog beStopedDialog;
    private boolean isAudioEnabled;
    private CountDownCouponManager couponManager;
    private Context context;
    private LiveStatusView liveStatusView;
    private StopLianMaiDialog stopLianMaiDialog;
    protected BroadcastBlackListPresenter blackListPresenter;

    @OnClick({R.id.close_caution, R.id.content_fl, R.id.ly_beauty, R.id.ly_filter, R.id.ly_adds, R.id.ly_coupon,
            R.id.hide_tips_bt, R.id.block_tip_fl, R.id.try_start_btn, R.id.header_back_iv, R.id.quit_btn,
            R.id.live_bitrate_ll, R.id.bitrate_text, R.id.living_reverse_ll, R.id.living_beauty_ll, R.id.living_beauty_new_ll,
            R.id.try_start_btn_representative, R.id.end_link_btn1, R.id.living_flight_ll, R.id.live_addgoods,
            R.id.live_lottery, R.id.live_more, R.id.shopper_representative, R.id.live_try_reverse, R.id.ly_shopwindow,
            R.id.share_btn, R.id.live_shopcar, R.id.live_message})
    public void onClick(View view) {
        // While the feature board is open and any of its fragments exists, every bound click only
        // closes the board and does nothing else. The tapped view's own action is dropped.
        if(boardVisible && (arFilterState != null || auxTaskTwo != null || auxTaskThree !=null )){
            setBeautyEnabled(true);
            return;
        }
        switch (view.getId()) {
            case R.id.close_caution:  {

                // Clicks that come too fast are rejected with a toast and do nothing else. Break
                // and return behave the same here, because nothing follows the switch.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    break;
                }

                rootLayout.setVisibility(View.GONE);

            }
            break;
            case R.id.content_fl:
                if (boardVisible) {
                    setBeautyEnabled(true);
                }
                break;
            case R.id.quit_btn: {
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                showExitConfirm();
            }
            break;
            case R.id.live_message:
                refreshCommentPanel();
                break;

            case R.id.header_back_iv_repre:
            case R.id.header_back_iv:
                JDLiveMtaManager.getMta().sendClickData("audition", "audition_close_1626771918484|1","");
                finish();
                break;

            case R.id.live_try_reverse:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                toggleFlightCamera();
                // The camera flip from the trial screen reports true, and the one from the live
                // screen at 205 reports false.
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_reversal", "reversal01", true, null);
                break;
            case R.id.try_start_btn:
            case R.id.try_start_btn_representative:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                JDLiveMtaManager.getMta().sendClickData("audition", "live_officially_click_1626771952326|1","");
                JDLiveMtaManager.getMta().sendClickData("liveroom", "liveroom_expose_1626771989639|1","");
                // The live starts only when every permission in permissions is already granted.
                // Otherwise permissions are requested and nothing starts from this click.
                if (PermissionUtils2.hasPermissions(this, permissions)) {
                    updateBeautyText();
                    startLiveSetup();
                } else {
                    PermissionUtils2.requestPermissions(this, permissions);
                }
                break;

            case R.id.living_reverse_ll:
                // In audition mode camera, beauty, bitrate and add-goods actions are refused with
                // a toast.
                if (isAuditionMode) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    break;
                }
                toggleFlightCamera();
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_reversal", "reversal01", false, null);

                break;

            case R.id.living_beauty_ll: {
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (isAuditionMode) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    break;
                }
                setBeautyOpen(!beautyOn);
            }
            break;

            case R.id.living_beauty_new_ll:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (isAuditionMode) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    break;
                }
                // When isCancelable is set, this button closes the control panel instead of
                // toggling beauty.
                if (isCancelable) {
                    hideControlPanel();
                } else {
                    setBeautyOpen(!beautyOn);
                }

                break;

            case R.id.live_bitrate_ll:
            case R.id.bitrate_text:
                if (isAuditionMode) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    break;
                }
                toggleChatPanel();
                break;

            case R.id.living_flight_ll:
                toggleFlashlight();
                break;

            case R.id.ly_beauty:
                hideControlPanel();
                break;

            case R.id.ly_filter:
                hideLivePanel();
                break;
            case R.id.ly_adds:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // The live id is passed to the ads view before it is shown.
                addsSettingView.setLiveId(liveInfo.getId());
                setAuditionVisible(true);
                break;

            case R.id.ly_coupon:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // couponEnabled is set before the request goes out, and progress stays visible
                // until it returns.
                couponEnabled = true;
                // App id 32 fetches coupons through couponPresenter. Every other app id uses the
                // common coupon presenter.
                if(LoginHelper.getAppId() == 32){
                    couponPresenter.getCouponList(liveInfo.getId());
                }else{
                    commonCouponPresenter.getCommonCouponList(liveInfo.getId());
                }
                showProgeress();
                break;


            case R.id.ly_shopwindow: //商品橱窗
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                showShopWindow();
                break;

            //点击关闭封禁弹窗
            case R.id.block_tip_fl:
            case R.id.hide_tips_bt:
                block_tip_fl.setVisibility(View.GONE);
                break;

            case R.id.end_link_btn1:
                // A new confirm dialog is built on each tap. The link is stopped only after the
                // user confirms.
                stopLianMaiDialog = new StopLianMaiDialog(context, new StopLianMaiDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // linkStopped is set before the stop request is sent, so it is already
                        // true when the result arrives.
                        linkStopped = true;
                        lianMaiPresenter.stopLink(linkId, liveInfo.getId());
                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_lm", "stoplm", false, null);
                        showProgeress();
                    }
                });
                stopLianMaiDialog.showDialog();
                break;



            case R.id.live_shopcar:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // Auction status 1 blocks the product list until that auction ends.
                if (auctionPresenter != null && auctionPresenter.getAuctionInfo() != null && auctionPresenter.getAuctionInfo().getAuctionStatus() == 1) {
                    ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                    break;
                }
                // The product list opens in explain mode only when no explanation is running.
                // Otherwise the user is asked to wait.
                if (!mExplainGroupView.isExplaining()) {
                    isPending = true;
                    if (productController != null) {
                        productController.setExplainMode(isPending);
                        productController.setVisible(true);
                    }
                    break;
                }
                ToastUtils.showShort("请稍候");
                break;

            case R.id.live_addgoods:
                if (isAuditionMode) {
                    ToastUtils.showShort("智能代播当前功能不可用");
                    break;
                }
                if (auctionPresenter != null && auctionPresenter.getAuctionInfo() != null && auctionPresenter.getAuctionInfo().getAuctionStatus() == 1) {
                    ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                    break;
                }
                requestProducts();
                break;

            case R.id.live_more:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if(mirrorController !=null ){
                    mirrorController.reset();
                }
                showMorePanel();
                if(isAudioEnabled){
                    mirrorController.setLinkId(currentLinkId);
                }
                if (auctionPresenter != null && auctionPresenter.getAuctionInfo() != null) {
                    auctionPresenter.getAuctionInfo().setStopped(true);
                }
                break;

            case R.id.live_lottery:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                showLottery();
                break;

            case R.id.shopper_representative:
                // isPending is set before the fast-click check, so it stays true even when the
                // click is rejected.
                isPending = true;
                if(ClickUtils.isFastClick()){
                    return;
                }
                if (productController != null) {
                    productController.setExplainMode(isPending);
                    productController.setSelected(true);
                    isRepresentativeShown = true;
                    productController.setVisible(true);
                }

                break;

            case R.id.share_btn: {
                // The share info dialog comes first only when audio is enabled, isCancelable is
                // set and the other-galnoto view is visible. In every other case the plain share
                // dialog opens.
                if (isAudioEnabled && isCancelable) {
                    if (otherGalnoToShow.getVisibility() == View.VISIBLE) {
                        // The share info dialog is created once and reused. Tapping again while it
                        // is showing does nothing.
                        if (shareDialog2 != null && !shareDialog2.isShowing()) {
                            shareDialog2.showDialog();
                        } else if (shareDialog2 == null) {
                            shareDialog2 = new ShareInfoDialog(context, new ShareInfoDialog.ShareListener() {
                                @Override
                                public void onShare() {
                                    // The info dialog is dismissed before the real share dialog
                                    // opens, so the two never overlap.
                                    shareDialog2.dismissDialog();
                                    showShareDialog();
                                }
                            });
                            shareDialog2.showDialog();
                        }
                    } else {
                        showShareDialog();
                    }
                } else {
                    showShareDialog();
                }
            }
            break;

            default:
                break;
        }
    }


    /**
     * 开启直播界面
     */
    private void startLiveSetup() {
        // Only app id 306 preloads common coupons here, and only when isCancelable is set.
        if (isCancelable) {
            if (LoginHelper.getAppId() == 306) {
                couponManager.getCommonCouponList();
            }
        }
        restoreWatermark();

        if(auctionPresenter != null && auctionPresenter.getAuctionInfo() != null){
            auctionPresenter.getAuctionInfo().setStop(false);
        }
        String nickName = MyBaseApplication.commonManager.getString("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            nickname_tv.setText(nickName);
        }
        // The start time is written only if no value exists yet for this live id. Reopening the
        // same live therefore keeps the first start time, and the reminders below count from it.
        if (!PreferenceStore.getInstance(this).contains(liveInfo.getId() + "beginTime")) {
            PreferenceStore.getInstance(this).putLong(liveInfo.getId() + "beginTime", System.currentTimeMillis());
        }
        //判断直播时长提醒
        if (PreferenceStore.getInstance(this).contains(liveInfo.getId() + "15")) {
            if (!PreferenceStore.getInstance(this).contains(liveInfo.getId() + "16")) {
                // 16 * 60 * 60 * 1000 = 57,600,000 ms after the stored start time.
                TimerUtils.schedule(countdownThread, PreferenceStore.getInstance(this).getLong(liveInfo.getId() + "beginTime"),
                        16 * 60 * 60 * 1000L, heartbeatHandler);
            }
        } else {
            // 15 * 60 * 60 * 1000 = 54,000,000 ms after the stored start time.
            TimerUtils.schedule(countdownThread, PreferenceStore.getInstance(this).getLong(liveInfo.getId() + "beginTime"),
                    15 * 60 * 60 * 1000L, heartbeatHandler);
        }

        // The hot counter is created only when goods are loaded, the app id is 32 and isCancelable
        // is set.
        if (LiveConstants.isGoodsLoaded) {
            if (LoginHelper.getAppId() == 32 && isCancelable) {
                hotCountView = new HotCountView(this, liveInfo.getId(), new HotCountView.HotCountListener() {
                    @Override
                    public void onCountChanged(int count) {
                        hotCount = count;
                        // hotShown makes sure the counter view is added to hot_rl once, on the
                        // first positive count. Later counts only update hotCount.
                        if (hotCount > 0 && !hotShown) {
                            hotShown = true;
                            // If hot_rl is not bound, it is looked up again before the view is
                            // added.
                            if (hot_rl == null) {
                                hot_rl = (FrameLayout) findViewById(R.id.hot_rl);
                                hot_rl.addView(hotCountView, new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                            } else {
                                hot_rl.addView(hotCountView, new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }
                    }
                });
            }
        }
        String avatarUrl = MyBaseApplication.commonManager.getString("headPicUrl");
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (avatar_iv != null) {
                // The avatar is loaded with a corner radius of 60 and shows the default avatar
                // until it arrives.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(60)).placeholder(R.drawable.user_avatar_default);
                Glide.with(this).load(avatarUrl).apply(requestOptions).into(avatar_iv);
            }
        }
        // Auction binding runs only when the remote value is exactly "2.0". If the key is absent
        // it defaults to "1.0", so binding is skipped.
        if (RemoteConfig.getInstance().getValue("live-auction-module", "live-auction-profile", "show-auction", "1.0").equals("2.0")) {
            if (liveInfo.getId() > 0 && auctionEnabled) {
                // An existing auction id is rebound to this live. Without one, -1 is passed.
                if(auctionPresenter != null && auctionPresenter.getAuctionInfo() != null && auctionPresenter.getAuctionInfo().getAuctionId() != null){
                    if(auctionPresenter !=null){
                        auctionPresenter.bindAuction(liveInfo.getId(), auctionPresenter.getAuctionInfo().getAuctionId().longValue());
                    }
                }else{
                    if(auctionPresenter !=null){
                        auctionPresenter.bindAuction(liveInfo.getId(), -1L);
                    }
                }
            }
        }
        if (isAuditionMode) {
            productController.setSelected(false);
            isRepresentativeShown = false;
        }
        // This is kept as the raw remote string and defaults to "1" when unset.
        auctionRequestDuration = RemoteConfig.getInstance().getValue("live-auction-module", "live-auction-profile", "request-duration", "1");
        // firstLoad is cleared before the session starts.
        firstLoad = false;
        startLiveSession();
        // Posting to the decor view defers the blacklist tip to a later main-thread message. It
        // runs after this method and startLiveSession have returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                updateBlackListTip();
            }
        });
    }

    private void showLottery() {
        // A visible lottery icon means a lottery is already running, so no second panel is added.
        if (lottery_icon_layout.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort("抽奖正在进行中");
            return;
        }
        // Each call builds a new lottery view and adds it to content_fl. Its query callback loads
        // the lottery list for this live with null and -1.
        bottomBarView = new PingouLotteryView(true, liveInfo.getId(), null, this, true,
                content_fl, new PingouLotteryView.QueryCallback() {
            @Override
            public void queryLotteryInfo() {
                if (liveInfo != null) {
                    pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                }
            }
        });
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomBarView.setLayoutParams(param);
        // The same params object is later passed to addView, so margins set after setLayoutParams
        // still take effect.
        param.setMargins(0, 0, 0, 0);
        content_fl.addView(bottomBarView, param);
        bottomBarView.setShown(true);
        // The panel slides in from the bottom once it is added and marked shown.
        Animation interpolator = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        bottomBarView.startAnimation(interpolator);
    }

    private void pauseAndStop() {
        // The flag is set before onPause and onStop are called directly. Those callbacks can then
        // tell this call apart from a system-driven pause.
        isResumeBlocked = true;
        onPause();
        onStop();
    }
}
