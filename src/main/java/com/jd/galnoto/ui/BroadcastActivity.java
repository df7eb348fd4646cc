/*
 * Runs the anchor side of a live broadcast: an audition screen where the camera previews with
 * beauty filters, then a live screen that pushes the stream, keeps a message socket for comments,
 * likes, gifts and viewer events, and manages products, explanations, lotteries and sharing. The
 * static MyHandler is the hub: popups, dialogs, animations, listeners and timers post numbered
 * messages to it, and it calls back into the activity on the main thread. Push status callbacks
 * set canViewStartStop and lead to startPush or automatic reconnects, while message 9 (every 1 s
 * before going live, every 3 s after) and message 14 (every 60 s) repeat health checks.
 * mCurLiveStatus changes from 0 to 1 in startPushStreamAfterTry, and most resume, pause, reconnect
 * and exit paths branch on it. Server calls go either through the presenter, whose results come
 * back through the BroadcastView callbacks, or straight through the Retrofit HttpService with
 * inline callbacks.
 */
package com.jd.galnoto.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.config.AppConstants;
import com.jd.galnoto.greendao.EffectZipDao;
import com.jd.galnoto.greendao.PlatformDao;
import com.jd.galnoto.greendao.entity.EffectZip;
import com.jd.galnoto.greendao.entity.PlatformEntity;
import com.jd.galnoto.http.HttpService;
import com.jd.galnoto.http.bean.ExplainBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.LotterDrawBean;
import com.jd.galnoto.http.bean.LotteryBean;
import com.jd.galnoto.http.bean.ModifyStreamBean;
import com.jd.galnoto.http.bean.ProductBean;
import com.jd.galnoto.http.bean.ShoppingCartBean;
import com.jd.galnoto.http.bean.SkuBean;
import com.jd.galnoto.http.contract.BroadcastContract;
import com.jd.galnoto.http.presenter.BroadcastPresenter;
import com.jd.galnoto.http.transformer.StringJsonParser;
import com.jd.galnoto.receiver.NetworkChangeReceiver;
import com.jd.galnoto.reward.BoundedQueue;
import com.jd.galnoto.reward.RewardInfo;
import com.jd.galnoto.ui.base.BaseActivity;
import com.jd.galnoto.manager.UserManager;
import app.tools.android.common.AppUtil;
import com.jd.galnoto.util.DeviceIdUtil;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.NetworkUtil;
import com.jd.galnoto.util.PlatformUtil;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.util.StickerLoader;
import com.jd.galnoto.util.TimeFormatUtil;
import com.jd.galnoto.widget.AddProductPopup;
import com.jd.galnoto.widget.AlertDialogView;
import com.jd.galnoto.widget.BitratePopup;
import com.jd.galnoto.widget.CommentDisplayView;
import com.jd.galnoto.widget.ControlPopup;
import com.jd.galnoto.widget.ExitConfirmDialog;
import com.jd.galnoto.widget.LinkMessageDialog;
import com.jd.galnoto.widget.LoadingDialog2;
import com.jd.galnoto.widget.LotteryDrawPopup;
import com.jd.galnoto.widget.MarqueeText;
import com.jd.galnoto.widget.MessageDialog;
import com.jd.galnoto.widget.ProductControlPopup;
import com.jd.galnoto.widget.ResolutionPopupWindow;
import com.jd.galnoto.widget.SalingGoodsPopup;
import com.jd.galnoto.widget.SendCommentsPopup;
import com.jd.galnoto.widget.ShareView;
import com.jd.galnoto.widget.TryBeautyView;
import com.jd.video.sdk.push.exception.PushException;
import com.jd.video.sdk.push.view.LivePusherViewAiya;
import com.jd.video.sdk.socket.LiveSocketClient;
import com.jd.video.sdk.socket.LiveSocketListener;
import com.jd.video.sdk.socket.MessageConstants;
import com.jd.video.sdk.stats.BitrateReporter;
import com.jd.video.sdk.stats.SpeedDetector;
import com.jd.video.sdk.stats.StreamStatsListener;
import com.kerchin.widget.GridViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import websocket.client.core.WebSocketConnection;

/**
 * The activity is its own share listener, presenter view, network listener, stream statistics
 * listener and pusher status listener, so the override methods below are entry points called from
 * those sources rather than from this class.
 */
