/*
 * Runs the broadcaster's live-room screen: a camera preview with a chain of video filters, an
 * audition layout shown before going live, and a live layout that pushes the stream. onCreate
 * reads the room bean, builds the publisher preview with a watermark overlay filter, starts the
 * preview and, in AR mode, fetches device and 3D-model data for the feature boards. The start
 * buttons lead to checkStream, and going live runs through onStartLiveClick and
 * startPushStreamAfterTry, which sets mCurLiveStatus to 1 before startPush because startPush does
 * nothing otherwise. PublishObserver turns publisher events into status posts, degrade restarts
 * and the co-streaming split screen, while the presenter callbacks drive coupons, lotteries and
 * co-streaming invites. The fields isInviding, isGetFlow, lianMaiId and lastFinishTime carry the
 * co-streaming state that those callbacks share.
 */
package com.jd.galnoto.elive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.arbusiness.ArSdkManager;
import com.jd.arbusiness.bean.DeviceSupportInfo;
import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.interfaces.DeviceSupportInfoCb;
import com.jd.arbusiness.interfaces.ThreeDModelDownloadCb;
import com.jd.arbusiness.interfaces.ThreeDModelsInfoCb;
import com.jd.galrelix.livesdk.LivePublisherConfigure;
import com.jd.galrelix.livesdk.LivePublisherObserver;
import com.jd.galrelix.livesdk.LivePublisherSdk;
import com.jd.galrelix.livesdk.LivePublisherStatistics;
import com.jd.galrelix.livesdk.RtcStream;
import com.jd.libareffects.Constants;
import com.jd.liveapp.ArSdkConfig;
import com.jd.liveapp.BoardType;
import com.jd.liveapp.beauty.BeautyItem;
import com.jd.liveapp.board.FeatureBoardFragment;
import com.jd.liveapp.log.ArLog;
import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.galnoto.RtcStreamView;
import com.jd.galnoto.lookup.FilterPathResolver;
import com.jd.galnoto.config.LiveConfig;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.entity.CommentMessage;
import com.jd.galnoto.filter.ARBeautyVideoFilter;
import com.jd.galnoto.filter.AREffectVideoFilter;
import com.jd.galnoto.filter.ARFaceCheckFilter;
import com.jd.galnoto.filter.ARFilterVideoFilter;
import com.jd.galnoto.filter.ARGestureVideoFilter;
import com.jd.galnoto.filter.ARGreenSegmentFilter;
import com.jd.galnoto.filter.ARMakeupVideoFilter;
import com.jd.galnoto.filter.ARThreeDModeVideoFilter;
import com.jd.galnoto.filter.AlphaBlendFilter;
import com.jd.galnoto.http.bean.AddCouponBean;
import com.jd.galnoto.http.bean.CommonCouponBean;
import com.jd.galnoto.http.bean.CouponBean;
import com.jd.galnoto.http.bean.LianMaiBean;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.LotteryNewBean;
import com.jd.galnoto.http.bean.MostLoveBean;
import com.jd.galnoto.http.bean.PingouActivityBean;
import com.jd.galnoto.http.bean.PingouLotteryBean;
import com.jd.galnoto.http.bean.PingouLotteryListBean;
import com.jd.galnoto.http.bean.PingouWinnerBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.WinnerBean;
import com.jd.galnoto.http.presenter.BroadcastBlackListPresenter;
import com.jd.galnoto.http.presenter.CountDownCouponManager;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.CommentHelper;
import com.jd.galnoto.util.CommentMenuHelper;
import com.jd.galnoto.util.CommonViewPagerHelper;
import com.jd.galnoto.util.FilterManager;
import com.jd.galnoto.util.ScreenUtils2;
import com.jd.galnoto.util.SoftKeyboardHelper;
import com.jd.galnoto.util.DateUtil;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.image.ImageLoader;
import com.jd.galnoto.virtual.LiveVirtualFragment;
import com.jd.galnoto.virtual.VirtualAudioProcessor;
import com.jd.galnoto.widget.Adds.AddsSettingView;
import com.jd.galnoto.widget.AddCouponDialog;
import com.jd.galnoto.widget.BeStopedDialog;
import com.jd.galnoto.widget.BitratePopWindow;
import com.jd.galnoto.widget.BroadcastAnnounceView;
import com.jd.galnoto.widget.BroadcastNotifyView;
import com.jd.galnoto.widget.BroadcastWarningView;
import com.jd.galnoto.widget.ChatMessageView;
import com.jd.galnoto.widget.CountDownCouponView;
import com.jd.galnoto.widget.CouponDialog;
import com.jd.galnoto.widget.DegradeDialog;
import com.jd.galnoto.widget.ExitConfirmDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.InvitedLianMaiDialog;
import com.jd.galnoto.widget.LinkInviteCountdown;
import com.jd.galnoto.widget.LinkStopCountdown;
import com.jd.galnoto.widget.LotteryListView;
import com.jd.galnoto.widget.MostLoveMessageDialog;
import com.jd.galnoto.widget.PauseConfirmDialog;
import com.jd.galnoto.widget.PingouLotteryListView;
import com.jd.galnoto.widget.PingouWinnerDialog;
import com.jd.galnoto.widget.SendCommentsPopupView;
import com.jd.galnoto.widget.ShareInfoDialog;
import com.jd.galnoto.widget.StopLianMaiDialog;
import com.jd.galnoto.widget.WinnerDialog;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.livecommon.util.LiveLog;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.livecommon.util.ToastUtils2;
import com.jd.livecommon.widget.NewCustomDialog;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.mta.JDLiveMtaManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.voiceengine.WebRtcAudioConfig;

/**
 * Broadcaster activity for the single room held in the inherited field bean; it also relies on
 * inherited fields such as mPreviewLpv, mPresenter, mCurLiveStatus and mHandler, and answers many
 * presenter callbacks, several of which do nothing here.
 */
public class EliveBroadcastActivity extends EliveBroadcastBaseActivity {

    private static final String TAG = EliveBroadcastActivity.class.getCanonicalName();
    /**
     * Cap on extra getNetworkData rounds; mGetNetDataCnt counts them across both AR requests, so
     * five failed callbacks in total end the retries, not five per request.
     */
    private static final int RETRY_TIME = 5;
    /**
     * Static, so the current explain id outlives this activity instance and is shared by every
     * instance; myHandler writes the id on message 101 and the text "success" on message 102.
     */
    private static String explainIng;
    @BindView(R.id.viewers_tv)
    TextView viewers_tv;
    @BindView(R.id.enter_room_tip_tv)
    TextView enter_room_tip_tv;
    @BindView(R.id.flow_attention_ll)
    LinearLayout flow_attention_ll;
    @BindView(R.id.attention_content_tv)
    TextView attention_content_tv;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    /**
     * Renders the remote co-host stream; it stays hidden until onStreamAdd or
     * connectLianMaiSuccess shows it at the same height as the shrunken preview, and
     * onStreamRemove hides it again.
     */
    @BindView(R.id.new_live_view)
    RtcStreamView newLiveView;
    @BindView(R.id.control_rl)
    RelativeLayout control_rl;
    @BindView(R.id.linkNickName)
    TextView linkNickName;
    @BindView(R.id.lianmai_img_author)
    ImageView lianmaiIgmAuthor;
    @BindView(R.id.other_live_id)
    TextView otherLiveId;
    @BindView(R.id.end_link_btn1)
    TextView endLinkBtn;
    @BindView(R.id.zhanwei)
    View zhanweiView;
    @BindView(R.id.linkView)
    RelativeLayout linkView;
    /**
     * Badge that audtionFlagFlash fades in and out once a second while the audition layout is on
     * screen.
     */
    @BindView(R.id.try_flag_iv)
    ImageView try_flag_iv;
    @BindView(R.id.notify_ll)
    BroadcastNotifyView notifyView;
    @BindView(R.id.ly_announce)
    BroadcastAnnounceView mAnnounceView;
    @BindView(R.id.warning_ll)
    BroadcastWarningView warningView;
    @BindView(R.id.try_room_no_tv)
    TextView try_room_no_tv;
    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;
    @BindView(R.id.bitrate_text)
    TextView bitrate_text;
    @BindView(R.id.other_galnoto_show)
    RelativeLayout otherGalnoToShow;
    @BindView(R.id.goods_num)
    TextView goods_num;
    @BindView(R.id.share_btn)
    LinearLayout share_btn;
    @BindView(R.id.goods_num_of_representative)
    TextView goods_num_of_representative;
    /**
     * Audition controls, visible from initData until startPushStreamAfterTry swaps them for
     * broadcast_rl; the board-hiding code checks this visibility to decide whether the control bar
     * should come back.
     */
    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;
    @BindView(R.id.representative_audition_layout)
    RelativeLayout representative_audition_layout;
    @BindView(R.id.broadcast_rl)
    RelativeLayout broadcast_rl;
    @BindView(R.id.ly_adds)
    LinearLayout ly_adds;
    /**
     * Watermark settings view; it carries its own comment popup and photo picker, which
     * dismissSendMessageView and onActivityResult reach through its getters.
     */
    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;
    @BindView(R.id.ly_coupon)
    LinearLayout ly_coupon;
    @BindView(R.id.live_lottery)
    Button live_lottery;
    @BindView(R.id.live_more)
    Button live_more;
    @BindView(R.id.hot_rl)
    FrameLayout hot_rl;
    @BindView(R.id.live_bitrate_ll)
    ImageView live_bitrate;
    /**
     * Badge shown when AR resources have an update; getNetworkData and every board's
     * redPointCallback apply the same visibility rule to it.
     */
    @BindView(R.id.red_point)
    TextView red_point;
    @BindView(R.id.paimaiview)
    LinearLayout paiMaiViewLayout;
    @BindView(R.id.shopper_representative)
    ImageView shopper_representative;
    @BindView(R.id.live_addgoods)
    LinearLayout mLiveAddGoodsBtn;
    @BindView(R.id.living_beauty_new_ll)
    ImageView living_beauty_new_ll;
    @BindView(R.id.living_beauty_ll)
    LinearLayout living_beauty_ll;
    @BindView(R.id.living_beauty_text)
    TextView living_beauty_text;
    @BindView(R.id.living_beauty_img)
    ImageView living_beauty_img;
    @BindView(R.id.living_reverse_ll)
    ImageView living_reverse_ll;
    @BindView(R.id.living_flight_img)
    ImageView living_flight_img;
    @BindView(R.id.living_flight_ll)
    LinearLayout living_flight_ll;
    @BindView(R.id.living_flight_text)
    TextView living_flight_text;

    /**
     * Its visibility doubles as the lottery-running flag: the no-argument showPingouLottery
     * refuses to open while it is VISIBLE, the timed showPingouLottery starts a countdown only
     * when it is GONE, and each countdown sets it GONE in onFinish.
     */
    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;
    @BindView(R.id.lottery_time)
    public TextView lottery_time;

    @BindView(R.id.comment_ll)
    LinearLayout mCommentDisLayout;
    @BindView(R.id.liveroom_id)
    TextView liveroom_id;
    /**
     * Counts co-streaming time; showLianMaiLittleView restarts it from zero and stopLinkSuccess
     * stops it.
     */
    @BindView(R.id.linking_time)
    Chronometer linkTime;

    /**
     * Quality dot recoloured by PublishObserver.onBitrateLevel; the null checks there cover calls
     * that arrive before initView has looked it up.
     */
    private View bitrate_level;
    RelativeLayout broadcastTimeCaution;
    TextView cautionContent;
    ImageView closeCaution;
    private Context mContext;

    /**
     * Cleared and then set to null in onDestroy, so no code may use it after the activity is
     * destroyed.
     */
    private List<String> nickNames = new ArrayList<>();
    private boolean isProactive = false;
    /**
     * Co-streaming state: 2 once a link is connected or a remote stream arrives, 0 after a
     * refusal, stop or removal; receiveCancelMsg resets it to 0 unless it is already 2, so a late
     * cancel does not undo a live link.
     */
    private int isInviding = 0;
    private BeStopedDialog beStopedDialog;
    private BitratePopWindow bitratePopWin;

    private boolean isShownCoupon = false;
    private boolean isGetFlow = false;
    private boolean isShowHotQuestion = false;
    private int hotQuestionNum;
    private boolean isLianmaiControl;
    private boolean isShowPaimaiIcon;
    private boolean isShownLianmaiIcon;
    protected BroadcastBlackListPresenter blackListPresenter;
    private StopLianMaiDialog stopLianMaiDialog;
    private InvitedLianMaiDialog invidedLianMaiDialog;
    private NewCustomDialog streamErrorDialog;
    private NewCustomDialog networkErrorDialog;
    /**
     * Kept in a field because networkErrorDialog is built once; its button reads this field, so a
     * retry uses the flag from the latest showNetworkErrorDialog call rather than the first.
     */
    private boolean networkErrorGoonLive;
    private AddCouponDialog addCouponDialog;
    private CountDownCouponManager countDownCouponManager;
    private CountDownCouponView countDownCouponView;
    private CouponDialog showCouponsDialog;
    private ShareInfoDialog shareInfoDialog;
    private MostLoveMessageDialog mostLoveMessageDialog;
    /**
     * Chooses the filter path: true routes beauty and filter changes to the AR filters, false to
     * FilterManager; onCreate also uses it to pick buffer capture and to decide whether to start
     * getNetworkData.
     */
    public boolean isArSDK = true;//是否使用AR内容
    private LotteryListView lotteryListView = null;
    private boolean isPushSuccess = false;

    /**
     * Set true by the coupon button on the audition screen and handed to each AddCouponDialog; no
     * code in this class sets it back to false.
     */
    private boolean isPreBroadcast = false;
    /**
     * Pending link requests from getLinkListSuccess, or null when the list came back null;
     * getHistoryLinkSuccess passes it together with the history to the pager.
     */
    private List<LianMaiBean> lianMaiBeanListReceived = new ArrayList<>();
    /**
     * 0 or 1 as last reported by getLinkLiveStatusSuccess; it goes to the pager along with the two
     * link lists.
     */
    private int receiveLianMai = 0;
    /**
     * Wall-clock millis when the last remote stream was removed, -1 before any removal; each new
     * InvitedLianMaiDialog receives it in its constructor.
     */
    private long lastFinishTime = -1;

