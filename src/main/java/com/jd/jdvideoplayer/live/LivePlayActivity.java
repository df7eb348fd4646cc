/*
 * Plays one live room. It reads the room from the launching intent, builds a two-page overlay
 * above a video view, starts the stream and joins a socket room. The room's messages drive chat,
 * viewer counts, praise totals, anchor notices, pause and resume, and prize draws. One
 * LiveMessageHandler carries the timed and cross-view work, such as a 100 ms praise tick, a 60 s
 * socket health check, share results, keyboard hiding and prize actions, and it throws on any code
 * it does not know. HTTP replies are routed by request tag through a chain of room parameters,
 * then room info (whose status picks the layout and whether loadLiveData runs), then optional
 * prize requests. Player errors, network changes and socket failures each restart playback or the
 * socket, and player retries are capped per minute.
 */
package com.jd.jdvideoplayer.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import com.jd.jdvideoplayer.R;
import com.jd.jdvideoplayer.api.LiveApiUrls;
import com.jd.jdvideoplayer.log.Logger;
import com.jd.jdvideoplayer.baseclass.RootActivity;
import com.jd.jdvideoplayer.model.LiveInfo;
import com.jd.jdvideoplayer.network.NetworkStateListener;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.jdvideoplayer.prize.PrizeDialog;
import com.jd.jdvideoplayer.util.ConnectivityUtils;
import com.jd.jdvideoplayer.util.ContextHolder;
import com.jd.jdvideoplayer.util.DeviceUtils;
import com.jd.jdvideoplayer.util.ErrorDialog;
import com.jd.jdvideoplayer.util.FontUtils;
import app.util.StringUtils;
import com.jd.jdvideoplayer.http.VolleyError;
import com.jd.jdvideoplayer.http.VolleyRequest;
import com.jd.jdvideoplayer.praise.FavorLayout;
import com.jd.jdvideoplayer.view.CircleImageView;
import com.jd.jdvideoplayer.view.CommentView;
import com.jd.jdvideoplayer.view.DanmakuView;
import com.jd.jdvideoplayer.view.InputView;
import com.jd.jdvideoplayer.view.ShareView;
import com.jd.jdvideoplayer.view.StrokeTextView;
import com.jd.video.sdk.socket.LiveSocketClient;
import com.jd.video.sdk.socket.LiveSocketListener;
import com.jd.video.sdk.socket.MessageConstants;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.jdlive.media.example.widget.media.AndroidMediaController;
import tv.jdlive.media.example.widget.media.JdLiveVideoView;
import tv.jdlive.media.example.widget.media.control.VideoPlayerOptions;
import tv.jdlive.media.player.IMediaPlayer;

public class LivePlayActivity extends RootActivity implements View.OnClickListener, PlatformActionListener {
    private static final String TAG = VideoLiveLandActivity.class.getSimpleName();
    /**
     * Static, so the count is shared by every instance of this activity; shouldStopReconnect
     * raises it inside a one-minute window and resets it when a new window opens.
     */
    private static int reconnectCount = 0;          //直播出错后重连次数
    private LivePlayActivity.LiveMessageHandler messageHandler;
    /**
     * Found in the activity layout rather than in either pager page, so swiping the pager only
     * changes the overlay drawn above the video.
     */
    JdLiveVideoView videoView;          //播放器
    private AndroidMediaController mediaController;
    private TextView liveNumText; //观看人数
    private TextView liveTitleText; //直播title
    private FrameLayout contentLayout;              //自定义添加的contentlayout
    private Button chatButton;           //聊天按钮
    private ImageView shareImage;                   //分享按键
    private ImageView closeImage;                   //关闭图标
    private ImageView praiseImage;                  //点赞图标
    private ShareView shareView;
    private CommentView commentView = null;                //弹幕view:聊天信息
    private DanmakuView giftView = null;
    private InputView sendMessageView = null;       //聊天输入view
    private LinearLayout topLayer;
    private FavorLayout favorLayout;        //点赞动画效果支持
    private LinearLayout praiseLayer;
    private TextView enterRoomTip;
    private Button ownerCloseButton;
    private CircleImageView anchorPhoto;
    private CircleImageView[] praisePhotos;
    /**
     * No shown code changes this from true; when false, setupPlayer would attach a media
     * controller and turn the ISLIVE option off.
     */
    private boolean isLive = true;
    /**
     * Main stream URL from the intent. Error retries, resume broadcasts, the refresh button and
     * network recovery all reload this URL rather than the selected secondary stream.
     */
    private String pullUrl = "";
    private String nickName;
    private String socketToken;
    private String liveId = "";
    private String titleText = "";
    /**
     * Shared room model, filled first from intent extras and then overwritten by the apply methods
     * on each HTTP reply; most layout and stream choices read it.
     */
    private LiveInfo liveInfo = new LiveInfo();

    private final String selfDefType = "SELFDEFTYPE";
    /**
     * Only counts retries for logging; the cap itself comes from shouldStopReconnect.
     */
    private int retryTimes = 0;
    private Context activityContext;
    private PrizeDialog prizeDialog; // 开奖界面
    private LinearLayout ownerBroadcastLayout;
    private TextView ownerBroadcastText;
    private String anchorImgUrl = "";
    private TextView praiseText;
    /**
     * Non-null while the network or error dialog is open; showNetDialog does nothing while it is
     * set, so at most one such dialog exists at a time.
     */
    private ErrorDialog commonDialog;

    private ProgressBar loadingProgress;
    private LinearLayout noNetLayout;
    private Button settingNetButton;
    private TextView settingNetFailText;
    private TextView settingNetText;

    private LinearLayout liveOverLayout;
    private TextView liveOverText;
    private LinearLayout notStartLayout;
    private TextView bookingTitleText;
    private TextView bookingDescText;
    private TextView bookingTimeText;
    private LinearLayout ownerComingLayout;
    private TextView comingText;
    private Button comingButton;

    private LinearLayout liveErrorLayout;
    private TextView liveErrorText;

    private RelativeLayout doubleHitLayout;
    private ImageView doubleHitImage;
    private StrokeTextView doubleHitText;
    private TextView doubleHitTipText;
    private ImageView multiMirrorImage;
    private LinearLayout mirrorLayout;
    private TextView mirror1Text;
    private ImageView mirror1Line;
    private Button messageButton;
    private TextView mirror2Text;
    private ImageView mirror2Line;
    private TextView mirror3Text;
    private ImageView mirror3Line;
    private TextView mirror4Text;
    private TextView mirror1Occupy;
    private TextView mirror2Occupy;

    private boolean isRoomJoined = false;
    /**
     * Set on connect and on each statistics message; handler code 14 rebuilds the socket when this
     * is more than 60 s old.
     */
    private long lastHeartbeatTime = 0l;
    private LiveSocketClient socketClient;
    private LiveSocketListener socketListener;

    /**
     * Request tags; onJsonResponse and onErrorResponse route each reply by comparing these with
     * request.getTag().
     */
    private final String liveParamTag = "POST_GET_LIVE_PARAMETER_TAG";
    private final String yearPartyTag = "POST_GET_YEAR_PARTY_TAG";
    private final String latestPrizeTag = "POST_GET_LATEST_PRIZE_TAG";
    private final String startPrizeTag = "POST_GET_START_PRIZE_TAG";

    /**
     * Overlay page inflated anew by every initViewPager call; bindPraiseViews looks up every
     * overlay view inside it.
     */
    private View livePage;

    /**
     * Delay before the first health check after a connect; later re-arms in the handler use a
     * literal 60 s.
     */
    private final int heartbeatInterval = 60 * 1000;// 1分钟
    /**
     * Server total plus the local clicks reported with it, recorded after each thumbs_up message;
     * the next total minus this value is the praise added by other viewers.
     */
    private long pendingPraiseCount = 0;
    /**
     * Queue of praise animations still to draw. Each local tap adds one, other viewers' praise
     * adds the server difference, and the 100 ms tick draws one per tick.
     */
    private long leftThumbsCount = 0;
    /**
     * Local taps not yet reported; sent with sendThumbs when the next thumbs_up message arrives,
     * then reset to 0.
     */
    private int unsentPraiseCount = 0;

    /**
     * Highest combo reported by the room; the local best is only sent when it beats this.
     */
    private long maxContinueClick = 0;

    private int networkType = -1;
    private NetworkStateListener networkListener = null;
    /**
     * Starts at -1 and stays there until onNetworkChanged reports a connection; while it is -1,
     * chat and praise taps are ignored.
     */
    private int networkState = -1;
    private boolean isFirstLoad = true;

    private List<View> pages;       //翻页内容容器
    private View emptyPage;         //上一页view
    private ViewPager viewPager;

    private GoogleApiClient googleClient;

    /**
     * praiseTime and lastPraiseTime are the current and previous praise tap times, clickCount is
     * the current combo length, lastClickCount is its value at the previous tick, and
     * maxClickCount is the longest combo this session.
     */
    private long praiseTime = 0;
    private long lastPraiseTime = 0;
    private long clickCount = 0;
    private long lastClickCount = 0;
    private long maxClickCount = 0;
    /**
     * Taps closer together than this extend a combo; the tick ends the combo once this much time
     * passes without a tap.
     */
    private final long clickWindowMs = 2 * 1000;
    /**
     * Sized to praiseImageCount and filled in load-completion order, not URL order.
     */
    private Bitmap[] praiseBitmaps;

    private boolean showClosePrompt = false;
    /**
     * Start of the current one-minute retry window; it starts at 0, so the first retry always
     * opens a new window.
     */
    private long reconnectWindowStart;
    private long reconnectNow;

    /**
     * Number of praise bitmaps loaded so far, which is also the next free slot in praiseBitmaps.
     */
    private int praiseBitmapLoaded = 0;

    /**
     * Combo images keyed by URL, so onClick looks them up by clickImageUrls entry rather than by
     * load order.
     */
    private Map<String, Bitmap> clickBitmaps = new HashMap<String, Bitmap>();
    private int clickBitmapLoaded = 0;
    /**
     * Starts true and is set true again once every combo image has arrived; onClick also skips a
     * threshold whose bitmap is not in the map yet.
     */
    private boolean clickBitmapsReady = true;
    /**
     * Index of the next combo threshold and image to reach; reset when a new combo starts.
     */
    private int clickImageIndex = 0;
    private final String mirrorName1 = "主镜头";
    private final String mirrorName2 = "镜头二";
    private final String mirrorName3 = "镜头三";
    private final String mirrorName4 = "镜头四";
    /**
     * Which stream is playing, in getMirrorUrl's numbering: 0 is always the main pullUrl and the
     * other values depend on mirrorCount. getMirrorUrl returns null when asked for the stream
     * already recorded here.
     */
    private int mirrorIndex = 0;
    /**
     * Last URL handed to the player by setupPlayer or a stream switch; the other restart paths do
     * not update it.
     */
    private String currentUrl = "";
    private final String continueClickKey = "continue_max_click_cnt";
    /**
     * Latest parsed total of viewers; onBackPressed returns it to the caller under the key count.
     */
    private long viewerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate....");
        setMonitorEnabled(true);
        setNetworkCheckEnabled(false);
        super.onCreate(savedInstanceState);
        activityContext = this;