public class BroadcastActivity extends BaseActivity<BroadcastPresenter> implements PlatformActionListener,
        BroadcastContract.BroadcastView, NetworkChangeReceiver.NetworkChangeListener, StreamStatsListener,
    LivePusherViewAiya.StatusListener {

	/**
	 * Used as the title of the reconnect dialog whenever pushing fails or the network is gone.
	 */
	private static final String NO_NET_TIP_MESSAGE = "网络传输失败！";
	/**
	 * Capacity of the gift queue filled by viewer_reward_anchor messages and drained by the reward
	 * thread.
	 */
	private static final int QUEUE_SIZE = 1000;
	/**
	 * The reward thread sleeps this many milliseconds after handing each gift to rewardHandler, so
	 * each gift stays on screen about 3 s before the next one replaces it.
	 */
	private static final int REWARD_SHOW_DURATION = 3000;
	/**
	 * explain, mIsEnd and sort are static, so they are shared by every instance and outlive a
	 * recreated activity; explain holds the last explain action (1 start, 0 cancel, 2 finished)
	 * that the timers and explainSkuSuccess act on.
	 */
	private static int explain;
	private static int mIsEnd;
	private static int sort;
	private static final String TAG = BroadcastActivity.class.getName();
	/**
	 * Number of resumes counted inside the current one-minute window by countPushViewStopAndStart.
	 */
	private static int mStopCountsInOneMinute = 0;
	/**
	 * Last keyboard visibility seen by the global layout listener; only a change of this value
	 * sends message 6.
	 */
	private static boolean sLastVisiable = false;
	/**
	 * Consecutive refresh ticks that sent fewer than 1000 bytes; reaching 3 triggers an automatic
	 * reconnect and resets it.
	 */
	private static int mSndNoBytesContinuousCount = 0;
	/**
	 * Automatic reconnect attempts inside the current one-minute window; at 3 a dialog replaces
	 * further silent retries.
	 */
	private static int mReconnectCountsInOneMinute = 0;

	/**
	 * broadcast_rl holds the live-screen controls; onCreate hides it behind audition_rl, and
	 * startPushStreamAfterTry swaps the two.
	 */
	@BindView(R.id.broadcast_rl)
	RelativeLayout broadcast_rl;
	@BindView(R.id.control_rl)
	RelativeLayout control_rl;
	@BindView(R.id.live_effect_layout)
	RelativeLayout live_effect_layout;
	@BindView(R.id.content_fl)
	FrameLayout content_fl;
	
	@BindView(R.id.live_try_reverse)
	ImageView live_try_reverse;
	
	@BindView(R.id.try_room_no_tv)
	TextView try_room_no_tv;
	@BindView(R.id.liveroom_id)
	TextView liveroom_id;
	@BindView(R.id.nickname_tv)
	TextView nickname_tv;
	@BindView(R.id.avatar_iv)
	SimpleDraweeView avatar_iv;
	@BindView(R.id.viewers_tv)
	TextView viewers_tv;
	@BindView(R.id.flow_attention_ll)
	LinearLayout flow_attention_ll;
	@BindView(R.id.enter_room_tip_tv)
	TextView enter_room_tip_tv;
	@BindView(R.id.attention_content_tv)
	TextView attention_content_tv;
	@BindView(R.id.praise_num)
	TextView praise_num;
	@BindView(R.id.goods_num)
	TextView goods_num;
	@BindView(R.id.cancelBtn)
	TextView cancelBtn;

	@BindView(R.id.endBtn)
	TextView endBtn;

	/**
	 * Audition layer shown first; taps on it close the beauty panel, and the try-beauty panel is
	 * added into it.
	 */
	@BindView(R.id.audition_rl)
	RelativeLayout audition_rl;

	/**
	 * One timer slot shared by the 5 s start countdown and the explain-end countdown; starting
	 * either cancels whatever runs there, so at most one is active.
	 */
	private CountDownTimer startCountDownTimer;

	/**
	 * anchor0 to anchor3 show up to four viewer avatars taken from viewer_head_picture messages.
	 */
	@BindView(R.id.anchor0)
	SimpleDraweeView anchor0;
	@BindView(R.id.anchor1)
	SimpleDraweeView anchor1;
	@BindView(R.id.anchor2)
	SimpleDraweeView anchor2;
	@BindView(R.id.anchor3)
	SimpleDraweeView anchor3;

	// sticker
	private ArrayList<com.kerchin.widget.d_2> mStickerData = new ArrayList<>();
	/**
	 * Enabled effect archive records, loaded from the database in initEffectMenu together with the
	 * sticker list.
	 */
	private List<EffectZip> zips;

	@BindView(R.id.countDownNumTv)
	TextView countDownNumTv;
	@BindView(R.id.explainRl)
	RelativeLayout explainRl;
	@BindView(R.id.countDownTv)
	TextView countDownTv;
	@BindView(R.id.explaining_time)
	TextView explainingTime;
	@BindView(R.id.countDownExplainLl)
	LinearLayout countDownExplainLl;
	@BindView(R.id.explainingLl)
	LinearLayout explainingLl;

	@BindView(R.id.live_bitrate)
	Button live_bitrate;
	@BindView(R.id.live_resolution)
	Button live_resolution;
	@BindView(R.id.live_openmenu)
	Button live_openmenu;
	@BindView(R.id.mLiveAddGoodsBtn)
	Button mLiveAddGoodsBtn;
	@BindView(R.id.mUpBitrate)
	TextView mUpBitrate;

	/**
	 * Room data from the intent extra "bean": room id, title, push URL and the initial product
	 * list; nearly every server call and socket message reads its id.
	 */
	private LiveInfoBean bean;
	@BindView(R.id.mOwnerBroadcastLay)
	RelativeLayout mOwnerBroadcastLay;
	@BindView(R.id.mOwnerBroadcastText)
	MarqueeText mOwnerBroadcastText;
	@BindView(R.id.mOwnerMsgLay)
	LinearLayout mOwnerMsgLay;
	@BindView(R.id.mOwnPrivateMsg)
	TextView mOwnPrivateMsg;
	@BindView(R.id.mOwnerExistBtn)
	Button mOwnerExistBtn;
	/**
	 * Taken from the selected platform row; value 102 hides the add-goods button and sets liveKind
	 * to "live_shop_keeper", which is later sent with createChatGroup.
	 */
	private int appId;
	private String liveKind;

	/**
	 * Last filter index reported through message 25; onResume re-applies it only when it is not 0,
	 * and the beauty toggle applies 0 to switch beauty off.
	 */
	private int mTryBeautyPosition = 0;

	// resulotion and bitrate
	private int mRW =  480;
	/**
	 * mRW, mRH and mBitrate are passed to configure; the defaults 480 x 864 with level 3 match the
	 * "normal" resolution and "high" bitrate menu entries.
	 */
	private int mRH =  864;
	private int mBitrate=  3;
	/**
	 * Set true by STATUS_PUSH_READY and false by STATUS_PREVIEW_READY; startPush and
	 * onBitrateChange touch the pusher only while it is true.
	 */
	private boolean canViewStartStop = false;// 推流 view 是否可以启动/停止

	/**
	 * Push warnings since the reporter last sent its count; stopCountSended resets it to 0.
	 */
	private int mStopCount;

	/**
	 * Time of the last statistics result or socket connect; the message 14 watchdog compares it
	 * against 60000 ms.
	 */
	private long mLastStatisResult = 0;

	/**
	 * 0 while auditioning, 1 once the anchor has gone live.
	 */
	private int mCurLiveStatus = 0;

	/**
	 * Set when going live without network, so status 1 is posted once on the next wifi or mobile
	 * connect event.
	 */
	private boolean mIsNeedPostChangeStatus = false;
	
	/**
	 * Static with a WeakReference so delayed or repeating messages such as 14 and 17 do not keep a
	 * finished activity alive; once the activity is collected every message is dropped.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<BroadcastActivity> ref;   
		public MyHandler(BroadcastActivity activity) {
			ref = new WeakReference<BroadcastActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BroadcastActivity activity = ref.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// Cases 1, 2 and 3 come from onCancel, onError and onComplete of sharing; all three
			// close the share view and resume pushing.
			case 1:
			case 2:
			case 3:// 分享结束
				activity.isShareFinished = true;
				activity.removeShareView();
				activity.startPush();
				break;
			// msg.obj must be a Spanned; arg1 1 sends the text as an anchor broadcast through the
			// server, arg1 0 sends it as a comment over the socket.
			case 4:
				int flag = msg.arg1;
				Spanned anchorMsg = (Spanned) msg.obj;
				if (flag == 1) {// 广播
					activity.postAnchorPushMsg(anchorMsg.toString());
				} else if (flag == 0) {// 评论
					activity.messsageInter.sendComment(anchorMsg.toString());
				}
				break;
			case 5:// 评论区切换动画
				activity.transferCommentDisViewAnim();
				break;
			// Message 6 is sent when the keyboard hides and at the end of each comment-view
			// animation, so it can arrive more than once in a row.
			case 6:// 键盘收起
				activity.moveDownCommentDisView();
				activity.dismissSendMessageView();
				break;
			// Confirmed end of the broadcast, also reached from a server stop_live_broadcast
			// message; deleteLiveroom is set before the request so onPause and the disconnect
			// branch skip their normal handling, and modifyStreamSuccess then opens the end
			// screen.
			case 7:// 确认结束直播
				if (activity.mExitConfirmDialog != null) {
					activity.mExitConfirmDialog.dismissDialog();
				}
				BaseApplication.appComponents.putString("SAVEROOMINFO", "");
				activity.deleteLiveroom = true;
				activity.showLoadingImage();
				String pin = UserManager.getInstance().getSessionToken();
				((BroadcastPresenter)activity.mPresenter).modifyStream( activity.bean.getId(), "1", pin, 0);
				break;
			// Messages 8 and 13 close the exit dialog; 8 resets mExitDialogShowTime to 1, while 13
			// sets it to 2 and opens a new dialog built with that value.
			case 8:
				if (activity.mExitConfirmDialog != null) {
					activity.mExitConfirmDialog.dismissDialog();
				}
				activity.mExitDialogShowTime = 1;
				break;
			// One tick of the status and bitrate loop; refreshBitrate posts the next tick itself.
			case 9:
				activity.refreshBitrate();
				break;
			// Pushing a product again: the name is announced in the chat, the product control
			// popup closes, and the sku id goes to pushProduct.
			case 12:// 推荐商品
				if( msg.obj != null ){
					JSONObject jsAdd = (JSONObject) msg.obj;
					String addSkuName = jsAdd.optString("name");
					String addSkuId = jsAdd.optString("skuId");
					activity.postAddMsgByGoodsName(addSkuName);
					activity.removeProductControlView();
					activity.postAgainAddSku(addSkuId);
				}
				break;
			case 13:
				if (activity.mExitConfirmDialog != null) {
					activity.mExitConfirmDialog.dismissDialog();
				}
				activity.mExitDialogShowTime = 2;
				activity.showExitConfirmDialog();
				break;
			case 14:// 检查消息连接是否仍有统计结果返回
				// Watchdog for the message socket. Statistics results refresh mLastStatisResult.
				// If none has arrived for more than 60 s, the pending check is cleared, the socket
				// is dropped and rebuilt, the check re-arms and a reconnect notice is shown.
				// Otherwise the check re-arms for another 60 s and hides any leftover reconnect
				// notice. After a rebuild, onConnected replaces the pending check.
				if( (System.currentTimeMillis() - activity.mLastStatisResult) > 60000 ){
					activity.mHandler.removeMessages(14);
					LogUtil.a(TAG, "$$$$ websocket begin to disconnect websocket");
					if( activity.messsageInter != null )
						activity.messsageInter.disconnect(false);
					activity.restartWebSocket();
					activity.mHandler.sendEmptyMessageDelayed(14, 60000);
					activity.showNotifyAnchorMsg( "消息连接失败,重连中...");
				}else{
					LogUtil.a(TAG, "$$$$ websocket status is ok");
					activity.mHandler.sendEmptyMessageDelayed(14, 60000);
					activity.dismissNoMessageNty();
				}
				break;
			// Sends the chosen lottery item id; the lottery view is removed even when no object
			// came with the message.
			case 16:
				if( msg.obj != null ){
					JSONObject jsLottery = (JSONObject) msg.obj;
					jsLottery.optString("prizeName");
					activity.postLiveLotterySend(jsLottery.optString("id"));
				}
				activity.removeLotteryViewLive();
				break;
			// One step of the audition badge blink; audtionFlagFlash posts 17 again a second later
			// until startPushStreamAfterTry or onDestroy removes it.
			case 17:
				activity.audtionFlagFlash();
				break;
			case 18:// 置顶
				if( msg.obj != null ){
					JSONObject jsTop = (JSONObject) msg.obj;
					activity.postTopSku(jsTop.optString("skuId"), jsTop.optInt("top"));
					activity.removeProductControlView();
				}
				break;
			// Any non-null payload requests the room's product list; postQuerysku3 does nothing
			// while a product panel is already open.
			case 19:
				if( msg.obj != null )
					activity.postQuerysku3();
				break;
			// The explain action, sort and isEnd go into the static fields first, because
			// postExplainSku reads mIsEnd and explainSkuSuccess reads explain and sort when the
			// reply arrives.
			case 20:// 讲解
				activity.removeProductControlView();
				if (msg.obj != null) {
					JSONObject jsExplain = (JSONObject) msg.obj;
					String exSkuid = jsExplain.optString("skuId");
					explain = jsExplain.optInt("explain");
					sort = jsExplain.optInt("sort");
					mIsEnd = jsExplain.optInt("isEnd");
					activity.postExplainSku(exSkuid, explain);
				}
				break;
			// The old control popup is removed before a new one is built, since
			// showSalingFunLayout adds a popup only while the field is null.
			case 22:// 显示商品操作框
				if (msg.obj != null) {
					activity.removeProductControlView();
					JSONObject jsexplain = (JSONObject) msg.obj;
					int itemSort = jsexplain.optInt("sort");
					long itemSkuId = jsexplain.optLong("skuId");
					int itemPos = jsexplain.optInt("pos");
					boolean isTop = jsexplain.optBoolean("isTop");
					boolean isExplained = jsexplain.optBoolean("isExplain");
					activity.showSalingFunLayout(itemPos, itemSkuId, jsexplain.optString("name"), isTop, isExplained,
							jsexplain.optInt("explainCountdown"), itemSort, jsexplain.optInt("isEnd"));
				}
				break;
			case 23:
				activity.removeProductControlView();
				break;
			// Sent 3 s after a push warning to hide the network tip shown by that warning.
			case 24:
				NetworkUtil.hideNetworkTip(activity.mParentView);
				break;
			// Stores the filter index chosen in the beauty panel so it can be re-applied later.
			case 25:
				if( msg.obj != null ){
					activity.onFilterChanged(((JSONObject) msg.obj).optInt("key"));
				}
				break;
			case 27:
				activity.removeSalingGoodsView();
				break;
			// Messages 28, 29 and 30 are the share view's copy-link, share(0) and share(1)
			// actions; each closes the share view first.
			case 28:
				activity.removeShareView();
				activity.duplicateShareUrl();
				break;
			case 29:
				activity.removeShareView();
				activity.share(0);
				break;
			case 30:
				activity.removeShareView();
				activity.share(1);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Created in onCreate only when intent extras exist; most methods below post to it without a
	 * null check.
	 */
	private MyHandler mHandler;

	private Context mContext;
	private NetworkChangeReceiver networkChangeReceiver;
	private AlertDialogView mAlertDialog;
	private MessageDialog msgDialog;
	private ExitConfirmDialog mExitConfirmDialog;
	
	// share page
	private ShareView mShareView;
	private int mShareOpen;
	
	/**
	 * mAddProductViewLive and allProductsView are never shown together: each show method requires
	 * both to be null, and each field is cleared only when its exit animation ends, so taps during
	 * that animation are ignored.
	 */
	private AddProductPopup mAddProductViewLive;
	private SalingGoodsPopup allProductsView;
	
	private ControlPopup controlPopWin;
	private BitratePopup bitratePopWin;
	private ResolutionPopupWindow resulotionPopWin;
	private LotteryDrawPopup lotteryDrawWin;
	/**
	 * Passed to each new ExitConfirmDialog; 1 by default, 2 after message 13.
	 */
	private int mExitDialogShowTime = 1;
	/**
	 * True when the product query came from the shop-car button, which makes the reply open the
	 * goods panel; explainSkuSuccess clears it so its own follow-up query only refreshes state.
	 */
	private boolean isLiveShopcarClick;
	/**
	 * Set by a successful explain start and cleared by a successful cancel; an open goods panel
	 * uses it to decide between starting the end countdown and closing the explain layout.
	 */
	private boolean isStartExplain;
	/**
	 * Reply of the last successful explain call; its end and minimum explain times, in seconds,
	 * drive endExplainTimeCountDown.
	 */
	private ExplainBean mExplainBean;
	
	private ProductControlPopup productsPopControlView;
	
	private SendCommentsPopup mSendCommentsPopupView;
	@BindView(R.id.mCommentDisLayout)
	LinearLayout mCommentDisLayout;
	@BindView(R.id.mExplainLayout)
	LinearLayout mExplainLayout;
	/**
	 * mCommentDisView lists chat, share and greeting lines; mExplainView lists viewers' explain
	 * requests.
	 */
	private CommentDisplayView mCommentDisView;
	private CommentDisplayView mExplainView;
	
	private int addedProductNum;
	/**
	 * Start of the one-minute window and time of the latest resume, both used by
	 * countPushViewStopAndStart.
	 */
	private long preTimeInMs;
	private long curTimeInMs;
	private HttpService httpService;
	private String sessionToken;
	
	/**
	 * Message type that is only logged when received.
	 */
	private final String SELFDEFTYPE = "SELFDEFTYPE";
	/**
	 * Delay of the socket watchdog, equal to the 60000 ms silence limit it checks.
	 */
	private final int CHECK_WEBSOCKER_STATUS_TIMER_LEN = 60000;
	/**
	 * STATUS_PUSH_READY starts pushing only while this is true.
	 */
	private boolean isShareFinished = true;
	/**
	 * Becomes true once ending the broadcast is confirmed; from then on onPause does not leave the
	 * room or post status 0, and a server stop message is not handled again.
	 */
	private boolean deleteLiveroom = false;
	private String mSkuids;
	private boolean isBackPressed = false;
	/**
	 * Content root found on the first push warning; message 24 hides the network tip inside it.
	 */
	protected ViewGroup mParentView;
	protected String mLastEffectPath;
	/**
	 * Created by uploadBitrate during initViews; receives bitrate, stop counts and connection
	 * states for reporting.
	 */
	private BitrateReporter mSpeed;
	/**
	 * Created in onWindowFocusChanged, so a loading request before the window first gains focus
	 * shows nothing.
	 */
	private LoadingDialog2 mLoadingImage;
	private LinearLayout mTryBeautyView;

	/**
	 * Start of the one-minute reconnect window and time of the latest reconnect attempt.
	 */
	private long preTimeReconnectInMs;
	private long curTimeReconnectInMs;
	
	/**
	 * mImei, mOSVer and mDeviceInfo are filled once by getUploadInfo and copied into the bitrate
	 * reporter, so they must be set before uploadBitrate runs.
	 */
	private String mImei = "";
	
	private String mOSVer = "";
	
	private String mDeviceInfo = "";
	
	private int mWebsockStatus = 0;
	
	private int mRoomRepStatus = 0;
	/**
	 * True after the server confirms the chat group; reported as the room status value 1.
	 */
	private boolean isMsgConnOK = false;
	
	/**
	 * Track the state shown on the beauty and flash toggles in the control popup.
	 */
	private boolean isBeautyOnOff = true;
	private boolean isFlashOnOff = false;
    private int mFps = 0;
    /**
     * Video half of the status text shown by refreshBitrate, changed by the pusher status
     * callbacks.
     */
    private String mRTMPStatus = "视频异常";
	AlphaAnimation mAlphaHideAni;
	AlphaAnimation mAlphaShowAni;
	/**
	 * Gifts wait here until the reward thread shows them one by one.
	 */
	private BoundedQueue<RewardInfo> queue = new BoundedQueue<>(QUEUE_SIZE);
	/**
	 * Volatile because the reward thread and rewardHandler on the main thread both read and write
	 * it.
	 */
	private volatile boolean isRewardAreaShowing = false;
	/**
	 * Started in onCreate and again in onRestart when null; onStop interrupts it and clears the
	 * field.
	 */
	private Thread readRewardQueueThread;
	private GridViewPager mGridViewPager;
	/**
	 * Null until initLiveRoomWebSocket runs; each reconnect replaces it with a new client.
	 */
	private LiveSocketClient messsageInter = null;

	@BindView(R.id.live_try_minify)
	ImageView try_beauty_iv;

	@BindView(R.id.try_flag_iv)
	ImageView try_flag_iv;

	@BindView(R.id.preview_lpv)
	LivePusherViewAiya preview_lpv;

	/**
	 * In the explain-end countdown the time text turns red once 30000 ms or less remain.
	 */
	private long countDownTimeRed = 30000;// 剩余30秒时倒计时变红

	/**
	 * Started in onResume; refreshBitrate reads its sent-byte count on every live tick.
	 */
	private final SpeedDetector mSpeedDetector = new SpeedDetector();
	
	private List<Long> skuidList = new ArrayList<Long>();
	/**
	 * Shown after the anchor chooses to reconnect; the STATUS_CONNECTING callback turns it into a
	 * success notice and closes it 1.5 s later.
	 */
	private LinkMessageDialog linkMsgDialog;

	private int mPresentEffectTime = 4000;

	/**
	 * Request code 100 matches the request made in onCreate: on grant the preview push starts, on
	 * denial a toast asks for camera and microphone, and permanently denied permissions open the
	 * settings dialog with code 300.
	 */
	private PermissionListener permissionListener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			switch (requestCode){
				case 100:
					try{
						preview_lpv.startPush();
					}catch (Exception e){
						LogUtil.e(TAG , e.getMessage());
					}
					break;
				default:
					break;
			}
		}
		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			switch (requestCode){
				case 100:
					showShortToast("请开启相机和录音权限");
					break;
				default:
					break;
			}
			if (AndPermission.hasAlwaysDeniedPermission(BroadcastActivity.this , deniedPermissions)){
				AndPermission.defaultSettingDialog(BroadcastActivity.this , 300).show();
			}
		}
	};
	
	/**
	 * Together they debounce the add button: a tap counts only if more than 300 ms passed since
	 * the previous tap.
	 */
	private long preClickTime = 0;
	private long nowClickTime = 0;
	/**
	 * Handles the add-product panel: the add button submits the selected items, the back arrow
	 * closes the panel.
	 */
	private final View.OnClickListener addProductOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_btn:// 提交选中的商品
                	nowClickTime = System.currentTimeMillis();
                	// preClickTime is updated even for ignored taps, so taps at 0, 200 and 400 ms
                	// submit only once: 200 and 400 each follow the previous tap by 200 ms.
                	if( (nowClickTime - preClickTime) > 300 && mAddProductViewLive != null ){
                		String addProductSkuids = mAddProductViewLive.getAddProductSkuids();
                		addedProductNum = mAddProductViewLive.getAddedProductNum();
                		if( addedProductNum != 0 ){
                			// The panel field stays set until its exit animation ends, so the
                			// names can still be read on the next line.
                			removeAddProductView();
                			// 在聊天界面上显示推荐的商品名称
                			postAddMsg(mAddProductViewLive.getAddProductNames());
                			// The local list gets the new ids at once; postAddSku's reply later
                			// replaces it with the server's list.
                			skuidList.addAll(StringJsonParser.transferStringToSkuList(addProductSkuids));
                			if( addProductSkuids != null && !addProductSkuids.equals("") ){
                				LogUtil.a(TAG, "click add btn ......skuids:"+addProductSkuids);
                				postAddSku(addProductSkuids);
                			}
                		}else{
                			showShortToast("亲，您没有添加商品哦~");
                		}
                	}
                	preClickTime = nowClickTime;
                    break;
                case R.id.header_back_iv:
                	removeAddProductView();
                    break;
                default:
                    break;
            }
        }
    };
    
    private final View.OnClickListener salingGoodsBackOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_back_iv:
                	removeSalingGoodsView();
                	removeProductControlView();
                    break;
                default:
                    break;
            }
        }
    };

	/**
	 * Order matters: immersion is enabled before super.onCreate, the permission request starts
	 * before the layout is set, and the handler exists before initViews and the popups, which are
	 * all given it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setImmersionEnable(true);
		super.onCreate(savedInstanceState);
		mContext = this;
		// On grant, request code 100 makes permissionListener start the preview push; the
		// rationale dialog appears when the library asks for it.
		AndPermission.with(this).requestCode(100)
				.permission(
						Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				)
				.callback(permissionListener)
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode,final Rationale rationale) {
							AndPermission.rationaleDialog(mContext , rationale).show();
					}
				})
				.start();

		setContentView(R.layout.activity_broadcast);
		try{
			// With no selected platform the lookup result is null and the call fails inside the
			// try, leaving appId 0 and liveKind null.
			appId = BaseApplication.getDaoSession().getPlatformDao().queryBuilder().where(PlatformDao.Properties.isSelected.eq(true)).build()
					.unique().getAppId();
			if( appId == 102 ){
				mLiveAddGoodsBtn.setVisibility(View.INVISIBLE);
				liveKind = "live_shop_keeper";
			}else{
				mLiveAddGoodsBtn.setVisibility(View.VISIBLE);
				liveKind = "";
			}
		}catch (Exception e){
			LogUtil.e(TAG , e.getMessage());
		}

		initRetrofit();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Every later step uses bean, so the screen starts on the audition layer with the room
			// number shown in both headers.
			bean = (LiveInfoBean) extras.getSerializable("bean");
			audition_rl.setVisibility(View.VISIBLE);
			broadcast_rl.setVisibility(View.GONE);
			// 页面初始化时显示
			try_room_no_tv.setText(String.format(getResources().getString(R.string.screen_test_room_no_info), "" + bean.getId()));
			liveroom_id.setText(String.format(getResources().getString(R.string.galnoto_room_no_info), "" + bean.getId()));


			mAlphaShowAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_show);
			mAlphaHideAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_hide);
			// The audition badge starts blinking one second after creation.
			mHandler = new MyHandler(this);
			mHandler.sendEmptyMessageDelayed(17, 1000);

			// Must run before initViews, because uploadBitrate inside it copies the device values
			// into the reporter.
			getUploadInfo();

			initViews();

			// Network changes reach onNetworkChangedListener through this receiver; onDestroy
			// unregisters it.
			networkChangeReceiver = new NetworkChangeReceiver();
			NetworkUtil.registerNetworkReceiver(this, networkChangeReceiver);
			networkChangeReceiver.setListener(this);

			if(1 == mCurLiveStatus){
				initLiveRoomWebSocket();
			}
			ShareSDK.initSDK(mContext);
			addOnSoftKeyBoardVisibleListener(this, mHandler);
			// Starts the thread that shows queued gifts.
			reward();

			// Each resolution choice sets both dimensions and then calls onBitrateChange, which
			// reconfigures the pusher only once it is ready.
			resulotionPopWin = new ResolutionPopupWindow(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.resuloation_low:
							mRW =  368;
							mRH = 640;
							live_resolution.setText("640 X 368");
							break;
						case R.id.resuloation_normal:
							mRW =  480;
							mRH = 864;
							live_resolution.setText("864 X 480");
							break;
						case R.id.resuloation_high:
							mRW = 768;
							mRH = 1280;
							live_resolution.setText("1280 X 768");
							break;

						case R.id.resuloation_veryhigh:
							mRW = 1056;
							mRH = 1920;
							live_resolution.setText("1920 X 1056");
							break;
						 default:
						break;
					}
					onBitrateChange();
					resulotionPopWin.dismiss();
				}
			});

			// Every bitrate level also forces 480 x 864, so picking a bitrate resets any
			// resolution chosen before.
			bitratePopWin = new BitratePopup(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.normal_bitrate:
							mRW =  480;
							mRH = 864;	
							mBitrate = 1;
							live_bitrate.setBackgroundResource(R.drawable.live_fluent_definition);
							break;
						case R.id.high_bitrate:
							mRW =  480;
							mRH = 864;	
							mBitrate = 3;
							live_bitrate.setBackgroundResource(R.drawable.live_high_definition);
							break;
						case R.id.super_high_bitrate:
							mRW =  480;
							mRH = 864;	
							mBitrate = 4;
							live_bitrate.setBackgroundResource(R.drawable.live_super_high_definition);
							break;
						 default:
						break;
					}
					onBitrateChange();
					bitratePopWin.dismiss();
				}
			});

			controlPopWin = new ControlPopup(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.share_tv:
							showShareLayout();
							break;
						case R.id.flashlight_tv:
							// getCamera() returning true is treated as the front camera, where the
							// flash is refused with a toast.
							if( !preview_lpv.getCamera() ){
								preview_lpv.setFlash(!preview_lpv.getFlashOnOff());
								if (isFlashOnOff) {
									isFlashOnOff = false;
									((TextView) v).setText("开闪光");
									preview_lpv.setFlash(false);
								} else if (!isFlashOnOff) {
									isFlashOnOff = true;
									((TextView) v).setText("关闪光");
									preview_lpv.setFlash(true);
								}
							}else{
								showShortToast("前置摄像头无法开启闪光灯哦");
							}
							
							break;
						case R.id.flip_tv:
							reversalCamera();
							break;
						case R.id.lottery_draw_tv:
							getLotterDrawList(String.valueOf(bean.getId()));
							break;
						case R.id.beauty_tv:
							// Turning beauty off applies filter 0; turning it on restores the
							// saved mTryBeautyPosition.
							if (isBeautyOnOff) {
				                isBeautyOnOff = false;
				                ((TextView) v).setText("开美颜");
								preview_lpv.applyBeautyFilter(0, true);
				            } else if (!isBeautyOnOff) {
				            	isBeautyOnOff = true;
								((TextView) v).setText("关美颜");
								preview_lpv.applyBeautyFilter(mTryBeautyPosition, true);
				            }
							String msg = "观众买的东西";
							messsageInter.sendCustomMessage(msg);
							break;
						default:
						break;
					}
					controlPopWin.dismiss();
				}
			});
			// Restores the menu icon however the popup closes, including taps outside it.
			controlPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
				}
			});

		}
		else {
			// Without extras the activity closes before the handler or any view is set up.
			showShortToast("获取视频信息出错");
			finish();
		}
	}

	@OnClick
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.live_effect_layout:
				removeEffectLayout();
				break;
			case R.id.header_back_iv:
				finish();
				break;
			case R.id.audition_rl:
				removeTryBeautyView();
				break;
			case R.id.try_start_btn:
				// Fills the live header with the stored nickname and avatar, then switches from
				// audition to live.
				String username = BaseApplication.appComponents.getString("nickName");
				if( !TextUtils.isEmpty(username)){
					nickname_tv.setText(username);
				}
				String headPicUrl = BaseApplication.appComponents.getString("headPicUrl");
				if (!TextUtils.isEmpty(headPicUrl))
				{
					avatar_iv.setImageURI(Uri.parse(headPicUrl));
				}
				startPushStreamAfterTry();
				break;
			case R.id.try_beauty_iv:
                showTryBeautyView();
                break;
			case R.id.live_try_reverse:
                reversalCamera();
                break;
			case R.id.quit_btn:// 退出直播间
				showExitConfirmDialog();
				break;
			case R.id.ask_share_tv:
                postShareLive();
                break;
			case R.id.notify_dismiss_btn:
				mOwnerMsgLay.setVisibility(View.GONE);
				mOwnerExistBtn.setVisibility(View.GONE);
				break;
			case R.id.broadcast_dismiss_iv:
				mOwnerBroadcastLay.setVisibility(View.GONE);
                mOwnerBroadcastText.stopScroll();
				mOwnerBroadcastText.setVisibility(View.GONE);
				break;
			case R.id.live_shopcar:
				// Marks the query as started by the shop-car button so its reply opens the goods
				// panel.
				isLiveShopcarClick = true;
            	postQuerysku3();
				break;
			case R.id.live_addgoods:
              	getShopcarOrderListWithLiveid();
				break;
			case R.id.live_bitrate:// 改变码率
				toggleBitratePopWin();
				break;
			case R.id.live_message:
				showSendMessageView();
				break;
			case R.id.live_openmenu:
				toggleControlPopWin();
				break;
			case R.id.live_award:
                postLiveLotteryList();
				break;
			case R.id.live_resolution:
                toggleResulotionPopWin();
				break;
			default:
				break;
		}
	}

	/**
	 * 推流状态监听器 <br/>
	 * 该方法中修改 {@link #canViewStartStop} 的值，并启动推流
	 */
	@Override
    public void onStatus(int st, Object event) {
        // Most branches switch to the UI thread with runOnUiThread, so the callback may arrive on
        // another thread; the ready branches run in place.
        LogUtil.a(TAG, "------ isShareFinished:"+isShareFinished+"st:"+st);
		// Once the pusher is ready it may be started and stopped; it starts at once unless a share
		// is still in progress.
		if (st ==  LivePusherViewAiya.STATUS_PUSH_READY) {
			canViewStartStop = true;
			if (isShareFinished) {
				LogUtil.a(TAG, "111 onStatus startPush....");
				startPush();
			}
        } else if( st ==  LivePusherViewAiya.STATUS_PREVIEW_READY ){
			// Back in preview only, so startPush and onBitrateChange must leave the pusher alone.
			canViewStartStop = false;
		}else if (st == LivePusherViewAiya.STATUS_DISCONNECTED) {
			// A disconnect only updates the status text, and not at all after the broadcast has
			// been ended.
			if( !deleteLiveroom && !isBackPressed ){
				runOnUiThread(new Runnable() {  
					@Override  
					public void run() {
						mRTMPStatus = "视频异常";
						LogUtil.a(TAG, "Media service disconnected 7.....");  
					}  
				});
			}
            
		} else if( st ==  LivePusherViewAiya.STATUS_CONNECTING ){
			// Connected again: the status text turns normal and an open reconnect dialog shows
			// success for 1.5 s before closing.
			runOnUiThread(new Runnable() {  
				@Override  
				public void run() {    
					mRTMPStatus = "视频正常";
					LogUtil.a(TAG, "Media service connecting 5.....");
					if( linkMsgDialog != null ){
	                	linkMsgDialog.showResult(R.drawable.success_icon,"连接成功！", "请继续直播");
	                	Handler handler = new Handler();  
	                    handler.postDelayed(new Runnable() {  
	                        @Override
	                        public void run() {  
	                        	if( linkMsgDialog != null ){
	                        		linkMsgDialog.dismissDialog();
	                        		linkMsgDialog = null;
	                        	}
	                        }  
	                    }, 1500);   // 1.5秒后关闭提示
	                }
				}  
			}); 
			
		} else if( st ==  LivePusherViewAiya.STATUS_RECONNECTING ){
			// While the video reconnects, the message socket is checked as well.
			runOnUiThread(new Runnable() {  
				@Override  
				public void run() {  
					if( messsageInter != null ){
						messsageInter.checkConnection();// 视频连通时检测消息服务器连通性
					}
					
					LogUtil.a(TAG, "Media service connected.....");  
				}  
			});
		}else if (st == LivePusherViewAiya.STATUS_CAMERA_ERROR ) {
			// Camera and audio errors both go through the automatic reconnect with its one-minute
			// limit.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LogUtil.a(TAG, "~~~~~~~ Media service refused 10.....");
					mRTMPStatus = "视频异常";
					autoReconnectPushAndWebSocket(NO_NET_TIP_MESSAGE);
				}
			});
        }else if(st == LivePusherViewAiya.STATUS_AUDIO_ERROR ){
			runOnUiThread(new Runnable() {  
				@Override  
				public void run() {  
					LogUtil.a(TAG, "~~~~~~~ Media service exception 11.....");
					mRTMPStatus = "视频异常";
					autoReconnectPushAndWebSocket(NO_NET_TIP_MESSAGE);
				}  
			});
			
        }
		else if (st == LivePusherViewAiya.STATUS_WARNING) {
			// Each warning raises the stop count sent with the next report, shows the network tip
			// and schedules message 24 to hide it 3 s later.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mStopCount++;
					if (mSpeed != null) {
						mSpeed.setStopCount(mStopCount);
					}
					mHandler.sendEmptyMessageDelayed(24, 3000);
					mParentView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
					NetworkUtil.showNetworkTip(mContext, mParentView, true);
				}
			});
			
		}
    }
	
	/**
	 * 推流码率监听器
	 */
	@Override
    public void onBitrate(long bitRate) {
		// The value is divided by 8 before reporting, so 800000 becomes 100000.
		mSpeed.reportBitrate(bitRate / 8);
	}

	/**
	 * 推流帧率监听器
	 */
	@Override
    public void onFps(double fps) {
		LogUtil.a(TAG, "000000000 Video FPS=" + fps);
        // The fractional part is dropped: 24.9 fps is stored as 24.
        mFps = (int)fps;
	}
	
	/**
	 * Called by the reporter once it has sent the stop count, so the next report counts only new
	 * warnings.
	 */
	@Override
	public void stopCountSended() {
		mStopCount = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause posts status 0 while live, so each resume posts the current state again.
		if(1 == mCurLiveStatus){
			postChangeStatus(1);
		}else{
			postChangeStatus(0);
		}

        // With network, pushing restarts unless the anchor has resumed too often in the last
        // minute; without network it is attempted anyway.
        if( NetworkUtil.isNetworkAvailable(mContext) ){// 网络通的时候
        	if( !countPushViewStopAndStart() ){
        		LogUtil.a(TAG, "onResume  hasNetwork......");
            	startPush();
        	}
        }else{// 网络不通时
        	LogUtil.a(TAG, "onResume  no net......");
        	startPush();
        }
        // Removing any pending tick first keeps a single refresh loop running, then the next tick
        // is posted at once.
        if( mHandler.hasMessages(9) )
        	mHandler.removeMessages(9);
		mHandler.sendEmptyMessageDelayed(9,0);
        mSpeedDetector.start();
        // Posting delays the check until after layout, when isShown reports the marquee's real
        // state.
        if( mOwnerBroadcastLay != null )
        mOwnerBroadcastLay.post(new Runnable() {
            @Override
            public void run() {
                if (mOwnerBroadcastText != null && mOwnerBroadcastText.isShown()) {
                    mOwnerBroadcastText.startScroll();
                }
            }
        });
        // 恢复美颜滤镜
        if( mTryBeautyPosition != 0 ){
			// Applying 0 and then the saved index re-applies the filter after the pause.
			preview_lpv.applyBeautyFilter(0, true);
			preview_lpv.applyBeautyFilter(mTryBeautyPosition, true);
        }
		
	}

	@Override
	protected void onRestart() {
		// The socket is checked before super.onRestart, and the reward thread that onStop stopped
		// is started again.
		if( messsageInter != null )
			messsageInter.checkConnection();
		super.onRestart();
		if( readRewardQueueThread == null )
			reward();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// While live and not ending, leaving the screen takes the anchor out of the room and posts
		// status 0; the pusher stops in every case.
		if (!deleteLiveroom && 1 == mCurLiveStatus){
			messsageInter.leaveRoom();
			postChangeStatus(0);
		}
		preview_lpv.stopPush();
		if (mOwnerBroadcastText != null)
        	mOwnerBroadcastText.stopScroll();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true here, unlike the false used for reconnects, marks a final disconnect.
		if(messsageInter != null)
			messsageInter.disconnect(true);
		if (mSpeed != null) {
			mSpeed.stop();
		}
		// The socket watchdog and the audition blink are removed so they cannot fire after the
		// activity is gone.
		if (mHandler != null) {
			mHandler.removeMessages(14);
			mHandler.removeMessages(17);
		}
		if (networkChangeReceiver != null)
			unregisterReceiver(networkChangeReceiver);
		if (startCountDownTimer != null) {
			startCountDownTimer.cancel();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		// Dialogs are closed and their fields cleared so they can be rebuilt after returning, and
		// the refresh loop stops until onResume posts message 9 again.
		ShareSDK.stopSDK();
		if( mAlertDialog != null ){
			mAlertDialog.dismissDialog();
			mAlertDialog = null;
		}

		if( msgDialog != null ){
			msgDialog.dismissDialog();
			msgDialog = null;
		}

		if( linkMsgDialog != null ){
			linkMsgDialog.dismissDialog();
			linkMsgDialog = null;
		}
		
		if ( mHandler.hasMessages(9) )
			mHandler.removeMessages(9);
		// Interrupting wakes the thread from its sleep; the catch there sets the interrupt flag
		// again so its loop ends.
		if( readRewardQueueThread != null ){
			readRewardQueueThread.interrupt();
			readRewardQueueThread = null;
		}
	}
	
	/**
	 * 检测网络变化
	 * @param status 
	 * 		1 : 网络断开
	 * 		2 : wifi
	 * 		3 : 移动网络
	 */
	@Override
	public void onNetworkChangedListener(int status) {
		// A lost network only shows a toast; a pending live status is posted once wifi or mobile
		// data returns.
		if (status == 1) {
			showToastDialog(mContext, "亲，网络已断开", Toast.LENGTH_SHORT);
			return;
		} else if (status == 2) {
			// Wifi shows its toast only when a status post was pending, mobile data always shows
			// its toast.
			if (mIsNeedPostChangeStatus) {
				showToastDialog(mContext, mContext.getString(R.string.broadcastlandactivity_toast_wifi_normal), Toast.LENGTH_SHORT);
				postChangeStatus(1);
				mIsNeedPostChangeStatus = false;
			}
		} else if (status == 3) {
			showToastDialog(mContext, mContext.getString(R.string.broadcastlandactivity_toast_mobile_normal),
					Toast.LENGTH_SHORT);
			if (mIsNeedPostChangeStatus) {
				postChangeStatus(1);
				mIsNeedPostChangeStatus = false;
			}
		}
	}

	@Override
	protected BroadcastPresenter loadPresenter() {
		return new BroadcastPresenter();
	}

	@Override
	public boolean isSupportSwipeBack() {
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back closes, in order: the share view, the add-product panel, the goods panel; otherwise
		// it leaves the audition directly or asks for confirmation while live.
		if( mShareView != null ){
			isShareFinished = true;
			removeShareView();
			startPush();
		}else if( mAddProductViewLive != null ){
			removeAddProductView();
		}else if( allProductsView != null ){
			removeSalingGoodsView();
			removeProductControlView();
		}else if( mCurLiveStatus == 0 ){
			finish();
		}else	{
			showExitConfirmDialog();
		}
	}

    /**
     * Retrofit请求——初始化
     */
	private void initRetrofit() {
		// The scalars converter makes every HttpService call return the raw body as a String,
		// which StringJsonParser then parses.
		httpService = new Retrofit.Builder()
				.baseUrl("https://api.video.example/")
				.addConverterFactory(ScalarsConverterFactory.create())
				.build()
				.create(HttpService.class);
      // This token is read once; the presenter calls below fetch a fresh token each time.
      sessionToken = UserManager.getInstance().getSessionToken();
	}

    /**
     * 退出时弹框提醒
     */
	private void showExitConfirmDialog() {
		// A new dialog is built for every request; it answers through messages 7, 8 and 13 on
		// mHandler.
		mExitConfirmDialog = new ExitConfirmDialog(mContext , mHandler,true,mExitDialogShowTime);
		mExitConfirmDialog.show();
	}

    /**
     * 统计一分钟内离开直播间的次数，过于频繁时提示
     * @return 是否已提示
     */
	private boolean countPushViewStopAndStart(){
		// Only counts while live. Trace: the first resume opens a window with count 1; five more
		// within 60 s raise it to 6, which is over 5, so the dialog appears and onResume skips
		// startPush.
		boolean isFinish = false;
		if( mCurLiveStatus != 0 ){
			curTimeInMs = System.currentTimeMillis();
			if( (curTimeInMs - preTimeInMs) >= 60 * 1000 ){
				preTimeInMs = curTimeInMs;
				mStopCountsInOneMinute = 1;
			}else{
				mStopCountsInOneMinute++;
			}
			if( mStopCountsInOneMinute > 5 ){
				showErrorMsgView("亲，频繁离开直播间会掉粉哦~", "无法传输直播，请重新连接", false);
				isFinish = true;
			}
		}
		return isFinish;
	}
	
    /**
     * 移除商品控制框
     */
    private void removeProductControlView() {
        if (productsPopControlView != null) {
        	content_fl.removeView(productsPopControlView);
        	productsPopControlView = null;
        }
    }

	/**
	 * 移除发奖View
	 */
	private void removeLotteryViewLive() {
	}
    
    /**
     * 显示聊天界面
     */
    private void showSendMessageView() {
    	// Requires both views from initViews; the comment list is hidden while the input popup and
    	// keyboard are up.
    	if(null != mSendCommentsPopupView && null != mCommentDisView){
    		moveUpCommentDisView();
    		mSendCommentsPopupView.showPopup();
    		popupInputMethodWindow();
    	}
    }
    
    /**
     * 弹出输入法键盘
     */
    private void popupInputMethodWindow() {
        // Posting with no delay lets the popup appear before the keyboard is toggled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 评论view 画面切换的动画
     */
    private void transferCommentDisViewAnim() {
    	if( mCommentDisView != null && mExplainView != null ){
    		// Both views move from 18% of the screen width to 65% of its height in 200 ms; on a
    		// 1080 x 1920 screen that is y 194 to 1248.
    		int to = (int) (ScreenUtil.getScreenWidth(mContext) * 0.18);
    		int mbottom = (int) (ScreenUtil.getScreenHeight(mContext) * 0.65);
    		ObjectAnimator animator = ObjectAnimator.ofFloat(mCommentDisView, "y", new float[]{to, mbottom});
    		animator.setDuration(200);
    		// Each animation ends by sending message 6, so it arrives twice.
    		animator.addListener(new AnimatorListenerAdapter() {
    			@Override
    			public void onAnimationEnd(Animator animation) {
    				mHandler.sendEmptyMessage(6);
    			}
    		});
    		animator.start();
    		
    		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mExplainView, "y", new float[]{to, mbottom});
    		animator2.setDuration(200);
    		animator2.addListener(new AnimatorListenerAdapter() {
    			@Override
    			public void onAnimationEnd(Animator animation) {
    				mHandler.sendEmptyMessage(6);
    			}
    		});
    		animator2.start();
    	}    	
    }
    
    int previousHeightDiffrence = 0;
    private void checkKeyboardHeight(final View parentLayout) {
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                                Rect r = new Rect();
                                parentLayout.getWindowVisibleDisplayFrame(r);

                                // The keyboard height is the root height minus the visible bottom:
                                // 1920 - 1100 = 820.
                                int screenHeight = parentLayout.getRootView().getHeight();
                                int heightDifference = screenHeight - r.bottom;

                                previousHeightDiffrence = heightDifference;
                        }
                });
}
    
    /**
     * 监听软键盘收起
     * @param activity
     * @param mHandler
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, final Handler mHandler) {
        // Static, so it keeps only the handler it was given; sLastVisiable is shared by every
        // instance.
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
        		new ViewTreeObserver.OnGlobalLayoutListener() {
        			@Override
        			public void onGlobalLayout() {
        				Rect r = new Rect();
        				decorView.getWindowVisibleDisplayFrame(r);
        				int displayHight = r.bottom - r.top;
        			    int hight = decorView.getHeight();
        			    // The keyboard counts as open when the visible frame is under 80% of the
        			    // decor height: 1100 / 1920 = 0.57 means open.
        			    double per = (double)displayHight/hight;        				
        			    boolean visible;
        			    if (per < 0.8) {
        			    	visible = true;
        			    } else {
        			    	visible = false;
        			    }
        			    
        			    // Only the change from open to closed sends message 6; opening sends
        			    // nothing.
        			    if (visible != sLastVisiable) {
        			    	if (!visible) {
        			    		mHandler.sendEmptyMessage(6);
        			    	}
        			    }
        			    sLastVisiable = visible;
        			}
        		}
        );
    }
    
    /**
     * 隐藏评论区
     */
    private void moveUpCommentDisView() {
    	if( mCommentDisView != null )
    		mCommentDisView.setVisibility(View.GONE);
    }

    /**
     * 显示评论区
     */
    private void moveDownCommentDisView() {
    	if( mCommentDisView != null )
    		mCommentDisView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 移除聊天框
     */
    private void dismissSendMessageView() {
    	LogUtil.a(TAG, "removeSendMessageView ......");
    	if( mSendCommentsPopupView != null )
    		mSendCommentsPopupView.dismissPopup();
    }

	/**
	 * 获取上报时的相关信息
	 */
	private void getUploadInfo() {
		try {
			// The device id needs phone-state permission; if this call throws, the catch leaves
			// the OS version and device string empty as well.
			mImei =  ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			mOSVer = Build.VERSION.RELEASE;
			
			// Manufacturer, model, device, brand, board and product joined with dashes.
			mDeviceInfo = Build.MANUFACTURER
					+ "-" + Build.MODEL + "-" + Build.DEVICE
					+ "-" + Build.BRAND + "-" + Build.BOARD
					+ "-" + Build.PRODUCT;
			
			// Socket and room states are read now, once, and copied into the reporter later.
			if (messsageInter != null) {
				mWebsockStatus = messsageInter.isConnected() ? 1 : 0;	
			}
			
			mRoomRepStatus = isMsgConnOK ? 1 : 0;  
		} catch (Exception e) {
			LogUtil.e(TAG, "getUploadInfo error");
		}
		
	}

    /**
     * 连接恢复后隐藏断开连接提示
     */
	private void dismissNoMessageNty() {
        try{
            String str = mOwnPrivateMsg.getText().toString();
            // Only a notice containing the reconnect marker is hidden, so server notices shown
            // through showNotifyAnchorMsg stay up.
            if(null != str && str.indexOf("重连中...") != -1) {
                mOwnerMsgLay.setVisibility(View.GONE);
                mOwnerExistBtn.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

	}

    /**
     * 显示直播广播
     *
     * @param spaceId
     */
	private void showBroadcastMsg(String spaceId) {
        // Null, empty and the literal text "null" are ignored.
        if( spaceId == null || spaceId.equals("") || spaceId.isEmpty() ||spaceId.equals("null") )
            return;
        
        // The broadcast marquee and the anchor notice share one area, so showing one hides the
        // other.
        mOwnerMsgLay.setVisibility(View.GONE);
        mOwnerExistBtn.setVisibility(View.GONE);
        mOwnerBroadcastLay.setVisibility(View.VISIBLE);
        mOwnerBroadcastText.setText(spaceId);
        mOwnerBroadcastText.setVisibility(View.VISIBLE);
        // 开始滚动
        mOwnerBroadcastText.startScroll();
    }

    /**
     * 显示提示，多用于错误信息提示
     *
     * @param msg
     */
	private void showNotifyAnchorMsg(String msg) {
		// Null, empty and the literal text "null" are ignored; the broadcast marquee is hidden to
		// make room.
		if (msg == null || msg.equals("") || msg.isEmpty() || msg.equals("null"))
			return;

        mOwnerBroadcastLay.setVisibility(View.GONE);
        mOwnerBroadcastText.setVisibility(View.GONE);
		mOwnerMsgLay.setVisibility(View.VISIBLE);
		mOwnerExistBtn.setVisibility(View.VISIBLE);
		mOwnPrivateMsg.setText(msg);
	}
    
	/**
	 * 试播标识闪烁
	 */
	private void audtionFlagFlash() {
		if( try_flag_iv != null ){
			if( try_flag_iv.getAlpha() <= 0 ){
				try_flag_iv.startAnimation(mAlphaShowAni);
			}else{
				try_flag_iv.startAnimation(mAlphaHideAni);
			}
			// The loop continues while the badge view exists; removing message 17 stops it.
			mHandler.sendEmptyMessageDelayed(17, 1000);
		}
	}
	
	private void onBitrateChange() {
		try {
			LogUtil.a(TAG, "onBitrateChange mBitrate:"+mBitrate);
			if( canViewStartStop ){
				// Applied only when the pusher is ready; start followed by pause matches
				// startPush's live branch.
				preview_lpv.configure(mRW, mRH, true, mBitrate);
				preview_lpv.startPush();
				preview_lpv.pausePush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		List<?> skuids = bean.getSkuids();
		if (skuids != null && skuids.size() > 0) {
			// A list holding one empty id counts as no products; more than 99, say 150, shows
			// "99+".
			if (skuids.size() == 1 && TextUtils.isEmpty((CharSequence) skuids.get(0))) {
				goods_num.setVisibility(View.GONE);
			} else {
				goods_num.setVisibility(View.VISIBLE);
				if (skuids.size() > 99)
					goods_num.setText("99+");
				else
					goods_num.setText("" + skuids.size());
			}
		} else {
			goods_num.setVisibility(View.GONE);
		}
		// Order matters: the pusher, comment views and bitrate reporter are all built here, after
		// getUploadInfo has run in onCreate.
		checkKeyboardHeight(content_fl);
		initPushView();
		initSendCommentsView();
		initCommentDisView();
		uploadBitrate();
		initEffectData();
		if (mShareOpen == 1) {
			showShareLayout();
		}
		// A touch on the live screen closes the topmost panel and is consumed; with no panel open
		// it passes through.
		broadcast_rl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = true;
				if (allProductsView != null) {
					removeSalingGoodsView();
					removeProductControlView();
				} else if (mAddProductViewLive != null) {
					removeAddProductView();
				} else if (mTryBeautyView != null) {
					removeTryBeautyView();
				} else {
					handled = false;
				}
				return handled;
			}
		});
	}

	private void initEffectData() {
		mGridViewPager = (GridViewPager) findViewById(R.id.mGridViewPager);
		// Clicks index mStickerData by position, so that list must keep the order of the list
		// returned by initEffectMenu.
		mGridViewPager.a(4).a(new com.kerchin.widget.a_2() {
			@Override
			public void click(View v, int pos, int position, String str) {
				com.kerchin.widget.d_2 sticker = mStickerData.get(position);
				preview_lpv.setAiyaGift(sticker.c);
			}
		}).a(initEffectMenu());
	}

	protected List<com.kerchin.widget.d_2> initEffectMenu() {
		try {
			// If loading throws, the previous list, empty at first, is returned.
			mStickerData = StickerLoader.loadStickers(getApplicationContext());
			zips = BaseApplication.getDaoSession().getEffectZipDao().queryBuilder()
					.where(EffectZipDao.Properties.isEnabled.eq(true)).list();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return mStickerData;
	}

	private void initPushView() {
		try {
			preview_lpv.initPusher();
			// The pusher is set up with the current size and bitrate, and this activity becomes
			// its status listener, which drives onStatus.
			preview_lpv.configure(mRW, mRH, true, mBitrate);
			preview_lpv.setPushUrl(bean.getMpush());
			preview_lpv.setOnStatusChangedListener(this);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * 刷新并上报消息连接状态和上行码率，连续无数据时自动重连
	 */
	private void refreshBitrate() {
		// Before going live the loop only re-arms every second.
		if (mCurLiveStatus == 0) {
			mHandler.sendEmptyMessageDelayed(9, 1000);
		} else {
			try {
				String msgStatus;
				// The text shown is "message state  video state  rate", where the rate is 8 x sent
				// bytes / 1000; 250000 bytes shows 2000.
				if (messsageInter != null && messsageInter.isConnected()) {
					msgStatus = "消息正常";
					mSpeed.setMsgStatus("1");
				} else {
					msgStatus = "消息断开";
					mSpeed.setMsgStatus("0");
				}
				String status = msgStatus + "  " + mRTMPStatus;
				mRoomRepStatus = isMsgConnOK ? 1 : 0;
				mSpeed.setRoomRepStatus("" + mRoomRepStatus);
				long sentBytes = mSpeedDetector.getSentBytes();
				String bitrateText = status + "  " + 8L * sentBytes / 1000L;
				mUpBitrate.setText(bitrateText);
				// Three ticks in a row under 1000 bytes, about 9 s at 3 s per tick, trigger an
				// automatic reconnect.
				if (sentBytes < 1000L) {
					mSndNoBytesContinuousCount++;
				} else {
					mSndNoBytesContinuousCount = 0;
				}
				if (mSndNoBytesContinuousCount == 3) {
					autoReconnectPushAndWebSocket(NO_NET_TIP_MESSAGE);
					mSndNoBytesContinuousCount = 0;
				}
			} catch (NumberFormatException e) {
				LogUtil.a(TAG, "refreshBitrate NumberFormatException");
			}
			mHandler.sendEmptyMessageDelayed(9, 3000);
		}
	}

	@Override
	public void changeStatusSuccess() {
		LogUtil.a(TAG, "change status succeed....");
	}

	@Override
	public void changeStatusFail(String reason) {
		LogUtil.a(TAG, "change status failed....");
	}
	
	/**
	 * 发送主播广播
	 *
	 * @param msg
	 */
	private void postAnchorPushMsg(String msg) {
		try {
			// The text is URL-encoded as UTF-8 before going to the presenter.
			msg = URLEncoder.encode(msg,"UTF-8");
			String sessionToken = UserManager.getInstance().getSessionToken();
			mPresenter.pushMessage(bean.getId(), "1", sessionToken, msg);
		}
		catch (Exception e) {
			LogUtil.e(TAG, "postAnchorPushMsg exception");
		}
	}

	@Override
	public void pushMessageSuccess() {
        LogUtil.a(TAG, "Anchor push msg succeed....");
	}

	@Override
	public void pushMessageFail(String reason) {
		showShortToast("发送广播失败");
	}

	/**
	 * 在聊天区显示推荐的商品
	 */
	private void postAddMsg(List<String> goodsNameList) {
		if (goodsNameList != null && goodsNameList.size() > 0) {
			// Each non-empty name becomes its own chat line.
			for (int i = 0; i < goodsNameList.size(); i++) {
				if (goodsNameList.get(i) != null && !goodsNameList.get(i).equals("")) {
					messsageInter.sendComment(" 推荐了 " + goodsNameList.get(i));
				}
			}
		}
	}

	private void postAddMsgByGoodsName(String goodsName) {
		if (goodsName != null && !goodsName.equals("")) {
			messsageInter.sendComment(" 推荐了 " + goodsName);
		}
	}

	/**
	 * 显示商品操作框
	 */
	private void showSalingFunLayout(int position, long skuid, String productName, boolean isTopLocal, boolean isExplain,
						int explainCountdown, int sort, int isEnd) {
		// Only one control popup exists at a time; it covers all of content_fl.
		if (productsPopControlView == null) {
			productsPopControlView = new ProductControlPopup(mContext, position, skuid, productName,
					true, isTopLocal, isExplain, explainCountdown,mHandler, sort, isEnd);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			productsPopControlView.setLayoutParams(llp);
			llp.setMargins(0, 0, 0, 0);
			content_fl.addView(productsPopControlView, llp);
		}
	}

	/**
	 * 已加入购物车的商品列表
	 */
	private void showSalingGoodsLayout(SkuBean topSku, List<SkuBean> explainSkus, long exCountDownSec,
									   String orgCountDownTime) {
		List<SkuBean> shopCarSkuIds = new ArrayList<SkuBean>();
		// The top product, if any, comes first in the list, then the explain list.
		if( topSku != null )
			shopCarSkuIds.add(topSku);
		if (explainSkus != null && explainSkus.size() > 0) {
			shopCarSkuIds.addAll(explainSkus);
		}
		// Nothing happens while the add-product panel is open.
		if( mAddProductViewLive == null ){// 防止重复加载两次
			if( allProductsView == null ){
				if (isLiveShopcarClick) {
					allProductsView = new SalingGoodsPopup(mContext, shopCarSkuIds, salingGoodsBackOnClick,
							true, exCountDownSec, mHandler, appId , orgCountDownTime);
					FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					allProductsView.setLayoutParams(llp);
					llp.setMargins(0, 0, 0, 0);
					content_fl.addView(allProductsView, llp);
					Animation societyAction1 = AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom);
					allProductsView.startAnimation(societyAction1);
				} else if (explain == 1) {
					endExplainTimeCountDown(explainingTime, mExplainBean.getEndExplainTime() * 1000,
							mExplainBean.getMinExplainTime() * 1000, 1000, endBtn, cancelBtn);
				}
			}else{// 不为空时更新当前数据
				// With the panel open, a running explain closes the panel and restarts the end
				// countdown, otherwise the explain layout is closed; the panel's data is refreshed
				// in both cases.
				if (isStartExplain) {
					removeSalingGoodsView();
					removeProductControlView();
					endExplainTimeCountDown(explainingTime, mExplainBean.getEndExplainTime() * 1000,
							mExplainBean.getMinExplainTime() * 1000, 1000, endBtn, cancelBtn);
				} else {
					closeLayout();
				}
				allProductsView.refreshData(shopCarSkuIds, exCountDownSec);
			}
		}
	}
	
	/**
	 * 移除商品列表
	 */
	private void removeSalingGoodsView() {
		// The field is cleared only when the exit animation ends, so callers see the panel as open
		// until then.
		if (allProductsView != null) {
			Animation societyAction = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);
			societyAction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					content_fl.removeView(allProductsView);
					allProductsView = null;
				}
			});
			allProductsView.startAnimation(societyAction);

		}

	}
	/**
	 * 添加的商品列表
	 */
	private void showAddProductLayout(List<ProductBean> dataList ) {
		// Does nothing while either product panel is open.
		if(allProductsView == null && mAddProductViewLive == null){
			mAddProductViewLive = new AddProductPopup(mContext, dataList, addProductOnClick, true);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			mAddProductViewLive.setLayoutParams(llp);
			llp.setMargins(0, 0, 0, 0);
			content_fl.addView(mAddProductViewLive,llp);
			Animation societyAction1 = AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom);
			mAddProductViewLive.startAnimation(societyAction1);
		}
	}

	/**
	 * 移除添加的商品列表
	 */
	private void removeAddProductView() {
		if (mAddProductViewLive != null) {
			Animation societyAction = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);
			societyAction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					content_fl.removeView(mAddProductViewLive);
					mAddProductViewLive = null;
				}
			});
			mAddProductViewLive.startAnimation(societyAction);
		}
	}

	/**
	 * 提交新加入直播间的商品
	 */
	private void postAddSku(String skuids) {
		// Goes straight to HttpService; the reply replaces skuidList and updates the badge count.
		httpService.addSku(bean.getId(), skuids, "1", sessionToken).enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				skuidList = StringJsonParser.parseAddSkuResponse(response.body());
				if (skuidList != null) {
					// A single id of 0 or less counts as no products and hides the badge.
					if (skuidList.size() == 1 && skuidList.get(0) < 0.1) {
						goods_num.setVisibility(View.GONE);
					} else {
						goods_num.setVisibility(View.VISIBLE);
						addedProductNum = skuidList.size();
						if (addedProductNum > 99)
							goods_num.setText("99+");
						else
							goods_num.setText(String.valueOf(addedProductNum));
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				LogUtil.e(TAG, "获取商品列表失败" + t.getMessage());
			}
		});
	}

	/**
	 * 再次推送商品
	 */
	private void postAgainAddSku(String skuids) {
		String sessionToken = UserManager.getInstance().getSessionToken();
		// Unlike postAddSku this goes through the presenter; pushProductSuccess or pushProductFail
		// reports back.
		mPresenter.pushProduct(bean.getId(), skuids, "1", sessionToken);
	}
	
	@Override
	public void pushProductSuccess() {
		showShortToast("推送成功");
		LogUtil.a(TAG, "onAgainPushProductResponse succeed....");
	}

	@Override
	public void pushProductFail(String reason) {
		showShortToast("推送失败");
		LogUtil.a(TAG, "onAgainPushProductResponse failed....");
	}

	/**
	 * 呼叫好友分享
	 */
	private void postShareLive() {
		String sessionToken = UserManager.getInstance().getSessionToken();
		mPresenter.askShare(bean.getId(), "1", sessionToken);
	}

	@Override
	public void askShareSuccess() {
		showShortToast("成功呼唤朋友转发直播间");
		LogUtil.a(TAG, "Anchor shareLive succeed....");
	}

	@Override
	public void askShareFail(String reason) {
		showShortToast("麻烦重试一下");
		LogUtil.a(TAG, "Anchor shareLive failed....");
	}

    /**
     * 置顶商品和取消置顶
     *
     * @param skuids
     * @param top
     */
    public void postTopSku(String skuids, int top) {
    	// The loading dialog opened here is closed by both topSkuSuccess and topSkuFail.
    	com.hss01248.dialog.StyledDialog.buildLoading("加载中...").show();
        mPresenter.topSku(bean.getId(), skuids, top, "1", sessionToken);
    }

    @Override
    public void topSkuSuccess(ShoppingCartBean shoppingCartBean) {
        com.hss01248.dialog.StyledDialog.dismissLoading();
        List<SkuBean> allskulist = new ArrayList<SkuBean>();
        // The returned top product is marked and placed first, then the rest follow.
        SkuBean topsku2 = shoppingCartBean.getTop();
		if( topsku2 != null ){
			topsku2.setTop(true);
			allskulist.add(topsku2);
		}

		List<SkuBean> explain2 = shoppingCartBean.getSkuids();
        if (explain2 != null && explain2.size() > 0) {
            allskulist.addAll(explain2);
        }
        // Top changes only update an open goods list. With the list closed, the toast reports
        // success.
        if( allProductsView != null && allskulist != null ){
        	allProductsView.setData(allskulist);
        }else{
        	showShortToast("置顶成功");
        }
    }

    @Override
    public void topSkuFail(String reason) {
        com.hss01248.dialog.StyledDialog.dismissLoading();
        LogUtil.e(TAG, "topSkuFail");
    }

	/**
	 * 获取直播间商品列表
	 */
	public void postQuerysku3() {
		// Skipped while a product panel is open; the loading view shown here is closed by both
		// result callbacks.
		if( allProductsView == null && mAddProductViewLive == null ){
			showLoadingImage();
			String sessionToken = UserManager.getInstance().getSessionToken();
			mPresenter.getQuerysku3URL(bean.getId(), "1", sessionToken);
		}
	}


    @Override
    public void getQuerysku3Success(ShoppingCartBean shoppingCartBean) {
        dismissLoadingImage();
        SkuBean topsku2 = shoppingCartBean.getTop();
		if( topsku2 != null )
			topsku2.setTop(true);
		List<SkuBean> skuids3 = shoppingCartBean.getSkuids();
        // Three cases: no products at all, a non-empty list, or only a top product.
        if (topsku2 == null && (skuids3 == null || skuids3.size() <= 0)) {
        	updateGoodsNum("0");
        	showShortToast("直播间还没有关联商品");
        } else if( skuids3 != null && skuids3.size() > 0 ){
        	// The badge count comes from getProduct_pc_price and the countdown text from
        	// getProduct_qq_price of the first sku in the list.
        	updateGoodsNum(skuids3.get(0).getProduct_pc_price());
        	showSalingGoodsLayout(topsku2, skuids3,
					shoppingCartBean.getExplainCountdown(),skuids3.get(0).getProduct_qq_price());
        }else{
        	// Only a top product exists, so its fields supply the count and countdown text.
        	updateGoodsNum(topsku2.getProduct_pc_price());
        	showSalingGoodsLayout(topsku2, skuids3,
					shoppingCartBean.getExplainCountdown(),topsku2.getProduct_qq_price());
        }
    }

	/**
	 * 更新商品数量
	 *
	 */
	private void updateGoodsNum(String skuids_num) {
		// A non-numeric string throws NumberFormatException out of this method; "120" shows "99+",
		// "0" hides the badge.
		if( skuids_num != null && Integer.valueOf(skuids_num) > 0 ){
			goods_num.setVisibility(View.VISIBLE);
			if( Integer.valueOf(skuids_num) > 99 )
				goods_num.setText("99+");
			else
				goods_num.setText(""+skuids_num);
		}else{
			goods_num.setVisibility(View.GONE);
		}
	}

    @Override
    public void getQuerysku3Fail(String reason) {
        dismissLoadingImage();
        LogUtil.e(TAG, "getQuerysku3Fail");
    }

    /**
     * 商品讲解((1:开始讲解，0：取消讲解，2：讲解完成))
     *
     * @param skuids
     * @param explain
     */
    public void postExplainSku(String skuids, int explain) {
        String sessionToken = UserManager.getInstance().getSessionToken();
        // Stored because the timers use the sku id when they send the explain request later.
        mSkuids = skuids;
        // Starting with mIsEnd 0 first runs a local 5 s countdown and sends the request only from
        // its onFinish; every other case calls the server at once.
        if (mIsEnd == 0) {
            if (explain == 1) {
                startCountDownTimer(countDownNumTv, 5000, 1000, skuids, countDownTv);
                explainRl.setVisibility(View.VISIBLE);
                countDownExplainLl.setVisibility(View.VISIBLE);
                removeSalingGoodsView();
                removeProductControlView();
            } else {
                mPresenter.explainSku(bean.getId(), skuids, "1", sessionToken, explain);
            }
        }else{
	        mPresenter.explainSku(bean.getId(), skuids, "1", sessionToken, explain);
		}
    }

    @Override
    public void explainSkuSuccess(ExplainBean explainBean) {
		// A positive end time in the reply forces mIsEnd back to 0.
		if (explainBean.getEndExplainTime() > 0)
			mIsEnd = 0;
        if (mIsEnd == 0) {
        	// The branches use the static explain value set before the request, not anything in
        	// the reply.
        	if (explain == 1) {
    			showShortToast("开始讲解");
    			countDownExplainLl.setVisibility(View.GONE);
            	explainingLl.setVisibility(View.VISIBLE);
    			isStartExplain = true;
    		} else if (explain == 0){
				// Cancel closes the layout, stops the timer and clears isStartExplain.
				closeLayout();
    			showShortToast("取消讲解成功");
    			cancelTimer();
    			isStartExplain = false;
    		} else {
				// Finish closes the layout and stops the timer; the toast names the item by its
				// sort number.
				closeLayout();
    			showShortToast( sort + "号宝贝讲解录制成功");
				cancelTimer();
    		}
    		// The product list is requested again; with isLiveShopcarClick false the reply only
    		// refreshes an open panel or, for a start, begins the end countdown.
    		isLiveShopcarClick = false;
    		mExplainBean = explainBean;
			showLoadingImage();
            mPresenter.getQuerysku3URL(bean.getId(), "1", sessionToken);
        } else {
        	// With mIsEnd not 0 the reply switches to a start: explain becomes 1 and the 5 s
        	// countdown runs again.
        	explain = 1;
        	startCountDownTimer(countDownNumTv, 5000, 1000, mSkuids, countDownTv);
            explainRl.setVisibility(View.VISIBLE);
            countDownExplainLl.setVisibility(View.VISIBLE);
            removeSalingGoodsView();
            removeProductControlView();
        }
    }

	/**
	 * 开始讲解倒数
	 * @param tv
	 * @param total
	 * @param interval
	 * @param skuids
	 * @param countDownTv
     */
	private void startCountDownTimer(final TextView tv, long total, long interval, final String skuids, final TextView countDownTv) {
		// The shared slot is cancelled first, so this replaces any running explain timer.
		if (startCountDownTimer != null)
			startCountDownTimer.cancel();
		if (total > 0) {
			// The extra 100 ms shifts the ticks so the remaining values are about 5100, 4100,
			// 3100, 2100 and 1100 ms.
			startCountDownTimer = new CountDownTimer(total + 100, interval) {
				@Override
				public void onTick(long millisUntilFinished) {
					tv.setText(TimeFormatUtil.formatCountdown(millisUntilFinished));
					countDownTv.setText(sort + getString(R.string.goods_explain_txt));
					tv.setTextColor(Color.WHITE);
				}
				@Override
				public void onFinish() {
					// The explain request is sent only when the countdown ends, using the explain
					// value current at that time.
					mPresenter.explainSku(bean.getId(), skuids, "1", sessionToken, explain);
				}
			};
			startCountDownTimer.start();
		}
	}

	/**
	 * 讲解结束倒计时
	 * @param tv
	 * @param total
	 * @param interval
	 * @param endBtn
	 */
	private void endExplainTimeCountDown(final TextView tv, final long total, final long minTime, long interval, final TextView endBtn, final TextView cancelBtn) {
		// Also uses the shared slot, so it replaces the start countdown.
		if (startCountDownTimer != null)
			startCountDownTimer.cancel();
		if (total > 0) {
			startCountDownTimer = new CountDownTimer(total + 100, interval) {
				@Override
				public void onTick(long millisUntilFinished) {
					tv.setText(TimeFormatUtil.formatDuration(millisUntilFinished));
					// The end button turns red once the minimum time has passed: with 120000 total
					// and 30000 minimum, when less than 90000 ms remain.
					if (millisUntilFinished < total - minTime)
						endBtn.setBackgroundResource(R.drawable.broadcast_btn_red_bg);
					// Both buttons get their listeners again on every tick; end sends explain 2,
					// cancel sends explain 0.
					endBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							explain = 2;
							mPresenter.explainSku(bean.getId(), mSkuids, "1", sessionToken, explain);
						}
					});
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							explain = 0;
							mPresenter.explainSku(bean.getId(), mSkuids, "1", sessionToken, explain);
						}
					});
					if (millisUntilFinished <= countDownTimeRed)
						tv.setTextColor(Color.RED);
					else
						tv.setTextColor(Color.WHITE);
				}
				@Override
				public void onFinish() {
					// Reaching zero finishes the explain as if the end button had been pressed.
					tv.setTextColor(Color.WHITE);
					explainRl.setVisibility(View.GONE);
					explain = 2;
					mPresenter.explainSku(bean.getId(), mSkuids, "1", sessionToken, explain);
				}
			};
			startCountDownTimer.start();
		}
	}

	private void cancelTimer() {
		if (startCountDownTimer != null)
			startCountDownTimer.cancel();
	}

	/**
	 * 隐藏讲解相关布局（包括结束讲解）
	 */
	private void closeLayout() {
		// Resets the explain area, including the end button color set by the countdown.
		explainingTime.setText("");
		explainRl.setVisibility(View.GONE);
		explainingLl.setVisibility(View.GONE);
		endBtn.setBackgroundResource(R.drawable.broadcast_btn_bg);
	}

    @Override
    public void explainSkuFail(String reason) {
        showShortToast(reason);
    }

	@Override
	public void modifyStreamSuccess(ModifyStreamBean modifyStreamBean) {
		dismissLoadingImage();
		// The end screen receives the room id and the totals returned for this broadcast.
		Bundle mBundle = new Bundle();
		mBundle.putLong("liveId", bean.getId());
		mBundle.putLong("duration", modifyStreamBean.getDuration());
		mBundle.putLong("views", modifyStreamBean.getOnlineAlls());
		mBundle.putLong("comments", modifyStreamBean.getComments());
		mBundle.putLong("points", modifyStreamBean.getPoints());
		startActivity(LiveEndActivity.class, mBundle);
	}

	@Override
	public void modifyStreamFail(String reason) {
		dismissLoadingImage();
		showShortToast("结束失败，请重试");
	}

    /**
     * 获取抽奖列表
     */
    private void postLiveLotteryList() {
        String sessionToken = UserManager.getInstance().getSessionToken();
        // The reply arrives in getLotteryListSuccess or getLotteryListFail.
        mPresenter.getLotteryList(bean.getId(), "1", sessionToken);

    }

    @Override
    public void getLotteryListSuccess(LotteryBean lotteryBeen) {
        LogUtil.e(TAG, "Anchor lotteryList succeed....");
        // A null reply, missing info or an empty list shows a toast instead of the list.
        if( lotteryBeen == null || lotteryBeen.getInfo() == null || lotteryBeen.getInfo().size() <= 0 )
			showShortToast("没有奖品可供选择哦");
     	else
			showLotteryListLayout(lotteryBeen.getInfo(), lotteryBeen.getTime());
    }

    @Override
    public void getLotteryListFail(String reason) {
        LogUtil.e(TAG, "Anchor lotteryList failed....");
    }
    
    private void postLiveLotterySend( String skuid ) {
    }

    /**
     * 获取购物车商品列表
     */
    private void getShopcarOrderListWithLiveid() {
    	// Skipped while a product panel is open.
    	if(mAddProductViewLive == null && allProductsView == null ){
			showLoadingImage();// 加载动画
			String userId = UserManager.getInstance().getUserId();
			// The request is signed from the action name and user id and carries a fresh nonce;
			// without bean the room id sent is 1.
			String sign = SignUtil.sign("getCartsByLive", userId);
			String nonce = SignUtil.createNonce();
			Call<String> call = httpService.getProductsByLive(userId, sign, nonce, "live-android", bean == null? 1 : bean.getId(),sessionToken);
			call.enqueue(new retrofit2.Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						dismissLoadingImage();
						// An empty or missing list shows a toast instead of the add-product panel.
						List<ProductBean> dataList = StringJsonParser.parseProducts(response.body());
						if(dataList != null && dataList.size() > 0) {
							showAddProductLayout(dataList);// 显示购物车中的商品列表
						}else {
							showShortToast("购物车中没有更多商品可供选择啦");
						}
					} catch (Exception e) {
						LogUtil.e(TAG, e.getMessage());
					}
				}
				@Override
				public void onFailure(Call<String> call, Throwable t) {
					dismissLoadingImage();
					LogUtil.e(TAG, "获取商品列表失败" + t.getMessage());
				}
			});
    	}
    }

	/**
	 * 获取抽奖列表
	 */
	private void getLotterDrawList(final String liveId) {
		// Direct HttpService call; a non-empty reply builds a new popup and opens it with the
		// lotteryDrawWin toggle.
		httpService.getLotterDrawList(liveId)
			.enqueue(new retrofit2.Callback<String>() {
		@Override
		public void onResponse(Call<String> call, Response<String> response) {
		   try {
			   List<LotterDrawBean> dataList = StringJsonParser.lotterDrawResponse(response.body());
			   if(dataList != null && dataList.size() > 0) {
				   lotteryDrawWin = new LotteryDrawPopup(mContext, true, dataList, liveId,outSideViewOnClick);
				   if( dataList.size() > 0  ){
					   lotteryDrawWin();
				   }
			   }else {
				   showLongToast("当前直播间无抽奖信息");
			   }
		   } catch (Exception e) {
			   LogUtil.e(TAG, e.getMessage());
		   }
		}
		@Override
		public void onFailure(Call<String> call, Throwable t) {
			LogUtil.e(TAG, "获取抽奖列表失败" + t.getMessage());
		}
	});
		
	}
	
	private final View.OnClickListener outSideViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mask_view:
                	// Tapping the mask closes an open lottery popup and restores the menu icon.
                	if( lotteryDrawWin != null && lotteryDrawWin.isShowing() ){
                    	lotteryDrawWin.dismiss();
                    	live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
                    }
                	break;
                default:
                	break;
            }
        }
    };
    
	private void showLotteryListLayout(List<LotteryBean.LotteryItemBean> lotteryList, String date) {
	}

	/**
	 * 初始化SendComments的View
	 */
	private void initSendCommentsView() {
		// The input bar is 7% of the screen height: 134 px on a 1920 px screen.
		int inputHeightInPx = (int) (ScreenUtil.getScreenHeight(mContext) * 0.07);
	    mSendCommentsPopupView = new SendCommentsPopup(mContext, mHandler,inputHeightInPx , true);
		mSendCommentsPopupView.setFocusable(true);
	}
	
	/**
	 * 连接直播间socket
	 */
	private void initLiveRoomWebSocket() {
		// Each call builds a new client with the user's pin and token and this device's id;
		// mCallback receives its events.
		messsageInter = new LiveSocketClient(UserManager.getInstance().getUserPin(),"主播",UserManager.getInstance().getSessionToken(),"237" , DeviceIdUtil.getDeviceId(this),mCallback);
		// Joining the room leads to onConnected, which starts the auth and chat-group handshake.
		messsageInter.joinRoom(String.valueOf(bean.getId()));
	}

	private void removeShareView() {
		content_fl.removeView(mShareView);
		mShareView = null;
	}
	private void showShareLayout() {
		// At most one share view is added to content_fl.
		if (mShareView == null) {
			mShareView = new ShareView(mContext, true, shareOnClick, mHandler);
			content_fl.addView(mShareView);
		}
	}

	private final View.OnClickListener shareOnClick  = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap on the share view closes it and resumes pushing.
			isShareFinished = true;
			removeShareView();
			startPush();
		}
	};

	private void share(int from) {
		// Targets 0 and 1 need the sharing app installed; otherwise the share fails with a toast.
		if( (from == 0 || from == 1) && !AppUtil.isShareAppInstalled(BaseApplication.getAppContext()) ){
            showShortToast("分享失败");
            return;
        }
		Platform plat = ShareSDK.getPlatform(mContext, PlatformUtil.getPlatformName(from));
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		String anchorName = BaseApplication.appComponents.getString("nickName");
		String anchorHeadUrl = BaseApplication.appComponents.getString("headPicUrl");
		// Names longer than 8 characters are cut: a 10-character name keeps 8 and gets "...".
		if( anchorName != null && anchorName.length() > 8 )
			anchorName = anchorName.substring(0, 8)+"...";
		// Target 0 uses a title plus text, target 1 puts everything in the title.
		if( from == 0 ){
			sp.setTitle("明星大咖，优选商品，尽在乐享直播");
			sp.setText(anchorName+"正在直播，精彩不容错过");
		}else if( from == 1 ){
			sp.setTitle("明星大咖，优选商品，尽在乐享直播!"+anchorName+"正在直播，精彩不容错过");
		}
		if( anchorHeadUrl != null && !anchorHeadUrl.equals("") )
			sp.setImageUrl(anchorHeadUrl);// 网络用户头像
		sp.setImagePath(null);
		// The shared link carries the room id and the sharing user's id; duplicateShareUrl copies
		// the same link.
		String url = "https://h5.share.example/live.html?id=" + bean.getId()+"&sharer="+UserManager.getInstance().getUserId();
        sp.setUrl(url);
        LogUtil.a(TAG , "1111 setUrl:"+url);
        if( plat != null ){
            // Results come back through onCancel, onComplete and onError.
            plat.setPlatformActionListener(this);
			plat.share(sp);
		}
	}

	@Override
    public void onCancel(Platform platform, int action) {
       Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
       // Each result is also posted to mHandler, where messages 1, 3 and 2 close the share view
       // and resume pushing.
       mHandler.sendEmptyMessage(1);
    }
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
       Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
       mHandler.sendEmptyMessage(3);
    }
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        mHandler.sendEmptyMessage(2);
    }

	/**
	 * 初始化评论view
	 */
	private void initCommentDisView() {
		// The null checks keep repeated calls from adding a second view.
		if (mCommentDisView == null) {
			mCommentDisView = new CommentDisplayView(mContext, true);
			mCommentDisLayout.addView(mCommentDisView);
		}
		if (mExplainView == null) {
			mExplainView = new CommentDisplayView(mContext, true);
			mExplainLayout.addView(mExplainView);
		}
	}

	/**
	 * 上传码率
	 */
	private void uploadBitrate() {
		// The reporter copies the device and state values at this moment; later changes reach it
		// only through its setters.
		mSpeed = new BitrateReporter(UserManager.getInstance().getSessionToken(), String.valueOf(bean.getId()), String.valueOf(AppConstants.REPORT_CLIENT_TYPE), NetworkUtil.getNetworkType(mContext), BaseApplication.appComponents.getString("LONGITUDE"), BaseApplication.appComponents.getString("LATITUDE"),
				DeviceIdUtil.getDeviceId(this), String.valueOf(Math.round(720*100)), String.valueOf(Math.round(720*100)), mImei, mOSVer, mDeviceInfo,  "" + mWebsockStatus, "" + mRoomRepStatus, "" + mStopCount);
		mSpeed.setListener(this);
		mSpeed.start();
	}
	
	/**
	 * 重连消息 socket
	 */
	private void restartWebSocket() {
		// A new client is made only when one exists and is not connected; callers drop the old
		// connection first.
		if (messsageInter != null && !messsageInter.isConnected()) {
			LogUtil.a(TAG, "reconnect web socket!");
			this.initLiveRoomWebSocket();
		}
	}

	private String formatNickname(String name) {
		// Null, empty and the literal text "null" become the default user name.
		if (name == null || name.equals("") || name.isEmpty() || name.equals("null")) {
			name = "乐享用户";
		}
		return name;
	}

	/**
	 * Socket events: a connection leads to auth, auth_result leads to creating the chat group, and
	 * its result marks the room ready.
	 */
	LiveSocketListener mCallback = new LiveSocketListener() {
		@Override
		public void onConnected(WebSocketConnection connection) {
			super.onConnected(connection);
			LogUtil.a(TAG, "onConnected success...");
			// Auth is sent first on each connection; the handshake continues in onMessage.
			sendWebSockctAuthInfo();
			mLastStatisResult = System.currentTimeMillis();
			mHandler.removeMessages(14);
			dismissNoMessageNty();// 在消息重连后修改消息状态
			LogUtil.a(TAG, "$$$$ websocket onconnect");
			mHandler.sendEmptyMessageDelayed(14, CHECK_WEBSOCKER_STATUS_TIMER_LEN);
		}

		@Override
		public void onMessage(JSONObject jsObject) {
			// Heartbeats are ignored; other messages are dispatched by their outer type, and room
			// events by the body's type.
			if (jsObject != null && jsObject instanceof JSONObject
					&& !"client_heartbeat".equals(jsObject.optString("type"))) {

				// A failed group creation or auth shows a notice, drops the connection and builds
				// a new client.
				if ("failure".equals(jsObject.optString("type"))) {
					LogUtil.a(TAG, "1111 failuer type:" + jsObject.optString("type") + "payoad:" + jsObject);
					JSONObject jsFailure = jsObject.optJSONObject("body");
					if( jsFailure != null ){
						String type = jsFailure.optString("type");
						if( type != null ){
							if( "create_chat_group".equals(type) ){
								showNotifyAnchorMsg( "上报:("+jsFailure.optString("msg")+"),重连中...");
								messsageInter.disconnect(false);
								restartWebSocket();
								LogUtil.a(TAG, "$$$$ websocket 上报:("+jsFailure.optString("msg")+"),重连中...");
							}else if( "auth".equals(type) ){
								showNotifyAnchorMsg( "认证:("+jsFailure.optString("msg")+"),重连中...");
								messsageInter.disconnect(false);
								restartWebSocket();
								LogUtil.a(TAG, "$$$$ websocket 认证:("+jsFailure.optString("msg")+"),重连中...");
							}
						}
					}
				} else if ("auth_result".equals(jsObject.optString("type"))) {
					LogUtil.a(TAG, "auth_result:" + jsObject);
					// The server's aid is stored on the client before the chat group request.
					String aid = jsObject.optString("aid");
					messsageInter.setAid(aid);
					sendCreateChatGroup();
				} else if ("create_chat_group_result".equals(jsObject.optString("type"))) {
					// The group exists, so the room is marked ready and room info is requested.
					isMsgConnOK = true;
					enter_room_tip_tv.setText("主播进入直播间");
					messsageInter.requestRoomInfo();
				} else if (!"shop_message_ack".equals(jsObject.optString("type"))
						&& jsObject.optJSONObject("body") != null
						&& jsObject.optJSONObject("body").optString("groupid").equals(String.valueOf(bean.getId())) ){
					// Room events are handled only when their body's group id equals this room's
					// id.
					JSONObject js = jsObject.optJSONObject("body");
					if( "thumbs_up".equals(js.optString("type")) ){// 点赞消息
						long totalLikes = js.optLong("thumbs_up_num");
						// A count of 0 leaves the text as it was; over 10000 it is shown in units
						// of 10000 with the rest dropped, so 25300 shows "2万".
						if(  totalLikes != 0 ){
							if( totalLikes > 10000 ){
								praise_num.setText(String.valueOf(totalLikes/10000)+"万");
								return;
							}
							praise_num.setText(String.valueOf(totalLikes));
						}
						return;
					}
					// Checked on the outer type; besides the viewer count it refreshes the
					// timestamp the watchdog reads.
					if ("get_statistics_result".equals(jsObject.optString("type"))) {
						String totalViewer = js.optString("total_viwer");
						viewers_tv.setText(totalViewer+"人看");
						mLastStatisResult = System.currentTimeMillis();
						return;
					}
					if( "join_live_broadcast".equals(js.optString("type")) ){// 用户进入直播间消息
						String userName = js.optString("nickName");
						userName = "观众"+formatNickname(userName)+"来了";
						enter_room_tip_tv.setText(userName);
					}else if( "pay_attention_to_anchor".equals(js.optString("type")) ){// 用户关注主播消息
						String userName = js.optString("nickName");
						flow_attention_ll.setVisibility(View.GONE);
						attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
						userName = formatNickname(userName)+"关注了主播";
						attention_content_tv.setText(userName);
						flow_attention_ll.setVisibility(View.VISIBLE);
						Animation societyAction1 = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
						flow_attention_ll.startAnimation(societyAction1);
					}else if( "viewer_ask_explain".equals(js.optString("type")) ){// 观众求讲解
						String userName = js.optString("nickName");
						String sort = js.optString("sort");
						sort = "：求讲解"+sort+"宝贝";
						// Lines for the display views start with a numeric code, followed by name
						// and text separated by "\r\r\n".
						String showMsg = "2"+ "\r\r\n" + formatNickname(userName) + "\r\r\n" + sort;
						mExplainView.addMessage(showMsg);
					}else if( "viewer_send_message".equals(js.optString("type")) ){// 观众发送消息
						String userName = js.optString("nickName");
						String comment = js.optString("content");
						// An empty nickname becomes a fixed fallback before formatNickname runs.
						if (userName.isEmpty()) {
							userName = "神秘用户";
						}
						
						String extraTag = js.optString("extraTag");
						String showMsg ;
						// extraTag values 1, 2, 3, zgb_1 and zgb_2 choose codes 6, 7, 8, 10 and
						// 11; anything else uses 3.
						if ("1".equals(extraTag)) 
							showMsg = "6"+"\r\r\n" + formatNickname(userName) + " " + "\r\r\n" + comment;
						else if ("2".equals(extraTag) ) 
							showMsg = "7"+"\r\r\n" + formatNickname(userName) + " " + "\r\r\n" + comment;
						else if ("3".equals(extraTag)) 
							showMsg = "8"+"\r\r\n" + formatNickname(userName) + " " + "\r\r\n" + comment;
						else if ("zgb_1".equals(extraTag)) 
							showMsg = "10"+"\r\r\n" + formatNickname(userName) + " " + "\r\r\n" + comment;
						else if ("zgb_2".equals(extraTag)) 
							showMsg = "11"+"\r\r\n" + formatNickname(userName) + " " + "\r\r\n" + comment;
						else 
							showMsg = "3"+"\r\r\n" + formatNickname(userName) + " " + "\r\r\n" + comment;
						mCommentDisView.addMessage(showMsg);
					}else if( "anchor_send_message".equals(js.optString("type")) ){// 主播发言
						String comment = js.optString("content");
						String userName = js.optString("nickName");
						if (comment != null && userName != null && !comment.isEmpty()) {
							// Anchor lines use code 4 with name and text joined by a space; empty
							// content is skipped.
							String showMsg = "4"+"\r\r\n" + ((userName.isEmpty())? "主播 " : userName) + " " + comment;
							mCommentDisView.addMessage(showMsg);
						}
					}else if( "viewer_share_live".equals(js.optString("type")) ){// 观众分享直播
						String userName = js.optString("nickName");
						String showMsg = "5"+"\r\r\n" + formatNickname(userName) + "\r\r\n" + "分享了直播";
						mCommentDisView.addMessage(showMsg);
						
					}else if( "anchor_send_notice".equals(js.optString("type")) ){// 主播广播
						String comment = js.optString("content");
						showBroadcastMsg(comment);
					} else if ( "stop_live_broadcast".equals(js.optString("type"))) { //服务端审核不通过直接关闭直播间
							// Ending through message 7 sets deleteLiveroom, so a repeated stop
							// message is ignored.
							if (!deleteLiveroom) {
								mHandler.sendEmptyMessage(7);
								Toast.makeText(mContext, "直播内容未通过审核，直播间关闭", Toast.LENGTH_LONG).show();
							}

					} else if( "viewer_add_product_to_cart".equals(js.optString("type")) ){// 观众加购
						String showMsg = js.optString("content");
						String userName = js.optString("nickName");
						flow_attention_ll.setVisibility(View.GONE);
						attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
						// Same slide-in banner as a new follower, with a different background.
						showMsg = formatNickname(userName)+showMsg;
						attention_content_tv.setText(showMsg);
						flow_attention_ll.setVisibility(View.VISIBLE);
						Animation societyAction1 = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
						flow_attention_ll.startAnimation(societyAction1);
					} else if( "viewer_draw_viewer".equals(js.optString("type")) ){
						String nickName = js.optString("nickName0");
						String nickName1 = js.optString("nickName1");
						// Code 9 line naming the viewer and the friend they brought.
						String showMsg = "9" + "\r\r\n" + formatNickname(nickName) + "带来了他的好友" + formatNickname(nickName1);
						mCommentDisView.addMessage(showMsg);
					} else if( "notify_anchor".equals(js.optString("type")) ){// 主播告警
						LogUtil.a(TAG, "****** notify_anchor payload = "+jsObject);
						String noticyMsg = js.optString("content");
						showNotifyAnchorMsg(noticyMsg);
					} else if( "abnormal_state_notify".equals(js.optString("type")) ){// 异常状态通知
						LogUtil.a(TAG, "abnormal_state_notify = "+js);
						String title = js.optString("title");
						String msg = js.optString("content");
						// Server state notices always use the dialog mode that ignores the pusher
						// state.
						showErrorMsgView(title,msg, true);
					} else if ( SELFDEFTYPE.equals(js.optString("type")) ) {
						LogUtil.a(TAG, "****** SELFDEFTYPE payload = "+jsObject);
					} else if( "win_prize_draw".equals(js.optString("type")) ){
						LogUtil.a(TAG, "****** win_prize_draw payload = "+jsObject);
					} else if( "viewer_buy_product".equals(js.optString("type")) ){
						LogUtil.a(TAG, "****** viewer_buy_product payload = "+jsObject);
					} else if (  "viewer_reward_anchor".equals(js.optString("type"))  ) {
						String nickName = js.optString("nickName");
						String giftId = js.optString("giftId");
						String giftName = js.optString("giftName");
						String giftGif = js.optString("giftGif");
						String userHeadImg = js.optString("userHeadImg");
						String giftType = js.optString("giftType");
						
						// The gift is queued for the reward thread; giftType only affects logging
						// below.
						RewardInfo rwInfo = new RewardInfo();
						rwInfo.setNickName(nickName);
						rwInfo.setGiftId(giftId);
						rwInfo.setGiftName(giftName);
						rwInfo.setGiftGif(giftGif);
						rwInfo.setUserHeadImg(userHeadImg);
						queue.offer(rwInfo);
						
						if (giftType.equals("1")) {
						} else if (giftType.equals("2")) {
							LogUtil.a(TAG, "@@@@@@@ 2 viewer_reward_anchor type = " +giftType +"  giftId:"+giftId);
						} else if (giftType.equals("3")) {
						}
					} else if( "viewer_head_picture".equals(js.optString("type")) ){// 观众头像
						try {
							JSONArray pictures = js.optJSONArray("pictures");
							// If pictures is missing the call fails and the catch only logs; up to
							// four avatars are shown and the rest ignored.
							int pictureSize = pictures.length();
							if (pictureSize == 1) {
								anchor0.setVisibility(View.VISIBLE);
								// Each URL has one host replaced by another before it is loaded.
								anchor0.setImageURI(Uri.parse(pictures.getJSONObject(0).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
							} else if (pictureSize == 2) {
								anchor0.setVisibility(View.VISIBLE);
								anchor1.setVisibility(View.VISIBLE);
								anchor0.setImageURI(Uri.parse(pictures.getJSONObject(0).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
								anchor1.setImageURI(Uri.parse(pictures.getJSONObject(1).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
							} else if (pictureSize == 3) {
								anchor0.setVisibility(View.VISIBLE);
								anchor1.setVisibility(View.VISIBLE);
								anchor2.setVisibility(View.VISIBLE);
								anchor0.setImageURI(Uri.parse(pictures.getJSONObject(0).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
								anchor1.setImageURI(Uri.parse(pictures.getJSONObject(1).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
								anchor2.setImageURI(Uri.parse(pictures.getJSONObject(2).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
							} else if (pictureSize >= 4) {
								// With four or more pictures only the first four are used.
								anchor0.setVisibility(View.VISIBLE);
								anchor1.setVisibility(View.VISIBLE);
								anchor2.setVisibility(View.VISIBLE);
								anchor3.setVisibility(View.VISIBLE);
								anchor0.setImageURI(Uri.parse(pictures.getJSONObject(0).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
								anchor1.setImageURI(Uri.parse(pictures.getJSONObject(1).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
								anchor2.setImageURI(Uri.parse(pictures.getJSONObject(2).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
								anchor3.setImageURI(Uri.parse(pictures.getJSONObject(3).optString("imgurl").replaceAll(
										"storage.source.example", "storage.cdn.example")));
							}
						} catch (Exception e) {
							LogUtil.a(TAG, "viewer_head_picture Exception");
						}
						
					}
				}
			}
			// The likes and statistics branches return early, so super.onMessage is not called for
			// them.
			super.onMessage(jsObject);
		}

		@Override
		public void onClose(int code, String reason) {
			super.onClose(code, reason);
		}
	};

	/**
	 * 创建聊天群组
	 */
	private void sendCreateChatGroup() {
		// The group is named after the room title and tagged with liveKind, which is null when no
		// platform was selected.
		messsageInter.createChatGroup(bean.getTitle(), "roomdesc", UserManager.getInstance().getUserPin(), "live_broadcast", liveKind, String.valueOf(bean.getId()));
	}

	/**
	 * 修改主播状态
	 *
	 * @param state
	 */
	private void postChangeStatus(int state) {
		try {
			// The selected platform is read again on every call; any failure, including a missing
			// row, is only logged.
			PlatformEntity platformEntity = BaseApplication.getDaoSession().getPlatformDao().queryBuilder().where(PlatformDao.Properties.isSelected.eq(true)).build()
					.unique();
	        String pin = UserManager.getInstance().getSessionToken();
	        // The current time is sent along with the new state.
	        long timestamp = System.currentTimeMillis();
			mPresenter.changeStatus(platformEntity.getAppId(), bean.getId(), "1", pin, state, timestamp);
		}
		catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * WebSocket发送鉴权信息
	 */
	private void sendWebSockctAuthInfo() {
		// Identifies this device as the anchor; the reply is auth_result.
		messsageInter.sendAuth(DeviceIdUtil.getDeviceId(this), MessageConstants.UserType.ANCHOR);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// A new loading dialog is created each time the window gains focus.
			mLoadingImage = new LoadingDialog2(mContext, "");
		}
	}

	/**
	 * 加载等待动画
	 */
	private void showLoadingImage() {
		// Does nothing before the first focus or while loading is already showing.
		if (mLoadingImage != null && !mLoadingImage.isLoading()) {
			mLoadingImage.startLoading();
		}
	}

	/**
	 * 停止加载动画
	 */
	private void dismissLoadingImage() {
		if (mLoadingImage != null) {
			mLoadingImage.stopLoading();
		}
	}

	private void showTryBeautyView() {
		// The panel sits at the bottom of the audition layer and hides control_rl until it is
		// removed.
		if (mTryBeautyView == null) {
			mTryBeautyView = new TryBeautyView(this, true,mTryBeautyPosition,preview_lpv, mHandler);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			audition_rl.addView(mTryBeautyView, params);
			Animation societyAction = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
			mTryBeautyView.startAnimation(societyAction);
			control_rl.setVisibility(View.INVISIBLE);
		}

	}

	private void removeTryBeautyView() {
		if (mTryBeautyView != null) {
			mTryBeautyView.setVisibility(View.GONE);
			Animation societyAction = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);
			societyAction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// control_rl comes back and the field clears only when the exit animation
					// ends.
					control_rl.setVisibility(View.VISIBLE);
					audition_rl.removeView(mTryBeautyView);
					mTryBeautyView = null;
				}
			});
			mTryBeautyView.startAnimation(societyAction);
		}
	}

	private void showEffectLayout( ) {
		live_effect_layout.setVisibility(View.VISIBLE);
		control_rl.setVisibility(View.INVISIBLE);
	}
	
	private void removeEffectLayout( ) {
		live_effect_layout.setVisibility(View.GONE);
		control_rl.setVisibility(View.VISIBLE);
	}

	private void toggleResulotionPopWin() {
		// Shown above its button, offset by 6 dp and 15 dp.
		if (resulotionPopWin.isShowing()) {
			resulotionPopWin.dismiss();
		} else {
			LogUtil.e("ququq", Build.VERSION.SDK_INT + "---sdk");
			resulotionPopWin.showAtLocation(live_resolution, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					live_resolution.getLeft() + ScreenUtil.dp2px(this, 6.0F),
					live_resolution.getBottom() + ScreenUtil.dp2px(this, 15.0F));
		}
	}

	private void toggleBitratePopWin() {
		if (bitratePopWin.isShowing()) {
			bitratePopWin.dismiss();
		} else {
			LogUtil.e("ququq", Build.VERSION.SDK_INT + "---sdk");
			bitratePopWin.showAtLocation(live_bitrate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					live_bitrate.getLeft() + ScreenUtil.dp2px(this, 6.0F),
					live_bitrate.getBottom() + ScreenUtil.dp2px(this, 15.0F));
		}
	}

	private void toggleControlPopWin() {
		// The menu icon follows the popup's state.
		if (controlPopWin.isShowing()) {
			controlPopWin.dismiss();
			live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
		} else {
			controlPopWin.showAtLocation(live_openmenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					live_openmenu.getLeft() + ScreenUtil.dp2px(this, 6.0F),
					live_openmenu.getBottom() + ScreenUtil.dp2px(this, 15.0F));
			live_openmenu.setBackgroundResource(R.drawable.live_closemenu);
		}
	}

	private void lotteryDrawWin() {
		// Toggles the lottery popup and the menu icon together.
		if (lotteryDrawWin.isShowing()) {
			lotteryDrawWin.dismiss();
			live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
		} else {
			lotteryDrawWin.showAtLocation(live_openmenu, Gravity.BOTTOM, live_openmenu.getLeft(), live_openmenu.getBottom());
			live_openmenu.setBackgroundResource(R.drawable.live_closemenu);
		}
	}

	private void reversalCamera() {
		try {
			// Switches between the two cameras; a PushException is printed and the camera stays as
			// it was.
			preview_lpv.setCamera(!preview_lpv.getCamera());
		} catch (PushException e) {
			e.printStackTrace();
		}
	}

	/**
     * 显示连接异常对话框
     */
    private void showErrorMsgView(String titleText, String msgText, Boolean ignore) {
        // An old reconnect notice is closed before any new dialog.
        if (linkMsgDialog != null && linkMsgDialog.isShowing()) {
            linkMsgDialog.dismissDialog();
        }
        
        // Without ignore, no dialog appears while the video is reconnecting or connecting, or
        // while another dialog exists; retry uses startPush, which respects those states.
        if( !ignore ){
        	// 当视频连接中时不需要显示对话框
            if (preview_lpv.getLivePushStatus() == LivePusherViewAiya.STATUS_RECONNECTING || preview_lpv.getLivePushStatus() == LivePusherViewAiya.STATUS_CONNECTING) {
            }else if( mAlertDialog == null && msgDialog == null ){
            	msgDialog = new MessageDialog(this, titleText, msgText,
    					"重新连接", "忽略此问题", false, true);
				msgDialog.setCanceledOnTouchOutside(false);
				msgDialog.show();
				msgDialog.setListener(new MessageDialog.MessageDialogListener() {
	
				@Override
				public void restartBtnClick() {
					// Retrying needs network; it restarts push and socket, then shows the
					// reconnect notice that STATUS_CONNECTING closes.
					if (NetworkUtil.isNetworkAvailable(mContext)) {
						startPush();
						restartWebSocket();
						msgDialog.dismissDialog();
						msgDialog = null;
						showLinkMsgDialog();
					} else {
						Toast.makeText(mContext, "网络未连接，请检查~", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void ignoreViewClick() {
					msgDialog.dismissDialog();
					msgDialog = null;
				}
	
				@Override
				public void cancelViewClick() {
					msgDialog.dismissDialog();
					msgDialog = null;
				}
			});
        }
        	
        } else {
			// With ignore set, the dialog shows regardless of the pusher state, and retry uses
			// restartPush.
			if( msgDialog == null ){
            	msgDialog = new MessageDialog(this, titleText, msgText,
    					"重新连接", "忽略此问题", true, true);
				msgDialog.setCanceledOnTouchOutside(false);
				msgDialog.show();
				msgDialog.setListener(new MessageDialog.MessageDialogListener() {
	
				@Override
				public void restartBtnClick() {
					if (NetworkUtil.isNetworkAvailable(mContext)) {
						restartPush();
						restartWebSocket();
						msgDialog.dismissDialog();
						msgDialog = null;
						showLinkMsgDialog();
					} else {
						Toast.makeText(mContext, "网络未连接，请检查~", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void ignoreViewClick() {
					msgDialog.dismissDialog();
					msgDialog = null;
				}
				@Override
				public void cancelViewClick() {
					msgDialog.dismissDialog();
					msgDialog = null;
				}
			});
			}
        }
    }

	/**
	 * 重新连接提示
	 */
	private void showLinkMsgDialog() {
		linkMsgDialog = new LinkMessageDialog(this,R.drawable.loading_icon,
				"重新连接", "重连成功后继续直播，\n无需重新创建直播间", true);
		linkMsgDialog.show();
	}

    /**
     * 重新推流
     */
    private void restartPush() {
        try {
            // Unlike startPush, this skips the readiness and connecting checks.
            preview_lpv.startPush();
            preview_lpv.pausePush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推流异常后的自动重连操作，一分钟内重连过多时提示用户
     * @param tipMessage 提示信息
     */
    private void autoReconnectPushAndWebSocket(String tipMessage) {
        LogUtil.a(TAG, "autoReconnectPushAndWebSocket ......");
        // Only while live; without network the dialog appears at once.
        if (mCurLiveStatus != 0) {
            if (NetworkUtil.isNetworkAvailable(mContext)) {

                // Trace: attempts at 0 s and 20 s retry silently with counts 1 and 2; at 40 s the
                // count reaches 3 and the dialog appears instead.
                curTimeReconnectInMs = System.currentTimeMillis();
                if ((curTimeReconnectInMs - preTimeReconnectInMs) >= 60 * 1000) {
                    preTimeReconnectInMs = curTimeReconnectInMs;
                    mReconnectCountsInOneMinute = 1;
                } else {
                    mReconnectCountsInOneMinute++;
                }
                LogUtil.a(TAG, "~~~~ autoReconnectPushAndWebSocket retry times:" + mReconnectCountsInOneMinute);
                if (mReconnectCountsInOneMinute >= 3) {
                    showErrorMsgView(tipMessage,
                            "无法传输直播，请重新连接", false);
                } else {
                    startPush();
                    restartWebSocket();
                }
            } else {
                showErrorMsgView(NO_NET_TIP_MESSAGE,
                        "无法传输直播，请重新连接", false);
            }
        }

    }

	/**
	 * 试播后开始直播
	 */
	private void startPushStreamAfterTry() {
		audition_rl.setVisibility(View.GONE);
		broadcast_rl.setVisibility(View.VISIBLE);
		// Status 1 must be set before the socket starts and push is paused, because startPush and
		// other paths check it.
		mCurLiveStatus = 1;
		initLiveRoomWebSocket();
		preview_lpv.pausePush();
		// Without network the status post waits for the next wifi or mobile connect.
		if (NetworkUtil.isNetworkAvailable(mContext)) {
			postChangeStatus(1);
		}else{
			mIsNeedPostChangeStatus = true;
		}
		// Stops the audition badge blink.
		mHandler.removeMessages(17);

	}

	/**
	 * 开始进行直播推流
	 */
	private void startPush() {
        try {
            LogUtil.a(TAG, "111111 status:"+preview_lpv.getLivePushStatus()+" canViewStartStop:"+canViewStartStop);
            // Nothing is done while the video is reconnecting or connecting.
            if( preview_lpv.getLivePushStatus() == LivePusherViewAiya.STATUS_RECONNECTING || preview_lpv.getLivePushStatus() == LivePusherViewAiya.STATUS_CONNECTING ){
                return;
            }
			if (canViewStartStop ) {
				LogUtil.a(TAG, "~~~~~~~ mPushView.start()");
				preview_lpv.startPush();
				// While live, start is followed by pause.
				if(1 == mCurLiveStatus){
					preview_lpv.pausePush();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void startPostponedEnterTransition() {
		super.startPostponedEnterTransition();
	}

	/**
	 * 记录当前美颜滤镜位置
	 */
	private void  onFilterChanged( int filterIndex ){
		mTryBeautyPosition = filterIndex;
	}
	
	/**
	 * 循环读取礼物队列并逐个展示
	 */
	private void reward(){
		readRewardQueueThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// One gift at a time is taken under the queue lock, sent to rewardHandler and
				// shown for 3 s, so three gifts arriving together take about 9 s.
				while (!Thread.interrupted()){
					if (!(queue.isEmpty())) {
						synchronized (queue) {
							try {
								Message message = new Message();
								message.obj = queue.poll();
								rewardHandler.
										sendMessage(message);
								Thread.sleep(REWARD_SHOW_DURATION);
							}
							catch (InterruptedException e) {
								Thread.currentThread().interrupt();
							}
						}
					}
					else if (isRewardAreaShowing) {
							// Once the queue is empty, the reward area is hidden once through
							// message 1.
							isRewardAreaShowing = false;
							rewardHandler.sendEmptyMessage(1);
					}
				}
			}
		});
		readRewardQueueThread.start();
	}

	/**
	 * 显示图片
	 */
	private void showImage(SimpleDraweeView imageView, String url) {
		// A null URL shows the default photo.
		if(null != url){
			 imageView.setImageURI(Uri.parse(url));
		}
		else{
			imageView.setImageResource(R.drawable.viewer_photo);
		}
	}

	@BindView(R.id.rewarding_ll)
	LinearLayout rewarding_ll;
	@BindView(R.id.rewarding_nickname_tv)
	TextView rewarding_nickname_tv;
	@BindView(R.id.rewarding_pressent_tv)
	TextView rewarding_pressent_tv;
	@BindView(R.id.rewarding_avatar_civ)
	SimpleDraweeView rewarding_avatar_civ;
	@BindView(R.id.rewarding_gif_iv)
	SimpleDraweeView rewarding_gif_iv;

	/**
	 * Built during construction on the main thread, so it runs there; what 1 hides the reward
	 * area, and any other message carries a gift.
	 */
	private Handler rewardHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				rewarding_ll.setVisibility(View.GONE);
			} else {
				// The reward area becomes visible only for the first gift of a run.
				if (!isRewardAreaShowing) {
					isRewardAreaShowing = true;
					rewarding_ll.setVisibility(View.VISIBLE);
				}
				RewardInfo rewardInfo = (RewardInfo) msg.obj;
				rewarding_nickname_tv.setText(rewardInfo.getNickName());
				rewarding_pressent_tv.setText(rewardInfo.getPresentText());
				showImage(rewarding_avatar_civ, rewardInfo.getAvatarUrl());
				showImage(rewarding_gif_iv, rewardInfo.getGifUrl());
			}
		}
	};

	/**
	 * 复制分享链接
	 */
	private void duplicateShareUrl() {
		String url = "https://h5.share.example/live.html?id=" + bean.getId()+"&sharer="+UserManager.getInstance().getUserId();
		ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", url);
		// Copies the same link that share() sends.
		clipboard.setPrimaryClip(clip);
		showShortToast("链接已复制到剪贴板");
	}

}