    /**
     * Current encoding profile, AUTO until onBitrateChange picks another; startPreview and every
     * startPublish call pass it, so a choice reaches later publish restarts as well as the
     * immediate selectProfile call.
     */
    LivePublisherSdk.Profile profile = LivePublisherSdk.Profile.AUTO;
    private boolean isH265 = false;

    /**
     * Id of the current link, taken from the first dash field in connectLianMaiSuccess or from
     * getLinkLiveSuccess; the 30-second watchdog passes it to stopLink.
     */
    private long lianMaiId = 0;
    private long lianMaiStoper = 0;
    private boolean isRepresentative = false;
    private String tempId = "";
    /**
     * One-shot exit request: myHandler message 103 exits only while this is true and clears it
     * first, so a repeated 103 does nothing.
     */
    private boolean isEnd = false;

    private boolean isAudition = true;
    private boolean isRepreAudition = true;

    //AR功能资源
    private ArSdkManager mArSdkManager;
    /**
     * The green-screen board callbacks call this filter without a null check, so it has to be set
     * before a board's green-screen controls are used.
     */
    ARGreenSegmentFilter mARGreenSegmentFilter;
    /**
     * Both are filled by getNetworkData and pushed into a board each time one is shown; either may
     * still be null until its request succeeds.
     */
    private ArrayList<ModelsInfo> mModelsInfoList;
    private DeviceSupportInfo mDeviceInfo;
    /**
     * Three separate board instances (main, 3D and gesture) that share one container and the same
     * callback set; each hideAndShowBoard overload owns one of them.
     */
    private FeatureBoardFragment featureBoardFragment;
    private FeatureBoardFragment featureBoardFragment_3D;
    private FeatureBoardFragment featureBoardFragment_ges;

    Bitmap addWater;
    /**
     * Resource update states from isHaveUpdateResource(0) and isHaveUpdateResource(1), -8 until
     * the first answer; the red point shows when either one is 1 or -1.
     */
    private int threeModelUpdateInfo = -8;
    private int gestureUpdateInfo = -8;

    private SendCommentsPopupView mSendCommentsPopupView;
    private ChatMessageView mCommentDisView;
    CommonViewPagerHelper commonViewPagerHelper;
    CommentHelper managerLayoutHelper;
    private Thread addWelcomeThread = null;
    /**
     * Virtual presenter fragment used in representative mode; onPublishSuccess starts its playback
     * and addWelcome feeds it welcome messages.
     */
    private LiveVirtualFragment liveVirtualFragment;

    VirtualAudioProcessor virtualFilter;
    /**
     * Watermark overlay added in onCreate; its mix is 0 while hidden and 1.0 while a watermark
     * shows, and setWater, addWater, addYJCWater and showAddsView all drive it.
     */
    private AlphaBlendFilter overlayFilter;

    ARMakeupVideoFilter mArMakeupVideoFilter;
    ARBeautyVideoFilter mArBeautyVideoFilter;
    AREffectVideoFilter mArEffectVideoFiflter;
    ARFilterVideoFilter mArFilterVideoFilter;
    ARGestureVideoFilter mARGestureVideoFilter;
    ARFaceCheckFilter mARFaceCheckFilter;
    ARThreeDModeVideoFilter mARThreeDModeVideoFilter;

    private PingouLotteryListView pingouLotteryListView = null;
    /**
     * Passed to each startPublish call; linkDegrade and a DEGRADE_PUBLISH end set it true, and
     * getDemotionSuccess overwrites it with the server's answer.
     */
    private boolean isDegradeMode = false;// 是否是降级模式
    /**
     * Flash state that the next press will apply; changeFlight applies it and then inverts it, so
     * true means the flash is currently off.
     */
    private boolean isFlashOnOff = true;// 闪光灯按钮
    /**
     * Beauty on or off; changeBeauty stores the new value and both beauty buttons pass its
     * inverse.
     */
    private boolean isBeautyOnOff = true;// 美颜按钮
    /**
     * Remaining drawing time, written by the pingou countdown on each tick while more than 180 s
     * are left.
     */
    long timeLottery = 0;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the activity, the main thread; InvitedLianMaiDialog receives it in its constructor.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 selects a pager page; obj must be an Integer or the cast throws.
                case 1:
                    commonViewPagerHelper.selectPage((Integer) msg.obj);
                    break;
                case 2:
                    commonViewPagerHelper.showLianMaiPage();
                    break;
                // 倒计时
                case 5:
                    // Codes 5 and 6 drive the invite dialog's countdown and its end; both
                    // dereference invidedLianMaiDialog without a check, so it must have been built
                    // first.
                    invidedLianMaiDialog.updateCountdown((int) msg.obj);
                    break;
                case 6:
                    invidedLianMaiDialog.onCountdownFinish();
                    break;
                // Code 101 records obj as the explain id and posts that SKU again; code 102 marks
                // the explain as finished with "success".
                case 101:
                    setExplainIng((String) msg.obj);
                    postAgainAddSku((String) msg.obj);
                    break;
                case 102:
                    setExplainIng("success");
                    break;
                case 103:
                    // Exits only once per request because isEnd is cleared before exitBroadcast
                    // runs.
                    if (isEnd) {
                        isEnd = false;
                        exitBroadcast();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True while a feature board is on screen; a tap on content_fl then closes the boards.
     */
    private boolean mIsShowingBeautyFragment = false;
    /**
     * Set when AR device or model data arrives, so the next board shown is built anew with that
     * data; every show clears it. The flag is shared, so only the first board shown after new data
     * is rebuilt.
     */
    private boolean mIsNeedRecreateFragment = false;
    /**
     * Retries started so far; retryGetNetworkData compares it with RETRY_TIME.
     */
    private int mGetNetDataCnt = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.elive_activity_broadcast;
    }

    /**
     * Static setter shared by every instance; myHandler calls it on codes 101 and 102.
     */
    public static void setExplainIng(String explainIng) {
        EliveBroadcastActivity.explainIng = explainIng;
    }

    public static String getExplainIng() {
        return explainIng;
    }

    /**
     * Before super.onCreate the intent bean, mArSdkManager, orientation and window flags are set,
     * so they exist for anything run during base creation; without extras or a readable bean,
     * "exit" stops the base after the layout. mPreviewLpv is only used after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.elive.activity.EliveBroadcastActivity");
        // When extras are missing the activity finishes, yet super.onCreate still runs, because a
        // framework Activity must call it before returning from onCreate.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastUtils2.show(this, "获取视频信息出错");
            finish();
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        // Initialised before super.onCreate inflates the layout, so image views that rely on it
        // can load from the start.
        Fresco.initialize(this);
        try {
            // A bean of another type makes the cast throw, and the catch takes the same exit path
            // as missing extras.
            bean = (ELiveInfoBean.RoomInfoBean) extras.getSerializable("bean");
        } catch (Exception e) {
            ToastUtils2.show(this, "获取视频信息出错");
            finish();
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        // Built with the debug flag from LiveConfig; onDestroy destroys it.
        mArSdkManager = new ArSdkManager(LiveConfig.DEBUG.booleanValue(), ArSdkConfig.create(getApplication()));
        // Orientation is fixed to portrait here, and that value later decides the preview, board,
        // dialog and animation choices.
        mIsPortait = true;
        setSlideable(false);
        setFullScreen(true);
        mContext = this;
        super.onCreate(savedInstanceState);
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();
        // The observer receives publish results, media events, bitrate levels and remote stream
        // add and remove events.
        mPreviewLpv.setPublisherObserver(new PublishObserver());
        mPreviewLpv.setFilterEnabled(true);
        // The watermark draws last, over the rest; off until one is picked.
        mPreviewLpv.addFilter(overlayFilter = new AlphaBlendFilter(null));
        overlayFilter.setEnable(false);
        overlayFilter.setMix(0f);
        // Process-wide switches: no VR source, the built-in audio capture rather than an external
        // source, and publisher debug output off.
        LivePublisherConfigure.setUseVRSource(false);
        WebRtcAudioConfig.setUseExternalAudioSource(false);
        LivePublisherView.setEnableDebug(false);
        mPreviewLpv.setZOrderMediaOverlay(true);
        mPreviewLpv.setCaptureToBuffer(true);
        mPreviewLpv.setUseTracker(true);
        // Switches away from the camera the publisher opens by default; each later reverse-button
        // press flips it again.
        reversalCamera();
        if (LiveConfig.PREVIEW_ENV) {
            mPreviewLpv.setEnvironment(LivePublisherView.Environment.PREVIEW);
        }
        // The remote view shares the publisher's SDK context so remote streams can be rendered
        // into it.
        newLiveView.init(mPreviewLpv.getSdkContext());
        // The final buffer-capture choice follows isArSDK and overrides the earlier true.
        if (isArSDK) {
            mPreviewLpv.setCaptureToBuffer(true);
        } else {
            mPreviewLpv.setCaptureToBuffer(false);
        }
        // The preview starts with the AUTO profile; pushing begins only when the room goes live.
        startPreview();
        if (isArSDK) {
            // Asynchronous; its results set mIsNeedRecreateFragment so the next board shown is
            // built with device and model data.
            getNetworkData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // An open share dialog takes the back press first; before going live (status 0) back
        // leaves at once with deleteLiveroom set, while a live room asks for confirmation.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else if (mCurLiveStatus == 0) {
            deleteLiveroom = true;
            finish();
        } else {
            showExitConfirmDialog();
        }
    }

    private PauseConfirmDialog mPauseConfirmDialog;
    private ExitConfirmDialog mExitConfirmDialog;
    private boolean broadcastIsClosed = false;

    /**
     * 创建退出确认dailog
     */
    protected void showExitConfirmDialog() {
        // Built once and reused; exit ends the broadcast, while pause opens the pause dialog,
        // which itself pauses publishing. A touch outside cannot dismiss it.
        if (mExitConfirmDialog == null) {
            mExitConfirmDialog = new ExitConfirmDialog(this, mIsPortait, new ExitConfirmDialog.ExitCallback() {
                @Override
                public void exit() {
                    mExitConfirmDialog.dismissExitConfirmDialog();
                    exitBroadcast();
                }

                @Override
                public void pause() {
                    showPauseConfirmDialog();
                    mExitConfirmDialog.dismissExitConfirmDialog();
                }
            });
            mExitConfirmDialog.setCanceledOnTouchOutside(false);
        }
        if (!mExitConfirmDialog.isShowing()) {
            mExitConfirmDialog.show();
        }
    }

    /**
     * Publishing is paused first; the message pause and the status post of 10 happen only while
     * live and not leaving with deleteLiveroom set, and then onStop is run directly so an explain
     * in progress ends and the caution banner hides.
     */
    private void pauseLive() {
        mPreviewLpv.pausePublish();
        if (!deleteLiveroom && mCurLiveStatus == 1) {
            if (messsageInter != null) {
                messsageInter.pause();
            }
            postChangeStatus(10);
        }
        onStop();
    }

    /**
     * Asks the presenter whether this room may push; isGoonLive is true from the pause dialog's
     * continue, false from the start buttons, and the network-error retry reuses whichever flag
     * that dialog was shown with.
     */
    @Override
    public void checkStream(boolean isGoonLive) {
        mPresenter.getElivePushStatus(this, bean.getLiveId(), isGoonLive);
    }

    /**
     * isPause is set before publishing pauses; continue hands over to checkStream(true), and exit
     * sets deleteLiveroom before finishing. The dialog is built once and reused.
     */
    public void showPauseConfirmDialog() {
        isPause = true;
        pauseLive();
        if (mPauseConfirmDialog == null) {
            mPauseConfirmDialog = new PauseConfirmDialog(this, mIsPortait, true, new PauseConfirmDialog.PauseCallback() {
                @Override
                public void continueLive() {
                    mPauseConfirmDialog.dismiss();
                    checkStream(true);
                }

                @Override
                public void exitLive() {
                    deleteLiveroom = true;
                    finish();
                }
            });
        }
        if (!mPauseConfirmDialog.isShowing()) {
            mPauseConfirmDialog.show();
        }
    }

