/*
 * Runs a landscape live-video room. onCreate reads token extras and checks the network, then
 * requestLiveParams, onLiveParamsResponse, requestYearParty and onYearPartyResponse chain through
 * onJsonResponse, which routes each reply by its request tag. Only a reply with live status "1"
 * builds the room: initLiveRoom inflates the two-page pager, starts the player and the websocket,
 * and starts a 100 ms praise loop on LiveHandler. After that, websocket pushes update counts,
 * comments, viewer avatars and playback, while LiveHandler runs the heartbeat check, the heart
 * animation and the tap-combo accounting. All of these share liveParams, the praise and click
 * counters, and mainHandler.
 */
package com.jd.jdvideoplayer.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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

import com.jd.jdvideoplayer.R;
import com.jd.jdvideoplayer.api.LiveApiUrls;
import com.jd.jdvideoplayer.log.Logger;
import com.jd.jdvideoplayer.baseclass.RootActivity;
import com.jd.jdvideoplayer.model.LiveInfo;
import com.jd.jdvideoplayer.network.NetworkStateListener;
import com.jd.jdvideoplayer.network.NetworkUtils;
import com.jd.jdvideoplayer.prize.PrizeDialog;
import com.jd.jdvideoplayer.util.ContextHolder;
import com.jd.jdvideoplayer.util.DeviceUtils;
import com.jd.jdvideoplayer.util.ErrorDialog;
import com.jd.jdvideoplayer.util.FontUtils;
import app.util.StringUtils;
import com.jd.jdvideoplayer.h.m;
import com.jd.jdvideoplayer.h.t;
import com.jd.jdvideoplayer.praise.FavorLayout;
import com.jd.jdvideoplayer.view.CircleImageView;
import com.jd.jdvideoplayer.view.CommentView;
import com.jd.jdvideoplayer.view.DanmakuView;
import com.jd.jdvideoplayer.view.InputView;
import com.jd.jdvideoplayer.view.StrokeTextView;
import com.jd.video.sdk.socket.LiveSocketClient;
import com.jd.video.sdk.socket.LiveSocketListener;
import com.jd.video.sdk.socket.MessageConstants;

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
import tv.jdlive.media.player.IMediaPlayer;

/**
 * Every clickable view in both the status layer and the live page routes to onClick, which
 * branches on the view id.
 */
