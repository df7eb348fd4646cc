/*
 * Runs the anchor's push-streaming screen from start to end of a live session. onCreate reads the
 * room's LiveInfoBean and smartCastId from the intent extras, sets the orientation from the room's
 * screen value, configures the publisher preview and then starts the broadcast. initView and
 * initData build the video filter chain, the dialogs and the helper panels that float over
 * content_fl. After the anchor taps start, startLiveSetup and startLiveSession switch to the live
 * layer and fire the room requests. Presenter results and the nested PreviewObserver's publisher
 * events then update views, timers and the shared linkState, which is copied into mirrorController
 * on each change.
 */
package com.jd.galnoto.ui.rtcsdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.galrelix.livesdk.LivePublisherConfigure;
import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.liveapp.LiveAppHelper;
import com.jd.liveapp.effect.FeatureBoardFragment;
import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import app.live.config.LiveConstants;
import com.jd.galnoto.filter.ARBeautyVideoFilter;
import com.jd.galnoto.filter.AREffectVideoFilter;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGestureVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARMakeupVideoFilter;
import com.jd.galnoto.filter.ARThreeDModeVideoFilter;
import com.jd.galnoto.filter.AlphaBlendFilter;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.contract.BroadcastBlackListContract;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.http.presenter.BroadcastNewPresenter;
import com.jd.galnoto.http.presenter.CountDownCouponManager;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.LianMaiPanelManager;
import com.jd.galnoto.util.LiveTypeLabels;
import com.jd.galnoto.util.PopupController;
import com.jd.galnoto.virtual.VirtualFragment;
import com.jd.galnoto.virtual.VirtualVideoFilter;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.BeStopedDialog;
import com.jd.galnoto.widget.BroadcastAnnounceView;
import com.jd.galnoto.widget.BroadcastNotifyView;
import com.jd.galnoto.widget.BroadcastOptionDialog;
import com.jd.galnoto.widget.BroadcastWarningView;
import com.jd.galnoto.widget.ExitConfirmDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.MostLoveMessageDialog;
import com.jd.galnoto.widget.PauseConfirmDialog;
import com.jd.galnoto.widget.ShareInfoDialog;
import com.jd.galnoto.widget.ShopWindowGroupView;
import com.jd.galnoto.widget.StopLianMaiDialog;
import com.jd.galnoto.widget.LianmaiInviteDialog;
import com.jd.galnoto.widget.LotteryWidget;
import com.jd.galnoto.widget.PingouLotteryView;
import com.jd.galnoto.widget.CommentInputPopup;
import com.jd.galnoto.widget.CouponDialog;
import com.jd.galnoto.widget.BitrateSelectView;
import com.jd.galnoto.widget.CameraMirrorView;
import com.jd.galnoto.widget.CommentDisplayView;
import com.jd.galnoto.widget.CountdownCouponView;
import com.jd.galnoto.widget.CouponLotteryView;
import app.base.BasePresenter;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.weltetia.app.mall.bundle.config.RemoteConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.webrtc.voiceengine.WebRtcAudioConfig;
import com.jd.galnoto.effect.FilterPathResolver;
import com.jd.galnoto.ui.controller.AuctionPanel;
import com.jd.galnoto.ui.controller.ShopperPanel;
import com.jd.galnoto.util.KeyboardUtils;
import com.jd.galnoto.util.VideoFilterManager;
import com.jd.galnoto.virtual.VirtualEngineFilter;
import com.jd.galnoto.widget.BeautyDialog;
import com.jd.galnoto.widget.BeautyFilterDialog;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;
import java.io.File;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.widget.CountdownCouponPopup;
import com.jd.galnoto.widget.CouponView;
import com.jd.galnoto.widget.CountdownCouponPopup2;
import com.jd.livecommon.pullrefresh.util.DensityUtils;
import com.jd.liveapp.FeatureFlags;
import android.view.ViewGroup;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.util.TimerUtils;
import com.jd.galnoto.widget.HotCountView;
import com.jd.galnoto.widget.LiveStatusView;
import app.live.common.util.ClickUtils;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.livecommon.util.PreferenceStore;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.jd.galnoto.adapter.base.ItemSpacingDecoration;
import com.jd.galnoto.entity.ChatMessage;
import com.jd.galnoto.util.BlockPopup;
import com.jd.galnoto.widget.AnnounceView;
import com.jd.galnoto.widget.BackEventView;
import com.jd.galnoto.widget.BottomBarView;
import com.jd.galnoto.widget.ChatPopupView;
import com.jd.galnoto.widget.OverlayPanelView;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.widget.NewCustomDialog;
import com.jd.galnoto.adapter.ShopWindowAdapter;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.ShopWindowGoods;
import com.jd.galnoto.ui.LiveEndActivity;
import com.jd.galnoto.ui.LiveEndLandActivity;
import com.jd.galnoto.util.LogUtil;
import com.jd.livecommon.util.Utils;
import android.content.Intent;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.WinnerBean;
import app.util.ScreenUtils;
import com.jd.galnoto.util.image.ImageLoadUtils;
import com.jd.galnoto.widget.BroadcastWidget;
import com.jd.galnoto.widget.LianMaiView;
import com.jd.galnoto.widget.PingouPrizerDialog;
import com.jd.galnoto.widget.PrizerDialog;
import com.jd.galnoto.widget.LianMaiView3;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import com.jd.arbusiness.interfaces.DeviceSupportInfoCb;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.interfaces.ThreeDModelsInfoCb;
import com.jd.libareffects.Constants;
import com.jd.liveapp.BeautyFilterBoardManager;
import com.jd.liveapp.filter.BeautyItem;
import com.jd.galnoto.widget.DegradeDialog;
import com.jd.livecommon.util.LiveLog;
import java.util.HashMap;
import android.support.v4.app.FragmentManager;
import android.graphics.Color;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galrelix.livesdk.LivePublisherStatistics;
import com.jd.galrelix.livesdk.RtcStream;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.LiveBlacklistModel;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.util.LiveDurationTimer;
import com.jd.galnoto.widget.AddCouponDialog;