    /**
     * Leaving the screen pauses publishing only for a live broadcast; in the audition stage
     * nothing is paused here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCurLiveStatus == 1) {
            pauseLive();
        }
    }

    /**
     * Opening the watermark settings hides the current watermark by zeroing its mix and swaps the
     * audition controls for the settings view; closing restores no mix, because setWater sets the
     * mix itself.
     */
    private void showAddsView(boolean show) {
        if (show) {
            overlayFilter.setMix(0f);
        }
        audition_rl.setVisibility(show ? View.GONE : View.VISIBLE);
        addsSettingView.setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    /**
     * Timers, popups and native resources are released before super.onDestroy; the null checks
     * cover an activity that finished early in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (mExplainGroupView != null) {
            mExplainGroupView.stopCountDown();
        }
        if (overlayFilter != null) {
            overlayFilter.onDestroy();
        }
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
        if (bitratePopWin != null && bitratePopWin.isShowing()) {
            bitratePopWin.dismiss();
        }
        if (mArSdkManager != null) {
            mArSdkManager.destroy();
        }
        if (newLiveView != null) newLiveView.release();
        if (mPreviewLpv != null) mPreviewLpv.release();
        nickNames.clear();
        nickNames = null;
        super.onDestroy();
    }

    /**
     * Shared by showLottery and the timed showPingouLottery; showLottery cancels the old timer
     * before replacing it, and onDestroy cancels whichever one is left.
     */
    private CountDownTimer startCountDownTimer;

    /**
     * Does nothing until both views exist; the comment list is hidden while the input popup and
     * keyboard are up, and the keyboard listener set in initData shows it again.
     */
    private void showSendMessageView() {
        if (mSendCommentsPopupView != null && mCommentDisView != null) {
            moveUpCommentDisView();
            mSendCommentsPopupView.show();
            popupInputMethodWindow();
        }
    }

    private void moveUpCommentDisView() {
        if (mCommentDisView != null) {
            mCommentDisView.setVisibility(View.GONE);
        }
    }

    @Override
    public void moveDownCommentDisView() {
        if (mCommentDisView != null) {
            mCommentDisView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the badge in when it is fully transparent and out otherwise, then schedules message 17
     * on mHandler one second later; startPushStreamAfterTry removes that message when the room
     * goes live.
     */
    @Override
    public void audtionFlagFlash() {
        if (try_flag_iv != null) {
            if (try_flag_iv.getAlpha() <= 0.0) {
                try_flag_iv.startAnimation(mAlphaShowAni);
            } else {
                try_flag_iv.startAnimation(mAlphaHideAni);
            }
            mHandler.sendEmptyMessageDelayed(17, 1000);
        }
    }

    /**
     * Only the level matters; width and height are not read. -1 maps to AUTO, 1 to HD_LEVEL_1, 2
     * to HD_LEVEL_3 and 3 to FULL_HD_LEVEL_3, while any other level keeps the previous profile and
     * selects it again. Exceptions from selectProfile are printed and swallowed.
     */
    private void onBitrateChange(int width, int height, int bitrate) {
        try {
            if (bitrate == -1) {
                profile = LivePublisherSdk.Profile.AUTO;
            } else if (bitrate == 1) {
                profile = LivePublisherSdk.Profile.HD_LEVEL_1;
            } else if (bitrate == 2) {
                profile = LivePublisherSdk.Profile.HD_LEVEL_3;
            } else if (bitrate == 3) {
                profile = LivePublisherSdk.Profile.FULL_HD_LEVEL_3;
            }
            mPreviewLpv.selectProfile(profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters are switched on before starting, so a restarted preview keeps the filter chain.
     */
    @Override
    public void startPreview() {
        mPreviewLpv.setFilterEnabled(true);
        mPreviewLpv.startPreview(profile, mIsPortait);
    }

    /**
     * Pushes only when live (status 1) and a push address exists; the room id goes as a string
     * with the user's pin, the current profile and the degrade flag, in "live" mode.
     */
    @Override
    public void startPush() {
        if (mCurLiveStatus == 1 && !TextUtils.isEmpty(bean.getMPush())) {
            mPreviewLpv.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live");
        }
    }

    /**
     * Tells the publisher which network type to restart on, Wi-Fi or mobile, then posts status 1
     * again while live.
     */
    @Override
    public void restartPush() {
        if (NetworkUtils.isWifi(this)) {
            mPreviewLpv.restartPublish(LivePublisherSdk.NetWorkType.NETWORK_WIFI);
        } else {
            mPreviewLpv.restartPublish(LivePublisherSdk.NetWorkType.NETWORK_MOBILE);
        }
        if (mCurLiveStatus == 1) {
            postChangeStatus(1);
        }
    }

    /**
     * A new dialog on each call; its single button finishes the activity when resuming a paused
     * broadcast and only closes itself otherwise. It cannot be cancelled, so the button is the
     * only way out.
     */
    public void showStreamErrorDialog(boolean isGoonLive) {
        String buttonText = isGoonLive ? "退出直播间" : "确定";
        streamErrorDialog = new NewCustomDialog(this,
                "", "请先停止其他端开播", "",
                true, buttonText,
                new NewCustomDialog.NewCustomDialogCallback() {
                    @Override
                    public void signalCallback() {
                        streamErrorDialog.dismissDialog();
                        if (isGoonLive) {
                            finish();
                        }
                    }

                    @Override
                    public void positiveCallback() {

                    }

                    @Override
                    public void negativeCallback() {

                    }
                });
        streamErrorDialog.setCancelable(false);
        streamErrorDialog.showDialog();
    }

    /**
     * Built once; its only button closes it and retries checkStream with the flag stored by the
     * latest call.
     */
    public void showNetworkErrorDialog(boolean isGoonLive) {
        networkErrorGoonLive = isGoonLive;
        if (networkErrorDialog == null) {
            networkErrorDialog = new NewCustomDialog(this,
                    "", "请检查网络连接", "",
                    true, "开始直播", new NewCustomDialog.NewCustomDialogCallback() {
                @Override
                public void signalCallback() {
                    networkErrorDialog.dismissDialog();
                    checkStream(networkErrorGoonLive);
                }

                @Override
                public void positiveCallback() {

                }

                @Override
                public void negativeCallback() {

                }
            });
            networkErrorDialog.setCancelable(false);
        }
        networkErrorDialog.showDialog();
    }

    /**
     * A visible lottery icon means a countdown is running, so a new lottery cannot be opened;
     * otherwise a full-size list view is laid over content_fl and slides in from the bottom, and
     * its query callback asks pingouLotteryPresenter for this room's lottery list.
     */
    private void showPingouLottery() {
        if (lottery_icon_layout.getVisibility() == View.VISIBLE) {
            ToastUtils2.show(this, "抽奖正在进行中");
            return;
        }
        pingouLotteryListView = new PingouLotteryListView(true, bean.getLiveId(), null, this, true, content_fl, new PingouLotteryListView.QueryCallback() {
            @Override
            public void queryLotteryInfo() {
                if (bean != null) {
                    pingouLotteryPresenter.getLotteryList(bean.getLiveId(), null);
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pingouLotteryListView.setLayoutParams(params);
        // The margins go on the same params object already given to setLayoutParams and passed
        // again to addView, so their order does not matter.
        params.setMargins(0, 0, 0, 0);
        content_fl.addView(pingouLotteryListView, params);
        pingouLotteryListView.setShown(true);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        pingouLotteryListView.startAnimation(animation);
    }

    /**
     * Runs after super.initView has bound the views; the caution banner and bitrate dot are looked
     * up by id here.
     */
    @Override
    protected void initView() {
        super.initView();
        bitrate_level = findViewById(R.id.bitrate_level);
        broadcastTimeCaution = findViewById(R.id.broadcast_time_caution);
        cautionContent = findViewById(R.id.caution_content);
        closeCaution = findViewById(R.id.close_caution);
        // Each bitrate choice hands its size and level to onBitrateChange.
        bitratePopWin = new BitratePopWindow(mContext, mIsPortait, content_fl, new BitratePopWindow.BitrateSelectListener() {
            @Override
            public void onHighBitrateSelected(int width, int height, int bitrateLevel) {
                onBitrateChange(width, height, bitrateLevel);
            }

            @Override
            public void onSuperHighBitrateSelected(int width, int height, int bitrateLevel) {
                onBitrateChange(width, height, bitrateLevel);
            }

            @Override
            public void onFreeBitrateSelected(int width, int height, int bitrateLevel) {
                onBitrateChange(width, height, bitrateLevel);
            }

            @Override
            public void onNormalBitrateSelected(int width, int height, int bitrateLevel) {
                onBitrateChange(width, height, bitrateLevel);
            }
        });
        // Picking a watermark closes the settings view and keeps the bitmap in addWater for a
        // later go-live; a null pick zeroes the mix but leaves the filter enabled.
        addsSettingView.setCallback(new AddsSettingView.WaterCallback() {
            @Override
            public void setWater(Bitmap water) {
                showAddsView(false);
                addWater = water;
                if (addWater != null) {
                    // 添加水印
                    overlayFilter.setImage(addWater);
                    overlayFilter.setEnable(true);
                    overlayFilter.setMix(1.0f);
                } else {
                    overlayFilter.setMix(0f);
                }
            }
        });
        // The explain callbacks are empty here; the view still receives the orientation.
        mExplainGroupView.setExplainCallback(mIsPortait, new ExplainTipView.ExplainCallback() {
            @Override
            public void startExplain(String explainId,int type) {

            }

            @Override
            public void onExplainAction(long startTime, long endTime, String explainId, int type) {

            }

            @Override
            public void explainFinish(int explainPosition) {

            }
        });
    }

    /**
     * The room opens on the audition layout with its live id shown in two places; when the soft
     * keyboard closes, the comment list comes back and every input popup is dismissed.
     */
    @Override
    protected void initData() {
        super.initData();
        audition_rl.setVisibility(View.VISIBLE);
        representative_audition_layout.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.GONE);
        try_room_no_tv.setText("直播ID：" + bean.getLiveId());
        liveroom_id.setText("直播ID：" + bean.getLiveId());
        initSendCommentsView();
        initCommentDisView();
        SoftKeyboardHelper.attach(content_fl);
        SoftKeyboardHelper.setVisibilityListener(getWindow().getDecorView(), new SoftKeyboardHelper.VisibilityCallback() {
            @Override
            public void onInvisible() {
                moveDownCommentDisView();
                dismissSendMessageView();
            }
        });
    }

    /**
     * Most buttons pass ClickThrottleUtil first and return on a fast repeat, some with a toast; in
     * representative mode the bitrate, camera, beauty and goods buttons show a toast instead of
     * acting.
     */
    @OnClick({R.id.close_caution, R.id.content_fl, R.id.header_back_iv, R.id.header_back_iv_repre, R.id.ly_beauty,
            R.id.ly_filter, R.id.ly_adds, R.id.ly_coupon, R.id.try_start_btn, R.id.try_start_btn_representative,
            R.id.quit_btn, R.id.bitrate_text, R.id.living_reverse_ll, R.id.living_beauty_new_ll,
            R.id.live_shopcar, R.id.share_btn, R.id.live_addgoods,R.id.live_more,R.id.live_lottery,
            R.id.shopper_representative,R.id.living_beauty_ll,R.id.living_flight_ll,R.id.live_bitrate_ll,
            R.id.live_message,R.id.live_try_reverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_caution:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                broadcastTimeCaution.setVisibility(View.GONE);
                break;
            case R.id.content_fl:
                // A tap on the preview area closes the open boards.
                if (mIsShowingBeautyFragment) {
                    hideAndShowBoard(true);
                }
                break;
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.header_back_iv_repre:
                finish();
                break;
            case R.id.live_try_reverse:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                reversalCamera();
                break;
            case R.id.ly_beauty:
                showBeautyView();
                break;
            case R.id.ly_filter:
                showBeautyFilterView();
                break;
            case R.id.ly_adds:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                addsSettingView.setLiveId(bean.getLiveId());
                showAddsView(true);
                break;
            case R.id.ly_coupon:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                isPreBroadcast = true;
                // App id 32 loads coupons through couponPresenter and other apps through
                // commonCouponPresenter; the progress shown below is hidden in the matching
                // success or failure callback.
                if(LoginHelper.getAppId()==32){
                    couponPresenter.getCouponList(bean.getLiveId());
                }else {
                    commonCouponPresenter.getCommonCouponList(bean.getLiveId());
                }

                showProgeress();
                break;
            case R.id.try_start_btn:
            case R.id.try_start_btn_representative:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                // Without the permissions this tap only requests them; with them, the beauty label
                // is synced and checkStream(false) begins the first go-live check.
                if (PermissionUtils.hasPermissions(this, permissionList)) {
                    checkBeautyStatus();
                    checkStream(false);
                } else {
                    PermissionUtils.requestPermissions(this, permissionList);
                }
                break;
            case R.id.quit_btn:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                showExitConfirmDialog();
                break;
            case R.id.live_bitrate_ll:
            case R.id.bitrate_text:
                if (isRepresentative) {
                    ToastUtils2.show(EliveBroadcastActivity.this, "智能代播当前功能不可用");
                    return;
                }
                toggleBitratePopWin();
                break;
            case R.id.living_reverse_ll:
                if (isRepresentative) {
                    ToastUtils2.show(EliveBroadcastActivity.this, "智能代播当前功能不可用");
                    return;
                }
                reversalCamera();
                break;
            case R.id.living_beauty_new_ll://美颜
                {
                    if (ClickThrottleUtil.isFastClick()) {
                        ToastUtils2.show(EliveBroadcastActivity.this, "点击过快，请稍后点击");
                        return;
                    }
                    if (isRepresentative) {
                        ToastUtils2.show(EliveBroadcastActivity.this, "智能代播当前功能不可用");
                        return;
                    }
                    // Portrait opens the beauty board, while landscape toggles beauty directly
                    // instead.
                    if(mIsPortait){
                        showBeautyView();
                    }else{
                        changeBeauty(!isBeautyOnOff);
                    }
                }

                break;
            case R.id.live_shopcar:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                break;
            case R.id.live_addgoods:
                if (isRepresentative) {
                    ToastUtils2.show(EliveBroadcastActivity.this, "智能代播当前功能不可用");
                    return;
                }
                getShopcarOrderListWithLiveid();
                break;
            case R.id.share_btn:
                showShareLayout();
                break;
            case R.id.live_more:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }

                break;
            case R.id.live_lottery:
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                showPingouLottery();
                break;
            case R.id.live_message:
                showSendMessageView();
                break;
            case R.id.living_beauty_ll:
                if (ClickThrottleUtil.isFastClick()) {
                    ToastUtils2.show(EliveBroadcastActivity.this, "点击过快，请稍后点击");
                    return;
                }
                if (isRepresentative) {
                    ToastUtils2.show(EliveBroadcastActivity.this, "智能代播当前功能不可用");
                    return;
                }
                changeBeauty(!isBeautyOnOff);
                break;
            case R.id.living_flight_ll:
                changeFlight();
                break;
            case R.id.shopper_representative:
                // isLiveShopcarClick is set before the throttle check, so a throttled tap still
                // sets it.
                isLiveShopcarClick = true;
                if (ClickThrottleUtil.isFastClick()) {
                    return;
                }
                break;
        }
    }

    /**
     * Status 1 is posted before anything else. With checkStreamStatus true (a resume) isPause is
     * cleared and a paused publisher resumes or the push restarts; with false (the first go-live)
     * the chosen watermark is applied and the live layout and push start.
     */
    public void onStartLiveClick(boolean checkStreamStatus) {
        postChangeStatus(1);
        if (checkStreamStatus) {
            isPause = false;
            if (mPreviewLpv.isPaused()) {
                mPreviewLpv.resumePublish();
            } else {
                restartPush();
            }
        } else {
            addWater();
            startPushStreamAfterTry();
        }
    }

    /**
     * The bundled watermark depends on orientation and is shown at full mix.
     */
    private void addYJCWater() {
        Bitmap water;
        if (mIsPortait) {
            water = BitmapFactory.decodeResource(getResources(), R.drawable.water_por);
        } else {
            water = BitmapFactory.decodeResource(getResources(), R.drawable.water_hor);
        }
        // 添加水印
        overlayFilter.setImage(water);
        overlayFilter.setEnable(true);
        overlayFilter.setMix(1.0f);
    }

    /**
     * Applies the user's watermark only if one was picked; with none, the overlay keeps whatever
     * state it had.
     */
    private void addWater() {
        if (addWater != null) {
            // 添加水印
            overlayFilter.setImage(addWater);
            overlayFilter.setEnable(true);
            overlayFilter.setMix(1.0f);
        }
    }

    /**
     * Empties and disables the overlay, then calls its onDestroy just as the activity's onDestroy
     * does.
     */
    private void clearWater() {
        overlayFilter.setImage(null);
        overlayFilter.setEnable(false);
        overlayFilter.onDestroy();
    }

    /**
     * The order matters: mCurLiveStatus becomes 1 before startPush, which checks it; while offline
     * the status post is deferred through mIsNeedPostChangeStatus; removing message 17 stops the
     * audition badge from blinking.
     */
    private void startPushStreamAfterTry() {
        audition_rl.setVisibility(View.GONE);
        representative_audition_layout.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.VISIBLE);
        mCurLiveStatus = 1;
        initLiveRoomWebSocket();
        startPush();
        if (NetworkUtils.isConnected(mContext)) {
            postChangeStatus(1);
        } else {
            mIsNeedPostChangeStatus = true;
        }
        mHandler.removeMessages(17);
    }

    /**
     * Built once; comments go to postCommentMsg and anchor broadcasts to postAnchorPushMsg, and
     * focus is set again on every call.
     */
    private void initSendCommentsView() {
        if (mSendCommentsPopupView == null) {
            mSendCommentsPopupView = new SendCommentsPopupView(this, mIsPortait, new SendCommentsPopupView.SendCommentListener() {
                @Override
                public void onCommentMsg(String msg) {
                    postCommentMsg(msg);
                }

                @Override
                public void onBroadcastMsg(String msg) {
                    postAnchorPushMsg(msg);
                }
            });
            mSendCommentsPopupView.init();
        }
        mSendCommentsPopupView.setFocusable(true);
    }

    /**
     * Built once and added to the comment layout; tapping a comment opens the menu, whose block
     * action adds that user to the room blacklist, using live id 1 when bean is null.
     */
    private void initCommentDisView() {
        if (mCommentDisView == null) {
            mCommentDisView = new ChatMessageView(mContext, mIsPortait);
            mCommentDisLayout.addView(mCommentDisView);
            mCommentDisView.setCommentClickListener(new ChatMessageView.CommentClickCallback() {
                @Override
                public void onCommentClick(int i, int j, CommentMessage commentMessage, View view) {
                    CommentMenuHelper.show(i, j, commentMessage, view, EliveBroadcastActivity.this, new CommentMenuHelper.BlockCallback() {
                        @Override
                        public void onBlockClick(String user) {
                            blackListPresenter.addRoomBlackList(bean == null ? 1 : bean.getLiveId(), user);
                        }
                    });
                }
            });
        }
    }

    public void pushMessageSuccess() {
        LogUtil.info(TAG, "Anchor push msg succeed....");
    }

    public void pushMessageFail(String msg) {
            ToastUtils2.show(this,"发送广播失败" );
    }

    /**
     * Shows progress until getProductsSuccess or getProductsFail hides it; live id 1 is used when
     * bean is null.
     */
    private void getShopcarOrderListWithLiveid() {
        showProgeress();
        broadcastGoodsPresenter.getProductsByLive(bean == null ? 1 : bean.getLiveId());
    }

    @Override
    public void getProductsSuccess(List<ProductBean> datas) {
        hideProgeress();
    }

    @Override
    public void getProductsFail(String error) {
        hideProgeress();
        LiveLog.error(TAG, "获取商品列表失败" + error);

    }

    /**
     * Counts above 99 show "99+": 100 gives "99+" and 99 gives "99". The representative badge is
     * set only in representative mode, and the main badge only while the activity is not
     * finishing.
     */
    private void setGoodsNum(int num) {
        if (isRepresentative && goods_num_of_representative != null) {
            if (num > 99) {
                goods_num_of_representative.setText("99+");
            } else {
                goods_num_of_representative.setText("" + num);
            }
        }
        if (!isFinishing() && goods_num != null) {
            goods_num.setVisibility(View.VISIBLE);
            if (num > 99) {
                goods_num.setText("99+");
            } else {
                goods_num.setText("" + num);
            }
        }
    }

    /**
     * Both entry points open the main board on the beauty tab and hide the control bar;
     * removeBeautyView brings the bar back when a board closes on the audition screen.
     */
    private void showBeautyView() {
        hideAndShowBoard(false);
        control_rl.setVisibility(View.INVISIBLE);
    }

    private void showBeautyFilterView() {
        hideAndShowBoard(false);
        control_rl.setVisibility(View.INVISIBLE);
    }

    private void removeBeautyView() {
        control_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Each opening adds the view to content_fl again and slides it in from the bottom in portrait
     * or from the right in landscape.
     */
    private void toggleBitratePopWin() {
        if (bitratePopWin.isShowing()) {
            bitratePopWin.dismiss();
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bitratePopWin.setLayoutParams(params);
            params.setMargins(0, 0, 0, 0);
            content_fl.addView(bitratePopWin, params);
            bitratePopWin.setShown(true);
            Animation animation = mIsPortait ? AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom)
                    : AnimationUtils.loadAnimation(mContext, R.anim.in_from_right);
            bitratePopWin.startAnimation(animation);
        }
    }

    private void reversalCamera() {
        mPreviewLpv.switchCamera();
    }

    /**
     * The flash works only on the rear camera. With isFlashOnOff true the flash turns on, the
     * label switches to the turn-off action and the flag becomes false; the next press reverses
     * all three.
     */
    private void changeFlight() {
        if (ClickThrottleUtil.isFastClick()) {
            return;
        }
        if (!mPreviewLpv.isFrontCamera()) {
            mPreviewLpv.setFlashOn(isFlashOnOff);
            if (isFlashOnOff) {
                living_flight_text.setText("关闪光");
                living_flight_img.setBackgroundResource(R.mipmap.living_flight_off);
            } else {
                living_flight_text.setText("开闪光");
                living_flight_img.setBackgroundResource(R.mipmap.living_flight_open);
            }
            isFlashOnOff = !isFlashOnOff;
        } else {
            ToastUtils2.show(mContext, "前置摄像头无法开启闪光灯哦");
        }
    }

    /**
     * The icon follows the new state first. In AR mode outside representative mode, the beauty,
     * makeup and filter filters follow it, each only if it exists and the board has not disabled
     * its group or no board exists yet; otherwise FilterManager's beauty switch is set.
     */
    private void changeBeauty(boolean isBeautyOnOff) {
        LiveLog.debug(TAG, "onBeautyOpenClose--------------flag:" + isBeautyOnOff);
        this.isBeautyOnOff = isBeautyOnOff;
        if (!this.isBeautyOnOff) {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
        if (isArSDK && !isRepresentative) {
            if (mArBeautyVideoFilter != null && (featureBoardFragment == null || featureBoardFragment.isBeautyEnabled())) {
                mArBeautyVideoFilter.setEnable(this.isBeautyOnOff);
            }
            if (mArMakeupVideoFilter != null && (featureBoardFragment == null || featureBoardFragment.isBeautyEnabled())) {
                mArMakeupVideoFilter.setEnable(this.isBeautyOnOff);
            }
            if (mArFilterVideoFilter != null && (featureBoardFragment == null || featureBoardFragment.isFilterEnabled())) {
                mArFilterVideoFilter.setEnable(this.isBeautyOnOff);
            }
        } else {
            FilterManager.getInstance(this).setBeautyEnabled(this.isBeautyOnOff);
        }
    }

    /**
     * Brings the beauty label and icon in line with isBeautyOnOff before the first go-live check.
     */
    void checkBeautyStatus() {
        if (!isBeautyOnOff) {
            living_beauty_text.setText("关美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_off);
        } else {
            living_beauty_text.setText("开美颜");
            living_beauty_new_ll.setImageResource(R.mipmap.living_beauty_open);
        }
    }

    /**
     * A non-null list is copied into a new ArrayList; the history request that follows ends in
     * getHistoryLinkSuccess, which opens the pager with both lists.
     */
    @Override
    public void getLinkListSuccess(List<LianMaiBean> list) {
        if (list != null) {
            lianMaiBeanListReceived = new ArrayList<>(list);
        } else {
            lianMaiBeanListReceived = null;
        }

        lianMaiPresenter.getHistoryLink(bean.getLiveId());
    }

    @Override
    public void getLinkListFail(String message) {
        hideProgeress();
        if (message != null) {
            ToastUtils2.show(mContext, message);
        }
    }

    /**
     * Any non-empty failure message resets the pager's link status to 0.
     */
    @Override
    public void requestFail(String message) {
        if (message != null && !message.isEmpty()) {
            commonViewPagerHelper.setLinkStatus(0);
        }
    }

    @Override
    public void receiveFail(String message) {
        if (message != null && !message.isEmpty()) {
            if (invidedLianMaiDialog != null && invidedLianMaiDialog.isShowingInvite()) {
                invidedLianMaiDialog.dismissInvite();
            }
        }
    }

    @Override
    public void lindRefused(String message) {
        if (message != null && !message.isEmpty()) {
            isInviding = 0;
            commonViewPagerHelper.setLinkStatus(0);
            ToastUtils2.show(mContext, "连麦失败，对方拒绝了你的邀请");
        }
    }

    /**
     * The invite is a dash-separated string; empty, null and the literal "null" are ignored, and a
     * second invite while one is on screen is only marked handled. Field 0 is the link id used to
     * refuse or accept, and fields 1, 3, 4 and 6 fill the dialog, so the string needs at least
     * seven fields: "77-a-b-c-d-e-f" gives link id 77.
     */
    @Override
    public void receiveLianMaiInvation(final String receivedData) {
        if (receivedData != null && !receivedData.isEmpty() && !receivedData.equals("null")) {
            if (invidedLianMaiDialog != null && invidedLianMaiDialog.isShowingInvite()) {
                commonViewPagerHelper.onInviteHandled();
            } else {
                final String contents[] = receivedData.split("-");
                invidedLianMaiDialog = new InvitedLianMaiDialog(mContext, lastFinishTime, myHandler, contents[1], contents[3], contents[4], contents[6], new InvitedLianMaiDialog.InviteCallback() {
                    @Override
                    public void refuse() {
                        lianMaiPresenter.refuseLink(Long.valueOf(contents[0]));
                        invidedLianMaiDialog.dismissInvite();
                    }

                    @Override
                    public void accept() {
                        // Accepting tells the server, marks the invite handled in the pager and
                        // switches the dialog to its accepted state.
                        lianMaiPresenter.acceptLink(Long.valueOf(contents[0]));
                        commonViewPagerHelper.onInviteHandled();
                        invidedLianMaiDialog.onAccepted();
                    }

                    @Override
                    public void doNothing() {
                        commonViewPagerHelper.onInviteHandled();
                    }
                });
                invidedLianMaiDialog.show();
                commonViewPagerHelper.refreshInviteState();
            }
        }
    }

    /**
     * Ignores empty, null and "null"; otherwise closes an open invite, tells the user and
     * refreshes the pager. isInviding stays 2 if a link is already up and returns to 0 otherwise.
     */
    @Override
    public void receiveCancelMsg(String cancelFlag) {
        if (cancelFlag != null && !cancelFlag.isEmpty() && !cancelFlag.equals("null")) {
            if (invidedLianMaiDialog != null && invidedLianMaiDialog.isShowingInvite()) {
                //如果连麦邀请的弹窗显示着，隐藏
                invidedLianMaiDialog.dismissInvite();
            }
            ToastUtils2.show(mContext, "对方取消了连麦");
            commonViewPagerHelper.onInviteHandled();
            if (isInviding != 2) {
                isInviding = 0;
            }
            commonViewPagerHelper.refreshInviteState();
        }
    }


    /**
     * info is dash-separated: field 0 is the link id, 1 the other room id, 4 the nickname, and an
     * optional field 5 the avatar URL. The whole string is split again for each field.
     */
    @Override
    public void connectLianMaiSuccess(String info) {
        if (info == null || info.isEmpty())
            return;

        lianMaiId = Long.valueOf(info.split("-")[0]);
        linkNickName.setText(info.split("-")[4]);
        otherLiveId.setText(info.split("-")[1]);
        if (info.split("-").length > 5) {
            ImageLoader.load(mContext, info.split("-")[5], lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
        }

        isInviding = 2;
        if (invidedLianMaiDialog != null && invidedLianMaiDialog.isShowingInvite()) {
            invidedLianMaiDialog.dismissInvite();
        }
        // The invite and stop countdowns are cancelled through their static timers so neither
        // fires after the link is up.
        if (LinkInviteCountdown.timer != null) {
            LinkInviteCountdown.timer.cancel();
        }
        if (LinkStopCountdown.timer != null) {
            LinkStopCountdown.timer.cancel();
        }
        if (commonViewPagerHelper != null) {
            commonViewPagerHelper.onLinkConnected();
        }

        // The split layout is built here only if onStreamAdd has not already built it. The preview
        // height becomes width / 9 * 8 with integer division: 1080 gives 960, 1079 gives 952.
        if (newLiveView.getVisibility() != View.VISIBLE && !isGetFlow) {
            LinearLayout.LayoutParams layout_params1 =
                    (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            layout_params1.height = ScreenUtils2.getWidth(mContext) / 9 * 8;
            mPreviewLpv.setLayoutParams(layout_params1);
            newLiveView.setLayoutParams(layout_params1);
            newLiveView.setVisibility(View.VISIBLE);
            isInviding = 2;
            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams laParams = (FrameLayout
                    .LayoutParams) otherGalnoToShow.getLayoutParams();
            // The info bar sits 40 dp above the bottom of the vertically centred preview: with
            // height 2160, preview 960 and 40 dp equal to 120 px, topMargin = (2160 - 960) / 2 +
            // 960 - 120 = 1440.
            laParams.topMargin = (ScreenUtils2.getHeight(mContext)
                    - layout_params1.height) / 2
                    + layout_params1.height - ScreenUtils2
                    .dp2px(mContext, 40.0f);
            otherGalnoToShow.setLayoutParams(laParams);
            showLianMaiLittleView();
            if (commonViewPagerHelper
                    .isShowing()) {
                commonViewPagerHelper.dismiss();
            }


            if (!isGetFlow) {
                // Watchdog: if no remote stream has arrived 30 s later, the full-height preview
                // returns, the link state resets and stopLink is sent for lianMaiId; if one did
                // arrive, only isGetFlow is cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isGetFlow) {
                            if (newLiveView != null && newLiveView
                                    .getVisibility() == View.VISIBLE) {
                                newLiveView.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layout_params1 = (LinearLayout
                                        .LayoutParams) mPreviewLpv.getLayoutParams();
                                layout_params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                mPreviewLpv.setLayoutParams(layout_params1);
                                isInviding = 0;
                                otherGalnoToShow.setVisibility(View.GONE);
                                if (linkView.getVisibility() != View.GONE) {
                                    linkView.setVisibility(View.GONE);
                                }
                                lianMaiPresenter.stopLink(lianMaiId, bean
                                        .getLiveId());
                            }
                        } else {
                            isGetFlow = false;
                        }
                    }
                }, 30000);
            }
        }
    }


    @Override
    public void acceptLinkSuccess() {

    }

    @Override
    public void acceptLinkFail(String message) {
        ToastUtils2.show(mContext, message);
    }

    /**
     * The stop message is dash-separated. Exactly four fields show an interruption toast;
     * otherwise field 4 is compared with this room's id (the Long is unboxed, so by value) and a
     * different id shows BeStopedDialog. A proactive stop skips the four-field check and compares
     * field 4 directly.
     */
    @Override
    public void stopLink(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        isInviding = 0;
        if (isProactive) {
            isProactive = false;
            if (Long.valueOf(message.split("-")[4]) != bean.getLiveId()) {
                beStopedDialog = new BeStopedDialog(mContext);
                beStopedDialog.show();
            }
        } else {
            if (message.split("-").length == 4) {
                ToastUtils2.show(mContext, "连麦中断！");
            } else {
                if (Long.valueOf(message.split("-")[4]) != bean.getLiveId()) {
                    beStopedDialog = new BeStopedDialog(mContext);
                    beStopedDialog.show();
                }
            }
        }
        // When both dialogs end up on screen, the stop-confirm dialog is closed so only
        // BeStopedDialog remains.
        if (beStopedDialog != null && beStopedDialog.isShowing() &&
                stopLianMaiDialog != null && stopLianMaiDialog.isShowing()) {
            stopLianMaiDialog.dismissDialog();
        }
    }

    @Override
    public void linkEndFail(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
    }

    /**
     * Returning to portrait ends any explain in progress.
     */
    @Override
    protected void onChangeInfo(boolean isLandscape) {
        super.onChangeInfo(isLandscape);
        if (!isLandscape && mExplainGroupView != null) {
            mExplainGroupView.finishExplain();
        }
    }

    /**
     * The main board's result handler, in AR mode only, and the watermark photo picker each see
     * the result before super does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isArSDK) {
            if (featureBoardFragment != null && featureBoardFragment.getActivityResultHandler() != null)
                featureBoardFragment.getActivityResultHandler().handleActivityResult(requestCode, resultCode, data);
        }
        if (addsSettingView != null && addsSettingView.getTakePhoto() != null) {
            addsSettingView.getTakePhoto().handleActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getCouponListSuccess(List<CouponBean> lists) {
        hideProgeress();
        if ((audition_rl == null || audition_rl.getVisibility() != View.VISIBLE) && audition_rl != null) {
            audition_rl.getVisibility();
        }
    }

    @Override
    public void getCouponListFail() {
        hideProgeress();
    }

    @Override
    public void addCouponSuccess(AddCouponBean bean) {
    }

    @Override
    public void addCouponFail(String message) {

    }

    @Override
    public void getLotteryInfoSuccess(LotteryNewBean bean) {
    }

    @Override
    public void getLotteryInfoFail(String message) {

    }

    /**
     * Runs only when sending is allowed, and the dialog is built once; its confirm sends for
     * this.bean, qualified because the parameter named bean hides the field.
     */
    @Override
    public void getInfoSuccess(MostLoveBean bean) {
        if (bean.isAllowSend()) {
            if (mostLoveMessageDialog == null) {
               mostLoveMessageDialog = new MostLoveMessageDialog(mContext, mIsPortait, new MostLoveMessageDialog.ActionListener() {
                   @Override
                   public void cancel() {
                       mostLoveMessageDialog.dismiss();
                   }
                   @Override
                   public void makeSure() {
                       mostLovePushPresenter.sendMsg(EliveBroadcastActivity.this.bean.getLiveId());
                   }
               });
               mostLoveMessageDialog.show();
            } else if (!mostLoveMessageDialog.isShowing()) {
               mostLoveMessageDialog.show();
            }
        }
    }

    @Override
    public void getInfoFail(String message) {

    }

    /**
     * Confirms and closes only if the dialog exists.
     */
    @Override
    public void sendMsgSuccess() {
       if (mostLoveMessageDialog != null) {
          mostLoveMessageDialog.dismiss();
          ToastUtils2.show(mContext, "已推送");
       }
    }

    @Override
    public void sendMsgFail(String message) {
        if (mostLoveMessageDialog != null) {
            ToastUtils2.show(mContext, "服务器繁忙，请重试~");
        }
    }

    @Override
    public void getPingouLotteryInfoSuccess(PingouLotteryBean bean) {
    }

    @Override
    public void getPingouLotteryInfoFail(String message) {

    }

    @Override
    public void getPingouActivityInfoSuccess(PingouActivityBean bean) {
    }

    @Override
    public void getPingouActivityInfoFailed(String message) {
    }

    /**
     * Countdown for a pingou lottery. endTime here is the end of the drawing phase, because the
     * caller passes start + duration. After it come 180 s of the result phase. Only one runs at a
     * time: the icon must be GONE to start it. Landscape ignores the call.
     */
    @Override
    public void showPingouLottery(long endTime, long activityId, boolean isPre) {
        if (!mIsPortait){
            return;
        }
        // A running countdown leaves the icon VISIBLE, so this call then does nothing and the
        // running timer is kept.
        if (lottery_icon_layout.getVisibility()==View.GONE){
            lottery_icon_layout.setVisibility(View.VISIBLE);
            //倒计时长
            long miles = System.currentTimeMillis() - endTime;
            long time = 180000 - miles;
            startCountDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Above 180 s the label shows the drawing time left, millis minus 180000; at
                    // or below 180 s it shows the time until results.
                    if(millisUntilFinished > 180000) {
                        timeLottery = millisUntilFinished - 180000;
                        lottery_time.setText(DateUtil.formatTime(timeLottery)+"正在抽奖");
                    }else{
                        lottery_time.setText(DateUtil.formatTime(millisUntilFinished)+"揭晓结果");
                    }
                }

                @Override
                public void onFinish() {
                    // 倒计时结束
                    lottery_time.setText("");
                    lottery_icon_layout.setVisibility(View.GONE);
                    // App ids 330 and 306 fetch winners from pingouLotteryPresenter by activity
                    // id; any other app uses lotteryPresenter with the live id.
                    if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
                        pingouLotteryPresenter.getLotteryWinners(activityId);
                        LiveLog.info("kkkkkkk", "京喜或者药京采调用抽奖名单接口2");
                    } else {
                        lotteryPresenter.getLotteryWinners(activityId, bean.getLiveId());
                    }
                }
            };
            startCountDownTimer.start();
        }

    }

    /**
     * The last activity in list order with status 1 or 2 wins, and earlier matches are
     * overwritten.
     */
    @Override
    public void getPingouNewLotteryListSuccess(List<PingouLotteryListBean.ActivitysBean> beans) {
        if (beans != null) {
            PingouLotteryListBean.ActivitysBean lastLottery = null;
            for (int i = 0; i < beans.size(); i++) {
                PingouLotteryListBean.ActivitysBean activitysBean = beans.get(i);
                if (activitysBean.getStatus() == 1 || activitysBean.getStatus() == 2) {
                    lastLottery = activitysBean;
                }
            }
            if (lastLottery != null) {
                // The end passed on is startTime plus duration minutes: a start of T and a
                // duration of 5 give T + 300000 ms.
                EliveBroadcastActivity.this.showPingouLottery(lastLottery.getStartTime() + lastLottery.getDuration() * 60 * 1000, lastLottery.getId(), false);
                LiveLog.info(TAG, "正在进行拼购抽奖");
            }
        }
    }

    @Override
    public void getPingouNewLotteryListFail(String message) {

    }

    @Override
    public void startPingouSuccess() {

    }

    @Override
    public void startPingouFail(String message) {

    }

    @Override
    public void updatePingouSuccess() {

    }

    @Override
    public void updatePingouFail(String message) {

    }

    /**
     * The last lottery with status "1" wins; dateType "0" takes createTime as the start, any other
     * value reservationTime.
     */
    @Override
    public void getNewLotteryListSuccess(List<LotteryNewBean> beans) {
        if (beans != null) {
            LotteryNewBean lastLottery = null;
            for (int i = 0; i < beans.size(); i++) {
                LotteryNewBean lotteryNewBean = beans.get(i);
                if (lotteryNewBean.getLotteryStatus().equals("1")) {
                    lastLottery = lotteryNewBean;
                }
            }
            if (lastLottery != null) {
                EliveBroadcastActivity.this.showLottery("0".equals(lastLottery.getDateType())? lastLottery.getCreateTime(): lastLottery.getReservationTime(),lastLottery.getLotteryId(),lastLottery.getDuringTime(),false);
            }
        }
    }

    @Override
    public void getNewLotteryListFail(String message) {
        if (message != null) {
            ToastUtils2.show(mContext,message);
        }
    }

    /**
     * Unlike the pingou countdown, this one replaces any running timer instead of waiting for the
     * icon to hide, and refreshes an open lottery list afterwards.
     */
    @Override
    public void showLottery(long startTime, long lotteryId, int lotteryTime, boolean isPre) {
        if (!mIsPortait){
            return;
        }
        lottery_icon_layout.setVisibility(View.VISIBLE);
        //倒计时长
        long time = lotteryTime * 60 * 1000 + 180000 + 10 * 1000;
        long miles = System.currentTimeMillis() - startTime;
        if (isPre) {
            time = 190000 - miles;
        } else {
            time = time - miles;
        }
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
        startCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished > 180000) {
                    lottery_time.setText(DateUtil.formatTime(millisUntilFinished-180000)+"正在抽奖");
                }else{
                    lottery_time.setText(DateUtil.formatTime(millisUntilFinished)+"揭晓结果");
                }

            }

            @Override
            public void onFinish() {
                        // 倒计时结束
                        lottery_time.setText("");
                        lottery_icon_layout.setVisibility(View.GONE);
                // Winner routing matches the pingou countdown: app ids 330 and 306 use the pingou
                // presenter, the rest the lottery presenter with the live id.
                if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
                    pingouLotteryPresenter.getLotteryWinners(lotteryId);
                    LiveLog.info(TAG, "京喜拼拼或者药京采，获取中奖名单1");
                } else {
                    lotteryPresenter.getLotteryWinners(lotteryId, bean.getLiveId());
                }
            }
        };
        startCountDownTimer.start();
        if (lotteryListView != null) {
            lotteryListView.refresh();
        }
    }

