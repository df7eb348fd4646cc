package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.filter.ARBeautyVideoFilter;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARMakeupVideoFilter;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.http.presenter.CountDownCouponManager;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.LianMaiPanelManager;
import com.jd.galnoto.util.PopupController;
import com.jd.galnoto.virtual.VirtualVideoFilter;
import com.jd.galnoto.widget.CountdownCouponPopup;
import com.jd.galnoto.widget.LotteryWidget;
import com.jd.galnoto.widget.CouponView;
import com.jd.galnoto.widget.BitrateSelectView;
import com.jd.galnoto.widget.CameraMirrorView;
import com.jd.galnoto.widget.CountdownCouponView;
import com.jd.galnoto.widget.CountdownCouponPopup2;
import com.jd.galnoto.widget.CouponLotteryView;
import com.jd.livecommon.pullrefresh.util.DensityUtils;
import com.jd.liveapp.FeatureFlags;
import com.jd.shortvideo.mta.JDLiveMtaManager;

/**
 * 主播画面界面管理
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {

    private Context context;
    ImageView coverImage;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    TextView statusText;
    @BindView(R.id.bitrate_text)
    TextView bitrate_text;

    PopupController interactionHelper;
    protected BroadcastBlackListPresenter blackListPresenter;
    //连麦管理
    LianMaiPanelManager degradeHelper;
    private CameraMirrorView dialogView;

    private CountdownCouponView couponDialog;
    private BitrateSelectView chatView;
    private LotteryWidget linkPanel = null;
    private CouponLotteryView backEventView = null;

    ARBeautyVideoFilter beautyFilter;
    ARFilterVideoFilter arFilter;


    @BindView(R.id.live_more)
    Button live_more;

    ARMakeupVideoFilter makeupFilter;
    ARFaceCheckFilter faceCheckFilter;
    ARGreenSegmentFilter greenSegmentFilter;
    VirtualVideoFilter pcmAudioSource;
    private CountDownCouponManager couponManager;

    /**
     * Starts at 0, which onLianmai treats as unknown and resolves with a server query.
     */
    private int linkState = 0;
    Bitmap coverBitmap;
    private boolean isCouponEnabled = false;
    private boolean isAuctionEnabled;
    private boolean isAudioEnabled;
    public boolean arEnabled = true;
    private long linkId = 0;

    private boolean isAuditionMode = false;
    private boolean morePanelFlag = false;
    private int beautyResourceState = -8;
    private int bitrateOffsetMax = -8;
    RelativeLayout rootLayout;

    /**
     * Stays -1 until onMirrorStatusChanged sets it.
     */
    private int selectedLotteryType = -1;

    /**
     * Builds the countdown coupon view and its manager only when isCancelable is true and the app
     * id is 306. In every other case couponDialog and couponManager stay null.
     */
    private void setupCouponCountdown() {
        if (isCancelable && LoginHelper.getAppId() == 306) {
            couponDialog = new CountdownCouponView(context, isCancelable, new CountdownCouponView.CountdownCouponListener() {
                @Override
                public void onBack() {
                    // Each closing path hides the view and then detaches it from content_fl. That
                    // lets a later open add the same instance again, because Android rejects
                    // addView for a view that still has a parent.
                    couponDialog.setShown(false);
                    content_fl.removeView(couponDialog);
                }

                @Override
                public void onOffered() {
                    couponDialog.setShown(false);
                    content_fl.removeView(couponDialog);
                    showTipPopup("倒计时优惠券已开启");
                    // 开启倒数券
                    couponManager.startCountTask();
                }

                @Override
                public void onClosed() {
                    // Closing only reports state 2 to the control panel. The view stays attached
                    // here.
                    mirrorController.setCountdownCouponState(2);
                }

                @Override
                public void onDeleted() {
                    couponDialog.setShown(false);
                    content_fl.removeView(couponDialog);
                    // 关闭倒数券
                    couponManager.stopCountTask();
                }

                @Override
                public void onStatusChanged(int status) {
                    mirrorController.setCountdownCouponState(status);
                }
            });
            couponDialog.setLiveId(liveInfo.getId());
            // The manager is a shared instance. The live id must be set on it before the callback
            // can receive coupon data for this room.
            couponManager = CountDownCouponManager.getInstance();
            couponManager.setLiveId(liveInfo.getId());
            couponManager.addCallback(new CountDownCouponManager.CouponInfoCallback() {
                @Override
                public void couponInfo(CommonCouponBean bean) {
                    // The panel state and the view are updated before the overlay check, so they
                    // stay current even when the tip below is suppressed.
                    if (mirrorController != null) {
                        mirrorController.setCountdownCouponState(bean.getCountDownBegin());
                    }
                    if (couponDialog != null) {
                        couponDialog.setCouponBean(bean);
                    }

                    // No tip is shown while another overlay is open.
                    if (hasOpenOverlay()) {
                        return;
                    }
                    //是否失效
                    if (!bean.isValid()) {
                        showTipPopup("倒计时券已失效");
                        return;
                    }

                    // 是否已发完
                    if (bean.getCoupons() != null && bean.getCoupons().size() > 0) {
                        CommonCouponBean.Coupons coupon = (CommonCouponBean.Coupons) bean.getCoupons().get(0);
                        if (coupon.getAvailableCnt() < 1) {
                            showTipPopup("倒计时券已发完");
                            return;
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty or null content keeps whatever text the popup already has. An already showing popup
     * is dismissed before it is shown again.
     */
    private void showTipPopup(String content) {
        CountdownCouponPopup2 popup = new CountdownCouponPopup2(this);
        if(!TextUtils.isEmpty(content)){
            popup.setContent(content);
        }
        popup.dismissIfShowing();
        // Both values are passed as the x and y offsets from live_more. For example, with a
        // measured width of 400px at density 2, x = 200 - 40 = 160px and y = -150px. If the
        // content view is unmeasured, its width reads 0 and x becomes -20dp.
        int PaddingLeft = popup.getContentView().getMeasuredWidth() / 2 - DensityUtils.dp2px(
                this,
                20f);
        int PaddingRight = -DensityUtils.dp2px(
                this,
                75f);
        PopupWindowCompat.showAsDropDown(popup, live_more, PaddingLeft, PaddingRight, Gravity.START);
    }

    private void showHintPopup(String content) {
        // Unlike showTipPopup, empty content shows nothing at all.
        if(TextUtils.isEmpty(content)){
            return;
        }
        CountdownCouponPopup popup = new CountdownCouponPopup(this);
        popup.setContent(content);
        int PaddingLeft = popup.getContentView().getMeasuredWidth() / 2 - DensityUtils.dp2px(
                this,
                20f);
        int PaddingRight = -DensityUtils.dp2px(
                this,
                75f);
        PopupWindowCompat.showAsDropDown(popup, live_more, PaddingLeft, PaddingRight, Gravity.START);
    }


    private void initLiveControlPanel() {

        // The panel's visible flag is false only for app id 330.
        int appId = LoginHelper.getAppId();
        boolean visible = true;
        if (appId == 330) {
            visible = false;
        }
        // The primitive fields are copied into the panel at this moment. Later changes must go
        // through setters such as setLinkState.
        mirrorController = new CouponView(context,
                morePanelFlag,
                bitrateOffsetMax,
                beautyResourceState,
                arEnabled,
                content_fl,
                messageHandler,
                isCancelable,
                isCouponEnabled,
                isAuctionEnabled,
                isAudioEnabled,
                linkState,
                visible,
                new CouponView.CouponListener() {

                    @Override
                    public void onAuction() {
                        if (streamController != null && streamController.getAuctionPanel() != null) {
                            streamController.getAuctionPanel().setShowing(false);
                        }

                        // When the auction status is 1, the panel stays open and only a toast is
                        // shown. Any other status hides the panel and loads the auction list
                        // behind a progress indicator.
                        if (streamController != null && streamController.getAuctionPanel().getAuctionStatus() == 1) {
                            ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                            live_more.setVisibility(View.VISIBLE);
                        } else {
                            live_more.setVisibility(View.VISIBLE);
                            mirrorController.hidePanel();
                            showProgeress();
                            if (liveInfo != null && streamController != null) {
                                streamController.requestAuctionList(liveInfo.getId());
                            }
                        }
                    }

                    @Override
                    public void onLianmai() {
                        // linkState 1 starts a link through the helper, and 2 refuses a new one.
                        // Any other value, including the initial 0, asks the server for the
                        // current link status first.
                        if (linkState == 1) {
                            degradeHelper.handleAction("begin_lianmai");
                            live_more.setVisibility(View.VISIBLE);
                        } else if (linkState == 2) {
                            ToastUtils.showShort("进行中，无法发起连麦");
                            live_more.setVisibility(View.VISIBLE);
                        } else {
                            lianMaiPresenter.getLinkLiveStatus(liveInfo.getId());
                            showProgeress();
                            live_more.setVisibility(View.VISIBLE);
                        }
                    }


                    @Override
                    public void onPopupCoupon() {
                        // Leaving audition mode here means the coupon list that comes back is
                        // handled as a normal coupon popup. App id 32 reads from couponPresenter,
                        // and all other ids read from commonCouponPresenter.
                        isAuditionMode = false;
                        if (LoginHelper.getAppId() == 32) {
                            couponPresenter.getCouponList(liveInfo.getId());
                        } else {
                            commonCouponPresenter.getCommonCouponList(liveInfo.getId());
                        }
                        live_more.setVisibility(View.VISIBLE);
                        if (streamController != null && streamController.getAuctionPanel() != null) {
                            streamController.getAuctionPanel().setShowing(false);
                        }
                        showProgeress();
                    }

                    @Override
                    public void onLottery() {
                        showInteractPanel();//开启互动
                    }

                    @Override
                    public void onAskForShare() {
                        requestShare();
                    }

                    @Override
                    public void onSensitiveWord() {
                        // Index 0 opens the sensitive word page. Index 1 opens the blacklist page.
                        interactionHelper.show(0);
                    }

                    @Override
                    public void onBlacklist() {
                        interactionHelper.show(1);
                    }

                    @Override
                    public void onMirror() {
                        // Does nothing until the camera preview has started.
                        if (!mPreviewLpv.isPreviewStarted())
                            return;

                        // The mirror view is built once and reused. setMirror below syncs it with
                        // the current state on every open.
                        if (dialogView == null) {
                            dialogView = new CameraMirrorView(BroadcastNewActivity.this,
                                    isCancelable,
                                    new CameraMirrorView.CameraMirrorListener() {
                                        @Override
                                        public void onMirrorChanged(boolean isMirror) {
                                            setMirrorEnabled(isMirror);
                                            updateMirror();
                                        }

                                        @Override
                                        public void onBlankClicked() {
                                            // The view is detached on blank click, so the next
                                            // onMirror can add it again.
                                            content_fl.removeView(dialogView);
                                        }
                                    });
                        }
                        dialogView.setMirror(isMirror);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        dialogView.setLayoutParams(params);
                        // The params object is the one already set on the view, so margins set
                        // afterwards still apply.
                        params.setMargins(0, 0, 0, 0);
                        content_fl.addView(dialogView, params);
                        dialogView.setShown(true);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
                        dialogView.startAnimation(animation);
                        mirrorController.hidePanel();
                    }

                    @Override
                    public void on3DProp() {
                        setThreeDBoardVisible(false, 0, FeatureFlags.THREE_D_PROP);
                    }

                    @Override
                    public void onGesture() {
                        setEffectBoardVisible(false, 1, 1, FeatureFlags.GESTURE_PROP);
                    }

                    @Override
                    public void onCountdownCoupon() {
                        // Relies on couponDialog having been built by setupCouponCountdown.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        couponDialog.setLayoutParams(params);
                        params.setMargins(0, 0, 0, 0);
                        content_fl.addView(couponDialog, params);
                        couponDialog.setShown(true);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
                        couponDialog.startAnimation(animation);
                    }

                    @Override
                    public void onCouponLottery() {
                        showLotteryPanel();
                    }

                    @Override
                    public void onMirrorStatusChanged(int status) {
                        // Stores the chosen status before refreshing the lottery list, which is
                        // fetched with null and -1.
                        selectedLotteryType = status;
                        pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                    }

                    @Override
                    public void onShoppingBag() {

                    }

                    @Override
                    public void onShopWindow() {
                        showShopWindow();
                    }
                });

    }

    private void showInteractPanel() {
        // App ids 306 and 330 use showLottery. All other ids get a fresh LotteryWidget on every
        // call.
        if (LoginHelper.getAppId() == 306 || LoginHelper.getAppId() == 330) {
            live_more.setVisibility(View.VISIBLE);
            mirrorController.hidePanel();
            showLottery();
        } else {
            live_more.setVisibility(View.VISIBLE);
            mirrorController.hidePanel();
            linkPanel = new LotteryWidget(liveInfo, context, isCancelable, content_fl);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            linkPanel.setLayoutParams(params);
            params.setMargins(0, 0, 0, 0);
            content_fl.addView(linkPanel, params);
            linkPanel.setShown(true);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
            linkPanel.startAnimation(animation);
        }
    }

    private void showLotteryPanel() {
        // The lottery view is created on first use and reused afterwards.
        if (backEventView == null)
            backEventView = new CouponLotteryView(context, isCancelable, liveInfo, new CouponLotteryView.OnLotteryEventListener() {
                @Override
                public void onClose() {
                    content_fl.removeView(backEventView);
                }

                @Override
                public void onRefresh() {
                    // Refresh reloads the lottery list and then closes the view.
                    pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                    content_fl.removeView(backEventView);
                }
            });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        backEventView.setLayoutParams(params);
        params.setMargins(0, 0, 0, 0);
        content_fl.addView(backEventView, params);
        backEventView.setShown(true);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        backEventView.startAnimation(animation);
        live_more.setVisibility(View.VISIBLE);
        mirrorController.hidePanel();
    }

    private void initLinkMicController() {
        // Keeps linkState and the control panel in step. The callbacks use mirrorController, so it
        // must exist before they fire.
        degradeHelper = new LianMaiPanelManager(liveInfo, messageHandler, new LianMaiPanelManager.LianMaiListener() {
            @Override
            public void onSelected(int newState) {
                linkState = newState;
                mirrorController.setLinkState(linkState);
            }

            @Override
            public void onSelectedWithTime(int newState, long time) {
                linkState = newState;
                mirrorController.setLinkState(linkState);
                // The time argument of the second callback is stored in linkId.
                linkId = time;
            }
        });
        degradeHelper.init(context, content_fl, isCancelable, liveInfo.getId(), lianMaiPresenter);
    }

    private void initDefinitionPanel() {
        // Each choice applies the video profile, updates the label and reports an event. Free maps
        // to definition01, normal to 02, high to 03 and super high to 04.
        chatView = new BitrateSelectView(this, isCancelable, content_fl, new BitrateSelectView.BitrateSelectListener() {
            @Override
            public void onNormalSelected(int width, int height, int rate) {
                setVideoProfile(width, height, rate);
                bitrate_text.setText("标清");
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_definition", "definition02", false, null);
            }

            @Override
            public void onHighSelected(int width, int height, int rate) {
                setVideoProfile(width, height, rate);
                bitrate_text.setText("高清");
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_definition", "definition03", false, null);
            }

            @Override
            public void onSuperHighSelected(int width, int height, int rate) {
                setVideoProfile(width, height, rate);
                bitrate_text.setText("超清");
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_definition", "definition04", false, null);
            }

            @Override
            public void onFreeSelected(int width, int height, int rate) {
                setVideoProfile(width, height, rate);
                bitrate_text.setText("自动");
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_definition", "definition01", false, null);
            }
        });
    }

}
