/*
 * Runs the anchor's side of a live room: it binds the layout controls with ButterKnife, owns the
 * presenters whose callbacks it implements, and passes clicks, lifecycle events, chat-socket
 * events and server replies on to the pusher manager, the beauty controller and many panels and
 * dialogs. The host builds it, then calls init, which runs initConfig (orientation, AR flag,
 * publisher, presenters), initListeners (virtual fragment, explain listener) and initViews
 * (panels, controllers, trial view) in that order. Humanoid and virtual rooms start broadcasting
 * inside initViews. Camera rooms start from the trial view's success callback, and only once the
 * live permissions are granted. Mutable fields such as linkStatus, isPaused, exitRequested,
 * mirrorEnabled, flashOn and firstLoad carry state between these paths. Ending goes through
 * exitBroadcast, which requests a stream change; its success callback opens the end screen with
 * the returned statistics and finishes the activity.
 */
package com.jd.galnoto.module.live.faxian;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.LifecycleTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.jd.galrelix.StreamProfile;
import com.jd.galrelix.livesdk.filter.AREffectVideoFilter;
import com.jd.lib.un.basewidget.widget.flow.TagFlowLayout;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.AnchorInfoBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LiveRoomInfoBean;
import com.jd.galnoto.http.bean.LiveVirtualBean;
import com.jd.galnoto.http.bean.LiveVirtualSuccessList;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.contract.BeginBoradcastContract;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.BroadcastGoodsContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.GoodsNumContact;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.contract.LiveVirtualGoodsContract;
import com.jd.galnoto.http.interceptor.RiskHandleInterceptor;
import lib.verify.risk.handle.callback.RiskCallback;
import remoteconfig.ConfigManager;
import com.jd.galnoto.http.model.RoomInfoModel;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.http.presenter.BroadcastGoodsPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.GoodsNumPresenter;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.jd.galnoto.http.presenter.LiveVirtualGoodsPresenter;
import com.jd.galnoto.http.presenter.MostLovePushPresenter;
import com.jd.galnoto.module.elive.activity.ELiveEndActivity;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.widget.TipView;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;
import com.jd.galnoto.ui.widget.BroadcastAnnounceView;
import com.jd.galnoto.ui.widget.BroadcastNotifyView;
import com.jd.galnoto.ui.widget.BroadcastWarningView;
import com.jd.galnoto.ui.widget.ExplainTipView;
import com.jd.galnoto.ui.widget.ShopWindowGroupView;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.livecommon.util.ToastUtils2;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