    /**
     * A null or empty list shows a no-winner toast instead of the dialog; the dialog itself cannot
     * be cancelled.
     */
    @Override
    public void getWinnerSuccess(List<WinnerBean> bean) {
        if (bean != null && bean.size() > 0) {
            new WinnerDialog(this, bean).init().setCancelable(false).show();
        } else {
            ToastUtils2.show(EliveBroadcastActivity.this, "无人中奖");
        }
    }

    @Override
    public void getWinnerFail(String message) {
        if (message != null) {
            ToastUtils2.show(EliveBroadcastActivity.this, message);
        }
    }

    @Override
    public void getPingouWinnerSuccess(List<PingouWinnerBean.UsersBean> beans) {
        if (beans != null && beans.size() > 0) {
            new PingouWinnerDialog(this, beans).init().setCancelable(false).show();
        } else {
            ToastUtils2.show(EliveBroadcastActivity.this, "无人中奖");
        }
    }

    @Override
    public void getPingouWinnerFail(String message) {
        if (message != null) {
            ToastUtils2.show(EliveBroadcastActivity.this, message);
        }
    }

    @Override
    public void setLinkSettingSuccess() {
        ToastUtils2.show(mContext, "设置连麦条件成功");
        commonViewPagerHelper.onLinkSettingSaved();
    }