public class VideoLiveLandActivity extends RootActivity implements
		View.OnClickListener {

	private final static String TAG = VideoLiveLandActivity.class
			.getSimpleName();

	/**
	 * Set to this in onCreate and used for toasts, size scaling, system services and image-loader
	 * options.
	 */
	private Context activityContext;

	private ImageView closeImage;
	private ProgressBar loadingBar;
	private LinearLayout noNetLayout;
	private Button settingNetButton;
	private TextView settingNetFailText, settingNetText;
	private LinearLayout liveOverLayout;
	private TextView liveOverText;
	private LinearLayout liveNotStartLayout;
	private TextView bookingTitle, bookingDesc, bookingTime;
	private LinearLayout ownerComingLayout;
	private TextView comingText;
	private Button comingButton;
	private LinearLayout liveErrorLayout;
	private TextView liveErrorText;

	private List<View> pageViews;
	private ViewPager viewPager;
	/**
	 * Page 0 of the pager holds emptyView and page 1 holds liveView with all room controls. The
	 * pager opens on page 1, so swiping back swaps the controls for the empty layout.
	 */
	private View liveView, emptyView; // 2层
	JdLiveVideoView videoView;

	/**
	 * The single store for request parameters and server results. parseToken, parseLiveParameter,
	 * parseLiveInfo, parseLatestPrize and parseStartPrize fill it in turn, and callers read
	 * errorMsg right after a parse to decide whether that parse failed.
	 */
	private LiveInfo liveParams = new LiveInfo(); // 请求参数
	/**
	 * Main stream URL, copied from liveParams in initVideoPlayer. Every reload (auto-reconnect,
	 * regained network, refresh button, resume push) plays this URL rather than currentUrl, so
	 * each of those paths also sets currentMirror back to 0.
	 */
	private String videoUrl = ""; // 视频源
	private boolean useFallbackUrl = true;
	/**
	 * Counts scheduled player reloads; it is only logged, and the give-up decision uses
	 * reconnectCount instead.
	 */
	private int reconnectRetry = 0;

	private long lastReconnectCheck;
	private long nowTime;
	/**
	 * Static, so the error window count in shouldGiveUpReconnect is shared by every instance of
	 * this activity in the process.
	 */
	private static int reconnectCount = 0;

	private String avatarUrl = ""; // 主播头像
	private InputView sendMessageView = null; // 发言输入框
	private CommentView commentView = null; // 评论列表
	private DanmakuView danmakuView = null; // 弹幕
	private PrizeDialog prizeDialog; // 摇奖弹窗
	private ErrorDialog noticeDialog; // 提示框
	private AndroidMediaController mediaController;

	private FrameLayout contentLayout;
	private CircleImageView anchorPhoto;
	private TextView liveNumText, liveTitleText;
	private TextView praiseText, enterRoomTipText, ownerBroadcastText;
	private LinearLayout ownerBroadcastLayout, topLayer, praiseLayer;
	private FavorLayout favorLayout; // 点赞动画区域
	private ImageView praiseImage;
	private Button chatButton, closeOwnerButton;

	/**
	 * Seven avatar slots filled by initLiveViews; the viewer_head_picture push shows as many as it
	 * has pictures for and hides the rest.
	 */
	private CircleImageView[] viewerPhotos;
	private boolean pendingFlag = false;
	/**
	 * Static because the static keyboard listener reads and writes it; it holds the keyboard state
	 * seen on the previous layout pass.
	 */
	private static boolean keyboardVisible = false;

	/**
	 * Time of the last get_statistics_result push. The MSG_HEART_BEAT check compares it against
	 * 60000 ms.
	 */
	private long lastHeartbeat = 0; // websocket心跳
	private String liveId = ""; // 当前直播id
	private String liveTitle = "";
	private LiveSocketClient socketClient;
	private LiveSocketListener socketListener;
	private String socketKey; // websocket密钥
    private String userName; //用户昵称

	private final String selfDefType = "SELFDEFTYPE";
	/**
	 * Used only for the first heartbeat check after onConnected; later checks are rescheduled
	 * inside LiveHandler with a literal 60000.
	 */
	private final int heartbeatInterval = 60000; // 60s
	/**
	 * Created in onCreate only when the token is complete, so every path that reaches the room
	 * assumes it exists.
	 */
	private LiveHandler mainHandler;
	
	//点赞动画
	private long praiseCount = 0; //点赞总数量
	/**
	 * leftThumbs is the queue of hearts still to draw, drained one per 100 ms tick. praiseCount is
	 * the last server total plus local taps already flushed. pendingThumbs counts local taps not
	 * yet sent, and maxContinueClick is the highest combo announced by anyone in the room.
	 */
	private long leftThumbs = 0; //点赞动画待绘制数量
	private Bitmap[] praiseBitmaps;
	private int pendingThumbs = 0; //websocket 之前发出的点赞还未返回数量
	private long maxContinueClick = 0; //收到的最大连点数量
	private int praiseBitmapCount = 0;

	//网络状态控制
	private int networkType = -1;
	/**
	 * Replaced by a new object on every initNetworkListener call, which happens in both onCreate
	 * and onResume.
	 */
	private NetworkStateListener networkListener = null;
	private int networkState = -1;
    /**
     * Always true here. When false, initVideoPlayer attaches a media controller and the -10000
     * error branch logs different text.
     */
    private boolean autoPlay = true;
	
	//请求标签
	private final String liveParamTag = "POST_GET_LIVE_PARAMETER_TAG";
	/**
	 * onJsonResponse and onErrorResponse compare request.g() against these four tags to route each
	 * reply to its handler.
	 */
	private final String yearPartyTag = "POST_GET_YEAR_PARTY_TAG";
	private final String latestPrizeTag = "POST_GET_LATEST_PRIZE_TAG";
	private final String startPrizeTag = "POST_GET_START_PRIZE_TAG";

	//点赞连续统计功能
	private long clickTime = 0; // 点击的时间
	/**
	 * clickTime and lastClickTime bound a combo: taps less than clickWindow apart extend
	 * clickCount. lastClickCount and maxClickCount are updated only by the tick handler when a
	 * combo ends.
	 */
	private long lastClickTime = 0;
	private long clickCount = 0; // 连续点击计数
	private long lastClickCount = 0;
	private long maxClickCount = 0;
	private final long clickWindow = 2000; // 连续点击的最大时间间隔
	/**
	 * Used both as the custom socket message type this client sends for its best combo and as the
	 * incoming push type that raises maxContinueClick.
	 */
	private final String continueClickTag = "continue_max_click_cnt";
	
	private boolean keepDialog = false;
	
	//双击点赞
	private StrokeTextView doubleHitText;
	private TextView doubleHitTip;
	private ImageView doubleHitImage;
	private RelativeLayout doubleHitLayout;
	/**
	 * Keyed by image URL, because loadClickImage stores each bitmap under the URI it loaded.
	 * onClick looks up clickImageUrls[index], so load order does not matter and an image that
	 * failed to load only skips its milestone.
	 */
	private Map<String, Bitmap> clickBitmaps = new HashMap<String, Bitmap>(); //连点图片集
	private int clickBitmapCount = 0;
	/**
	 * Starts true, so combo milestones are checked even while images are still loading; a lookup
	 * that finds no bitmap just advances the index.
	 */
	private boolean clickAnimEnabled = true;
	/**
	 * Index of the next combo milestone into liveParams.clickThresholds and clickImageUrls. It
	 * returns to 0 each time a combo reaches 2.
	 */
	private int clickBitmapIndex = 0;
	
	//镜头相关
	private ImageView mirrorButton;
	private LinearLayout mirrorLayout;
	private TextView mirrorText1, mirrorText2, mirrorText3, mirrorText4;
	private ImageView mirrorLine1, mirrorLine2, mirrorLine3;
	private TextView mirrorOccupy1, mirrorOccupy2;
	private final String mirrorName1 = "主镜头";
	private final String mirrorName2 = "镜头二";
	private final String mirrorName3 = "镜头三";
	private final String mirrorName4= "镜头四";
	/**
	 * 0 means the main stream is playing. getMirrorUrl sets it to a nonzero code for the selected
	 * extra camera and compares against it, so a tap on the camera already playing yields no URL.
	 */
	private int currentMirror = 0;
	/**
	 * The URL last handed to the player by initVideoPlayer or a camera switch. Reload paths ignore
	 * it and use videoUrl.
	 */
	private String currentUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate....");
		setNetworkCheckEnabled(false);
		super.onCreate(savedInstanceState);

		activityContext = this;
		try {
			setContentView(R.layout.jdvideo_view_pager);

			// The status views must be looked up before the network check, because the no-network
			// branch makes noNetLayout visible.
			initLiveStatusViews();
			
			//获取网络状态
			networkType = NetworkUtils.getNetworkType(activityContext);
			// A 2, 3 or 4 from getNetworkType only triggers the mobile-data toast. -1 shows the
			// no-network layout, which later also stops the first request below.
			if (networkType == 2 || networkType == 3 || networkType == 4) {
				showToast(activityContext, "当前非wifi网络，土豪请继续~");
			} else if (networkType == -1) {
				noNetLayout.setVisibility(View.VISIBLE);
			}

			// 获取token信息
			if (getIntent().getExtras() != null) {
				// The "token" extra is a JSON string and "param" is an optional second one;
				// parseToken gets null for the second when it is absent. A malformed string throws
				// JSONException into the catch below, which shows the init-failure text.
				String extraJson = getIntent().getExtras().getString("token");
				if (extraJson != null) {
					JSONObject ptoken = new JSONObject(extraJson);
					Logger.debug(TAG, "getExtras str=" + ptoken.toString());
					extraJson = getIntent().getExtras().getString("param");
					JSONObject atoken = null;
					if (extraJson != null) {
						atoken = new JSONObject(extraJson);
					}
					liveParams.parseToken(ptoken, atoken); // 保存token信息
				}
			}

			// 检查并显示直播间信息
			if (StringUtils.isNotEmpty(liveParams.userId)
					&& StringUtils.isNotEmpty(liveParams.appKey)
					&& StringUtils.isNotEmpty(liveParams.token)) {
				// Reached only when userId, appKey and token are all non-empty. Otherwise the
				// error layout is shown and no handler, listener or request is ever created, which
				// leaves mainHandler null for the rest of the activity's life.
				initTextSizes();		
				bindCloseListeners(); //绑定监听
				mainHandler = new LiveHandler(this);
				
				// With no network the first request is skipped. When wifi or mobile data later
				// arrives while noNetLayout is still visible, the network listener issues it
				// instead.
				if (networkType != -1) {
					requestLiveParams();
					showLoading(true);	
				}
				
				// 设置沉浸模式
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				
				// onResume registers again with a fresh listener object. onDestroy is the only
				// place that unregisters.
				initNetworkListener();//初始化网络状态监听事件
				NetworkUtils.registerNetworkListener(activityContext, networkListener); 
				
				// The keyboard watcher posts MSG_HIDE_SENDMSG to mainHandler, so mainHandler must
				// be created before this call.
				listenKeyboardHide(this, mainHandler); //键盘监听事件
				
			} else {
				// token信息不完整
				liveErrorLayout.setVisibility(View.VISIBLE);
				liveErrorText.setText("无法获取token完整信息");
			}

		} catch (Exception ex) {
			Logger.debug(TAG, "create exception" + ex.toString());
			// Guarded because the exception may be thrown before initLiveStatusViews has assigned
			// these fields.
			if (liveErrorLayout != null && liveErrorText != null) {
				liveErrorLayout.setVisibility(View.VISIBLE);
				liveErrorText.setText("直播间初始化失败");
			}
		}
	}
	
	/**
	 * Looks up the status overlays in the activity layout rather than in liveView, so they exist
	 * before any server reply arrives and before the room is built.
	 */
	private void initLiveStatusViews() {
		//常用控件
		closeImage = (ImageView) findViewById(R.id.jdvideo_close_img);
		loadingBar = (ProgressBar) findViewById(R.id.jdvideo_loading);
		
		//网络错误
		noNetLayout = (LinearLayout) findViewById(R.id.jdvideo_no_net);
		settingNetButton = (Button) findViewById(R.id.jdvideo_setting_net);
		settingNetFailText = (TextView) findViewById(R.id.jdvideo_setting_net_fail);
		settingNetText = (TextView) findViewById(R.id.jdvideo_setting_net_txt);
		
		//主播已全部下播
		liveOverLayout = (LinearLayout) findViewById(R.id.jdvideo_live_over);
		liveOverText = (TextView) findViewById(R.id.jdvideo_liveover_txt);
		
		//主播未开播
		liveNotStartLayout = (LinearLayout) findViewById(R.id.jdvideo_live_not_start);
		bookingTitle = (TextView) findViewById(R.id.jdvideo_booking_title);
		bookingDesc = (TextView) findViewById(R.id.jdvideo_booking_desc);
		bookingTime = (TextView) findViewById(R.id.jdvideo_booking_time);
		
		//主播正在路上
		ownerComingLayout = (LinearLayout) findViewById(R.id.jdvideo_owner_coming);
		comingText = (TextView) findViewById(R.id.jdvideo_coming_txt);
		comingButton = (Button) findViewById(R.id.jdvideo_coming_btn);
		
		//直播错误
		liveErrorLayout = (LinearLayout) findViewById(R.id.jdvideo_live_error);
		liveErrorText = (TextView) findViewById(R.id.jdvideo_liveerror_txt);

	}
	
	/**
	 * Each design size goes through scaleWidth and is applied as raw pixels (COMPLEX_UNIT_PX), so
	 * the user's font-scale setting does not change these texts.
	 */
	private void initTextSizes() {
		settingNetFailText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		settingNetText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 30));
		settingNetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		
		liveOverText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		
		bookingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 40));
		bookingDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		bookingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		
		comingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		comingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		
		liveErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
	}
	
	/**
	 * Every view here lives in liveView, so this must run after initLiveViews; initLiveRoom keeps
	 * that order.
	 */
	private void setPanelTextSizes() {
		liveNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		liveTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 32));
		chatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 34));
		enterRoomTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 34));
		ownerBroadcastText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 34));
		praiseText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 20));
		
		mirrorText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 28));
		mirrorText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 28));
		mirrorText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 28));
		mirrorText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleWidth(activityContext, 28));
	}
	
	/**
	 * Builds a brand-new LiveSocketClient and listener on every call and overwrites the fields.
	 * The display name falls back to userPin when nickName is empty. joinGroup uses liveId, which
	 * onLiveParamsResponse sets, and incoming room pushes are later filtered by that same id.
	 */
	private void connectSocket() {
		socketKey = "";
		
		if (StringUtils.isNotEmpty(liveParams.nickName)) {
			userName = liveParams.nickName; //用户昵称
		}else {
			userName = liveParams.userPin;
		}

		createSocketListener();
		// 关联用户
		socketClient = new LiveSocketClient(liveParams.userId,
				userName, socketKey,
				"237", DeviceUtils.getDeviceId(activityContext),
				socketListener, "jd.live");
		socketClient.joinGroup(liveId);
	}
	
	/**
	 * Builds a new client only when the current one reports itself disconnected. The auth-failure
	 * and heartbeat paths therefore disconnect first, which guarantees a rebuild.
	 */
	private void reconnectSocket() {
		if (!socketClient.isConnected()) {
			Logger.debug(TAG, "reconnect web socket!");
			connectSocket();
		}
	}
	
	/**
	 * Sent from onConnected. The server's auth_result reply carries the aid that must be set
	 * before subscribe is called.
	 */
	private void sendAuth() {
		socketClient.auth(DeviceUtils.getDeviceId(activityContext),
				MessageConstants.Auth.TYPE);
	}
	
	private void sendSocketMessage(String type, String value) {
		socketClient.sendCustomMessage(type, value);
	}
	
	/**
	 * Each line passed to commentView starts with a digit and "\r\r\n". This file uses 2 for
	 * follows, 3 for viewer chat, 4 for anchor messages and 7 for the welcome line.
	 */
	private void showCommentMessage(String message, String nickname) {
		String commentStr = "3\r\r\n" + formatNickName(nickname)
				+ " \r\r\n"
				+ message;
		commentView.addMessage(commentStr);
	}

	/**
	 * One listener per connectSocket call. Top-level message types are handled first, and every
	 * other push is acted on only when body.groupid equals liveId.
	 */
	private void createSocketListener() {
		socketListener = new LiveSocketListener() {

			@Override
			public void onConnected(c.a.a.c_2 handshakedata) {
				super.onConnected(handshakedata);
				Logger.debug(TAG, "onConnected success...");
				sendAuth();
				// Resetting lastHeartbeat makes the first check measure from this connection.
				// removeMessages keeps a reconnect from starting a second, parallel check chain.
				lastHeartbeat = System.currentTimeMillis();
				
				mainHandler.removeMessages(LiveHandler.MSG_HEART_BEAT);
				mainHandler.sendEmptyMessageDelayed(LiveHandler.MSG_HEART_BEAT,
						heartbeatInterval);
			}

			@Override
			public void onMessage(JSONObject payload) {
				if (payload != null && payload instanceof JSONObject) {

					if ("client_heartbeat".equals(payload
							.optString("type"))) {
						// 心跳消息不处理
					} else if ("failure"
							.equals(payload.optString("type"))) {
						Logger.debug(TAG,
								"1111 failuer type:"
										+ payload
												.optString("type")
										+ "payoad:" + payload);
						// 失败消息
						JSONObject body = payload
								.optJSONObject("body");
						if (body != null) {
							String failType = body
									.optString("type");
							if (failType != null
									&& "auth"
											.equals(failType)) {
								// On an auth failure the connection is dropped first, so
								// reconnectSocket sees it as disconnected and rebuilds the client
								// with a fresh auth.
								if (socketClient.isConnected()) {
									socketClient.disconnect(false);
								}
								
								reconnectSocket();
								
								Logger.debug(TAG, "$$$$ websocket 认证:("
										+ body.optString("msg") + "),重连中...");
							}
						}
					} else if ("auth_result".equals(payload
							.optString("type"))) {
						// 授权结果
						Logger.debug(TAG, "auth_result:" + payload);
						
						// The aid is set before subscribe; the subscription depends on the
						// identity returned by the auth.
						String aidStr = payload.optString("aid");
						socketClient.setAid(aidStr);
						socketClient.subscribe();
					} else if ("shop_message_ack".equals(payload
							.optString("type"))) {
						// 商品消息回执不处理
					} else {
						if (payload.optJSONObject("body") != null
								&& payload
										.optJSONObject("body")
										.optString("groupid")
										.equals(String.valueOf(liveId))) {
							
							JSONObject jsonObject = payload
									.optJSONObject("body");
							if ("thumbs_up".equals(jsonObject
									.optString("type"))) {
								// 点赞
								try {
									// A total of 0 with no local taps pending returns early,
									// leaving the count text hidden.
									long thumb = jsonObject.optLong("thumbs_up_num");
									
									if (thumb == 0 && pendingThumbs == 0) {
										return;
									}
									
									praiseText.setVisibility(View.VISIBLE);
									
									// Uses strict greater-than. For example, 250000000 shows
									// "2.500亿", 15300 shows "1.5万", and exactly 10000 stays
									// "10000".
									if (thumb > 100000000) {
										DecimalFormat df = new DecimalFormat("0.000");
										double doubleNum = (double) thumb / 100000000;
										String numStr = df.format(doubleNum);
										praiseText.setText(numStr + "亿");
									}else 
										if (thumb > 10000) {
										DecimalFormat df = new DecimalFormat("0.0");
										double doubleNum = (double) thumb / 10000;
										String numStr = df.format(doubleNum);
										praiseText.setText(numStr + "万");
									}else {
										praiseText.setText(String.valueOf(thumb));
									}
									
									// 如果websocket到达之前有点赞发出，需要在WEBsocket到达之后才发出
									if (pendingThumbs > 0) {
										if (socketClient != null) {
											socketClient.sendThumbsUp(pendingThumbs);
										}
									}

									//计算websocket推送的点赞增量
									if (praiseCount != 0) {
										long cnt = thumb - praiseCount;
										addPraiseCount(cnt);
									}
									// Adding the taps just sent means the next server total that
									// includes them produces no delta for them. They were already
									// animated locally by the leftThumbs++ in onClick.
									praiseCount = thumb + pendingThumbs;
									pendingThumbs = 0;
									return;
									
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
							} else if ("get_statistics_result"
									.equals(jsonObject
											.optString("type"))) {
								// 获取直播间观看人数
								try {
									// With the viewer count hidden, this branch returns before
									// lastHeartbeat is refreshed at the end of the branch.
									if ("1".equals(liveParams.hideViewerNum)) {
										return;
									}
									// The key is spelled "total_viwer" as the server sends it. A
									// non-numeric value throws into the catch, and the text is
									// left unchanged. Example: 23456 shows "2.3万人看过".
									String viewnum = jsonObject.optString("total_viwer");

									if (liveNumText != null && StringUtils.isNotEmpty(viewnum)) {
										long num = Long.parseLong(viewnum);
										liveNumText.setVisibility(View.VISIBLE);
										
										if (num > 10000) {
											DecimalFormat df = new DecimalFormat("0.0");
											double doubleNum = (double) num / 10000;
											String numStr = df.format(doubleNum);
											liveNumText.setText(numStr + "万人看过");
										}else {
											liveNumText.setText(viewnum + "人看过");
										}
									}
								} catch (Exception e) {
									Logger.debug(TAG, "get_statistics_result exception" + e.toString());
								}

								Logger.debug(TAG, "get_statistics_result payload"
										+ payload);
								lastHeartbeat = System.currentTimeMillis();
								return;
								
							} else if ("join_live_broadcast"
									.equals(jsonObject
											.optString("type"))) {
								// 进入房间
								String nickname = jsonObject.optString("nickName");
								
								// A configured joinTip replaces the default suffix after the
								// formatted nickname.
								String viewMessage = formatNickName(nickname) + "进入了房间";
								
								if (StringUtils.isNotEmpty(liveParams.joinTip)) {
									viewMessage = formatNickName(nickname) + " " +liveParams.joinTip;
								}
								
								enterRoomTipText.setText(viewMessage);
								
								Logger.debug(TAG, "join_live_broadcast payload = "
										+ payload);
							} else if ("viewer_follow_anchor"
									.equals(jsonObject
											.optString("type"))) {
								// 用户关注了主播
								String nickname = jsonObject.optString("nickName");
								String commentStr = "2\r\r\n" + formatNickName(nickname) + "关注了主播";
								commentView.addMessage(commentStr);
							} 
							else if ("viewer_send_message"
									.equals(jsonObject
											.optString("type"))) {
								// 发言
								try {
									// Messages whose sender pinmd5 equals this user's pinMd5 are
									// skipped, because MSG_SEND_MSG already shows the user's own
									// chat locally.
									JSONObject from = payload.optJSONObject("from");
									if (from != null
											&& !StringUtils.isEqual(liveParams.pinMd5, from.optString("pinmd5"))) { // 过滤自己的发言
										String nickname = jsonObject.optString("nickName");
										String content = jsonObject.optString("content");
										showCommentMessage(content, nickname);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} 
							else if ("viewer_head_picture"
									.equals(jsonObject
											.optString("type"))) {
								// 头像
								try {
									JSONArray photoArray = jsonObject
											.optJSONArray("pictures");
									// Capped at the seven avatar slots; extra pictures are
									// ignored.
									int viewerNum = Math.min(photoArray.length(), viewerPhotos.length);
									for (int index = 0; index < viewerNum; index++) {
										JSONObject photoObject = (JSONObject) photoArray
												.get(index);
										if (photoObject.optString("imgurl") != null) {
											// Rewrites part of the URL host before loading each
											// avatar with the viewer display options.
											com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
													photoObject.optString("imgurl").replaceAll("files.example", "static.example"),
													viewerPhotos[index],
													ContextHolder
															.getInstance(activityContext.getApplicationContext())
															.getViewerOptions());
										} else {
											viewerPhotos[index]
													.setImageResource(R.drawable.viewer_photo);

										}
										viewerPhotos[index].setVisibility(View.VISIBLE);
									}

									// When fewer pictures arrive than last time, the leftover
									// slots are hidden but keep their space (INVISIBLE).
									for (int index = viewerNum; index < viewerPhotos.length; index++) {
										viewerPhotos[index] .setVisibility(View.INVISIBLE);
									}

								} catch (JSONException e) {
									Logger.debug(TAG, "viewer_head_picture JSONException");
								}
								
							} else if ("anchor_send_message"
									.equals(jsonObject
											.optString("type"))) {
								//主播发言
								String content = jsonObject.optString("content");
								String nickname = jsonObject.optString("nickName");
								// An empty nickname falls back to a fixed anchor label instead of
								// formatNickName's default.
								if (!StringUtils.isNotEmpty(nickname)) {
									nickname = "主播";
								}
								
								String commentStr = "4\r\r\n" + nickname + " " + content;
								
								commentView.addMessage(commentStr);
							}
							else if ("anchor_send_notice"
									.equals(jsonObject
											.optString("type"))) {
								//主播通知
								String content = jsonObject.optString("content");
								showOwnerBroadcast(content); //显示主播通知
							}
							else if ("resume_live_broadcast"
									.equals(jsonObject
											.optString("type"))) {
								//主播回来了
								showToast(activityContext, "主播回来了");
								// The player restarts on the main URL, so a camera chosen before
								// the pause is dropped and currentMirror goes back to 0.
								dismissNoticeDialog();
								showLoading(false);
								currentMirror = 0;
								videoView.stopPlayback();
								videoView.setVideoURI(Uri.parse(videoUrl));
							}
							else if ("suspend_live_broadcast"
									.equals(jsonObject
											.optString("type"))) {
								//主播正在路上
								showNoticeDialog("主播正在路上", "刷新看看", false);
								showLoading(true);
							}
							else if ("stop_live_broadcast"
									.equals(jsonObject
											.optString("type"))) { //主播下播
								showToast(activityContext, "直播已结束");
								// MSG_RELEASE calls releaseAndExit(false), which stops playback
								// and the socket but keeps the screen open.
								mainHandler.sendEmptyMessage(LiveHandler.MSG_RELEASE);
							}
							else if ("viewer_add_product_to_cart"
									.equals(jsonObject
											.optString("type"))) {
								//加入购物车
								Logger.debug(TAG,
										"****** viewer_add_product_to_cart payload = "
												+ payload);
							}
							else if (selfDefType.equals(jsonObject
											.optString("type"))) {
								//自定义
								Logger.debug(TAG,
										"****** SELFDEFTYPE payload = "
												+ payload);
							}
							else if ("win_prize_draw"
									.equals(jsonObject
											.optString("type"))) {
								//中奖
								Logger.debug(TAG,
										"****** win_prize_draw payload = "
												+ payload);
							}
							else if ("viewer_buy_product"
									.equals(jsonObject
											.optString("type"))) {
								//用户下单
								Logger.debug(TAG,
										"****** viewer_buy_product payload = "
												+ payload);
							}
							else if ("begin_prize_draw"
									.equals(jsonObject
											.optString("type"))) {
								//主播开始摇奖
								Logger.debug(TAG,
										"****** begin_prize_draw payload = "
												+ payload);
								String id = jsonObject.optString("prize_draw_id");
								// The stored id is what requestStartPrize later sends.
								// showPrizeView dismisses any dialog already open before showing a
								// new one.
								liveParams.prizeDrawId = id;
								showPrizeView();
							}
							else if (continueClickTag
											.equals(jsonObject
											.optString("type"))) {
								//连续点击
								Logger.debug(TAG,
										"****** continue_max_click_cnt payload = "
												+ payload);
									// optInt returns 0 for a missing value. Raising
									// maxContinueClick means this client will only broadcast its
									// own combo if it beats this one.
									int cnt = jsonObject.optInt("content");
									jsonObject.optString("nickName");
									if (cnt > maxContinueClick) {
										maxContinueClick = cnt;
									}
									
							}
						}
					}
				}
				// The thumbs_up and get_statistics_result branches return before reaching this
				// call.
				super.onMessage(payload);
			}

			@Override
			public void onClose(int code, String reason) {
				super.onClose(code, reason);
			}
		};
	}

	/**
	 * Ignores zero or negative deltas, for example when local taps had already pushed praiseCount
	 * above the server total.
	 */
	private void addPraiseCount(long value) {
		if (value > 0) {
			leftThumbs += value;
		}	
	}
	
	/**
	 * Empty content is ignored, so a blank notice does not open an empty banner. The close button
	 * is shown and hidden together with the layout.
	 */
	private void showOwnerBroadcast(String content) {
		if (StringUtils.isNotEmpty(content)) {	
			ownerBroadcastLayout.setVisibility(View.VISIBLE);
			closeOwnerButton.setVisibility(View.VISIBLE);
			ownerBroadcastText.setText(content);
		}
	}
	
	private void hideOwnerBroadcast() {
		ownerBroadcastLayout.setVisibility(View.GONE);
		closeOwnerButton.setVisibility(View.GONE);
	}

	/**
	 * Every lookup is on liveView, so initViewPager must have inflated it first. The mirror button
	 * appears only when liveParams reports at least one extra camera. The image loads start last,
	 * because their callbacks write into favorLayout.
	 */
	private void initLiveViews() {

		contentLayout = (FrameLayout) liveView.findViewById(R.id.jdvideo_content_layout);
		anchorPhoto = (CircleImageView) liveView.findViewById(R.id.jdvideo_anchor_photo);
		liveNumText = (TextView) liveView.findViewById(R.id.jdvideo_live_num);
		liveTitleText = (TextView) liveView.findViewById(R.id.jdvideo_live_title);
		chatButton = (Button) liveView.findViewById(R.id.jdvideo_chat_btn);
		praiseImage = (ImageView) liveView.findViewById(R.id.jdvideo_praise_img);
		topLayer = (LinearLayout) liveView.findViewById(R.id.jdvideo_top_layer);
		favorLayout = (FavorLayout) liveView.findViewById(R.id.jdvideo_fl_view);
		enterRoomTipText = (TextView) liveView.findViewById(R.id.jdvideo_enter_room_tip);
		ownerBroadcastLayout = (LinearLayout) liveView.findViewById(R.id.jdvideo_owner_broadcast_lay);
		ownerBroadcastText = (TextView) liveView.findViewById(R.id.jdvideo_owner_broadcast_msg);
		praiseText = (TextView) liveView.findViewById(R.id.jdvideo_praise_txt);
		praiseLayer = (LinearLayout) liveView.findViewById(R.id.jdvideo_praise_layer);
		closeOwnerButton = (Button) liveView.findViewById(R.id.jdvideo_close_ownerbtn);
		
		viewerPhotos = new CircleImageView[7];
		viewerPhotos[0] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo0);
		viewerPhotos[1] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo1);
		viewerPhotos[2] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo2);
		viewerPhotos[3] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo3);
		viewerPhotos[4] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo4);
		viewerPhotos[5] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo5);
		viewerPhotos[6] = (CircleImageView) liveView
				.findViewById(R.id.jdvideo_view_photo6);
		
		doubleHitImage = (ImageView) liveView.findViewById(R.id.doubleHitImage);
		doubleHitLayout = (RelativeLayout) liveView.findViewById(R.id.doubleHitLayout);
		doubleHitText = (StrokeTextView) liveView.findViewById(R.id.doubleHitText);
		doubleHitTip = (TextView) liveView.findViewById(R.id.doubleHitTip);
		
		mirrorButton = (ImageView) liveView.findViewById(R.id.jdlive_muti_mirror);
		mirrorLayout = (LinearLayout) liveView.findViewById(R.id.jdlive_change_mirror);
		if (liveParams.mirrorCount >= 1) {
			mirrorButton.setVisibility(View.VISIBLE);
		}else {
			mirrorButton.setVisibility(View.GONE);
		}
		mirrorText1 = (TextView) liveView.findViewById(R.id.jdlive_mirror_1);
		mirrorLine1 = (ImageView) liveView.findViewById(R.id.jdlive_mirror_line_1);
		mirrorText2 = (TextView) liveView.findViewById(R.id.jdlive_mirror_2);
		mirrorLine2 = (ImageView) liveView.findViewById(R.id.jdlive_mirror_line_2);
		mirrorText3 = (TextView) liveView.findViewById(R.id.jdlive_mirror_3);
		mirrorLine3 = (ImageView) liveView.findViewById(R.id.jdlive_mirror_line_3);
		mirrorText4 = (TextView) liveView.findViewById(R.id.jdlive_mirror_4);
		
		mirrorOccupy1 = (TextView) liveView.findViewById(R.id.jdlive_mirror_occpy1);
		mirrorOccupy2 = (TextView) liveView.findViewById(R.id.jdlive_mirror_occpy2);
		

		Typeface mFace = FontUtils.getInstance(activityContext).getTypeface();
		doubleHitText.setTypeface(mFace); // 连击数字样式
		doubleHitTip.setTypeface(mFace); // 连击Combo样式
		
		clickBitmapIndex = 0;
		loadPraiseImages(); //加载图片
		loadClickImages();
	}

	// 初始化ViewPager
	private void initViewPager() {
		// The inflated pages are kept in pageViews for the activity's life, so destroyItem and
		// instantiateItem remove and re-add the same two view objects.
		pageViews = new ArrayList<View>();
		// 将要分页显示的View装入数组中
		LayoutInflater mInflater = getLayoutInflater();
		liveView = mInflater.inflate(R.layout.video_live_land_layout, null);
		emptyView = mInflater.inflate(R.layout.video_empty_layout, null);

		// 底层为emptyview
		pageViews.add(emptyView);
		pageViews.add(liveView);

		viewPager = (ViewPager) findViewById(R.id.jdvideo_viewpager);
		// The video view comes from the activity layout, not from a pager page, so swiping pages
		// does not affect playback.
		videoView = (JdLiveVideoView) findViewById(R.id.jdvideo_videoview);
		videoView.setVisibility(View.VISIBLE);
		
		
		
		// 数据适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,	Object object) {
				container.removeView(pageViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pageViews.get(position));
				return pageViews.get(position);
			}
		};
		// 绑定适配器
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setCurrentItem(1); // 默认为第2层
	}
	
	/**
	 * When the server title is empty, a fixed default title is shown.
	 */
	private void updateTitle() {
		if (liveTitleText != null) {
			if (StringUtils.isNotEmpty(liveTitle)) {
				liveTitleText.setText(liveTitle);
			}else {
				liveTitleText.setText("2017星辰集团开年大会视频直播");
			}	
		}
	}

	/**
	 * Binds only the status-layer buttons, because the live controls do not exist until
	 * initLiveRoom. bindClickListeners binds closeImage again later.
	 */
	private void bindCloseListeners() {
		closeImage.setOnClickListener(this);
		settingNetButton.setOnClickListener(this);
		comingButton.setOnClickListener(this);
	}
	
	private void bindClickListeners() {
		chatButton.setOnClickListener(this);
		praiseImage.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		closeOwnerButton.setOnClickListener(this);
		
		mirrorButton.setOnClickListener(this);
		mirrorText1.setOnClickListener(this);
		mirrorText2.setOnClickListener(this);
		mirrorText3.setOnClickListener(this);
		mirrorText4.setOnClickListener(this);
	}


	/**
	 * Treats null, empty and the literal text "null" as missing; org.json turns a JSON null into
	 * that text. All three get the default user name.
	 */
	private String formatNickName(String nickname) {
		if (nickname == null || nickname.equals("") || nickname.isEmpty()
				|| nickname.equals("null")) {
			return "星辰用户";
		}

		return nickname;
	}

	/**
	 * Keeps the URL in both videoUrl and currentUrl, then installs the prepared, info, error and
	 * completion listeners. Any error routes to autoReconnect.
	 */
	private void initVideoPlayer() {
		if (autoPlay == false) {
			mediaController = new AndroidMediaController(this, false);
			videoView.setMediaController(mediaController);	
		}
		
		videoUrl = liveParams.videoUrl;
		currentUrl = videoUrl;
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.setAspectRatio(1); 
		
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				Logger.info(TAG, "onPrepared start....");
					videoView.start();
					videoView.getDuration();
			}
		});

		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case 801:
                        Logger.info(TAG,
                                "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    case 10002:
                        Logger.info(TAG,
                                "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Logger.info(TAG,
                                "MEDIA_INFO_BUFFERING_START:");
                        showLoading(true);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Logger.info(TAG,
                                "MEDIA_INFO_VIDEO_RENDERING_START:");
                        showLoading(false);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Logger.info(TAG,
                                "MEDIA_INFO_BUFFERING_END:");
                        showLoading(false);
                        break;
                    default:
                        Logger.info(TAG, "info what:" + what
                                + "extra:" + extra);
                        break;
                }
                return false;
            }
        });

		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    // For this error code the dialog depends on the network at that moment: none
                    // gives the network dialog with a settings button, otherwise the dialog offers
                    // a refresh. The loader is hidden in both cases.
                    case -10000: {
                        String errorStr;
                        if (NetworkUtils.getNetworkType(activityContext) == -1) {
                            errorStr = "请检查网络连接状态";
							showNoticeDialog("网络已断开", "查看设置", true);
                        } else {
							if (!autoPlay) {
                                errorStr = "服务器拒绝访问，请稍后再试";
							}else {
								errorStr = "获取不到视频源";
							}
							
							showNoticeDialog("主播正在路上", "刷新看看", false);
                        }
                        showLoading(false);
                        
                        Logger.debug(TAG, errorStr);
                        break;
                    }
                    default:
                        Logger.debug(TAG,
                                "OnError what:" + what + " extra:" + extra);
                        break;
                }
                
                // Every error code ends here, so the give-up limit in shouldGiveUpReconnect is the
                // only bound on reload attempts.
                autoReconnect();
                return true;
            }
        });

		videoView
				.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(IMediaPlayer player) {
						Logger.debug(TAG,
								"OnCompletionListener ....");
					}
				});
	}
	
	@Override
	protected void onResume() {
		Logger.debug(TAG, "onResume....");
		super.onResume();

		// Runs on every resume, including the first one right after onCreate, and registers a
		// freshly built listener each time.
		initNetworkListener();
		NetworkUtils.registerNetworkListener(activityContext, networkListener);

		
		// 通知宿主app
		Intent intent = new Intent();
		intent.setAction("com.jd.oa.thirdsdk.RESUME");
		intent.putExtra("SDK_TAG", "jd_video");
		intent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
		sendBroadcast(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 通知宿主app
		Intent intent = new Intent();
		intent.setAction("com.jd.oa.thirdsdk.PAUSE");
		intent.putExtra("SDK_TAG", "jd_video");
		intent.putExtra("PAGE_NAME", "VideoLiveLandActivity");
		sendBroadcast(intent);
	}

	@Override
	protected void onStop() {
		Logger.debug(TAG, "onStop....");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Fields may still be null when the token was incomplete, hence each check.
		// removeCallbacksAndMessages(null) also drops queued runnables such as the delayed reload
		// and the combo-hide post.
		super.onDestroy();
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView.release(true);
			}

			if (networkListener != null) {
				NetworkUtils.unregisterNetworkListener(activityContext);
			}

			if (mainHandler != null) {
				mainHandler.removeCallbacksAndMessages(null);
			}

			if (socketClient != null) {
				socketClient.disconnect(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		long viewId = v.getId();
		if (viewId == R.id.jdvideo_chat_btn) {
			showSendMessageView(); // 显示发言输入框
		} else if (viewId == R.id.jdvideo_praise_img) {
            // Example: with the last tap long ago, taps at 0 s, 0.5 s and 1.2 s leave clickCount
            // at 0, then 2, then 3. The first quick repeat jumps to 2 so the display counts both
            // taps.
            clickTime = System.currentTimeMillis();
			if (clickTime - lastClickTime < clickWindow) {
				if (clickCount == 0) {
					clickCount += 2;
				}else {
					clickCount += 1;
				}
			}
			
			// clickCount is 0 or at least 2, so the combo display starts on the second quick tap.
			if (clickCount >= 1) {
				if (liveParams.clickEffectEnabled == true) {
					// Count 2 opens the number layout and restarts milestones. After that, the
					// braceless if below is the whole body of the else-if: when clickCount equals
					// clickThresholds[clickBitmapIndex], that milestone's image is shown and the
					// index advances. Example: with thresholds {5, 10}, taps 5 and 10 show images
					// 0 and 1.
					if (clickCount == 2) {
						doubleHitLayout.setVisibility(View.VISIBLE);
						showDoubleHitNumber();
						clickBitmapIndex = 0;
					}else if (clickAnimEnabled && liveParams.clickImageCount > 0 && clickBitmapIndex < liveParams.clickImageCount)
					if (clickCount == liveParams.clickThresholds[clickBitmapIndex]) {
						String key = liveParams.clickImageUrls[clickBitmapIndex];
						Bitmap clickBitmap = clickBitmaps.get(key);
						if (clickBitmap != null) {
							
							doubleHitImage.setImageBitmap(clickBitmap);
							showDoubleHitImage();
						}
						clickBitmapIndex++;
					}
				}else {
					if (clickCount == 2) {
						 doubleHitLayout.setVisibility(View.VISIBLE);
						 showDoubleHitNumber();
					}	
				}
				doubleHitText.setText("" + clickCount);
			}
		
			lastClickTime = clickTime;

			
			// pendingThumbs waits for the next thumbs_up push to be sent, while leftThumbs queues
			// a heart to be drawn on the next tick.
			pendingThumbs++;
			leftThumbs++;
			
			// A 500 ms pop from 0.8 to full scale on both the icon and the count text.
			ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(praiseImage, View.SCALE_X, 0.8f, 1f);
			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(praiseImage, View.SCALE_Y, 0.8f, 1f);
			ObjectAnimator scaleXText = ObjectAnimator.ofFloat(praiseText, View.SCALE_X, 0.8f, 1f);
			ObjectAnimator scaleYText = ObjectAnimator.ofFloat(praiseText, View.SCALE_Y, 0.8f, 1f);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(500);
			animatorSet.setInterpolator(new LinearInterpolator());
			animatorSet.playTogether(scaleXAnim, scaleYAnim, scaleXText, scaleYText);
			animatorSet.start();
		} else if (viewId == R.id.jdvideo_close_img) {
			releaseAndExit(true);
		} else if (viewId == R.id.jdvideo_close_ownerbtn) {
			hideOwnerBroadcast();
		} else if (viewId == R.id.jdvideo_setting_net) {
			Intent setWifiIntent = null;
			// Above API 10 the standard Wi-Fi settings action is used; older builds name the
			// settings class directly.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				setWifiIntent = new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS);
			} else {
				setWifiIntent = new Intent();
				setWifiIntent.setClassName(
						"com.android.settings",
						"com.android.settings.ACTION_WIFI_SETTINGS");
			}
			activityContext.startActivity(setWifiIntent);
		} else if (viewId == R.id.jdvideo_coming_btn) {
			// If liveId is already known, only the room info is fetched again; otherwise the whole
			// parameter chain restarts. The loader ends up visible.
			if (StringUtils.isNotEmpty(liveId)) {
				requestYearParty(); //获取存储的liveid，修改状态
			}else {
				requestLiveParams();
			}
			
			showLoading(false);
			showLoading(true);
		} else if (viewId == R.id.jdlive_muti_mirror) {
			toggleMirrorPanel();
		} else if (viewId == R.id.jdlive_mirror_1) {
			// Each camera button highlights its own slot in red, asks getMirrorUrl for a stream
			// and switches the player only when it gets one. A null result means that camera is
			// already playing or the slot is unmapped. The panel closes either way.
			mirrorText1.setTextColor(getResources().getColor(R.color.red));
			mirrorText2.setTextColor(getResources().getColor(R.color.white));
			mirrorText3.setTextColor(getResources().getColor(R.color.white));
			mirrorText4.setTextColor(getResources().getColor(R.color.white));
			String mirrorUrl = getMirrorUrl(1);
			if (StringUtils.isNotEmpty(mirrorUrl)) {
				videoView.stopPlayback();
				videoView.setVideoURI(Uri.parse(mirrorUrl));
				currentUrl = mirrorUrl;
				showLoading(true);
			}
			
			mirrorLayout.setVisibility(View.INVISIBLE);
		} else if (viewId == R.id.jdlive_mirror_2) {
			mirrorText1.setTextColor(getResources().getColor(R.color.white));
			mirrorText2.setTextColor(getResources().getColor(R.color.red));
			mirrorText3.setTextColor(getResources().getColor(R.color.white));
			mirrorText4.setTextColor(getResources().getColor(R.color.white));
			String mirrorUrl = getMirrorUrl(2);
			if (StringUtils.isNotEmpty(mirrorUrl)) {
				videoView.stopPlayback();
				videoView.setVideoURI(Uri.parse(mirrorUrl));
				currentUrl = mirrorUrl;
				showLoading(true);
			}
			
			mirrorLayout.setVisibility(View.INVISIBLE);
		} else if (viewId == R.id.jdlive_mirror_3) {
			mirrorText1.setTextColor(getResources().getColor(R.color.white));
			mirrorText2.setTextColor(getResources().getColor(R.color.white));
			mirrorText3.setTextColor(getResources().getColor(R.color.red));
			mirrorText4.setTextColor(getResources().getColor(R.color.white));
			String mirrorUrl = getMirrorUrl(3);
			if (StringUtils.isNotEmpty(mirrorUrl)) {
				videoView.stopPlayback();
				videoView.setVideoURI(Uri.parse(mirrorUrl));
				currentUrl = mirrorUrl;
				showLoading(true);
			}
			
			mirrorLayout.setVisibility(View.INVISIBLE);
		} else if (viewId == R.id.jdlive_mirror_4) {
			mirrorText1.setTextColor(getResources().getColor(R.color.white));
			mirrorText2.setTextColor(getResources().getColor(R.color.white));
			mirrorText3.setTextColor(getResources().getColor(R.color.white));
			mirrorText4.setTextColor(getResources().getColor(R.color.red));
			String mirrorUrl = getMirrorUrl(4);
			if (StringUtils.isNotEmpty(mirrorUrl)) {
				videoView.stopPlayback();
				videoView.setVideoURI(Uri.parse(mirrorUrl));
				currentUrl = mirrorUrl;
				showLoading(true);
			}
		
			mirrorLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps a panel slot to a stream according to mirrorCount, keeping the used slots
	 * right-aligned. Example, mirrorCount 2: slot 2 is the main URL, slot 3 is mirrorUrls[0], slot
	 * 4 is mirrorUrls[1], and slot 1 gives null. Choosing the camera already marked in
	 * currentMirror also gives null.
	 */
	private String getMirrorUrl(int index) {
		String urlStr = null;
		// With no extra cameras any slot returns the main URL, but the mirror button is hidden in
		// that case.
		if (liveParams.mirrorCount == 0) {
			urlStr = liveParams.videoUrl;
		}else if (liveParams.mirrorCount == 1) {
			if (index == 3) {
				if (currentMirror != 0) {
					currentMirror = 0;
					urlStr = liveParams.videoUrl;
				}
			}else if (index == 4) {
				if (currentMirror != 3) {
					currentMirror = 3;
					urlStr = liveParams.mirrorUrls[0];
				}
			}
		}
		else if (liveParams.mirrorCount == 2) {
			if (index == 2) {
				if (currentMirror != 0) {
					currentMirror = 0;
					urlStr = liveParams.videoUrl;
				}
			}else if (index == 3) {
				if (currentMirror != 2) {
					currentMirror = 2;
					urlStr = liveParams.mirrorUrls[0];
				}
			}else if (index == 4) {
				if (currentMirror != 3) {
					currentMirror = 3;
					urlStr = liveParams.mirrorUrls[1];
				}
			}
			
		}else if (liveParams.mirrorCount == 3) {
			if (index == 1) {
				if (currentMirror != 0) {
					currentMirror = 0;
					urlStr = liveParams.videoUrl;
				}
				
			}else if (index == 2) {
				if (currentMirror != 1) {
					currentMirror = 1;
					urlStr = liveParams.mirrorUrls[0];
				}
			}else if (index == 3) {
				if (currentMirror != 2) {
					currentMirror = 2;
					urlStr = liveParams.mirrorUrls[1];
				}
			}else if (index == 4) {
				if (currentMirror != 3) {
					currentMirror = 3;
					urlStr = liveParams.mirrorUrls[2];
				}
			}	
		}
		
		return urlStr;
	}
	
	/**
	 * Opening the panel shows only the last mirrorCount+1 slots and uses an occupy spacer to fill
	 * the gap. The red highlight is reset only when the main stream is playing; otherwise the
	 * colours set by the last tap remain.
	 */
	private void toggleMirrorPanel() {
		if (liveParams.mirrorCount != 0) {
			if (mirrorLayout.getVisibility() == View.INVISIBLE) {
				mirrorLayout.setVisibility(View.VISIBLE);
				if (liveParams.mirrorCount == 1) {
					mirrorText1.setVisibility(View.GONE);
					mirrorLine1.setVisibility(View.GONE);
					mirrorText2.setVisibility(View.GONE);
					mirrorLine2.setVisibility(View.GONE);
					mirrorText3.setVisibility(View.VISIBLE);
					mirrorLine3.setVisibility(View.VISIBLE);
					mirrorText4.setVisibility(View.VISIBLE);
					mirrorText3.setText(liveParams.mainMirrorName);
					mirrorText4.setText(liveParams.mirrorNames[0]);
					mirrorOccupy2.setVisibility(View.VISIBLE);
					if (currentMirror == 0) {
						mirrorText3.setTextColor(getResources().getColor(R.color.red));
						mirrorText4.setTextColor(getResources().getColor(R.color.white));
					}
				}
				else if (liveParams.mirrorCount == 2) {
					mirrorText1.setVisibility(View.GONE);
					mirrorLine1.setVisibility(View.GONE);
					mirrorText2.setVisibility(View.VISIBLE);
					mirrorLine2.setVisibility(View.VISIBLE);
					mirrorText3.setVisibility(View.VISIBLE);
					mirrorLine3.setVisibility(View.VISIBLE);
					mirrorText4.setVisibility(View.VISIBLE);
					mirrorText2.setText(liveParams.mainMirrorName);
					mirrorText3.setText(liveParams.mirrorNames[0]);
					mirrorText4.setText(liveParams.mirrorNames[1]);
					mirrorOccupy1.setVisibility(View.VISIBLE);
					if (currentMirror == 0) {
						mirrorText2.setTextColor(getResources().getColor(R.color.red));
						mirrorText3.setTextColor(getResources().getColor(R.color.white));
						mirrorText4.setTextColor(getResources().getColor(R.color.white));
					}
				}
				else if (liveParams.mirrorCount == 3) {
					mirrorText1.setVisibility(View.VISIBLE);
					mirrorLine1.setVisibility(View.VISIBLE);
					mirrorText2.setVisibility(View.VISIBLE);
					mirrorLine2.setVisibility(View.VISIBLE);
					mirrorText3.setVisibility(View.VISIBLE);
					mirrorLine3.setVisibility(View.VISIBLE);
					mirrorText4.setVisibility(View.VISIBLE);
					mirrorText1.setText(liveParams.mainMirrorName);
					mirrorText2.setText(liveParams.mirrorNames[0]);
					mirrorText3.setText(liveParams.mirrorNames[1]);
					mirrorText4.setText(liveParams.mirrorNames[2]);
					if (currentMirror == 0) {
						mirrorText1.setTextColor(getResources().getColor(R.color.red));
						mirrorText2.setTextColor(getResources().getColor(R.color.white));
						mirrorText3.setTextColor(getResources().getColor(R.color.white));
						mirrorText4.setTextColor(getResources().getColor(R.color.white));
					}
				}
			}
			else if (mirrorLayout.getVisibility() == View.VISIBLE) {
				mirrorLayout.setVisibility(View.INVISIBLE);
			}	
		}	
	}

	/**
	 * Cancels any pending hide first, so a new milestone image restarts the three-second display.
	 * Before KitKat, bringToFront needs requestLayout and invalidate for the new z-order to take
	 * effect.
	 */
	public void showDoubleHitImage() {
		if (mainHandler.hasMessages(LiveHandler.MSG_HIDE_DOUBLE_IMAGE)) {
			mainHandler.removeMessages(LiveHandler.MSG_HIDE_DOUBLE_IMAGE);
		}
		doubleHitImage.setVisibility(View.VISIBLE);
		doubleHitImage.bringToFront();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			doubleHitImage.getParent().requestLayout();
			doubleHitImage.invalidate();
		}
		Animation fadeIn2 = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_img_anim);
		doubleHitImage.startAnimation(fadeIn2);

		fadeIn2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {	
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The image stays for three seconds after its entry animation ends, then
				// MSG_HIDE_DOUBLE_IMAGE fades it out.
				mainHandler.sendEmptyMessageDelayed(LiveHandler.MSG_HIDE_DOUBLE_IMAGE, 3000);
				
			}
		});
	}

	public void showDoubleHitNumber() {
		Animation ainotation = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_number_anim);
		doubleHitLayout.startAnimation(ainotation);
	}

	/**
	 * The layout is set to GONE when the animation ends, so onClick must make it VISIBLE again
	 * when the next combo reaches 2.
	 */
	public void hideDoubleHitNumber() {
		Animation ainotation = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_hidenumber_anim);
		doubleHitLayout.startAnimation(ainotation);
		ainotation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				doubleHitLayout.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * INVISIBLE rather than GONE, so the image keeps its layout space for the next milestone.
	 */
	public void hideDoubleHitImage() {
		Animation fadeIn2 = AnimationUtils.loadAnimation(activityContext, R.anim.doublehit_hideimg_anim);
		doubleHitImage.startAnimation(fadeIn2);
		fadeIn2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				doubleHitImage.setVisibility(View.INVISIBLE);
			}
		});
	}



	/**
	 * With flag false the player and socket stop but the activity stays open, as the
	 * stop-broadcast push needs. Only the praise loop and the heartbeat are removed from the
	 * handler; other queued messages still run.
	 */
	private void releaseAndExit(boolean flag) {
		try {
			
			if (videoView != null) {
				videoView.stopPlayback();
				videoView.release(true);
			}
			
			if (socketClient != null) {
				socketClient.disconnect(true);
			}
			
			if (mainHandler != null) {
				mainHandler.removeMessages(LiveHandler.MSG_DRAW_PRAISE_NUM);
				mainHandler.removeMessages(LiveHandler.MSG_HEART_BEAT);
			}

			if (flag) finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops the player now and reloads the main URL two seconds later, dropping any camera choice.
	 * Once shouldGiveUpReconnect says to give up, errors only get logged until its window resets.
	 */
	public void autoReconnect() {
		Logger.debug(TAG, "autoReconnect ...retryTime:" + reconnectRetry);
		boolean shouldGiveUp = shouldGiveUpReconnect();
		if (!shouldGiveUp) {
			if (videoView !=  null) {
				reconnectRetry++;
				videoView.stopPlayback();
				
				currentMirror = 0;
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						videoView.setVideoURI(Uri.parse(videoUrl));
					}
				}, 2000);

				Logger.debug(TAG, "重试" + reconnectRetry + "次");
			}	
		} else {
			Logger.debug(TAG, "重试多次失败");		
			return;
		}
		
	}
	
	/**
	 * The window is fixed from its start stamp, not sliding. The first call after 60 s resets the
	 * count to 0; calls 2 to 5 raise it to 1 to 4 and retry. The sixth call within the window
	 * makes it 5 and gives up.
	 */
	private boolean shouldGiveUpReconnect() {
		boolean shouldGiveUp = false;
		nowTime = System.currentTimeMillis();
		if (nowTime - lastReconnectCheck >= 60000) {
			lastReconnectCheck = nowTime;
			reconnectCount = 0;
		} else {
			reconnectCount++;
		}
		Logger.debug(TAG, "countReconnectTime " + reconnectCount);
		if (reconnectCount > 4) {
			shouldGiveUp = true;
		}
		return shouldGiveUp;
	}
	
	/**
	 * Treats the keyboard as showing when the visible frame is under 80% of the decor height.
	 * Example: 600 px visible of 1080 is about 0.56, so it counts as showing. Only a
	 * showing-to-hidden transition posts MSG_HIDE_SENDMSG.
	 */
	public static void listenKeyboardHide(Activity activity, final Handler updateHandler) {
	      
	   final View rootView = activity.getWindow().getDecorView();

	   ViewTreeObserver vto = rootView.getViewTreeObserver();  
	   vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()  
	   {
	      @Override
	      public void onGlobalLayout() 
	      {
	         Rect r = new Rect();
	         rootView.getWindowVisibleDisplayFrame(r);

	         boolean isKeyboardShowing = false; 
	         if ( (double) (r.bottom - r.top) / rootView.getHeight() < 0.8 ) 
	         {
	            // keyboard is opened
	            isKeyboardShowing = true;          
	         }
	            
	         if (isKeyboardShowing != keyboardVisible  
	               && !isKeyboardShowing) 
	         {
	        		Logger.debug("Broadcast", "11111111111 hide");
	        	 updateHandler.sendEmptyMessage(LiveHandler.MSG_HIDE_SENDMSG);	   
	         }
	         keyboardVisible = isKeyboardShowing;            
	      }
	   });
	}

	
	/**
	 * Built only once. Example, a 1920x1080 screen: the list is 710 by 341 px with a 583 px top
	 * margin. The margins are set on the same params object passed to addView, so they take
	 * effect.
	 */
	private void initCommentView() {
		if (commentView == null) {
			commentView = new CommentView(activityContext, false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					(int) (getScreenWidth(activityContext) * 0.37),
					(int) (getScreenHeight(activityContext) * 0.316));
			
			Logger.debug(TAG, "initCommentDisView width=" + getScreenWidth(activityContext) + "  height=" + getScreenHeight(activityContext));
			
			String startStr = "7\r\r\n"
					+ "欢迎回来";
			commentView.addMessage(startStr);
			commentView.setLayoutParams(lp);			
			lp.setMargins(0, (int)(getScreenHeight(activityContext) * 0.54), 0, 0);
			contentLayout.addView(commentView, lp);
			
		}
	}

	private void initSendMessageView() {		
		int inputViewHeight = (int) (getScreenHeight(activityContext) * 0.12);
		// Its height is 12% of the screen height. It receives mainHandler, whose MSG_SEND_MSG case
		// echoes a Spanned chat line and sends it over the socket.
		sendMessageView = new InputView(activityContext, mainHandler, inputViewHeight, false, liveParams.chatHint);
	}
	
	private void showSendMessageView() {	
		Logger.debug(getClassSimpleName(), "showSendMessageView ......");
		// The input opens only after both the input view and the comment list exist, that is, once
		// initLiveRoom has run.
		if (sendMessageView != null && commentView != null) {
			sendMessageView.showInput();
			showSoftKeyboard();
		}
	}
	
	private void hideSendMessageView() {
		Logger.debug(getClassSimpleName(), "removeSendMessageView ......");
		if (sendMessageView != null) {
			 sendMessageView.hideInput();
		}
	}
	
	private void initDanmakuView() {
		// Both dimensions are 60% of the screen, computed when the room is built.
		int danmHeight = (int) (getScreenHeight(activityContext) * 0.6);
		int danmWidth = (int) (getScreenWidth(activityContext) * 0.6);
		
		danmakuView = new DanmakuView(activityContext, mainHandler, danmHeight, danmWidth, false);
	}
	
	private void showPrizeView() {
		Logger.debug(getClassSimpleName(), "showPrizeView ......");
		
		// Dismissing first keeps at most one prize dialog, even when a begin_prize_draw push and
		// the latest-prize reply both arrive.
		dismissPrizeView();
		
		prizeDialog = PrizeDialog.newInstance(mainHandler);
		if (prizeDialog != null) {
			prizeDialog.show(getSupportFragmentManager(), "dialog");
		}
	}
	
	private void dismissPrizeView() {
		Logger.debug(getClassSimpleName(), "dismissPrizeView ......");
		if (prizeDialog != null) {
			Logger.debug(TAG, "dismissPrizeView 11");
			prizeDialog.dismissAllowingStateLoss();
		}
	}
	
	private void showSoftKeyboard() {
		// Posted with no delay so the toggle runs after the current message, once showInput has
		// made the input visible. toggleSoftInput flips the keyboard's current state.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) activityContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}
	
	private void initNetworkListener() {
		networkListener = new NetworkStateListener() {
			
			@Override
			public void onNetworkStateChanged(int state, String name) {
				// Per the log lines, state 0 is no network, 1 is wifi and 2 is mobile data. With
				// no network, the dialog is skipped when the full-screen no-network layout is
				// already showing.
				switch (state) {
				case 0:
					Logger.debug(getClassSimpleName(), "no network!!!");
					networkState = -1;
					if (noNetLayout.getVisibility() != View.VISIBLE) {
						showNoticeDialog("网络已断开", "查看设置", true);
					}
					break;		
				case 1:
					Logger.debug(getClassSimpleName(), "wifi network normal!!!");
				
					showToast(activityContext, getString(R.string.wifi_connect));
					// If the screen started offline, the request chain resumes from wherever
					// liveId shows it stopped. Otherwise a stopped player reloads the main URL.
					if (noNetLayout.getVisibility() == View.VISIBLE) {
						if (StringUtils.isNotEmpty(liveId)) {
							requestYearParty();
						}else {
							requestLiveParams();
						}
							
						noNetLayout.setVisibility(View.GONE);
					}
					else if (videoView != null && (!videoView.isPlaying())) {
						networkState = 1;
						videoView.stopPlayback();
						videoView.setVideoURI(Uri.parse(videoUrl));
					}		
					break;
				case 2:
					Logger.debug(getClassSimpleName(), "4G network normal!!!");
					showToast(activityContext, getString(R.string.mobile_connect));
					if (noNetLayout.getVisibility() == View.VISIBLE) {
						noNetLayout.setVisibility(View.GONE);
						if (StringUtils.isNotEmpty(liveId)) {
							requestYearParty();
						}else {
							requestLiveParams();
						}
							
						noNetLayout.setVisibility(View.GONE);
					}
					else if (videoView != null && (!videoView.isPlaying())) {
						networkState = 4;
						videoView.stopPlayback();
						videoView.setVideoURI(Uri.parse(videoUrl));
					}	
					break;
				default:
					break;
					
				}
			}
		};
	
	}
	
	
	/**
	 * Null-guarded because error and network paths may call it before or after the views exist.
	 */
	public void showLoading(boolean show) {
		if (loadingBar != null) {
			loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Clearing the reference lets showNoticeDialog create a new dialog next time.
	 */
	private void dismissNoticeDialog() {
		if (noticeDialog != null) {
			noticeDialog.dismissDialog();
			noticeDialog = null;
		}	
	}
	
	protected void showNoticeDialog(String title, String mButtonText, boolean keepOn) {
		// Only one notice dialog at a time: while noticeDialog is held, later calls are ignored.
		// The buttons are told apart by their label text, so the refresh and settings texts must
		// match what callers pass in.
		if (noticeDialog == null) {
			keepDialog = keepOn;
			noticeDialog = new ErrorDialog(activityContext, "", title, mButtonText, "", true, false, true,
					false);
            noticeDialog.show();

            noticeDialog.setAutoDismiss(true);
            noticeDialog.setCanceledOnTouchOutside(true);

            noticeDialog
                    .setButtonClickListener(new ErrorDialog.ButtonClickListener() {

                        @Override
                        public void onConfirmClick(View v) {
							
							Button btn = (Button) v;
							if ("刷新看看".equals(btn.getText())) {
								noticeDialog.dismissDialog();
								
								// Refresh always replays the main URL and resets currentMirror.
								videoView.stopPlayback();
                                videoView.setVideoURI(Uri.parse(videoUrl));
								noticeDialog = null;
								currentMirror = 0;

							} else if ("查看设置".equals(btn.getText())) {
								noticeDialog.dismissDialog();
                              
								Intent setWifiIntent = null;
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                    setWifiIntent = new Intent(
                                            android.provider.Settings.ACTION_WIFI_SETTINGS);
                                } else {
                                    setWifiIntent = new Intent();
                                    setWifiIntent.setClassName(
                                            "com.android.settings",
                                            "com.android.settings.ACTION_WIFI_SETTINGS");
                                }
                                activityContext.startActivity(setWifiIntent);
								
							}
						}

                        @Override
                        public void onCancelClick(View v) {
                        }
                    });
			
		}	
	}

	
	@Override
	protected void onErrorResponse(m<?> request, t error) {
		super.onErrorResponse(request, error);
		// Only a failed start-prize request changes the UI, showing the non-winning result; other
		// failures are only logged.
		if (startPrizeTag.equals(request.g())) {
			showLoading(false);
			// 开心最重要
			if (prizeDialog != null) {
				prizeDialog.reset();
				prizeDialog.showResult("开心最重要", "", false);
			}		
		}

		Logger.verbose(getClassSimpleName(), "11111 onVolleyError:" + error);
	}

	@Override
	protected void onJsonResponse(m<JSONObject> request,
			JSONObject response) {
		super.onJsonResponse(request, response);
		Logger.verbose(getClassSimpleName(), "request=" + request + "11111 onVolleyResponse:"
				+ response);
		if (liveParamTag.equals(request.g())) {
			onLiveParamsResponse(response);
		} else if (yearPartyTag.equals(request.g())) {
			onYearPartyResponse(response);
		} else if (latestPrizeTag.equals(request.g())) {
			onLatestPrizeResponse(response);
		} else if (startPrizeTag.equals(request.g())) {
			onStartPrizeResponse(response);
		}
	}

	/** 请求动态参数 **/
	private void requestLiveParams() {
		// The first request uses the liveId that came in with the token. The reply's liveId then
		// becomes the field every later request uses.
		final String url = LiveApiUrls.getLiveParameterUrl(liveParams.liveId, liveParams.userPin,
				liveParams.appKey, liveParams.token);
		sendRequest(1, url, null, liveParamTag);
	}

	/** 解析动态参数结果 **/
	private void onLiveParamsResponse(JSONObject jobj) {
		liveParams.parseLiveParameter(jobj);
		// Copies the server liveId before the next request, because requestYearParty and the
		// socket group both read the field.
		liveId = liveParams.liveId;
		requestYearParty(); //请求开年大会接口
	}

	private void requestYearParty() {
		// Without a token only a toast appears, so the loader shown by the caller stays visible.
		if (StringUtils.isNotEmpty(liveParams.token)) {
			final String url = LiveApiUrls.getYearPartyUrl(liveId, liveParams.userPin,
					liveParams.appKey, liveParams.token);
			sendRequest(1, url, null, yearPartyTag);
		} else {
			showToast(activityContext, "用户没有直播权限(token为空)");
			Logger.debug(TAG,
					"postGetLiveInfoReq: 用户没有直播权限(token为空)");
		}
	}

	private void onYearPartyResponse(JSONObject jobj) {
		liveParams.parseLiveInfo(jobj);

		showLoading(false);
		Logger.debug(TAG, "onGetLiveInfoRes mLiveStatus=" + liveParams.liveStatus);
		// A non-empty errorMsg after parsing stops here with the error layout. Otherwise any
		// no-network layout is cleared before the status is checked.
		if (StringUtils.isNotEmpty(liveParams.errorMsg)) {
			liveErrorLayout.setVisibility(View.VISIBLE);
			liveErrorText.setText("用户无法获取直播间信息 " + liveParams.errorMsg);
			Logger.debug(TAG,
					"用户没有直播权限,无法获取直播间信息 response="
							+ jobj.toString());
			return;
		}else {
			noNetLayout.setVisibility(View.GONE);
		}
		
		// Statuses 2, 3 and 4 show the broadcast-over layout, 0 shows the booking info, 1 builds
		// the room, 10 shows the anchor-coming layout, and anything else is only logged.
		if ("2".equals(liveParams.liveStatus) || "3".equals(liveParams.liveStatus)
				|| "4".equals(liveParams.liveStatus)) {
			// 主播下播
			if (liveOverLayout != null) {
				liveOverLayout.setVisibility(View.VISIBLE);
			}
		} else if ("0".equals(liveParams.liveStatus)) {
			// 未开播
			if (liveNotStartLayout != null) {
				liveNotStartLayout.setVisibility(View.VISIBLE);
				bookingTitle.setText(liveParams.title);
				bookingTime.setText(StringUtils.formatTime(liveParams.startTime) + " 开始直播");
			}
		} else if ("1".equals(liveParams.liveStatus)) {

			ownerComingLayout.setVisibility(View.GONE);
			if ("0".equals(liveParams.prizeStatus)) {
				// 无摇奖
				initLiveRoom(); // 初始化直播
			} else {
				// 有摇奖
				requestLatestPrize();
				initLiveRoom(); // 初始化直播
			}
		} else if ("10".equals(liveParams.liveStatus)) {
			// 主播正在路上
			if (ownerComingLayout != null) {
				ownerComingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			Logger.debug(TAG, "mLiveStatus=" + liveParams.liveStatus);
		}
	}
	
	private void requestLatestPrize() {
		final String url = LiveApiUrls.getLatestPrizeUrl(
				liveId, liveParams.userPin, liveParams.appKey, liveParams.token);
		sendRequest(1, url, null, latestPrizeTag);
	}

	private void onLatestPrizeResponse(JSONObject jobj) {
		liveParams.parseLatestPrize(jobj);
		Logger.debug(TAG, "onGetLatestPrizeInfoRes lotteryID="
				+ liveParams.prizeDrawId);
		// A prize dialog opens only when the parse reports no error and returns a draw id.
		if (!StringUtils.isNotEmpty(liveParams.errorMsg)) {
			if (StringUtils.isNotEmpty(liveParams.prizeDrawId)) {
				showPrizeView();
			}
		}
	}
	
	private void requestStartPrize() {
		// With no draw id no request is sent, and the dialog shows the non-winning result straight
		// away.
		if (liveParams.prizeDrawId == null || liveParams.prizeDrawId.equals("")) {
			if (prizeDialog != null) {
				prizeDialog.reset();
				prizeDialog.showResult("开心最重要", "", false);
			}
		} else {
			final String url = LiveApiUrls.getStartPrizeUrl(
					liveId, liveParams.userPin, liveParams.appKey, liveParams.token, liveParams.userId, liveParams.prizeDrawId);
			sendRequest(1, url, null, startPrizeTag);
		}
	}

	private void onStartPrizeResponse(JSONObject jobj) {	
		liveParams.parseStartPrize(jobj);
		showLoading(false);
		prizeDialog.reset();
		if (StringUtils.isNotEmpty(liveParams.errorMsg)) {
			Logger.debug(TAG, "onUserSendPrizeRes:"
					+ liveParams.errorMsg);
			prizeDialog.showResult("开心最重要", "", false);
		} else {// 无异常时，判断中奖信息
			// A win needs both drawSuccess and prizeWin to be the text "true"; any other value
			// shows the non-winning result.
			if ("true".equals(liveParams.drawSuccess)
					&& "true".equals(liveParams.prizeWin)) {
				// 中奖语
				prizeDialog.showResult(liveParams.prizeMessage, liveParams.prizeDesc, true);
			} else {
				// 未中奖
				prizeDialog.showResult("开心最重要", "", false);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back always stops playback and the socket and then finishes; super is not called.
		releaseAndExit(true);
	}

	/** 初始化直播界面 **/
	private void initLiveRoom() {
		// The order matters: the pager inflates liveView, lookups need liveView, listeners and
		// text sizes need those views, and the comment view must exist before the socket delivers
		// chat. The praise loop starts after everything it touches.
		initViewPager(); // 初始化viewpager

		initLiveViews(); // 加载界面

		bindClickListeners(); //界面点击事件

		setPanelTextSizes();

		liveTitle = liveParams.title;

		updateTitle();
		
		if (chatButton != null) {
			if (StringUtils.isNotEmpty(liveParams.chatHint)) {
				chatButton.setText(liveParams.chatHint);
			}
			
		}

		initSendMessageView();

		initCommentView();

		initVideoPlayer(); // 播放器

		connectSocket(); // websocket
		
		initDanmakuView(); // 弹幕

		// 启动点赞动画循环
		if (mainHandler != null) {
			// Starts the self-rescheduling 100 ms tick that draws hearts and closes combos.
			mainHandler.sendEmptyMessageDelayed(LiveHandler.MSG_DRAW_PRAISE_NUM, 100);
		}
		
		avatarUrl = liveParams.anchorAvatar;
		if (anchorPhoto != null && StringUtils.isNotEmpty(avatarUrl)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, anchorPhoto,ContextHolder.getInstance(activityContext.getApplicationContext()).getAnchorOptions());
		}
		
	}
	
	private void loadPraiseImage(String imageUri) {
		Logger.debug(TAG, "getBitmapFromUrl ");
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUri, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Logger.debug(
						TAG,
						"getBitmapFromUrlForPraise "
								+ praiseBitmapCount
								+ " imageUri="
								+ imageUri);
				// Bitmaps fill the array in completion order, not URL order. favorLayout gets the
				// array only after praiseImageCount images have loaded, and failed loads are never
				// counted.
				if (praiseBitmapCount < liveParams.praiseImageCount) {
					praiseBitmaps[praiseBitmapCount] = loadedImage;
					praiseBitmapCount++;
					if (praiseBitmapCount >= liveParams.praiseImageCount) {
						Logger.debug(TAG,
								"getBitmapFromUrlForPraise begin to update image ");
						favorLayout.setFavorBitmaps(praiseBitmaps);
						
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

		});
	}
	
	private void loadClickImage(String imageUri) {
		Logger.debug(TAG, "getBitmapFromUrlForClick ");
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUri, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Logger.debug(
						TAG,
						"getBitmapFromUrlForClick "
								+ clickBitmapCount
								+ " imageUri="
								+ imageUri);
				// Once clickImageCount bitmaps are stored, later completions are ignored.
				if (clickBitmapCount < liveParams.clickImageCount) {
					clickBitmaps.put(imageUri, loadedImage);
					clickBitmapCount++;
					if (clickBitmapCount >= liveParams.clickImageCount) {
						Logger.debug(TAG,
								"getBitmapFromUrlForClick begin to update image ");
						clickAnimEnabled = true;	
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

		});
	}
	
	private void loadPraiseImages() {
		if (liveParams.praiseImageCount > 0) {
			praiseBitmaps = new Bitmap[liveParams.praiseImageCount];
			Logger.debug(TAG, "begin to create getBitmapFromUrl");
			// Loops over every URL, while the array holds praiseImageCount entries. The completion
			// guard keeps writes inside the array.
			for (int index = 0; index < liveParams.praiseImageUrls.length; index++) {	
				loadPraiseImage(liveParams.praiseImageUrls[index]);
			}
		}
	}
	
	private void loadClickImages() {
		if (liveParams.clickImageCount> 0) {		
			for (int index = 0; index < liveParams.clickImageCount; index++) {	
				loadClickImage(liveParams.clickImageUrls[index]);
			}
		}
	}

	/**
	 * Holds the activity through a WeakReference, so delayed messages do not keep a finished
	 * activity alive. Messages that arrive after it is collected are dropped.
	 */
	public static class LiveHandler extends Handler {
		public final static int MSG_SIMPLE_TEXT = 3;
		public final static int MSG_SEND_MSG = 4;
		public final static int MSG_HIDE_SENDMSG = 6;
		
		public final static int MSG_HEART_BEAT = 14;
		public final static int MSG_WEB_DISCONNECT = 15;
		public final static int MSG_DRAW_PRAISE_NUM = 17;
		public final static int MSG_START_PRIZE = 18;
		public final static int MSG_DISMISS_PRIZE = 19;

        public final static int MSG_RELEASE = 20;
		public final static int MSG_HIDE_DOUBLE_IMAGE = 21;
		
		private final WeakReference<VideoLiveLandActivity> activityRef;

		public LiveHandler(VideoLiveLandActivity activity) {
			activityRef = new WeakReference<VideoLiveLandActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			final VideoLiveLandActivity activity = activityRef.get();
			if (activity == null) {
				Logger.verbose("BroadcastLandSPActivity",
						"EncoderHandler.handleMessage: weak ref is null");
				return;
			}
			
			// These ids are accepted and ignored. Any id without a case reaches the default and
			// throws, so a new message id needs its own case here.
			switch (what) {
			case 1:
			case 2:
			case MSG_SIMPLE_TEXT:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
				break;
				
			case MSG_SEND_MSG:
				int id = msg.arg1;
				// obj must be a Spanned. The line is shown locally first under the user's own
				// name, which is why the viewer_send_message push skips this user's echo.
				Spanned chatSpannedContent = (Spanned) msg.obj;	
				activity.showCommentMessage(chatSpannedContent.toString(), activity.userName);
				activity.socketClient.sendChatMessage(
						chatSpannedContent.toString());
				
				
				break;

			case MSG_HIDE_SENDMSG:
				activity.hideSendMessageView();
				break;

			case 12:
				if (msg.obj != null) {
					JSONObject product = (JSONObject) msg.obj;
					product.optString("name");
					product.optString("skuid");
				}
				break;
			
			// The check fires 60 s after connecting and then every 60 s. Only
			// get_statistics_result pushes refresh lastHeartbeat. If none arrived within 60 s, the
			// client is disconnected and a new one is built by reconnectSocket. The check is then
			// rescheduled here, and onConnected of the new client restarts the chain.
			case MSG_HEART_BEAT: //监控websocket状态
				if (System.currentTimeMillis()
						- activity.lastHeartbeat > 60000) {
					activity.mainHandler
							.removeMessages(LiveHandler.MSG_HEART_BEAT);
					Logger.debug(TAG,
							"$$$$ begin to disconnect websocket");
					if (activity.socketClient.isConnected()) {
						activity.socketClient.disconnect(false);
					}
					activity.reconnectSocket();	
					activity.mainHandler.sendEmptyMessageDelayed(
							LiveHandler.MSG_HEART_BEAT,
							60000);
				} else {
					Logger.debug(TAG,
							"$$$$  websocket status is ok");
					activity.mainHandler.sendEmptyMessageDelayed(
							LiveHandler.MSG_HEART_BEAT,
							60000);
				}	
				break;
				
			case MSG_WEB_DISCONNECT:
				Logger.debug(TAG,
						"$$$$  websocket test disconnect");
				// Only disconnects. The next heartbeat check finds no fresh statistics push and
				// rebuilds the client.
				activity.socketClient.disconnect(false);
				break;

			case MSG_DRAW_PRAISE_NUM:
				// Draws at most one heart per 100 ms tick, so ten per second. For example, thirty
				// queued hearts take three seconds.
				if (activity.leftThumbs >= 1) {
					activity.leftThumbs -= 1;
					activity.favorLayout.emitFavor();

					Logger.debug(TAG,
							"MSG_DRAW_PRAISE_NUM videolivelandH.mLeftThumbsCnt="
									+ activity.leftThumbs);
				}

				// Rescheduled unconditionally, so the loop runs until releaseAndExit or onDestroy
				// removes it.
				sendEmptyMessageDelayed(LiveHandler.MSG_DRAW_PRAISE_NUM, 100);

				// After more than clickWindow without a tap the combo is closed. If it beats this
				// user's previous best and the best any viewer has announced, it is broadcast.
				// lastClickCount keeps the pre-reset value, so the hide is scheduled only on the
				// first idle tick of each combo.
				activity.lastClickCount = activity.clickCount;
				if (System.currentTimeMillis() - activity.lastClickTime > activity.clickWindow) { // 距离上次点击已经超过了2s
					if (activity.clickCount > activity.maxClickCount) {
						activity.maxClickCount = activity.clickCount;
						if (activity.maxClickCount > activity.maxContinueClick) {
							activity.sendSocketMessage(activity.continueClickTag, "" + activity.maxClickCount);
						}	
					}
					activity.clickCount = 0;
 
					//点击数字层隐藏
					if (activity.lastClickCount != 0 && activity.clickCount == 0) {
						activity.mainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// The number layer hides only if no new combo has started during
								// the extra two seconds.
								if (activity.clickCount == 0) {
									activity.hideDoubleHitNumber();
								}
							}
						}, activity.clickWindow);
					}
				}
				break;
				
				
			case MSG_START_PRIZE: //请求摇奖信息
				// Sent when the prize dialog asks to draw. The loader stays up until the
				// start-prize reply or its error handler hides it.
				activity.requestStartPrize();
				activity.showLoading(true);
				break;
				
			case MSG_DISMISS_PRIZE: 
				activity.dismissPrizeView();			
				break;
				
			case MSG_RELEASE:
				activity.releaseAndExit(false);
				break;
				
			case MSG_HIDE_DOUBLE_IMAGE:
				activity.hideDoubleHitImage();
				break;

			default:
				throw new RuntimeException("unknown message " + what);
			}
		}
	}

}