import app.live.config.LiveConstants;
import app.live.room.LiveRoomView;
import app.live.model.SpannedTextModel;
import app.livehelper.LiveHelperView;
import app.appoint.presenter.BeautyController;
import app.appoint.presenter.BroadcastHandler;
import app.appoint.presenter.FXBroadcastPresenter;
import app.appoint.presenter.FXPublishObserver;
import app.appoint.presenter.VirtualInfoShortTextAdapter;
import app.appoint.presenter.VirtualInfoTagAdapter;
import live.blindbox.BlindBoxEditView;
import live.blindbox.BlindBoxManager;
import app.live.coupon.AddCouponDialog;
import app.live.coupon.CouponCallbacks;
import app.live.coupon.CouponRepository;
import app.live.lottery.edit.LotteryCallbacks;
import app.live.lottery.edit.LotteryOverlayManager;
import app.galnoto.ui.lottery.LotteryApiContracts;
import app.galnoto.ui.lottery.LotteryEditController;
import app.galnoto.ui.lottery.LotteryListView;
import app.live.newercoupon.NewerCouponManager;
import app.live.newercoupon.NewerCouponView;
import app.live.lottery.ui.CouponLotteryPopupController;
import app.live.lottery.ui.CouponLotteryPopupView;
import app.live.beauty.LiveMessageManager;
import app.zalrevex.VirtualLiveFragment;
import app.galnoto.adapter.ShopWindowAdapter;
import app.galnoto.adapter.base.SpaceItemDecoration;
import shopper.AuctionPanel;
import shopper.ShopperManager;
import app.countdown.coupon.ui.LinkTipView;
import app.countdown.coupon.ui.BitratePopup;
import app.countdown.coupon.ui.CommentInputPopup;
import app.countdown.coupon.ui.CommentListView;
import app.countdown.coupon.ui.CountDownCouponView;
import app.countdown.coupon.ui.CouponPanel;
import app.countdown.coupon.ui.CountdownCouponPopup2;
import app.countdown.coupon.ui.LianMaiView;
import app.countdown.coupon.ui.LianMaiView2;
import app.countdown.coupon.ui.MirrorView;
import app.countdown.coupon.ui.HotQuestionView;
import live.dialog.BeStoppedDialog;
import live.dialog.CouponDialog;
import live.dialog.DegradeDialog;
import live.dialog.ErrorMsgDialog;
import live.dialog.LiveExitDialog;
import live.dialog.LiveInviteDialog;
import live.dialog.LivePauseDialog;
import live.dialog.LinkLoadingDialog;
import live.dialog.MostLoveDialog;
import live.dialog.ShareDialog;
import live.dialog.ShareInfoDialog;
import live.dialog.StopLinkDialog;
import live.dialog.TipDialog;
import live.hotquestion.HotQuestionDialog;
import app.util.AlarmScheduler;
import app.util.BlockPopup;
import app.util.CommentPopupManager;
import app.util.DateUtils2;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.LianMaiController;
import app.util.LiveTypeText;
import app.image.blur.ImageLoadHelper;
import app.live.analytics.LiveTrackManager;
import app.base.BaseActivity2;
import app.live.common.contract.CommonView;
import com.jd.livecommon.utils.AppManager;
import app.live.common.util.DialogUtil;
import app.live.common.util.ClickUtils;
import app.ui.CustomDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.jd.livecommon.utils.PermissionUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//直播主控制界面
public class FXBroadcastView extends RelativeLayout implements LiveRoomView,
        BroadcastContract.BroadcastView, BroadcastBlackListContract.View, BeginBoradcastContract.ViewInterface,
        BroadcastGoodsContract.View, CouponContract.ViewInterface, LianMaiContract.LianMaiViewInterface,
        LotteryApiContracts.LotteryListCallback, LotteryApiContracts.WinnerListCallback,
        LotteryCallbacks.LotteryListCallback, LotteryCallbacks.WinnersCallback, CommonView,
        CouponCallbacks.CommonCouponListCallback, GoodsNumContact.View, LiveVirtualGoodsContract.View {
    /**
     * Static, so every instance shares it. The explain panel writes it through setExplainIng, and
     * the onExplainUpdated callback sets it to "cancel". showPauseDialog reads it: any value other
     * than null, "cancel" or "success" causes the running explanation to be closed before the
     * pause.
     */
    public static String explainStatus;
    public static final String networkErrorMsg = "网络传输失败！";
    public static final String logTag = FXBroadcastView.class.getName();
    // 一分钟内离开直播间的次数
    public static int recentClickCount = 0;
    /**
     * Set once in initConfig, to true only when the app id is 32 and isDemoted is false.
     * linkDegrade clears it later. It controls the share-info step on share_btn and whether the
     * control panel receives lastLinkTime.
     */
    public boolean isArMode;
    public TipView tipView;
    public ShareDialog hostPanel;
    public CouponPanel controlPanel;
    public LotteryEditController pingouManager;
    public NewerCouponManager floatManager;
    public BlindBoxManager viewerPanel;
    /**
     * Copied from liveInfo in init. Most lifecycle, camera, mirror and push methods return early
     * when it is true, because this kind of room never drives the local pusher.
     */
    public boolean isHumanoid;
    public boolean isPortrait;
    public LotteryOverlayManager lotteryOverlay;
    public ShopperManager explainPanel;
    public FXBroadcastPresenter livePresenter;
    public CountDownCouponView overlayView;
    public BroadcastGoodsPresenter broadcastGoodsPresenter;
    public HotQuestionDialog hotRankDialog;
    public MostLovePushPresenter mostLovePresenter;
    public MirrorView mirrorDialog;
    public CouponPresenter couponPresenter;
    public CouponRepository couponManager;
    public LianMaiPresenter lianMaiPresenter;
    public boolean cartOpened;
    public ShopWindowGroupView shopWindow;
    public RecyclerView shopRecycler;
    public CustomDialog multiPathPromptDialog;
    public CustomDialog multiPathDialog;
    public CommentPopupManager anchorPanel;
    public String liveKind;
    public BroadcastBlackListPresenter blackListPresenter;
    public LivePauseDialog exitConfirmDialog;
    public AuctionPanel auctionPanel;
    /**
     * Start of the current 60-second window that checkFrequentLeave counts resumes in. It starts
     * at 0, so the first call always opens a new window.
     */
    public long leaveWindowStart;
    public VirtualInfoTagAdapter tagAdapter;
    public HotQuestionView viewerEventSender;
    public long lastLeaveTime;
    public VirtualInfoShortTextAdapter shortTextAdapter;
    public LiveHelperView auditManager;
    public FXAuditionView auditionView;
    public TipDialog tipDialog;
    public ErrorMsgDialog errorDialog;
    public LiveExitDialog exitDialog;
    public LianMaiController linkMicController;
    public LinkLoadingDialog loadingDialog;
    public BitratePopup floatPanel;
    public MostLoveDialog mostLoveDialog;
    public CouponDialog couponDialog;
    public CountDownTimer countDownTimer;
    public AddCouponDialog commonCouponDialog;
    public LiveInviteDialog linkInviteDialog;
    public VirtualLiveFragment virtualPanel;
    public CommentInputPopup sendMsgView;
    public CommentListView commentList;
    public StopLinkDialog linkEndDialog;
    public String currentSkuId;
    public ShareInfoDialog shareDialog;
    public BeStoppedDialog stopLinkDialog;
    public boolean isDemoted;
    public boolean isAuctionEnabled;

    //按钮
    @BindView(R.id.attention_content_tv)
    public TextView attention_content_tv;
    @BindView(R.id.avatar_iv)
    public ImageView avatar_iv;
    @BindView(R.id.bitrate_level)
    public View bitrate_level;
    @BindView(R.id.bitrate_text)
    public TextView bitrate_text;
    @BindView(R.id.broadcast_time_caution)
    public RelativeLayout broadcastTimeCaution;
    @BindView(R.id.broadcastVirtualInfoView)
    public View broadcastVirtualInfoView;
    @BindView(R.id.broadcast_rl)
    public RelativeLayout broadcast_rl;
    @BindView(R.id.caution_content)
    public TextView cautionContent;
    @BindView(R.id.close_caution)
    public ImageView closeCaution;
    @BindView(R.id.end_link_btn1)
    public TextView endLinkBtn;
    @BindView(R.id.enter_room_tip_tv)
    public TextView enter_room_tip_tv;
    @BindView(R.id.flow_attention_ll)
    public LinearLayout flow_attention_ll;
    @BindView(R.id.goods_num)
    public TextView goods_num;
    @BindView(R.id.goods_num_of_representative)
    public TextView goods_num_of_representative;
    @BindView(R.id.hot_rl)
    public LinearLayout hot_rl;
    @BindView(R.id.lay_proxy)
    public TextView layProxy;
    @BindView(R.id.lianmai_img_author)
    public ImageView lianmaiIgmAuthor;
    @BindView(R.id.linking_time)
    public Chronometer linkTime;
    @BindView(R.id.linkView)
    public RelativeLayout linkView;
    @BindView(R.id.live_bitrate_ll)
    public ImageView live_bitrate;
    @BindView(R.id.live_lottery)
    public Button live_lottery;
    @BindView(R.id.live_more)
    public Button live_more;
    @BindView(R.id.liveroom_id)
    public TextView liveroom_id;
    @BindView(R.id.living_beauty_img)
    public ImageView living_beauty_img;
    @BindView(R.id.living_beauty_ll)
    public LinearLayout living_beauty_ll;
    @BindView(R.id.living_beauty_new_ll)
    public ImageView living_beauty_new_ll;
    @BindView(R.id.living_beauty_text)
    public TextView living_beauty_text;
    @BindView(R.id.living_flight_img)
    public ImageView living_flight_img;
    @BindView(R.id.living_flight_ll)
    public LinearLayout living_flight_ll;
    @BindView(R.id.living_flight_text)
    public TextView living_flight_text;
    @BindView(R.id.living_reverse_ll)
    public ImageView living_reverse_ll;
    @BindView(R.id.ll_shooper)
    public View ll_shooper;
    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;
    @BindView(R.id.lottery_time)
    public TextView lottery_time;
    @BindView(R.id.ly_announce)
    public BroadcastAnnounceView mAnnounceView;
    @BindView(R.id.comment_ll)
    public LinearLayout mCommentDisLayout;
    @BindView(R.id.explainView)
    public ExplainTipView mExplainGroupView;
    @BindView(R.id.live_addgoods)
    public LinearLayout mLiveAddGoodsBtn;
    @BindView(R.id.nickname_tv)
    public TextView nickname_tv;
    @BindView(R.id.notify_ll)
    public BroadcastNotifyView notifyView;
    @BindView(R.id.paimaiview)
    public LinearLayout paiMaiViewLayout;
    @BindView(R.id.praise_num)
    public TextView praise_num;
    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.share_btn)
    public LinearLayout share_btn;
    @BindView(R.id.viewers_tv)
    public TextView viewers_tv;
    @BindView(R.id.virtual_info_cmtTag)
    public TagFlowLayout virtual_info_cmtTag;
    @BindView(R.id.virtual_info_icon)
    public ImageView virtual_info_icon;
    @BindView(R.id.virtual_info_market)
    public TextView virtual_info_market;
    @BindView(R.id.virtual_info_product_layout)
    public View virtual_info_product_layout;
    @BindView(R.id.virtual_info_short_layout)
    public View virtual_info_short_layout;
    @BindView(R.id.virtual_info_short_layout_top)
    public View virtual_info_short_layout_top;
    @BindView(R.id.virtual_info_short_list)
    public ListView virtual_info_short_list;
    @BindView(R.id.virtual_info_title)
    public TextView virtual_info_title;
    @BindView(R.id.warning_ll)
    public BroadcastWarningView warningView;

    /**
     * Cleared and set to null in onDestroy, so nothing may add to it after that call.
     */
    public List<String> messageList = new ArrayList<>();
    public boolean isLinkPending = false;
    /**
     * Link-mic state as this screen sees it. connectLianMaiSuccess sets 2 and the controller's
     * start callback stores its state here. Stop, refuse and pause paths reset it to 0.
     * onLianMaiClick branches on 1, 2 or anything else. Every change is mirrored to
     * controlPanel.setLinkStatus so the menu stays in step.
     */
    public int linkStatus = 0;
    public boolean couponEnabled = false;
    public boolean linkInterrupted = false;
    /**
     * A thread that is never started, passed to AlarmScheduler.schedule together with
     * messageHandler. It is interrupted before the 16-hour alarm is rescheduled in
     * showDurationCaution, and in onDestroy when the activity is finishing.
     */
    public Thread thread = new Thread();
    public CouponLotteryPopupController lotteryPopup = null;
    public boolean publishSuccess = false;
    public boolean liveEnded = false;
    public boolean auctionChannel = false;
    /**
     * True until startBroadcast runs, and set back to true by the trial view's coupon button.
     * Coupon list callbacks hide the control panel only when it is false, and it is passed into
     * both coupon dialogs.
     */
    public boolean firstLoad = true;
    public List<LianMaiBean> lianMaiList = new ArrayList<>();
    /**
     * Server link setting from getLinkLiveStatusSuccess (0 or 1). It is handed to
     * linkMicController.setData together with the pending list and the history. It is separate
     * from linkStatus, which tracks the live link itself.
     */
    public int linkState = 0;
    /**
     * Time in ms at which onPause stopped a visible link, or -1 if that has not happened. It is
     * passed to each invite dialog, and to the control panel in AR mode.
     */
    public long lastLinkTime = -1L;
    /**
     * Reset and recomputed by each handlePingouActivities call: it holds the last activity in the
     * list whose status is 1 or 2.
     */
    public PingouLotteryListBean.ActivitysBean currentPingouActivity = null;
    public boolean arSdkEnabled = false;
    public long linkId = 0L;
    public boolean isRepresentative = false;
    public String roomMark = "";
    public boolean exitDialogOpened = false;
    public boolean isVirtualLive = false;
    /**
     * Both start at -8 and are overwritten by the beauty controller's red-point callback with its
     * prop and gesture modes. The control panel receives them at construction and through
     * updateRedPoint.
     */
    public int orientationX = -8;
    public int orientationY = -8;
    public int directionY = -1;
    /**
     * Created with this view, and shared with the link controller, the control panel, the virtual
     * fragment, invite dialogs and the duration alarms. Message 14 is removed in onDestroy and
     * re-posted by onConnectedMsg.
     */
    public BroadcastHandler messageHandler = new BroadcastHandler(this);
    /**
     * Set by pauseLive and cleared by the pause dialog's continue button. While it is set,
     * onResume stops right after updateMirror, so publishing does not resume on its own.
     */
    public boolean isPaused = false;
    public boolean isLinkDegraded = false;
    public String videoAbnormalText = "视频异常";
    public boolean pendingNetworkRetry = false;
    /**
     * The flash state the next flash tap will apply, not the current one. It starts true, so the
     * first tap on the back camera turns the light on and the flag becomes false. switchCamera
     * resets it to true when leaving the back camera.
     */
    public boolean flashOn = true;
    /**
     * Time left before the reveal phase of a group-buy lottery. Each showPingouLottery tick above
     * 180 s refreshes it.
     */
    public long lotteryRemainMs = 0L;
    /**
     * The mirror choice that updateMirror applies to the pusher. switchCamera sets it (true toward
     * the front camera, and by orientation toward the back), and so does the mirror dialog.
     */
    public boolean mirrorEnabled = true;
    /**
     * Set only by exitBroadcast. After that, onPause no longer reports a pause status or stops the
     * chat socket, and isExitBroadcast reports true.
     */
    public boolean exitRequested = false;
    public final int maxDuration = 1000 * 60;
    public LiveInfoBean liveInfo;
    public FXLivingPusherManager pusherManager;
    public BaseActivity2 activity;
    public Context context;
    public BeautyController beautyController;
    public LiveMessageManager chatManager;
    public FrameLayout container;
    public Unbinder unbinder;
    public final GoodsNumPresenter goodsNumPresenter;
    public final LiveVirtualGoodsPresenter virtualGoodsPresenter;
    /**
     * captureView scales every snapshot by these factors into 720x1280 space. Example: on a
     * 1080x2340 screen scaleX is 720/1080 ≈ 0.667 and scaleY is 1280/2340 ≈ 0.547, so a 300x150
     * view yields a bitmap of about 200x82.
     */
    public final float scaleX;
    public final float scaleY;
    public final Matrix matrix;

    /**
     * The camera, beauty and chat objects are stored as given. init later replaces chatManager and
     * initViews replaces beautyController, so nothing set on the originals carries over. Nothing
     * is usable until init has run.
     */
    public FXBroadcastView(LiveInfoBean liveInfo, FrameLayout container, FXLivingPusherManager pusherManager, BaseActivity2 activity, BeautyController controller, LiveMessageManager manager) {
        super(activity);
        this.liveInfo = liveInfo;
        this.pusherManager = pusherManager;
        this.activity = activity;
        this.context = activity;
        this.beautyController = controller;
        this.chatManager = manager;
        this.container = container;
        // ButterKnife looks up the @BindView ids in container's tree, not in this view, so every
        // bound control must live inside container.
        this.unbinder = ButterKnife.bind(this, container);
        this.goodsNumPresenter = new GoodsNumPresenter(this);
        virtualGoodsPresenter = new LiveVirtualGoodsPresenter(this);
        // 截图按 720x1280 缩放
        scaleX = 720.0F / DisplayUtils.getScreenWidth(getContext());
        scaleY = 1280.0F / DisplayUtils.getScreenHeight(getContext());
        matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Asynchronous. The callback uses explainPanel, which only initViews creates, so init has
        // to run before the reply arrives. The stored intra-city flag later blocks the add-goods
        // and cart buttons when it is non-zero.
        RoomInfoModel.getModel().requestRoomInfo("" + liveInfo.getId(), new RoomInfoModel.RoomInfoLoadListener() {
            @Override
            public void onRoomInfo(LiveRoomInfoBean liveRoomInfoBean) {
                hideProgress();
                if (liveRoomInfoBean != null) {
                    liveInfo.setIntraCity(liveRoomInfoBean.getIntraCity());
                    explainPanel.setLiveRoomInfo(liveRoomInfoBean);
                }
            }
        });
    }

    /**
     * Moves the room from trial to live. It starts the camera pusher where there is one, arms the
     * 15/16-hour duration alarms from a start time kept in SPUtils, fills the anchor header,
     * queries the auction and then calls startLiveRoom. Humanoid and virtual rooms call it from
     * initViews; camera rooms call it from the trial success callback.
     */
    private void startBroadcast() {
        // resetVirtualOverlays runs before startLive so the virtual fragment's overlays start
        // empty. It dereferences virtualPanel, which initListeners creates.
        if (!isHumanoid) {
            resetVirtualOverlays();
            pusherManager.startLive();
        }
        if (auctionPanel != null && auctionPanel.getAuctionView() != null) {
            auctionPanel.getAuctionView().setStop(false);
        }

        // The start time is written only once per live id, so a restart or a second call keeps the
        // first start. exitBroadcast removes it. Keys are the live id followed by "beginTime",
        // "15" or "16".
        if (!SPUtils.getInstance().contains(liveInfo.getId() + "beginTime")) {
            SPUtils.getInstance().put(liveInfo.getId() + "beginTime", System.currentTimeMillis());
        }
        // Picks the next duration alarm. With no "15" flag yet, it schedules 15 h after the stored
        // start. With the 15-hour flag but no 16-hour flag, it schedules 16 h after it, which is
        // 57,600,000 ms. With both flags set, nothing is scheduled. showDurationCaution writes the
        // flags.
        if (SPUtils.getInstance().contains(liveInfo.getId() + "15")) {
            if (!SPUtils.getInstance().contains(liveInfo.getId() + "16")) {
                AlarmScheduler.schedule(thread, SPUtils.getInstance().getLong(liveInfo.getId() + "beginTime"), 16 * 60 * 60 * 1000L, messageHandler);
            }
        } else {
            AlarmScheduler.schedule(thread, SPUtils.getInstance().getLong(liveInfo.getId() + "beginTime"), 15 * 60 * 60 * 1000L, messageHandler);
        }

        // The hot-question entry shows only in portrait rooms that are neither representative nor
        // humanoid.
        if (isPortrait && !isRepresentative && !isHumanoid) {
            hot_rl.setVisibility(VISIBLE);
        }

        // Virtual rooms fetch the anchor and live info from the server, and getAnchorInfo fills
        // the header. Other rooms read nickname and avatar from the app's stored prefs, and leave
        // the header unchanged when they are empty.
        if (isVirtualLive) {
            livePresenter.requestAnchorInfo(liveInfo.getId());
            livePresenter.requestLiveInfo(liveInfo.getId());
        } else {
            String userName = MyBaseApplication.prefs.getString("nickName");
            if (!TextUtils.isEmpty(userName)) {
                nickname_tv.setText(userName);
            }
            String avatarUrl = MyBaseApplication.prefs.getString("headPicUrl");
            if (!TextUtils.isEmpty(avatarUrl) && avatar_iv != null) {
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(60))
                        .placeholder(R.drawable.user_avatar_default);
                Glide.with(activity).load(avatarUrl).apply(options).into(avatar_iv);
            }
        }
        // Queries the auction only when the remote switch returns "2.0", the live id is positive,
        // and initViews found the auction channel. An auction id already on the view is reused;
        // otherwise -1 is sent.
        if (ConfigManager.getInstance().getConfig("live-auction-module", "live-auction-profile", "show-auction", "1.0").equals("2.0")
                && liveInfo.getId() > 0L && auctionChannel) {
            if (auctionPanel != null && auctionPanel.getAuctionView() != null && auctionPanel.getAuctionView().getAuctionId() != null) {
                if (auctionPanel != null) {
                    auctionPanel.queryAuction(liveInfo.getId(), auctionPanel.getAuctionView().getAuctionId());
                }
            } else {
                if (auctionPanel != null) {
                    auctionPanel.queryAuction(liveInfo.getId(), -1L);
                }
            }
        }
        // Cart pushes stay off until the representative cart callback turns them on. firstLoad
        // becomes false so later coupon replies close the control panel.
        explainPanel.setPushEnabled(false);
        firstLoad = false;

        ConfigManager.getInstance().getConfig("live-auction-module", "live-auction-profile", "request-duration", "1");
        startLiveRoom();
        // Posted to the decor view, so the block tip is built on a later main-thread turn, after
        // this method returns. It anchors on live_more.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showTipView();
            }
        });
    }

    /**
     * The flag is set first so that onResume stays inert until continueLive clears it. Then
     * publishing is paused through onPause and any running explanation is left.
     */
    private void pauseLive() {
        isPaused = true;
        onPause();
        exitExplain();
    }

    /**
     * Only the back camera has a usable flash. A front-camera tap just shows a toast. Virtual
     * rooms and fast repeat taps get the too-fast toast and change nothing.
     */
    private void toggleFlash() {
        if (isHumanoid) return;
        if (isVirtualLive || ClickUtils.isFastClick()) {
            ToastUtils.showShort("点击过快，请稍后点击");
            return;
        }
        // Applies flashOn, sets the label and icon to the opposite action, then flips the flag.
        // Trace: flashOn true → light on, label "关闪光", flag false; the next tap → light off, label
        // "开闪光", flag true.
        if (!pusherManager.isFrontCamera()) {
            pusherManager.setFlashLight(flashOn);
            if (flashOn) {
                living_flight_text.setText("关闪光");
                living_flight_img.setBackgroundResource(R.mipmap.living_flight_off);
            } else {
                living_flight_text.setText("开闪光");
                living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
            }
            flashOn = !flashOn;
        } else {
            ToastUtils.showShort("前置摄像头无法开启闪光灯哦");
        }
    }

    /**
     * Sets the mirror choice for the camera about to become active, then switches and reapplies
     * the mirror. updateMirror runs after switchCamera, so it sees the new camera and sets the
     * panel's mirror state to 1, 0 or -1 for it.
     */
    private void switchCamera() {
        if (isVirtualLive || isHumanoid) return;
        // Leaving the back camera: the light is turned off, flashOn is reset so the next
        // back-camera tap turns it on, and the front camera starts mirrored. Leaving the front
        // camera: the mirror is off in portrait and on in landscape.
        if (!pusherManager.isFrontCamera()) {
            pusherManager.setFlashLight(false);
            flashOn = true;
            living_flight_text.setText("开闪光");
            living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
            setImageMirror(true);
        } else {
            if (isPortrait) {
                setImageMirror(false);
            } else {
                setImageMirror(true);
            }
        }
        pusherManager.switchCamera();
        updateMirror();
    }

    /**
     * Reports whether the anchor accepted (1) or declined (0) the multi-path prompt. A
     * JSONException is only printed, and the event is still sent.
     */
    private void trackMultiPathAlert(int isOpen) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOpen", isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LiveTrackManager.getInstance().trackPage("LivePage", "Live_Multi_Path_Alert", jsonObject.toString());
    }

    /**
     * Refused while lottery_icon_layout is visible, because showLottery and showPingouLottery show
     * it for as long as a countdown runs. The popup controller is created once and reused.
     * Starting a lottery reloads the lottery list with this view as callback, so an active entry
     * can start the countdown.
     */
    private void showCouponLottery() {
        if (lottery_icon_layout != null && lottery_icon_layout.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort("抽奖正在进行中");
            return;
        }
        if (lotteryPopup == null) {
            lotteryPopup = new CouponLotteryPopupController(context);
        }
        lotteryPopup.show(liveInfo, false, new CouponLotteryPopupView.CouponLotteryPopupListener() {
            @Override
            public void onLotteryStarted() {
                if (pingouManager == null) {
                    pingouManager = new LotteryEditController();
                }
                pingouManager.requestLotteryList(liveInfo.getId(), null, -1, FXBroadcastView.this);
                lotteryPopup.dismiss(container);
            }

            @Override
            public void cancel() {
                lotteryPopup.dismiss(container);
            }
        }, container);
        live_more.setVisibility(View.VISIBLE);
        controlPanel.hide();
    }

    /**
     * true switches the pusher to preview mode 0, hides the trial controls and opens the watermark
     * editor. false, from the watermark callback, shows the trial controls again. The live id is
     * passed on every call.
     */
    private void showAddsSetting(boolean show) {
        if (show) {
            pusherManager.setPreviewMode(0);
        }
        auditionView.setAuditionShow(!show);
        pusherManager.setAddsVisible(show);
        pusherManager.setLiveId(liveInfo.getId());
    }

    /**
     * The overlay manager normally exists from initConfig, but is created here if it is missing.
     * The more button returns and the control panel closes before the overlay opens.
     */
    private void showLotteryOverlay() {
        live_more.setVisibility(View.VISIBLE);
        controlPanel.hide();
        if (lotteryOverlay == null) {
            lotteryOverlay = new LotteryOverlayManager();
        }
        lotteryOverlay.show(liveInfo, context, isPortrait, container);
    }

    private void showBeautyPanel() {
        beautyController.closeBoard(false);
        auditionView.setControlShow(false);
    }

    /**
     * Fills the product card from the first success entry: title, only the first market text, and
     * comment tags. An empty tag list makes the tag row INVISIBLE. The icon loads later, and the
     * card is then captured into the virtual fragment.
     */
    private void showVirtualProduct(LiveVirtualSuccessList success) {
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        virtual_info_title.setText(success.getSkuName() + "");
        List<String> markets = success.getMarketText();
        if (markets != null && markets.size() > 0) {
            virtual_info_market.setText(markets.get(0) + "");
        } else {
            virtual_info_market.setText("");
        }
        List<String> cmts = success.getCmtTag();
        if (cmts != null && cmts.size() > 0) {
            virtual_info_cmtTag.setVisibility(VISIBLE);
            tagAdapter = new VirtualInfoTagAdapter(getContext(), cmts);
            virtual_info_cmtTag.setAdapter(tagAdapter);
        } else {
            virtual_info_cmtTag.setVisibility(INVISIBLE);
        }

        // The load is posted 200 ms later on the main looper and dropped if the activity is
        // finishing by then. The bitmap callback sets the icon, then showVirtualProductImage
        // captures the whole product layout with that icon in place.
        final Handler handler = new Handler(Looper.getMainLooper());
        final LiveVirtualSuccessList finalSuccess = success;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isLiveOver = isActivityFinishing();
                if (isLiveOver) return;
                ImageLoadHelper.loadRoundBitmap(getContext(), finalSuccess.getImageUrl(), R.drawable.placeholderid, 10, new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            virtual_info_icon.setImageBitmap(resource);
                        } else {
                            virtual_info_icon.setImageResource(R.drawable.placeholderid);
                        }
                        showVirtualProductImage();
                    }
                });
            }
        };
        handler.postDelayed(runnable, 200);
    }

    /**
     * Each close or open dismisses the editor, shows a bubble, and records the result on both the
     * manager and the control panel: state 2 after closing, 1 after opening. The manager is built
     * once per view with liveInfo.
     */
    private void showBlindBox() {
        live_more.setVisibility(View.VISIBLE);
        controlPanel.hide();
        if (viewerPanel == null) {
            viewerPanel = new BlindBoxManager(liveInfo);
        }
        viewerPanel.show(context, isPortrait, container, new BlindBoxEditView.EditViewListener() {
            @Override
            public void onClosed() {
                viewerPanel.dismiss(container);
                showBubbleTip("盲盒活动已结束");
                controlPanel.setBlindBoxState(2);
                viewerPanel.markEnded();
            }

            @Override
            public void onOpened() {
                viewerPanel.dismiss(container);
                showBubbleTip("盲盒已开启");
                viewerPanel.markStarted();
                controlPanel.setBlindBoxState(1);
            }

            @Override
            public void onActivityChanged(long activityId) {
                viewerPanel.setActivityId(activityId);
            }
        });
    }

    /**
     * Reuses the adapter after the first call and swaps its texts. With no texts, nothing is
     * captured, so the earlier overlay stays.
     */
    private void showVirtualShortText(LiveVirtualSuccessList success) {
        List<String> shorts = success.getShortText();
        if (shortTextAdapter == null) {
            shortTextAdapter = new VirtualInfoShortTextAdapter(getContext(), shorts);
            virtual_info_short_list.setAdapter(shortTextAdapter);
        } else {
            shortTextAdapter.setTexts(shorts);
        }
        // Waits for the next layout pass so the header and list have their new sizes. Then both
        // are captured and handed to the virtual fragment with popup mode 3.
        if (shorts != null && shorts.size() > 0) {
            virtual_info_short_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Bitmap titleBitmap = captureView(virtual_info_short_layout_top);
                    Bitmap listBitmap = captureView(virtual_info_short_list);
                    if (titleBitmap != null && listBitmap != null) {
                        // Placement: x is fixed at 72 and y is 220 below the info view's current
                        // Y. The list sits 10 dp inside that corner and is 20 dp shorter than the
                        // header bitmap. Example at density 3 with getY 300: header at (72, 520),
                        // list at (102, 550). The last argument says whether the list can still
                        // scroll down.
                        int x = 72;
                        int y = 220 + (int) broadcastVirtualInfoView.getY();
                        virtualPanel.setTitleImage(x, y, titleBitmap);
                        virtualPanel.setListImage(x + DisplayUtils.dp2px(context, 10.0F), y + DisplayUtils.dp2px(context, 10.0F), titleBitmap.getHeight() - DisplayUtils.dp2px(context, 20.0F), listBitmap, virtual_info_short_list.canScrollVertically(1));
                        virtualPanel.showPopup(3);
                    }
                    // Removed after the first run, even when a capture failed, so each call
                    // captures at most once.
                    virtual_info_short_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * A new TipView is built on every call, anchored on live_more with the current orientation.
     */
    private void showTipView() {
        tipView = new TipView(activity, container);
        tipView.showBlockTip(live_more, isPortrait);
    }

    private void hideProgress() {
        if (activity != null) {
            activity.hideProgeress();
        }
    }

    /**
     * Reverses showShopWindow. Camera rooms show the trial view again while auditioning, and the
     * broadcast controls otherwise. The horizontal goods strip returns when the edit window
     * closes.
     */
    private void hideShopWindow() {
        if (!isVirtualLive && !isHumanoid) {
            if (pusherManager.isAuditioning()) {
                auditionView.setAuditionShow(true);
            } else {
                broadcast_rl.setVisibility(VISIBLE);
            }
        }
        shopWindow.setVisibility(GONE);
        shopWindow.setShow(false);
        shopRecycler.setVisibility(VISIBLE);
    }

    /**
     * Built once and added to mComment layout. A long-press-style click opens the block popup, and
     * choosing block adds that nickname to the room blacklist. The live id falls back to 1 when
     * liveInfo is null.
     */
    private void initCommentList() {
        if (commentList == null) {
            commentList = new CommentListView(context, isPortrait);
            mCommentDisLayout.addView(commentList);
            commentList.setCommentClickListener(new CommentListView.OnCommentClickListener() {
                @Override
                public void onCommentClick(int position, int x, SpannedTextModel model, View view) {
                    BlockPopup.showBlockPopup(position, x, model, view, activity, new BlockPopup.BlockClickListener() {
                        @Override
                        public void onBlockClick(String nickName) {
                            blackListPresenter.addRoomBlackList(liveInfo == null ? 1L : liveInfo.getId(), nickName);
                        }
                    });
                }
            });
        }
    }

    /**
     * Built once with a single button and empty callbacks, and not shown a second time while it is
     * already on screen. Touching outside does not dismiss it.
     */
    private void showMultiPathOpenedDialog() {
        if (multiPathDialog == null) {
            String msg = context.getString(R.string.broadcast_multi_path_transmission_opened_dialog_message);
            String neg = context.getString(R.string.broadcast_multi_path_transmission_opened_dialog_negative);
            multiPathDialog = new CustomDialog(context, "", msg, "", true, neg, new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {

                }

                @Override
                public void negativeCallback() {

                }

                @Override
                public void signalCallback() {

                }
            });
            multiPathDialog.setCanceledOnTouchOutside(false);
        }
        if (!multiPathDialog.isShowing()) {
            multiPathDialog.showDialog();
        }
    }

    //获取购物车商品
    private void getShopcarOrderListWithLiveid() {
        // The progress indicator stays until getProductsSuccess or getProductsFail hides it. The
        // id falls back to 1 when liveInfo is null.
        showProgress();
        broadcastGoodsPresenter.getProductsByLive(liveInfo == null ? 1L : liveInfo.getId());
    }

    //直播间拼购或抽奖
    private void openLotteryEdit() {
        // The same guard as showCouponLottery: while the lottery countdown icon is visible, no new
        // lottery editor opens.
        if (lottery_icon_layout.getVisibility() == VISIBLE) {
            ToastUtils.showShort("抽奖正在进行中");
            return;
        }
        if (pingouManager == null) {
            pingouManager = new LotteryEditController();
        }

        // Closing the editor reloads the lottery list with this view as callback, so a lottery
        // started from the editor picks up its countdown.
        pingouManager.show(true, liveInfo.getId(), null, activity, true, container, new LotteryListView.CloseListener() {
            @Override
            public void onClose() {
                if (liveInfo != null) {
                    pingouManager.requestLotteryList(liveInfo.getId(), null, -1, FXBroadcastView.this);
                }
            }
        });
    }

    /**
     * The controller reports link start and stop. Both callbacks copy the state into linkStatus
     * and the control panel, and a start also records the link id that later stop requests send.
     * It needs lianMaiPresenter from initConfig.
     */
    private void initLianMai() {
        linkMicController = new LianMaiController(liveInfo, messageHandler, new LianMaiController.LianMaiListener() {
            @Override
            public void onMicStart(int state, long id) {
                linkStatus = state;
                controlPanel.setLinkStatus(state);
                FXBroadcastView.this.linkId = id;
            }

            @Override
            public void onMicStop(int state) {
                linkStatus = state;
                controlPanel.setLinkStatus(state);
            }
        });
        linkMicController.init(context, container, isPortrait, liveInfo.getId(), lianMaiPresenter);
    }

    /**
     * Empty text shows nothing. The bubble hangs off live_more: x is half the popup's measured
     * width minus 20 dp, and y is 75 dp upward. Example at density 3 with a 400 px popup: x = 200
     * − 60 = 140, y = −225. It dismisses itself later.
     */
    private void showBubbleTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        CountdownCouponPopup2 popup = new CountdownCouponPopup2(activity);
        popup.setTip(tip);
        int xOffset = popup.getContentView().getMeasuredWidth() / 2 - DensityUtil.dp2px(activity, 20.0F);
        int yOffset = -DensityUtil.dp2px(activity, 75.0F);
        PopupWindowCompat.showAsDropDown(popup, live_more, xOffset, yOffset, Gravity.START);
        popup.autoDismissLater();
    }

    private void showProgress() {
        if (activity != null) {
            activity.showProgeress();
        }
    }

    /**
     * The panel receives the room flags, red-point modes and link status as they are at this
     * moment. Later changes reach it only through setters such as setLinkStatus, setDemotion,
     * hideArEntry, setMirrorState and updateRedPoint, so any new flag needs a setter too.
     */
    private void initControlPanel() {
        controlPanel = new CouponPanel(context, isVirtualLive, isRepresentative, orientationX, orientationY, container, messageHandler, isPortrait, couponEnabled, isAuctionEnabled, isArMode, linkStatus, true, new CouponPanel.ActionListener() {
            @Override
            public void onCouponClick() {
                // Clearing firstLoad makes getCouponListSuccess and getCouponListFail close the
                // control panel once the reply arrives.
                firstLoad = false;
                couponPresenter.getCouponList(liveInfo.getId());
                live_more.setVisibility(View.VISIBLE);
                if (auctionPanel != null && auctionPanel.getAuctionView() != null) {
                    auctionPanel.getAuctionView().setMoreShown(false);
                }
                showProgress();
            }

            @Override
            public void onLotteryClick() {
                showLotteryOverlay();
            }

            @Override
            public void onCountdownCouponClick() {
                // Built once and reused. Each click adds it full-size to container and slides it
                // in from the bottom. Its cancel removes it, and status changes are copied to the
                // control panel.
                if (overlayView == null) {
                    overlayView = new CountDownCouponView(context, true, new CountDownCouponView.CountDownCouponListener() {
                        @Override
                        public void onCouponOffered() {
                        }

                        @Override
                        public void onCouponClosed() {
                        }

                        @Override
                        public void onCouponDeleted() {
                        }

                        @Override
                        public void cancel() {
                            container.removeView(overlayView);
                            overlayView.setShown(false);
                        }

                        @Override
                        public void onCouponStatusChanged(int newStatus) {
                            controlPanel.setCountdownCouponValue(newStatus);
                        }
                    });
                    overlayView.setLiveId(liveInfo.getId());
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                overlayView.setLayoutParams(params);
                params.setMargins(0, 0, 0, 0);
                container.addView(overlayView, params);
                overlayView.setShown(true);
                Animation ani = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
                overlayView.startAnimation(ani);
            }

            @Override
            public void onCouponLotteryClick() {
                showCouponLottery();
            }

            @Override
            public void onAuctionClick() {
                if (auctionPanel != null && auctionPanel.getAuctionView() != null) {
                    auctionPanel.getAuctionView().setMoreShown(false);
                }
                // Status 1 blocks opening the auction settings and just restores the more button.
                // Otherwise the panel closes, progress shows, and the settings load for this live
                // id.
                if (auctionPanel != null && auctionPanel.getAuctionView().getAuctionStatus() == 1) {
                    ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                    live_more.setVisibility(View.VISIBLE);
                    return;
                }
                live_more.setVisibility(View.VISIBLE);
                controlPanel.hide();
                showProgress();
                if (liveInfo != null && auctionPanel != null) {
                    auctionPanel.showAuctionSetting(liveInfo.getId());
                }
            }

            @Override
            public void onShopWindowClick() {
                showShopWindow();
            }

            @Override
            public void onBlindBoxClick() {
                showBlindBox();
            }

            @Override
            public void onNewerCouponClick() {
                if (floatManager == null) {
                    floatManager = new NewerCouponManager(context);
                    floatManager.createCouponView(true, new NewerCouponView.CouponStateListener() {
                        @Override
                        public void onStatusChanged(int status) {
                        }

                        @Override
                        public void onOfferCoupon() {
                        }

                        @Override
                        public void onCloseCoupon() {
                        }

                        @Override
                        public void onDeleteCoupon() {
                        }

                        @Override
                        public void cancel() {
                            floatManager.setShowing(false);
                            floatManager.hide(container);
                        }
                    });
                    floatManager.setLiveId(liveInfo.getId());
                }
                floatManager.show(container);
            }

            @Override
            public void onPingouClick(int id) {
                // Keeps the id passed by the panel, then reloads the lottery list with this view
                // as callback.
                directionY = id;
                if (pingouManager == null) {
                    pingouManager = new LotteryEditController();
                }
                pingouManager.requestLotteryList(liveInfo.getId(), null, -1, FXBroadcastView.this);
            }

            @Override
            public void onMirrorClick() {
                // Only the front camera offers mirroring. The dialog is built once, is not added
                // again while shown, and starts from mirrorEnabled. A change stores the choice and
                // reapplies it at once through updateMirror.
                if (!pusherManager.isFrontCamera()) return;
                if (mirrorDialog == null) {
                    mirrorDialog = new MirrorView(activity, isPortrait, new MirrorView.MirrorListener() {
                        @Override
                        public void onMirrorChanged(boolean isMirror) {
                            setImageMirror(isMirror);
                            updateMirror();
                        }

                        @Override
                        public void cancel() {
                            container.removeView(mirrorDialog);
                            mirrorDialog.setShown(false);
                        }
                    });
                }
                if (mirrorDialog.isShown()) return;
                mirrorDialog.setMirror(mirrorEnabled);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mirrorDialog.setLayoutParams(params);
                params.setMargins(0, 0, 0, 0);
                container.addView(mirrorDialog, params);
                mirrorDialog.setShown(true);
                Animation ani = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
                mirrorDialog.startAnimation(ani);
                controlPanel.hide();
            }

            @Override
            public void onCommentPanelClick() {
                anchorPanel.show(0);
            }

            @Override
            public void onNoticePanelClick() {
                anchorPanel.show(1);
            }

            @Override
            public void onAskShareClick() {
                askShare();
            }

            @Override
            public void onLianMaiClick() {
                // At 1 the controller opens the start-link view; at 2 a link is running and only a
                // toast shows. Any other value asks the server for the link setting, and the reply
                // goes through getLinkLiveStatusSuccess.
                if (linkStatus == 1) {
                    linkMicController.switchView("begin_lianmai");
                    live_more.setVisibility(View.VISIBLE);
                } else if (linkStatus == 2) {
                    ToastUtils.showShort("进行中，无法发起连麦");
                    live_more.setVisibility(View.VISIBLE);
                } else {
                    lianMaiPresenter.getLinkLiveStatus(liveInfo.getId());
                    showProgress();
                    live_more.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onExtraClick() {
            }

            @Override
            public void onToolClick() {
            }

            @Override
            public void onMenuClick() {
            }

            @Override
            public void onOptionClick() {
            }
        });
    }

    /**
     * Needs both the input and the comment list. The list hides while typing. The keyboard
     * listener in initViews shows it again and hides the input when the keyboard closes.
     */
    private void showSendMessageView() {
        if (sendMsgView != null && commentList != null) {
            hideCommentList();
            sendMsgView.show();
            showKeyboard();
        }
    }

    /**
     * The restart button calls reconnect. The dialog is kept in errorDialog, so showErrorMsgView
     * reuses it and reconnect or onDestroy closes it.
     */
    private void createErrorDialog(String type, String msg) {
        errorDialog = new ErrorMsgDialog(activity, type, msg, "重新连接", "忽略此问题", Boolean.FALSE, isPortrait);
        errorDialog.setListener(new ErrorMsgDialog.RestartListener() {
            @Override
            public void restartBtnClick() {
                reconnect();
            }
        });
    }

    /**
     * Both kinds of text go through livePresenter.checkMessage first. checkMessageSuccess then
     * sends the broadcast kind as an anchor push and the comment kind to the chat socket.
     */
    private void initSendMessageView() {
        if (sendMsgView == null) {
            sendMsgView = new CommentInputPopup(activity, isPortrait, new CommentInputPopup.CommentCallback() {
                @Override
                public void onBroadcastMsg(String message) {
                    livePresenter.checkMessage(true, message);
                }

                @Override
                public void onCommentMsg(String message) {
                    livePresenter.checkMessage(false, message);
                }
            });
        }
        sendMsgView.setFocusable(true);
    }

    /**
     * Camera rooms hide the trial view while auditioning and hide the broadcast controls
     * otherwise, so the edit window is not covered. The goods strip hides until hideShopWindow.
     */
    private void showShopWindow() {
        if (!isVirtualLive && !isHumanoid) {
            if (pusherManager.isAuditioning()) {
                auditionView.setAuditionShow(false);
            } else {
                broadcast_rl.setVisibility(GONE);
            }
        }
        shopWindow.setVisibility(VISIBLE);
        shopWindow.setShow(true);
        shopRecycler.setVisibility(GONE);
    }

    private void initAnchorPanel() {
        anchorPanel = new CommentPopupManager();
        anchorPanel.setDuration(liveInfo.getId());
        anchorPanel.init(activity, isPortrait, container);
    }

    /**
     * Both views are looked up on the activity, not bound by ButterKnife. The strip starts hidden
     * and queryShopWindowSuccess shows it. Saving in the window closes it and reloads the goods.
     */
    private void initShopWindow() {
        shopRecycler = (RecyclerView) activity.findViewById(R.id.recyclerView_shopwindow);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        shopRecycler.setLayoutManager(manager);
        shopRecycler.addItemDecoration(new SpaceItemDecoration(10, context, true));
        shopRecycler.setVisibility(GONE);
        shopWindow = (ShopWindowGroupView) activity.findViewById(R.id.shop_window);
        shopWindow.setLiveId(liveInfo.getId());
        shopWindow.setPortait(isPortrait);
        shopWindow.setListener(new ShopWindowGroupView.ShopWindowListener() {
            @Override
            public void onDismiss() {
                hideShopWindow();
            }

            @Override
            public void onCommit() {
                hideShopWindow();
                queryShopWindowGoods();
            }
        });
        queryShopWindowGoods();
    }

    /**
     * The engine's profile for the choice (BitratePopup.profileFor; a level the engine offers none for keeps the
     * previous one), which the pusher hands to every publish start. While the live publishes (state 1, a push
     * address, not paused), the publish is paused and started again through republish, so the running stream takes
     * the profile; a pick before the live starts or while it is paused waits for the next start. The button then
     * shows the choice's word, and the definition event is reported.
     */
    private void applyBitrate(int width, int height, int level, String word, String definition) {
        StreamProfile profile = BitratePopup.profileFor(pusherManager.getPublisherApi(), width, height, level);
        if (profile != null) {
            pusherManager.streamProfile = profile;
            // The publisher ignores a start while publishing; a start from a pause takes the new profile.
            if (1 == pusherManager.getPushState() && !TextUtils.isEmpty(liveInfo.getMpush()) && !pusherManager.isPushPaused()) {
                pusherManager.pausePublish();
                republish();
            }
        }
        // The label and the definition event follow the choice even when the engine offers no
        // profile for that level.
        bitrate_text.setText(word);
        LiveTrackManager.getInstance().trackLiveEvent(liveInfo, "live_definition", definition, false, null);
    }

    /**
     * Toggles the bitrate panel: when it is shown it is dismissed, otherwise it is added full-size
     * and slides in from the bottom in portrait or from the right in landscape.
     */
    private void showTransmissionModeView() {
        if (floatPanel.isPopupShown()) {
            floatPanel.dismiss();
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            floatPanel.setLayoutParams(params);
            params.setMargins(0, 0, 0, 0);
            container.addView(floatPanel, params);
            floatPanel.setShown(true);
            Animation ani = isPortrait ? AnimationUtils.loadAnimation(context, R.anim.in_from_bottom) : AnimationUtils.loadAnimation(context, R.anim.in_from_right);
            floatPanel.startAnimation(ani);
        }
    }

    /**
     * Static setter and getter for the shared explain status, used by the explain panel callbacks
     * and showPauseDialog.
     */
    public static void setExplainIng(String isExplain) {
        explainStatus = isExplain;
    }

    public static String getExplainIng() {
        return explainStatus;
    }

    /**
     * Counts above 99 show as "99+". Example: 120 → "99+", 99 → "99". The representative badge
     * updates only in representative rooms. The main badge is revealed and updated unless the
     * activity is finishing.
     */
    private void setGoodsNum(int num) {
        if (isRepresentative && goods_num_of_representative != null) {
            if (num > 99) {
                goods_num_of_representative.setText("99+");
            } else {
                goods_num_of_representative.setText(num + "");
            }
        }
        if (!activity.isFinishing() && goods_num != null) {
            goods_num.setVisibility(VISIBLE);
            if (num > 99) {
                goods_num.setText("99+");
            } else {
                goods_num.setText(num + "");
            }
        }
    }

    private void hideCommentList() {
        if (commentList != null) {
            commentList.setVisibility(GONE);
        }
    }

    //外部按下返回键
    public void handleBack() {
        // Closes only the first open layer, checked from top to bottom: blind box, lottery
        // overlay, lottery editor, anchor panel, share, product list, control panel, coupon,
        // explain list, auction settings, countdown coupon, newer coupon, mirror, coupon lottery,
        // shop window, beauty board. With none open, virtual rooms and rooms whose push state is 0
        // finish the activity, and live rooms ask for confirmation.
        if (viewerPanel != null && viewerPanel.isShowing()) {
            if (viewerPanel.isEditing()) {
                viewerPanel.hideEdit(container);
            } else {
                viewerPanel.hide(container);
            }
        } else if (lotteryOverlay != null && lotteryOverlay.isShowing()) {
            if (lotteryOverlay.isEditing()) {
                lotteryOverlay.setEditing(false);
                lotteryOverlay.back();
            } else {
                lotteryOverlay.setShowing(false);
                lotteryOverlay.hide(container);
            }
        } else if (pingouManager != null && pingouManager.isShowing()) {
            pingouManager.setShowing(false);
            pingouManager.hide(container);
        } else if (anchorPanel.isShowing()) {
            anchorPanel.dismiss();
        } else if (hostPanel != null && hostPanel.isShowing()) {
            hostPanel.hide();
        } else if (explainPanel != null && explainPanel.getProductList() != null && explainPanel.getProductList().isShowing()) {
            explainPanel.getProductList().hide();
        } else if (controlPanel.isShow()) {
            controlPanel.hide();
            if (auctionPanel != null && auctionPanel.getAuctionView() != null) {
                auctionPanel.getAuctionView().setMoreShown(false);
            }
            live_more.setVisibility(VISIBLE);
        } else if (couponDialog != null && couponDialog.isShowing(isPortrait)) {
            couponDialog.hide(isPortrait);
        } else if (explainPanel != null && explainPanel.getExplainList().isShowing()) {
            explainPanel.getExplainList().hide();
        } else if (auctionPanel != null && auctionPanel.getSettingView() != null && auctionPanel.getSettingView().isShown()) {
            container.removeView(auctionPanel.getSettingView());
        } else if (overlayView != null && overlayView.isShown()) {
            overlayView.setShown(false);
            container.removeView(overlayView);
        } else if (floatManager != null && floatManager.isShowing()) {
            floatManager.setShowing(false);
            floatManager.hide(container);
        } else if (mirrorDialog != null && mirrorDialog.isShown()) {
            mirrorDialog.setShown(false);
            container.removeView(mirrorDialog);
        } else if (lotteryPopup != null && lotteryPopup.isShowing()) {
            lotteryPopup.onBackEvent();
        } else if (shopWindow != null && shopWindow.isShown()) {
            hideShopWindow();
        } else if (beautyController.isShowing()) {
            beautyController.closeBoard(true);
        } else if (isVirtualLive) {
            activity.finish();
        } else if (pusherManager.getPushState() == 0) {
            activity.finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Only hiding has an effect: it ends the explanation countdown on the explain view. Passing
     * true does nothing.
     */
    public void setGoodsVisibility(boolean visible) {
        if (!visible) {
            if (mExplainGroupView != null) {
                mExplainGroupView.finishExplain();
            }
        }
    }

    /**
     * Stops timers and popups, releases the beauty controller, then releases the virtual helper or
     * the camera pusher by room kind. Humanoid rooms release neither. Then it clears state,
     * releases dialogs and detaches the presenter.
     */
    public void onDestroy() {
        if (isRepresentative) {
            virtualPanel.stop();
        }
        if (mExplainGroupView != null) {
            mExplainGroupView.resetCountDown();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (floatPanel != null && floatPanel.isPopupShown()) {
            floatPanel.dismiss();
        }
        beautyController.release();
        if (isVirtualLive) {
            auditManager.onHostDestroy();
        } else if (!isHumanoid) {
            pusherManager.release();
        }
        // The alarm thread is interrupted only when the activity is finishing, so a destroy during
        // recreation leaves it running.
        if (activity.isFinishing()) {
            thread.interrupt();
        }
        messageList.clear();
        messageList = null;
        if (tipDialog != null) {
            tipDialog.release();
            tipDialog = null;
        }
        if (errorDialog != null) {
            errorDialog.close();
            errorDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.stopAndDismiss();
            loadingDialog = null;
        }
        // Sets the chat manager's socket flag to true before the presenter detaches. Pending
        // message 14 is dropped last, so no delayed handler work follows the teardown.
        if (chatManager != null) {
            chatManager.setSocketEnabled(true);
        }
        livePresenter.detachView();
        messageHandler.removeMessages(14);
    }

    /**
     * Humanoid rooms ignore it, and virtual rooms hand it to the helper. Camera rooms always pause
     * publishing. While live (push state 1) and not ending, the chat socket stops and status 0 is
     * reported. A visible link is stopped and its time kept in lastLinkTime.
     */
    public void onPause() {
        if (isHumanoid) {
            return;
        }
        if (isVirtualLive) {
            auditManager.onHostPause();
            return;
        }
        pusherManager.pausePublish();
        if (!exitRequested && 1 == pusherManager.getPushState()) {
            if (chatManager != null) {
                chatManager.stopWebSocket();
            }
            changeLiveStatus(0);
        }
        if (pusherManager.getLinkView() != null && pusherManager.getLinkView().getVisibility() == VISIBLE) {
            lastLinkTime = System.currentTimeMillis();
            pusherManager.stopLinkMic();
            linkStatus = 0;
            controlPanel.setLinkStatus(0);
            pusherManager.setOtherGalnoToVisible(false);
            if (linkView.getVisibility() != GONE) {
                linkView.setVisibility(GONE);
            }
        }
    }

    /**
     * The overlay hides first, so a blank sku leaves it hidden. A non-blank sku is kept for the
     * risk retry in getGoodsFail and its goods are requested; getGoodsSuccess shows them.
     */
    public void onProductChanged(String skuId) {
        String message = " onProductChanged skuId = " + skuId;
        hideVirtualInfo();
        if (!TextUtils.isEmpty(skuId)) {
            currentSkuId = skuId;
            virtualGoodsPresenter.getGoodsList(skuId);
        }
    }

    /**
     * Puts the virtual fragment in popup mode 1 and clears the list, product and title images, so
     * no overlay from an earlier broadcast remains.
     */
    public void resetVirtualOverlays() {
        virtualPanel.showPopup(1);
        virtualPanel.setListImage(0, 0, 0, null, false);
        virtualPanel.setProductImage(0.0F, 0.0F, 0.0F, 0.0F, null);
        virtualPanel.setTitleImage(0, 0, null);
    }

    /**
     * Does nothing when the capture is null. Otherwise it hands the scaled snapshot to the
     * fragment with fixed placement values and switches to popup mode 3.
     */
    public void showVirtualProductImage() {
        Bitmap bitmap = captureView(virtual_info_product_layout);
        if (bitmap == null) {
            return;
        }
        virtualPanel.setProductImage(-0.8F, 0.8F, 0.8F, 0.15F, bitmap);
        virtualPanel.showPopup(3);
    }

    /**
     * Humanoid rooms keep their socket. Other rooms stop it, and onRestart starts it again.
     */
    public void onStop() {
        if (isHumanoid) {
            return;
        }
        if (chatManager != null) {
            chatManager.stopWebSocket();
        }
    }

    // 回到前台: 通知聊天室直播恢复
    public void onRestart() {
        if (chatManager != null) {
            chatManager.startWebSocket();
        }
    }

    /**
     * The mirror is reapplied before the pause check, so it holds even while paused. Virtual rooms
     * resume the helper. Camera rooms report status 1 if live, count the resume in
     * checkFrequentLeave, and resume a paused publish or restart it.
     */
    public void onResume() {
        if (isHumanoid) return;
        updateMirror();
        if (isPaused) return;
        if (isVirtualLive) {
            auditManager.onHostResume();
            return;
        }
        if (1 == pusherManager.getPushState()) {
            changeLiveStatus(1);
        }
        if (NetworkUtils.isConnected()) {
            // The sixth resume inside one minute shows the frequent-leave error and returns before
            // any publishing resumes. The anchor has to reconnect from the dialog.
            if (checkFrequentLeave()) {
                return;
            }
            LogUtils.i(logTag, "onResume  hasNetwork......");
            if (pusherManager.isPushPaused()) {
                pusherManager.resumePublish();
            } else {
                restartPush();
            }
        } else {
            LogUtils.i(logTag, "onResume  no net......");
            if (pusherManager.isPushPaused()) {
                pusherManager.resumePublish();
            } else {
                restartPush();
            }
        }
    }

    /**
     * The explanation ends only if one is running, with a toast. The time caution banner is hidden
     * in every case.
     */
    public void exitExplain() {
        if (mExplainGroupView != null && mExplainGroupView.getExplaining()) {
            mExplainGroupView.finishExplain();
            mExplainGroupView.setExplain(false);
            ToastUtils.showShort("已退出讲解");
        }
        broadcastTimeCaution.setVisibility(GONE);
    }

    /**
     * A null list leaves currentPingouActivity as it was. Otherwise the last entry whose status is
     * 1 or 2 wins. Its end time is the start plus duration minutes × 60,000. Example: start S with
     * duration 5 gives S + 300,000 for showPingouLottery. The panel's running flag follows whether
     * an entry was found.
     */
    public void handlePingouActivities(List<PingouLotteryListBean.ActivitysBean> activitys) {
        if (activitys != null) {
            currentPingouActivity = null;
            for (int i = 0; i < activitys.size(); i++) {
                if (activitys.get(i).getStatus() == 1 || activitys.get(i).getStatus() == 2) {
                    currentPingouActivity = activitys.get(i);
                } else if (activitys.get(i).getStatus() == 0) {
                    activitys.get(i).getActivityType();
                    activitys.get(i).getActivityType();
                }
            }
            if (currentPingouActivity != null) {
                showPingouLottery(currentPingouActivity.getStartTime() + currentPingouActivity.getDuration() * 60 * 1000, currentPingouActivity.getId(), false);
                LogUtils.d(logTag, "正在进行拼购抽奖");
            }
        }
        controlPanel.setLotteryRunning(currentPingouActivity != null);
    }

    /**
     * The keyboard opens only after the input popup's own show delay, so the popup is on screen
     * before the keyboard toggles.
     */
    public void showKeyboard() {
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, CommentInputPopup.showDelayMs);
    }

    /**
     * The text is URL-encoded as UTF-8 before the push; for example "a b" is sent as "a+b". Any
     * failure is logged and nothing is sent.
     */
    public void postAnchorPushMsg(String msg) {
        try {
            String encoded = URLEncoder.encode(msg, "UTF-8");
            livePresenter.pushMessage(liveInfo.getId(), encoded);
        } catch (Exception e) {
            LogUtils.e(logTag, "postAnchorPushMsg exception");
        }
    }

    /**
     * Status 0 and 1 each log their own page event; other values log none. The server receives the
     * live id, the status and the current time. A reply saying the live is finished ends it
     * through changeStatusSuccess.
     */
    public void changeLiveStatus(int liveStatus) {
        if (liveStatus == 0) {
            LiveTrackManager.getInstance().trackPage("liveroom", "live_pause_1626772044646|1", "");
        } else if (liveStatus == 1) {
            LiveTrackManager.getInstance().trackPage("liveroom", "live_continue_1626772074307|1", "");
        }
        long time = System.currentTimeMillis();
        livePresenter.changeStatus(liveInfo.getId(), liveStatus, time);
    }

    public void sendComment(String msg) {
        if (chatManager != null) {
            chatManager.sendMessage(msg);
        }
    }

    public void askShare() {
        livePresenter.askShare(liveInfo.getId());
    }

    public void queryShopWindowGoods() {
        livePresenter.queryShopWindowGoods(liveInfo.getId(), 0L);
    }

    /**
     * Needs a network. Otherwise it only shows a toast. An open error dialog closes first. Then
     * the push restarts, the socket reconnects if it is down, and a new loading dialog shows until
     * showErrorMsgView or onDestroy dismisses it.
     */
    public void reconnect() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接，请检查~");
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.close();
            errorDialog = null;
        }
        restartPush();
        reconnectSocket();
        showLoadingDialog();
    }

    /**
     * Text and icon follow beautyController. A null controller takes the open branch.
     */
    public void updateBeautyState() {
        if (beautyController != null && !beautyController.isBeautyOpen()) {
            living_beauty_text.setText("关美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_text.setText("开美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
    }

    /**
     * Virtual and humanoid rooms have no local pusher, so nothing happens for them. After a
     * restart that leaves push state 1, status 1 is reported again.
     */
    public void restartPush() {
        if (!isVirtualLive && !isHumanoid) {
            updateMirror();
            pusherManager.restartPublishByNetwork();
            if (1 == pusherManager.getPushState()) {
                changeLiveStatus(1);
            }
        }
    }

    // 一分钟内频繁离开直播间时提示并返回 true
    public boolean checkFrequentLeave() {
        // Virtual rooms and auditioning are not counted. Trace: resumes at 0, 10, 20, 30, 40 and
        // 50 s give counts 1 to 6, and the sixth returns true. A resume 60 s or more after the
        // window start resets the count to 1.
        if (!isVirtualLive && !pusherManager.isAuditioning()) {
            long now = System.currentTimeMillis();
            lastLeaveTime = now;
            if (now - leaveWindowStart >= 60000L) {
                leaveWindowStart = now;
                recentClickCount = 1;
            } else {
                recentClickCount++;
            }
            if (recentClickCount > 5) {
                showErrorMsgView("亲，频繁离开直播间会掉粉哦~", "无法传输直播，请重新连接", Boolean.FALSE);
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a new token only when the chat manager reports it is not connected, so repeated
     * calls do not open a second connection.
     */
    public void reconnectSocket() {
        if (!chatManager.isConnected()) {
            LogUtils.i(logTag, "reconnect web socket!");
            connectSocket();
        }
    }

    /**
     * Hides the notify bar only while it shows the "重连中..." text, so another anchor notice stays
     * visible. An exception is printed and ignored.
     */
    public void hideReconnectNotify() {
        try {
            String message = notifyView.getNotifyMsg();
            if (TextUtils.isEmpty(message) || message.indexOf("重连中...") == -1)
                return;
            notifyView.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every text input this screen can open: the comment popup, the pusher's comment popup
     * in non-virtual rooms, and the anchor panel's send view. The keyboard listener calls it when
     * the keyboard closes.
     */
    public void removeSendMessageView() {
        LogUtils.i(logTag, "removeSendMessageView ......");
        if (sendMsgView != null) {
            sendMsgView.hide();
        }
        if (!isVirtualLive) {
            pusherManager.hideCommentPopup();
        }
        if (anchorPanel != null && anchorPanel.getSendCommentsView() != null) {
            anchorPanel.getSendCommentsView().hide();
        }
    }

    /**
     * INVISIBLE keeps the views' layout space, so the getY value used to place the short-text
     * overlay is unchanged when the info shows again.
     */
    public void hideVirtualInfo() {
        View[] views = {broadcastVirtualInfoView, virtual_info_short_layout};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void acceptLinkFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void addWelcome(String welcome) {
        if (virtualPanel != null && isRepresentative) {
            virtualPanel.addWelcome(welcome);
        }
    }

    @Override
    public void anchorAddProduct() {
        if (explainPanel != null) {
            explainPanel.refreshGoods(false);
        }
    }

    @Override
    public void anchorOverAnswer() {
        commentList.hideAnswer();
    }

    @Override
    public void anchorStartAnswer(String message) {
        commentList.showAnswer(message);
    }

    /**
     * The event text joins the live id or a no-id marker, the anchor nick, the formatted time and
     * the error text with separators, so both branches report the failure cause.
     */
    @Override
    public void askShareFail(String errMsg) {
        ToastUtils.showShort("麻烦重试一下");
        String track = liveInfo != null
                ? liveInfo.getId() + "-" + UserInfo.getInstance().getAnchorNick() + "__求分享失败_"
                + DateUtils2.format(new Date()) + "_" + errMsg
                : "当前无直播间id-" + UserInfo.getInstance().getAnchorNick()
                + "__求分享失败_" + DateUtils2.format(new Date()) + "_" + errMsg;
        LiveTrackManager.getInstance().trackEvent("shiBai", track);
    }

    /**
     * The event text joins live id, anchor nick, pin, time, app id and live type. Without liveInfo
     * it is empty.
     */
    @Override
    public void askShareSuccess() {
        ToastUtils.showShort("成功呼唤朋友转发直播间");
        String track = liveInfo != null
                ? liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId()
                + "_" + DateUtils2.format(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getType(liveInfo) : "";
        LiveTrackManager.getInstance().trackEvent("qiuFenXiang", track);
    }

    @Override
    public void authorSendMsg(String msg) {
        commentList.addTextComment(msg);
    }

    /**
     * Returns null for a null view or when the drawing cache is null. Otherwise it copies the
     * cache through matrix into a new bitmap at 720x1280 scale, with filtering. The cache is
     * turned off afterwards.
     */
    public Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap = drawingCache != null
                ? Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight(), matrix, true)
                : null;
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The positive button finishes every activity through AppManager, not just this one.
     */
    public void showConfirmDialog(String tip, String message, String positiveButton) {
        DialogUtil.showConfirmDialog(context, tip, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppManager.getInstance().finishAll();
            }
        }, positiveButton);
    }

    @Override
    public void cancelLinkFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void cancelLinkSuccess() {
        ToastUtils.showShort("停止连麦请求");
        linkMicController.setViewState(0);
    }

    @Override
    public void changeStatusFail(String errorMsg) {
        LogUtils.i(logTag, "change status failed....");
    }

    /**
     * A finished reply ends the live only once, because liveEnded stays true after
     * modifyStreamSuccess.
     */
    @Override
    public void changeStatusSuccess(boolean isFinished) {
        if (isFinished && !liveEnded) {
            exitBroadcast();
        }
        LogUtils.i(logTag, "change status succeed....");
    }

    @Override
    public void checkMessageFail(String err) {
        ToastUtils.showShort("" + err);
    }

    /**
     * Runs after checkMessage accepts the text. The flag chosen in the input popup decides between
     * an anchor push and a chat message.
     */
    @Override
    public void checkMessageSuccess(boolean isBroadcastMsg, String msg) {
        if (isBroadcastMsg) {
            postAnchorPushMsg(msg);
        } else {
            sendComment(msg);
        }
    }

    /**
     * pushInfo is split on "-": index 0 becomes linkId, indexes 4 and 1 go to setOtherLiveText,
     * and the optional index 5 is an avatar URL. Example: "123-x-y-z-w" gives linkId 123 and
     * setOtherLiveText("w", "x"). The invite dialog and both request countdowns are cleared before
     * the link starts.
     */
    @Override
    public void connectLianMaiSuccess(String pushInfo) {
        if (pushInfo == null || pushInfo.isEmpty()) {
            return;
        }
        // The text is split again for each field. Any change to the field order has to be
        // reflected in every index used here.
        linkId = Long.valueOf(pushInfo.split("-")[0]);
        pusherManager.setOtherLiveText(pushInfo.split("-")[4], pushInfo.split("-")[1]);
        if (pushInfo.split("-").length > 5) {
            ImageLoadHelper.loadRound(context, pushInfo.split("-")[5],
                    lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
        }
        linkStatus = 2;
        controlPanel.setLinkStatus(2);
        if (linkInviteDialog != null && linkInviteDialog.isDialogShowing()) {
            linkInviteDialog.dismissDialog();
        }
        // Both timers are static fields on the link views, so cancelling them here stops the
        // countdowns whichever view started them.
        CountDownTimer requestTimer = LianMaiView2.countdownTimer;
        if (requestTimer != null) {
            requestTimer.cancel();
        }
        CountDownTimer applyTimer = LianMaiView.lianMaiTimer;
        if (applyTimer != null) {
            applyTimer.cancel();
        }
        if (linkMicController != null) {
            linkMicController.showView();
        }
        // The link starts only when none is running and the link was not interrupted. The link
        // timer starts and the controller's view hides.
        if (pusherManager.isNoLink() && !linkInterrupted) {
            pusherManager.startLinkMic();
            linkStatus = 2;
            controlPanel.setLinkStatus(2);
            pusherManager.setOtherGalnoToVisible(true);
            startLinkTimer();
            if (linkMicController.isViewAttached()) {
                linkMicController.hideView();
            }
            if (!linkInterrupted) {
                // 30 秒后仍在连麦则结束本次连麦
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An interrupt flag set within the 30 s is consumed here: it is reset and
                        // the link is left alone.
                        if (linkInterrupted) {
                            linkInterrupted = false;
                            return;
                        }
                        if (!pusherManager.isNoLink()) {
                            pusherManager.setLinkMode(0);
                            pusherManager.stopLinkMic();
                            linkStatus = 0;
                            controlPanel.setLinkStatus(0);
                            pusherManager.setOtherGalnoToVisible(false);
                            if (linkView.getVisibility() != GONE) {
                                linkView.setVisibility(GONE);
                            }
                            lianMaiPresenter.stopLink(linkId, liveInfo.getId());
                            LiveTrackManager.getInstance().trackLiveEvent(liveInfo, "live_lm", "stoplm", false, null);
                        }
                    }
                }, 30000);
            }
        }
    }

    @Override
    public void createChat() {
        enter_room_tip_tv.setVisibility(VISIBLE);
    }

    //直播间退出界面弹窗展示
    public void showExitDialog() {
        // A representative room resumes its virtual fragment and asks first; choosing to end plays
        // the ending clip and marks exitDialogOpened instead of ending at once.
        if (virtualPanel != null && isRepresentative) {
            virtualPanel.onResume();
            new CustomDialog(context, "您确定结束本次直播吗?", "结束智能代播会先播放结束语", "", "结束直播", "继续直播", new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {

                }

                @Override
                public void negativeCallback() {
                    virtualPanel.playEnding();
                    exitDialogOpened = true;
                }

                @Override
                public void signalCallback() {

                }
            }).showDialog();
        } else if (isHumanoid) {
            // Humanoid rooms: one button only finishes the activity and the live carries on, while
            // the other ends it through exitBroadcast.
            new CustomDialog(context, "您确定结束本次直播吗?", "返回首页不影响直播状态，直播仍正常进行", "", "结束直播", "返回首页", new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void negativeCallback() {
                    exitBroadcast();
                }

                @Override
                public void signalCallback() {

                }
            }).showDialog();
        } else {
            // Camera rooms reuse one exit dialog. Pause opens the pause dialog; exit closes the
            // dialog and ends the live.
            if (exitDialog == null) {
                exitDialog = new LiveExitDialog(activity, isPortrait, new LiveExitDialog.ExitListener() {
                    @Override
                    public void pause() {
                        showPauseDialog();
                        exitDialog.close();
                    }

                    @Override
                    public void exit() {
                        exitDialog.close();
                        exitBroadcast();
                    }
                });
                exitDialog.setCanceledOnTouchOutside(false);
            }
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }

    @Override
    public void onError(String msg) {
        if (msg != null) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * The base is reset to now, so minutes is always 0 here and the format becomes "00:%s". The
     * tick listener from LinkTipView then handles the running display.
     */
    public void startLinkTimer() {
        linkView.setVisibility(VISIBLE);
        linkTime.setBase(SystemClock.elapsedRealtime());//计时器清零
        // Example: the base was set a moment ago, so the elapsed time is under 60,000 ms and
        // minutes is 0.
        int minutes = (int) ((SystemClock.elapsedRealtime() - linkTime.getBase()) / 1000 / 60);
        linkTime.setFormat("0" + String.valueOf(minutes) + ":%s");
        linkTime.setOnChronometerTickListener(LinkTipView.HOUR_TEXT);
        linkTime.start();
    }

    /**
     * Marks the exit before the network call, so onPause does not report a pause while the end
     * screen opens. The stream change is requested with 0, and modifyStreamSuccess opens the end
     * screen. The stored start time and 15/16-hour flags are removed, so a later live with this id
     * starts fresh alarms.
     */
    @Override
    public void exitBroadcast() {
        MyBaseApplication.prefs.putString("SAVEROOMINFO", "");
        exitRequested = true;
        if (auctionPanel != null && auctionPanel.getAuctionView() != null) {
            auctionPanel.getAuctionView().setStop(true);
        }
        if (viewerEventSender != null) {
            viewerEventSender.setIsStop(true);
        }
        livePresenter.modifyStream(liveInfo.getId(), 0);
        SPUtils.getInstance().remove(liveInfo.getId() + "beginTime");
        if (SPUtils.getInstance().contains(liveInfo.getId() + "15")) SPUtils.getInstance().remove(liveInfo.getId() + "15");
        if (SPUtils.getInstance().contains(liveInfo.getId() + "16")) SPUtils.getInstance().remove(liveInfo.getId() + "16");
        if (isVirtualLive) {
            if (auditManager != null) {
                auditManager.onEnded();
            }
        }
    }

    /**
     * Skipped when finishing. Each call builds a new dialog and replaces loadingDialog.
     */
    public void showLoadingDialog() {
        if (activity.isFinishing()) {
            return;
        }
        loadingDialog = new LinkLoadingDialog(activity, R.drawable.loading_icon, "重新连接",
                "重连成功后继续直播，\n无需重新创建直播间", true);
        loadingDialog.show();
    }

    /**
     * Any screen value other than 0 means landscape and logs an event. The AR SDK stays off while
     * the remote value for this app id is "1.0", which is also the default. isArMode reads
     * isDemoted as it is now, before any demotion reply.
     */
    public void initConfig() {
        final int orientation = liveInfo.getScreen();
        if (orientation != 0) {
            isPortrait = false;
            String track = "";
            if (liveInfo != null) {
                track = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" + DateUtils2.format(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getType(liveInfo);
            }
            LiveTrackManager.getInstance().trackEvent("isPortait", track);
        } else {
            isPortrait = true;
        }
        String sdkStatus = ConfigManager.getInstance().getConfig("live-push-module", "live-push-265", "" + LoginHelper.getAppId(), "1.0");
        arSdkEnabled = !"1.0".equals(sdkStatus);
        String arTrack = "";
        if (liveInfo != null) {
            arTrack = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" + DateUtils2.format(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getType(liveInfo) + "_useArSDK";
        }
        LiveTrackManager.getInstance().trackEvent("ARSDK", arTrack);

        isArMode = LoginHelper.getAppId() == 32 && !isDemoted;
        // Only camera rooms set up a publisher and watermark callback. The watermark callback
        // restores the trial controls and applies the bitmap.
        if (!isVirtualLive && !isHumanoid) {
            this.pusherManager.initPublisher(arSdkEnabled, isRepresentative, new FXPublishObserver(this));
            pusherManager.setAddsCallback(new AddsSettingView.WatermarkCallback() {
                @Override
                public void setWater(Bitmap bitmap) {
                    showAddsSetting(false);
                    pusherManager.setWaterMark(bitmap);
                }
            });
        }
        // The presenters and lotteryOverlay are created here, so initViews and startBroadcast can
        // use them. Any call that needs them before init fails.
        livePresenter = new FXBroadcastPresenter();
        livePresenter.attachView(this);
        broadcastGoodsPresenter = new BroadcastGoodsPresenter(this);
        lotteryOverlay = new LotteryOverlayManager();
        lianMaiPresenter = new LianMaiPresenter(this);
        mostLovePresenter = new MostLovePushPresenter(this);
        couponPresenter = new CouponPresenter(this);
        couponManager = new CouponRepository();
    }

    /**
     * Delegates to the activity, so presenter requests bound with it follow the activity's
     * lifecycle rather than this view's.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return activity.bindToLifecycle();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Fills the header for virtual rooms the same way startBroadcast does from prefs: nickname
     * when present, and a round avatar with radius 60 and a default placeholder.
     */
    @Override
    public void getAnchorInfo(AnchorInfoBean data) {
        if (data == null) return;
        String name = data.getNickName();
        if (!TextUtils.isEmpty(name)) {
            nickname_tv.setText(name);
        }
        String avatarUrl = data.getImgUrl();
        if (!TextUtils.isEmpty(avatarUrl) && avatar_iv != null) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(60))
                    .placeholder(R.drawable.user_avatar_default);
            Glide.with(activity).load(avatarUrl).apply(options).into(avatar_iv);
        }
    }

    public AREffectVideoFilter getBeautyFilter() {
        return beautyController.getEffectFilter();
    }

    @Override
    public void getCommonCouponListFail(String errMsg) {
        hideProgress();
    }

    /**
     * A new dialog is built for every reply. The control panel closes only once the broadcast has
     * started (firstLoad false).
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> data) {
        hideProgress();
        if (!firstLoad) {
            controlPanel.hide();
        }
        commonCouponDialog = new AddCouponDialog(context, liveInfo.getId(), firstLoad, data, new AddCouponDialog.CouponNumListener() {
            @Override
            public void getCommonCouponNum(int num) {
            }
        });
        commonCouponDialog.showDialog();
    }

    @Override
    public void getCouponListFail() {
        if (!firstLoad) {
            controlPanel.hide();
        }
        hideProgress();
    }

    /**
     * The coupon dialog opens locked while the trial view is showing.
     */
    @Override
    public void getCouponListSuccess(List<CouponBean> data) {
        hideProgress();
        if (!firstLoad) {
            controlPanel.hide();
        }
        // The lock depends on the trial view being on screen at reply time, not at click time.
        boolean locked = auditionView != null && auditionView.isAuditionShowing();
        couponDialog = new CouponDialog(context, liveInfo, locked, liveInfo.getId(), isPortrait, container, firstLoad, data);
        couponDialog.show(isPortrait);
    }

    @Override
    public void getDemotionFail(String errorMsg) {
        republish();
        ToastUtils.showShort(errorMsg);
    }

    /**
     * Both demotion replies republish. Success records the demotion for the AR check and the link,
     * updates the panel, and republish then passes isLinkDegraded to the pusher.
     */
    @Override
    public void getDemotionSuccess(boolean isDemotion) {
        isDemoted = isDemotion;
        isLinkDegraded = isDemotion;
        republish();
        controlPanel.setDemotion(isDemotion);
    }

    /**
     * An error the risk interceptor does not accept opens risk handling. A passing result retries
     * with the remembered sku, and a failing or throwing check hides the overlay. Any other error
     * hides it at once.
     */
    @Override
    public void getGoodsFail(String err) {
        if (!RiskHandleInterceptor.isValid(err)) {
            RiskHandleInterceptor.jumpToRiskHandle(activity, err, new RiskCallback.Listener() {
                @Override
                public void onResult(String result) {
                    try {
                        if (RiskHandleInterceptor.checkResult(err, result)) {
                            virtualGoodsPresenter.getGoodsList(currentSkuId);
                        } else {
                            hideVirtualInfo();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        hideVirtualInfo();
                    }
                }
            });
        } else {
            hideVirtualInfo();
        }
    }

    @Override
    public void getGoodsNumberSuccess(int goodsNum) {
        setGoodsNum(goodsNum);
    }

    /**
     * Only the first success entry is shown. A null bean, a null or empty list, or a null first
     * entry hides the overlay.
     */
    @Override
    public void getGoodsSuccess(LiveVirtualBean bean) {
        if (bean == null || bean.getSuccessList() == null || bean.getSuccessList().size() <= 0) {
            hideVirtualInfo();
            return;
        }
        final LiveVirtualSuccessList success = (LiveVirtualSuccessList) bean.getSuccessList().get(0);
        if (success == null) {
            hideVirtualInfo();
            return;
        }
        String cmtTagText = "getGoodsSuccess  cmtTag " + success.getCmtTag();
        String marketText = "getGoodsSuccess  marketText " + success.getMarketText();
        String shortText = "getGoodsSuccess  shortText " + success.getShortText();
        showVirtualProduct(success);
        showVirtualShortText(success);
        if (virtualPanel != null) {
            virtualPanel.updateGoods(bean);
        }
    }

    @Override
    public void getHistoryLinkFail(String errMsg) {
        hideProgress();
        ToastUtils.showShort(errMsg);
    }

    /**
     * Last step of the link-menu flow: onLianMaiClick → getLinkLiveStatus. At status 0 history is
     * fetched directly; at 1 linkList → getLinkListSuccess → history. Then the controller gets
     * state, pending list and history, and switches to its list view.
     */
    @Override
    public void getHistoryLinkSuccess(List<LianMaiBean> historyList) {
        hideProgress();
        linkMicController.setData(linkState, lianMaiList, historyList);
        linkMicController.switchView("lianmai");
    }

    /**
     * Nothing happens unless sending is allowed. The dialog is built once and reshown if hidden.
     * Confirming sends the message, and sendMsgSuccess dismisses the dialog.
     */
    @Override
    public void getInfoSuccess(MostLoveBean cardInfo) {
        if (cardInfo.isAllowSend()) {
            if (mostLoveDialog == null) {
                mostLoveDialog = new MostLoveDialog(context, isPortrait, new MostLoveDialog.MostLoveListener() {
                    @Override
                    public void cancel() {
                        mostLoveDialog.dismiss();
                    }

                    @Override
                    public void makeSure() {
                        mostLovePresenter.sendMsg(liveInfo.getId());
                    }
                });
                mostLoveDialog.show();
            } else if (!mostLoveDialog.isShowing()) {
                mostLoveDialog.show();
            }
        }
    }

    @Override
    public void getLinkListFail(String errMsg) {
        hideProgress();
        if (errMsg != null) {
            ToastUtils.showShort(errMsg);
        }
    }

    /**
     * A null reply sets the list to null rather than clearing it. Either way the history request
     * follows.
     */
    @Override
    public void getLinkListSuccess(List<LianMaiBean> datas) {
        if (datas != null) {
            if (lianMaiList == null) {
                lianMaiList = new ArrayList<>();
            }
            lianMaiList.clear();
            lianMaiList.addAll(datas);
        } else {
            lianMaiList = null;
        }
        lianMaiPresenter.getHistoryLink(liveInfo.getId());
    }

    @Override
    public void getLinkLiveStatusFail(String errMsg) {
        hideProgress();
        if (errMsg != null) {
            ToastUtils.showShort(errMsg);
        }
    }

    /**
     * Only 0 and 1 lead further. 0 stores the setting and goes straight to history; 1 stores it
     * and loads the pending list first. Any other value changes nothing.
     */
    @Override
    public void getLinkLiveStatusSuccess(String value) {
        if (value != null) {
            if (Integer.valueOf(value) == 0) {
                linkState = 0;
                lianMaiPresenter.getHistoryLink(liveInfo.getId());
            } else if (Integer.valueOf(value) == 1) {
                linkState = 1;
                lianMaiPresenter.linkList(liveInfo.getId(), 1);
            }
        }
    }

    /**
     * The link id is always stored. Nickname and avatar are set only when the pusher already has a
     * remote view.
     */
    @Override
    public void getLinkLiveSuccess(LianMaiBean data) {
        if (data != null) {
            linkId = data.getLinkId();
            if (pusherManager.hasRemoteView()) {
                pusherManager.setOtherLiveText(data.getNickname(), String.valueOf(data.getLinkId()));
                ImageLoadHelper.loadRound(context, data.getAuthorImg(),
                        lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
            }
        }
    }

    @Override
    public String getLiveKind() {
        return liveKind;
    }

    /**
     * Maps the room status to the helper: 0 preview, 1 living, 10 paused, and any other value
     * ended.
     */
    @Override
    public void getLiveRoomInfo(LiveRoomInfoBean liveRoomInfoBean) {
        if (liveRoomInfoBean == null) return;
        int status = liveRoomInfoBean.getStatus();
        switch (status) {
            case 0:
                auditManager.onPreview();
                break;
            case 1:
                auditManager.onLiving();
                break;
            case 10:
                auditManager.onPaused();
                break;
            default:
                auditManager.onEnded();
                break;
        }
    }

    /**
     * Only the empty case has an effect: a toast that there are no prizes. A non-empty list
     * changes nothing here.
     */
    @Override
    public void getLotteryListSuccess(LotteryBean data) {
        if (data == null || data.getInfo() == null || data.getInfo().size() <= 0) {
            ToastUtils.showShort("没有奖品可供选择哦");
        }
    }

    @Override
    public void getPingouNewLotteryListFail(String errMsg) {
        controlPanel.setLotteryRunning(false);
    }

    /**
     * Hands the activity list to handlePingouActivities, which may start the countdown and sets
     * the panel's running flag.
     */
    @Override
    public void getPingouNewLotteryListSuccess(PingouLotteryListBean bean) {
        handlePingouActivities(bean.getActivitys());
    }

    @Override
    public void getPingouWinnerFail(String msg) {
        if (msg != null) {
            DialogUtil.showErrorDialog(getActivity(), msg);
        }
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> list) {
        if (list != null && list.size() > 0) {
            new app.galnoto.ui.lottery.PrizerListDialog(activity, list).build().setCancelable(false).show();
        }
    }

    /**
     * Like getGoodsFail: an error the interceptor rejects opens risk handling, and a passing
     * result reloads the cart. Any other error shows as a toast.
     */
    @Override
    public void getProductsFail(String error) {
        hideProgress();
        if (!RiskHandleInterceptor.isValid(error)) {
            RiskHandleInterceptor.jumpToRiskHandle(getContext(), error, new RiskCallback.Listener() {
                @Override
                public void onResult(String result) {
                    try {
                        if (RiskHandleInterceptor.checkResult(error, result)) {
                            getShopcarOrderListWithLiveid();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showShort("" + error);
        }
    }

    /**
     * Only goods not yet explained are offered. Ids are compared as strings. Example: cart ids 1,
     * 2, 3 with "2" explained → 1 and 3 are added. With no explain panel nothing is added and the
     * empty toast shows.
     */
    @Override
    public void getProductsSuccess(List<ProductBean> productBeans) {
        hideProgress();
        List<ProductBean> explains = new ArrayList<>();
        for (ProductBean productBean : productBeans) {
            if (explainPanel != null && !explainPanel.getExplainedIds().contains(String.valueOf(productBean.getId()))) {
                explains.add(productBean);
            }
        }
        if (explains.size() > 0) {
            if (explainPanel != null) {
                explainPanel.getProductList().addProducts(explains);
            }
        } else {
            ToastUtils.showShort("购物车中没有更多商品可供选择啦");
        }
    }

    @Override
    public void getWinnerFail(String errMsg) {
        if (errMsg != null) {
            ToastUtils.showShort(errMsg);
        }
    }

    /**
     * Shows a non-cancelable winner list, or a toast when there are no winners.
     */
    @Override
    public void getWinnerSuccess(List<WinnerBean> winnerBeans) {
        if (winnerBeans != null && winnerBeans.size() > 0) {
            new app.live.lottery.edit.PrizerListDialog(activity, winnerBeans).build().setCancelable(false).show();
        } else {
            ToastUtils.showShort("无人中奖");
        }
    }

    /**
     * Entry point after construction. It sets the room flags, builds the chat manager (replacing
     * the one passed in) and the virtual helper when a view is given. Then it runs initConfig,
     * initListeners and initViews in that order, since each uses what the earlier one created.
     */
    public void init(boolean remote, boolean coupon, String mark, boolean virtual, View view) {
        isRepresentative = remote;
        roomMark = mark;
        couponEnabled = coupon;
        isVirtualLive = virtual;
        isHumanoid = liveInfo != null && liveInfo.isHumanoid();
        chatManager = new LiveMessageManager(activity, liveInfo, this, isVirtualLive);
        if (isVirtualLive && view != null) {
            auditManager = new LiveHelperView(activity, view, liveInfo.getMpull());
        }
        initConfig();
        initListeners();
        initViews();
    }

    /**
     * Pauses first. A running explanation is then ended through the explain panel with status type
     * 1 and the shared status set to "cancel". The pause dialog is built once; continue clears
     * isPaused before onResume so publishing resumes.
     */
    public void showPauseDialog() {
        pauseLive();
        String status = explainStatus;
        if (status != null && !status.equals("cancel") && !explainStatus.equals("success") && !isRepresentative) {
            if (explainPanel != null) {
                explainPanel.startExplain(0L, explainStatus, 1);
            }
            mExplainGroupView.finishExplain();
            mExplainGroupView.setExplain(false);
            explainStatus = "cancel";
        }
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new LivePauseDialog(activity, isPortrait, false, new LivePauseDialog.PauseListener() {
                @Override
                public void continueLive() {
                    isPaused = false;
                    onResume();
                    exitConfirmDialog.dismiss();
                }

                @Override
                public void exitLive() {
                }
            });
        }
        if (!exitConfirmDialog.isShowing()) {
            exitConfirmDialog.show();
        }
    }

    @Override
    public void onListFail(String errorMsg) {
    }

    /**
     * The last entry with status "1" wins. Its start is the creation time when the date type is
     * "0" and the reservation time otherwise. It starts a non-winner countdown with the entry's
     * duration in minutes.
     */
    @Override
    public void onListSuccess(List<LotteryNewBean> list) {
        if (list != null) {
            LotteryNewBean lotteryNewBean = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLotteryStatus().equals("1")) {
                    lotteryNewBean = list.get(i);
                }
            }
            if (lotteryNewBean != null) {
                showLottery(
                        "0".equals(lotteryNewBean.getDateType()) ? lotteryNewBean.getCreateTime() : lotteryNewBean.getReservationTime()
                        , lotteryNewBean.getLotteryId(), (int) lotteryNewBean.getDuringTime(), false);
            }
        }
    }

    /**
     * Builds the explain, auction, link, control, bitrate, comment, anchor and shop-window parts,
     * then the beauty controller and trial view. Humanoid and virtual rooms start broadcasting
     * here; camera rooms wait in the trial view.
     */
    public void initViews() {
        // Explain callbacks feed the shared explain status and the chat socket. A cart refresh
        // reloads the goods count, which setGoodsNum shows. A non-cancelled update plays that sku
        // in the virtual fragment.
        explainPanel = new ShopperManager(activity, liveInfo, container, isRepresentative, mExplainGroupView, new ShopperManager.ExplainCallback() {
            @Override
            public void onExplainStatus(String status) {
                setExplainIng(status);
            }

            @Override
            public void onSkuListChanged(String message) {
                if (chatManager != null) {
                    chatManager.sendMessage(message);
                }
            }

            @Override
            public void refreshCart() {
                goodsNumPresenter.getGoodsNum(liveInfo.getId());
            }

            @Override
            public void showCartMessage(String message) {
                if (chatManager != null) {
                    chatManager.sendMessage(message);
                }
            }

            @Override
            public void onExplainUpdated(String skuId, int position, boolean shouldCancel) {
                if (shouldCancel) {
                    setExplainIng("cancel");
                } else {
                    if (virtualPanel != null) {
                        virtualPanel.playSkuById(skuId);
                    }
                }
            }
        });
        // Auction callbacks hide progress when loaded, copy the buy-window state into cartOpened
        // and the explain panel, and refresh goods when the auction view toggles.
        auctionPanel = new AuctionPanel(activity, liveInfo, container, paiMaiViewLayout, new AuctionPanel.AuctionCallback() {
            @Override
            public void onLoaded() {
                hideProgress();
            }

            @Override
            public void onBuyWindowChanged(boolean isBuyWindowShow) {
                cartOpened = isBuyWindowShow;
                explainPanel.setCartOpened(isBuyWindowShow);
            }

            @Override
            public void onAuctionShowChanged(boolean isAuctionShow) {
                if (explainPanel != null) {
                    explainPanel.refreshGoods(isAuctionShow);
                }
            }
        });

        String value = ConfigManager.getInstance().getConfig(
                "live-auction-module", "live-auction-profile", "show-auction", "1.0");

        // The channel list is comma-separated, and the auction channel counts if any entry is
        // exactly "50001". Example: "10001,50001" → true. A null list leaves the flag false.
        if (liveInfo.getChannelNum() != null) {
            //判断是否展示拍卖
            String[] channels = liveInfo.getChannelNum().split(",");
            for (int i = 0; i < channels.length; i++) {
                if (channels[i].equals("50001")) {
                    auctionChannel = true;
                }
            }
        }
        // Auction controls are enabled only with the remote switch at "2.0" and the channel
        // present. The result is fixed here and passed to the control panel.
        if (value.equals("2.0") && liveInfo.getChannelNum() != null && auctionChannel) {
            isAuctionEnabled = true;
        } else {
            isAuctionEnabled = false;
        }
        mLiveAddGoodsBtn.setVisibility(VISIBLE);
        liveKind = "live_broadcast";

        blackListPresenter = new BroadcastBlackListPresenter(this);

        liveroom_id.setText("直播ID:" + liveInfo.getId());
        if (explainPanel != null) {
            explainPanel.refreshGoods(false);
        }
        // The link controller is built before the control panel, since both share link state and
        // the panel reads linkStatus when it is created.
        initLianMai();
        auctionPanel.init();
        initControlPanel();
        // Each choice applies the video profile, updates the label and reports an event, as the older screen's
        // definition panel does.
        floatPanel = new BitratePopup(context, isPortrait, container, new BitratePopup.Choice() {
            @Override
            public void onChosen(int width, int height, int bitrateLevel, String word, String definition) {
                applyBitrate(width, height, bitrateLevel, word, definition);
            }
        });
        initSendMessageView();
        initCommentList();
        explainPanel.setLiveInfo(liveInfo);
        initAnchorPanel();
        initShopWindow();
        // Keyboard height is measured on container. When the keyboard hides, the comment list
        // returns and every input closes.
        KeyboardUtils.measureKeyboardHeight(container);
        KeyboardUtils.addKeyboardListener(activity.getWindow().getDecorView(), new KeyboardUtils.KeyboardListener() {
            @Override
            public void onInvisible() {
                showCommentList();
                removeSendMessageView();
            }
        });
        // This controller replaces the one given to the constructor and is the one every later
        // beauty call uses. The trial view created next receives it too.
        beautyController = new BeautyController(activity, isRepresentative, isHumanoid, LiveConstants.privacyAgreedDefault,
                pusherManager.getPublisherApi(), isPortrait);
        beautyController.setCallback(new BeautyController.RedPointListener() {
            @Override
            public void onRedPointChanged(int propMode, int gestureMode) {
                orientationX = propMode;
                orientationY = gestureMode;
                if (controlPanel != null) {
                    controlPanel.updateRedPoint(orientationX, orientationY);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The red point shows in portrait when either mode is 1 or -1, and hides
                        // otherwise. The change runs through runOnUiThread, whichever thread calls
                        // back.
                        if ((orientationX == 1 || orientationX == (-1) || orientationY == 1 || orientationY == (-1))
                                && isPortrait) {
                            if (red_point != null) {
                                red_point.setVisibility(VISIBLE);
                            }
                        } else {
                            if (red_point != null) {
                                red_point.setVisibility(GONE);
                            }
                        }
                    }
                });
            }
        });
        beautyController.setLiveInfo(liveInfo);
        auditionView = new FXAuditionView(activity, container, liveInfo, beautyController);
        beautyController.setAuditionView(auditionView);
        auditionView.setRepresentative(isRepresentative);
        // Trial-view buttons. Every button except the representative cart is ignored on a fast
        // repeat tap and shows a toast. Success starts the broadcast once permissions are granted.
        auditionView.setAuditionCallback(new FXAuditionView.AuditionCallback() {
            @Override
            public void onShopRepresentativeClick() {
                // cartOpened is set before the fast-click check, so even an ignored repeat tap
                // marks the cart open.
                cartOpened = true;
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (explainPanel != null) {
                    explainPanel.setCartOpened(cartOpened);
                    explainPanel.setPushEnabled(true);
                    explainPanel.refreshGoods(true);
                }
            }

            @Override
            public void onAddsClick() {
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                showAddsSetting(true);
            }

            @Override
            public void onTrialSuccess() {
                if (activity != null && !activity.isDestroyed()) {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.showShort("点击过快，请稍后点击");
                        return;
                    }
                    LiveTrackManager.getInstance().trackPage("audition", "live_officially_click_1626771952326|1", "");
                    LiveTrackManager.getInstance().trackPage("liveroom", "liveroom_expose_1626771989639|1", "");
                    // The broadcast only starts when the live permissions are granted; otherwise they are
                    // requested and the trial stays open.
                    if (PermissionUtils.hasPermissions(activity, PermissionUtils.LIVE_PERMISSIONS)) {
                        updateBeautyState();
                        startBroadcast();
                        auditionView.release();
                    } else {
                        PermissionUtils.requestPermissions(activity, PermissionUtils.LIVE_PERMISSIONS);
                    }
                }
            }

            @Override
            public void onReverseClick() {
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                switchCamera();
                LiveTrackManager.getInstance().trackLiveEvent(liveInfo, "live_reversal", "reversal01", true, null);
            }

            @Override
            public void onCouponClick() {
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                firstLoad = true;
                couponPresenter.getCouponList(liveInfo.getId());
                showProgress();
            }
        });
        // The trial view's coupon button shows only when coupons are enabled for the room.
        auditionView.setCouponShow(couponEnabled);
        // Humanoid rooms skip the trial: they connect, start at once, hide the camera controls,
        // show the proxy label, and return before updateMirror.
        if (isHumanoid) {
            auditionView.hideAudition();
            connectSocket();
            startBroadcast();
            living_beauty_new_ll.setVisibility(View.GONE);
            living_reverse_ll.setVisibility(View.GONE);
            live_bitrate.setVisibility(View.GONE);
            layProxy.setVisibility(VISIBLE);
            return;
        } else {
            layProxy.setVisibility(View.GONE);
        }
        // Camera rooms keep the broadcast controls hidden until the trial ends; startLiveRoom
        // shows them. Virtual rooms start straight away without camera controls.
        if (!isVirtualLive) {
            broadcast_rl.setVisibility(View.GONE);
        } else {
            auditionView.setAuditionShow(false);
            connectSocket();
            startBroadcast();
            living_beauty_new_ll.setVisibility(View.GONE);
            living_reverse_ll.setVisibility(View.GONE);
            live_bitrate.setVisibility(View.GONE);
        }
        updateMirror();
    }

    @Override
    public boolean isExitBroadcast() {
        return exitRequested;
    }

    @Override
    public void joinLive(String tip) {
        enter_room_tip_tv.setText(tip);
    }

    public void connectSocket() {
        chatManager.requestToken();
    }

    @Override
    public void lindRefused(final String uniMsg) {
        if (uniMsg == null || uniMsg.isEmpty()) return;
        linkStatus = 0;
        controlPanel.setLinkStatus(0);
        linkMicController.setViewState(0);
        ToastUtils.showShort("连麦失败，对方拒绝了你的邀请");
    }

    /**
     * Only portrait rooms degrade. The AR entry is removed, the mirror is reapplied, and
     * publishing restarts with the degraded flag. A representative room uses type "live.vr", like
     * republish.
     */
    @Override
    public void linkDegrade() {
        if (!isPortrait) return;
        isLinkDegraded = true;
        pusherManager.degrade();
        if (linkMicController.isViewAttached() || !pusherManager.isNoLink()) {
            linkMicController.hideView();
            DegradeDialog degradeDialog = new DegradeDialog(context);
            degradeDialog.show();
        }
        isArMode = false;
        controlPanel.hideArEntry();
        updateMirror();
        // The same type choice as republish: "live.vr" for a representative room in portrait, and
        // "live" otherwise.
        if (isRepresentative && isPortrait) {
            pusherManager.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), isPortrait, isLinkDegraded, "live.vr");
        } else {
            pusherManager.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), isPortrait, isLinkDegraded, "live");
        }
    }

    @Override
    public void linkEndFail(String errmsg) {
        if (errmsg != null) {
            errmsg.isEmpty();
        }
    }

    /**
     * Built once. When sharing finishes, the push is started again through republish.
     */
    public void showSharePanel() {
        if (hostPanel == null) {
            hostPanel = new ShareDialog(activity, isPortrait, "" + liveInfo.getId(), "" + liveInfo.getLiveType(), liveInfo);
            hostPanel.setFinishListener(new ShareDialog.ShareFinishListener() {
                @Override
                public void onFinish() {
                    republish();
                }
            });
        }
        hostPanel.show();
    }

    @Override
    public void modifyStreamFail(String errMsg) {
        ToastUtils.showShort("结束失败，请重试");
    }

    /**
     * Skipped when finishing. The end screen receives the live id, background and the stream
     * statistics returned by the server, then this activity finishes. Any exception is swallowed.
     */
    @Override
    public void modifyStreamSuccess(ModifyStreamBean bean) {
        if (isActivityFinishing()) {
            return;
        }
        try {
            LiveTrackManager.getInstance().trackPage("liveroom", "live_close_1626772009309|1", "");
            liveEnded = true;
            // Both orientations open the same end activity with the same bundle.
            Bundle bundle = new Bundle();
            bundle.putLong("liveId", liveInfo.getId());
            bundle.putString("bgUrl", liveInfo.getImgurl());
            bundle.putLong("duration", bean.getDuration());
            bundle.putLong("views", bean.getOnlineAlls());
            bundle.putLong("comments", bean.getComments());
            bundle.putLong("points", bean.getPoints());
            if (isPortrait) {
                activity.startActivity(ELiveEndActivity.class, bundle);
            } else {
                activity.startActivity(ELiveEndActivity.class, bundle);
            }
            activity.finish();
        } catch (Exception e) {
        }
    }

    /**
     * Reapplies the mirror, then starts the local camera preview.
     */
    public void startPush() {
        updateMirror();
        pusherManager.startPreview();
    }

    /**
     * Single handler for every bound button.
     */
    @OnClick({2131232144, 2131231714, 2131231260, 2131231719, 2131231721, 2131231713, 2131231735, 2131231732,
            2131231728, 2131232294, 2131230937, 2131231720, 2131231718, 2131231729, 2131231061, 2131231414})
    public void onClick(View view) {
        // An open beauty board swallows any click: it closes, and the button's own action does not
        // run.
        if (isBeautyPanelShowing()) {
            beautyController.closeBoard(true);
            return;
        }
        switch (view.getId()) {
            case R.id.bitrate_text:
            case R.id.live_bitrate_ll:
                // Representative and humanoid rooms get the "not available" toast in place of the
                // bitrate panel.
                if (!isRepresentative && !isHumanoid) {
                    showTransmissionModeView();
                    break;
                }
                ToastUtils.showShort("智能代播当前功能不可用");
                break;
            case R.id.block_tip_fl:
            case R.id.close_caution:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                broadcastTimeCaution.setVisibility(GONE);
                break;
            // A new stop dialog each time. Confirming marks the stop as pending, which stopLink
            // reads, and sends the stop for the current linkId.
            case R.id.end_link_btn1:
                linkEndDialog = new StopLinkDialog(context, new StopLinkDialog.StopLinkListener() {
                    @Override
                    public void onStop() {
                        isLinkPending = true;
                        lianMaiPresenter.stopLink(linkId, liveInfo.getId());
                        LiveTrackManager.getInstance().trackLiveEvent(liveInfo, "live_lm", "stoplm", false, null);
                        showProgress();
                    }
                });
                linkEndDialog.open();
                break;
            case R.id.hot_rl:
                if (hotRankDialog == null) {
                    hotRankDialog = new HotQuestionDialog(activity);
                    hotRankDialog.setup(activity, liveInfo.getId());
                }
                hotRankDialog.show();
                break;
            case R.id.live_addgoods:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // Intra-city rooms, a running auction (status 1), and representative or humanoid
                // rooms all refuse adding goods, each with its own toast.
                if (liveInfo.getIntraCity() != 0) {
                    ToastUtils2.show(context, "到家直播间暂不支持添加商品，请前往PC端操作～");
                    return;
                }
                if (!isRepresentative && !isHumanoid) {
                    if (auctionPanel != null && auctionPanel.getAuctionView() != null && auctionPanel.getAuctionView().getAuctionStatus() == 1) {
                        ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                        return;
                    }
                    getShopcarOrderListWithLiveid();
                    break;
                }
                ToastUtils.showShort("智能代播当前功能不可用");
                return;
            case R.id.live_lottery:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                openLotteryEdit();
                break;
            case R.id.live_message:
                showSendMessageView();
                break;
            // Refreshes and reopens the panel. AR rooms also get lastLinkTime, and the auction
            // view is told the menu is open.
            case R.id.live_more:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (controlPanel != null) {
                    controlPanel.refresh();
                }
                showControlPanel();
                if (isArMode) {
                    controlPanel.setLastLinkTime(lastLinkTime);
                }
                if (auctionPanel != null && auctionPanel.getAuctionView() != null) {
                    auctionPanel.getAuctionView().setMoreShown(true);
                }
                break;
            case R.id.live_shopcar:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (liveInfo.getIntraCity() != 0) {
                    ToastUtils2.show(context, "到家直播间暂不支持查看商品，请前往PC端查看～");
                    return;
                }
                if (auctionPanel != null && auctionPanel.getAuctionView() != null && auctionPanel.getAuctionView().getAuctionStatus() == 1) {
                    ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                    return;
                }
                // The cart opens only when no explain countdown is running; otherwise it shows
                // "请稍候".
                if (!mExplainGroupView.isCountingDown()) {
                    cartOpened = true;
                    if (explainPanel != null) {
                        explainPanel.setCartOpened(true);
                        explainPanel.refreshGoods(true);
                    }
                    break;
                }
                ToastUtils.showShort("请稍候");
                break;
            //美颜效果切换
            case R.id.living_beauty_ll:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (!isRepresentative && !isHumanoid) {
                    beautyController.onBeautyOpenClose(!beautyController.isBeautyOpen());
                    if (!beautyController.isBeautyOpen()) {
                        living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
                        break;
                    }
                    living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
                    break;
                }
                ToastUtils.showShort("智能代播当前功能不可用");
                return;
            //美颜
            case R.id.living_beauty_new_ll:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (!isRepresentative && !isHumanoid) {
                    // Portrait opens the beauty board; landscape only toggles beauty and swaps the
                    // icon.
                    if (isPortrait) {
                        showBeautyPanel();
                        break;
                    }
                    beautyController.onBeautyOpenClose(!beautyController.isBeautyOpen());
                    if (!beautyController.isBeautyOpen()) {
                        living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
                        break;
                    }
                    living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
                    break;
                }
                ToastUtils.showShort("智能代播当前功能不可用");
                return;
            //闪光灯开关
            case R.id.living_flight_ll:
                toggleFlash();
                break;
            //镜像翻转
            case R.id.living_reverse_ll:
                if (!isRepresentative && !isHumanoid) {
                    switchCamera();
                    LiveTrackManager.getInstance().trackLiveEvent(liveInfo, "live_reversal", "reversal01", false, null);
                    break;
                }
                ToastUtils.showShort("智能代播当前功能不可用");
                return;
            //退出直播
            case R.id.quit_btn:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                if (isVirtualLive) {
                    activity.finish();
                    break;
                }
                showExitDialog();
                break;
            case R.id.share_btn:
                // AR portrait rooms that are publishing show an info dialog first, created once
                // and reshown if hidden; continuing opens the share panel. All other rooms open
                // the share panel directly.
                if (!isVirtualLive && isArMode && isPortrait && pusherManager.isPublishing()) {
                    if (shareDialog != null && !shareDialog.isShowing()) {
                        shareDialog.showDialog();
                        break;
                    }
                    if (shareDialog == null) {
                        shareDialog = new ShareInfoDialog(context, new ShareInfoDialog.ShareInfoCallback() {
                            @Override
                            public void onContinue() {
                                shareDialog.dismissDialog();
                                showSharePanel();
                            }
                        });
                        shareDialog.showDialog();
                    }
                    break;
                }
                showSharePanel();
                break;
            default:
                break;
        }
    }

    /**
     * Each connect cancels any pending message 14 and posts a new one 60 s later, so the timer
     * always counts from the latest connect.
     */
    @Override
    public void onConnectedMsg() {
        messageHandler.removeMessages(14);
        hideReconnectNotify();
        LogUtils.i(logTag, "$$$$ websocket onconnect");
        messageHandler.sendEmptyMessageDelayed(14, 60 * 1000);
    }

    /**
     * Virtual and humanoid rooms do nothing. Otherwise the mirror is reapplied, and publishing
     * starts again only while live (push state 1) with a push address, using "live.vr" for a
     * representative portrait room and "live" otherwise.
     */
    public void republish() {
        if (!isVirtualLive && !isHumanoid) {
            updateMirror();
            if (1 == pusherManager.getPushState() && !TextUtils.isEmpty(liveInfo.getMpush())) {
                String type = isRepresentative && isPortrait ? "live.vr" : "live";
                pusherManager.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), isPortrait, isLinkDegraded, type);
            }
        }
    }

    //直播暂停回调
    @Override
    public void pauseBroadcast() {
        if (isVirtualLive) {
            if (auditManager != null) {
                auditManager.onPaused();
            }
        }
    }

    /**
     * Hiding before showing makes the slide-in replay for every new notice, even while one is
     * still on screen.
     */
    @Override
    public void payAttention(String text) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
        attention_content_tv.setText(text);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation ani = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        flow_attention_ll.startAnimation(ani);
    }

    @Override
    public void pushMessageFail(String err) {
        ToastUtils.showShort("发送广播失败");
    }

    @Override
    public void pushMessageSuccess() {
        LogUtils.i(logTag, "Anchor push msg succeed....");
    }

    /**
     * A tap on container closes the beauty board. Explain actions are forwarded to the explain
     * panel. The virtual fragment is created here, so this must run before startBroadcast, which
     * resets its overlays.
     */
    public void initListeners() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (beautyController.isShowing()) {
                    beautyController.closeBoard(true);
                }
            }
        });
        mExplainGroupView.setExplainListener(isPortrait, new ExplainTipView.ExplainListener() {
            @Override
            public void onExplainAction(long startTime, long endTime, String skuId, int type) {
                if (explainPanel != null) {
                    explainPanel.onExplainAction(startTime, endTime, skuId, type);
                }
            }

            @Override
            public void startExplain(long startTime, String skuId, int type) {
                if (explainPanel != null) {
                    explainPanel.startExplain(startTime, skuId, type);
                }
            }

            @Override
            public void explainFinish(int sort) {
            }
        });
        if (!isPortrait) {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        }
        // Receives the handler, live id, info and, once the live has started, its begin time. When
        // it finishes, it removes itself with state loss allowed and finishes the activity,
        // ignoring any exception.
        virtualPanel = new VirtualLiveFragment();
        virtualPanel.setHandler(messageHandler);
        if (liveInfo != null) {
            virtualPanel.setLiveId(liveInfo.getId());
            virtualPanel.setLiveInfo(liveInfo);
            if (liveInfo.getStatus() != 0) {
                virtualPanel.setBeginTime(liveInfo.getBeginTime());
            }
        }
        virtualPanel.setFinishListener(new VirtualLiveFragment.FinishListener() {
            @Override
            public void onFinish() {
                try {
                    activity.getSupportFragmentManager().beginTransaction().remove(virtualPanel).commitAllowingStateLoss();
                    activity.finish();
                } catch (Exception e) {
                }
            }
        });
        if (roomMark != null && !roomMark.isEmpty()) {
            virtualPanel.setRoomMark(roomMark);
        }
        // Only representative camera rooms attach the fragment, wired to the publisher and audio
        // sender, into virtual_container.
        if (isRepresentative && !isVirtualLive) {
            virtualPanel.setPusher(pusherManager.getPublisherApi());
            virtualPanel.setVideoFilter(pusherManager.getAudioSender());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.virtual_container, virtualPanel).commit();
        }
    }

    /**
     * Humanoid rooms return at once. Virtual rooms only swap the trial view for the broadcast
     * controls. Camera rooms also set live state 1 and connect the chat socket. With a network
     * they report status 1, check demotion (its reply republishes), load the love-card info and,
     * in portrait, the lottery list; without one, they mark a retry.
     */
    public void startLiveRoom() {
        if (isHumanoid) {
            return;
        }
        auditionView.hideAudition();
        broadcast_rl.setVisibility(VISIBLE);
        if (isVirtualLive) return;
        pusherManager.setLiveState(1);
        connectSocket();
        if (NetworkUtils.isConnected()) {
            changeLiveStatus(1);
            lianMaiPresenter.getDemotion();
            mostLovePresenter.getMsgSendInfo();
            if (isPortrait) {
                lotteryOverlay.getLotteryList(liveInfo.getId(), this);
            }
        } else {
            pendingNetworkRetry = true;
        }
    }

    /**
     * A null list hides the strip. Otherwise a new read-only adapter replaces the old one.
     */
    @Override
    public void queryShopWindowSuccess(List<ShopWindowGoods> list) {
        if (list != null) {
            ShopWindowAdapter adapter = new ShopWindowAdapter(activity, list);
            shopRecycler.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
            shopRecycler.setAdapter(adapter);
        } else {
            shopRecycler.setVisibility(GONE);
        }
    }

    public boolean hasEffect() {
        return beautyController.isThreeDActive();
    }

    /**
     * Ignores empty or "null" text. A running link (status 2) keeps its state; only a pending
     * invite resets to 0.
     */
    @Override
    public void receiveCancelMsg(String notify) {
        if (TextUtils.isEmpty(notify) || notify.equals("null")) return;
        if (linkInviteDialog != null && linkInviteDialog.isDialogShowing()) {
            linkInviteDialog.dismissDialog();
        }
        ToastUtils.showShort("对方取消了连麦");
        linkMicController.releaseView();
        if (linkStatus != 2) {
            linkStatus = 0;
            controlPanel.setLinkStatus(0);
        }
        linkMicController.pauseView();
    }

    @Override
    public void receiveFail(String errmsg) {
        if (errmsg != null && !errmsg.isEmpty()) {
            if (linkInviteDialog != null && linkInviteDialog.isDialogShowing()) {
                linkInviteDialog.dismissDialog();
            }
        }
    }

    /**
     * Ignores empty or "null" text. While an invite dialog is already up, a new invite only
     * releases the controller's view. Otherwise the text is split on "-": index 0 is the link id
     * used to accept or refuse, and indexes 1, 3, 4 and 6 go to the dialog, so at least seven
     * parts are needed.
     */
    @Override
    public void receiveLianMaiInvation(String invation) {
        if (TextUtils.isEmpty(invation) || invation.equals("null")) return;

        if (linkInviteDialog != null && linkInviteDialog.isDialogShowing()) {
            linkMicController.releaseView();
        } else {
            final String[] ss = invation.split("-");
            linkInviteDialog = new LiveInviteDialog(context, lastLinkTime, messageHandler, ss[1], ss[3], ss[4], ss[6], new LiveInviteDialog.InviteListener() {
                @Override
                public void accept() {
                    lianMaiPresenter.acceptLink(Long.valueOf(ss[0]));
                    linkMicController.releaseView();
                    linkInviteDialog.showConnecting();
                }

                @Override
                public void doNothing() {
                    linkMicController.releaseView();
                }

                @Override
                public void refuse() {
                    lianMaiPresenter.refuseLink(Long.valueOf(ss[0]));
                    linkInviteDialog.dismissDialog();
                }
            });
            linkInviteDialog.showDialog();
            linkMicController.pauseView();
        }
    }

    @Override
    public void refuseLinkFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void refuseLinkSuccess() {
        linkMicController.releaseView();
    }

    @Override
    public void requestFail(String errmsg) {
        if (errmsg != null && !errmsg.isEmpty()) {
            linkMicController.setViewState(0);
        }
    }

    @Override
    public void resumeBroadcast() {
        if (isVirtualLive) {
            if (auditManager != null) {
                auditManager.onLiving();
            }
        }
    }

    /**
     * False when there is no activity, so a null activity never counts as finishing.
     */
    public boolean isActivityFinishing() {
        return activity != null && activity.isFinishing();
    }

    /**
     * 15 shows the caution, stores the 15-hour flag, hides it again after 30 s through value 30,
     * and reschedules the alarm for 16 h after the stored start. 16 shows the final caution and
     * stores its flag. 30 only hides. Other values do nothing.
     */
    public void showDurationCaution(int hour) {
        if (hour == 15) {
            broadcastTimeCaution.setVisibility(VISIBLE);
            cautionContent.setText("当前您已直播15小时，超过16小时将无法生成后续回放");
            SPUtils.getInstance().put(liveInfo.getId() + "15", true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDurationCaution(30);
                }
            }, 30000);
            // The old alarm thread is interrupted before the 16-hour one is scheduled on the same
            // Thread object.
            thread.interrupt();
            AlarmScheduler.schedule(thread, SPUtils.getInstance().getLong(liveInfo.getId() + "beginTime"), 16 * 60 * 60 * 1000L, messageHandler);
        } else if (hour == 16) {
            broadcastTimeCaution.setVisibility(VISIBLE);
            cautionContent.setText("已直播超过16小时，仅能为您生成16小时内回放，休息一下吧");
            SPUtils.getInstance().put(liveInfo.getId() + "16", true);
        } else if (hour == 30) {
            broadcastTimeCaution.setVisibility(GONE);
        }
    }

    @Override
    public void sendMsgFail(String s) {
        if (mostLoveDialog != null) {
            ToastUtils.showShort("服务器繁忙，请重试~");
        }
    }

    @Override
    public void sendMsgSuccess() {
        if (mostLoveDialog != null) {
            mostLoveDialog.dismiss();
            ToastUtils.showShort("已推送");
        }
    }

    public void setImageMirror(boolean isMirror) {
        mirrorEnabled = isMirror;
    }

    @Override
    public void setLinkSettingFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void setLinkSettingSuccess() {
        ToastUtils.showShort("设置连麦条件成功");
        linkMicController.restartLive();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Ignores empty or "null" text. It hides the notify bar and shows the announcement with the
     * message.
     */
    @Override
    public void showBroadcastMsg(String msg) {
        if (TextUtils.isEmpty(msg) || msg.equals("null")) return;
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
        }
        if (mAnnounceView != null) {
            mAnnounceView.setVisibility(View.VISIBLE);
            mAnnounceView.setAnnounceMsg(msg);
        }
    }

    /**
     * Skipped when finishing. Any loading dialog is dismissed first. The error dialog is created
     * once, and its creation also ends the explanation. Later calls reuse it with new title,
     * message and close-button visibility.
     */
    @Override
    public void showErrorMsgView(String tipText, String errorText, Boolean buttonVisibility) {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.stopAndDismiss();
        }
        if (errorDialog == null) {
            setGoodsVisibility(false);
            createErrorDialog(tipText, errorText);
        }
        errorDialog.setTitleAndMessage(tipText, errorText);
        errorDialog.setCloseVisible(buttonVisibility);
        errorDialog.show();
    }

    /**
     * Landscape rooms show no countdown. The timer covers the duration plus 190 s, or just 190 s
     * for a winner reveal, minus the time already passed. Its end asks for the lottery detail.
     */
    @Override
    public void showLottery(final long startTime, final long activityId, int duringTime, boolean winner) {
        if (!isPortrait) return;

        lottery_icon_layout.setVisibility(View.VISIBLE);
        // Example: duration 5 min, started 60 s ago: max = 300,000 + 190,000 = 490,000 ms, base =
        // 60,000, so the timer runs 430,000 ms. The first tick shows 250 s of drawing; the last
        // 180 s show the reveal.
        long base = System.currentTimeMillis() - startTime;
        long max = winner ? (180 * 1000 + 10 * 1000) : (duringTime * 60 * 1000 + 180 * 1000 + 10 * 1000);
        countDownTimer = new CountDownTimer(max - base, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > (180 * 1000)) {
                    lottery_time.setText(DateUtils2.formatCountdown(millisUntilFinished - (180 * 1000)) + "正在抽奖");
                } else {
                    lottery_time.setText(DateUtils2.formatCountdown(millisUntilFinished) + "揭晓结果");
                }
            }

            @Override
            public void onFinish() {
                lottery_time.setText("");
                lottery_icon_layout.setVisibility(View.GONE);
                lotteryOverlay.requestLotteryDetail(activityId, liveInfo.getId(), FXBroadcastView.this);
            }
        };
        countDownTimer.start();

        if (lotteryOverlay != null)
            lotteryOverlay.hideEntry();
    }

    /**
     * Built once. Accepting turns on multi-path in the pusher, stores that choice, shows the
     * confirmation and logs 1. Declining logs 0. Touching outside does not dismiss it.
     */
    @Override
    public void showMultiPathTransmissionPromptDialog() {
        if (multiPathPromptDialog == null) {
            String msg = context.getString(R.string.broadcast_multi_path_transmission_prompt_dialog_message);
            String neg = context.getString(R.string.broadcast_multi_path_transmission_prompt_dialog_negative);
            String pos = context.getString(R.string.broadcast_multi_path_transmission_prompt_dialog_positive);
            multiPathPromptDialog = new CustomDialog(context, "", msg, "", neg, pos, new CustomDialog.CustomDialogCallback() {
                @Override
                public void positiveCallback() {
                    if (pusherManager != null) {
                        pusherManager.setMultiPathEnabled(true);
                        SPUtils.getInstance().put("isOpenedMultiPathTransmission", true);
                        showMultiPathOpenedDialog();
                        trackMultiPathAlert(1);
                    }
                }

                @Override
                public void negativeCallback() {
                    trackMultiPathAlert(0);
                }

                @Override
                public void signalCallback() {

                }
            });
            multiPathPromptDialog.setCanceledOnTouchOutside(false);
        }
        if (!multiPathPromptDialog.isShowing()) {
            multiPathPromptDialog.showDialog();
        }
    }

    /**
     * Ignores empty or "null" text. The notice replaces the announcement; showBroadcastMsg does
     * the reverse, so only one of the two bars shows at a time.
     */
    @Override
    public void showNotifyAnchorMsg(String anchorText) {
        if (TextUtils.isEmpty(anchorText) || anchorText.equals("null")) return;
        if (mAnnounceView != null) {
            mAnnounceView.setVisibility(View.GONE);
        }
        if (notifyView != null) {
            notifyView.setVisibility(View.VISIBLE);
            notifyView.setNotifyMsg(anchorText);
        }
    }

    @Override
    public void showPingouLottery(long endTime, long id, boolean winner) {
        if (!isPortrait) return;

        // Starts only when no countdown icon is visible, so a running countdown is never replaced.
        if (lottery_icon_layout.getVisibility() == GONE) {
            lottery_icon_layout.setVisibility(View.VISIBLE);

            long base = System.currentTimeMillis() - endTime;
            // endTime is the activity's end time (start plus duration, from
            // handlePingouActivities), so base is negative while the activity is still running.
            // That makes the timer run the time left plus 180 s. Example: 2 min to go gives base =
            // -120000 and a 300000 ms timer. The first 120 s read "正在抽奖" and the last 180 s read
            // "揭晓结果".
            countDownTimer = new CountDownTimer(3 * 60 * 1000 - base, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 180000) {
                        lotteryRemainMs = (millisUntilFinished - 180000);
                        lottery_time.setText(DateUtils2.formatCountdown(lotteryRemainMs) + "正在抽奖");
                    } else {
                        lottery_time.setText(DateUtils2.formatCountdown(millisUntilFinished) + "揭晓结果");
                    }
                }

                @Override
                public void onFinish() {
                    lottery_time.setText("");
                    lottery_icon_layout.setVisibility(View.GONE);
                    // When the timer ends, the winners load through the lottery editor and arrive
                    // in getPingouWinnerSuccess.
                    pingouManager.requestWinnerList(id, FXBroadcastView.this);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Needs a real message and a notify view. The warning shows for 5 s and is hidden unless the
     * activity is finishing by then.
     */
    @Override
    public void showWarningMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("null") && notifyView != null) {
            warningView.setVisibility(VISIBLE);
            warningView.setWarningMsg(msg);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        warningView.setVisibility(GONE);
                    }
                }
            }, 5000);
        }
    }

    /**
     * Ignores empty text and resets the link state. If the stop came from this anchor's end button
     * (isLinkPending), the flag is cleared. A live id in part 4 that differs from this room opens
     * the stopped dialog. Otherwise exactly four parts mean an interrupted link and get a toast.
     */
    @Override
    public void stopLink(String uniMsg) {
        if (uniMsg == null || uniMsg.isEmpty()) return;
        linkStatus = 0;
        controlPanel.setLinkStatus(0);
        if (isLinkPending) {
            isLinkPending = false;
            if (uniMsg.split("-").length > 4) {
                long id = Long.valueOf(uniMsg.split("-")[4]);
                if (id != liveInfo.getId()) {
                    stopLinkDialog = new BeStoppedDialog(context);
                    stopLinkDialog.show();
                }
            }
        } else {
            if (uniMsg.split("-").length == 4) {
                ToastUtils.showShort("连麦中断！");
            } else {
                long id = Long.valueOf(uniMsg.split("-")[4]);
                if (id != liveInfo.getId()) {
                    stopLinkDialog = new BeStoppedDialog(context);
                    stopLinkDialog.show();
                }
            }
        }

        // When the stopped dialog has opened while the anchor's own end dialog is still up, the
        // end dialog closes.
        if (stopLinkDialog != null && stopLinkDialog.isShowing() && linkEndDialog != null && linkEndDialog.isShowing()) {
            linkEndDialog.close();
        }
    }

    @Override
    public void stopLinkFail(String errMsg) {
        hideProgress();
        ToastUtils.showShort(errMsg);
    }

    /**
     * The link timer stops and the link row hides. The end dialog closes if one exists.
     */
    @Override
    public void stopLinkSuccess() {
        hideProgress();
        linkTime.stop();
        linkView.setVisibility(GONE);
        if (linkEndDialog != null) {
            linkEndDialog.close();
        }
    }

    public boolean hasFilter() {
        return beautyController.isGestureActive();
    }

    /**
     * Virtual and humanoid rooms have no camera to mirror. The pusher always receives
     * mirrorEnabled. The panel shows 1 or 0 on the front camera and -1 on the back camera.
     */
    public void updateMirror() {
        if (isVirtualLive || isHumanoid) {
            return;
        }
        LogUtils.e(logTag, "-------------updateMirror:" + mirrorEnabled);
        if (pusherManager.isFrontCamera()) {
            pusherManager.setMirror(mirrorEnabled);
            if (mirrorEnabled) {
                if (controlPanel != null)
                    controlPanel.setMirrorState(1);
            } else {
                if (controlPanel != null)
                    controlPanel.setMirrorState(0);
            }
        } else {
            pusherManager.setMirror(mirrorEnabled);
            if (controlPanel != null)
                controlPanel.setMirrorState(-1);
        }
    }

    /**
     * Zero leaves the count unchanged. Above 10,000 the whole number of 万 is shown. Example:
     * 25,000 → "2万", and exactly 10,000 → "10000".
     */
    @Override
    public void thumbsUp(long currentPoints) {
        if (currentPoints != 0) {
            if (currentPoints > 10000) {
                praise_num.setText(String.valueOf(currentPoints / 10000) + "万");
            } else {
                praise_num.setText(String.valueOf(currentPoints));
            }
        }
    }

    public boolean isBeautyEnabled() {
        return beautyController.isBeautyOpen();
    }

    /**
     * Counts of 10,000 or more are shown in 万 with one decimal. Example: 12,345 → "1.2万", and
     * 9,999 stays "9999".
     */
    @Override
    public void updateStatistics(int onlineAll, int viewers) {
        String aliens = onlineAll + "";
        String onlinesum = viewers + "";
        if (onlineAll >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            aliens = decimalFormat.format((double) onlineAll / 10000) + "万";
        }
        if (viewers >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            onlinesum = decimalFormat.format((double) viewers / 10000) + "万";
        }
        viewers_tv.setText(aliens + "人观看，实时在线" + onlinesum + "人");
    }

    public boolean isBeautyPanelShowing() {
        return beautyController.isShowing();
    }

    @Override
    public void viewerAddProduct(String qmallRiskCode, String qmallProductName) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
        attention_content_tv.setText(qmallRiskCode + qmallProductName);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation ani = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        flow_attention_ll.startAnimation(ani);
    }

    @Override
    public void viewerAskExplain(String msg) {
        commentList.addTextComment(msg);
    }

    @Override
    public void viewerDrawViewer(String msg) {
        commentList.addTextComment(msg);
    }

    @Override
    public void viewerSendMsg(SpannedTextModel model) {
        commentList.addComment(model);
    }

    @Override
    public void viewerShare(String msg) {
        commentList.addTextComment(msg);
    }

    /**
     * A panel that is already shown is hidden before being added again. It slides in from the
     * bottom in portrait and from the right in landscape, and receives publishSuccess.
     */
    public void showControlPanel() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        controlPanel.setLayoutParams(params);
        params.setMargins(0, 0, 0, 0);
        if (controlPanel != null && controlPanel.isShow()) {
            controlPanel.hide();
        }
        container.addView(controlPanel, params);
        controlPanel.setShow(true);
        Animation ani = isPortrait ? AnimationUtils.loadAnimation(context, R.anim.in_from_bottom) : AnimationUtils.loadAnimation(context, R.anim.in_from_right);
        controlPanel.startAnimation(ani);
        controlPanel.setIsPublishSuccess(publishSuccess);
    }

    public void showCommentList() {
        if (commentList != null) {
            commentList.setVisibility(VISIBLE);
        }
    }

    /**
     * Humanoid rooms ignore results. The beauty board gets the result when it exists, and camera
     * rooms also pass it to the pusher.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (isHumanoid) return;
        if (beautyController.getBeautyBoard() != null) {
            beautyController.getBeautyBoard().onActivityResult(requestCode, resultCode, result);
        }
        if (!isVirtualLive) {
            pusherManager.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * The remaining contract callbacks have empty bodies, so their results change nothing on this
     * screen.
     */
    @Override
    public void acceptLinkSuccess() {
    }

    @Override
    public void addCouponFail(String err) {
    }

    @Override
    public void addCouponSuccess(AddCouponBean result) {
    }

    @Override
    public void addRoomBlackListFail(String error) {
    }

    @Override
    public void addRoomBlackListSuccess() {
    }

    @Override
    public void checkAnchorFail(String errMsg) {
    }

    @Override
    public void checkAnchorSuccess() {
    }

    @Override
    public void delRoomBlackListFail(String error) {
    }

    @Override
    public void delRoomBlackListSuccess() {
    }

    @Override
    public void getGoodsNumberFail(String errMsg) {
    }

    @Override
    public void getInfoFail(String errmsg) {
    }

    @Override
    public void getLinkLiveFail(String errMsg) {
    }

    @Override
    public void getLotteryListFail(String errMsg) {
    }

    @Override
    public void getRoomBlackListFail(String error) {
    }

    @Override
    public void getRoomBlackListSuccess(LiveBlacklistModel liveBlacklistModel) {
    }

    @Override
    public void giveCouponFail(String err) {
    }

    @Override
    public void giveCouponSuccess(AddCouponBean result) {
    }

    @Override
    public void queryShopWindowFail(String error) {
    }

    @Override
    public void requestLinkFail(String errMsg) {
    }

    @Override
    public void requestLinkSuccess(LianMaiBean cardInfo) {
    }
}