    @Override
    public void setLinkSettingFail(String message) {
        ToastUtils2.show(mContext, message);
    }

    @Override
    public void cancelLinkSuccess() {
        ToastUtils2.show(mContext, "停止连麦请求");
        commonViewPagerHelper.setLinkStatus(0);
    }

    @Override
    public void cancelLinkFail(String message) {
        ToastUtils2.show(mContext, message);
    }

    @Override
    public void refuseLinkSuccess() {
        commonViewPagerHelper.onInviteHandled();
    }

    @Override
    public void refuseLinkFail(String message) {
        ToastUtils2.show(mContext, message);
    }

    /**
     * Ends the link on screen: the timer stops and the small link view and the stop dialog close.
     */
    @Override
    public void stopLinkSuccess() {
        hideProgeress();
        linkTime.stop();
        linkView.setVisibility(View.GONE);
        if (stopLianMaiDialog != null) {
            stopLianMaiDialog.dismissDialog();
        }
    }

    @Override
    public void stopLinkFail(String message) {
        hideProgeress();
        ToastUtils2.show(mContext, message);
    }

    /**
     * Last step of the link-list chain: the pager gets the receive flag, pending requests and
     * history, then opens on the link page.
     */
    @Override
    public void getHistoryLinkSuccess(List<LianMaiBean> beans) {
        hideProgeress();
        commonViewPagerHelper.setLinkData(receiveLianMai, lianMaiBeanListReceived, beans);
        commonViewPagerHelper.show("lianmai");
    }

    @Override
    public void getHistoryLinkFail(String message) {
        hideProgeress();
        ToastUtils2.show(mContext, message);
    }