        // All view and data setup sits in one try, so an exception is only logged and leaves the
        // activity open in whatever state it had reached.
        try {
            setContentView(R.layout.liveplay_layout);
            findViews();

            //提示用户当前网络状态
            networkType = NetworkUtils.getNetworkType(activityContext);
            // Values 2, 3 and 4 only trigger a toast and -1 shows the no-network layout; in every
            // case loading continues below.
            if (networkType == 2 || networkType == 3 || networkType == 4) {
                showToast(activityContext, "当前非wifi网络，土豪请继续~");
            } else if (networkType == -1) {
                noNetLayout.setVisibility(View.VISIBLE);
            }

            // Extras are read with getString, so a missing key leaves the field null. pullUrl is
            // later used in endsWith and Uri.parse, so the launching intent must carry it.
            if (getIntent().getExtras() != null) {
                pullUrl = getIntent().getExtras().getString("pullUrl");
                liveInfo.pin = getIntent().getExtras().getString("pin");
                liveInfo.nickName = getIntent().getExtras().getString("nickName");
                liveInfo.title = getIntent().getExtras().getString("title");
                liveInfo.liveId = getIntent().getExtras().getString("liveId");
                liveInfo.anchorImgUrl = getIntent().getExtras().getString("anchorImgUrl");
                liveId = liveInfo.liveId;
                nickName = liveInfo.nickName;
            }

            // Needs the views bound by findViews, so it must come after that call.
            setTextSizes();

            setCloseListeners();

            // The handler must exist before the network listener, the keyboard listener and
            // loadLiveData, because all of them post to it.
            messageHandler = new LiveMessageHandler(this);
            initNetworkListener();
            NetworkUtils.register(activityContext, networkListener);
            //弹出键盘的监听
            addKeyboardListener(this, messageHandler);

            // Loads and plays straight from the intent data without waiting for a room-info reply;
            // onLiveInfoResponse may call loadLiveData again later.
            loadLiveData();
            ShareSDK.initSDK(activityContext);
        } catch (Exception e) {
            Logger.info(TAG, "create exception" + e.toString());
        }

        // Built outside the try, so onStart and onStop can still use the client when setup threw.
        googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Binds only views of the activity layout; the overlay views live in the live page and are
     * bound later by bindPraiseViews.
     */
    private void findViews() {
        closeImage = (ImageView) findViewById(R.id.jdvideo_close_img);
        loadingProgress = (ProgressBar) findViewById(R.id.jdvideo_loading);

        //网络信息布局
        noNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
        settingNetButton = (Button) findViewById(R.id.jdvideo_setting_net);
        settingNetFailText = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
        settingNetText = (TextView) findViewById(R.id.jdvideo_setting_net_txt);

        //直播结束布局
        liveOverLayout = (LinearLayout) findViewById(R.id.jdvideo_live_over);
        liveOverText = (TextView) findViewById(R.id.jdvideo_liveover_txt);

        //直播预约布局
        notStartLayout = (LinearLayout) findViewById(R.id.jdvideo_live_not_start);
        bookingTitleText = (TextView) findViewById(R.id.jdvideo_booking_title);
        bookingDescText = (TextView) findViewById(R.id.jdvideo_booking_desc);
        bookingTimeText = (TextView) findViewById(R.id.jdvideo_booking_time);

        //主播稍等布局
        ownerComingLayout = (LinearLayout) findViewById(R.id.jdvideo_owner_coming);
        comingText = (TextView) findViewById(R.id.jdvideo_coming_txt);
        comingButton = (Button) findViewById(R.id.jdvideo_coming_btn);

        //直播错误布局
        liveErrorLayout = (LinearLayout) findViewById(R.id.jdvideo_live_error);
        liveErrorText = (TextView) findViewById(R.id.jdvideo_liveerror_txt);
    }


