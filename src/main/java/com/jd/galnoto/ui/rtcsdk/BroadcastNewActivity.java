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

/**
 * Push-streaming screen for an anchor. It acts as the view for the blacklist, broadcast and coupon
 * presenters, and drives the preview, AR filters, link-mic countdowns and explain status.
 */
public class BroadcastNewActivity extends BroadcastNewBaseActivity implements BroadcastBlackListContract.View, BroadcastContract.BroadcastView, CouponContract.ViewInterface {

    private static final String TAG;
    private static final int MAX_COUNT = 5;

    static {
        TAG = "com.jd.galnoto.ui.rtcsdk.BroadcastNewActivity";
    }

    @BindView(R.id.new_live_view)
    RtcStreamView newLiveView;

    @BindView(R.id.linkView)
    RelativeLayout linkView;

    @BindView(R.id.linking_time)
    Chronometer linkTime;

    @BindView(R.id.linkNickName)
    TextView linkNickName;

    @BindView(R.id.end_link_btn1)
    TextView endLinkBtn;

    @BindView(R.id.paimaiview)
    LinearLayout paiMaiViewLayout;

    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;

    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.comment_ll)
    LinearLayout mCommentDisLayout;
    @BindView(R.id.live_addgoods)
    LinearLayout mLiveAddGoodsBtn;

    //商品数量控件
    @BindView(R.id.goods_num)
    TextView goods_num;
    @BindView(R.id.goods_num_of_representative)
    TextView goods_num_of_representative;

    @BindView(R.id.praise_num)
    TextView praise_num;

    //红点新消息
    @BindView(R.id.red_point)
    TextView red_point;

    @BindView(R.id.ly_shopwindow)
    LinearLayout lyShopwindow;

    @BindView(R.id.share_btn)
    LinearLayout share_btn;

    @BindView(R.id.avatar_iv)
    SimpleDraweeView avatar_iv;

    @BindView(R.id.live_more)
    Button live_more;

    @BindView(R.id.live_lottery)
    Button live_lottery;

    @BindView(R.id.live_bitrate_ll)
    ImageView live_bitrate;

    @BindView(R.id.bitrate_text)
    TextView bitrate_text;

    @BindView(R.id.lianmai_img_author)
    ImageView lianmaiIgmAuthor;

    @BindView(R.id.living_flight_img)
    ImageView living_flight_img;

    @BindView(R.id.living_flight_ll)
    LinearLayout living_flight_ll;

    @BindView(R.id.living_flight_text)
    TextView living_flight_text;

    @BindView(R.id.living_beauty_img)
    ImageView living_beauty_img;

    @BindView(R.id.living_beauty_ll)
    LinearLayout living_beauty_ll;

    @BindView(R.id.living_beauty_text)
    TextView living_beauty_text;

    //美妆
    @BindView(R.id.living_beauty_new_ll)
    ImageView living_beauty_new_ll;

    @BindView(R.id.living_reverse_ll)
    ImageView living_reverse_ll;

    @BindView(R.id.shopper_representative)
    ImageView shopper_representative;

    @BindView(R.id.unblock_tip_tv)
    TextView unblock_tip_tv;

    @BindView(R.id.try_room_no_tv)
    TextView try_room_no_tv;

    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;

    @BindView(R.id.viewers_tv)
    TextView viewers_tv;

    @BindView(R.id.enter_room_tip_tv)
    TextView enter_room_tip_tv;

    @BindView(R.id.representative_audition_layout)
    RelativeLayout representative_audition_layout;

    @BindView(R.id.try_flag_iv)
    ImageView try_flag_iv;

    @BindView(R.id.addsSettingView)
    AddsSettingView addsSettingView;

    @BindView(R.id.liveroom_id)
    TextView liveroom_id;

    /**
     * 广告switch开关
     */
    @BindView(R.id.ly_adds)
    LinearLayout ly_adds;

    @BindView(R.id.ly_announce)
    BroadcastAnnounceView mAnnounceView;

    @BindView(R.id.show_more)
    TextView showMore;

    @BindView(R.id.flow_attention_ll)
    LinearLayout flow_attention_ll;

    @BindView(R.id.ly_coupon)
    LinearLayout ly_coupon;

    @BindView(R.id.ll_shooper)
    View ll_shooper;

    @BindView(R.id.lottery_icon_layout)
    public RelativeLayout lottery_icon_layout;
    @BindView(R.id.lottery_time)
    public TextView lottery_time;
    @BindView(R.id.content_fl)
    FrameLayout content_fl;

    @BindView(R.id.control_rl)
    RelativeLayout control_rl;

    @BindView(R.id.other_live_id)
    TextView otherLiveId;

    @BindView(R.id.other_galnoto_show)
    RelativeLayout otherGalnoToShow;

    @BindView(R.id.warning_ll)
    BroadcastWarningView warningView;

    @BindView(R.id.notify_ll)
    BroadcastNotifyView notifyView;

    @BindView(R.id.attention_content_tv)
    TextView attention_content_tv;

    TextView statusText;

    Bitmap coverBitmap;

    @BindView(R.id.broadcast_rl)
    RelativeLayout broadcast_rl;

    ImageView coverImage;

    @BindView(R.id.block_tip_fl)
    FrameLayout block_tip_fl;

    private CountDownCouponManager couponManager;

    RelativeLayout rootLayout;

    private CouponDialog couponDialog;

    private boolean isCouponEnabled = false;
    @BindView(R.id.hot_rl)
    FrameLayout hot_rl;
    private boolean ignoreLinkTimeout = false;
    private ShopWindowGroupView shopWindowView;

    private Context context;
    private View anchorView;
    private List<String> messageList = new ArrayList<>();
    private boolean demotion;
    private Thread expTimerThread = new Thread();
    private boolean isAudioEnabled;
    private boolean isFlashOn;
    private boolean hotShown = false;
    private boolean isReconnecting = false;
    private int retryCount = 0;

    private ShareInfoDialog shareDialog2;

    private RecyclerView recyclerView;

    private LotteryWidget linkPanel = null;
    private MostLoveMessageDialog mostLoveDialog;
    private PauseConfirmDialog pauseDialog;
    private ExitConfirmDialog exitDialog;
    private BeStopedDialog beStopedDialog;
    private StopLianMaiDialog stopLianMaiDialog;
    private CouponLotteryView backEventView = null;
    private CountdownCouponView countdownCouponView;
    private BitrateSelectView bitrateSelectView;
    private BroadcastOptionDialog optionDialog;
    private LianmaiInviteDialog lianMaiInviteDialog;
    private CommentInputPopup commentInputPopup;
    private PingouLotteryView pingouLotteryView = null;
    private boolean publishSucceeded = false;
    private boolean liveEnded = false;
    private String auctionRequestDuration = "";
    private boolean auctionEnabled = false;
    private boolean couponEnabled = false;
    private List<LianMaiBean> lianMaiList = new ArrayList<>();
    private int linkHistoryType = 0;
    private ArSdkManager arSdkManager;
    private DeviceSupportInfo deviceInfo;
    private int hotCount;

    private long currentLinkId = -1L;
    private PingouLotteryListBean.ActivitysBean pingouActivity = null;
    private boolean couponNoticeShown = false;

    private ArrayList<ModelsInfo> modelsList;
    private CountDownTimer countDownTimer;
    LivePublisherSdk.Profile profile = LivePublisherSdk.Profile.AUTO;
    public boolean arEnabled = true;
    private boolean useH265 = false;
    private long linkId = 0L;
    private long pendingLinkId = 0L;

    protected BroadcastBlackListPresenter blackListPresenter;

    private boolean isAuditionMode = false;

    private String virtualSceneId = "";

    private boolean isEndRequested = false;
    private boolean firstLoad = true;
    private boolean isRepresentativeShown = true;

    private int beetyResType = -8;
    private int definitionOffset = -8;
    private int currentLevel = -1;
    private Thread workThread = null;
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

    PopupController interactionHelper;
    LianMaiPanelManager lianMaiManager;
    private AlphaBlendFilter alphaBlendFilter;
    private CommentDisplayView commentDisplay;
    private CameraMirrorView mirrorController;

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
            switch (msg.what) {
                // Codes 1, 3 and 5 expect an Integer in msg.obj, and a missing or non-Integer obj
                // throws here.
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
                // msg.obj is the sku id. The previous explaining mark is cleared before the new
                // one is set, so only one item is marked at a time. The tip is shown only when a
                // goods name is found.
                case 101: {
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
                // Stores "success" as the shared explain status and removes the explaining mark
                // from every item.
                case 102:
                    setExplainText("success");
                    if (explainHelper != null) {
                        explainHelper.clearExplaining();
                    }
                    break;
                // The flag is cleared before the pending request is handled, so a repeated 103
                // message does nothing until isEndRequested is set again.
                case 103:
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

    /**
     * Portrait uses the default layout and landscape uses the land layout. onCreate decides this
     * by setting isCancelable from the screen value.
     */
    @Override
    protected int setLayoutId() {
        if (isCancelable) return R.layout.activity_broadcast_new;
        return R.layout.activity_broadcast_land_new;
    }

    @Override
    protected BroadcastNewPresenter createPresenter() {
        return new BroadcastNewPresenter();
    }

    @Override
    protected BasePresenter loadPresenter() {
        return createPresenter();
    }

    /**
     * Static, so every instance of this activity and any caller of setExplainText share one value.
     * It holds the current sku id or "success".
     */
    private static String explainStatus;

    public static void setExplainText(String status) {
        explainStatus = status;
    }

    public static String getExplainText() {
        return explainStatus;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the start of onCreate for startup tracing under this class name.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.rtcsdk.BroadcastNewActivity");
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
        }
        // Fresco has to be initialized before super.onCreate inflates the layout, because the
        // layout holds a SimpleDraweeView (avatar_iv), and those views need Fresco set up before
        // they are created.
        Fresco.initialize(this);
        try {
            liveInfo = (LiveInfoBean) bundle.getSerializable("bean");
            String id = bundle.getString("smartCastId");
            // Audition mode needs a smartCastId that parses to a positive long. A non-numeric id
            // throws NumberFormatException, which the catch below turns into the error toast and
            // finish.
            if (id != null && !id.isEmpty() && Long.parseLong(id) > 0 && isCancelable) {
                isAuditionMode = true;
                virtualSceneId = id;
            }else {
                isAuditionMode = false;
            }
            // Boolean.parseBoolean gives false for null or for anything other than "true" in any
            // letter case, so a missing extra leaves coupons disabled.
            isCouponEnabled = Boolean.parseBoolean(bundle.getString("isShownCoupon"));

        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
        }
        arSdkManager = new ArSdkManager(LiveConstants.isSharing, LiveAppHelper.getAppInfo(getApplication()));
        if (liveInfo.getScreen() != 0) {
            // A non-zero screen value means a landscape broadcast. isCancelable is false here, and
            // setLayoutId then picks the landscape layout.
            isCancelable = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            String userdate = "";
            if (liveInfo != null) {
                // The anchor-action payload is pin, live id, formatted date, app id and live type
                // label, joined with underscores. It stays empty if liveInfo is null.
                userdate = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
            }
            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("isPortait", userdate);
        } else {
            // A screen value of 0 means portrait, and isCancelable true selects the portrait
            // layout.
            isCancelable = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // These window flags and isCancelable are all set before super.onCreate, so the base
        // activity sees the final orientation and layout choice.
        setSlideable(false);
        setFullScreen(true);
        context = this;
        super.onCreate(savedInstanceState);
        setStatusBarColor(true, "#00000000");
        hideNavigationBar();

        // The observer is attached before the preview is enabled, so callbacks from the start of
        // the preview are not lost.
        mPreviewLpv.setPublisherObserver(new PreviewObserver());
        mPreviewLpv.setPreviewEnabled(true);  // 打开预览

        // 设置是否使用虚拟数据源
        if (isAuditionMode) {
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


        // When muted, the publisher view is put into the PREVIEW environment.
        if (LiveConstants.isMuted) {
            mPreviewLpv.setEnvironment(LivePublisherView.Environment.PREVIEW);
        }

        // The second stream view shares the preview's SDK context, so mPreviewLpv must already be
        // bound when this runs, which means after super.onCreate.
        newLiveView.bindSdkContext(mPreviewLpv.getSdkContext());

        // Only the exact value "1.0" keeps H.265 off. Any other value returned by the remote
        // switch turns it on.
        String switchValue = RemoteConfig.getInstance().getConfig("live-push-module", "live-push-265", "" + LoginHelper.getAppId(), "1.0");
        if ("1.0".equals(switchValue)) {
            useH265 = false;
        } else {
            useH265 = true;
        }

        // Audition mode never uses H.265, whatever the remote switch says.
        if (useH265 && !isAuditionMode) {
            if (mPreviewLpv != null) {
                mPreviewLpv.setUseH265(useH265);
            }
            Log.d("H265", "设置h265");
        } else {
            Log.d("H265", "未设置h265");
        }

        // This overrides the earlier setCaptureToBuffer(true): capture to buffer follows
        // arEnabled, which starts as true.
        if (arEnabled) {
            mPreviewLpv.setCaptureToBuffer(true);
        } else {
            mPreviewLpv.setCaptureToBuffer(false);
        }

        // 开始推流
        startBroadcast();

        // 加载有效的模型
        if (arEnabled) {
            loadDeviceAndModels();
        }
    }

}