    /**
     * Stores the link id, but fills name, id and avatar only when no nickname is shown yet, so
     * data already set by connectLianMaiSuccess is kept. The id field here shows the link id.
     */
    @Override
    public void getLinkLiveSuccess(LianMaiBean bean) {
        if (bean != null) {
            lianMaiId = bean.getLinkId();
            if (linkNickName.getText().toString().isEmpty()) {
                linkNickName.setText(bean.getNickname());
                otherLiveId.setText(String.valueOf(bean.getLinkId()));
                ImageLoader.load(mContext, bean.getAuthorImg(), lianmaiIgmAuthor, R.drawable.ic_default_header, 30);
            }
        }
    }

    @Override
    public void getLinkLiveFail(String message) {

    }

    /**
     * "0" loads only the history; "1" loads pending requests first, which then chain to the
     * history; other values do nothing.
     */
    @Override
    public void getLinkLiveStatusSuccess(String message) {
        if (message != null) {
            if (Integer.valueOf(message) == 0) {
                receiveLianMai = 0;
                lianMaiPresenter.getHistoryLink(bean.getLiveId());
            } else if (Integer.valueOf(message) == 1) {
                receiveLianMai = 1;
                lianMaiPresenter.linkList(bean.getLiveId(), 1);
            }
        }
    }

    @Override
    public void getLinkLiveStatusFail(String message) {
        hideProgeress();
        if (message != null) {
            ToastUtils2.show(mContext, message);
        }
    }

    /**
     * Portrait only. Publishing restarts in degrade mode; if the pager or the remote view is on
     * screen the pager closes and the degrade dialog shows, and the link icon flag is cleared.
     */
    @Override
    public void linkDegrade() {
        if (!mIsPortait) {
            return;
        }
        isDegradeMode = true;
        mPreviewLpv.stopPublish();
        if (commonViewPagerHelper.isShowing() || newLiveView != null && newLiveView.getVisibility() == View.VISIBLE) {

            commonViewPagerHelper.dismiss();
            new DegradeDialog(mContext).show();
        }
        isShownLianmaiIcon = false;

        // Representative mode publishes in "live.vr" mode, every other case in "live".
        if (isRepresentative && mIsPortait) {
            mPreviewLpv.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live.vr");
        } else {
            mPreviewLpv.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live");
        }
    }

    /**
     * A new coupon dialog each time, told whether it was opened before going live.
     */
    @Override
    public void getCommonCouponListSuccess(List<CommonCouponBean> beans) {
        hideProgeress();
        addCouponDialog = new AddCouponDialog(mContext, bean.getLiveId(), isPreBroadcast, beans, new AddCouponDialog.CommonCouponCallback() {
            @Override
            public void getCommonCouponNum(int couponNum) {

            }

        });
        addCouponDialog.show();
    }

    @Override
    public void getCommonCouponListFail(String message) {
        hideProgeress();
    }

    @Override
    public void offerCommonCouponSuccess() {

    }

    @Override
    public void offerCommonCouponFail(String message) {

    }

    @Override
    public void bindCommonCouponSuccess() {

    }

    @Override
    public void bindCommonCouponFail(String message) {

    }

    /**
     * The server's answer sets both the link-control and degrade flags before pushing starts; on
     * failure pushing starts anyway with the flags unchanged.
     */
    @Override
    public void getDemotionSuccess(boolean isHaveLianMai) {
        isLianmaiControl = isHaveLianMai;
        isDegradeMode = isHaveLianMai;
        startPush();
    }

    @Override
    public void getDemotionFail(String message) {
        startPush();
        ToastUtils2.show(mContext, message);
    }