    /**
     * Each size is a design value passed through scaleHeight and applied in pixels, so the text
     * scales with screen height.
     */
    private void setTextSizes() {
        settingNetFailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));
        settingNetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 30));
        settingNetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));

        liveOverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));

        bookingTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 40));
        bookingDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));
        bookingTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));

        comingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));
        comingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));

        liveErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 32));
    }

    /**
     * Applies the same scaling to the overlay views. It must run after bindPraiseViews, because
     * these fields are null before then.
     */
    private void setPraiseTextSizes() {
        liveNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 26));
        liveTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 26));
        chatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 30));
        enterRoomTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 28));
        ownerBroadcastText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 34));
        praiseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 20));
        mirror1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 28));
        mirror2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 28));
        mirror3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 28));
        mirror4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(activityContext, 28));
    }

    /**
     * A new client is built on every call and joins liveId right away. A still connected old
     * client is disconnected before it is replaced.
     */
    private void initSocket() {
        if (socketClient != null && socketClient.isConnected()) {
            socketClient.disconnect(true);
        }
        socketToken = "";
        createSocketListener();
        socketClient = new LiveSocketClient(liveInfo.pin, nickName, socketToken, "YOUR_APP_ID", DeviceUtils.getDeviceId(activityContext), socketListener, "jd.live");
        socketClient.joinRoom(liveId);
    }

    /**
     * Rebuilds only when the client reports it is not connected. Callers that need a forced
     * rebuild disconnect first, as the auth-failure path and the health check do; socketClient
     * must already exist.
     */
    private void reconnectSocket() {
        if (!socketClient.isConnected()) {
            Logger.info(TAG, "reconnect web socket!");
            initSocket();
        }
    }

    /**
     * Sent from onConnected. The server answers either with auth_result, which supplies the aid
     * and starts the client heartbeat, or with an auth failure, which makes the listener rebuild
     * the socket.
     */
    private void sendAuth() {
        socketClient.authenticate(DeviceUtils.getDeviceId(activityContext), MessageConstants.MessageType.AUTH);
    }

    private void sendSocketMessage(String type, String content) {
        socketClient.send(type, content);
    }

    /**
     * Handler code 4 sends the user's own lines here and viewer_send_message sends other viewers'
     * lines. The string is a leading 3, a separator, the name and the content; every addMessage
     * call in this class uses this shape with a different leading digit per kind.
     */
    private void showCommentMessage(String content, String nickname) {
        nickname = nicknameOrDefault(nickname);
        String commentContent = "3\r\r\n" + nickname + " " + "\r\r\n" + content;
        commentView.addMessage(commentContent);
    }

    /**
     * Builds a fresh listener for each initSocket call. The callbacks read activity fields
     * directly, so they always see the current liveId, liveInfo and views.
     */
    private void createSocketListener() {
        socketListener = new LiveSocketListener() {
            @Override
            public void onConnected(c.a.a.c_2 connection) {
                super.onConnected(connection);
                Logger.info(TAG, "onConnected success...");
                sendAuth();
                lastHeartbeatTime = System.currentTimeMillis();
                messageHandler.removeMessages(14);
                messageHandler.sendEmptyMessageDelayed(14, heartbeatInterval);
            }

            @Override
            public void onMessage(JSONObject jsonObject) {
                // Protocol messages are dispatched by their top-level type and room events by
                // their body type. Every path reaches the superclass call at the end except the
                // thumbs_up and statistics branches, which return early.
                if (jsonObject != null && jsonObject instanceof JSONObject) {
                    if ("client_heartbeat".equals(jsonObject.optString("type"))) {
                        // 心跳消息无需处理
                    } else if ("failure".equals(jsonObject.optString("type"))) {
                        Logger.info(TAG, "1111 failuer type:" + jsonObject.optString("type") + "payoad:" + jsonObject);
                        JSONObject payload = jsonObject.optJSONObject("body");
                        if (payload != null) {
                            String type = payload.optString("type");
                            // Only auth failures are acted on: the socket is dropped and rebuilt,
                            // which connects, authenticates and joins liveId again.
                            if (type != null && "auth".equals(type)) {
                                if (socketClient.isConnected()) {
                                    socketClient.disconnect(false);
                                }
                                reconnectSocket();
                                String msg = payload.optString("msg");
                                Logger.info(TAG, "$$$$ websocket 认证:(" + msg + "),重连中...");
                            }
                        }
                    } else if ("auth_result".equals(jsonObject.optString("type"))) {
                        Logger.info(TAG, "auth_result:" + jsonObject);
                        String aid = jsonObject.optString("aid");
                        socketClient.setAid(aid);
                        socketClient.startHeartbeat();
                    } else if ("shop_message_ack".equals(jsonObject.optString("type"))) {
                        // 消息回执无需处理
                    } else {
                        JSONObject body = jsonObject.optJSONObject("body");

                        if (body != null) {
                            // Room events whose group id differs from the current liveId are
                            // ignored.
                            if (body.optString("groupid").equals(String.valueOf(liveId))) {
                                if ("thumbs_up".equals(body.optString("type"))) {
                                    try {
                                        long count = body.optLong("thumbs_up_num");
                                        // A zero total with no unsent local taps changes nothing,
                                        // so the message is skipped before the counter is made
                                        // visible.
                                        if (count == 0 && unsentPraiseCount == 0) {
                                            return;
                                        }
                                        praiseText.setVisibility(View.VISIBLE);
                                        // Large totals are abbreviated. 123456789 shows three
                                        // decimals of hundred millions, 1.235 plus that unit;
                                        // 12345 shows 1.2 plus the ten-thousand unit; 10000 and
                                        // below show as plain digits.
                                        if (count > 100000000) {
                                            DecimalFormat df = new DecimalFormat("0.000");
                                            String s = df.format(count / 100000000.0);
                                            praiseText.setText(s + "亿");
                                        } else if (count > 10000) {
                                            DecimalFormat df = new DecimalFormat("0.0");
                                            String s = df.format(count / 10000.0);
                                            praiseText.setText(s + "万");
                                        } else {
                                            praiseText.setText(String.valueOf(count));
                                        }
                                        // Local taps are reported only here, alongside the
                                        // server's thumbs_up message, and not on each tap.
                                        if (unsentPraiseCount > 0 && socketClient != null) {
                                            socketClient.sendThumbs(unsentPraiseCount);
                                        }
                                        // For example, a last total of 100 with 3 local taps gives
                                        // pendingPraiseCount 103, and a new total of 110 then
                                        // queues 7 animations for other viewers, because the 3
                                        // local ones were queued when tapped. A pendingPraiseCount
                                        // of 0 means there is no baseline yet, so the first total
                                        // is not animated.
                                        if (pendingPraiseCount != 0) {
                                            addThumbsCount(count - pendingPraiseCount);
                                        }
                                        pendingPraiseCount = count + unsentPraiseCount;
                                        unsentPraiseCount = 0;
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                } else if ("get_statistics_result".equals(jsonObject.optString("type"))) {
                                    String totalViewer = body.optString("total_viwer");
                                    long viewer = 0;
                                    if (!TextUtils.isEmpty(totalViewer)) {
                                        try {
                                            // An unparsable value is logged and leaves viewer at
                                            // 0, which is still stored in viewerCount.
                                            viewer = Long.parseLong(totalViewer);
                                        } catch (Exception e) {
                                            Logger.info(TAG, "get_statistics_result exception" + e.toString());
                                        }
                                        viewerCount = viewer;
                                    }

                                    // When statisticsHidden is "1" the count is stored but not
                                    // shown. Otherwise 25000 shows as 2.5 with the ten-thousand
                                    // unit, and 9999 shows the raw string.
                                    if (!"1".equals(liveInfo.statisticsHidden)) {
                                        if (liveNumText != null && StringUtils.isNotEmpty(totalViewer)) {
                                            liveNumText.setVisibility(View.VISIBLE);
                                            if (viewer > 10000) {
                                                DecimalFormat df = new DecimalFormat("0.0");
                                                String s = df.format(viewer / 10000.0);
                                                liveNumText.setText(s + "万人");
                                            } else {
                                                liveNumText.setText(totalViewer + "人");
                                            }
                                        }

                                        Logger.info(TAG, "get_statistics_result payload" + jsonObject);
                                    }
                                    // Apart from onConnected, statistics messages are the only
                                    // traffic that refreshes lastHeartbeatTime, so the health
                                    // check treats a minute without them as a dead socket.
                                    lastHeartbeatTime = System.currentTimeMillis();
                                    return;
                                } else if ("join_live_broadcast".equals(body.optString("type"))) {
                                    String name = body.optString("nickName");
                                    String enterText;
                                    if (StringUtils.isNotEmpty(liveInfo.enterRoomText)) {
                                        enterText = nicknameOrDefault(name) + " " + liveInfo.enterRoomText;
                                    } else {
                                        enterText = nicknameOrDefault(name) + "进入了房间";
                                    }
                                    enterRoomTip.setVisibility(View.VISIBLE);
                                    enterRoomTip.setText(enterText);
                                    // Removing the pending hide first makes the tip disappear 8 s
                                    // after the most recent join, not the first one.
                                    messageHandler.removeCallbacks(hideTipRunnable);
                                    messageHandler.postDelayed(hideTipRunnable, 8 * 1000);
                                    Logger.info(TAG, "join_live_broadcast payload = " + jsonObject);
                                } else if ("viewer_follow_anchor".equals(body.optString("type"))) {
                                    String name = body.optString("nickName");
                                    String followText = "2\r\r\n" + nicknameOrDefault(name) + "关注了主播";
                                    commentView.addMessage(followText);
                                } else if ("viewer_send_message".equals(body.optString("type"))) {
                                    try {
                                        JSONObject fromInfo = jsonObject.optJSONObject("from");
                                        // Lines whose sender matches the local pin, per
                                        // StringUtils.isPinMatch, are skipped, because handler
                                        // code 4 already showed the user's own line before sending
                                        // it.
                                        if (fromInfo != null && !StringUtils.isPinMatch(liveInfo.pin, fromInfo.optString("pinmd5"))) {
                                            String name = body.optString("nickName");
                                            String content = body.optString("content");
                                            showCommentMessage(content, name);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("viewer_head_picture".equals(body.optString("type"))) {
                                    try {
                                        JSONArray jsonArray = body.optJSONArray("pictures");
                                        // At most praisePhotos.length (7) avatars are shown; for
                                        // example, 3 pictures fill slots 0 to 2 and hide slots 3
                                        // to 6.
                                        int count = Math.min(jsonArray.length(), praisePhotos.length);
                                        for (int i = 0; i < count; i++) {
                                            JSONObject pic = (JSONObject) jsonArray.get(i);
                                            if (!TextUtils.isEmpty(pic.optString("imgurl"))) {
                                                // Each image URL has one host substring replaced by
                                                // another before loading; an empty URL gets the
                                                // default viewer drawable instead.
                                                ImageLoader.getInstance().displayImage(pic.optString("imgurl").replaceAll("storage.origin.example", "storage.cdn.example"),
                                                        praisePhotos[i], ContextHolder.getInstance(activityContext.getApplicationContext()).getPhotoOptions());
                                            } else {
                                                praisePhotos[i].setImageResource(R.drawable.viewer_photo);
                                            }
                                            praisePhotos[i].setVisibility(View.VISIBLE);
                                        }
                                        for (int i = count; i < praisePhotos.length; i++) {
                                            praisePhotos[i].setVisibility(View.INVISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        Logger.info(TAG, "viewer_head_picture JSONException");
                                    }
                                } else if ("anchor_send_message".equals(body.optString("type"))) {
                                    String anchorContent = body.optString("content");
                                    String name = body.optString("nickName");
                                    // Anchor lines fall back to a fixed anchor label when the name
                                    // is empty, and they use the leading digit 4.
                                    if (!StringUtils.isNotEmpty(name)) {
                                        name = "主播";
                                    }
                                    anchorContent = "4\r\r\n" + name + " " + anchorContent;
                                    commentView.addMessage(anchorContent);
                                } else if ("anchor_send_notice".equals(body.optString("type"))) {
                                    String content = body.optString("content");
                                    showOwnerNotice(content);
                                } else if ("resume_live_broadcast".equals(body.optString("type"))) {
                                    // Resuming always returns to the main stream. Any error dialog
                                    // is closed, mirrorIndex is reset and pullUrl is reloaded;
                                    // later buffering info may show the spinner again.
                                    showToast(activityContext, "主播回来了");
                                    dismissCommonDialog();

                                    showLoading(false);
                                    mirrorIndex = 0;
                                    videoView.stopPlayback();
                                    videoView.setVideoURI(Uri.parse(pullUrl));
                                } else if ("suspend_live_broadcast".equals(body.optString("type"))) {
                                    // A suspended broadcast shows the refresh dialog and the
                                    // spinner; showNetDialog does nothing if a dialog is already
                                    // open.
                                    showNetDialog("主播正在路上", "刷新看看", false);
                                    showLoading(true);
                                } else if ("stop_live_broadcast".equals(body.optString("type"))) {
                                    showToast(activityContext, "直播已结束");
                                    // The exit goes through handler code 20, which calls
                                    // exitPage(true) and finishes the activity.
                                    messageHandler.sendEmptyMessage(20);
                                } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                                    Logger.info(TAG, "****** viewer_add_product_to_cart payload = " + jsonObject);
                                } else if (selfDefType.equals(body.optString("type"))) {
                                    Logger.info(TAG, "****** SELFDEFTYPE payload = " + jsonObject);
                                } else if ("win_prize_draw".equals(body.optString("type"))) {
                                    Logger.info(TAG, "****** win_prize_draw payload = " + jsonObject);
                                } else if ("viewer_buy_product".equals(body.optString("type"))) {
                                    Logger.info(TAG, "****** viewer_buy_product payload = " + jsonObject);
                                } else if ("begin_prize_draw".equals(body.optString("type"))) {
                                    Logger.info(TAG, "****** begin_prize_draw payload = " + jsonObject);
                                    // The draw id is stored before showPrizeDialog, because the
                                    // dialog's start action (handler code 18) sends it in
                                    // requestStartPrize.
                                    liveInfo.prizeId = body.optString("prize_draw_id");
                                    showPrizeDialog();
                                } else if (continueClickKey.equals(body.optString("type"))) {
                                    Logger.info(TAG, "****** continue_max_click_cnt payload = " + jsonObject);
                                    int cnt = body.optInt("content");
                                    String name = body.optString("nickName");
                                    // Keeps the highest combo any viewer reported; handler code 17
                                    // only broadcasts the local best when it beats this value.
                                    if (cnt > maxContinueClick) {
                                        maxContinueClick = cnt;
                                    }
                                }
                            }
                        }

                    }
                }
                super.onMessage(jsonObject);
            }

            @Override
            public void onClose(int code, String reason) {
                super.onClose(code, reason);
            }
        };


    }

    //接收消息后给万人点赞上添加点赞数
    private void addThumbsCount(long count) {
        // A zero or negative difference, such as a server total below the expected one, adds
        // nothing to the queue.
        if (count > 0) {
            leftThumbsCount += count;
        }
    }

    /**
     * Empty content leaves the current notice unchanged; the close button hides both views again
     * through hideOwnerNotice.
     */
    private void showOwnerNotice(String content) {
        if (StringUtils.isNotEmpty(content)) {
            ownerBroadcastLayout.setVisibility(View.VISIBLE);
            ownerCloseButton.setVisibility(View.VISIBLE);
            ownerBroadcastText.setText(content);
        }
    }

    private void hideOwnerNotice() {
        ownerBroadcastLayout.setVisibility(View.GONE);
        ownerCloseButton.setVisibility(View.GONE);
    }

    /**
     * Posted on messageHandler, which was created on the main thread; onDestroy's
     * removeCallbacksAndMessages also drops a pending run.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (enterRoomTip != null) {
                enterRoomTip.setVisibility(View.INVISIBLE);
            }
        }
    };


    /**
     * Built fresh for each start and end call; both calls use the same name, URL and status
     * constants, so they describe the same action.
     */
    public Action getAppIndexAction() {
        Thing thing = new Thing.Builder()
                .setName("LivePlay Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder("http://schema.org/ViewAction")
                .setObject(thing)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    /**
     * googleClient is created at the end of onCreate, which runs before the first onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        googleClient.connect();
        AppIndex.AppIndexApi.start(googleClient, getAppIndexAction());
    }

    /**
     * Every share outcome posts a code (3, 2 or 1) that the handler treats the same way, by
     * removing the share view.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        showToast(activityContext, "分享成功");
        messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast(activityContext, "分享失败");
        messageHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast(activityContext, "分享失败");
        messageHandler.sendEmptyMessage(1);
    }


    /***************初始化万人点赞view*********************/

    private void bindPraiseViews() {
        // Looks every view up in livePage, so initViewPager must have inflated it first; each
        // loadLiveData call rebinds these fields to the new page.
        contentLayout = (FrameLayout) livePage.findViewById(R.id.jdvideo_content_layout);
        anchorPhoto = (CircleImageView) livePage.findViewById(R.id.jdvideo_anchor_photo);
        liveNumText = (TextView) livePage.findViewById(R.id.jdvideo_live_num);
        liveTitleText = (TextView) livePage.findViewById(R.id.jdvideo_live_title);
        chatButton = (Button) livePage.findViewById(R.id.jdvideo_chat_btn);
        praiseImage = (ImageView) livePage.findViewById(R.id.jdvideo_praise_img);
        shareImage = (ImageView) livePage.findViewById(R.id.jdlive_share);
        topLayer = (LinearLayout) livePage.findViewById(R.id.jdvideo_top_layer);

        favorLayout = (FavorLayout) livePage.findViewById(R.id.jdvideo_fl_view);
        enterRoomTip = (TextView) livePage.findViewById(R.id.jdvideo_enter_room_tip);
        ownerBroadcastLayout = (LinearLayout) livePage.findViewById(R.id.jdvideo_owner_broadcast_lay);
        ownerBroadcastText = (TextView) livePage.findViewById(R.id.jdvideo_owner_broadcast_msg);
        praiseText = (TextView) livePage.findViewById(R.id.jdvideo_praise_txt);
        praiseLayer = (LinearLayout) livePage.findViewById(R.id.jdvideo_praise_layer);
        ownerCloseButton = (Button) livePage.findViewById(R.id.jdvideo_close_ownerbtn);


        //观众头像
        praisePhotos = new CircleImageView[7];
        // Seven avatar slots, which viewer_head_picture fills in index order.
        praisePhotos[0] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo0);
        praisePhotos[1] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo1);
        praisePhotos[2] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo2);
        praisePhotos[3] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo3);
        praisePhotos[4] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo4);
        praisePhotos[5] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo5);
        praisePhotos[6] = (CircleImageView) livePage.findViewById(R.id.jdvideo_view_photo6);

        doubleHitImage = (ImageView) livePage.findViewById(R.id.doubleHitImage);
        doubleHitLayout = (RelativeLayout) livePage.findViewById(R.id.doubleHitLayout);
        doubleHitText = (StrokeTextView) livePage.findViewById(R.id.doubleHitText);
        doubleHitTipText = (TextView) livePage.findViewById(R.id.doubleHitTip);

        multiMirrorImage = (ImageView) livePage.findViewById(R.id.jdlive_muti_mirror);
        mirrorLayout = (LinearLayout) livePage.findViewById(R.id.jdlive_change_mirror);
        // The switch icon appears when at least one secondary stream exists and is hidden when
        // mirrorCount is 0.
        if (liveInfo.mirrorCount >= 1) {
            multiMirrorImage.setVisibility(View.VISIBLE);
        } else {
            multiMirrorImage.setVisibility(View.GONE);
        }
        mirror1Text = (TextView) livePage.findViewById(R.id.jdlive_mirror_1);
        mirror1Line = (ImageView) livePage.findViewById(R.id.jdlive_mirror_line_1);
        mirror2Text = (TextView) livePage.findViewById(R.id.jdlive_mirror_2);
        mirror2Line = (ImageView) livePage.findViewById(R.id.jdlive_mirror_line_2);
        mirror3Text = (TextView) livePage.findViewById(R.id.jdlive_mirror_3);
        mirror3Line = (ImageView) livePage.findViewById(R.id.jdlive_mirror_line_3);
        mirror4Text = (TextView) livePage.findViewById(R.id.jdlive_mirror_4);

        mirror1Occupy = (TextView) livePage.findViewById(R.id.jdlive_mirror_occpy1);
        mirror2Occupy = (TextView) livePage.findViewById(R.id.jdlive_mirror_occpy2);

        messageButton = (Button) livePage.findViewById(R.id.live_message_btn);

        // Both combo texts share one typeface from FontUtils.
        Typeface typeface = FontUtils.getInstance(activityContext).getTypeface();
        doubleHitText.setTypeface(typeface);
        doubleHitTipText.setTypeface(typeface);

        // Combo images restart from the first threshold; both image loads start here and finish
        // asynchronously.
        clickImageIndex = 0;
        loadPraiseImages();
        loadClickImages();
    }

    /**
     * Builds a fresh two-item pager on each call, with the empty page at index 0 and the live
     * overlay at index 1. setCurrentItem(1) opens on the overlay, so the user can swipe it aside.
     */
    private void initViewPager() {
        pages = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        livePage = inflater.inflate(R.layout.live_broadcast_layout, null);
        emptyPage = inflater.inflate(R.layout.video_empty_layout, null);
        pages.add(emptyPage);
        pages.add(livePage);

        viewPager = (ViewPager) findViewById(R.id.jdvideo_viewpager);
        videoView = (JdLiveVideoView) findViewById(R.id.jdvideo_videoview);
        videoView.setVisibility(View.VISIBLE);

        // The same two views are added and removed as the pager asks and are never recreated;
        // isViewFromObject works because instantiateItem returns the view itself.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pages.get(position));

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
    }

    //初始化标题
    private void setTitleText() {
        if (liveTitleText != null) {
            liveTitleText.setText(titleText);
        }
    }

    /**
     * Wires only the views that exist before room data loads, so the close, settings and refresh
     * buttons work even on the error layouts.
     */
    private void setCloseListeners() {
        closeImage.setOnClickListener(this);
        settingNetButton.setOnClickListener(this);
        comingButton.setOnClickListener(this);
    }

    /**
     * Wires the overlay views, which exist only after bindPraiseViews; onClick handles every click
     * by view id.
     */
    private void bindClickListeners() {
        shareImage.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        praiseImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        ownerCloseButton.setOnClickListener(this);
        multiMirrorImage.setOnClickListener(this);
        mirror1Text.setOnClickListener(this);
        mirror2Text.setOnClickListener(this);
        mirror3Text.setOnClickListener(this);
        mirror4Text.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }

    /**
     * Treats null, empty and the literal text null as missing, and returns a fixed placeholder
     * name for them.
     */
    private String nicknameOrDefault(String name) {
        String defaultName = "示例用户";
        if (name == null || name.equals("") || name.isEmpty() || name.equals("null")) {
            return defaultName;
        } else {
            return name;
        }
    }

    /**
     * Configures the shared videoView. Each loadLiveData call sets the options, the URL and all
     * four listeners again, replacing the earlier ones.
     */
    private void setupPlayer() {
        if (!isLive) {
            mediaController = new AndroidMediaController(this, false);
            videoView.setMediaController(mediaController);
        }

        VideoPlayerOptions optionsBuild = new VideoPlayerOptions();
        //定制播放参数
        optionsBuild.MEDIACODEC = 1;
        // Playlists ending in .m3u8 are played with ISLIVE off even in live rooms.
        if (pullUrl.endsWith(".m3u8") || !isLive)
            optionsBuild.ISLIVE = false;
        else
            optionsBuild.ISLIVE = isLive;

        optionsBuild.SKIP_LOOP_FILTER = 0;
        // The probe size is 512 KiB, which is 524288 bytes.
        optionsBuild.PROBESIZE = 1 * 512 * 1024;
        optionsBuild.ANALYSYSDURATION = 200000;
        currentUrl = pullUrl;
        videoView.setOptions(optionsBuild);
        videoView.setVideoURI(Uri.parse(pullUrl));

        //设置屏幕比例
        videoView.setAspectRatio(1);

        //直播播放开始处理
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Logger.debug(TAG, "onPrepared start....");
                videoView.start();
                long duration = videoView.getDuration();
            }
        });

        //直播播放状况处理
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Only buffering and first-video-frame events drive the spinner: buffering start
                // shows it, while buffering end and the first video frame hide it. Other codes are
                // only logged, and false is returned every time.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Logger.debug(TAG, "MEDIA_INFO_BUFFERING_START:");
                        showLoading(true);
                        break;
                    case 10002:
                        Logger.debug(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Logger.debug(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                        showLoading(false);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Logger.debug(TAG, "MEDIA_INFO_BUFFERING_END:");
                        showLoading(false);
                        break;
                    case 801:
                        Logger.debug(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    default:
                        Logger.debug(TAG, "info what:" + what + "extra:" + extra);
                        break;
                }
                return false;
            }
        });

        //直播处理失败，展示错误Dialog
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                String message;
                switch (what) {
                    case -10000:
                        if (NetworkUtils.getNetworkType(activityContext) == -1) {
                            message = "请检查网络连接状态";
                            showNetDialog("网络已断开", "查看设置", true);
                        } else {
                            message = isLive ? "获取不到视频源" : "服务器拒绝访问，请稍后再试";
                            showNetDialog("主播正在路上", "刷新看看", false);
                        }
                        showLoading(false);
                        Logger.info(TAG, message);
                        break;
                    default:
                        Logger.info(TAG, "OnError what:" + what + " extra:" + extra);
                        break;

                }

                autoReconnect();
                return true;
            }
        });

        //直播播放完成处理
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Logger.info(TAG, "OnCompletionListener ....");
            }
        });
    }

    /**
     * Registers a newly built network listener on every resume and announces the resume through a
     * broadcast tagged with SDK and page names.
     */
    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume....");
        super.onResume();
        initNetworkListener();
        NetworkUtils.register(activityContext, networkListener);
        Intent resumeIntent = new Intent();
        resumeIntent.setAction("com.jd.oa.thirdsdk.RESUME");
        resumeIntent.putExtra("SDK_TAG", "jd_video");
        resumeIntent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
        sendBroadcast(resumeIntent);
    }

    /**
     * Sends the matching pause broadcast; the network listener stays registered while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Intent resumeIntent = new Intent();
        resumeIntent.setAction("com.jd.oa.thirdsdk.PAUSE");
        resumeIntent.putExtra("SDK_TAG", "jd_video");
        resumeIntent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
        sendBroadcast(resumeIntent);
    }

    /**
     * Ends the app-index action and disconnects the client that onStart connected.
     */
    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop....");
        super.onStop();
        AppIndex.AppIndexApi.end(googleClient, getAppIndexAction());
        googleClient.disconnect();
    }

    /**
     * Releases the player, unregisters network updates and closes the socket. It then clears every
     * pending handler message and runnable, which also stops the 100 ms praise tick and the health
     * check; any exception is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.release(true);
            }

            if (networkListener != null) {
                NetworkUtils.unregister(activityContext);
            }

            if (socketClient != null && socketClient.isConnected()) {
                socketClient.disconnect(true);
            }

            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // The room-id toast check is a separate if, so that tap also runs through the chain below,
        // which has no branch for that id.
        long viewId = view.getId();
        if (viewId == R.id.live_message_btn) {
            if (isDebuggable(activityContext)) {
                showToast(activityContext, "直播房间号: " + liveId);
            }
        }
        if (viewId == R.id.jdvideo_chat_btn) {
            // Chat only opens while networkState is not -1.
            if (networkState != (-1)) {
                showSendMessage();
            }
        } else if (viewId == R.id.jdvideo_praise_img) {
            if (networkState != (-1)) {
                // A tap within 2 s of the previous one extends the combo. The first such tap sets
                // clickCount to 2, counting the earlier tap as well; a slower tap leaves
                // clickCount as it is, which the 100 ms tick has normally reset to 0 by then.
                praiseTime = System.currentTimeMillis();
                if (praiseTime - lastPraiseTime < clickWindowMs) {
                    if (clickCount == 0) {
                        clickCount += 1;
                        clickCount += 1;
                    } else {
                        clickCount += 1;
                    }
                }
                // For example, with combo images on and thresholds 5 and 10, the second quick tap
                // shows the counter and resets clickImageIndex, tap 5 shows the first image and
                // tap 10 the second. The index advances even when its bitmap is missing. Without
                // combo images only the counter appears.
                if (clickCount >= 1) {
                    if (liveInfo.continueClickEnabled) {
                        if (clickCount == 2) {
                            doubleHitLayout.setVisibility(View.VISIBLE);
                            showDoubleHitNumber();
                            clickImageIndex = 0;
                        } else if (clickBitmapsReady && liveInfo.clickImageCount > 0 && clickImageIndex < liveInfo.clickImageCount && clickCount == liveInfo.clickThresholds[clickImageIndex]) {
                            //update images
                            String imageUrl = liveInfo.clickImageUrls[clickImageIndex];
                            Bitmap bitmap = clickBitmaps.get(imageUrl);
                            if (bitmap != null) {
                                doubleHitImage.setImageBitmap(bitmap);
                                showDoubleHitImage();
                            }
                            clickImageIndex++;
                        }
                    } else {
                        if (clickCount == 2) {
                            doubleHitLayout.setVisibility(View.VISIBLE);
                            showDoubleHitNumber();
                        }
                    }

                    // The counter text is updated on every tap while a combo is running.
                    doubleHitText.setText("" + clickCount);
                }
                lastPraiseTime = praiseTime;
                // Each tap queues one animation right away and one unsent tap for the next
                // thumbs_up message.
                unsentPraiseCount++;
                leftThumbsCount++;

                // The icon and the total both pulse from 80% to full size over 500 ms.
                ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(praiseImage, View.SCALE_X, 0.8f, 1.0f);
                ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(praiseImage, View.SCALE_Y, 0.8f, 1.0f);
                ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(praiseText, View.SCALE_X, 0.8f, 1.0f);
                ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(praiseText, View.SCALE_Y, 0.8f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.playTogether(scaleXAnim1, scaleYAnim1, scaleXAnim2, scaleYAnim2);
                animatorSet.start();
            }
        } else if (viewId == R.id.jdvideo_close_img) {
            exitPage(true);
        } else if (viewId == R.id.jdvideo_close_ownerbtn) {
            hideOwnerNotice();
        } else if (viewId == R.id.jdvideo_setting_net) {
            // Above API 10 the Wi-Fi settings action is used; older releases get an explicit
            // settings component instead.
            Intent intent;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            } else {
                intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
            }
            activityContext.startActivity(intent);
        } else if (viewId == R.id.jdvideo_coming_btn) {
            // Refreshing reruns the room-info chain, by room id when one is known and otherwise
            // through the parameter request first. The spinner is shown until onLiveInfoResponse
            // hides it.
            if (StringUtils.isNotEmpty(liveId)) {
                requestLiveInfo();
            } else {
                requestLiveParam();
            }
            showLoading(false);
            showLoading(true);
        } else if (viewId == R.id.jdlive_muti_mirror) {
            // Opens or closes the stream chooser.
            updateMirrorViews();
        } else if (viewId == R.id.jdlive_mirror_1) {
            // Each chooser entry highlights itself and asks getMirrorUrl for its slot. It restarts
            // the player only when a URL comes back, which happens when the stream differs from
            // the current one, and the chooser hides in both cases.
            mirror1Text.setTextColor(getResources().getColor(R.color.red));
            mirror2Text.setTextColor(getResources().getColor(R.color.white));
            mirror3Text.setTextColor(getResources().getColor(R.color.white));
            mirror4Text.setTextColor(getResources().getColor(R.color.white));

            String url = getMirrorUrl(1);
            if (StringUtils.isNotEmpty(url)) {
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(url));
                currentUrl = url;
                showLoading(true);
            }
            mirrorLayout.setVisibility(View.INVISIBLE);

        } else if (viewId == R.id.jdlive_mirror_2) {
            mirror1Text.setTextColor(getResources().getColor(R.color.white));
            mirror2Text.setTextColor(getResources().getColor(R.color.red));
            mirror3Text.setTextColor(getResources().getColor(R.color.white));
            mirror4Text.setTextColor(getResources().getColor(R.color.white));

            String url = getMirrorUrl(2);
            if (StringUtils.isNotEmpty(url)) {
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(url));
                currentUrl = url;
                showLoading(true);
            }
            mirrorLayout.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.jdlive_mirror_3) {
            mirror1Text.setTextColor(getResources().getColor(R.color.white));
            mirror2Text.setTextColor(getResources().getColor(R.color.white));
            mirror3Text.setTextColor(getResources().getColor(R.color.red));
            mirror4Text.setTextColor(getResources().getColor(R.color.white));

            String url = getMirrorUrl(3);
            if (StringUtils.isNotEmpty(url)) {
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(url));
                currentUrl = url;
                showLoading(true);
            }
            mirrorLayout.setVisibility(View.INVISIBLE);

        } else if (viewId == R.id.jdlive_mirror_4) {
            mirror1Text.setTextColor(getResources().getColor(R.color.white));
            mirror2Text.setTextColor(getResources().getColor(R.color.white));
            mirror3Text.setTextColor(getResources().getColor(R.color.white));
            mirror4Text.setTextColor(getResources().getColor(R.color.red));

            String url = getMirrorUrl(4);
            if (StringUtils.isNotEmpty(url)) {
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(url));
                currentUrl = url;
                showLoading(true);
            }
            mirrorLayout.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.jdlive_share) {
            // Only one share view exists at a time, so a tap while it is open does nothing.
            showShareView();
        }
    }

    /**
     * Maps a chooser slot to a URL and updates mirrorIndex. Slots are right-aligned: one secondary
     * stream uses slots 3 and 4, two use slots 2 to 4, three use slots 1 to 4, with the main
     * stream first. It returns null for the stream already playing or an unused slot. For example,
     * with two secondaries, slot 3 while the main stream plays gives mirrorUrls[0] and mirrorIndex
     * 2.
     */
    private String getMirrorUrl(int position) {
        String url = null;
        // With no secondary streams the main URL is always returned, and mirrorIndex is left as it
        // is.
        if (liveInfo.mirrorCount == 0) {
            url = liveInfo.pullUrl;
        } else if (liveInfo.mirrorCount == 1) {
            //first mirror url: pullUrl
            if (position == 3) {
                if (mirrorIndex != 0) {
                    //pullUrl is current url
                    mirrorIndex = 0;
                    url = liveInfo.pullUrl;
                }
            } else if (position == 4) {
                if (mirrorIndex != 3) {
                    //secondary mirror is current url
                    mirrorIndex = 3;
                    url = liveInfo.mirrorUrls[0];
                }
            }
        } else if (liveInfo.mirrorCount == 2) {
            if (position == 2) {
                if (mirrorIndex != 0) {
                    //pullUrl is current url
                    mirrorIndex = 0;
                    url = liveInfo.pullUrl;
                }
            } else if (position == 3) {
                if (mirrorIndex != 2) {
                    //secondary mirror is current url
                    mirrorIndex = 2;
                    url = liveInfo.mirrorUrls[0];
                }
            } else if (position == 4) {
                if (mirrorIndex != 3) {
                    mirrorIndex = 3;
                    url = liveInfo.mirrorUrls[1];
                }
            }
        } else if (liveInfo.mirrorCount == 3) {
            if (position == 1) {
                if (mirrorIndex != 0) {
                    mirrorIndex = 0;
                    url = liveInfo.pullUrl;
                }
            } else if (position == 2) {
                if (mirrorIndex != 1) {
                    mirrorIndex = 1;
                    url = liveInfo.mirrorUrls[0];
                }
            } else if (position == 3) {
                if (mirrorIndex != 2) {
                    mirrorIndex = 2;
                    url = liveInfo.mirrorUrls[1];
                }
            } else if (position == 4) {
                if (mirrorIndex != 3) {
                    mirrorIndex = 3;
                    url = liveInfo.mirrorUrls[2];
                }
            }
        }
        return url;
    }

    /**
     * Toggles the chooser between INVISIBLE and VISIBLE and does nothing when there are no
     * secondary streams. On opening, unused leading slots are hidden, an occupy view is shown in
     * place of the hidden ones, names come from liveInfo, and the main entry is highlighted again
     * only while mirrorIndex is 0.
     */
    private void updateMirrorViews() {
        if (liveInfo.mirrorCount != 0) {
            if (mirrorLayout.getVisibility() == View.INVISIBLE) {
                mirrorLayout.setVisibility(View.VISIBLE);

                if (liveInfo.mirrorCount == 1) {
                    //first: main mirror
                    //second: secondary mirror
                    mirror1Text.setVisibility(View.GONE);
                    mirror1Line.setVisibility(View.GONE);
                    mirror2Text.setVisibility(View.GONE);
                    mirror2Line.setVisibility(View.GONE);

                    mirror3Text.setVisibility(View.VISIBLE);
                    mirror3Line.setVisibility(View.VISIBLE);
                    mirror4Text.setVisibility(View.VISIBLE);

                    mirror3Text.setText(liveInfo.primaryMirrorName);
                    mirror4Text.setText(liveInfo.secondaryMirrorNames[0]);

                    mirror2Occupy.setVisibility(View.VISIBLE);

                    if (mirrorIndex == 0) {
                        mirror3Text.setTextColor(getResources().getColor(R.color.red));
                        mirror4Text.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (liveInfo.mirrorCount == 2) {
                    mirror1Text.setVisibility(View.GONE);
                    mirror1Line.setVisibility(View.GONE);

                    mirror2Text.setVisibility(View.VISIBLE);
                    mirror2Line.setVisibility(View.VISIBLE);
                    mirror3Text.setVisibility(View.VISIBLE);
                    mirror3Line.setVisibility(View.VISIBLE);
                    mirror4Text.setVisibility(View.VISIBLE);

                    mirror2Text.setText(liveInfo.primaryMirrorName);
                    mirror3Text.setText(liveInfo.secondaryMirrorNames[0]);
                    mirror4Text.setText(liveInfo.secondaryMirrorNames[1]);

                    mirror1Occupy.setVisibility(View.VISIBLE);

                    if (mirrorIndex == 0) {
                        mirror2Text.setTextColor(getResources().getColor(R.color.red));
                        mirror3Text.setTextColor(getResources().getColor(R.color.white));
                        mirror4Text.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (liveInfo.mirrorCount == 3) {
                    mirror1Text.setVisibility(View.VISIBLE);
                    mirror1Line.setVisibility(View.VISIBLE);
                    mirror2Text.setVisibility(View.VISIBLE);
                    mirror2Line.setVisibility(View.VISIBLE);
                    mirror3Text.setVisibility(View.VISIBLE);
                    mirror3Line.setVisibility(View.VISIBLE);
                    mirror4Text.setVisibility(View.VISIBLE);

                    mirror1Text.setText(liveInfo.primaryMirrorName);
                    mirror2Text.setText(liveInfo.secondaryMirrorNames[0]);
                    mirror3Text.setText(liveInfo.secondaryMirrorNames[1]);
                    mirror4Text.setText(liveInfo.secondaryMirrorNames[2]);

                    if (mirrorIndex == 0) {
                        mirror1Text.setTextColor(getResources().getColor(R.color.red));
                        mirror2Text.setTextColor(getResources().getColor(R.color.white));
                        mirror3Text.setTextColor(getResources().getColor(R.color.white));
                        mirror4Text.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } else if (mirrorLayout.getVisibility() == View.VISIBLE) {
                mirrorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Cancels a pending hide (code 21) so a new image stays up, then brings the image above its
     * siblings. After the shake animation, it schedules the hide 3 s later. Before KitKat,
     * bringToFront needs the parent laid out again and the view redrawn to take effect.
     */
    public void showDoubleHitImage() {
        if (messageHandler.hasMessages(21)) {
            messageHandler.removeMessages(21);
        }
        doubleHitImage.setVisibility(View.VISIBLE);
        doubleHitImage.bringToFront();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            doubleHitImage.getParent().requestLayout();
            doubleHitImage.invalidate();
        }
        Animation animShake = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_img_anim);
        doubleHitImage.startAnimation(animShake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                messageHandler.sendEmptyMessageDelayed(21, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the entrance animation on the combo counter; onClick has already made the layout
     * visible.
     */
    public void showDoubleHitNumber() {
        Animation animShake = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_number_anim);
        doubleHitLayout.startAnimation(animShake);
    }

    /**
     * The layout becomes GONE only when the hide animation ends; onClick makes it visible again at
     * the next combo's second tap.
     */
    public void hideDoubleHitNumber() {
        Animation animShake = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_hidenumber_anim);
        doubleHitLayout.startAnimation(animShake);

        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doubleHitLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The image becomes INVISIBLE only when its hide animation ends; the combo image's delayed
     * code 21 triggers this.
     */
    public void hideDoubleHitImage() {
        Animation animShake = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_hideimg_anim);
        doubleHitImage.startAnimation(animShake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doubleHitImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Stops and releases the player, closes the socket, and stops the praise tick and the health
     * check, then finishes when removeView is true. Other pending messages are left for onDestroy,
     * and exceptions are only printed.
     */
    private void exitPage(boolean removeView) {
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.release(true);
            }
            if (socketClient != null) {
                socketClient.disconnect(true);
            }

            if (messageHandler != null) {
                messageHandler.removeMessages(17);
                messageHandler.removeMessages(14);
            }

            if (removeView) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every player error. Unless the per-minute cap is hit, it stops playback, returns
     * to the main stream and reloads pullUrl 2 s later on the handler; onDestroy's handler clear
     * drops a pending reload.
     */
    public void autoReconnect() {
        Logger.info(TAG, "autoReconnect ...retryTime:" + retryTimes);
        if (!shouldStopReconnect()) {
            if (videoView != null) {
                retryTimes++;
                videoView.stopPlayback();
                mirrorIndex = 0;
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView != null) {
                            videoView.setVideoURI(Uri.parse(pullUrl));
                        }
                    }
                }, 2000);
                Logger.info(TAG, "重试" + retryTimes + "次");
            }
        } else {
            Logger.info(TAG, "重试多次失败");
        }
    }

    /**
     * 避免多次重试
     */
    private boolean shouldStopReconnect() {
        // For example, the first call opens a window with the count at 0, and the next four calls
        // within 60 s raise it to 1 through 4 and are allowed. The sixth raises it to 5 and is
        // refused, as is every later call until one arrives 60 s after the window start.
        reconnectNow = System.currentTimeMillis();
        if (reconnectNow - reconnectWindowStart < 1 * 60 * 1000) {
            reconnectCount++;
        } else {
            reconnectWindowStart = reconnectNow;
            reconnectCount = 0;
        }
        Logger.info(TAG, "countReconnectTime " + reconnectCount);
        if (reconnectCount > 4) {
            return true;
        }
        return false;
    }

    /**
     * Static, so the last shown state is shared by every listener this class registers.
     */
    private static boolean keyboardShown = false;

    /**
     * 注册一个监听软键盘弹出和消失的监听器
     */

    public static void addKeyboardListener(Activity activity, final Handler handler) {
        // Each global layout divides the visible window height by the decor view height, and a
        // ratio below 0.8 counts as keyboard shown. For example, 1100 of 1920 px gives about 0.57.
        // Only the change from shown to hidden sends code 6, which hides the input view.
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                        /*如果屏幕可见区域小于80%,我们认为软键盘弹出了*/
                double radio = (double) (r.bottom - r.top) / decorView.getHeight();
                boolean shown = radio < 0.8;
                if (shown != keyboardShown && !shown) {
                    Logger.info("Broadcast", "11111111111 hide");
                    // 软键盘收起
                    handler.sendEmptyMessage(6);
                }
                keyboardShown = shown;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void addCommentView() {
        // Only one comment view is ever created. Later calls move it into the current page's
        // layout and return.
        if (commentView == null) {
            commentView = new CommentView(activityContext, true);
        } else {
            if (commentView.getParent() != null) {
                ((ViewGroup) commentView.getParent()).removeView(commentView);
            }
            // addView without params reuses the params set when the view was created, so its size
            // and margin carry over to each new page.
            contentLayout.addView(commentView);
            return;
        }

        // On first creation, the view starts with one welcome line (leading digit 7), is sized to
        // 75% by 36.6% of the screen and is placed 54% down. For example, 1080×1920 gives 810×702
        // with a 1036 px top margin; setting the margin after setLayoutParams still works because
        // the same params object goes to addView.
        String commentContent = "7\r\r\n" + "欢迎回来";
        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
                (int) (getScreenWidth(activityContext) * 0.75), (int) (getScreenHeight(activityContext) * 0.366));
        Logger.info(TAG, "initCommentDisView width=" + getScreenWidth(activityContext) + "  height=" + getScreenHeight(activityContext));

        commentView.addMessage(commentContent);
        commentView.setLayoutParams(layParams);
        layParams.setMargins(0, (int) (getScreenHeight(activityContext) * 0.54), 0, 0);
        contentLayout.addView(commentView, layParams);

    }

    private void addInputView() {
        // A new input view is built on each loadLiveData call, 7% of the screen height tall, with
        // the room's chat hint. Handler code 4 expects its text as a Spanned in obj.
        int height = (int) (getScreenHeight(activityContext) * 0.07);
        sendMessageView = new InputView(activityContext, messageHandler, height, true, liveInfo.chatHint);
        sendMessageView.setFocusable(true);
    }

    private void showSendMessage() {
        Logger.info(getClassSimpleName(), "showSendMessageView ......");
        // Needs both the input view and the comment view; it shows the input view and then toggles
        // the soft keyboard.
        if (sendMessageView != null && commentView != null) {
            sendMessageView.show();
            showKeyboard();
        }
    }

    private void removeSendMessage() {
        Logger.info(getClassSimpleName(), "removeSendMessageView ......");
        if (sendMessageView != null) {
            sendMessageView.hide();
        }
    }


    private void addGiftView() {
        // Sized to 60% of the screen in each direction and given messageHandler; it is not added
        // to any layout here.
        int height = (int) (getScreenHeight(activityContext) * 0.6);
        int width = (int) (getScreenWidth(activityContext) * 0.6);
        giftView = new DanmakuView(activityContext, messageHandler, height, width, true);
    }

    /**
     * Passed to ShareView, so any click routed through it closes the share view.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeShareView();
        }
    };

    private void showShareView() {
        if (shareView == null) {
            shareView = new ShareView(activityContext, true, shareClickListener, messageHandler);
            contentLayout.addView(shareView);
        }
    }

    private void copyLiveLink() {
        // The copied link carries the room id and the viewer's pin as sharer, the same link that
        // shareTo sends.
        String canUrl = "https://live.example/live.html?id=" + liveId + "&sharer=" + liveInfo.pin;
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", canUrl);
        cmb.setPrimaryClip(clipData);
        showToast(activityContext, "链接已复制到剪贴板");
    }

    private void removeShareView() {
        contentLayout.removeView(shareView);
        // Clearing the field lets showShareView build a fresh view next time.
        shareView = null;
    }


    /**
     * Ids 0 and 1 need connectivity and otherwise fail with a toast. Nicknames over 8 characters
     * are cut, so a 10-character name becomes its first 8 plus an ellipsis. Id 0 gets a title and
     * a text, id 1 puts both in the title, and other ids get neither. Results arrive in
     * onComplete, onError or onCancel.
     */
    private void shareTo(int id) {
        if ((id == 0 || id == 1) && !ConnectivityUtils.isConnected(getApplicationContext())) {
            showToast(activityContext, "分享失败");
            return;
        }
        Platform curPlatform = ShareSDK.getPlatform(activityContext, platformName(id));
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        String nick = this.nickName;
        String imgUrl = liveInfo.anchorImgUrl;
        if (nick != null && nick.length() > 8) {
            nick = nick.substring(0, 8) + "...";
        }
        if (id == 0) {
            sp.setTitle("明星大咖，优选商品，尽在示例直播");
            sp.setText(nick + "正在直播，精彩不容错过");
        } else if (id == 1) {
            sp.setTitle("明星大咖，优选商品，尽在示例直播!" + nick + "正在直播，精彩不容错过");
        }
        if (imgUrl != null && !imgUrl.equals("")) {
            sp.setImageUrl(imgUrl);
        }
        sp.setImagePath(null);

        String url = "https://live.example/live.html?id=" + liveId + "&sharer=" + liveInfo.pin;
        sp.setUrl(url);
        Logger.info(TAG, "1111 setUrl:" + url);
        if (curPlatform != null) {
            curPlatform.setPlatformActionListener(this);
            curPlatform.share(sp);
        }
    }

    /**
     * Maps share ids to platform names; an unknown id gives an empty string, which is passed to
     * ShareSDK.getPlatform as is.
     */
    private String platformName(int id) {
        String name = "";
        switch (id) {
            case 0:
                name = "Wechat";
                break;
            case 1:
                name = "WechatMoments";
                break;
            case 2:
                name = "SinaWeibo";
                break;
        }
        return name;
    }

    private void showPrizeDialog() {
        Logger.info(getClassSimpleName(), "showPrizeView ......");
        // Closes any dialog still open, so only one prize dialog shows at a time. The new dialog
        // gets messageHandler, whose codes 18 and 19 start the draw and close the dialog.
        dismissPrizeDialog();
        prizeDialog = PrizeDialog.newInstance(messageHandler);
        if (prizeDialog != null) {
            prizeDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    private void dismissPrizeDialog() {
        Logger.info(getClassSimpleName(), "dismissPrizeView ......");
        if (prizeDialog != null) {
            Logger.info(TAG, "dismissPrizeView 11");
            prizeDialog.dismissAllowingStateLoss();
        }
    }

    private void showKeyboard() {
        // 切换键盘
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    private void initNetworkListener() {
        // Replaces networkListener; only codes 0, 1 and 2 are handled. Losing the network sets
        // networkState to -1 and opens the settings dialog unless the no-network layout is already
        // up. On reconnection, a visible no-network layout makes the room-info chain run again and
        // is hidden; otherwise a player that is not playing reloads pullUrl.
        networkListener = new NetworkStateListener() {
            @Override
            public void onNetworkChanged(int networkType, String netTypeName) {
                switch (networkType) {
                    case 0:
                        Logger.info(getClassSimpleName(), "no network!!!");
                        networkState = -1;
                        if (noNetLayout.getVisibility() != View.VISIBLE) {
                            showNetDialog("网络已断开", "查看设置", true);
                        }
                        break;
                    case 1:
                        Logger.info(getClassSimpleName(), "wifi network normal!!!");
                        networkState = 1;
                        showToast(activityContext, getString(R.string.wifi_connect));
                        if (noNetLayout.getVisibility() == View.VISIBLE) {
                            if (StringUtils.isNotEmpty(liveId)) {
                                requestLiveInfo();
                            } else {
                                requestLiveParam();
                            }
                            noNetLayout.setVisibility(View.GONE);
                        } else {
                            if (videoView != null && !videoView.isPlaying()) {
                                videoView.stopPlayback();
                                videoView.setVideoURI(Uri.parse(pullUrl));
                            }
                        }
                        break;
                    case 2:
                        Logger.info(getClassSimpleName(), "4G network normal!!!");
                        networkState = 4;
                        showToast(activityContext, getString(R.string.mobile_connect));
                        if (noNetLayout.getVisibility() == View.VISIBLE) {
                            noNetLayout.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(liveId)) {
                                requestLiveInfo();
                            } else {
                                requestLiveParam();
                            }
                            noNetLayout.setVisibility(View.GONE);
                        } else {
                            if (videoView != null && !videoView.isPlaying()) {
                                videoView.stopPlayback();
                                videoView.setVideoURI(Uri.parse(pullUrl));
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive;
     * messages that arrive after the activity is gone are logged and dropped. Any code not listed
     * in the switch throws, so every sender's code must appear here.
     */
    public static class LiveMessageHandler extends Handler {
        private final WeakReference<LivePlayActivity> activityRef;

        public LiveMessageHandler(LivePlayActivity activity) {
            activityRef = new WeakReference<LivePlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            LivePlayActivity activity = activityRef.get();
            if (activity == null) {
                Logger.error("BroadcastLandSPActivity", "EncoderHandler.handleMessage: weak ref is null");
                return;
            }

            switch (what) {
                case 1:
                case 2:
                case 3:
                    // 分享结束
                    activity.removeShareView();
                    break;
                case 6:
                    // 软键盘收起
                    activity.removeSendMessage();
                    break;
                case 12:
                    if (msg.obj != null) {
                        JSONObject json = (JSONObject) msg.obj;
                        json.optString("name");
                        json.optString("skuid");
                    }
                    break;
                case 4:
                    // 发送聊天文字
                    int totalColor = msg.arg1;
                    Spanned text = (Spanned) msg.obj;
                    activity.showCommentMessage(text.toString(), activity.nickName);
                    activity.socketClient.sendChat(text.toString());

                    break;

                case 17:
                    // 绘制点赞动画并统计连击
                    if (activity.leftThumbsCount >= 1) {
                        activity.leftThumbsCount--;
                        activity.favorLayout.emitFavor();
                        Logger.info(TAG, "MSG_DRAW_PRAISE_NUM videolivelandH.mLeftThumbsCnt=" + activity.leftThumbsCount);
                    }
                    this.sendEmptyMessageDelayed(17, 100);
                    // After 2 s without a tap the combo ends. A new personal best is broadcast
                    // only when it beats the room's best, clickCount resets, and the counter hides
                    // 2 s later unless a new combo has begun. lastClickCount is taken before the
                    // reset, so only the first tick after a combo schedules the hide.
                    activity.lastClickCount = activity.clickCount;
                    long now = System.currentTimeMillis();
                    if (now - activity.lastPraiseTime > activity.clickWindowMs) {
                        if (activity.clickCount > activity.maxClickCount) {
                            activity.maxClickCount = activity.clickCount;
                            if (activity.maxClickCount > activity.maxContinueClick) {
                                activity.sendSocketMessage(activity.continueClickKey, "" + activity.maxClickCount);
                            }
                        }
                        activity.clickCount = 0;
                        if (activity.lastClickCount != 0 && activity.clickCount == 0) {
                            activity.messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity.clickCount == 0) {
                                        activity.hideDoubleHitNumber();
                                    }
                                }
                            }, 2 * 1000);
                        }

                    }

                    break;
                case 14:
                    // 心跳检查
                    long now2 = System.currentTimeMillis();
                    // This check fires 60 s after connect and re-arms itself every 60 s. When no
                    // statistics message has refreshed lastHeartbeatTime within a minute, the
                    // socket is dropped and rebuilt, and the check is re-armed here; onConnected
                    // restarts it for the new connection.
                    if (now2 - activity.lastHeartbeatTime > 60 * 1000) {
                        // Pending checks are cleared before reconnecting, so only one check
                        // stays active.
                        activity.messageHandler.removeMessages(14);
                        Logger.info(TAG, "$$$$ begin to disconnect websocket");
                        if (activity.socketClient.isConnected()) {
                            activity.socketClient.disconnect(false);
                        }
                        activity.reconnectSocket();
                        activity.messageHandler.sendEmptyMessageDelayed(14, 60 * 1000);
                    } else {
                        Logger.info(TAG, "$$$$  websocket status is ok");
                        activity.messageHandler.sendEmptyMessageDelayed(14, 60 * 1000);
                    }

                    break;
                case 15:
                    // Drops the socket without rebuilding it; once statistics stop arriving, the
                    // health check reconnects.
                    Logger.info(TAG, "$$$$  websocket test disconnect");
                    activity.socketClient.disconnect(false);
                    break;
                case 21:
                    // Delayed hide posted by showDoubleHitImage 3 s after its animation ends.
                    activity.hideDoubleHitImage();
                    break;
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                    break;
                case 18:
                    // 开奖
                    activity.requestStartPrize();
                    activity.showLoading(true);
                    break;
                case 19:
                    activity.dismissPrizeDialog();
                    break;
                case 20:
                    // 退出直播
                    activity.exitPage(true);
                    break;
                // Share view choices: each one closes the view first, then copies the link or
                // shares to platform id 0 or 1.
                case 22:
                    activity.removeShareView();
                    activity.copyLiveLink();
                    break;
                case 23:
                    activity.removeShareView();
                    activity.shareTo(0);
                    break;
                case 24:
                    activity.removeShareView();
                    activity.shareTo(1);
                    break;
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }
    }

    public void showLoading(boolean show) {
        // Does nothing until findViews has bound the spinner.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void dismissCommonDialog() {
        if (commonDialog != null) {
            commonDialog.dismissDialog();
            commonDialog = null;
        }
    }

    protected void showNetDialog(String topTitle, String btnTitle, boolean showClosePrompt) {
        // Opens only when no dialog is open, and later calls are ignored along with their
        // showClosePrompt value. The button is recognised by its label: the refresh label restarts
        // the main stream and resets mirrorIndex, and the settings label opens Wi-Fi settings.
        // Both clear commonDialog so a new dialog can open later.
        if (commonDialog == null) {
            this.showClosePrompt = showClosePrompt;
            commonDialog = new ErrorDialog(activityContext, "", topTitle, btnTitle, "", true, false, true, false);
            commonDialog.show();
            commonDialog.setCloseEnabled(true);
            commonDialog.setCanceledOnTouchOutside(true);
            commonDialog.setButtonClickListener(new ErrorDialog.ButtonClickListener() {
                @Override
                public void onCancelClick(View view) {

                }

                @Override
                public void onButtonClick(View view) {
                    Button clickedView = (Button) view;
                    if ("刷新看看".equals(clickedView.getText())) {
                        commonDialog.dismissDialog();
                        videoView.stopPlayback();
                        videoView.setVideoURI(Uri.parse(pullUrl));

                        commonDialog = null;

                        mirrorIndex = 0;
                    } else if ("查看设置".equals(clickedView.getText())) {
                        commonDialog.dismissDialog();
                        commonDialog = null;
                        Intent intent;
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                            intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.ACTION_WIFI_SETTINGS");
                        }
                        activityContext.startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    protected void onErrorResponse(VolleyRequest<?> request, VolleyError error) {
        super.onErrorResponse(request, error);
        // Only a failed start-prize request gives the user feedback, by turning the spinner off
        // and resetting the dialog to the losing result; other failures are only logged.
        if (startPrizeTag.equals(request.getTag())) {
            showLoading(false);
            if (prizeDialog != null) {
                prizeDialog.reset();
                prizeDialog.showResult("开心最重要", "", false);
            }
        }
        Logger.error(getClassSimpleName(), "11111 onVolleyError:" + error);
    }

    @Override
    protected void onJsonResponse(VolleyRequest<JSONObject> request, JSONObject response) {
        super.onJsonResponse(request, response);
        Logger.error(getClassSimpleName(), "request=" + request + "11111 onVolleyResponse:" + response);
        // Routes each reply by the tag given to sendRequest; every tag has one handler, and
        // replies with any other tag are only logged.
        if (liveParamTag.equals(request.getTag())) {
            onLiveParamResponse(response);
        } else if (yearPartyTag.equals(request.getTag())) {
            onLiveInfoResponse(response);
        } else if (latestPrizeTag.equals(request.getTag())) {
            onLatestPrizeResponse(response);
        } else if (startPrizeTag.equals(request.getTag())) {
            onStartPrizeResponse(response);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the latest viewer total under count with RESULT_OK before exitPage finishes the
        // activity.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("count", viewerCount);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        exitPage(true);
    }

    /**
     * 请求直播基本数据
     */

    private void requestLiveParam() {
        // First step of the room chain; its reply fills liveInfo and continues into
        // requestLiveInfo.
        String url = LiveApiUrls.liveParamUrl(liveInfo.liveId, liveInfo.userId, liveInfo.sessionKey, liveInfo.token);
        this.sendRequest(1, url, null, liveParamTag);
    }

    private void onLiveParamResponse(JSONObject response) {
        liveInfo.applyLiveParams(response);
        // The room id from the parameter reply replaces the one from the intent before room info
        // is requested.
        liveId = liveInfo.liveId;
        requestLiveInfo();
    }

    /**
     * 请求新年party直播间信息
     */
    private void requestLiveInfo() {
        // Without a token no request is sent, so the chain stops with a toast.
        if (StringUtils.isNotEmpty(liveInfo.token)) {
            String url = LiveApiUrls.yearPartyUrl(liveId, liveInfo.userId, liveInfo.sessionKey, liveInfo.token);
            this.sendRequest(1, url, null, yearPartyTag);
        } else {
            showToast(activityContext, "用户没有直播权限(token为空)");
            Logger.info(TAG, "postGetLiveInfoReq: 用户没有直播权限(token为空)");
        }
    }

    /**
     * 新年party直播间信息回调
     */
    private void onLiveInfoResponse(JSONObject response) {
        // A non-empty errorMessage shows the error layout. Otherwise liveStatus picks the view:
        // "2", "3" or "4" show the over layout, "0" the not-started layout with title and start
        // time, and "10" the coming layout. "1" hides the coming layout and runs loadLiveData,
        // first requesting the latest prize unless prizeState is "0". Other values are only
        // logged.
        liveInfo.applyLiveInfo(response);

        showLoading(false);

        Logger.info(TAG, "onGetLiveInfoRes mLiveStatus=" + liveInfo.liveStatus);
        if (!StringUtils.isNotEmpty(liveInfo.errorMessage)) {
            noNetLayout.setVisibility(View.GONE);

            if ("2".equals(liveInfo.liveStatus)
                    || "3".equals(liveInfo.liveStatus)
                    || "4".equals(liveInfo.liveStatus)) {// 显示直播结束布局
                if (liveOverLayout != null) {
                    liveOverLayout.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(liveInfo.liveStatus)) {
                if (notStartLayout != null) {
                    notStartLayout.setVisibility(View.VISIBLE);
                    bookingTitleText.setText(liveInfo.title);
                    bookingTimeText.setText(StringUtils.formatTime(liveInfo.startTime) + " 开始直播");
                }
            } else if ("1".equals(liveInfo.liveStatus)) {
                //获取最新开奖信息
                ownerComingLayout.setVisibility(View.GONE);
                if ("0".equals(liveInfo.prizeState)) {
                    loadLiveData();
                } else {
                    requestLatestPrize();
                    loadLiveData();
                }
            } else if ("10".equals(liveInfo.liveStatus)) {// 显示主播稍等布局
                if (ownerComingLayout != null) {
                    ownerComingLayout.setVisibility(View.VISIBLE);
                }
            } else {
                Logger.info(TAG, "mLiveStatus=" + liveInfo.liveStatus);
            }

        } else {
            liveErrorLayout.setVisibility(View.VISIBLE);
            liveErrorText.setText("用户无法获取直播间信息 " + liveInfo.errorMessage);
            Logger.info(TAG, "用户没有直播权限,无法获取直播间信息 response=" + response.toString());
        }
    }

    /**
     * 请求最后开奖信息
     */
    private void requestLatestPrize() {
        String url = LiveApiUrls.latestPrizeUrl(liveId, liveInfo.userId, liveInfo.sessionKey, liveInfo.token);
        this.sendRequest(1, url, null, latestPrizeTag);
    }

    private void onLatestPrizeResponse(JSONObject response) {
        liveInfo.applyLatestPrize(response);
        Logger.info(TAG, "onGetLatestPrizeInfoRes lotteryID=" + liveInfo.prizeId);
        // A prize dialog opens only when the reply has no error and a non-empty prize id.
        if (!StringUtils.isNotEmpty(liveInfo.errorMessage)) {
            if (StringUtils.isNotEmpty(liveInfo.prizeId)) {
                showPrizeDialog();
            }
        }
    }

    /**
     * 请求开始开奖
     */
    private void requestStartPrize() {
        // With no prize id the dialog shows the losing result without any request; otherwise the
        // draw is requested for this user and draw id.
        if (liveInfo.prizeId == null || liveInfo.prizeId.equals("")) {
            if (prizeDialog != null) {
                prizeDialog.reset();
                prizeDialog.showResult("开心最重要", "", false);
            }
        } else {
            String url = LiveApiUrls.startPrizeUrl(liveId, liveInfo.userId, liveInfo.sessionKey, liveInfo.token, liveInfo.pin, liveInfo.prizeId);
            this.sendRequest(1, url, null, startPrizeTag);
        }
    }

    private void onStartPrizeResponse(JSONObject response) {
        // A win needs both prizeWon and prizeAllowed to be the string true; an error or any other
        // value shows the losing result. prizeDialog must exist, as it does when the request came
        // from its code 18.
        liveInfo.applyStartPrize(response);
        showLoading(false);
        prizeDialog.reset();
        if (StringUtils.isNotEmpty(liveInfo.errorMessage)) {
            Logger.info(TAG, "onUserSendPrizeRes:" + liveInfo.errorMessage);
            prizeDialog.showResult("开心最重要", "", false);
        } else {
            if ("true".equals(liveInfo.prizeWon) && "true".equals(liveInfo.prizeAllowed)) {
                prizeDialog.showResult(liveInfo.prizeTitle, liveInfo.prizeDescription, true);
            } else {
                prizeDialog.showResult("开心最重要", "", false);
            }
        }
    }

    private void loadLiveData() {
        // Order matters. The pager must inflate livePage before views are bound, listeners and
        // text sizes need the bound views, the comment view needs contentLayout, and setupPlayer
        // needs videoView from initViewPager. Each call rebuilds the pages, input view, player
        // setup and socket, and only the comment view is carried over.
        initViewPager();
        bindPraiseViews();
        bindClickListeners();
        setPraiseTextSizes();
        this.titleText = liveInfo.title;
        setTitleText();
        if (this.chatButton != null && StringUtils.isNotEmpty(liveInfo.chatHint)) {
            this.chatButton.setText(liveInfo.chatHint);
        }
        addInputView();
        addCommentView();

        setupPlayer();

        initSocket();

        addGiftView();

        // Starts the 100 ms praise tick (handler code 17), which keeps re-arming itself until
        // exitPage or onDestroy removes it.
        if (messageHandler != null) {
            // 开始绘制点赞动画
            messageHandler.sendEmptyMessageDelayed(17, 100);
        }

        anchorImgUrl = liveInfo.anchorImgUrl;
        if (anchorPhoto != null && StringUtils.isNotEmpty(anchorImgUrl)) {
            ImageLoader.getInstance().displayImage(anchorImgUrl,
                    anchorPhoto, ContextHolder.getInstance(activityContext.getApplicationContext()).getAvatarOptions());
        }
    }


    /**
     * Bitmaps fill praiseBitmaps in completion order, and once praiseImageCount have arrived the
     * array goes to favorLayout. Failed or cancelled loads are not counted, so the array is only
     * passed on after that many successful loads.
     */
    private void loadPraiseBitmaps(String imageUrl) {
        Logger.info(TAG, "getBitmapFromUrl ");
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

                Logger.info(TAG, "getBitmapFromUrlForPraise " + praiseBitmapLoaded + " imageUri=" + imageUri);

                if (praiseBitmapLoaded < liveInfo.praiseImageCount) {
                    praiseBitmaps[praiseBitmapLoaded] = loadedImage;
                    praiseBitmapLoaded++;
                    if (praiseBitmapLoaded >= liveInfo.praiseImageCount) {
                        Logger.info(TAG, "getBitmapFromUrlForPraise begin to update image ");
                        favorLayout.setBitmaps(praiseBitmaps);
                    }
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Stores each bitmap under the URI the loader reports, which onClick looks up by
     * clickImageUrls entry; clickBitmapsReady is set once clickImageCount images have arrived.
     */
    private void loadClickBitmaps(String imageUrl) {
        Logger.info(TAG, "getBitmapFromUrlForClick ");
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Logger.info(TAG, "getBitmapFromUrlForClick " + clickBitmapLoaded + " imageUri=" + imageUri);

                if (clickBitmapLoaded < liveInfo.clickImageCount) {
                    clickBitmaps.put(imageUri, loadedImage);
                    clickBitmapLoaded++;
                    if (clickBitmapLoaded >= liveInfo.clickImageCount) {
                        Logger.info(TAG, "getBitmapFromUrlForClick begin to update image ");
                        clickBitmapsReady = true;
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    private void loadPraiseImages() {
        // The array is sized by praiseImageCount, and one load starts per entry in
        // praiseImageUrls.
        if (liveInfo.praiseImageCount > 0) {
            praiseBitmaps = new Bitmap[liveInfo.praiseImageCount];
            Logger.info(TAG, "begin to create getBitmapFromUrl");
            for (int i = 0; i < liveInfo.praiseImageUrls.length; i++) {
                loadPraiseBitmaps(liveInfo.praiseImageUrls[i]);
            }
        }
    }

    private void loadClickImages() {
        // Starts one load per combo image, up to clickImageCount.
        if (liveInfo.clickImageCount > 0) {
            for (int i = 0; i < liveInfo.clickImageCount; i++) {
                loadClickBitmaps(liveInfo.clickImageUrls[i]);
            }
        }
    }


    /**
     * Reads FLAG_DEBUGGABLE from the application info, and any exception yields false; onClick
     * uses it to gate the room-id toast.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }

        return debuggable;
    }

}