/**
 * Push-streaming screen for an anchor. It acts as the view for the blacklist, broadcast and coupon
 * presenters, and drives the preview, AR filters, link-mic countdowns and explain status.
 *
 * 主播画面界面管理
 *
 * 主播直播页面
 *
 * Anchor-side live room screen. It reacts to presenter callbacks for products, stream status,
 * chat, notices and link invites.
 *
 * Screen for the host's live room. It handles co-host linking (连麦), the standalone and group-buy
 * lottery countdowns, coupon and "most love" dialogs. Presenter results come back through the
 * three contract interfaces.
 *
 * 创建直播界面
 *
 * Broadcast screen that hosts three feature boards (beauty, three-D and effect) in
 * board_container. It wires each board's callbacks to the AR filters, the plain video filter,
 * analytics and the red point.
 *
 * Anchor broadcast screen. Most contract callbacks below have empty bodies and do nothing.
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {

    private static final String TAG;
    private static final int MAX_COUNT = 5;

    static {
        TAG = "com.jd.galnoto.ui.rtcsdk.BroadcastNewActivity";
    }

    /**
     * Shows the remote co-host's video. onStreamAdd renders the stream into it and makes it
     * visible. onPause, onStreamRemove, the publish-end handler and the 30 s link check each clear
     * or hide it and give the preview its full height back.
     */
    @BindView(R.id.new_live_view)
    RtcStreamView newLiveView;

    /** Placeholder view the binding looks up (R.id.zhanwei). */
    @BindView(R.id.zhanwei)
    View zhanweiView;

    //连麦信息栏，连麦计时开始时显示
    @BindView(R.id.linkView)
    RelativeLayout linkView;

    //连麦时长计时器
    @BindView(R.id.linking_time)
    Chronometer linkTime;

    //作者昵称
    @BindView(R.id.linkNickName)
    TextView linkNickName;

    /**
     * Its click, handled in onClick, opens a StopLianMaiDialog. The presenter is asked to stop the
     * link only after that dialog is confirmed.
     */
    @BindView(R.id.end_link_btn1)
    TextView endLinkBtn;

    /**
     * Passed to AuctionPanel in initData as the container that holds the auction view.
     */
    @BindView(R.id.paimaiview)
    LinearLayout paiMaiViewLayout;

    /**
     * Explain tip view. initView forwards its explain actions to productController. onStop and
     * pauseLive stop any explain that is still running through this view.
     */
    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;

    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    /**
     * initCommentList adds the CommentDisplayView into this layout once, the first time it runs.
     */
    @BindView(R.id.comment_ll)
    LinearLayout mCommentDisLayout;
    /**
     * The add-goods button. It is hidden in initView for app id 641 and in initData for several
     * other app ids. A click loads the room's products, except in audition mode or while an
     * auction is running.
     */
    @BindView(R.id.live_addgoods)
    LinearLayout mLiveAddGoodsBtn;

    //商品数量控件
    @BindView(R.id.goods_num)
    TextView goods_num;
    /**
     * Goods count shown in audition mode. updateGoodsCount writes it with the same 99+ cap as
     * goods_num.
     */
    @BindView(R.id.goods_num_of_representative)
    TextView goods_num_of_representative;

    /**
     * thumbsUp writes the like count here. Counts above 10000 switch to whole 万 units.
     */
    @BindView(R.id.praise_num)
    TextView praise_num;

    //红点新消息
    @BindView(R.id.red_point)
    TextView red_point;

    /**
     * Shown in portrait for app id 306, where initView also builds the shop window. Every other
     * case hides it.
     */
    @BindView(R.id.ly_shopwindow)
    LinearLayout lyShopwindow;

    /**
     * Hidden in initView for app id 583, and for app id 330 in portrait. Its click runs the share
     * branch in onClick.
     */
    @BindView(R.id.share_btn)
    LinearLayout share_btn;

    /**
     * startLiveSetup loads the stored head picture into this view with Glide, using a 60 px
     * rounded-corner transform and a default avatar placeholder.
     */
    @BindView(R.id.avatar_iv)
    SimpleDraweeView avatar_iv;

    /**
     * Opens the more panel. showTipPopup, showHintPopup and updateBlackListTip all use this
     * button's position as the anchor for the popups and the bubble they place.
     */
    @BindView(R.id.live_more)
    Button live_more;

    /**
     * Its click calls showLottery, which refuses while the lottery icon layout is visible.
     */
    @BindView(R.id.live_lottery)
    Button live_lottery;

    /**
     * Bound to live_bitrate_ll. Its click toggles the definition panel through toggleChatPanel,
     * except in audition mode, where a toast is shown instead.
     */
    @BindView(R.id.live_bitrate_ll)
    ImageView live_bitrate;

    /**
     * Shows the current definition label. The BitrateSelectView callbacks in initDefinitionPanel
     * overwrite it, and a click on it opens the same panel.
     */
    @BindView(R.id.bitrate_text)
    TextView bitrate_text;

    //作者头像
    @BindView(R.id.lianmai_img_author)
    ImageView lianmaiIgmAuthor;

    /**
     * Flash icon. toggleFlashlight swaps it together with the text field below. toggleFlightCamera
     * resets both to the flash-off look when the view leaves the back camera.
     */
    @BindView(R.id.living_flight_img)
    ImageView living_flight_img;

    @BindView(R.id.living_flight_ll)
    LinearLayout living_flight_ll;

    @BindView(R.id.living_flight_text)
    TextView living_flight_text;

    /**
     * Beauty icon, container and label. updateBeautyText keeps the label and the
     * living_beauty_new_ll icon in step with beautyOn.
     */
    @BindView(R.id.living_beauty_img)
    ImageView living_beauty_img;

    @BindView(R.id.living_beauty_ll)
    LinearLayout living_beauty_ll;

    @BindView(R.id.living_beauty_text)
    TextView living_beauty_text;

    //美妆
    @BindView(R.id.living_beauty_new_ll)
    ImageView living_beauty_new_ll;

    /**
     * Camera switch button. In audition mode its click only shows a toast, because there is no
     * camera to switch.
     */
    @BindView(R.id.living_reverse_ll)
    ImageView living_reverse_ll;

    /**
     * Hidden for app id 641. Its click puts productController in explain mode, marks it selected
     * and shows the product panel.
     */
    @BindView(R.id.shopper_representative)
    ImageView shopper_representative;

    @BindView(R.id.unblock_tip_tv)
    TextView unblock_tip_tv;

    @BindView(R.id.try_room_no_tv)
    TextView try_room_no_tv;

    /**
     * Layer shown before going live in normal mode. Several places branch on its visibility.
     * getCouponListSuccess shows the coupon manage button, the board analytics callbacks pass true
     * to the uploader, and hiding a board brings back the control layer.
     */
    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;

    /**
     * updateStatistics writes the online viewer count here, followed by 人观看.
     */
    @BindView(R.id.viewers_tv)
    TextView viewers_tv;

    /**
     * createChat makes this visible. joinLive replaces its text with the name of the user who
     * joined.
     */
    @BindView(R.id.enter_room_tip_tv)
    TextView enter_room_tip_tv;

    /**
     * Layer shown before going live in audition mode, in place of audition_rl.
     */
    @BindView(R.id.representative_audition_layout)
    RelativeLayout representative_audition_layout;

    /**
     * blinkTryFlag fades this flag in or out and schedules message 17 again one second later.
     */
    @BindView(R.id.try_flag_iv)
    ImageView try_flag_iv;

    /**
     * Watermark settings view. initView sets its callback, which hands the chosen bitmap to
     * alphaBlendFilter. Its photo picker also receives activity results.
     */
    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;

    /**
     * Room number label, filled in initData from the galnoto_room_no_info format string and the
     * room id.
     */
    @BindView(R.id.liveroom_id)
    TextView liveroom_id;

    /**
     * 广告switch开关
     */
    @BindView(R.id.ly_adds)
    LinearLayout ly_adds;

    /**
     * Announcement banner. showBroadcastMsg shows it and hides notifyView. showNotifyAnchorMsg
     * does the opposite, so each of the two hides the other when it shows its own view.
     */
    @BindView(R.id.ly_announce)
    BroadcastAnnounceView mAnnounceView;

    /**
     * Bubble that updateBlackListTip places next to live_more. Its position is computed from that
     * button's position on screen.
     */
    @BindView(R.id.show_more)
    TextView showMore;

    /**
     * Slide-in banner shared by payAttention and viewerAddProduct. Each sets its own background
     * and text before replaying push_left_in.
     */
    @BindView(R.id.flow_attention_ll)
    LinearLayout flow_attention_ll;

    /**
     * Visible when the isShownCoupon extra parses as true. A click sets couponEnabled and loads
     * the coupon list for this room.
     */
    @BindView(R.id.ly_coupon)
    LinearLayout ly_coupon;

    /**
     * Hidden in initView for app id 641, together with the representative and add-goods buttons.
     */
    @BindView(R.id.ll_shooper)
    View ll_shooper;

    /**
     * Visible while a lottery countdown runs. showLottery and startPingouLottery read its
     * visibility as the "lottery running" flag, and each timer's onFinish hides it again.
     */
    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;
    /**
     * Text updated every second by the lottery timers' onTick and cleared by their onFinish.
     */
    @BindView(R.id.lottery_time)
    public TextView lottery_time;
    /**
     * Host for the overlay panels that are added and removed at runtime, such as the more panel,
     * lottery, coupon, mirror and definition panels. A tap on it while a board is showing closes
     * the boards.
     */
    @BindView(R.id.content_fl)
    FrameLayout content_fl;

    /**
     * Control layer. hideControlPanel and hideLivePanel make it INVISIBLE while the beauty board
     * or the filter dialog is in use. showControlPanel restores it.
     */
    @BindView(R.id.control_rl)
    RelativeLayout control_rl;

    /**
     * Shows the co-host's room id from the connect message, or the link id when getLinkLiveSuccess
     * fills it.
     */
    @BindView(R.id.other_live_id)
    TextView otherLiveId;

    /**
     * Co-host info bar placed over the lower edge of the split view. The share click also checks
     * its visibility to decide whether ShareInfoDialog opens first.
     */
    @BindView(R.id.other_galnoto_show)
    RelativeLayout otherGalnoToShow;

    /**
     * Warning strip. showWarningMsg shows it and hides it again 5 seconds later.
     */
    @BindView(R.id.warning_ll)
    BroadcastWarningView warningView;

    /**
     * Anchor notice view. onHeartbeat hides it once its text contains the 重连中... marker.
     */
    @BindView(R.id.notify_ll)
    BroadcastNotifyView notifyView;

    @BindView(R.id.attention_content_tv)
    TextView attention_content_tv;

    /**
     * Caution text, looked up by id in initView rather than bound by ButterKnife.
     */
    TextView statusText;

    /**
     * Watermark bitmap last chosen in the settings view. restoreWatermark applies it again when
     * going live, and the settings callback replaces it.
     */
    Bitmap coverBitmap;

    /**
     * Layer shown during the live session. startLiveSession makes it visible, and the shop window
     * hides and restores it while live.
     */
    @BindView(R.id.broadcast_rl)
    RelativeLayout broadcast_rl;

    ImageView coverImage;

    /**
     * Blacklist tip overlay. updateBlackListTip shows it once per install, and a tap on it or on
     * hide_tips_bt closes it.
     */
    @BindView(R.id.block_tip_fl)
    FrameLayout block_tip_fl;

    /**
     * The shared CountDownCouponManager instance. It is set up only in setupCouponCountdown, for
     * app id 306 in portrait, and startLiveSetup uses it under that same condition.
     */
    private CountDownCouponManager couponManager;

    /**
     * The broadcast_time_caution layout. close_caution hides it and onStop hides it as well.
     */
    RelativeLayout rootLayout;

    /**
     * Countdown coupon panel built in setupCouponCountdown. Its listener removes it from
     * content_fl on back, offer and delete, and starts or stops the manager's count task.
     */
    private CountdownCouponView couponDialog;

    /**
     * Parsed from the isShownCoupon extra. It controls ly_coupon's visibility and is passed to the
     * more panel when that panel is constructed.
     */
    private boolean isCouponEnabled = false;
    /**
     * Container for the hot-count view. startLiveSetup adds the view here the first time a
     * positive count arrives.
     */
    @BindView(R.id.hot_rl)
    FrameLayout hot_rl;
    /**
     * While true, a newly shown co-host view is not given the 30 s auto-disconnect. When a pending
     * timeout fires and finds it true, it clears it instead of disconnecting, so one ignore covers
     * one timeout.
     */
    //是否跳过连麦的超时断开
    private boolean ignoreLinkTimeout = false;
    /**
     * Shop window panel, found only in initShopWindow for app id 306 in portrait. Back presses and
     * hasOpenOverlay treat it as an overlay.
     */
    private ShopWindowGroupView shopWindowView;

    private Context context;
    private View anchorView;
    private List<String> messageList = new ArrayList<>();
    /**
     * Demotion flag stored by getDemotionSuccess and passed to the more panel. initView reads it
     * when it decides isAudioEnabled.
     */
    private boolean demotion;
    private Thread expTimerThread = new Thread();
    /**
     * Set true only in initView, for app id 32 without demotion. Degraded publishing clears it. It
     * decides whether the more panel gets the link id and whether ShareInfoDialog can appear.
     */
    private boolean isAudioEnabled;
    private boolean isFlashOn;
    /**
     * Makes the hot-count view get added to hot_rl a single time, even though counts keep
     * arriving.
     */
    private boolean hotShown = false;
    private boolean isReconnecting = false;
    private int retryCount = 0;

    /**
     * Created on the first share while the co-host bar is visible, then reused. Its share action
     * closes it and opens the plain share dialog.
     */
    private ShareInfoDialog shareInfoDialog;

    private RecyclerView recyclerView;

    /**
     * LotteryWidget built by showInteractPanel each time it opens. A back press closes its edit
     * view first and the panel itself on the next press.
     */
    private LotteryWidget linkPanel = null;
    /**
     * Created on the first allowed getInfoSuccess and shown again on later ones. Its confirm
     * button sends the message for this room.
     */
    private MostLoveMessageDialog mostLoveDialog;
    /**
     * Built lazily by pauseLive. Its continue action clears isResumeBlocked, calls onResume and
     * then dismisses the dialog.
     */
    private PauseConfirmDialog pauseDialog;
    /**
     * Built lazily by showExitConfirm for exits outside audition mode. Tapping outside it does not
     * cancel it.
     */
    private ExitConfirmDialog exitDialog;
    /**
     * Created each time a stop message names a room other than this one.
     */
    private BeStopedDialog beStopedDialog;
    /**
     * Confirmation dialog for ending the link. stopLinkSuccess dismisses it, and stopLink closes
     * it while the stopped dialog is showing.
     */
    private StopLianMaiDialog stopLianMaiDialog;
    /**
     * Coupon lottery panel, created on first use and added again on every showLotteryPanel call.
     */
    private CouponLotteryView backEventView = null;
    private CountdownCouponView countdownCouponView;
    private BitrateSelectView bitrateSelectView;
    private BroadcastOptionDialog optionDialog;
    /**
     * Handler messages 5 and 6 update and finish this dialog's countdown.
     */
    private LianmaiInviteDialog lianMaiInviteDialog;
    private CommentInputPopup commentInputPopup;
    private PingouLotteryView pingouLotteryView = null;
    /**
     * Set by onPublishSuccess and passed to the more panel by showPublishPanel.
     */
    private boolean publishSucceeded = false;
    /**
     * Set by modifyStreamSuccess before the end page starts, so that a later changeStatusSuccess
     * does not call stopLive again.
     */
    private boolean liveEnded = false;
    /**
     * Read from remote config in startLiveSetup, with "1" as the default.
     */
    private String auctionRequestDuration = "";
    /**
     * True when any entry in the room's comma-separated channel list equals 50001. startLiveSetup
     * and the isAuctionEnabled check both require it.
     */
    private boolean auctionEnabled = false;
    //优惠券状态
    private boolean couponEnabled = false;
    /**
     * Pending link list. getLinkListSuccess replaces its contents, or nulls it when the result is
     * null. getHistoryLinkSuccess passes it to the panel together with the history list.
     */
    private List<LianMaiBean> lianMaiList = new ArrayList<>();
    /**
     * 0 when the link status reports no link, 1 when it reports one. The value goes to
     * degradeHelper.setLists together with the lists.
     */
    private int linkHistoryType = 0;
    /**
     * Created in onCreate and destroyed in onDestroy. It supplies device support info, 3D model
     * info, model downloads and the resource update states behind the red point.
     */
    private ArSdkManager arSdkManager;
    /**
     * Device support info from loadDeviceAndModels. It stays null until that request succeeds. Its
     * faceNum caps face detection, and each board receives it when built or shown.
     */
    private DeviceSupportInfo deviceInfo;
    private int hotCount;

    /**
     * Set to the current time each time the co-host view is torn down. It is passed to each new
     * invite dialog and, when audio is enabled, to the more panel.
     */
    private long currentLinkId = -1L;
    //拼购抽奖
    private PingouLotteryListBean.ActivitysBean pingouActivity = null;
    /**
     * Makes the "coupon lottery waiting" hint appear at most once while this screen lives.
     */
    private boolean couponNoticeShown = false;

    /**
     * 3D model list from the AR SDK. A successful download writes the local path into every entry
     * whose content matches the downloaded model.
     */
    private ArrayList<ModelsInfo> modelsList;
    //独立抽奖
    private CountDownTimer countDownTimer;
    /**
     * Profile used by the degraded republish calls. videoProfile, not this field, is what the
     * definition panel changes.
     */
    LivePublisherSdk.Profile profile = LivePublisherSdk.Profile.AUTO;
    public boolean arEnabled = true;
    /**
     * Decided in onCreate from remote config: exactly "1.0" keeps it false and any other value
     * sets it true. It is applied to the publisher only outside audition mode.
     */
    private boolean useH265 = false;
    /**
     * Current link id. Invite accepts, connect messages, panel selections and getLinkLiveSuccess
     * set it. Stopping and cancelling the link use it.
     */
    private long linkId = 0L;
    private long pendingLinkId = 0L;

    /**
     * Created in initData. The block action on a comment adds that user's pin to the room
     * blacklist through this presenter.
     */
    protected BroadcastBlackListPresenter blackListPresenter;

    /**
     * True when the smartCastId extra parses to a positive number while isCancelable is true. It
     * switches the publisher to virtual sources and turns off the camera and beauty buttons.
     */
    private boolean isAuditionMode = false;

    private String virtualSceneId = "";

    /**
     * Set when an audition exit is confirmed. Handler message 103 clears it and then runs the
     * pending request.
     */
    private boolean isEndRequested = false;
    private boolean firstLoad = true;
    private boolean isRepresentativeShown = true;

    private int beetyResType = -8;
    private int definitionOffset = -8;
    private int currentLevel = -1;
    private Thread workThread = null;
    /**
     * Set by startLiveSession when there is no network at the moment going live starts.
     */
    private boolean isPaused = false;
    private boolean canShowTip = true;
    private boolean canShowNotice = true;
    long lastClickTime = 0L;

    private boolean isArLoaded = false;
    private boolean isModelsLoaded = false;
    private int modelLoadCount = 0;

    private FeatureBoardFragment beautyBoardFragment;
    private FeatureBoardFragment makeupBoardFragment;
    private FeatureBoardFragment effectBoardFragment;

    private VirtualFragment virtualFragment;
    VirtualVideoFilter virtualVideoFilter;

    /**
     * PopupController for the room. The more panel opens its panel at index 0 for sensitive words
     * and index 1 for the blacklist.
     */
    PopupController interactionHelper;
    /**
     * Handler messages 1 and 2 drive this manager's countdown.
     */
    LianMaiPanelManager lianMaiManager;
    /**
     * Watermark filter, created disabled with mix 0 in every mode. The settings callback,
     * showDefaultWatermark and restoreWatermark give it an image and raise mix to 1.
     */
    private AlphaBlendFilter alphaBlendFilter;
    private CommentDisplayView commentDisplay;
    /**
     * The more panel, built as a CouponView in initLiveControlPanel. Link, coupon, lottery,
     * demotion and resource states are pushed into it as they change.
     */
    private CameraMirrorView mirrorController;

    /**
     * The AR filters below are each built from effectFilter. They exist only when AR is on outside
     * audition mode, which is why the beauty and filter paths branch on that same condition.
     */
    AREffectVideoFilter effectFilter;
    ARBeautyVideoFilter beautyFilter;
    ARFilterVideoFilter arFilter;
    ARMakeupVideoFilter makeupFilter;
    ARFaceCheckFilter faceCheckFilter;
    ARGestureVideoFilter gestureFilter;
    ARThreeDModeVideoFilter threeDFilter;
    ARGreenSegmentFilter greenSegmentFilter;

    // 1-6 为各倒计时的刷新与结束，101-103 为讲解状态与待处理请求
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Update messages carry the remaining count as an Integer in msg.obj. The finish
            // messages carry no payload.
            switch (msg.what) {
                case 1:
                    lianMaiManager.updateCountDown((Integer) msg.obj);
                    break;
                case 2:
                    lianMaiManager.finishCountDown();
                    break;
                case 3:
                    countDownHelper.updateCountDown((Integer) msg.obj);
                    break;
                case 4:
                    countDownHelper.finishCountDown();
                    break;
                case 5:
                    lianMaiInviteDialog.updateCountDown((Integer) msg.obj);
                    break;
                case 6:
                    lianMaiInviteDialog.finishCountDown();
                    break;
                case 101: {
                    // msg.obj is the sku id being explained. It becomes the shared explain status,
                    // replaces the explaining mark and, when the goods name is known, shows a 正在讲解
                    // tip.
                    String skuId = (String) msg.obj;
                    setExplainText(skuId);
                    if (explainHelper != null) {
                        explainHelper.clearExplaining();
                        explainHelper.setExplaining(skuId);
                    }
                    String goodsName = explainHelper.getGoodsName(skuId);
                    if (tipHelper != null && !TextUtils.isEmpty(goodsName)) {
                        tipHelper.showTip("正在讲解" + goodsName);
                    }
                    break;
                }
                case 102:
                    // Storing "success" marks the explain as finished, so pauseLive later finds
                    // nothing to cancel.
                    setExplainText("success");
                    if (explainHelper != null) {
                        explainHelper.clearExplaining();
                    }
                    break;
                case 103:
                    // The flag is cleared before the request runs, so a repeated 103 without a new
                    // exit confirmation does nothing.
                    if (isEndRequested) {
                        isEndRequested = false;
                        handlePendingRequest();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        // isCancelable chooses the portrait layout. Otherwise the landscape layout is used.
        if (isCancelable) return R.layout.activity_broadcast_new;
        return R.layout.activity_broadcast_land_new;
    }

    @Override
    protected BroadcastNewPresenter createPresenter() {
        return new BroadcastNewPresenter();
    }

    @Override
    protected BasePresenter loadPresenter() {
        // Delegates to createPresenter, so both presenter hooks return a new
        // BroadcastNewPresenter.
        return createPresenter();
    }

    /**
     * Static, so every instance shares it. It holds the sku id under explanation, or "success" or
     * "cancel" once explaining has ended.
     */
    private static String explainStatus;

    public static void setExplainText(String status) {
        explainStatus = status;
    }

    public static String getExplainText() {
        return explainStatus;
    }


    /**
     * Extras are read and orientation chosen before super.onCreate. Preview, virtual sources,
     * H.265 and buffer capture are all set before startBroadcast, and the AR data load comes after
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.rtcsdk.BroadcastNewActivity");
        Bundle bundle = getIntent().getExtras();
        // Without extras, or below on any parse failure, the intent is marked exit=true and the
        // screen finishes. super.onCreate still runs, because an Activity must call it before
        // returning.
        if (bundle == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        Fresco.initialize(this);
        try {
            liveInfo = (LiveInfoBean) bundle.getSerializable("bean");
            String id = bundle.getString("smartCastId");
            // A non-numeric smartCastId throws NumberFormatException in parseLong and takes the
            // error path below. A zero or negative id, or landscape, leaves audition mode off.
            if (id != null && !id.isEmpty() && Long.parseLong(id) > 0 && isCancelable) {
                isAuditionMode = true;
                virtualSceneId = id;
            }else {
                isAuditionMode = false;
            }
            // Boolean.parseBoolean returns false for null and for anything other than "true" in
            // any letter case.
            isCouponEnabled = Boolean.parseBoolean(bundle.getString("isShownCoupon"));

        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        arSdkManager = new ArSdkManager(LiveConstants.isSharing, LiveAppHelper.getAppInfo(getApplication()));
        // Any nonzero screen value means landscape. isCancelable is cleared, orientation is locked
        // and an orientation event is uploaded. Its value joins the user pin, room id, date, app
        // id and live type with underscores.
        if (liveInfo.getScreen() != 0) {
            isCancelable = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            String userdate = "";
            if (liveInfo != null) {
                userdate = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
            }
            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("isPortait", userdate);
        } else {
            isCancelable = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setSlideable(false);
        setFullScreen(true);
        context = this;
        super.onCreate(savedInstanceState);
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();

        // PreviewObserver receives this preview's publish results, media events, remote streams
        // and bitrate levels.
        mPreviewLpv.setPublisherObserver(new PreviewObserver());
        mPreviewLpv.setPreviewEnabled(true);  // 打开预览

        // 设置是否使用虚拟数据源
        if (isAuditionMode) {
            // Audition mode feeds video from the virtual source and audio from the external WebRTC
            // input, which pcmAudioSource fills from its PCM callback.
            LivePublisherConfigure.setUseVRSource(true);
            WebRtcAudioConfig.setUseExternalAudioSource(true);
        } else {
            LivePublisherConfigure.setUseVRSource(false);
            WebRtcAudioConfig.setUseExternalAudioSource(false);
        }

        LivePublisherView.setEnableDebug(false);  // 是否能打开选项窗口
        mPreviewLpv.setZOrderMediaOverlay(true);
        mPreviewLpv.setCaptureToBuffer(true);
        mPreviewLpv.setUseTracker(true);  // 人脸跟踪开关


        if (LiveConstants.isMuted) {
            mPreviewLpv.setEnvironment(LivePublisherView.Environment.PREVIEW);
        }

        // Lets the co-host view use the same SDK context as the preview, so remote streams can
        // render into it.
        newLiveView.bindSdkContext(mPreviewLpv.getSdkContext());

        String switchValue = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-265", "" + LoginHelper.getAppId(), "1.0");
        // Only the exact remote value "1.0" keeps H.264. For example "2.0" sets useH265 to true.
        if ("1.0".equals(switchValue)) {
            useH265 = false;
        } else {
            useH265 = true;
        }

        // H.265 is never requested for audition pushes, even when the switch is on.
        if (useH265 && !isAuditionMode) {
            if (mPreviewLpv != null) {
                mPreviewLpv.setUseH265(useH265);
            }
            Log.d("H265", "设置h265");
        } else {
            Log.d("H265", "未设置h265");
        }

        if (arEnabled) {
            mPreviewLpv.setCaptureToBuffer(true);
        } else {
            mPreviewLpv.setCaptureToBuffer(false);
        }

        // 开始推流
        startBroadcast();

        // 加载有效的模型
        if (arEnabled) {
            // Fetches device support and 3D model info. Failures from either request share one
            // retry budget of five.
            loadDeviceAndModels();
        }
    }
    private boolean isAuctionEnabled;
    private VirtualFragment virtualManager;
    /**
     * Virtual engine filter whose PCM callback feeds WebRTC's external audio. It is added to the
     * preview only in audition mode.
     */
    VirtualEngineFilter pcmAudioSource;
    long lastTime = 0L;

    //下方的抽奖
    private PingouLotteryView bottomBarView = null;

    /**
     * Dot colored by onBitrateLevel.
     */
    private View bitrateDot;

    /**
     * Builds the filter chain and the dialogs that drive it. The AR filters are used when AR is on
     * outside audition mode; otherwise the shared VideoFilterManager filters are used.
     */
    @Override
    protected void initView() {
        super.initView();
        // App id 641 hides the shopper entry, the representative button and the add-goods button.
        if (LoginHelper.getAppId() == 641) {
            ll_shooper.setVisibility(View.GONE);
            shopper_representative.setVisibility(View.GONE);
            mLiveAddGoodsBtn.setVisibility(View.GONE);
        }

        bitrateDot = findViewById(R.id.bitrate_level);

        if (LoginHelper.getAppId() == 330 && isCancelable) {
            share_btn.setVisibility(View.GONE);
        }


        // These caution views are looked up by id rather than bound.
        rootLayout = (RelativeLayout) findViewById(R.id.broadcast_time_caution);
        statusText = (TextView) findViewById(R.id.caution_content);
        coverImage = (ImageView) findViewById(R.id.close_caution);

        addsSettingView.setCallback(new AddsSettingView.WaterCallback() {
            // A non-null mark is applied at full mix and the pre-live layer comes back. A null
            // mark only sets the mix to 0.
            @Override
            public void setWater(Bitmap mark) {
                setAuditionVisible(false);
                coverBitmap = mark;
                if (coverBitmap != null) {

                    alphaBlendFilter.setImage(coverBitmap);
                    alphaBlendFilter.setEnable(true);
                    alphaBlendFilter.setMix(1f);

                } else {

                    alphaBlendFilter.setMix(0f);

                }
            }
        });

        // Explain actions and starts are forwarded to productController when it exists.
        // explainFinish does nothing.
        mExplainGroupView.setListener(isCancelable, new ExplainTipView.ExplainListener() {

            @Override
            public void onExplainAction(long startTime, long endTime, String explainId, int type) {
                if (productController != null) {
                    productController.explainSku(startTime, endTime, explainId, type);
                }
            }

            @Override
            public void startExplain(String explainId, int type) {
                if (productController != null) {
                    productController.broadExplain(explainId, type);
                }
            }

            @Override
            public void explainFinish(int explainPosition) {

            }

        });


        // When the remote use-vr value is "2.0", AR is turned on and a useArSDK event is uploaded,
        // with its value built like the orientation event plus a suffix. Other values turn it off.
        if ("2.0".equals(RemoteConfig.getInstance().getConfig("live-push-module", "live-push-vr", "use-vr", "1.0"))) {
            arEnabled = true;
            String channelNumber = "";
            if (liveInfo != null) {
                channelNumber = UserInfo.getInstance().getPinId()
                        + "_" + liveInfo.getId()
                        + "_" + DateUtils.formatDateString(new Date())
                        + "_" + LoginHelper.getAppId()
                        + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo)
                        + "_useArSDK";
            }

            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("ARSDK",
                    channelNumber);


        } else {
            arEnabled = false;
        }

        // Landscape starts with the beauty-off icon.
        if (!isCancelable) {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        }

        // The remote show-hot switch is stored in LiveConstants.isGoodsLoaded. startLiveSetup
        // builds the hot-count view only when it is set.
        if ("2.0".equals(RemoteConfig.getInstance().getConfig("live-push-module", "live-push-hot", "show-hot", "1.0"))) {

            LiveConstants.isGoodsLoaded = true;

        } else {

            LiveConstants.isGoodsLoaded = false;

        }

        if (LiveConstants.isLinking) {
            arEnabled = true;
        }

        arEnabled = true;

        // Audio is enabled only for app id 32 when demotion is false.
        if (LoginHelper.getAppId() == 32 && !demotion) {
            isAudioEnabled = true;
        } else {
            isAudioEnabled = false;
        }


        // The AR chain shares one AREffectVideoFilter among all AR filters, and each filter is
        // added to the preview in the order written. The gesture and green-screen filters start
        // disabled.
        if (arEnabled && !isAuditionMode) {
            effectFilter = new AREffectVideoFilter(getApplicationContext());
            mPreviewLpv.addFilter(effectFilter);

            beautyFilter = new ARBeautyVideoFilter(effectFilter);
            mPreviewLpv.addFilter(beautyFilter);

            arFilter = new ARFilterVideoFilter(effectFilter);
            mPreviewLpv.addFilter(arFilter);


            faceCheckFilter = new ARFaceCheckFilter(effectFilter);
            mPreviewLpv.addFilter(faceCheckFilter);

            gestureFilter = new ARGestureVideoFilter(effectFilter);
            mPreviewLpv.addFilter(gestureFilter);

            gestureFilter.setEnable(false);

            threeDFilter = new ARThreeDModeVideoFilter(effectFilter);
            mPreviewLpv.addFilter(threeDFilter);

            greenSegmentFilter = new ARGreenSegmentFilter(effectFilter);
            greenSegmentFilter.setEnable(false);
            mPreviewLpv.addFilter(greenSegmentFilter);

            makeupFilter = new ARMakeupVideoFilter(effectFilter);
            mPreviewLpv.addFilter(makeupFilter);

            // Default AR beauty levels by category: 101 and 102 get 0.5, while 100, 0 and 1 get
            // 0.4. In applyBeautyValue's plain path, 100 is smoothing, 0 eyes, 1 cheeks and 101
            // whitening.
            beautyFilter.updateBeautyValue(101, 0.5f);
            beautyFilter.updateBeautyValue(100, 0.4f);
            beautyFilter.updateBeautyValue(0, 0.4f);
            beautyFilter.updateBeautyValue(1, 0.4f);
            beautyFilter.updateBeautyValue(102, 0.5f);
        } else {
            if (!isAuditionMode) {
                // Plain chain from VideoFilterManager with defaults matching the AR path:
                // smoothing, cheek and eye at 0.4 and whitening at 0.5. Audition mode adds no
                // beauty filters at all.
                mPreviewLpv.addFilter(VideoFilterManager.getInstance(BroadcastNewActivity.this).getEffectFilter());
                mPreviewLpv.addFilter(VideoFilterManager.getInstance(BroadcastNewActivity.this).getBeautyFilter());
                mPreviewLpv.addFilter(VideoFilterManager.getInstance(BroadcastNewActivity.this).getFilter());

                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(0.5f);
            }
        }

        //水印
        alphaBlendFilter = new AlphaBlendFilter(null);
        // Added after the beauty filters in every mode, including audition. It stays disabled
        // until a watermark is applied.
        mPreviewLpv.addFilter(alphaBlendFilter);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.setMix(0f);


        // Beauty dialog. Each slider goes to the AR beauty filter when AR is on outside audition
        // mode, otherwise to the shared plain beauty filter. Dismissing the dialog brings back the
        // control layer.
        tipDialog = new BeautyDialog(BroadcastNewActivity.this, isCancelable, new BeautyDialog.BeautyDialogListener() {

            @Override
            public void onSmoothChanged(float progress) {//磨皮
                //美颜
                if (arEnabled && !isAuditionMode) {
                    beautyFilter.updateSmoothIntensity(progress);
                } else {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateSmoothIntensity(progress);
                }
            }

            @Override
            public void onWhiteningChanged(float progress) {//美白
                //美颜
                if (arEnabled && !isAuditionMode) {
                    beautyFilter.updateWhiteIntensity(progress);
                } else {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateWhiteIntensity(progress);
                }
            }

            @Override
            public void onFaceChanged(float cheekinProgress, float eyeinProgress) {//瘦脸
                //美颜
                if (arEnabled && !isAuditionMode) {
                    beautyFilter.updateCheekinIntensity(cheekinProgress);
                    beautyFilter.updateEyeinIntensity(eyeinProgress);
                } else {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateCheekinIntensity(cheekinProgress);
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getBeautyFilter().updateEyeinIntensity(eyeinProgress);
                }
            }

            @Override
            public void onDismiss() {
                showControlPanel();
            }
        });

        // Starting slider values, using the same 0.4 and 0.5 levels applied to the filters above.
        tipDialog.setValues(0.4f, 0.4f, 0.4f, 0.5f);


        // Filter dialog. Intensity reaches only the plain filter. A selected file sets the AR
        // filter type via FilterPathResolver, or the plain filter's LUT path. A null file disables
        // the plain filter.
        loadingDialog = new BeautyFilterDialog(BroadcastNewActivity.this, true, new BeautyFilterDialog.FilterDialogListener() {

            @Override
            public void onSeekChanged(float progress) {
                //滤镜
                if (!arEnabled || isAuditionMode) {
                    VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().updateIntensity(progress);//滤镜强度
                }
            }

            @Override
            public void onFilterSelected(File file) {
                //滤镜
                if (arEnabled && !isAuditionMode) {
                    arFilter.setType(FilterPathResolver.resolveType(file));
                } else {
                    if (file != null) {
                        VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().setPath(file.getAbsolutePath());
                        VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().setEnable(true);
                    } else {
                        VideoFilterManager.getInstance(BroadcastNewActivity.this.context).getFilter().setEnable(false);
                    }
                }
            }

            @Override
            public void onDismiss() {
                showControlPanel();
            }
        });

        // The plain filter starts disabled, so no LUT applies until one is picked.
        if (!arEnabled && !isAuditionMode) {
            VideoFilterManager.getInstance(context).getFilter().setEnable(false);
        }


        // Forwards each PCM buffer and its timestamp to WebRTC's external audio input.
        pcmAudioSource = new VirtualEngineFilter(this, new OnPcmDataListener() {
            @Override
            public void callback(long presentationTimeUs, byte[] data) {

                WebRtcAudioConfig.putAudioData(presentationTimeUs, data);

            }
        });
        if (isAuditionMode) {
            mPreviewLpv.addFilter(pcmAudioSource);
        }
        mPreviewLpv.setFiltersEnabled(true);


        LoginHelper.getAppId();
        // When this fragment reports that its download is done, it is removed and the screen
        // finishes.
        virtualManager = new VirtualFragment();
        virtualManager.setPlayHandler(messageHandler);
        virtualManager.setDownloadListener(new VirtualFragment.OnDownloadDoneListener() {
            @Override
            public void onDownloadDone() {
                getSupportFragmentManager().beginTransaction().remove(virtualManager).commitAllowingStateLoss();
                finish();
            }
        });
        if (virtualSceneId != null && !virtualSceneId.isEmpty()) {
            virtualManager.setLiveId(virtualSceneId);
        }
        // Only audition mode attaches the virtual fragment to virtual_container and gives it the
        // PCM filter.
        if (isAuditionMode) {
            virtualManager.setVideoFilter(pcmAudioSource);
            // 添加碎片化到界面
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.virtual_container, virtualManager)
                    .commitAllowingStateLoss();
        }

        if (!isCouponEnabled) {
            ly_coupon.setVisibility(View.GONE);
        } else {
            ly_coupon.setVisibility(View.VISIBLE);
        }

        // For app id 306 in portrait, the shop window is shown and built. It stays hidden for
        // every other case.
        if (isCancelable && LoginHelper.getAppId() == 306) {
            lyShopwindow.setVisibility(View.VISIBLE);
            initShopWindow();
        } else {
            lyShopwindow.setVisibility(View.GONE);
        }

        if (LoginHelper.getAppId() == 583) {
            share_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Product panel listener. Counts update the goods badges, status text goes through
        // getDisplayNickName, and notice and message tags are sent over the web socket when it
        // exists.
        productController = new ShopperPanel(this, liveInfo, content_fl, isAuditionMode, mExplainGroupView, new ShopperPanel.ShopperListener() {
            @Override
            public void onCount(int goodsCount) {
                updateGoodsCount(goodsCount);
            }

            @Override
            public void onStatus(String statusText) {
                getDisplayNickName(statusText);
            }

            @Override
            public void onNotice(String tag) {
                if (webSocketClient != null) {
                    webSocketClient.sendMessage(tag);
                }
            }

            @Override
            public void onMessage(String tag) {
                if (webSocketClient != null) {
                    webSocketClient.sendMessage(tag);
                }
            }

            @Override
            public void onExplainChanged(String name, int position, boolean isSuccess) {
                // A successful explain change reports "cancel". Otherwise the virtual player
                // selects the named sku, when it exists.
                if (isSuccess) {
                    getDisplayNickName("cancel");
                } else if (virtualManager != null) {
                    virtualManager.selectSku(name);
                }
            }
        });

        // Auction panel listener. The chosen state becomes isPending and sets productController's
        // explaining flag. The explain switch re-queries the cart.
        streamController = new AuctionPanel(this, liveInfo, content_fl, paiMaiViewLayout, new AuctionPanel.AuctionListener() {
            @Override
            public void onLoadDone() {
                hideProgeress();
            }

            @Override
            public void setChosenEnabled(boolean enabled) {
                isPending = enabled;
                productController.setExplaining(isPending);
            }

            @Override
            public void setExplainEnabled(boolean enabled) {
                if (productController != null) {
                    productController.queryCart(enabled);
                }
            }
        });

        // The auction panel needs both the remote switch and channel 50001
        String switchFlush = RemoteConfig.getInstance().getConfig("live-auction-module", "live-auction-profile", "show-auction", "1.0");
        // The channel list is split on commas and any entry equal to 50001 sets auctionEnabled.
        // For example "10,50001" sets it and "500010" does not.
        if (liveInfo.getChannelNum() != null) {
            String[] chenels = liveInfo.getChannelNum().split(",");
            for (int i = 0; i < chenels.length; i++) {
                if (chenels[i].equals("50001")) {
                    auctionEnabled = true;
                }
            }
        }
        // isAuctionEnabled also needs the remote value "2.0". It is passed to the more panel when
        // that panel is built.
        if (switchFlush.equals("2.0") && liveInfo.getChannelNum() != null && auctionEnabled) {
            isAuctionEnabled = true;
        } else {
            isAuctionEnabled = false;
        }


        // The app id decides pageSource and the add-goods button. 102 and 225 use
        // live_shop_keeper, 88 uses live_jm_mtt, the listed ids hide the button, and any other id
        // shows it.
        if (LoginHelper.getAppId() == 102
                || LoginHelper.getAppId() == 225
        ) {
            mLiveAddGoodsBtn.setVisibility(View.GONE);
            pageSource = "live_shop_keeper";
        } else if (LoginHelper.getAppId() == 88) {
            pageSource = "live_jm_mtt";
        } else if (LoginHelper.getAppId() == 259
                || LoginHelper.getAppId() == 299
                || LoginHelper.getAppId() == 300
                || LoginHelper.getAppId() == 306
                || LoginHelper.getAppId() == 330
                || LoginHelper.getAppId() == 332
                || LoginHelper.getAppId() == 583
                || LoginHelper.getAppId() == 641
        ) {
            mLiveAddGoodsBtn.setVisibility(View.GONE);
            pageSource = "live_broadcast";
        } else {
            mLiveAddGoodsBtn.setVisibility(View.VISIBLE);
            pageSource = "live_broadcast";
        }
        blackListPresenter = new BroadcastBlackListPresenter(this);

        // Audition mode shows the representative pre-live layer. broadcast_rl stays hidden in both
        // cases until startLiveSession.
        if (isAuditionMode) {
            audition_rl.setVisibility(View.GONE);
            representative_audition_layout.setVisibility(View.VISIBLE);
            broadcast_rl.setVisibility(View.GONE);
        } else {
            audition_rl.setVisibility(View.VISIBLE);
            representative_audition_layout.setVisibility(View.GONE);
            broadcast_rl.setVisibility(View.GONE);
        }


        // Room number labels for the audition and live layers, each formatted from its own string
        // resource.
        try_room_no_tv.setText(String.format(getResources().getString(R.string.screen_test_room_no_info), liveInfo.getId() + ""));

        liveroom_id.setText(String.format(getResources().getString(R.string.galnoto_room_no_info), liveInfo.getId() + ""));

        if (productController != null) {
            productController.queryCart(false);
        }

        // These panels read linkState, arEnabled, the resource states and the coupon flags at this
        // moment. Later changes reach mirrorController through its setters.
        initDefinitionPanel();
        initLinkMicController();
        streamController.showAuctionView();
        initLiveControlPanel();
        initBroadcastMsgView();
        initCommentList();
        productController.initHelpers();
        initLiveInfoHelper();
        KeyboardUtils.trackKeyboardHeight(content_fl);

        // When the keyboard hides, the comment list comes back and the comment input popups are
        // dismissed.
        KeyboardUtils.setKeyboardListener(getWindow().getDecorView(), new KeyboardUtils.OnKeyboardHiddenListener() {
            @Override
            public void onInvisible() {
                resumeLive();
                onStopLive();
            }
        });

        // Sets up the countdown coupon panel, which happens only for portrait app id 306.
        setupCouponCountdown();
    }


    private void initLiveInfoHelper() {
        // Builds the PopupController for this room's sensitive-word and blacklist panels inside
        // content_fl.
        interactionHelper = new PopupController();
        interactionHelper.setRoomId(liveInfo.getId());
        interactionHelper.init(this, isCancelable, content_fl);
    }
    //连麦面板切换逻辑管理类
    /* 连麦面板 并 降级处理 */
    //连麦管理
    LianMaiPanelManager degradeHelper;
    /**
     * Mirror panel, created on the first onMirror and added to content_fl again on each later
     * open.
     */
    private CameraMirrorView dialogView;
    /**
     * Definition panel built by initDefinitionPanel. toggleChatPanel adds or dismisses it, and
     * onDestroy dismisses it if it is showing.
     */
    private BitrateSelectView chatView;

    /**
     * 0 means idle, 1 means a request is outstanding (which publish end cancels), and 2 means
     * linked. Each change is copied into mirrorController.
     */
    private int linkState = 0;
    private boolean morePanelFlag = false;
    /**
     * This value and bitrateOffsetMax hold the results of isHaveUpdateResource for indexes 0 and
     * 1. They are read by the red point rule and passed to the mirror controller.
     */
    //isHaveUpdateResource(0) 的结果，未检查时为 -8
    private int beautyResourceState = -8;
    //isHaveUpdateResource(1) 的结果，未检查时为 -8
    private int bitrateOffsetMax = -8;

    /**
     * Stored from the more panel before the pingou lottery list is requested again.
     */
    private int selectedLotteryType = -1;

    /**
     * Only portrait app id 306 gets the countdown coupon panel and manager. For other ids both
     * stay null.
     */
    private void setupCouponCountdown() {
        if (isCancelable && LoginHelper.getAppId() == 306) {
            couponDialog = new CountdownCouponView(context, isCancelable, new CountdownCouponView.CountdownCouponListener() {
                @Override
                public void onBack() {
                    // Back, offer and delete each remove the panel. Offer starts the manager's
                    // count task and shows a tip; delete stops the task.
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
            couponManager = CountDownCouponManager.getInstance();
            couponManager.setLiveId(liveInfo.getId());
            // Each coupon update is first pushed to the more panel and the dialog. Tips are held
            // back while any overlay is open. After that, an invalid coupon or a first coupon with
            // no stock shows its own tip.
            couponManager.addCallback(new CountDownCouponManager.CouponInfoCallback() {
                @Override
                public void couponInfo(CommonCouponBean bean) {
                    if (mirrorController != null) {
                        mirrorController.setCountdownCouponState(bean.getCountDownBegin());
                    }
                    if (couponDialog != null) {
                        couponDialog.setCouponBean(bean);
                    }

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
                        // Only the first coupon's available count is checked. A count below 1
                        // means it has run out.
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
     * The last tip popup shown, kept so that a new tip dismisses the previous one.
     */
    private CountdownCouponPopup2 tipPopup;

    /**
     * An empty or null content keeps whatever text the popup already has. A previously shown popup
     * is dismissed before the new one is shown.
     */
    private void showTipPopup(String content) {
        CountdownCouponPopup2 popup = new CountdownCouponPopup2(this);
        if(!TextUtils.isEmpty(content)){
            popup.setContent(content);
        }
        if (tipPopup != null) {
            tipPopup.dismissIfShowing();
        }
        tipPopup = popup;
        // x is half the content's measured width minus 20 dp, and the second offset is used as y,
        // 75 dp upward. At 2x density with a 300 px width: x = 150 - 40 = 110 and y = -150.
        int PaddingLeft = popup.getContentView().getMeasuredWidth() / 2 - DensityUtils.dp2px(
                this,
                20f);
        int PaddingRight = -DensityUtils.dp2px(
                this,
                75f);
        PopupWindowCompat.showAsDropDown(popup, live_more, PaddingLeft, PaddingRight, Gravity.START);
    }

    private void showHintPopup(String content) {
        // Unlike showTipPopup, empty content shows nothing. These popups are not tracked, so
        // earlier hints stay open.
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


    /**
     * App id 330 builds the more panel with visible=false. The listener routes each panel entry to
     * its feature.
     */
    private void initLiveControlPanel() {

        int appId = LoginHelper.getAppId();
        boolean visible = true;
        if (appId == 330) {
            visible = false;
        }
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
                        // The auction panel is marked hidden before the status check. The list is
                        // requested only when no auction is running, because status 1 shows a
                        // toast instead.
                        if (streamController != null && streamController.getAuctionPanel() != null) {
                            streamController.getAuctionPanel().setShowing(false);
                        }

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
                        // The action depends on linkState. 1 hands over to the link panel, 2
                        // refuses with a toast, and 0 asks the server for the link status, whose
                        // answer loads the lists and opens the panel.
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
                        // Clearing the coupon flag here means the coupon list that comes back is
                        // handled as a popup from the more panel. App id 32 reads from couponPresenter,
                        // and all other ids read from commonCouponPresenter.
                        couponEnabled = false;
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
                        interactionHelper.show(0);
                    }

                    @Override
                    public void onBlacklist() {
                        interactionHelper.show(1);
                    }

                    @Override
                    public void onMirror() {
                        // Does nothing until the preview has started. The mirror view is created
                        // once and re-added full screen with its current mirror state on each
                        // open.
                        if (!mPreviewLpv.isPreviewStarted())
                            return;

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
                                            content_fl.removeView(dialogView);
                                        }
                                    });
                        }
                        dialogView.setMirror(isMirror);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        dialogView.setLayoutParams(params);
                        params.setMargins(0, 0, 0, 0);
                        content_fl.addView(dialogView, params);
                        dialogView.setShown(true);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
                        dialogView.startAnimation(animation);
                        mirrorController.hidePanel();
                    }

                    @Override
                    public void on3DProp() {
                        // Shows the three-D board (isHide false) with the THREE_D_PROP function
                        // flag.
                        setThreeDBoardVisible(false, 0, FeatureFlags.THREE_D_PROP);
                    }

                    @Override
                    public void onGesture() {
                        // Shows the effect board with the GESTURE_PROP function flag.
                        setEffectBoardVisible(false, 1, 1, FeatureFlags.GESTURE_PROP);
                    }

                    @Override
                    public void onCountdownCoupon() {
                        // Adds the countdown coupon panel full screen over content_fl with the
                        // bottom slide-in.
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
                        // Stores the chosen type as selectedLotteryType and requests the pingou
                        // lottery list again.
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
        // App ids 306 and 330 use showLottery. Every other id gets a new LotteryWidget added full
        // screen over content_fl.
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
        // The panel is built once and added again on each call. Its refresh action reloads the
        // pingou list before closing.
        if (backEventView == null)
            backEventView = new CouponLotteryView(context, isCancelable, liveInfo, new CouponLotteryView.OnLotteryEventListener() {
                @Override
                public void onClose() {
                    content_fl.removeView(backEventView);
                }

                @Override
                public void onRefresh() {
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
        // Panel selections set linkState and update the more panel. The timed variant also stores
        // its time value as linkId.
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
                linkId = time;
            }
        });
        degradeHelper.init(context, content_fl, isCancelable, liveInfo.getId(), lianMaiPresenter);
    }

    private void initDefinitionPanel() {
        // Each level calls setVideoProfile, updates the label and uploads an event: definition01
        // for auto, 02 standard, 03 high and 04 super.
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
    /**
     * Set when this anchor confirms ending the link, so the next stop message is handled as one
     * this side started.
     */
    private boolean linkStopped = false;
    /**
     * Thread for the duration reminders. onDestroy interrupts it when finishing, and it is also
     * interrupted before the 16-hour timer starts.
     */
    private Thread countdownThread = new Thread();

    /* AR feature board */
    private FeatureBoardFragment arFilterState;
    /**
     * Three-D board fragment, built or shown by setThreeDBoardVisible.
     */
    private FeatureBoardFragment auxTaskTwo;
    /**
     * Effect board fragment, built or shown by setEffectBoardVisible.
     */
    private FeatureBoardFragment auxTaskThree;
    /**
     * Set while a board is showing. Taps, back presses and hasOpenOverlay close or report the
     * boards first while it is set and any board exists.
     */
    private boolean boardVisible = false;
    /**
     * setBeautyOpen writes it, and updateBeautyText and the beauty clicks read it.
     */
    private boolean beautyOn = true;    // 出场美颜
    private LiveStatusView liveStatusView;

    @OnClick({R.id.close_caution, R.id.content_fl, R.id.ly_beauty, R.id.ly_filter, R.id.ly_adds, R.id.ly_coupon,
            R.id.hide_tips_bt, R.id.block_tip_fl, R.id.try_start_btn, R.id.header_back_iv, R.id.quit_btn,
            R.id.live_bitrate_ll, R.id.bitrate_text, R.id.living_reverse_ll, R.id.living_beauty_ll, R.id.living_beauty_new_ll,
            R.id.try_start_btn_representative, R.id.end_link_btn1, R.id.living_flight_ll, R.id.live_addgoods,
            R.id.live_lottery, R.id.live_more, R.id.shopper_representative, R.id.live_try_reverse, R.id.ly_shopwindow,
            R.id.share_btn, R.id.live_shopcar, R.id.live_message})
    public void onClick(View view) {
        // While a board is showing, any bound click only closes the boards and skips its own
        // action.
        if(boardVisible && (arFilterState != null || auxTaskTwo != null || auxTaskThree !=null )){
            setBeautyEnabled(true);
            return;
        }
        switch (view.getId()) {
            case R.id.close_caution:  {

                // The fast-click guard shows a toast and keeps the caution layer open.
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
            // Fast repeats are dropped; otherwise the exit confirmation opens.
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
            // Closing the pre-live screen sends an audition close event and finishes directly.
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
                JDLiveMtaManager.getMta().uploadInfo(liveInfo, "live_reversal", "reversal01", true, null);
                break;
            case R.id.try_start_btn:
            // Going live starts only when the permissions are already held. Otherwise they are
            // requested and nothing else happens in this click.
            case R.id.try_start_btn_representative:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                JDLiveMtaManager.getMta().sendClickData("audition", "live_officially_click_1626771952326|1","");
                JDLiveMtaManager.getMta().sendClickData("liveroom", "liveroom_expose_1626771989639|1","");
                if (PermissionUtils2.hasPermissions(this, permissions)) {
                    updateBeautyText();
                    startLiveSetup();
                } else {
                    PermissionUtils2.requestPermissions(this, permissions);
                }
                break;

            case R.id.living_reverse_ll:
                // Audition mode has no camera, so the switch is refused with a toast.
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
                // Flips beautyOn and applies it to the filters.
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
                // Portrait opens the beauty board through hideControlPanel. Landscape only toggles
                // beauty.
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

            // Opens the beauty board and hides the control layer.
            case R.id.ly_beauty:
                hideControlPanel();
                break;

            case R.id.ly_filter:
                // Dismisses the filter dialog and hides the control layer.
                hideLivePanel();
                break;
            case R.id.ly_adds:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // Opens the watermark settings for this room. setAuditionVisible(true) zeroes the
                // watermark mix while editing.
                addsSettingView.setLiveId(liveInfo.getId());
                setAuditionVisible(true);
                break;

            case R.id.ly_coupon:
                if(ClickUtils.isFastClick()){
                    ToastUtils.showShort("点击过快，请稍后点击");
                    return;
                }
                // couponEnabled=true marks the list as requested from this button. The result
                // callbacks then leave the more panel alone and pass the flag on to their dialogs.
                // App id 32 uses couponPresenter.
                couponEnabled = true;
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
                // Confirming sets linkStopped before the stop request, so the stop message that
                // answers it is treated as one this side started.
                stopLianMaiDialog = new StopLianMaiDialog(context, new StopLianMaiDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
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
                // Refused during an auction (status 1) and while an explain runs. Otherwise the
                // product panel opens in explain mode.
                if (auctionPresenter != null && auctionPresenter.getAuctionInfo() != null && auctionPresenter.getAuctionInfo().getAuctionStatus() == 1) {
                    ToastUtils.showShort("拍卖进行中，请拍卖结束后再来哟");
                    break;
                }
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
                // Refused in audition mode and during an auction; otherwise the room's products
                // are loaded.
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
                // Resets and opens the more panel. With audio on it passes the current link id.
                // Any auction info is marked stopped.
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
                // isPending is set before the fast-click check, so a fast repeat still leaves it
                // true.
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
                        if (shareInfoDialog != null && !shareInfoDialog.isShowing()) {
                            shareInfoDialog.showDialog();
                        } else if (shareInfoDialog == null) {
                            shareInfoDialog = new ShareInfoDialog(context, new ShareInfoDialog.ShareListener() {
                                @Override
                                public void onShare() {
                                    shareInfoDialog.dismissDialog();
                                    showShareDialog();
                                }
                            });
                            shareInfoDialog.showDialog();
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
        // Runs when the anchor starts the live. It restores the watermark, records the begin time
        // and schedules the duration reminder, sets up the hot count, avatar and auction binding,
        // then switches to the live layer.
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
        // The begin time is stored only if it is missing. A restarted session therefore keeps
        // counting from the first start recorded for this room.
        if (!PreferenceStore.getInstance(this).contains(liveInfo.getId() + "beginTime")) {
            PreferenceStore.getInstance(this).putLong(liveInfo.getId() + "beginTime", System.currentTimeMillis());
        }
        //判断直播时长提醒
        if (PreferenceStore.getInstance(this).contains(liveInfo.getId() + "15")) {
            if (!PreferenceStore.getInstance(this).contains(liveInfo.getId() + "16")) {
                TimerUtils.schedule(countdownThread, PreferenceStore.getInstance(this).getLong(liveInfo.getId() + "beginTime"),
                        16 * 60 * 60 * 1000L, heartbeatHandler);
            }
        } else {
            TimerUtils.schedule(countdownThread, PreferenceStore.getInstance(this).getLong(liveInfo.getId() + "beginTime"),
                    15 * 60 * 60 * 1000L, heartbeatHandler);
        }

        if (LiveConstants.isGoodsLoaded) {
            // The hot-count view exists only for app id 32 in portrait with the show-hot switch
            // on. Counts keep updating hotCount after the view has been added.
            if (LoginHelper.getAppId() == 32 && isCancelable) {
                hotCountView = new HotCountView(this, liveInfo.getId(), new HotCountView.HotCountListener() {
                    @Override
                    public void onCountChanged(int count) {
                        hotCount = count;
                        if (hotCount > 0 && !hotShown) {
                            hotShown = true;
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
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(60)).placeholder(R.drawable.user_avatar_default);
                Glide.with(this).load(avatarUrl).apply(requestOptions).into(avatar_iv);
            }
        }
        // With the auction switch at "2.0" and an auction channel, the known auction id is bound,
        // or -1 when none is known.
        if (RemoteConfig.getInstance().getValue("live-auction-module", "live-auction-profile", "show-auction", "1.0").equals("2.0")) {
            if (liveInfo.getId() > 0 && auctionEnabled) {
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
        // Audition mode starts with the representative panel deselected.
        if (isAuditionMode) {
            productController.setSelected(false);
            isRepresentativeShown = false;
        }
        auctionRequestDuration = RemoteConfig.getInstance().getValue("live-auction-module", "live-auction-profile", "request-duration", "1");
        firstLoad = false;
        startLiveSession();
        // Posted to run after this method, once the newly shown layer can be laid out.
        // updateBlackListTip reads live_more's measured height and screen position.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                updateBlackListTip();
            }
        });
    }

    private void showLottery() {
        // A visible lottery icon means one is running, so a second panel is refused. The panel
        // asks for the pingou list whenever it needs fresh info.
        if (lottery_icon_layout.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort("抽奖正在进行中");
            return;
        }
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
        param.setMargins(0, 0, 0, 0);
        content_fl.addView(bottomBarView, param);
        bottomBarView.setShown(true);
        Animation interpolator = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        bottomBarView.startAnimation(interpolator);
    }

    private void pauseAndStop() {
        // Calls the lifecycle methods directly, so the preview pauses, the status is reported and
        // any explain stops while the screen stays open. isResumeBlocked is set before these
        // calls.
        isResumeBlocked = true;
        onPause();
        onStop();
    }
    private static final String logTag = "BroadcastNewActivity";
    ImageView coverImageView;

    private CouponDialog announceView;
    private CommentInputPopup broadcastMsgView;
    private CommentDisplayView chatMessageView;
    /**
     * Cleared and set to null in onDestroy.
     */
    private List<String> pendingStrings = new ArrayList<>();
    private boolean hasStarted = false;
    /**
     * Profile chosen by the definition panel, AUTO by default. Preview restarts and pushes use it.
     */
    LivePublisherSdk.Profile videoProfile = LivePublisherSdk.Profile.AUTO;
    private boolean pushFlag = false;
    long lastActionTime = 0L;

    private void updateBlackListTip() {
        // Shows the tip once per install: BLACKLIST_SHOW defaults to true, and every call then
        // sets it to false.
        if (MyBaseApplication.commonManager.getBoolean("BLACKLIST_SHOW", true)) {
            block_tip_fl.setVisibility(View.VISIBLE);
            if (arEnabled && isCancelable) {
                showMore.setText("新增镜头镜像关闭功能，在这里哟~");
                showMore.setBackgroundResource(com.jd.galnoto.R.drawable.qipao_two);
            } else {
                showMore.setText("新增镜头镜像关闭功能，在这里哟~");
                showMore.setTextSize(15);
            }

            // The bubble's top margin is the button's top minus its height minus 10 dp. The left
            // margin depends on orientation and AR. For portrait with AR and the button at x =
            // 900: 900 - 40 dp - 40 dp + 30 dp.
            int height = live_more.getMeasuredHeight();
            int[] location = new int[2];
            live_more.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) showMore.getLayoutParams();
            params.topMargin = (int) (y - height - getResources().getDimension(com.jd.galnoto.R.dimen.dp_10));
            if (isCancelable) {
                if (arEnabled) {
                    params.leftMargin = (int) (x - getResources().getDimension(com.jd.galnoto.R.dimen.dp_40) - getResources().getDimension(com.jd.galnoto.R.dimen.dp_40) + getResources().getDimension(com.jd.galnoto.R.dimen.dp_10) * 3);
                } else {
                    params.leftMargin = (int) (x - getResources().getDimension(com.jd.galnoto.R.dimen.dp_10) + getResources().getDimension(com.jd.galnoto.R.dimen.dp_4));
                }
            } else {
                params.leftMargin = (int) (x - getResources().getDimension(com.jd.galnoto.R.dimen.dp_10) * 3);
            }
            showMore.setLayoutParams(params);
        }
        MyBaseApplication.commonManager.putBoolean("BLACKLIST_SHOW", false);
    }
    public void pauseLive() {
        // Pauses publishing first. If a sku is still being explained, status 1 is reported for it,
        // the explain is stopped and "cancel" is stored. Then the pause dialog is shown if it is
        // not already showing.
        pauseAndStop();

        if (explainStatus != null && !explainStatus.equals("cancel") && !explainStatus.equals("success") && !isAuditionMode) {
            if (productController != null) {
                productController.updateExplainStatus(explainStatus, 1);
            }
            mExplainGroupView.stopExplain();
            mExplainGroupView.setExplain(false);
            explainStatus = "cancel";
        }

        if (pauseDialog == null) {
            pauseDialog = new PauseConfirmDialog(this, isCancelable, false, new PauseConfirmDialog.PauseDialogListener() {
                @Override
                public void continueLive() {                  //继续直播
                    isResumeBlocked = false;
                    onResume();
                    pauseDialog.dismiss();
                }
                @Override
                public void exitLive() {

                }
            });
        }
        if(!pauseDialog.isShowing()){
            pauseDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The mirror setting is applied again whenever the screen resumes.
        updateMirror();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing a running live disconnects the web socket and reports status 0. A visible
        // co-host view is torn down and linkState reset to 0.
        mPreviewLpv.pausePreview();
        //LPV暂停推流处理模式的切换
        if (!isLiveClosed && liveStatus == 1) {
            if (webSocketClient != null) {
                webSocketClient.disconnect();
            }
            changeLiveStatus(0);
        }

        //直播中小窗口活动暂停，小窗口关闭
        if (newLiveView.getVisibility() == View.VISIBLE) {
            // Tearing down the co-host view gives currentLinkId the current time, the same as
            // onStreamRemove does.
            currentLinkId = System.currentTimeMillis();
            newLiveView.clearImage();
            newLiveView.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mPreviewLpv.setLayoutParams(params);

            linkState = 0;
            mirrorController.updateLinkState(0);
            otherGalnoToShow.setVisibility(View.GONE);

            if(linkView.getVisibility() != View.GONE) {
                linkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Closes the first open overlay in this order, one per press. With none open, the screen
        // finishes when not live (status 0) and asks to exit when live.
        if (linkPanel != null && linkPanel.getShown()) {
            if (linkPanel.getEditLotteryShown()) {
                linkPanel.setEditLotteryShown(false);
                linkPanel.closeEditLottery();
            } else {
                linkPanel.setShown(false);
                content_fl.removeView(linkPanel);
            }
        } else if(bottomBarView != null && bottomBarView.getShown()) {
            bottomBarView.setShown(false);
            content_fl.removeView(bottomBarView);
        } else if (interactionHelper.isShowing()) {
            interactionHelper.hide();
        } else if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.hide();
        } else if (productController != null && productController.getProductPopup() != null && productController.getProductPopup().isShowing()) {
            productController.getProductPopup().hide();
        } else if (mirrorController.isShowing()) {
            mirrorController.hide();
            if(streamController != null && streamController.getMoreMenu() != null){
                streamController.getMoreMenu().setMenuShown(false);
            }
            live_more.setVisibility(View.VISIBLE);
        } else if (announceView != null && announceView.isShown(isCancelable)) {
            announceView.hide(isCancelable);
        } else if (productController != null && productController.getGoodsPopup().isShowing()) {
            productController.getGoodsPopup().hide();
        }else if (streamController != null && streamController.getSettingView() != null && streamController.getSettingView().isShown()) {
            content_fl.removeView(streamController.getSettingView());
        } else if (couponDialog != null && couponDialog.isShown()) {
            couponDialog.setShown(false);
            content_fl.removeView(couponDialog);
        } else if (dialogView != null && dialogView.isShown()) {
            content_fl.removeView(dialogView);
        } else if (backEventView != null && backEventView.isShown()) {
            backEventView.onBackEvent();
        } else if(shopWindowView!=null&&shopWindowView.isShown()){
            hideShopWindow();
        } else if (boardVisible && (arFilterState != null || auxTaskTwo != null || auxTaskThree != null)) {
            setBeautyEnabled(true);
        } else if (liveStatus == 0) {
            finish();
        } else {
            showExitConfirm();
        }
    }

    private boolean hasOpenOverlay() {
        // Same checks in the same order as onBackPressed, without acting on them. The coupon
        // callback uses it to hold back tips while something is open.
        if (linkPanel != null && linkPanel.getShown()) {
            return true;
        }
        if(bottomBarView != null && bottomBarView.getShown()) {
            return true;
        }
        if (interactionHelper.isShowing()) {
            return true;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            return true;
        }
        if (productController != null && productController.getProductPopup() != null && productController.getProductPopup().isShowing()) {
            return true;
        }
        if (mirrorController.isShowing()) {
            return true;
        }
        if (announceView != null && announceView.isShown(isCancelable)) {
            return true;
        }
        if (productController != null && productController.getGoodsPopup().isShowing()) {
            return true;
        }
        if (streamController != null && streamController.getSettingView() != null && streamController.getSettingView().isShown()) {
            return true;
        }
        if (couponDialog != null && couponDialog.isShown()) {
            return true;
        }
        if (dialogView != null && dialogView.isShown()) {
            return true;
        }
        if (backEventView != null && backEventView.isShown()) {
            return true;
        }
        if (shopWindowView != null && shopWindowView.isShown()) {
            return true;
        }
        return boardVisible && (arFilterState != null || auxTaskTwo != null || auxTaskThree != null);
    }

    protected void showExitConfirm() {
        // Audition exit: the negative callback asks the virtual player to finish after its closing
        // speech and sets isEndRequested, which handler message 103 later acts on. The positive
        // callback does nothing.
        if (virtualManager != null && isAuditionMode) {
            NewCustomDialog dialog = new NewCustomDialog(context, "您确定结束本次直播吗?", "结束智能代播会先播放结束语", "", "结束直播", "继续直播", new NewCustomDialog.DialogCallback() {
                @Override
                public void positiveCallback() {
                }

                @Override
                public void negativeCallback() {
                    virtualManager.setFinishAfterConclusion(true);
                    isEndRequested = true;
                }

                @Override
                public void signalCallback() {

                }
            });
            dialog.showDialog();
        } else {
            // Other exits use ExitConfirmDialog. Exit ends the live through stopLive; pause runs
            // pauseLive and then closes the dialog.
            if (exitDialog == null) {
                exitDialog = new ExitConfirmDialog(this, isCancelable, new ExitConfirmDialog.ExitDialogListener() {
                    @Override
                    public void exit() {
                        exitDialog.dismissExitConfirmDialog();
                        stopLive();
                    }

                    @Override
                    public void pause() {
                        pauseLive();
                        exitDialog.dismissExitConfirmDialog();
                    }
                });
                exitDialog.setCanceledOnTouchOutside(false);
            }
            if(!exitDialog.isShowing()){
                exitDialog.show();
            }
        }
    }

    private void setAuditionVisible(boolean visible) {
        // true swaps the pre-live layer for the watermark settings and zeroes the mix. false swaps
        // them back and leaves the mix as it is.
        if (visible) {
            alphaBlendFilter.setMix(0);
        }
        audition_rl.setVisibility(visible ? View.GONE : View.VISIBLE);
        addsSettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops any running explain with a toast and hides the caution layer.
        if (mExplainGroupView != null && mExplainGroupView.getExplaining()) {
            mExplainGroupView.stopExplain();
            mExplainGroupView.setExplain(false);
            ToastUtils.showShort("已退出讲解");
        }
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the explain view, watermark filter, lottery timer, definition panel, AR SDK and
        // both publisher views before super.onDestroy.
        if (mExplainGroupView != null) {
            mExplainGroupView.destroy();
        }

        if (alphaBlendFilter != null) {
            alphaBlendFilter.onDestroy();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (chatView != null && chatView.isShowing()) {
            chatView.dismiss();
        }

        if (arSdkManager != null) {
            arSdkManager.destroy();
        }

        if (newLiveView != null) newLiveView.release();
        if (mPreviewLpv != null) mPreviewLpv.release();

        // The duration thread is interrupted only when the screen is finishing, not when it is
        // recreated.
        if (isFinishing()) {
            countdownThread.interrupt();
        }

        pendingStrings.clear();
        pendingStrings = null;
        super.onDestroy();
    }

    private void refreshCommentPanel() {
        // Swaps the comment list for the input popup and shows the keyboard. Nothing happens until
        // both views exist.
        if (broadcastMsgView != null && chatMessageView != null) {
            hideCommentList();
            broadcastMsgView.show();
            showKeyboard();
        }
    }

    private void hideCommentList() {
        if (chatMessageView != null) {
            chatMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resumeLive() {
        if (chatMessageView != null) {
            chatMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void blinkTryFlag() {
        if (try_flag_iv != null) {
            // fade in when hidden, fade out when visible
            if (try_flag_iv.getAlpha() <= 0.0) {
                try_flag_iv.startAnimation(fadeInAnimation);
            } else {
                try_flag_iv.startAnimation(fadeOutAnimation);
            }
            heartbeatHandler.sendEmptyMessageDelayed(17, 1000L);
        }
    }

    private void setVideoProfile(int width, int height, int quality) {
        try {
            // quality -1 selects AUTO, 1 HD_LEVEL_1, 2 HD_LEVEL_3 and 3 FULL_HD_LEVEL_3. Any other
            // value keeps the previous profile. Exceptions from setProfile are only printed.
            if (quality == -1) {
                videoProfile = LivePublisherSdk.Profile.AUTO;
            } else if (quality == 1) {
                videoProfile = LivePublisherSdk.Profile.HD_LEVEL_1;
            } else if (quality == 2) {
                videoProfile = LivePublisherSdk.Profile.HD_LEVEL_3;
            } else if (quality == 3) {
                videoProfile = LivePublisherSdk.Profile.FULL_HD_LEVEL_3;
            }
            mPreviewLpv.setProfile(videoProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }

    @Override
    public void restartPreview() {
        updateMirror();
        mPreviewLpv.setPreviewEnabled(true);
        // Re-enables the preview and starts it with the current profile and orientation flag.
        mPreviewLpv.startPreview(videoProfile, isCancelable);
    }

    @Override
    public void startStreaming() {
        updateMirror();
        // Pushes only while live with a non-empty push URL. Audition in portrait uses the live.vr
        // stream type and everything else uses live.
        if (liveStatus == 1 && !TextUtils.isEmpty(liveInfo.getMpush())) {
            String streamType = isAuditionMode && isCancelable ? "live.vr" : "live";
            mPreviewLpv.startPush("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), videoProfile, isCancelable, pushFlag, streamType);
        }
    }

    @Override
    public void stopPreview() {
        updateMirror();

        // Reports WiFi or mobile network to the publisher and, while live, reports status 1 again.
        if (NetworkUtils.isWifiConnected()) {
            mPreviewLpv.setNetworkType(LivePublisherSdk.NetWorkType.NETWORK_WIFI);
        } else {
            mPreviewLpv.setNetworkType(LivePublisherSdk.NetWorkType.NETWORK_MOBILE);
        }

        if (liveStatus == 1) {
            changeLiveStatus(1);
        }
    }
    private void showDefaultWatermark() {
        Bitmap bitmap;
        // Orientation picks the portrait or landscape bundled watermark, which is then shown at
        // full mix.
        if (isCancelable) {
            bitmap = BitmapFactory.decodeResource(getResources(), com.jd.galnoto.R.drawable.water_por);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), com.jd.galnoto.R.drawable.water_hor);
        }
        alphaBlendFilter.setImage(bitmap);
        alphaBlendFilter.setEnable(true);
        alphaBlendFilter.setMix(1f);
    }

    private void restoreWatermark() {
        // Re-applies the chosen watermark when there is one. Without one the filter is left as it
        // is.
        if (coverBitmap != null) {
            alphaBlendFilter.setImage(coverBitmap);
            alphaBlendFilter.setEnable(true);
            alphaBlendFilter.setMix(1f);
        }
    }

    private void clearWatermark() {
        // Drops the image, disables the filter and releases its resources.
        alphaBlendFilter.setImage(null);
        alphaBlendFilter.setEnable(false);
        alphaBlendFilter.onDestroy();
    }
    private void initShopWindow(){
        // A horizontal list with 10-unit item spacing, hidden until data arrives. Close hides the
        // window; refresh hides it and queries again.
        recyclerView=findViewById(com.jd.galnoto.R.id.recyclerView_shopwindow);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ItemSpacingDecoration itemSpacingDecoration=new ItemSpacingDecoration(10,context,true);
        recyclerView.addItemDecoration(itemSpacingDecoration);
        recyclerView.setVisibility(View.GONE);
        shopWindowView=findViewById(com.jd.galnoto.R.id.shop_window);
        shopWindowView.setLiveId(liveInfo.getId());
        shopWindowView.setPortait(isCancelable);
        shopWindowView.setShopWindowListener(new ShopWindowGroupView.ShopWindowListener() {
            @Override
            public void onClose() {
                hideShopWindow();
            }

            @Override
            public void onRefresh() {
                hideShopWindow();
                queryShopWindow();

            }
        });
        queryShopWindow();
    }
    private void showShopWindow(){
        // isStopped decides which layer is hidden behind the window, and hideShopWindow restores
        // that same layer.
        if (isStopped()) {
            audition_rl.setVisibility(View.GONE);
        } else {
            broadcast_rl.setVisibility(View.GONE);
        }
        shopWindowView.setVisibility(View.VISIBLE);
        shopWindowView.setShow(true);
        recyclerView.setVisibility(View.GONE);
    }
    private  void hideShopWindow(){
        if (isStopped()) {
            audition_rl.setVisibility(View.VISIBLE);
        } else {
            broadcast_rl.setVisibility(View.VISIBLE);
        }
        shopWindowView.setVisibility(View.GONE);
        shopWindowView.setShow(false);
        recyclerView.setVisibility(View.VISIBLE);
    }
    private void startLiveSession() {
        // Switches to the live layer, sets liveStatus to 1 and requests a token. The requests that
        // need the network run only when connected; otherwise isPaused is set.
        audition_rl.setVisibility(View.GONE);
        representative_audition_layout.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.VISIBLE);
        liveStatus = 1;
        requestToken();

        if (NetworkUtils.isConnected()) {
            changeLiveStatus(1);

            //获取连麦降级信息
            lianMaiPresenter.getDemotion();

            // App ids 330 and 583 skip the most-love info request. In portrait, app id 32 loads
            // its own lottery list, and 330 and 306 load the pingou list.
            if (LoginHelper.getAppId() != 330 && LoginHelper.getAppId() != 583){
                mostLovePushPresenter.getMsgSendInfo();
            }

            if (isCancelable && LoginHelper.getAppId() == 32) {
                customLotteryPresenter.getLotteryList(liveInfo.getId());
            }

            if (isCancelable && (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306)) {
                pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                Logger2.d(logTag, "京喜或者药京采调用抽奖信息列表接口");
            }
        } else {
            isPaused = true;
        }
        // Removing message 17 ends the try-flag blink loop.
        heartbeatHandler.removeMessages(17);
    }


    private void initBroadcastMsgView() {
        if (broadcastMsgView == null) {
            // Anchor broadcasts and chat comments typed in the popup go to their own send methods.
            broadcastMsgView = new CommentInputPopup(this, isCancelable, new CommentInputPopup.CommentListener() {
                @Override
                public void onBroadcastMsg(String msg) {
                    sendAnchorMessage(msg);
                }

                @Override
                public void onCommentMsg(String msg) {
                    sendChatMessage(msg);
                }
            });
        }
        broadcastMsgView.setFocusable(true);
    }

    private void initCommentList() {
        if (chatMessageView == null) {
            // Tapping a comment opens BlockPopup at the tap point. Blocking uses room id 1 when
            // liveInfo is null.
            chatMessageView = new CommentDisplayView(context, isCancelable);
            mCommentDisLayout.addView(chatMessageView);
            chatMessageView.setCommentClickListener(new CommentDisplayView.CommentClickListener() {
                @Override
                public void onCommentClick(int groupX, int groupY, ChatMessage getGroupChatMessage, View view) {
                    BlockPopup.show(groupX, groupY, getGroupChatMessage, view, BroadcastNewActivity.this, new BlockPopup.BlockClickListener() {
                        @Override
                        public void onBlockClick(String pin) {
                            long roomId = 1L;
                            if (liveInfo != null) {
                                roomId = liveInfo.getId();
                            }

                            blackListPresenter.addRoomBlackList(roomId, pin);
                        }
                    });
                }
            });
        }
    }

    /**
     * Invite dialog. A new one is built for each invite that arrives while none is showing.
     */
    private LianmaiInviteDialog floatingWindow;

    /**
     * The value the next flash tap applies: true means that tap turns the flash on.
     */
    private boolean flashlightOn = true;


    @Override
    public void changeStatusSuccess(boolean success) {
        // A successful status change calls stopLive unless the end page has already been opened.
        if (success) {
            if (!liveEnded)
                stopLive();
        }
        LogUtil.d(logTag, "change status succeed....");
    }

    @Override
    public void changeStatusFail(String msg) {
        LogUtil.d(logTag, "change status failed....");
    }

    @Override
    public void pushMessageSuccess() {
        LogUtil.d(logTag, "Anchor push msg succeed....");
    }

    @Override
    public void pushMessageFail(String msg) {
        ToastUtils.showShort("发送广播失败");
    }


    /**
     * 请求商品列表
     */
    private void requestProducts() {
        // Room id 1 is used when liveInfo is null.
        showProgeress();
        goodsPresenter.getProductsByLive(liveInfo == null ? 1L : liveInfo.getId());
    }

    /**
     * 获取商品列表成功
     */
    @Override
    public void getProductsSuccess(List<ProductBean> list) {
        hideProgeress();

        // Drops products whose id is already selected; a toast follows when none are left. When
        // productController is null, nothing is kept and the toast shows.
        List<ProductBean> finalList = new ArrayList<>();
        for (ProductBean bean : list) {
            if (productController != null && !productController.getSelectedIds().contains(String.valueOf(bean.getId()))) {
                finalList.add(bean);
            }
        }
        if (finalList.size() > 0) {
            if (productController != null) {
                productController.getProductDialog().addProducts(finalList);
            }
        } else {
            ToastUtils.showShort("购物车中没有更多商品可供选择啦");
        }
    }

    @Override
    public void getProductsFail(String msg) {
        hideProgeress();
        Logger2.e(logTag, "获取商品列表失败" + msg);
    }

    @Override
    public void askShareSuccess() {
        ToastUtils.showShort("成功呼唤朋友转发直播间");
        String jsonStr = "";
        if (liveInfo != null) {
            jsonStr = liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("qiuFenXiang", jsonStr);
    }

    @Override
    public void askShareFail(String msg) {
        ToastUtils.showShort("麻烦重试一下");
        String logStr = "";
        if (liveInfo != null) {
            logStr = liveInfo.getId() + "-" + UserInfo.getInstance().getAnchorNick() + "__求分享失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        } else {
            logStr = "当前无直播间id-" + UserInfo.getInstance().getAnchorNick() + "__求分享失败_" + DateUtils.formatDateString(new Date()) + "_" + msg;
        }
        JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", logStr);
    }

    private void updateGoodsCount(int count) {
        // Counts above 99 show 99+: 120 shows 99+ and 99 shows 99. The main badge also skips
        // updates while finishing.
        if(isAuditionMode&&goods_num_of_representative!=null){
            if(count > 99){
                goods_num_of_representative.setText("99+");
            }else {
                goods_num_of_representative.setText(count+"");
            }
        }
        if (!isFinishing()&&goods_num!=null) {
            goods_num.setVisibility(View.VISIBLE);
            if (count > 99) {
                goods_num.setText("99+");
            } else {
                goods_num.setText(count + "");
            }
        }
    }

    @Override
    public void queryShopWindowSuccess(List<ShopWindowGoods> list) {
        // A null list hides the strip. An empty list still shows it, with an empty adapter.
        if (list != null) {
            ShopWindowAdapter adapter = new ShopWindowAdapter(this, list);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setPlaceholderMode(false);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void modifyStreamSuccess(ModifyStreamBean bean) {
        JDLiveMtaManager.getMta().sendClickData("liveroom", "live_close_1626772009309|1", "");
        // liveEnded is set before the end page starts. The page gets the room id, cover, duration,
        // views, comments and points, orientation picks which page, and this screen finishes.
        liveEnded = true;
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveInfo.getId());
        bundle.putString("bgUrl", liveInfo.getImgurl());
        bundle.putLong("duration", bean.getDuration());
        bundle.putLong("views", bean.getOnlineAlls());
        bundle.putLong("comments", bean.getComments());
        bundle.putLong("points", bean.getPoints());

        if (isCancelable) {
            startActivity(LiveEndActivity.class, bundle);
        } else {
            startActivity(LiveEndLandActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void modifyStreamFail(String msg) {
        ToastUtils.showShort("结束失败，请重试");
    }

    @Override
    public void getLotteryListSuccess(LotteryBean lotteryBean) {
        // Missing or empty prize info shows a toast; otherwise the items and time go to
        // showLotteryItems.
        if (lotteryBean == null || lotteryBean.getInfo() == null || lotteryBean.getInfo().size() <= 0) {
            ToastUtils.showShort("没有奖品可供选择哦");
        } else {
            showLotteryItems(lotteryBean.getInfo(), lotteryBean.getTime());
        }
    }


    /**
     * 隐藏控制面板
     */
    private void hideControlPanel() {
        // setBeautyEnabled(false) shows the beauty board; then the control layer is hidden.
        setBeautyEnabled(false);
        control_rl.setVisibility(View.INVISIBLE);
    }

    /**
     * 关闭加载框并隐藏控制面板
     */
    private void hideLivePanel() {
        loadingDialog.dismiss();
        control_rl.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示控制面板
     */
    private void showControlPanel() {
        control_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 显示或隐藏聊天面板
     */
    private void toggleChatPanel() {
        // Adds the definition panel over content_fl, sliding in from the bottom in portrait and
        // from the right in landscape.
        if (chatView.isShowing()) {
            chatView.dismiss();
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            chatView.setLayoutParams(params);
            params.setMargins(0, 0, 0, 0);
            content_fl.addView(chatView, params);
            chatView.setShown(true);
            Animation animation = this.isCancelable ? AnimationUtils.loadAnimation(context, R.anim.in_from_bottom) : AnimationUtils.loadAnimation(context, R.anim.in_from_right);
            chatView.startAnimation(animation);
        }
    }

    /**
     * 显示摄像头及发布操作面板
     */
    private void showPublishPanel() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        mirrorController.setLayoutParams(params);
        params.setMargins(0, 0, 0, 0);
        // Hides an already shown panel before adding it again, then passes the publish result.
        if (mirrorController != null && mirrorController.isShow()) {
            mirrorController.hide();
        }
        content_fl.addView(mirrorController, params);
        mirrorController.setShow(true);
        Animation animation = this.isCancelable ? AnimationUtils.loadAnimation(context, R.anim.in_from_bottom) : AnimationUtils.loadAnimation(context, R.anim.in_from_right);
        mirrorController.startAnimation(animation);
        mirrorController.setIsPublishSuccess(publishSucceeded);
    }

    /**
     * 切换前后置摄像头
     */
    private void toggleFlightCamera() {
        // Before switching from the back camera, the flash is turned off and its label reset, and
        // mirroring is enabled. From the front camera, portrait disables mirroring and landscape
        // enables it.
        if (!mPreviewLpv.isFrontCamera()){
            mPreviewLpv.setFlashlight(false);
            flashlightOn = true;
            living_flight_text.setText("开闪光");
            living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
            setMirrorEnabled(true);
        } else if (this.isCancelable) {
            setMirrorEnabled(false);
        }else {
            setMirrorEnabled(true);
        }
        mPreviewLpv.switchCamera();
        updateMirror();
    }

    /**
     * 打开或关闭闪光灯
     */
    private void toggleFlashlight() {
        if (Utils.isFastClick()) {
            ToastUtils.showShort("点击过快，请稍后点击");
            return;
        }
        // Only the back camera has a flash. Each tap applies flashlightOn and then flips it: the
        // first tap turns the flash on and shows 关闪光.
        if (!mPreviewLpv.isFrontCamera()) {
                mPreviewLpv.setFlashlight(flashlightOn);
                if (flashlightOn) {
                    living_flight_text.setText("关闪光");
                    living_flight_img.setBackgroundResource(R.mipmap.living_flight_off);
                } else {
                    living_flight_text.setText("开闪光");
                    living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
                }
                flashlightOn = !flashlightOn;
        } else {
            ToastUtils.showShort("前置摄像头无法开启闪光灯哦");
        }
    }

    /**
     * 打开或关闭美颜
     */
    private void setBeautyOpen(boolean flag) {
        Logger2.d(logTag, "onBeautyOpenClose--------------flag:" + flag);
        beautyOn = flag;
            // Updates the icon, then applies beautyOn to the filters.
            if (!beautyOn) {
                living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
            } else {
                living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
            }
            // In AR mode each filter follows beautyOn only when no beauty board exists yet or the
            // board has that feature enabled. Otherwise every plain filter follows it.
            if(arEnabled && !isAuditionMode) {
                if ( beautyFilter != null && (arFilterState == null || arFilterState.isBeautyEnabled())) {
                    beautyFilter.setEnable(beautyOn);
                }
                if (makeupFilter != null && (arFilterState == null || arFilterState.isBeautyEnabled())) {
                    makeupFilter.setEnable(beautyOn);
                }

                if (arFilter != null && (arFilterState == null || arFilterState.isFilterEnabled())) {
                    arFilter.setEnable(beautyOn);
                }
            }
           else{
                VideoFilterManager.getInstance(this).setFiltersEnabled(beautyOn);
            }
     }

    /**
     * 设置美颜按钮的显示文字
     */
     void updateBeautyText() {
        // Label and icon both follow beautyOn.
        if (!beautyOn) {
            living_beauty_text.setText("关美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_text.setText("开美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
    }
    @Override
    public void createChat() {
        enter_room_tip_tv.setVisibility(View.VISIBLE);
    }


    @Override
    public void thumbsUp(long count) {
        // Zero keeps the old text. Above 10000, whole 万 units are shown: 25300 shows 2万, and
        // exactly 10000 shows 10000.
        if (count != 0) {
            if (count > 10000) {
                praise_num.setText(String.valueOf(count / 10000) + "万");
            } else {
                praise_num.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public void updateStatistics(int onlineCount) {
            // The count is shown with the 人观看 suffix.
            String curText = onlineCount + "人观看";
            viewers_tv.setText(curText);
    }

    @Override
    public void joinLive(String userName) {
        enter_room_tip_tv.setText(userName);
    }

    @Override
    public void addWelcome(String content) {
        // Only audition mode forwards new viewers to the virtual player.
        if (virtualManager != null && isAuditionMode) {
            virtualManager.addNewUser(content);
        }
    }

    @Override
    public void payAttention(String content) {
        // The shared banner is hidden, filled with the follow background and text, then shown with
        // push_left_in.
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
        attention_content_tv.setText(content);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation animEnter = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        flow_attention_ll.startAnimation(animEnter);
    }


    @Override
    public void viewerAskExplain(String msg) {
        chatMessageView.addTextComment(msg);
    }

    @Override
    public void viewerSendMsg(com.jd.galnoto.entity.ChatMessage msg) {
        chatMessageView.addComment(msg);
    }

    @Override
    public void authorSendMsg(String msg) {
        chatMessageView.addTextComment(msg);
    }

    @Override
    public void viewerShare(String name) {
        chatMessageView.addTextComment(name);
    }

    @Override
    public void viewerAddProduct(String name, String productName) {
        // Same banner steps as payAttention, with the add-goods background and the name joined to
        // the product name.
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
        attention_content_tv.setText(name + productName);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation animEnter = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        flow_attention_ll.startAnimation(animEnter);
    }

    @Override
    public void viewerDrawViewer(String name) {
        chatMessageView.addTextComment(name);
    }

    @Override
    public void onStopLive() {
        LogUtil.d(logTag, "removeSendMessageView ......");
        // Dismisses the comment, watermark-settings and interaction comment popups whenever they
        // exist.
        if (broadcastMsgView != null) {
            broadcastMsgView.dismissPopup();
        }
        if (addsSettingView != null && addsSettingView.getmSendCommentsPopupView() != null) {
            addsSettingView.getmSendCommentsPopupView().dismissPopup();
        }
        if (interactionHelper != null && interactionHelper.getSendCommentsView() != null) {
            interactionHelper.getSendCommentsView().dismissPopup();
        }
    }

    @Override
    public void onHeartbeat() {
        try {
            // A heartbeat means the connection is back, so a notice still showing 重连中... is
            // hidden. Errors are only printed.
            String notifyMsg = notifyView.getNotifyMsg();
            if (!TextUtils.isEmpty(notifyMsg) && notifyMsg.indexOf("重连中...") != -1) {
                notifyView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示系统广播消息
     */
    @Override
    public void showBroadcastMsg(String msg) {
        // Empty text or the literal "null" is ignored.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (null != notifyView) {
                notifyView.setVisibility(View.GONE);
            }
            if (null != mAnnounceView) {
                mAnnounceView.setVisibility(View.VISIBLE);
                mAnnounceView.setAnnounceMsg(msg);
            }
        }
    }

    /**
     * 通知主播消息显示
     */
    @Override
    public void showNotifyAnchorMsg(String msg) {
        // Empty text or the literal "null" is ignored.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (null != mAnnounceView) {
                mAnnounceView.setVisibility(View.GONE);
            }
            if (null != notifyView) {
                notifyView.setVisibility(View.VISIBLE);
                notifyView.setNotifyMsg(msg);
            }
        }
    }

    /**
     * 违规提示显示
     *
     * @param msg 提示的内容
     */
    @Override
    public void showWarningMsg(String msg) {
        // The warning hides itself 5 s later unless the screen is finishing.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (null != notifyView) {
                warningView.setVisibility(View.VISIBLE);
                warningView.setWarningMsg(msg);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            warningView.setVisibility(View.GONE);
                        }
                    }
                }, 5000L);
            }
        }
    }

    /**
     * 接收到连麦邀请的处理
     */
    @Override
    public void receiveLianMaiInvation(final String msg) {
        // The message is split on dashes and needs at least seven parts. Part 0 is the link id for
        // accept and refuse, and parts 1, 3, 4 and 6 go to the dialog. The link timer stops while
        // the dialog shows; an invite that arrives while it shows restarts the timer.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (floatingWindow == null || !floatingWindow.isShowing()) {
                final String[] parts = msg.split("-");
                floatingWindow = new LianmaiInviteDialog(context, currentLinkId, messageHandler, parts[1], parts[3], parts[4], parts[6], new LianmaiInviteDialog.InviteActionListener() {
                    @Override
                    public void refuse() {
                        lianMaiPresenter.refuseLink(Long.valueOf(parts[0]));
                        floatingWindow.dismiss();
                    }

                    @Override
                    public void accept() {
                        lianMaiPresenter.acceptLink(Long.valueOf(parts[0]));
                        degradeHelper.onLinkTimerStart();
                        floatingWindow.setConnectingText();
                    }

                    @Override
                    public void doNothing() {
                        degradeHelper.onLinkTimerStart();
                    }
                });

                floatingWindow.show();

                degradeHelper.onLinkTimerStop();
            } else {
                degradeHelper.onLinkTimerStart();
            }
        }
    }

    /**
     * 接收连麦取消的处理
     */
    @Override
    public void receiveCancelMsg(final String msg) {
        // Closes the invite, restarts and then stops the link timer, and resets linkState unless
        // it is already linked (2).
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            if (floatingWindow != null && floatingWindow.isShowing()) {
                floatingWindow.dismiss();
            }

            ToastUtils.showShort("对方取消了连麦");
            degradeHelper.onLinkTimerStart();
            if (linkState != 2) {
                linkState = 0;
                mirrorController.setLinkState(linkState);
            }

            degradeHelper.onLinkTimerStop();
        }
    }
    TextView labelView;
    private BroadcastWidget broadcastWidget;

    @Override
    public void connectLianMaiSuccess(String timeContent) {
        // Null or empty content is ignored. Otherwise the dash-separated parts are 0 link id, 1
        // other room id, 4 nickname and an optional 5 avatar URL. linkState becomes 2 and the
        // invite and panel timers are cancelled.
        if (timeContent == null) {
            return;
        }
        if (timeContent.isEmpty()) {
            return;
        }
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
            // The split height is 8/9 of the screen width, divided first: a 1080 px width gives
            // 1080 / 9 * 8 = 960 px.
            param1.height = ScreenUtils.getScreenWidth(context) / 9 * 8;
            mPreviewLpv.setLayoutParams(param1);
            newLiveView.setLayoutParams(param1);
            newLiveView.setVisibility(View.VISIBLE);

            //修改连麦状态
            linkState = 2;
            mirrorController.setLinkState(linkState);     //修改连麦状态

            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
            // Puts the info bar 40 dp above the bottom of the vertically centered split area.
            // Height 2340 and split 960 give (2340 - 960) / 2 + 960 - 40 dp = 1650 px - 40 dp.
            param.topMargin = (ScreenUtils.getScreenHeight(context) - param1.height) / 2 + param1.height - ScreenUtils.dp2px(context, 40.0F);
            otherGalnoToShow.setLayoutParams(param);

            updateLinkTimer();

            if (degradeHelper.isPanelShowing()) {
                degradeHelper.dismissPanel();
            }

            if (!ignoreLinkTimeout) {
                // When the 30000 ms timer fires without an ignore and the co-host view is still
                // up, the layout is restored, linkState reset, and a stop request sent with an
                // analytics event.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!ignoreLinkTimeout) { //没有忽略就断开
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
        // Null or empty content is ignored; otherwise the link panel goes back to index 0.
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

        if (linkStopped) {
            linkStopped = false;
            if (Long.valueOf(timeContent.split("-")[4]).longValue() != liveInfo.getId()) {
                beStopedDialog = new BeStopedDialog(context);
                beStopedDialog.show();
            }
        } else {
            if (timeContent.split("-").length == 4) {
                ToastUtils.showShort("连麦中断！");
            } else if (Long.valueOf(timeContent.split("-")[4]).longValue() != liveInfo.getId()) { //结束方不是当前直播间
                beStopedDialog = new BeStopedDialog(context);
                beStopedDialog.show();
            }
        }

        // While the stopped dialog is up, this side's own confirmation dialog is closed.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to the beauty board's and the watermark settings' photo pickers
        // before the default handling.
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
        // couponEnabled false means the list came from the more panel, so that panel is refreshed.
        // The manage button shows only before going live, while audition_rl is visible.
        if (!couponEnabled) {
            mirrorController.refresh();
        }

        boolean showShowCouponManageBtn;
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

    @Override
    public void getInfoSuccess(MostLoveBean mostLoveBean) {
        // The dialog is shown only when sending is allowed. It is built once and shown again if
        // hidden.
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
        // Success closes the dialog with a toast. Success and failure both do nothing if the
        // dialog was never built.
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

    @Override
    public void startLottery(long startTime, long lotteryId, int lotteryDuration, boolean isMessage) {
        // Landscape ignores lottery starts.
        if (!isCancelable) {
            return;
        }
        lottery_icon_layout.setVisibility(View.VISIBLE);
        // diff is how long ago startTime was, by the local clock. With isMessage the countdown
        // covers 190 s from it. Otherwise it covers 180 s + `lotteryDuration` minutes + 10 s. For
        // lotteryDuration = 5 and diff = 20 s: 180000 + 300000 + 10000 - 20000 = 470000 ms.
        long diff = System.currentTimeMillis() - startTime;
        long realTime = 0;
        if (isMessage) {
            realTime = 190 * 1000 - diff;
        } else {
            realTime = 180 * 1000 + lotteryDuration * 60 * 1000 + 10 * 1000 - diff;
        }
        // The running timer is cancelled, so only one countdown drives the icon.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(realTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Above 180 s the text shows the draw time left, which is the remaining time minus
                // 180 s. With 470000 ms left it formats 290000 ms followed by 正在抽奖.
                if (millisUntilFinished > 180 * 1000) {
                    lottery_time.setText(DateUtils.formatMinuteOnly(millisUntilFinished - 180 * 1000) + "正在抽奖");
                } else {
                    lottery_time.setText(DateUtils.formatMinuteOnly(millisUntilFinished) + "揭晓结果");
                }
            }

            @Override
            public void onFinish() {
                // App ids 330 and 306 ask the pingou presenter for winners and reload its list.
                // Other ids ask lotteryPresenter with the room id.
                lottery_time.setText("");
                lottery_icon_layout.setVisibility(View.GONE);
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
    public void startPingouLottery(long endTime, long activityId, boolean isMessage) {
        // Landscape is ignored, and so is a start while the icon is visible. endTime is when the
        // draw ends and results come 180 s later: an endTime 60 s ahead gives 240000 ms, of which
        // the first 60 s show 正在抽奖.
        if (!isCancelable) {
            return;
        }
        if (lottery_icon_layout.getVisibility() == View.GONE) {
            lottery_icon_layout.setVisibility(View.VISIBLE);
            long diff = System.currentTimeMillis() - endTime;
            long realTime = 180 * 1000 - diff;
            countDownTimer = new CountDownTimer(realTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 180 * 1000) {
                        // Holds the draw time still left, shown with 正在抽奖.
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
                        pingouLotteryPresenter.getLotteryWinners(activityId); //获取中奖名单
                        pingouLotteryPresenter.getLotteryList(liveInfo.getId(), null, -1);
                        Logger2.d("kkkkkkk", "京喜或者药京采调用抽奖名单接口2");
                    } else {
                        lotteryPresenter.getLotteryWinners(activityId, liveInfo.getId());//获取中奖名单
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
    long elapsedBase = 0;
    public void refreshPingouLottery(List<PingouLotteryListBean.ActivitysBean> activitysBeanList) {
        // Picks the last activity with status 1 or 2 as running and counts to its start plus
        // duration minutes, so duration 5 gives start + 300000. Status 0 with type 1 marks a
        // waiting coupon lottery. A null list keeps the previous pingouActivity.
        boolean couponLottery = false;
        if (activitysBeanList != null) {
            pingouActivity = null;
            for (int i = 0; i < activitysBeanList.size(); i++) {
                if(activitysBeanList.get(i).getStatus() == 1 || activitysBeanList.get(i).getStatus() == 2){
                    pingouActivity = activitysBeanList.get(i);
                }else if(activitysBeanList.get(i).getStatus() == 0){
                    if(activitysBeanList.get(i).getActivityType() == 1){
                        couponLottery = true;
                    }
                }
            }
            if (pingouActivity!= null) {
                startPingouLottery(pingouActivity.getStartTime() + pingouActivity.getDuration() * 60 * 1000, pingouActivity.getId(), false);
                Logger2.d(logTag, "正在进行拼购抽奖");
            }
            // The waiting hint is for app id 306 in portrait, and couponNoticeShown limits it to
            // one showing.
            if(LoginHelper.getAppId() == 306){
                if(isCancelable && couponLottery){
                    if(!couponNoticeShown){
                        couponNoticeShown = true;
                        showHintPopup("有优惠券抽奖等待发起");
                    }
                }
            }
        }
        mirrorController.setLotteryRunning(pingouActivity != null);
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> usersBeanList) {
        // A non-empty list shows a winners dialog that cannot be dismissed; an empty list shows
        // 无人中奖.
        if (usersBeanList != null && usersBeanList.size() > 0) {
            new PingouPrizerDialog(this, usersBeanList).init().setDismissible(false).show();
        } else {
            ToastUtils.showShort("无人中奖");
        }
    }

    //直播抽奖
    @Override
    public void getNewLotteryListSuccess(List<LotteryNewBean> lotteryNewBeans) {
        // The last entry with status "1" wins. dateType "0" counts from createTime; any other
        // value counts from reservationTime.
        if (lotteryNewBeans != null) {
            LotteryNewBean aimBean = null;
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
        // Same winner handling as the pingou list, with PrizerDialog.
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
        // Success tells the panel to apply the settings and go back.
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

    @Override
    public void getLinkListSuccess(List<LianMaiBean> lianMaiList) {//获取连麦列表成功
        if (lianMaiList != null) {
            if (this.lianMaiList != null) {
                this.lianMaiList.clear();
                this.lianMaiList.addAll(lianMaiList);
            } else {
                this.lianMaiList = new ArrayList<>(lianMaiList);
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
        // Stops the link timer, hides the link bar and closes the confirmation dialog.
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
        // Hands the pending and history lists to the panel with linkHistoryType, then opens the
        // lianmai panel.
        hideProgeress();
        degradeHelper.setLists(linkHistoryType, this.lianMaiList, lianMaiList);
        degradeHelper.showPanel("lianmai");
    }

    @Override
    public void getHistoryLinkFail(String msg) { //获取历史连麦列表失败
        hideProgeress();
        ToastUtils.showShort(msg);
    }
    Bitmap bitmap;
    private boolean degraded = false;


    @Override
    public void getLinkLiveSuccess(LianMaiBean data) {
        if (data != null) {
            linkId = data.getLinkId();
            if (linkNickName.getText().toString().isEmpty()) {
                linkNickName.setText(data.getNickname());
                otherLiveId.setText(String.valueOf(data.getLinkId()));
                ImageLoadUtils.loadTransformedImage(context, data.getAuthorImg(), lianmaiIgmAuthor,
                        R.drawable.ic_default_header, 30);
            }

        }
    }

    @Override
    public void getLinkLiveStatusSuccess(String data) {
        // 0 (no link) loads the history directly. 1 loads the pending list first. Other values do
        // nothing. Integer.valueOf throws on non-numeric data.
        if (data != null) {

            if (Integer.valueOf(data) == 0) {//暂无连麦
                linkHistoryType = 0;
                lianMaiPresenter.getHistoryLink(liveInfo.getId());

            } else if (Integer.valueOf(data) == 1) {
                linkHistoryType = 1;
                lianMaiPresenter.linkList(liveInfo.getId(), 1);


            }
        }
    }

    @Override
    public void linkDegrade() {

        // Portrait only. Stops publishing and shows DegradeDialog if the link panel or co-host
        // view is up. Then it turns audio off, resets the more panel and republishes with
        // degraded=true and the default profile.
        if (!isCancelable) return;

        degraded = true;
        mPreviewLpv.stopPublish();
        if (degradeHelper.isPanelShowing() || newLiveView != null && newLiveView.getVisibility() == View.VISIBLE) {
            degradeHelper.dismissPanel();
            //弹窗提示折弯
            new DegradeDialog(context).show();
        }

        isAudioEnabled = false;
        mirrorController.reset();
        updateMirror();

        if (isAuditionMode && isCancelable) {
            mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live.vr");
        } else {
            mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live");
        }
    }

    @Override
    public void getLinkLiveStatusFail(String data) {
        hideProgeress();
        if (data != null) {
            ToastUtils.showShort(data);

        }
    }

    @Override
    public void getDemotionSuccess(boolean data) {
        // Both flags get the value before finishLive, and the more panel receives it.
        demotion = data;
        degraded = data;
        finishLive();
        mirrorController.setDemotion(demotion);
    }

    @Override
    public void getDemotionFail(String msg) {
        finishLive();
        ToastUtils.showShort(msg);
    }

    private void updateLinkTimer() {
        // Shows the link bar and restarts the chronometer from now.
        linkView.setVisibility(View.VISIBLE);
        linkTime.setBase(SystemClock.elapsedRealtime());
        // This is computed right after setBase to the current time, so the difference is about 0
        // and the format prefix comes out as "00:". From one hour on, the tick listener writes the
        // full HH:MM:SS text instead.
        int hour = (int) ((SystemClock.elapsedRealtime() - linkTime.getBase()) / 1000 / 60);
        linkTime.setFormat("0" + String.valueOf(hour) + ":%s");
        linkTime.setOnChronometerTickListener(app.countdown.coupon.ui.LinkTipView.HOUR_TEXT);
        linkTime.start();
    }

    /**
     * Set when device or model info arrives, so the next board show builds a new fragment with
     * that data. Every show clears it.
     */
    private boolean boardNeedsRebuild = false;

    /**
     * Two independent requests, either of which may finish first. Each sets boardNeedsRebuild when
     * it succeeds and calls retryLoadResources when it fails.
     */
    public void loadDeviceAndModels() {
        arSdkManager.getDeviceSupportInfo(Build.MODEL, new DeviceSupportInfoCb() {
            @Override
            public void onError(Exception e) {
                Logger2.printException(e);
                retryLoadResources();
            }

            @Override
            public void onEnd(DeviceSupportInfo info) {
                deviceInfo = info;

                if (deviceInfo == null) {
                    retryLoadResources();
                } else {
                    boardNeedsRebuild = true;
                }

                // Caps face detection at the number of faces the device supports.
                if (null != faceCheckFilter && null != deviceInfo) {
                    faceCheckFilter.setMaxFaceNumber(deviceInfo.faceNum);
                }
                Logger2.debug(String.valueOf(info));
            }
        });

        arSdkManager.get3DModelsInfo(new ThreeDModelsInfoCb() {
            @Override
            public void onError(Exception e) {
                retryLoadResources();

                Logger2.printException(e);
            }

            @Override
            public void onEnd(ArrayList<ModelsInfo> info) {
                Logger2.debug("3DModelsInfo()" + "info.size()=" + (info != null ? info.size() : 0));

                // Reads the update states for resources 0 and 1. A 1 or -1 in either lights the
                // red point, but only in portrait with AR on.
                beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                if(((beautyResourceState == 1 || beautyResourceState == -1) || (bitrateOffsetMax == 1  ||  bitrateOffsetMax == -1)) && isCancelable && (arEnabled == true)){
                    red_point.setVisibility(View.VISIBLE);
                }else {
                    red_point.setVisibility(View.GONE);
                }
                if (mirrorController != null) {
                    mirrorController.setUpdateState(beautyResourceState, bitrateOffsetMax);
                }
                modelsList = info;

                if (modelsList == null) {
                    retryLoadResources();
                } else {
                    boardNeedsRebuild = true;
                }
            }
        });
    }
    private int resourceRetryCount = 0;
    // 最多重试 5 次
    public void retryLoadResources() {
        // Allows five extra calls to loadDeviceAndModels in total, counted across failures from
        // both requests.
        if (resourceRetryCount < 5) {
            loadDeviceAndModels();
            resourceRetryCount++;
        }

    }

    /**
     * flag true hides all three boards. false shows only the beauty board.
     */
    public void setBeautyEnabled(boolean flag) {
        setBeautyBoardVisible(flag, BeautyFilterBoardManager.beautyFlag);
        if(flag){
            setThreeDBoardVisible(flag, 0, 0);
            setEffectBoardVisible(flag, 0, 0, 0);
        }
    }

    public void toggleBeauty(boolean flag) {
        setBeautyOpen(flag);
    }

    public void setBeautyFaceSmooth(boolean flag) {
        LiveLog.info(logTag, "onCloseBeautyFace--------------flag:" + flag);

        // true closes each beauty id on the AR filter, or zeroes plain smoothing and whitening.
        // false restores ratio + (offset - ratio) * count / 100: ratio 0.2, offset 0.8 and count
        // 50 give 0.5.
        if (flag) {
            if (arEnabled) {
                for (int id : arFilterState.getBeautyIds()) {
                    beautyFilter.closeBeauty(id);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(0f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(0f);
            }
        } else {
            if (arEnabled) {
                for (BeautyItem item : arFilterState.getBeautyItems()) {
                    float value = (float) (item.offset - item.ratio) * ((float) item.count / 100.f) + (float) item.ratio;
                    beautyFilter.updateBeautyValue(item.category, value);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(0.5f);
            }
        }

    }

    public void setBeautyFaceShape(boolean flag) {
        LiveLog.info(logTag, "onCloseBeautyFaceShape--------------flag:" + flag);
        // Same steps as setBeautyFaceSmooth for face-shape items. The plain path zeroes eye and
        // cheek, or restores both to 0.4.
        if (flag) {
            if (arEnabled) {
                for (int id : arFilterState.getShapeIds()) {
                    beautyFilter.closeBeauty(id);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(0f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(0f);
            }
        } else {
            if (arEnabled) {
                for (BeautyItem item : arFilterState.getShapeItems()) {
                    float value = (float) (item.offset - item.ratio) * ((float) item.count / 100.f) + (float) item.ratio;
                    beautyFilter.updateBeautyValue(item.category, value);
                }
            } else {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(0.4f);
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(0.4f);
            }
        }
    }

    public void applyBeautyValue(int type, float value) {
        LiveLog.info(logTag, "beauty----type:" + type + "--------------value:" + value);
        // The AR path passes every type. The plain path knows only 100, 0, 1 and 101 and ignores
        // other types.
        if (arEnabled) {
            if (beautyFilter != null) {
                beautyFilter.updateBeautyValue(type, value);
            }
        } else {
            //磨皮
            if (type == 100) {
                VideoFilterManager.getInstance(context).getBeautyFilter().updateSmoothIntensity(value);
            } else if (type == 0) {
                //大眼
                VideoFilterManager.getInstance(context).getBeautyFilter().updateEyeinIntensity(value);
            } else if (type == 1) {
                //瘦脸
                VideoFilterManager.getInstance(context).getBeautyFilter().updateCheekinIntensity(value);
            } else if (type == 101) {
                //美白
                VideoFilterManager.getInstance(context).getBeautyFilter().updateWhiteIntensity(value);
            }
        }

    }

    public void applyFilter(Constants.FilterType type, float setting) {
        LiveLog.info(logTag, "filter----type:" + type + "--------------value:" + setting);
        // The plain path enables the LUT from FilterPathResolver at the given intensity. A type
        // without a LUT disables the filter.
        if (arEnabled && !isAuditionMode) {
            arFilter.setType(type, setting);
        } else {
            String lut = FilterPathResolver.getFilterPath(getApplicationContext(), type);
            if (lut != null) {
                VideoFilterManager.getInstance(context).getFilter().setPath(lut);
                VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                VideoFilterManager.getInstance(context).getFilter().updateIntensity(setting);
            } else {
                VideoFilterManager.getInstance(context).getFilter().setEnable(false);
            }
        }
    }

    private void showBeautyPanel(FragmentTransaction ft, int flag) {
        // Builds a new beauty board from the current flags, device info and models, and adds it to
        // board_container under the tag "board" in the given transaction.
        arFilterState = new FeatureBoardFragment();
        arFilterState.setPortrait(isCancelable)
                .setFeatureFlags(flag)
                .setArSdkManager(arSdkManager)
                .setArSdk(arEnabled)
                .setSupportInfo(deviceInfo)
                .setModels(modelsList)
                .setShowProgressBar(true)
                .setShowOpenButton(true)
                .setCallback(new FeatureBoardFragment.FeatureBoardCallback() { //页面操作回调
                    @Override       //脸部检测
                    public void facePointOn(boolean flag) {
                        if (null != faceCheckFilter) {
                            faceCheckFilter.applyFeaturePoint(flag);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int count) {
                        if (null != faceCheckFilter) {
                            faceCheckFilter.setMaxFaceNumber(count);
                        }
                    }

                    @Override       //美颜：磨皮/美白等
                    public void updateBeautyValue(int type, float value) {
                        applyBeautyValue(type, value);
                    }

                    @Override       //美颜：全局开关
                    public void beautyOpenClose(boolean flag) {
                        toggleBeauty(flag);
                    }

                    @Override       //美颜：关闭磨皮
                    public void closeBeautyFace(boolean flag) {
                        setBeautyFaceSmooth(flag);
                    }

                    @Override       //美颜：关闭美型
                    public void closeBeautyFaceShape(boolean flag) {
                        setBeautyFaceShape(flag);
                    }

                    @Override       //滤镜
                    public void onFilterSelected(Constants.FilterType type) {
                        if (arEnabled && !isAuditionMode) {
                            arFilter.setType(type);
                        } else {
                            String lut = FilterPathResolver.getFilterPath(getApplicationContext(), type);
                            if (lut != null) {
                                VideoFilterManager.getInstance(context).getFilter().setPath(lut);
                                VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                            } else {
                                VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                            }
                        }
                    }

                    @Override       //滤镜
                    public void filterValueChanged(Constants.FilterType type, float setting) {
                        applyFilter(type, setting);
                    }

                    @Override       //3D
                    public void onThreeDModelSelected(String path) {
                        if (null != threeDFilter) {
                            threeDFilter.load3DModel(path);
                        }
                    }

                    @Override       //3D下载
                    public void download3DModels(int id, String content) {
                        // Success stores the local path on every model with matching content and
                        // passes it to the board on the UI thread. Failure sends only the content
                        // back.
                        if (null == arSdkManager) {
                            return;
                        }

                        arSdkManager.download3DModelFile(content, new ThreeDModelDownloadCb() {
                            @Override
                            public void onError(Exception e) {
                                Logger2.printException(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        arFilterState.setModelPath(content);
                                    }
                                });
                            }

                            @Override
                            public void onEnd(String path) {
                                Logger2.debug("download success,file=" + path);

                                for (ModelsInfo info : modelsList) {
                                    if (info.content.equals(content)) {
                                        info.localPath = path;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                arFilterState.setModelPaths(content, path);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override       //删除全部3D download
                    public void cleanAll3DModels() {
                        if (null != arSdkManager) {
                            arSdkManager.cleanAllModelsFile();
                        }
                    }

                    @Override       //卸载当前3D模型
                    public void onUnloadThreeDModel() {
                        if (threeDFilter != null) {
                            threeDFilter.unload3DModel();
                        }
                    }

                    @Override       //cancel也重置
                    public void onCloseClicked() {
                        setBeautyEnabled(true);
                    }

                    //----------- effects

                    @Override       //饰品
                    public void setDetectInterval(int interval) {
                        if (null != gestureFilter) {
                            gestureFilter.setDetectInterval(interval);
                        }
                    }

                    @Override       //饰品
                    public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                        if (null != gestureFilter) {
                            gestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                            gestureFilter.setEnable(true);
                        }
                    }

                    @Override       //饰品
                    public void onCloseGestureModel() {
                        if (gestureFilter != null) {
                            gestureFilter.closeGestureModel();
                        }
                    }

                    @Override       //绿幕抠图开关
                    public void greenSegmentOn(boolean flag) {
                        greenSegmentFilter.setEnable(flag);
                    }

                    @Override       //背景视频
                    public void setGreenSegSimilarity(float similarity) {
                        greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                    }

                    @Override       //背景图片
                    public void setGreenSegmentBg(String path) {
                        greenSegmentFilter.setBackgroundImagePath(path);
                    }

                    @Override       //背景视频
                    public void setGreenSegmentVideo(String path) {
                    }

                    @Override       //Mta事件打点
                    public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                        // The analytics flag is true before going live (audition_rl visible) and
                        // false after (gone). INVISIBLE uploads nothing.
                        if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                            JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, true, values);
                        } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                            JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, false, values);
                        }
                    }

                    //重新计算"更新小红点"
                    @Override
                    public void redPointCallback() {
                          // Re-reads both states, pushes them to the more panel and applies the
                          // same red point rule as loadDeviceAndModels.
                          beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                          bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                          if(mirrorController != null){
                              mirrorController.setUpdateState(beautyResourceState, bitrateOffsetMax);
                          }
                        if(((beautyResourceState == 1 || beautyResourceState == -1) || (bitrateOffsetMax == 1  ||  bitrateOffsetMax == -1)) && isCancelable && (arEnabled == true)){
                            if(red_point != null){
                                red_point.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if(red_point != null){
                                 red_point.setVisibility(View.GONE);
                            }
                        }

                    }


                });
        ft.add(R.id.board_container, arFilterState, "board").commitAllowingStateLoss();
    }
    long lastTimeMillis = 0L;

    // isHide 为 true 时隐藏面板，为 false 时显示面板（需要时重新创建）
    public void setBeautyBoardVisible(boolean isHide, int filterType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }

        // Show path: the board is reused when no new data arrived and rebuilt otherwise. Either
        // way boardVisible is set and the rebuild flag cleared.
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (!isHide) {
            if (arFilterState != null) {
                if (!boardNeedsRebuild) {
                    arFilterState.setModels(modelsList).setSupportInfo(deviceInfo).setFeatureFlags(filterType);
                    transaction.show(arFilterState).commitAllowingStateLoss();
                } else {
                    showBeautyPanel(transaction, filterType);
                }

                boardVisible = true;
                boardNeedsRebuild = false;
            } else {
                showBeautyPanel(transaction, filterType);
                boardVisible = true;
                boardNeedsRebuild = false;
            }
        } else {
            // Hide path: an open green-screen helper is closed first and the board stays, so a
            // second hide closes the board. Hiding before going live restores the control layer.
            if (arFilterState != null) {
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(arFilterState).commitAllowingStateLoss();

                boardVisible = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                }
            }
        }
    }

    /**
     * Same show and hide steps as the beauty board, for the three-D board. function becomes the
     * board's feature flags.
     */
    public void setThreeDBoardVisible(boolean isHide, int filterType, int function) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (!isHide) {
            if (auxTaskTwo != null) {
                if (!boardNeedsRebuild) {
                    auxTaskTwo.setModels(modelsList).setSupportInfo(deviceInfo).setFeatureFlags(function);
                    transaction.show(auxTaskTwo).commitAllowingStateLoss();
                } else {
                    auxTaskTwo = new FeatureBoardFragment();
                    // The rebuilt board gets isOnLive as its portrait flag and no progress or open
                    // buttons.
                    auxTaskTwo.setPortrait(isOnLive)
                            .setFeatureFlags(function)
                            .setArSdkManager(arSdkManager)
                            .setArSdk(arEnabled)
                            .setSupportInfo(deviceInfo)
                            .setModels(modelsList)
                            .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                                @Override
                                public void facePointOn(boolean isOn) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.applyFeaturePoint(isOn);
                                    }
                                }

                                @Override
                                public void setMaxFaceNumber(int faceNum) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.setMaxFaceNumber(faceNum);
                                    }
                                }

                                @Override
                                public void updateBeautyValue(int who, float value) {
                                    applyBeautyValue(who, value);
                                }

                                @Override
                                public void beautyOpenClose(boolean isClose) {
                                    toggleBeauty(isClose);
                                }

                                @Override
                                public void closeBeautyFace(boolean isClose) {
                                    setBeautyFaceSmooth(isClose);
                                }

                                @Override
                                public void closeBeautyFaceShape(boolean isClose) {
                                    setBeautyFaceShape(isClose);
                                }


                                @Override
                                public void onFilterSelected(Constants.FilterType filterType) {
                                    if (arEnabled && !isAuditionMode) {
                                        arFilter.setType(filterType);
                                    } else {
                                        String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                        if (path != null) {
                                            VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                        } else {
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                        }
                                    }
                                }

                                @Override
                                public void filterValueChanged(Constants.FilterType filterType, float value) {
                                    applyFilter(filterType, value);
                                }

                                @Override
                                public void onThreeDModelSelected(String modelName) {
                                    if (threeDFilter != null) {
                                        threeDFilter.load3DModel(modelName);
                                    }
                                }

                                @Override
                                public void download3DModels(int position, final String modelName) {
                                    if (arSdkManager == null) {
                                        return;
                                    }
                                    arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                        @Override
                                        public void onError(Exception e) {
                                            Logger2.printException(e);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    auxTaskTwo.setModelPath(modelName);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onEnd(final String filePath) {
                                            Logger2.debug("download success,file=" + filePath);
                                            for (final ModelsInfo info : modelsList) {
                                                if (info.content.equals(modelName)) {
                                                    info.localPath = filePath;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            auxTaskTwo.setModelPaths(modelName, filePath);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cleanAll3DModels() {
                                    if (arSdkManager != null) {
                                        arSdkManager.cleanAllModelsFile();
                                    }
                                }

                                @Override
                                public void onUnloadThreeDModel() {
                                    if (threeDFilter != null) {
                                        threeDFilter.unload3DModel();
                                    }
                                }

                                @Override
                                public void onCloseClicked() {
                                    setBeautyEnabled(true);
                                }

                                @Override
                                public void setDetectInterval(int interval) {
                                    if (gestureFilter != null) {
                                        gestureFilter.setDetectInterval(interval);
                                    }
                                }

                                @Override
                                public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                                    if (gestureFilter != null) {
                                        gestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                                        gestureFilter.setEnable(true);
                                    }
                                }

                                @Override
                                public void onCloseGestureModel() {
                                    if (gestureFilter != null) {
                                        gestureFilter.closeGestureModel();
                                    }
                                }

                                @Override
                                public void greenSegmentOn(boolean isOn) {
                                    greenSegmentFilter.setEnable(isOn);
                                }

                                @Override
                                public void setGreenSegSimilarity(float similarity) {
                                    greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                                }

                                @Override
                                public void setGreenSegmentBg(final String path) {
                                    greenSegmentFilter.setBackgroundImagePath(path);
                                }

                                @Override
                                public void setGreenSegmentVideo(String path) {
                                }

                                @Override
                                public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                                    if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, true, values);
                                    } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, false, values);
                                    }
                                }

                                @Override
                                public void redPointCallback() {
                                    beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                    bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                    if (null != mirrorController)
                                        mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                    // The red point hides when neither state is 1 or -1, when
                                    // isOnLive is false or when AR is off. States 0 and 1 while
                                    // live with AR show it.
                                    if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                            bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                            || !isOnLive || !arEnabled) {
                                        if (red_point != null)
                                            red_point.setVisibility(View.GONE);
                                    } else if (red_point != null) {
                                        red_point.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    // Added under the same "board" tag the other boards use.
                    transaction.add(R.id.board_container, auxTaskTwo, "board").commitAllowingStateLoss();
                }
                boardVisible = true;
                boardNeedsRebuild = false;
            } else {
                // First show: the board is built with the same callbacks as the rebuild above.
                auxTaskTwo = new FeatureBoardFragment();
                auxTaskTwo.setPortrait(isOnLive)
                        .setFeatureFlags(function)
                        .setArSdkManager(arSdkManager)
                        .setArSdk(arEnabled)
                        .setSupportInfo(deviceInfo)
                        .setModels(modelsList)
                        .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                            @Override
                            public void facePointOn(boolean isOn) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.applyFeaturePoint(isOn);
                                }
                            }

                            @Override
                            public void setMaxFaceNumber(int faceNum) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.setMaxFaceNumber(faceNum);
                                }
                            }

                            @Override
                            public void updateBeautyValue(int who, float value) {
                                applyBeautyValue(who, value);
                            }

                            @Override
                            public void beautyOpenClose(boolean isClose) {
                                toggleBeauty(isClose);
                            }

                            @Override
                            public void closeBeautyFace(boolean isClose) {
                                setBeautyFaceSmooth(isClose);
                            }

                            @Override
                            public void closeBeautyFaceShape(boolean isClose) {
                                setBeautyFaceShape(isClose);
                            }


                            @Override
                            public void onFilterSelected(Constants.FilterType filterType) {
                                if (arEnabled && !isAuditionMode) {
                                    arFilter.setType(filterType);
                                } else {
                                    String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                    if (path != null) {
                                        VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                    } else {
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                    }
                                }
                            }

                            @Override
                            public void filterValueChanged(Constants.FilterType filterType, float value) {
                                applyFilter(filterType, value);
                            }

                            @Override
                            public void onThreeDModelSelected(String modelName) {
                                if (threeDFilter != null) {
                                    threeDFilter.load3DModel(modelName);
                                }
                            }

                            @Override
                            public void download3DModels(int position, final String modelName) {
                                if (arSdkManager == null) {
                                    return;
                                }
                                arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                    @Override
                                    public void onError(Exception e) {
                                        Logger2.printException(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                auxTaskTwo.setModelPath(modelName);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onEnd(final String filePath) {
                                        Logger2.debug("download success,file=" + filePath);
                                        for (final ModelsInfo info : modelsList) {
                                            if (info.content.equals(modelName)) {
                                                info.localPath = filePath;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        auxTaskTwo.setModelPaths(modelName, filePath);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cleanAll3DModels() {
                                if (arSdkManager != null) {
                                    arSdkManager.cleanAllModelsFile();
                                }
                            }

                            @Override
                            public void onUnloadThreeDModel() {
                                if (threeDFilter != null) {
                                    threeDFilter.unload3DModel();
                                }
                            }

                            @Override
                            public void onCloseClicked() {
                                setBeautyEnabled(true);
                            }

                            @Override
                            public void setDetectInterval(int interval) {
                                if (gestureFilter != null) {
                                    gestureFilter.setDetectInterval(interval);
                                }
                            }

                            @Override
                            public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                                if (gestureFilter != null) {
                                    gestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                                    gestureFilter.setEnable(true);
                                }
                            }

                            @Override
                            public void onCloseGestureModel() {
                                if (gestureFilter != null) {
                                    gestureFilter.closeGestureModel();
                                }
                            }

                            @Override
                            public void greenSegmentOn(boolean isOn) {
                                greenSegmentFilter.setEnable(isOn);
                            }

                            @Override
                            public void setGreenSegSimilarity(float similarity) {
                                greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                            }

                            @Override
                            public void setGreenSegmentBg(final String path) {
                                greenSegmentFilter.setBackgroundImagePath(path);
                            }

                            @Override
                            public void setGreenSegmentVideo(String path) {
                            }

                            @Override
                            public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                                if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, true, values);
                                } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, false, values);
                                }
                            }

                            @Override
                            public void redPointCallback() {
                                beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                if (null != mirrorController)
                                    mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                        bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                        || !isOnLive || !arEnabled) {
                                    if (red_point != null)
                                        red_point.setVisibility(View.GONE);
                                } else if (red_point != null) {
                                    red_point.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                transaction.add(R.id.board_container, auxTaskTwo, "board").commitAllowingStateLoss();
                boardVisible = true;
                boardNeedsRebuild = false;
            }
        } else {
            if (auxTaskTwo != null) {
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(auxTaskTwo).commitAllowingStateLoss();

                boardVisible = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                }
            }
        }
    }

    /**
     * Same show and hide steps as the three-D board, for the effect board. function becomes the
     * board's feature flags.
     */
    public void setEffectBoardVisible(boolean isHide, int filterType1, int filterType2, int function) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (!isHide) {
            if (auxTaskThree != null) {
                if (!boardNeedsRebuild) {
                    auxTaskThree.setModels(modelsList).setSupportInfo(deviceInfo).setFeatureFlags(function);
                    transaction.show(auxTaskThree).commitAllowingStateLoss();
                } else {
                    auxTaskThree = new FeatureBoardFragment();
                    // Rebuild when new data arrived: a new fragment replaces the reference before
                    // it is added.
                    auxTaskThree.setPortrait(isOnLive)
                            .setFeatureFlags(function)
                            .setArSdkManager(arSdkManager)
                            .setArSdk(arEnabled)
                            .setSupportInfo(deviceInfo)
                            .setModels(modelsList)
                            .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                                @Override
                                public void facePointOn(boolean isOn) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.applyFeaturePoint(isOn);
                                    }
                                }

                                @Override
                                public void setMaxFaceNumber(int faceNum) {
                                    if (faceCheckFilter != null) {
                                        faceCheckFilter.setMaxFaceNumber(faceNum);
                                    }
                                }

                                @Override
                                public void updateBeautyValue(int who, float value) {
                                    applyBeautyValue(who, value);
                                }

                                @Override
                                public void beautyOpenClose(boolean isClose) {
                                    toggleBeauty(isClose);
                                }

                                @Override
                                public void closeBeautyFace(boolean isClose) {
                                    setBeautyFaceSmooth(isClose);
                                }

                                @Override
                                public void closeBeautyFaceShape(boolean isClose) {
                                    setBeautyFaceShape(isClose);
                                }

                                @Override
                                public void onFilterSelected(Constants.FilterType filterType) {
                                    if (arEnabled && !isAuditionMode) {
                                        arFilter.setType(filterType);
                                    } else {
                                        String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                        if (path != null) {
                                            VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                        } else {
                                            VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                        }
                                    }
                                }

                                @Override
                                public void filterValueChanged(Constants.FilterType filterType, float value) {
                                    applyFilter(filterType, value);
                                }

                                @Override
                                public void onThreeDModelSelected(String modelName) {
                                    if (threeDFilter != null) {
                                        threeDFilter.load3DModel(modelName);
                                    }
                                }

                                @Override
                                public void download3DModels(int position, final String modelName) {
                                    if (arSdkManager == null) {
                                        return;
                                    }
                                    arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                        @Override
                                        public void onError(Exception e) {
                                            Logger2.printException(e);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    auxTaskThree.setModelPath(modelName);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onEnd(final String filePath) {
                                            Logger2.debug("download success,file=" + filePath);
                                            for (final ModelsInfo info : modelsList) {
                                                if (info.content.equals(modelName)) {
                                                    info.localPath = filePath;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            auxTaskThree.setModelPaths(modelName, filePath);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cleanAll3DModels() {
                                    if (arSdkManager != null) {
                                        arSdkManager.cleanAllModelsFile();
                                    }
                                }

                                @Override
                                public void onUnloadThreeDModel() {
                                    if (threeDFilter != null) {
                                        threeDFilter.unload3DModel();
                                    }
                                }

                                @Override
                                public void onCloseClicked() {
                                    setBeautyEnabled(true);
                                }

                                @Override
                                public void setDetectInterval(int interval) {
                                    if (gestureFilter != null) {
                                        gestureFilter.setDetectInterval(interval);
                                    }
                                }

                                @Override
                                public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                                    if (gestureFilter != null) {
                                        gestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                                        gestureFilter.setEnable(true);
                                    }
                                }

                                @Override
                                public void onCloseGestureModel() {
                                    if (gestureFilter != null) {
                                        gestureFilter.closeGestureModel();
                                    }
                                }

                                @Override
                                public void greenSegmentOn(boolean isOn) {
                                    greenSegmentFilter.setEnable(isOn);
                                }

                                @Override
                                public void setGreenSegSimilarity(float similarity) {
                                    greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                                }

                                @Override
                                public void setGreenSegmentBg(final String path) {
                                    greenSegmentFilter.setBackgroundImagePath(path);
                                }

                                @Override
                                public void setGreenSegmentVideo(String path) {
                                }

                                @Override
                                public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                                    if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, true, values);
                                    } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                        JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, false, values);
                                    }
                                }

                                @Override
                                public void redPointCallback() {
                                    beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                    bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                    if (null != mirrorController)
                                        mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                    if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                            bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                            || !isOnLive || !arEnabled) {
                                        if (red_point != null)
                                            red_point.setVisibility(View.GONE);
                                    } else if (red_point != null) {
                                        red_point.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    transaction.add(R.id.board_container, auxTaskThree, "board").commitAllowingStateLoss();
                }
                boardVisible = true;
                boardNeedsRebuild = false;
            } else {
                // First show of the effect board, built and added the same way as the rebuild
                // above.
                auxTaskThree = new FeatureBoardFragment();
                auxTaskThree.setPortrait(isOnLive)
                        .setFeatureFlags(function)
                        .setArSdkManager(arSdkManager)
                        .setArSdk(arEnabled)
                        .setSupportInfo(deviceInfo)
                        .setModels(modelsList)
                        .setCallback(new FeatureBoardFragment.FeatureBoardCallback() {
                            @Override
                            public void facePointOn(boolean isOn) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.applyFeaturePoint(isOn);
                                }
                            }

                            @Override
                            public void setMaxFaceNumber(int faceNum) {
                                if (faceCheckFilter != null) {
                                    faceCheckFilter.setMaxFaceNumber(faceNum);
                                }
                            }

                            @Override
                            public void updateBeautyValue(int who, float value) {
                                applyBeautyValue(who, value);
                            }

                            @Override
                            public void beautyOpenClose(boolean isClose) {
                                toggleBeauty(isClose);
                            }

                            @Override
                            public void closeBeautyFace(boolean isClose) {
                                setBeautyFaceSmooth(isClose);
                            }

                            @Override
                            public void closeBeautyFaceShape(boolean isClose) {
                                setBeautyFaceShape(isClose);
                            }


                            @Override
                            public void onFilterSelected(Constants.FilterType filterType) {
                                if (arEnabled && !isAuditionMode) {
                                    arFilter.setType(filterType);
                                } else {
                                    String path = FilterPathResolver.getFilterPath(getApplicationContext(), filterType);
                                    if (path != null) {
                                        VideoFilterManager.getInstance(context).getFilter().setPath(path);
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(true);
                                    } else {
                                        VideoFilterManager.getInstance(context).getFilter().setEnable(false);
                                    }
                                }
                            }

                            @Override
                            public void filterValueChanged(Constants.FilterType filterType, float value) {
                                applyFilter(filterType, value);
                            }

                            @Override
                            public void onThreeDModelSelected(String modelName) {
                                if (threeDFilter != null) {
                                    threeDFilter.load3DModel(modelName);
                                }
                            }

                            @Override
                            public void download3DModels(int position, final String modelName) {
                                if (arSdkManager == null) {
                                    return;
                                }
                                arSdkManager.download3DModelFile(modelName, new ThreeDModelDownloadCb() {
                                    @Override
                                    public void onError(Exception e) {
                                        Logger2.printException(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                auxTaskThree.setModelPath(modelName);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onEnd(final String filePath) {
                                        Logger2.debug("download success,file=" + filePath);
                                        for (final ModelsInfo info : modelsList) {
                                            if (info.content.equals(modelName)) {
                                                info.localPath = filePath;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        auxTaskThree.setModelPaths(modelName, filePath);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void cleanAll3DModels() {
                                if (arSdkManager != null) {
                                    arSdkManager.cleanAllModelsFile();
                                }
                            }

                            @Override
                            public void onUnloadThreeDModel() {
                                if (threeDFilter != null) {
                                    threeDFilter.unload3DModel();
                                }
                            }

                            @Override
                            public void onCloseClicked() {
                                setBeautyEnabled(true);
                            }

                            @Override
                            public void setDetectInterval(int interval) {
                                if (gestureFilter != null) {
                                    gestureFilter.setDetectInterval(interval);
                                }
                            }

                            @Override
                            public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                                if (gestureFilter != null) {
                                    gestureFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                                    gestureFilter.setEnable(true);
                                }
                            }

                            @Override
                            public void onCloseGestureModel() {
                                if (gestureFilter != null) {
                                    gestureFilter.closeGestureModel();
                                }
                            }

                            @Override
                            public void greenSegmentOn(boolean isOn) {
                                greenSegmentFilter.setEnable(isOn);
                            }

                            @Override
                            public void setGreenSegSimilarity(float similarity) {
                                greenSegmentFilter.setBackgroundVideoSimilarity(similarity);
                            }

                            @Override
                            public void setGreenSegmentBg(final String path) {
                                greenSegmentFilter.setBackgroundImagePath(path);
                            }

                            @Override
                            public void setGreenSegmentVideo(String path) {
                            }

                            @Override
                            public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                                if (audition_rl != null && audition_rl.getVisibility() == View.VISIBLE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, true, values);
                                } else if (audition_rl != null && audition_rl.getVisibility() == View.GONE) {
                                    JDLiveMtaManager.getMta().uploadInfo(liveInfo, eventId, eventParam, false, values);
                                }
                            }

                            @Override
                            public void redPointCallback() {
                                beautyResourceState = arSdkManager.isHaveUpdateResource(0);
                                bitrateOffsetMax = arSdkManager.isHaveUpdateResource(1);
                                if (null != mirrorController)
                                    mirrorController.updateResourceState(beautyResourceState, bitrateOffsetMax);

                                if (beautyResourceState != 1 && beautyResourceState != -1 &&
                                        bitrateOffsetMax != 1 && bitrateOffsetMax != -1
                                        || !isOnLive || !arEnabled) {
                                    if (red_point != null)
                                        red_point.setVisibility(View.GONE);
                                } else if (red_point != null) {
                                    red_point.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                transaction.add(R.id.board_container, auxTaskThree, "board").commitAllowingStateLoss();
                boardVisible = true;
                boardNeedsRebuild = false;
            }
        } else {
            if (auxTaskThree != null) {
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(auxTaskThree).commitAllowingStateLoss();

                boardVisible = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    showControlPanel();
                }
            }
        }
    }
    /**
     * Reminder bar shown by showLiveDurationTip.
     */
    RelativeLayout durationTipLayout;
    TextView durationTipText;
    private AddCouponDialog addCouponDialog;

    // 15 / 16: live duration warnings, 30: hide the warning
    @Override
    public void showLiveDurationTip(int type) {
        // 15 shows the first reminder and stores its flag, hides the bar after 30 s, and restarts
        // the thread toward 57,600,000 ms (16 h) from the stored begin time. 16 stores its flag so
        // startLiveSetup schedules nothing more.
        if (type == 15) {
            durationTipLayout.setVisibility(View.VISIBLE);
            durationTipText.setText("当前您已直播15小时，超过16小时将无法生成后续回放");
            PreferenceStore.getInstance(this).putBoolean(liveInfo.getId() + "15", true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLiveDurationTip(30);
                }
            }, 30000L);
            countdownThread.interrupt();
            LiveDurationTimer.start(countdownThread, PreferenceStore.getInstance(this).getLong(liveInfo.getId() + "beginTime"), 57600000L, liveDurationHandler);
        } else if (type == 16) {
            durationTipLayout.setVisibility(View.VISIBLE);
            durationTipText.setText("已直播超过16小时，仅能为您生成16小时内回放，休息一下吧");
            PreferenceStore.getInstance(this).putBoolean(liveInfo.getId() + "16", true);
        } else if (type == 30) {
            durationTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Publisher callbacks: ends, media events, success, remote streams added or removed, and
     * bitrate levels.
     */
    private class PreviewObserver implements LivePublisherObserver {

        @Override
        public void onPublishEnd(LivePublisherSdk.Error error) {
            if(liveInfo != null) {
                String value = liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + error.toString();
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("liveError", value);
            }
            if (error == LivePublisherSdk.Error.PUBLISH_PAUSE || error == LivePublisherSdk.Error.SUCCESS) {
                // paused or ended normally: nothing to restart
            }
            else if (error == LivePublisherSdk.Error.DEGRADE_PUBLISH) {
                //降级推流，重新开始推流
                if (degradeHelper.isShowing() || (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE)) {
                    degradeHelper.dismiss();
                    new DegradeDialog(context).show();
                }
                isAudioEnabled = false;
                mirrorController.onPublishDegraded();
                mPreviewLpv.stopPublish();
                degraded = true;
                if (isAuditionMode && isCancelable) {
                    mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live" + ".vr");
                } else {
                    mPreviewLpv.startPublish("" + liveInfo.getId(), UserInfo.getInstance().getPinId(), liveInfo.getMpush(), profile, isCancelable, degraded, "live");
                }
            }
            else {
                //停止推流，提示错误
                mPreviewLpv.stopPublish();
                showErrorDialog("网络传输失败！","无法传输直播，请重新连接", false);
            }
            videoErrorText = "视频异常";
            changeLiveStatus(0);
            if (newLiveView != null && newLiveView.getVisibility() == View.VISIBLE || degradeHelper.isShowing()) {
                degradeHelper.dismiss();
                currentLinkId = System.currentTimeMillis();
                newLiveView.clearImage();
                newLiveView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                mPreviewLpv.setLayoutParams(params);
                linkState = 0;
                mirrorController.setLinkState(linkState);
                otherGalnoToShow.setVisibility(View.GONE);
                if (linkView.getVisibility() != View.GONE) {
                    linkView.setVisibility(View.GONE);
                }
            }
            if (linkState == 1) {
                lianMaiPresenter.cancelLink(linkId);
                degradeHelper.setLinkState(0);
                linkState = 0;
                mirrorController.setLinkState(linkState);
            }
        }

        @Override
        public void onMediaEvent(LivePublisherSdk.MediaEvent event) {
            if(liveInfo != null) {
                String value = liveInfo.getId() + "_" + UserInfo.getInstance().getPinId() + "_" + event.toString();
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("liveError", value);
            }
            if (event == LivePublisherSdk.MediaEvent.NETWORK_RECOVER) {
                //传输通了,提示消失
                if (webSocketClient != null) {
                    webSocketClient.resume();
                }
                videoErrorText = "视频正常";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeLiveStatus(1);
                    }
                },3000);
                reconnectWebSocket();
                if (linkMsgDialog != null && linkMsgDialog.isShowing())
                    linkMsgDialog.dismissDialog();
                if (errorMsgDialog != null && errorMsgDialog.isShowing())
                    errorMsgDialog.dismissDialog();
            } else if (event == LivePublisherSdk.MediaEvent.NETWORK_LOST) {
                //传输断了
                showErrorDialog("网络传输失败！","无法传输直播，请重新连接", false);
                videoErrorText = "视频异常";
                changeLiveStatus(0);
            } else if (event == LivePublisherSdk.MediaEvent.NETWORK_AUDIO_LOST) {
                showErrorDialog("网络传输失败！","无法传输直播，请重新连接", false);
                videoErrorText = "视频异常";
                changeLiveStatus(0);
            }
        }

        @Override
        public void onPublishSuccess() {
            videoErrorText = "视频正常";
            publishSucceeded = true;
            if (virtualManager != null && isAuditionMode && !virtualManager.isReady()) {
                virtualManager.setReady(true);
                virtualManager.restartPlayback();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeLiveStatus(1);
                }
            },3000);
            reconnectWebSocket();
            if (webSocketClient != null) {
                webSocketClient.resume();
            }
            if (linkMsgDialog != null && linkMsgDialog.isShowing())
                linkMsgDialog.dismissDialog();
            if (errorMsgDialog != null && errorMsgDialog.isShowing())
                errorMsgDialog.dismissDialog();
        }

        @Override
        public void onStreamAdd(RtcStream stream) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            params.height = ScreenUtils.getScreenWidth(context) / 9 * 8;
            mPreviewLpv.setLayoutParams(params);
            newLiveView.setLayoutParams(params);
            newLiveView.setVisibility(View.VISIBLE);
            lianMaiPresenter.getLinkLive(liveInfo.getId(), 1);
            stream.setRender(newLiveView);
            ignoreLinkTimeout = true;
            newLiveView.setBackgroundColor(Color.TRANSPARENT);
            linkState = 2;
            mirrorController.setLinkState(linkState);
            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
            lp.topMargin = (ScreenUtils.getScreenHeight(context) - params.height)/2 + params.height - ScreenUtils.dp2px(context, 40.0F);
            otherGalnoToShow.setLayoutParams(lp);
            if(floatingWindow != null && floatingWindow.isShowing()) {
                floatingWindow.dismiss();
            }
            updateLinkTimer();
            if (degradeHelper.isShowing()) {
                degradeHelper.dismiss();
            }
        }

        @Override
        public void onStreamRemove(RtcStream stream) {
            currentLinkId = System.currentTimeMillis();
            ignoreLinkTimeout = false;
            newLiveView.clearImage();
            newLiveView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mPreviewLpv.setLayoutParams(params);
            linkState = 0;
            mirrorController.setLinkState(linkState);
            otherGalnoToShow.setVisibility(View.GONE);
            if (linkView.getVisibility() != View.GONE) {
                linkView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStatistics(LivePublisherStatistics livePublisherStatistics) {
        }

        @Override
        public void onBitrateLevel(int level) {
            switch (level) {
                case 1:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_red);
                    break;
                case 2:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_yellow);
                    break;
                case 3:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_green);
                    break;
                default:
                    if (bitrateDot != null)
                        bitrateDot.setBackgroundResource(R.drawable.dot_green);
                    break;
            }
        }
    }

    private void showLotteryItems(List<LotteryBean.LotteryItemBean> list, String password) {

    }

    @Override
    public void acceptLinkSuccess() {
    }

    @Override
    public void requestLinkSuccess(LianMaiBean response) {
    }

    @Override
    public void requestLinkFail(String error) {
    }

    @Override
    public void getLinkLiveFail(String error) {
    }

    @Override
    public void getPingouActivityInfoSuccess(PingouActivityBean response) {
    }

    @Override
    public void getPingouActivityInfoFailed(String error) {
    }

    @Override
    public void offerCommonCouponSuccess() {
    }

    @Override
    public void offerCommonCouponFail(String error) {
    }

    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> response) {
        hideProgeress();
        if (!couponEnabled) {
            mirrorController.hidePanels();
        }
        addCouponDialog = new AddCouponDialog(context, liveInfo.getId(),couponEnabled, response, new AddCouponDialog.OnCommonCouponNumListener() {
            @Override
            public void getCommonCouponNum(int num) {

            }
        });
        addCouponDialog.show();
    }

    @Override
    public void getCommonCouponListFail(String error) {
        hideProgeress();
    }

    @Override
    public void addCouponSuccess(AddCouponBean response) {
    }

    @Override
    public void addCouponFail(String error) {
    }

    @Override
    public void giveCouponSuccess(AddCouponBean response) {
    }

    @Override
    public void giveCouponFail(String error) {
    }

    @Override
    public void bindCommonCouponSuccess() {
    }

    @Override
    public void bindCommonCouponFail(String error) {
    }

    @Override
    public void broadExplainSuccess() {
    }

    @Override
    public void broadExplainFail(String error) {

    }

    @Override
    public void getRoomBlackListSuccess(LiveBlacklistModel response) {

    }

    @Override
    public void getRoomBlackListFail(String error) {

    }

    @Override
    public void addRoomBlackListSuccess() {

    }

    @Override
    public void addRoomBlackListFail(String error) {

    }
    @Override
    public void delRoomBlackListSuccess() {

    }

    @Override
    public void delRoomBlackListFail(String error) {

    }

    @Override
    public void stopLotterySuccess() {
    }

    @Override
    public void stopLotteryFail(String error) {
    }

    @Override
    public void stopPingouLotterySuccess() {
    }

    @Override
    public void stopPingouLotteryFail(String error) {
    }

    @Override
    public void getLotteryInfoSuccess(LotteryNewBean response) {
    }

    @Override
    public void getLotteryInfoFail(String error) {
    }

    @Override
    public void getLotteryListFail(String error) {
    }

    @Override
    public void pushProductSuccess(String productId) {

    }

    @Override
    public void pushProductFail(String productId, String error) {

    }

    @Override
    public void getPingouLotteryInfoSuccess(PingouLotteryBean bean) {
    }

    @Override
    public void getPingouLotteryInfoFail(String error) {
    }

    @Override
    public void addPingouSuccess(String response) {
    }

    @Override
    public void addPingouFail(String error) {
    }

    @Override
    public void startPingouSuccess() {
    }

    @Override
    public void startPingouFail(String error) {
    }

    @Override
    public void updatePingouSuccess() {
    }

    @Override
    public void updatePingouFail(String error) {
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void addFail(String error) {
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void updateFail(String error) {
    }

    @Override
    public void deleteSkuSuccess() {
    }

    @Override
    public void deleteSkuFail(String error) {
    }

    @Override
    public void getInfoFail(String error) {
    }

    @Override
    public void getQuerysku3Success(ShoppingCartBean response) {
    }

    @Override
    public void getQuerysku3Fail(String error) {
    }

    @Override
    public void queryShopWindowFail(String error) {
    }

    @Override
    public void explainSkuSuccess(String productId) {

    }

    @Override
    public void explainSkuFail(String productId, String error) {

    }

    @Override
    public void topSkuSuccess(ShoppingCartBean response) {

    }

    @Override
    public void topSkuFail(String error) {

    }
}