    /**
     * The base is set to now, so the computed value is 0 and the format prefix is "00:"; with the
     * chronometer's own mm:ss text, 65 s reads "00:01:05".
     */
    private void showLianMaiLittleView() {
        linkView.setVisibility(View.VISIBLE);
        linkTime.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - linkTime.getBase()) / 1000 / 60);
        linkTime.setFormat("0" + String.valueOf(hour) + ":%s");
        linkTime.setOnChronometerTickListener(app.countdown.coupon.ui.LinkTipView.HOUR_TEXT);
        linkTime.start();
    }

    /**
     * Two independent requests. A null result or an error from either calls retryGetNetworkData,
     * and a non-null result marks the boards for rebuild.
     */
    public void getNetworkData() {
        mArSdkManager.getDeviceSupportInfo(Build.MODEL, new DeviceSupportInfoCb() {
            @Override
            public void onError(Exception e) {
                ArLog.error(e);
                retryGetNetworkData();
            }

            @Override
            public void onEnd(DeviceSupportInfo info) {
                mDeviceInfo = info;
                if (mDeviceInfo == null) {
                    retryGetNetworkData();
                } else {
                    mIsNeedRecreateFragment = true;
                }
                // The device's face limit goes to the face-check filter once both exist.
                if (mARFaceCheckFilter != null && mDeviceInfo != null) {
                    mARFaceCheckFilter.setMaxFaceNumber(mDeviceInfo.faceNum);
                }
                ArLog.info(String.valueOf(info));
            }
        });
        mArSdkManager.get3DModelsInfo(new ThreeDModelsInfoCb() {
            @Override
            public void onError(Exception e) {
                retryGetNetworkData();
                ArLog.error(e);
            }

            @Override
            public void onEnd(ArrayList<ModelsInfo> list) {
                ArLog.info("3DModelsInfo()info.size()=" + (list != null ? list.size() : 0));
                threeModelUpdateInfo = mArSdkManager.isHaveUpdateResource(0);
                gestureUpdateInfo = mArSdkManager.isHaveUpdateResource(1);
                // && binds tighter than ||, so the point hides when neither status is 1 or -1, or
                // in landscape, or without AR; a 3D status of 1 in portrait AR mode shows it.
                if (threeModelUpdateInfo != 1 && threeModelUpdateInfo != -1
                        && gestureUpdateInfo != 1 && gestureUpdateInfo != -1
                        || !mIsPortait || !isArSDK) {
                    red_point.setVisibility(View.GONE);
                } else {
                    red_point.setVisibility(View.VISIBLE);
                }
                // The list is kept as returned; download callbacks later write local paths into
                // its entries.
                mModelsInfoList = list;
                if (mModelsInfoList == null) {
                    retryGetNetworkData();
                } else {
                    mIsNeedRecreateFragment = true;
                }
            }
        });
    }

    /**
     * The count rises after each new round starts, so both requests share the five retries; two
     * failures in the first round use two of them.
     */
    public void retryGetNetworkData() {
        // 最多重试5次
        if (mGetNetDataCnt < RETRY_TIME) {
            getNetworkData();
            mGetNetDataCnt++;
        }
    }

    /**
     * Showing opens only the main board on the beauty tab; hiding closes all three boards.
     */
    public void hideAndShowBoard(boolean hide) {
        hideAndShowBoard(hide, BoardType.BEAUTY);
        if (hide) {
            hideAndShowBoard(hide, 0, 0);
            hideAndShowBoard(hide, 0, 0, 0);
        }
    }

    /**
     * Board entry point that behaves like a beauty button press.
     */
    public void onBeautyOpenClose(boolean flag) {
        changeBeauty(flag);
    }

    /**
     * flag true closes each face beauty type in AR mode, or zeroes smoothing and whitening
     * otherwise. flag false restores AR values from the main board's items; without AR, smoothing
     * returns to 0.4 and whitening to 0.5.
     */
    public void onCloseBeautyFace(boolean flag) {
        LiveLog.debug(TAG, "onCloseBeautyFace--------------flag:" + flag);
        if (flag) {
            if (isArSDK) {
                for (Integer type : featureBoardFragment.getBeautyFaceTypes()) {
                    mArBeautyVideoFilter.closeBeauty(type);
                }
            } else {
                FilterManager.getInstance(mContext).getBeautyFilter().updateSmoothIntensity(0.0f);
                FilterManager.getInstance(mContext).getBeautyFilter().updateWhiteIntensity(0.0f);
            }
        } else if (isArSDK) {
            for (BeautyItem item : featureBoardFragment.getBeautyFaceItems()) {
                // Maps the board's 0 to 100 progress onto the item's range: min 0, max 1 and
                // progress 40 give 0.4.
                float value = (item.maxValue - item.minValue) * (item.progress / 100.0f) + item.minValue;
                mArBeautyVideoFilter.updateBeautyValue(item.type, value);
            }
        } else {
            FilterManager.getInstance(mContext).getBeautyFilter().updateSmoothIntensity(0.4f);
            FilterManager.getInstance(mContext).getBeautyFilter().updateWhiteIntensity(0.5f);
        }
    }

    /**
     * Same pattern for face shape: AR shape types close or restore from the main board's items,
     * while without AR the eye and cheek strengths go to 0 or back to 0.4.
     */
    public void onCloseBeautyFaceShape(boolean flag) {
        LiveLog.debug(TAG, "onCloseBeautyFaceShape--------------flag:" + flag);
        if (flag) {
            if (isArSDK) {
                for (Integer type : featureBoardFragment.getBeautyFaceShapeTypes()) {
                    mArBeautyVideoFilter.closeBeauty(type);
                }
            } else {
                FilterManager.getInstance(mContext).getBeautyFilter().updateEyeinIntensity(0.0f);
                FilterManager.getInstance(mContext).getBeautyFilter().updateCheekinIntensity(0.0f);
            }
        } else if (isArSDK) {
            for (BeautyItem item : featureBoardFragment.getBeautyFaceShapeItems()) {
                float value = (item.maxValue - item.minValue) * (item.progress / 100.0f) + item.minValue;
                mArBeautyVideoFilter.updateBeautyValue(item.type, value);
            }
        } else {
            FilterManager.getInstance(mContext).getBeautyFilter().updateCheekinIntensity(0.4f);
            FilterManager.getInstance(mContext).getBeautyFilter().updateEyeinIntensity(0.4f);
        }
    }

    /**
     * AR mode hands any type to the AR filter. Otherwise type 100 is smoothing, 0 eye, 1 cheek and
     * 101 whitening, and other types are ignored.
     */
    public void onUpdateBeautyValue(int type, float value) {
        LiveLog.debug(TAG, "beauty----type:" + type + "--------------value:" + value);
        if (isArSDK) {
            if (mArBeautyVideoFilter != null) {
                mArBeautyVideoFilter.updateBeautyValue(type, value);
            }
        } else if (type == 100) {
            FilterManager.getInstance(mContext).getBeautyFilter().updateSmoothIntensity(value);
        } else if (type == 0) {
            FilterManager.getInstance(mContext).getBeautyFilter().updateEyeinIntensity(value);
        } else if (type == 1) {
            FilterManager.getInstance(mContext).getBeautyFilter().updateCheekinIntensity(value);
        } else if (type == 101) {
            FilterManager.getInstance(mContext).getBeautyFilter().updateWhiteIntensity(value);
        }
    }

    /**
     * AR mode outside representative mode sets type and strength on the AR filter; otherwise the
     * lookup filter loads the type's path, and a type with a null path disables it.
     */
    public void onFilterValueChanged(Constants.FilterType type, float value) {
        LiveLog.debug(TAG, "filter----type:" + type + "--------------value:" + value);
        if (isArSDK && !isRepresentative) {
            mArFilterVideoFilter.setType(type, value);
        } else {
            String path = FilterPathResolver.getFilterPath(getApplicationContext(), type);
            if (path != null) {
                FilterManager.getInstance(mContext).getLookupFilter().setPath(path);
                FilterManager.getInstance(mContext).getLookupFilter().setEnable(true);
                FilterManager.getInstance(mContext).getLookupFilter().updateIntensity(value);
            } else {
                FilterManager.getInstance(mContext).getLookupFilter().setEnable(false);
            }
        }
    }

    /**
     * A missing manager or transaction returns without any change.
     */
    public void hideAndShowBoard(boolean hide, int tab) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        // Animations are set before hide or show so this transaction plays them.
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (hide) {
            if (featureBoardFragment != null) {
                // Hiding while the green-screen helper is open only closes the helper, so a second
                // close is needed for the board; after hiding, the control bar returns only on the
                // audition screen.
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                // commitAllowingStateLoss lets the change commit even after the activity saved its
                // state, at the cost of losing it on restore.
                transaction.hide(featureBoardFragment).commitAllowingStateLoss();
                mIsShowingBeautyFragment = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    removeBeautyView();
                }
            }
        } else {
            // An existing board is reused with fresh data and tab unless new AR data arrived; then
            // a new one is built with the full callback set and added to board_container with tag
            // "board".
            if (featureBoardFragment != null && !mIsNeedRecreateFragment) {
                featureBoardFragment.setModelsInfoList(mModelsInfoList).setDeviceInfo(mDeviceInfo).setSelectedTab(tab);
                transaction.show(featureBoardFragment).commitAllowingStateLoss();
            } else {
                featureBoardFragment = new FeatureBoardFragment();
                // Only the main board asks for the beauty and filter tabs; the 3D and gesture
                // boards leave those settings out.
                featureBoardFragment.setPortrait(mIsPortait).setSelectedTab(tab).setArSdkManager(mArSdkManager).setUseArSdk(isArSDK)
                        .setDeviceInfo(mDeviceInfo).setModelsInfoList(mModelsInfoList)
                        .setShowBeautyTab(true).setShowFilterTab(true).setCallback(new FeatureBoardFragment.BoardCallback() {
                    @Override
                    public void facePointOn(boolean on) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.applyFeaturePoint(on);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int maxFaceNumber) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.setMaxFaceNumber(maxFaceNumber);
                        }
                    }

                    @Override
                    public void updateBeautyValue(int type, float value) {
                        onUpdateBeautyValue(type, value);
                    }

                    @Override
                    public void beautyOpenClose(boolean flag) {
                        onBeautyOpenClose(flag);
                    }

                    @Override
                    public void closeBeautyFace(boolean flag) {
                        onCloseBeautyFace(flag);
                    }

                    @Override
                    public void closeBeautyFaceShape(boolean flag) {
                        onCloseBeautyFaceShape(flag);
                    }

                    @Override
                    public void onFilterSelected(Constants.FilterType type) {
                        if (isArSDK && !isRepresentative) {
                            mArFilterVideoFilter.setType(type);
                        } else {
                            String path = FilterPathResolver.getFilterPath(getApplicationContext(), type);
                            if (path != null) {
                                FilterManager.getInstance(mContext).getLookupFilter().setPath(path);
                                FilterManager.getInstance(mContext).getLookupFilter().setEnable(true);
                            } else {
                                FilterManager.getInstance(mContext).getLookupFilter().setEnable(false);
                            }
                        }
                    }

                    @Override
                    public void filterValueChanged(Constants.FilterType type, float value) {
                        onFilterValueChanged(type, value);
                    }

                    @Override
                    public void onThreeDModelSelected(String threeDModelFilePath) {
                        if (mARThreeDModeVideoFilter != null) {
                            mARThreeDModeVideoFilter.load3DModel(threeDModelFilePath);
                        }
                    }

                    @Override
                    public void download3DModels(int type, String url) {
                        if (mArSdkManager == null) {
                            return;
                        }
                        // Downloads the model file; the board learns of success or failure through
                        // the callbacks below.
                        mArSdkManager.download3DModelFile(url, new ThreeDModelDownloadCb() {
                            @Override
                            public void onError(Exception e) {
                                ArLog.error(e);
                                // Failures and successes reach the board through runOnUiThread, so
                                // its views change on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        featureBoardFragment.onModelDownloadFailed(url);
                                    }
                                });
                            }

                            @Override
                            public void onEnd(String localPath) {
                                ArLog.info("download success,file=" + localPath);
                                // Every model whose content equals the URL gets the local path,
                                // and the board is told once per match.
                                for (ModelsInfo info : mModelsInfoList) {
                                    if (info.content.equals(url)) {
                                        info.localPath = localPath;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                featureBoardFragment.onModelDownloaded(url, localPath);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cleanAll3DModels() {
                        if (mArSdkManager != null) {
                            mArSdkManager.cleanAllModelsFile();
                        }
                    }

                    @Override
                    public void onUnloadThreeDModel() {
                        if (mARThreeDModeVideoFilter != null) {
                            mARThreeDModeVideoFilter.unload3DModel();
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                        // Closing from any board hides all three boards through the one-argument
                        // overload.
                        hideAndShowBoard(true);
                    }

                    @Override
                    public void setDetectInterval(int interval) {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.setDetectInterval(interval);
                        }
                    }

                    @Override
                    public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                            // Picking a gesture model also enables the gesture filter.
                            mARGestureVideoFilter.setEnable(true);
                        }
                    }

                    @Override
                    public void onCloseGestureModel() {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.closeGestureModel();
                        }
                    }

                    @Override
                    public void greenSegmentOn(boolean flag) {
                        // The three green-screen callbacks pass their values straight to
                        // mARGreenSegmentFilter.
                        mARGreenSegmentFilter.setEnable(flag);
                    }

                    @Override
                    public void setGreenSegSimilarity(float sim) {
                        mARGreenSegmentFilter.setBackgroundVideoSimilarity(sim);
                    }

                    @Override
                    public void setGreenSegmentBg(String resPath) {
                        mARGreenSegmentFilter.setBackgroundImagePath(resPath);
                    }

                    @Override
                    public void redPointCallback() {
                        // Same rule as in getNetworkData: the red point shows only in portrait AR
                        // mode when either resource status is 1 or -1.
                        threeModelUpdateInfo = mArSdkManager.isHaveUpdateResource(0);
                        gestureUpdateInfo = mArSdkManager.isHaveUpdateResource(1);
                        if (threeModelUpdateInfo != 1 && threeModelUpdateInfo != -1
                                && gestureUpdateInfo != 1 && gestureUpdateInfo != -1
                                || !mIsPortait || !isArSDK) {
                            if (red_point != null) {
                                red_point.setVisibility(View.GONE);
                            }
                        } else if (red_point != null) {
                            red_point.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                    }

                    @Override
                    public void setGreenSegmentVideo(String resPath) {
                    }
                });
                // All three boards use tag "board" in the same container; shown and hidden boards
                // are tracked by field, not by tag.
                transaction.add(R.id.board_container, featureBoardFragment, "board").commitAllowingStateLoss();
            }
            mIsShowingBeautyFragment = true;
            mIsNeedRecreateFragment = false;
        }
    }

    /**
     * Same flow as the main board, for the 3D board: modelTab chooses the tab and tab is not read.
     */
    public void hideAndShowBoard(boolean hide, int tab, int modelTab) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (hide) {
            if (featureBoardFragment_3D != null) {
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(featureBoardFragment_3D).commitAllowingStateLoss();
                mIsShowingBeautyFragment = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    removeBeautyView();
                }
            }
        } else {
            // Reuse or rebuild follows the shared mIsNeedRecreateFragment flag, which the show
            // step clears.
            if (featureBoardFragment_3D != null && !mIsNeedRecreateFragment) {
                featureBoardFragment_3D.setModelsInfoList(mModelsInfoList).setDeviceInfo(mDeviceInfo).setSelectedTab(modelTab);
                transaction.show(featureBoardFragment_3D).commitAllowingStateLoss();
            } else {
                featureBoardFragment_3D = new FeatureBoardFragment();
                featureBoardFragment_3D.setPortrait(mIsPortait).setSelectedTab(modelTab).setArSdkManager(mArSdkManager).setUseArSdk(isArSDK)
                        .setDeviceInfo(mDeviceInfo).setModelsInfoList(mModelsInfoList).setCallback(new FeatureBoardFragment.BoardCallback() {
                    @Override
                    public void facePointOn(boolean on) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.applyFeaturePoint(on);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int maxFaceNumber) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.setMaxFaceNumber(maxFaceNumber);
                        }
                    }

                    @Override
                    public void updateBeautyValue(int type, float value) {
                        onUpdateBeautyValue(type, value);
                    }

                    @Override
                    public void beautyOpenClose(boolean flag) {
                        onBeautyOpenClose(flag);
                    }

                    @Override
                    public void closeBeautyFace(boolean flag) {
                        onCloseBeautyFace(flag);
                    }

                    @Override
                    public void closeBeautyFaceShape(boolean flag) {
                        onCloseBeautyFaceShape(flag);
                    }

                    @Override
                    public void onFilterSelected(Constants.FilterType type) {
                        if (isArSDK && !isRepresentative) {
                            mArFilterVideoFilter.setType(type);
                        } else {
                            String path = FilterPathResolver.getFilterPath(getApplicationContext(), type);
                            if (path != null) {
                                FilterManager.getInstance(mContext).getLookupFilter().setPath(path);
                                FilterManager.getInstance(mContext).getLookupFilter().setEnable(true);
                            } else {
                                FilterManager.getInstance(mContext).getLookupFilter().setEnable(false);
                            }
                        }
                    }

                    @Override
                    public void filterValueChanged(Constants.FilterType type, float value) {
                        onFilterValueChanged(type, value);
                    }

                    @Override
                    public void onThreeDModelSelected(String threeDModelFilePath) {
                        if (mARThreeDModeVideoFilter != null) {
                            mARThreeDModeVideoFilter.load3DModel(threeDModelFilePath);
                        }
                    }

                    @Override
                    public void download3DModels(int type, String url) {
                        if (mArSdkManager == null) {
                            return;
                        }
                        mArSdkManager.download3DModelFile(url, new ThreeDModelDownloadCb() {
                            @Override
                            public void onError(Exception e) {
                                ArLog.error(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        featureBoardFragment_3D.onModelDownloadFailed(url);
                                    }
                                });
                            }

                            @Override
                            public void onEnd(String localPath) {
                                ArLog.info("download success,file=" + localPath);
                                for (ModelsInfo info : mModelsInfoList) {
                                    if (info.content.equals(url)) {
                                        info.localPath = localPath;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                featureBoardFragment_3D.onModelDownloaded(url, localPath);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cleanAll3DModels() {
                        if (mArSdkManager != null) {
                            mArSdkManager.cleanAllModelsFile();
                        }
                    }

                    @Override
                    public void onUnloadThreeDModel() {
                        if (mARThreeDModeVideoFilter != null) {
                            mARThreeDModeVideoFilter.unload3DModel();
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                        hideAndShowBoard(true);
                    }

                    @Override
                    public void setDetectInterval(int interval) {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.setDetectInterval(interval);
                        }
                    }

                    @Override
                    public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                            mARGestureVideoFilter.setEnable(true);
                        }
                    }

                    @Override
                    public void onCloseGestureModel() {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.closeGestureModel();
                        }
                    }

                    @Override
                    public void greenSegmentOn(boolean flag) {
                        mARGreenSegmentFilter.setEnable(flag);
                    }

                    @Override
                    public void setGreenSegSimilarity(float sim) {
                        mARGreenSegmentFilter.setBackgroundVideoSimilarity(sim);
                    }

                    @Override
                    public void setGreenSegmentBg(String resPath) {
                        mARGreenSegmentFilter.setBackgroundImagePath(resPath);
                    }

                    @Override
                    public void redPointCallback() {
                        threeModelUpdateInfo = mArSdkManager.isHaveUpdateResource(0);
                        gestureUpdateInfo = mArSdkManager.isHaveUpdateResource(1);
                        if (threeModelUpdateInfo != 1 && threeModelUpdateInfo != -1
                                && gestureUpdateInfo != 1 && gestureUpdateInfo != -1
                                || !mIsPortait || !isArSDK) {
                            if (red_point != null) {
                                red_point.setVisibility(View.GONE);
                            }
                        } else if (red_point != null) {
                            red_point.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                    }

                    @Override
                    public void setGreenSegmentVideo(String resPath) {
                    }
                });
                transaction.add(R.id.board_container, featureBoardFragment_3D, "board").commitAllowingStateLoss();
            }
            mIsShowingBeautyFragment = true;
            mIsNeedRecreateFragment = false;
        }
    }

    /**
     * Same flow again for the gesture board, opened on gestureTab; tab and modelTab are not read.
     */
    public void hideAndShowBoard(boolean hide, int tab, int modelTab, int gestureTab) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        transaction.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        if (hide) {
            if (featureBoardFragment_ges != null) {
                View view = getContentView().findViewById(R.id.green_seg_helper_layout);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                transaction.hide(featureBoardFragment_ges).commitAllowingStateLoss();
                mIsShowingBeautyFragment = false;
                if (audition_rl.getVisibility() == View.VISIBLE) {
                    removeBeautyView();
                }
            }
        } else {
            // As with the other boards, a rebuild happens only while mIsNeedRecreateFragment is
            // still set.
            if (featureBoardFragment_ges != null && !mIsNeedRecreateFragment) {
                featureBoardFragment_ges.setModelsInfoList(mModelsInfoList).setDeviceInfo(mDeviceInfo).setSelectedTab(gestureTab);
                transaction.show(featureBoardFragment_ges).commitAllowingStateLoss();
            } else {
                featureBoardFragment_ges = new FeatureBoardFragment();
                featureBoardFragment_ges.setPortrait(mIsPortait).setSelectedTab(gestureTab).setArSdkManager(mArSdkManager).setUseArSdk(isArSDK)
                        .setDeviceInfo(mDeviceInfo).setModelsInfoList(mModelsInfoList).setCallback(new FeatureBoardFragment.BoardCallback() {
                    @Override
                    public void facePointOn(boolean on) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.applyFeaturePoint(on);
                        }
                    }

                    @Override
                    public void setMaxFaceNumber(int maxFaceNumber) {
                        if (mARFaceCheckFilter != null) {
                            mARFaceCheckFilter.setMaxFaceNumber(maxFaceNumber);
                        }
                    }

                    @Override
                    public void updateBeautyValue(int type, float value) {
                        onUpdateBeautyValue(type, value);
                    }

                    @Override
                    public void beautyOpenClose(boolean flag) {
                        onBeautyOpenClose(flag);
                    }

                    @Override
                    public void closeBeautyFace(boolean flag) {
                        onCloseBeautyFace(flag);
                    }

                    @Override
                    public void closeBeautyFaceShape(boolean flag) {
                        onCloseBeautyFaceShape(flag);
                    }

                    @Override
                    public void onFilterSelected(Constants.FilterType type) {
                        if (isArSDK && !isRepresentative) {
                            mArFilterVideoFilter.setType(type);
                        } else {
                            String path = FilterPathResolver.getFilterPath(getApplicationContext(), type);
                            if (path != null) {
                                FilterManager.getInstance(mContext).getLookupFilter().setPath(path);
                                FilterManager.getInstance(mContext).getLookupFilter().setEnable(true);
                            } else {
                                FilterManager.getInstance(mContext).getLookupFilter().setEnable(false);
                            }
                        }
                    }

                    @Override
                    public void filterValueChanged(Constants.FilterType type, float value) {
                        onFilterValueChanged(type, value);
                    }

                    @Override
                    public void onThreeDModelSelected(String threeDModelFilePath) {
                        if (mARThreeDModeVideoFilter != null) {
                            mARThreeDModeVideoFilter.load3DModel(threeDModelFilePath);
                        }
                    }

                    @Override
                    public void download3DModels(int type, String url) {
                        if (mArSdkManager == null) {
                            return;
                        }
                        mArSdkManager.download3DModelFile(url, new ThreeDModelDownloadCb() {
                            @Override
                            public void onError(Exception e) {
                                ArLog.error(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        featureBoardFragment_ges.onModelDownloadFailed(url);
                                    }
                                });
                            }

                            @Override
                            public void onEnd(String localPath) {
                                ArLog.info("download success,file=" + localPath);
                                for (ModelsInfo info : mModelsInfoList) {
                                    if (info.content.equals(url)) {
                                        info.localPath = localPath;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                featureBoardFragment_ges.onModelDownloaded(url, localPath);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cleanAll3DModels() {
                        if (mArSdkManager != null) {
                            mArSdkManager.cleanAllModelsFile();
                        }
                    }

                    @Override
                    public void onUnloadThreeDModel() {
                        if (mARThreeDModeVideoFilter != null) {
                            mARThreeDModeVideoFilter.unload3DModel();
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                        hideAndShowBoard(true);
                    }

                    @Override
                    public void setDetectInterval(int interval) {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.setDetectInterval(interval);
                        }
                    }

                    @Override
                    public void onGestureModelSelected(int gestureType, int gestureNum, String modelPath) {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.selectGestureModel(gestureType, gestureNum, modelPath);
                            mARGestureVideoFilter.setEnable(true);
                        }
                    }

                    @Override
                    public void onCloseGestureModel() {
                        if (mARGestureVideoFilter != null) {
                            mARGestureVideoFilter.closeGestureModel();
                        }
                    }

                    @Override
                    public void greenSegmentOn(boolean flag) {
                        mARGreenSegmentFilter.setEnable(flag);
                    }

                    @Override
                    public void setGreenSegSimilarity(float sim) {
                        mARGreenSegmentFilter.setBackgroundVideoSimilarity(sim);
                    }

                    @Override
                    public void setGreenSegmentBg(String resPath) {
                        mARGreenSegmentFilter.setBackgroundImagePath(resPath);
                    }

                    @Override
                    public void redPointCallback() {
                        threeModelUpdateInfo = mArSdkManager.isHaveUpdateResource(0);
                        gestureUpdateInfo = mArSdkManager.isHaveUpdateResource(1);
                        if (threeModelUpdateInfo != 1 && threeModelUpdateInfo != -1
                                && gestureUpdateInfo != 1 && gestureUpdateInfo != -1
                                || !mIsPortait || !isArSDK) {
                            if (red_point != null) {
                                red_point.setVisibility(View.GONE);
                            }
                        } else if (red_point != null) {
                            red_point.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void maidianOnClick(String category, String eventId, String eventParam, HashMap<String, String> values) {
                    }

                    @Override
                    public void setGreenSegmentVideo(String resPath) {
                    }
                });
                transaction.add(R.id.board_container, featureBoardFragment_ges, "board").commitAllowingStateLoss();
            }
            mIsShowingBeautyFragment = true;
            mIsNeedRecreateFragment = false;
        }
    }

    /**
     * Viewer, share, anchor, explain-request and draw messages all append to the comment list,
     * which initData builds before any of them can arrive.
     */
    @Override
    public void viewerSendMsg(CommentMessage strMessage) {
        mCommentDisView.addMessage(strMessage);
    }

    @Override
    public void viewerShare(String message) {
        mCommentDisView.addMessage(message);
    }

    @Override
    public void authorSendMsg(String strMessage) {
        mCommentDisView.addMessage(strMessage);
    }

    /**
     * The banner is hidden before being shown again so the slide-in animation restarts with the
     * new text.
     */
    @Override
    public void viewerAddProduct(String message, String errorMessage) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
        attention_content_tv.setText(message + errorMessage);
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        flow_attention_ll.startAnimation(animation);
    }


    /**
     * Same banner with the follow background and the follower's name.
     */
    @Override
    public void payAttention(String name) {
        flow_attention_ll.setVisibility(View.GONE);
        attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
        attention_content_tv.setText(name);

        // 显示动画
        flow_attention_ll.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        flow_attention_ll.startAnimation(animation);

    }

    @Override
    public void viewerAskExplain(String message) {
        mCommentDisView.addMessage(message);
    }

    @Override
    public void viewerDrawViewer(String message) {
        mCommentDisView.addMessage(message);
    }

    /**
     * Closes every popup that may hold input: the comment popup, the watermark view's popup and
     * the manager layout's popup.
     */
    @Override
    public void dismissSendMessageView() {

        LogUtil.info(TAG, "removeSendMessageView ......");
        if (mSendCommentsPopupView != null) {
            mSendCommentsPopupView.dismissPopup();
        }
        if (addsSettingView != null && addsSettingView.getmSendCommentsPopupView() != null) {
            addsSettingView.getmSendCommentsPopupView().dismissPopup();
        }
        if (managerLayoutHelper != null && managerLayoutHelper.getPopup() != null) {
            managerLayoutHelper.getPopup().dismissPopup();
        }
    }

    /**
     * The announcement and notice views exclude each other, so showing one hides the other; empty
     * text and the literal "null" are ignored.
     */
    @Override
    public void showBroadcastMsg(String message) {
        if (TextUtils.isEmpty(message) || message.equals("null")) {
            return;
        }
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
        }
        if (mAnnounceView != null) {
            mAnnounceView.setVisibility(View.VISIBLE);
            mAnnounceView.setAnnounceMsg(message);
        }
    }

    /**
     * Mirror of showBroadcastMsg: the notice shows and the announcement hides.
     */
    @Override
    public void showNotifyAnchorMsg(String message) {
        if (TextUtils.isEmpty(message) || message.equals("null")) {
            return;
        }
        if (mAnnounceView != null) {
            mAnnounceView.setVisibility(View.GONE);
        }
        if (notifyView != null) {
            notifyView.setVisibility(View.VISIBLE);
            notifyView.setNotifyMsg(message);
        }
    }

    /**
     * Hides the notice only while it shows the reconnecting text; any exception, such as from a
     * null view, is printed and ignored.
     */
    @Override
    public void dismissNoMessageNty() {
        try {
            String nty = notifyView.getNotifyMsg();
            if (!TextUtils.isEmpty(nty) && nty.indexOf("重连中...") != -1) {
                notifyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The warning shows for 5 s, then hides unless the activity is finishing.
     */
    @Override
    public void showWarningMsg(String message) {
        if (TextUtils.isEmpty(message) || message.equals("null")) {
            return;
        }

        if (notifyView != null) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setWarningMsg(message);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        warningView.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void thumbsUp(long result) {
    }

    @Override
    public void joinLive(String enterMessage) {
        enter_room_tip_tv.setText(enterMessage);
    }

    /**
     * Welcome messages reach the virtual presenter fragment only in representative mode.
     */
    @Override
    public void addWelcome(String message) {
        if (liveVirtualFragment != null) {
            if (isRepresentative) {
                liveVirtualFragment.addWelcomeMessage(message);
            }
        }
    }

    @Override
    public void createChat() {
        enter_room_tip_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the viewer count followed by a viewers suffix.
     */
    @Override
    public void updateStatistics(int num) {
        viewers_tv.setText(String.valueOf(num) + "人观看");
    }

    /**
     * Also run directly by pauseLive; an explain in progress is finished with a toast, and the
     * caution banner hides.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mExplainGroupView != null && mExplainGroupView.getExplaining()) {
            // 解说中时
            mExplainGroupView.finishExplain();
            mExplainGroupView.setExplain(false);
            ToastUtils2.show(mContext,"已退出讲解");
        }
        broadcastTimeCaution.setVisibility(View.GONE);
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }

    private void showLotteryListLayout(List<LotteryBean.LotteryItemBean> list, String lotteryCode) {
    }

    @Override
    public void addFail(String message) {
    }

    @Override
    public void addPingouFail(String message) {
    }

    @Override
    public void addPingouSuccess(long activityId) {
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void giveCouponFail(String message) {
    }

    @Override
    public void giveCouponSuccess(AddCouponBean bean) {
    }

    @Override
    public void requestLinkFail(String message) {
    }

    @Override
    public void requestLinkSuccess(LianMaiBean bean) {
    }

    @Override
    public void stopLotteryFail(String message) {
    }

    @Override
    public void stopLotterySuccess() {
    }

    @Override
    public void stopPingouLotteryFail(String message) {
    }

    @Override
    public void stopPingouLotterySuccess() {
    }

    @Override
    public void updateFail(String message) {
    }

    @Override
    public void updateSuccess() {
    }

    /**
     * Turns publisher callbacks into room status posts, error views, bitrate dots and the
     * co-streaming split layout.
     */
    private class PublishObserver implements LivePublisherObserver {
        /**
         * Every end is reported with live id, pin and error as one underscore-joined string.
         */
        @Override
        public void onPublishEnd(LivePublisherSdk.Error error) {
            if (bean != null) {
                String info = bean.getLiveId() + "_" + UserInfo.getInstance().getPinId() + "_" + error.toString();
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("liveError", info);
            }
            // Pause and success end quietly; DEGRADE_PUBLISH restarts publishing in degrade mode;
            // any other error stops publishing and shows the error view. In every case the status
            // becomes abnormal and 10 is posted.
            if (error != LivePublisherSdk.Error.PUBLISH_PAUSE && error != LivePublisherSdk.Error.SUCCESS) {
                if (error == LivePublisherSdk.Error.DEGRADE_PUBLISH) {
                    mPreviewLpv.stopPublish();
                    isDegradeMode = true;
                    mPreviewLpv.startPublish("" + bean.getLiveId(), UserInfo.getInstance().getPinId(), bean.getMPush(), profile, mIsPortait, isDegradeMode, "live");
                } else {
                    mPreviewLpv.stopPublish();
                    showEliveErrorMsgView();
                }
            }
            mRTMPStatus = "视频异常";
            postChangeStatus(10);
        }

        /**
         * Marks the video normal and records that a push succeeded; in representative mode the
         * virtual fragment starts playing unless it already is.
         */
        @Override
        public void onPublishSuccess() {
            mRTMPStatus = "视频正常";
            isPushSuccess = true;
            if (liveVirtualFragment != null && isRepresentative && !liveVirtualFragment.isPlaying()) {
                liveVirtualFragment.setPlaying(true);
                liveVirtualFragment.start();
            }
            // Status 1 is posted 3 s later; the socket restarts, messages resume and any open
            // error dialog closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    postChangeStatus(1);
                }
            }, 3000);
            restartWebSocket();
            if (messsageInter != null) {
                messsageInter.resume();
            }
            if (linkMsgDialog != null && linkMsgDialog.isShowing()) {
                linkMsgDialog.dismissDialog();
            }
            if (msgDialog != null && msgDialog.isShowing()) {
                msgDialog.dismissDialog();
            }
            if (msgEliveDialog != null && msgEliveDialog.isShowing()) {
                msgEliveDialog.dismissDialog();
            }
        }

        /**
         * Every event is reported. NETWORK_RECOVER repeats the success steps except the virtual
         * fragment; NETWORK_LOST and NETWORK_AUDIO_LOST show the error view and post status 10;
         * other events are only reported.
         */
        @Override
        public void onMediaEvent(LivePublisherSdk.MediaEvent event) {
            if (bean != null) {
                String info = bean.getLiveId() + "_" + UserInfo.getInstance().getPinId() + "_" + event.toString();
                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("liveError", info);
            }
            if (event == LivePublisherSdk.MediaEvent.NETWORK_RECOVER) {
                if (messsageInter != null) {
                    messsageInter.resume();
                }
                mRTMPStatus = "视频正常";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postChangeStatus(1);
                    }
                }, 3000);
                restartWebSocket();
                if (linkMsgDialog != null && linkMsgDialog.isShowing()) {
                    linkMsgDialog.dismissDialog();
                }
                if (msgDialog != null && msgDialog.isShowing()) {
                    msgDialog.dismissDialog();
                }
                if (msgEliveDialog != null && msgEliveDialog.isShowing()) {
                    msgEliveDialog.dismissDialog();
                }
            } else if (event == LivePublisherSdk.MediaEvent.NETWORK_LOST) {
                showEliveErrorMsgView();
                mRTMPStatus = "视频异常";
                postChangeStatus(10);
            } else if (event == LivePublisherSdk.MediaEvent.NETWORK_AUDIO_LOST) {
                showEliveErrorMsgView();
                mRTMPStatus = "视频异常";
                postChangeStatus(10);
            }
        }

        /**
         * A remote co-host stream arrived: the same split layout and info bar as in
         * connectLianMaiSuccess are set, and an open invite closes.
         */
        @Override
        public void onStreamAdd(RtcStream stream) {
            LinearLayout.LayoutParams layout_params1 =
                    (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            layout_params1.height = ScreenUtils2.getWidth(mContext) / 9 * 8;
            mPreviewLpv.setLayoutParams(layout_params1);
            newLiveView.setLayoutParams(layout_params1);
            newLiveView.setVisibility(View.VISIBLE);
            // Link details are fetched so getLinkLiveSuccess can fill the name and avatar if they
            // are still empty.
            lianMaiPresenter.getLinkLive(bean.getLiveId(), 1);
            stream.setRender(newLiveView);
            // isGetFlow true stops the 30-second watchdog in connectLianMaiSuccess from tearing
            // the link down.
            isGetFlow = true;
            newLiveView.setBackgroundColor(Color.TRANSPARENT);
            isInviding = 2;
            otherGalnoToShow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams laParams = (FrameLayout.LayoutParams) otherGalnoToShow.getLayoutParams();
            laParams.topMargin = (ScreenUtils2.getHeight(mContext)
                    - layout_params1.height) / 2
                    + layout_params1.height - ScreenUtils2.dp2px(mContext, 40.0f);
            otherGalnoToShow.setLayoutParams(laParams);
            if (invidedLianMaiDialog != null && invidedLianMaiDialog.isShowingInvite()) {
                invidedLianMaiDialog.dismissInvite();
            }
            showLianMaiLittleView();
            if (commonViewPagerHelper.isShowing()) {
                commonViewPagerHelper.dismiss();
            }
        }

        /**
         * The remote stream left: its time is kept in lastFinishTime, the view is cleared and
         * hidden, and the preview returns to full height with the link views hidden.
         */
        @Override
        public void onStreamRemove(RtcStream stream) {
            lastFinishTime = System.currentTimeMillis();
            isGetFlow = false;
            newLiveView.clearImage();
            newLiveView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layout_params1 =
                    (LinearLayout.LayoutParams) mPreviewLpv.getLayoutParams();
            layout_params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mPreviewLpv.setLayoutParams(layout_params1);
            isInviding = 0;
            otherGalnoToShow.setVisibility(View.GONE);
            if (linkView.getVisibility() != View.GONE) {
                linkView.setVisibility(View.GONE);
            }
        }

        /**
         * Level 1 shows a red dot, 2 yellow, and 3 or any other value green.
         */
        @Override
        public void onBitrateLevel(int level) {
            switch (level) {
                case 1:
                    if (bitrate_level != null) {
                        bitrate_level.setBackgroundResource(R.drawable.dot_red);
                    }
                    break;
                case 2:
                    if (bitrate_level != null) {
                        bitrate_level.setBackgroundResource(R.drawable.dot_yellow);
                    }
                    break;
                case 3:
                    if (bitrate_level != null) {
                        bitrate_level.setBackgroundResource(R.drawable.dot_green);
                    }
                    break;
                default:
                    if (bitrate_level != null) {
                        bitrate_level.setBackgroundResource(R.drawable.dot_green);
                    }
                    break;
            }
        }

        @Override
        public void onStatistics(LivePublisherStatistics statistics) {
        }
    }

}
