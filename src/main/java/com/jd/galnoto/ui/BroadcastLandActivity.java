/*
 * Runs the host's landscape live-broadcast screen: a camera preview with an audition phase, then a
 * pushed stream, while a socket client brings in room events such as comments, likes, viewer
 * counts, gifts and moderation notices. onCreate asks for camera and audio permissions, reads the
 * selected platform entity and builds views and popups. The start button sets mCurLiveStatus to 1,
 * opens the socket and reports the live status. MyHandler is the hub: popups, share results,
 * animations and timers post numbered messages, and it runs the matching action on the main
 * thread. Message 9 refreshes status every few seconds, message 14 checks the socket every minute,
 * message 17 blinks the audition flag, and a reader thread drains gifts into rewardHandler. Much
 * of the behaviour depends on shared flags (mCurLiveStatus, canViewStartStop, isShareFinished,
 * deleteLiveroom) and on the static explain, sort and mIsEnd fields.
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
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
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
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.aiyaapp.camera.sdk.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.manager.UserManager;
import com.jd.galnoto.config.AppConstants;
import com.jd.galnoto.greendao.PlatformDao;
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
import com.jd.galnoto.http.presenter.BroadcastLandPresenter;
import com.jd.galnoto.http.transformer.StringJsonParser;
import com.jd.galnoto.receiver.NetworkChangeReceiver;
import com.jd.galnoto.reward.BoundedQueue;
import com.jd.galnoto.reward.RewardInfo;
import com.jd.galnoto.ui.base.BaseActivity;
import app.tools.android.common.AppUtil;
import com.jd.galnoto.util.DeviceIdUtil;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.NetworkUtil;
import com.jd.galnoto.util.PlatformUtil;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.util.SignUtil;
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
import com.jd.galnoto.widget.SalingGoodsPopup;
import com.jd.galnoto.widget.SendCommentsPopup;
import com.jd.galnoto.widget.ShareView;
import com.jd.galnoto.widget.TryBeautyView;
import com.jd.video.sdk.push.exception.PushException;
import com.jd.video.sdk.push.view.LivePusherViewAiya;
import com.jd.video.sdk.socket.LiveSocketClient;
import com.jd.video.sdk.socket.LiveSocketConstants;
import com.jd.video.sdk.socket.LiveSocketListener;
import com.jd.video.sdk.stats.BitrateReporter;
import com.jd.video.sdk.stats.SpeedDetector;
import com.jd.video.sdk.stats.StreamStatsListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.ref.WeakReference;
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
 * 横屏直播
 */
public class BroadcastLandActivity extends BaseActivity<BroadcastLandPresenter> implements
        PlatformActionListener, BroadcastContract.BroadcastView, NetworkChangeReceiver.NetworkChangeListener, StreamStatsListener, LivePusherViewAiya.StatusListener {
    /**
     * Capacity of the gift queue that onMessage fills and the reward reader thread drains.
     */
    private static final int QUEUE_SIZE = 1000;
    /**
     * Compared with the body type of incoming socket messages; a match is only logged.
     */
    private final String SELFDEFTYPE = "SELFDEFTYPE";
    /**
     * One minute in milliseconds (1 * 60 * 1000 = 60000). onConnected uses it as the delay before
     * the first socket check; the check in message 14 then re-arms itself with the literal 60 *
     * 1000, which is the same value.
     */
    private final int CHECK_WEBSOCKER_STATUS_TIMER_LEN = 1 * 60 * 1000;
    /**
     * Title text for the reconnect dialog. autoReconnectPushAndWebSocket and the camera and audio
     * error branches of onStatus pass it to showErrorMsgView when the stream cannot be restored.
     */
    private static final String NO_NET_TIP_MESSAGE = "网络状况不佳，请确保网络通畅或联系运营人员";
    private static final String TAG = BroadcastLandActivity.class.getName();
    /**
     * The reward thread sleeps this long after handing one gift to rewardHandler, so each gift
     * stays on screen about 3 s. A full queue of 1000 gifts would take about 3000 s to show.
     */
    private static final int REWARD_SHOW_DURATION = 3000;
    /**
     * A static handler that holds the activity only through a WeakReference, so messages delayed
     * by up to a minute do not keep a finished activity reachable; handleMessage stops when the
     * reference has been cleared.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BroadcastLandActivity> ref;

        public MyHandler(BroadcastLandActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BroadcastLandActivity theActivity = ref.get();
            if (theActivity == null) {
                return;
            }
            // Several codes are posted inside this class: 1 to 3 by the share callbacks, 6 by the
            // keyboard listener and the comment animation, 7 by the stop-broadcast socket event,
            // and 9, 14, 17, 24 and 26 by the timers. The other codes have no sender here;
            // mHandler is handed to the popups and dialogs that are built with it.
            switch (msg.what) {
                // Cancel, error and success of a share (onCancel, onError, onComplete) all end the
                // same way: mark sharing finished, slide the share view out and try to start the
                // push again.
                case 1:
                case 2:
                case 3:
                    theActivity.isShareFinished = true;
                    theActivity.removeShareView();
                    theActivity.startPush();
                    break;
                case 4:
                    // arg1 picks where the text goes: 1 posts it as a host broadcast through the
                    // presenter, 0 sends it as a chat line over the socket, and any other value is
                    // ignored. obj must be a Spanned or the cast throws.
                    int transferType = msg.arg1;
                    Spanned comments = (Spanned) msg.obj;
                    if (transferType == 1) {   //传送广播消息
                        theActivity.postAnchorPushMsg(comments.toString());
                    } else if (transferType == 0) {  //传送评论消息
                        theActivity.messsageInter.sendText(comments.toString());
                    }
                    break;
                case 5:
                    // Moves the comment and explain lists with transferCommentDisViewAnim; when
                    // those animations end they post message 6.
                    theActivity.transferCommentDisViewAnim();
                    break;
                case 6:
                    // Sent when the soft keyboard closes and when the comment animation ends: the
                    // comment list comes back and the input popup is hidden.
                    theActivity.moveDownCommentDisView();
                    theActivity.dismissSendMessageView();
                    break;
                case 7:  //结束直播
                    // Ends the broadcast; the socket's stop_live_broadcast event also sends this
                    // code. deleteLiveroom set here makes onPause skip its status report and makes
                    // onStatus ignore disconnects. modifyStream's success callback opens the end
                    // screen.
                    if (theActivity.mExitConfirmDialog != null) {
                        theActivity.mExitConfirmDialog.dismissDialog();
                    }
                    BaseApplication.appComponents.putPref("SAVEROOMINFO", "");
                    theActivity.deleteLiveroom = true;
                    theActivity.showLoadingImage();
                    String a2Str = UserManager.getInstance().getAccessToken();
                    theActivity.mPresenter.modifyStream(theActivity.bean.getId(), "1", a2Str, 0);
                    break;
                case 8:   //隐藏对话框
                    if (theActivity.mExitConfirmDialog != null) {
                        theActivity.mExitConfirmDialog.dismissDialog();
                    }
                    // Closes the exit dialog and resets the mode value, so the next
                    // showExitConfirmDialog builds the dialog with 1.
                    theActivity.mExitDialogShowTime = 1;
                    break;
                case 9:
                    // refreshBitrate queues the next message 9 itself, so this one case keeps the
                    // status loop going.
                    theActivity.refreshBitrate();
                    break;
                case 12:
                    // obj carries name and skuId: a chat line names the product, the control panel
                    // closes, and the presenter pushes the SKU to viewers again.
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        String name = obj.optString("name");
                        String skuid = obj.optString("skuId");
                        theActivity.postAddMsgByGoodsName(name);
                        theActivity.removeProductControlView();
                        theActivity.postAgainAddSku(skuid);
                    }
                    break;
                case 13:
                    if (theActivity.mExitConfirmDialog != null) {
                        theActivity.mExitConfirmDialog.dismissDialog();
                    }
                    theActivity.mExitDialogShowTime = 2;
                    theActivity.showExitConfirmDialog();
                    break;
                case 14:
                    // Watchdog for the socket. mLastStatisResult is set in onConnected and on
                    // every get_statistics_result message. With the last update at 0 ms, a check
                    // at 61000 ms reconnects, while one at 59000 ms only re-arms.
                    long curTimeInMs = System.currentTimeMillis();
                    if ((curTimeInMs - theActivity.mLastStatisResult) > (60 * 1000)) {  //被动断开的websocket要重连
                        // Drops the pending check, drops the silent socket so restartWebSocket
                        // rebuilds it, and re-arms the check after the reconnect attempt.
                        // onConnected replaces message 14 once the new socket is up, so only one
                        // check is ever queued.
                        theActivity.mHandler.removeMessages(14);
                        LogUtil.info(TAG, "$$$$ websocket begin to disconnect websocket");
                        if (theActivity.messsageInter != null) {
                            theActivity.messsageInter.disconnect(false);
                        }
                        theActivity.restartWebSocket();
                        theActivity.mHandler.sendEmptyMessageDelayed(14, (60 * 1000));
                        theActivity.showNotifyAnchorMsg("消息连接失败,重连中...");
                    } else {
                        // The socket has reported within the last minute: queue the next check and
                        // hide a reconnect notice if one is still showing.
                        LogUtil.info(TAG, "$$$$ websocket status is ok");
                        theActivity.mHandler.sendEmptyMessageDelayed(14, (60 * 1000));
                        theActivity.dismissNoMessageNty();
                    }
                    break;
                case 25:
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        // The beauty view sends the chosen filter under key; it is only stored
                        // here. The beauty toggle and onResume apply it later.
                        int index = obj.optInt("key");
                        theActivity.onFilterChanged(index);
                    }
                    break;
                case 28:
                    // Codes 28, 29 and 30 come from the share view's buttons: copy the room link,
                    // or share to platform 0 or 1 through share().
                    theActivity.removeShareView();
                    theActivity.duplicateShareUrl();
                    break;
                case 29:
                    theActivity.removeShareView();
                    theActivity.share(0);
                    break;
                case 30:
                    theActivity.removeShareView();
                    theActivity.share(1);
                    break;
                case 16:
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        String lotteryName = obj.optString("prizeName");
                        theActivity.postLiveLotterySend(obj.optString("id"));
                    }
                    theActivity.removeLotteryViewLive();
                    break;
                case 17:
                    // Blinks the audition flag; audtionFlagFlash posts code 17 again one second
                    // later.
                    theActivity.audtionFlagFlash();
                    break;
                case 18:
                    // Sends skuId and the top flag to the presenter; topSkuSuccess then refreshes
                    // the open product list.
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        theActivity.postTopSku(obj.optString("skuId"), obj.optInt("top"));
                        theActivity.removeProductControlView();
                    }
                    break;
                case 19:
                    if (msg.obj != null) {
                        theActivity.postQuerysku3();
                    }
                    break;
                case 22:
                    if (msg.obj != null) {
                        // The old control panel is removed first, so the null check in
                        // showSalingFunLayout passes and a fresh panel is built for the tapped
                        // product.
                        theActivity.removeProductControlView();
                        JSONObject obj = (JSONObject) msg.obj;
                        int int_sort = obj.optInt("sort");
                        long skuid = obj.optLong("skuId");
                        int int_pos = obj.optInt("pos");
                        boolean isTop = obj.optBoolean("isTop");
                        boolean isExplain = obj.optBoolean("isExplain");
                        int explainnum = obj.optInt("explainCountdown");
                        int isEnd = obj.optInt("isEnd");
                        theActivity.showSalingFunLayout(int_pos, skuid, obj.optString("name"), isTop, isExplain, explainnum, int_sort, isEnd);
                    }
                    break;
                case 27:
                    theActivity.removeSalingGoodsView();
                    break;
                case 23:
                    theActivity.removeProductControlView();
                    break;
                case 26:
                    // Posted by resumeStream while the screen is portrait. It calls resumeStream
                    // again, so the check repeats every 500 ms until onConfigurationChanged
                    // reports landscape.
                    theActivity.resumeStream();
                    break;
                case 24:
                    // Hides the network tip three seconds after a STATUS_WARNING in onStatus
                    // showed it.
                    NetworkUtil.hideNetworkTip(theActivity.mParentView);
                    break;
                case 20:
                    // Writes the static explain, sort and mIsEnd fields that explainSkuSuccess and
                    // both countdown timers read later, then starts the explain request for the
                    // SKU.
                    theActivity.removeProductControlView();
                    if (msg.obj != null) {
                        JSONObject obj = (JSONObject) msg.obj;
                        String skuid = obj.optString("skuId");
                        explain = obj.optInt("explain");
                        sort = obj.optInt("sort");
                        mIsEnd = obj.optInt("isEnd");
                        theActivity.postExplainSku(skuid, explain);
                    }
                    break;
            }
        }
    }

    @BindView(R.id.viewers_tv)
    TextView viewers_tv;
    @BindView(R.id.goods_num)
    TextView goods_num;
    @BindView(R.id.broadcast_rl)
    RelativeLayout broadcast_rl;
    @BindView(R.id.audition_rl)
    RelativeLayout audition_rl;
    /**
     * Index of the filter chosen in the beauty view. applyBeautyFilter(0, ...) is what the beauty
     * toggle uses to switch beauty off, and onResume skips the re-apply when this is 0.
     */
    private int mTryBeautyPosition = 0;
    /**
     * Encoder width, height and bitrate level handed to preview_lpv.configure. Each bitrate popup
     * choice keeps 864 x 480 and only changes the level to 1, 3 or 4.
     */
    private int mRW = 864;
    private int mRH = 480;
    private int mBitrate = 3;
    @BindView(R.id.try_beauty_iv)
    ImageView try_beauty_iv;
    @BindView(R.id.try_room_no_tv)
    TextView try_room_no_tv;
    @BindView(R.id.liveroom_id)
    TextView liveroom_id;
    @BindView(R.id.live_try_reverse)
    ImageView live_try_reverse;
    @BindView(R.id.control_rl)
    RelativeLayout control_rl;
    @BindView(R.id.avatar_iv)
    SimpleDraweeView avatar_iv;
    @BindView(R.id.anchor0)
    SimpleDraweeView anchor0;
    @BindView(R.id.anchor1)
    SimpleDraweeView anchor1;
    @BindView(R.id.anchor2)
    SimpleDraweeView anchor2;
    @BindView(R.id.anchor3)
    SimpleDraweeView anchor3;
    @BindView(R.id.anchor4)
    SimpleDraweeView anchor4;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    /**
     * True after the pusher reports STATUS_PUSH_READY and false again after STATUS_PREVIEW_READY;
     * startPush and onBitrateChange do nothing while it is false.
     */
    private boolean canViewStartStop = false;
    @BindView(R.id.praise_num)
    TextView praise_num;

    @BindView(R.id.notify_dismiss_btn)
    Button mOwnerExistBtn;

    @BindView(R.id.broadcast_dismiss_iv)
    RelativeLayout mOwnerBroadcastLay;

    @BindView(R.id.owner_broadcast_text)
    MarqueeText mOwnerBroadcastText;

    @BindView(R.id.owner_msg_lay)
    LinearLayout mOwnerMsgLay;

    @BindView(R.id.own_private_msg)
    TextView mOwnPrivateMsg;

    @BindView(R.id.preview_lpv)
    LivePusherViewAiya preview_lpv;

    @BindView(R.id.live_addgoods)
    Button mLiveAddGoodsBtn;
    @BindView(R.id.live_bitrate)
    Button live_bitrate;
    @BindView(R.id.live_openmenu)
    Button live_openmenu;

    @BindView(R.id.content_fl)
    FrameLayout content_fl;

    @BindView(R.id.ask_share_tv)
    TextView mUpBitrate;

    @BindView(R.id.countDownNumLandTv)
    TextView countDownNumLandTv;
    @BindView(R.id.countDownLandTv)
    TextView countDownLandTv;
    @BindView(R.id.countDownExplainLandLl)
    LinearLayout countDownExplainLandLl;
    @BindView(R.id.explainLandRl)
    RelativeLayout explainLandRl;
    @BindView(R.id.explainingLandTime)
    TextView explainingLandTime;
    @BindView(R.id.explainingLandLl)
    LinearLayout explainingLandLl;
    @BindView(R.id.endLandBtn)
    TextView endLandBtn;
    @BindView(R.id.cancelLandBtn)
    TextView cancelLandBtn;

    private ControlPopup controlPopWin;
    /**
     * Set by the cart button so the next product query opens the list panel; explainSkuSuccess
     * clears it so its own refresh does not open one.
     */
    private boolean isLiveShopcarClick;
    /**
     * True from a confirmed explain start until a cancel succeeds. While true, a product refresh
     * closes the list panel and restarts the explain countdown.
     */
    private boolean isStartExplain;

    private AddProductPopup mAddProductViewLive;

    private SalingGoodsPopup allProductsView;
    private ProductControlPopup productsPopControlView;
    private Context mContext;
    /**
     * Number of push resumes in the current one-minute window, kept by countPushViewStopAndStart.
     * As a static it is shared by every instance in the process.
     */
    private static int mStopCountsInOneMinute = 0;
    private CommentDisplayView mCommentDisView;
    private CommentDisplayView mExplainView;
    private LoadingDialog2 mLoadingImage;
    private SendCommentsPopup mSendCommentsPopupView;
    private MyHandler mHandler;
    /**
     * Keyboard state from the last layout pass. It is static because the static
     * addOnSoftKeyBoardVisibleListener reads and writes it.
     */
    private static boolean sLastVisiable = false;
    @BindView(R.id.comments_dis_layout)
    LinearLayout mCommentDisLayout;
    @BindView(R.id.explain_layout)
    LinearLayout mExplainLayout;
    private ShareView mShareView;
    /**
     * Number of back-to-back status refreshes with a measured speed under 1000; at 3
     * refreshBitrate reconnects and resets it.
     */
    private static int mSndNoBytesContinuousCount = 0;
    @BindView(R.id.flow_attention_ll)
    LinearLayout flow_attention_ll;
    @BindView(R.id.attention_content_tv)
    TextView attention_content_tv;
    @BindView(R.id.enter_room_tip_tv)
    TextView enter_room_tip_tv;
    @BindView(R.id.rewarding_ll)
    LinearLayout rewarding_ll;
    @BindView(R.id.rewarding_nickname_tv)
    TextView rewarding_nickname_tv;
    @BindView(R.id.rewarding_avatar_civ)
    SimpleDraweeView rewarding_avatar_civ;
    @BindView(R.id.rewarding_pressent_tv)
    TextView rewarding_pressent_tv;
    @BindView(R.id.rewarding_gif_iv)
    SimpleDraweeView rewarding_gif_iv;

    private String mSkuids;
    private int addedProductNum;
    /**
     * Explain state shared with the static handler: 1 begins an explanation, 0 cancels it, and 2
     * ends it (set by the end button and by the explain timer running out). sort labels the
     * product in toasts and countdown text. mIsEnd decides whether a start request waits for the 5
     * s lead-in.
     */
    private static int explain;
    private static int sort;
    private static int mIsEnd;

    private BitratePopup bitratePopWin;
    private ExitConfirmDialog mExitConfirmDialog;

    private LotteryDrawPopup lotteryDrawWin;
    private HttpService httpService;

    private long curTimeInMs;

    private static int mReconnectCountsInOneMinute = 0;
    private long curTimeReconnectInMs;

    AlphaAnimation mAlphaShowAni;
    AlphaAnimation mAlphaHideAni;

    @BindView(R.id.audition_view_tv)
    ImageView try_flag_iv;

    private MessageDialog msgDialog;
    private LinkMessageDialog linkMsgDialog;
    private AlertDialogView mAlertDialog;
    private ExplainBean mExplainBean;
    /**
     * Access token cached by initRetrofit and used by the Retrofit calls and some presenter calls;
     * other paths read a fresh token from UserManager each time.
     */
    private String a2;
    /**
     * Reporter created in uploadBitrate. It gets bitrate, stall count and connection states, and
     * calls back through onBitrate and stopCountSended.
     */
    private BitrateReporter mSpeed;
    /**
     * Assigned on each STATUS_WARNING so message 24 can hide the tip from the same content view.
     */
    protected ViewGroup mParentView;

    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Set when going live finds no network; the next Wi-Fi or mobile event in
     * onNetworkChangedListener posts status 1 and clears it.
     */
    private boolean mIsNeedPostChangeStatus = false;
    /**
     * 0 in the audition phase, 1 once the host taps start. Push pausing, status reports, stall
     * counting and reconnects all check it.
     */
    private int mCurLiveStatus = 0;

    /**
     * Counts STATUS_WARNING events and is copied into the reporter; stopCountSended sets it back
     * to 0.
     */
    private int mStopCount;

    /**
     * While false, a STATUS_PUSH_READY from the pusher does not start the push; the share
     * callbacks, the back key and shareOnClick set it to true and start the push themselves.
     */
    private boolean isShareFinished = true;

    /**
     * Set once ending starts (message 7), so later disconnect callbacks and pause handling leave
     * the room alone.
     */
    private boolean deleteLiveroom = false;
    /**
     * Start of the current one-minute window for resume counting. It begins at 0, so the first
     * count opens a new window.
     */
    private long preTimeInMs;
    private boolean isBackPressed = false;
    private OrientationEventListener myOriDetector;

    private String mImei = "";
    private String mOSVer = "";
    private String mDeviceInfo = "";
    /**
     * Connection snapshots that uploadBitrate passes to the reporter, filled by getUploadInfo.
     */
    private int mWebsockStatus = 0;
    private int mRoomRepStatus = 0;
    private long preTimeReconnectInMs;
    /**
     * Time of the last sign of life from the socket (connect or statistics result), read by the
     * message 14 watchdog.
     */
    private long mLastStatisResult = 0;
    /**
     * True after the server confirms the chat group. refreshBitrate reports it to the reporter as
     * the room status.
     */
    private boolean isMsgConnOK = false;

    /**
     * The one timer slot shared by the 5 s start countdown and the explain countdown; each starter
     * cancels whatever is running before replacing it.
     */
    private CountDownTimer startCountDownTimer;

    private boolean isBeautyOnOff = true;
    private boolean isFlashOnOff = false;
    private int mFps = 0;
    private String mRTMPStatus = "视频异常";

    /**
     * Mode value passed to each new ExitConfirmDialog; message 13 sets it to 2 and reopens the
     * dialog, message 8 sets it back to 1.
     */
    private int mExitDialogShowTime = 1;
    private final SpeedDetector mSpeedDetector = new SpeedDetector();
    /**
     * Replaced with the server's list in postAddSku; the add button appends locally parsed SKUs
     * before the request.
     */
    private List<Long> skuidList = new ArrayList<>();

    /**
     * Volatile because the reward thread and rewardHandler on the main thread both read and write
     * it.
     */
    private volatile boolean isRewardAreaShowing = false;
    private BoundedQueue<RewardInfo> queue = new BoundedQueue<>(QUEUE_SIZE);
    private Thread readRewardQueueThread;

    /**
     * Null until initLiveRoomWebSocket runs, and replaced with a new client on each reconnect. All
     * socket callbacks go to mCallback.
     */
    private LiveSocketClient messsageInter = null;
    /**
     * 0 until the first landscape reading; afterwards 90 or 270, the last orientation applied to
     * the camera.
     */
    private int mPreOrientation = 0;   // 上一次屏幕方向
    /**
     * Set by onConfigurationChanged. resumeStream waits while it is true instead of pushing.
     */
    private boolean mIsPortait = false;

    /**
     * Once the explain timer has this many milliseconds left (30 s) or fewer, its text turns red.
     */
    private long countDownTimeRed = 30000;
    private LinearLayout mTryBeautyView;

    /**
     * Height of the root view below the visible window frame, updated on every layout pass by
     * checkKeyboardHeight.
     */
    int previousHeightDiffrence = 0;

    private LiveInfoBean bean;
    /**
     * Sent with createChatGroup: "live_shop_keeper" for app id 102, otherwise empty. It stays null
     * if reading the platform failed.
     */
    private String liveKind;
    private int appId;

    /**
     * Click times used by the add button's 300 ms debounce.
     */
    private long preClickTime = 0;
    private long nowClickTime = 0;

    /**
     * Handles the permission request with code 100 sent from onCreate: if granted the push starts
     * at once, if denied a toast asks for camera and microphone access.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100: {
                    try {
                        preview_lpv.startPush();
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.getMessage());
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100: {
                    showShortToast("请开启相机和录音权限");
                    break;
                }
            }

            // 用户勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(BroadcastLandActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(BroadcastLandActivity.this, 300).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it while it builds the window.
        setImmersionEnable(true);
        super.onCreate(savedInstanceState);
        mContext = this;
        // The permission request starts before the layout is set. preview_lpv is used only in the
        // success callback, which comes back later.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).start();
        setContentView(R.layout.activity_broadcast_land);
        try {
            // unique() returns the one platform row marked selected. If there is none, getAppId
            // throws, the catch logs it, appId stays 0 and liveKind stays null.
            PlatformEntity platformEntity = ((PlatformEntity) BaseApplication.getDaoSession().getPlatformDao().queryBuilder().where(PlatformDao.Properties.isSelected.eq(true)).build().unique());
            appId = platformEntity.getAppId();
            // App id 102 hides the add-goods button and tags the chat group with
            // "live_shop_keeper"; any other id shows the button and sends an empty kind.
            if (appId == 102) {
                mLiveAddGoodsBtn.setVisibility(View.INVISIBLE);
                liveKind = "live_shop_keeper";
            } else {
                mLiveAddGoodsBtn.setVisibility(View.VISIBLE);
                liveKind = "";
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
        }
        // Runs before any socket exists, so the socket and room status it records here are both 0.
        getUploadInfo();
        initRetrofit();

        Bundle bundle = getIntent().getExtras();
        // All setup below needs the LiveInfoBean; without extras the screen shows an error toast
        // and finishes.
        if (bundle != null) {
            bean = (LiveInfoBean) bundle.getSerializable("bean");
            audition_rl.setVisibility(View.VISIBLE);
            broadcast_rl.setVisibility(View.GONE);
            try_room_no_tv.setText(String.format(getResources().getString(R.string.screen_test_room_no_info), bean.getId() + ""));
            liveroom_id.setText(String.format(getResources().getString(R.string.galnoto_room_no_info), bean.getId() + ""));
            mAlphaShowAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_show);
            mAlphaHideAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_hide);
            mHandler = new MyHandler(this);
            // Starts the audition-flag blink. It re-posts itself each second until
            // startPushStreamAfterTry or onDestroy removes message 17.
            mHandler.sendEmptyMessageDelayed(17, 1000);

            initViews();
            networkChangeReceiver = new NetworkChangeReceiver();
            NetworkUtil.registerReceiver(this, networkChangeReceiver);
            networkChangeReceiver.setListener(this);
            if (1 == mCurLiveStatus) {
                initLiveRoomWebSocket();
            }
            ShareSDK.initSDK(mContext);
            addOnSoftKeyBoardVisibleListener(this, mHandler);

            // Starts the reward reader thread, which runs until onStop interrupts it.
            reward();

            // Each choice keeps 864 x 480 and sets level 3, 4 or 1 with a matching button icon.
            // onBitrateChange then reconfigures the pusher, but only once it is ready.
            bitratePopWin = new BitratePopup(this, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.high_bitrate:
                            mRW = 864;
                            mRH = 480;
                            mBitrate = 3;
                            live_bitrate.setBackgroundResource(R.drawable.live_high_definition);
                            break;
                        case R.id.super_high_bitrate:
                            mRW = 864;
                            mRH = 480;
                            mBitrate = 4;
                            live_bitrate.setBackgroundResource(R.drawable.live_super_high_definition);
                            break;
                        case R.id.normal_bitrate:
                            mRW = 864;
                            mRH = 480;
                            mBitrate = 1;
                            live_bitrate.setBackgroundResource(R.drawable.live_fluent_definition);
                            break;
                    }

                    onBitrateChange();
                    bitratePopWin.dismiss();
                }
            });

            controlPopWin = new ControlPopup(this, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.flip_tv:
                            reversalCamera();
                            break;
                        case R.id.share_tv:
                            showShareLayout();
                            break;
                        case R.id.lottery_draw_tv:
                            getLotterDrawList(String.valueOf(bean.getId()));
                            break;
                        case R.id.beauty_tv:
                            // Switching beauty off applies filter 0; switching it back on
                            // re-applies the stored mTryBeautyPosition. The label swaps to match.
                            if (isBeautyOnOff) {
                                isBeautyOnOff = false;
                                ((TextView) v).setText("开美颜");
                                preview_lpv.applyBeautyFilter(0, true);
                            } else if (!isBeautyOnOff) {
                                isBeautyOnOff = true;
                                ((TextView) v).setText("关美颜");
                                preview_lpv.applyBeautyFilter(mTryBeautyPosition, true);
                            }
                            break;
                        case R.id.flashlight_tv:
                            // When getCamera() returns true the flash stays off and only a toast
                            // is shown.
                            if (preview_lpv.getCamera()) {
                                showShortToast("前置摄像头无法开启闪光灯哦");
                                break;
                            }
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
                            break;
                    }
                    controlPopWin.dismiss();
                }
            });

            // However the menu popup closes, its button goes back to the open-menu icon.
            controlPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
                }
            });

            // Raw angles from 46 to 134 count as 90 and from 226 to 314 as 270; anything else,
            // including near-upright readings and the unknown value -1, is ignored. For example
            // 100 becomes 90 and 200 is dropped. The first valid reading is only stored; later the
            // camera is updated only when the reading flips between 90 and 270.
            myOriDetector = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int rotation) {
                    if (rotation > 45 && rotation < 135) {
                        rotation = 90;
                    } else if (rotation > 225 && rotation < 315) {
                        rotation = 270;
                    } else {
                        return;
                    }

                    if (mPreOrientation == 0) {
                        mPreOrientation = rotation;
                    } else if (rotation != mPreOrientation) {
                        LogUtil.info(TAG, "~~~~~ onOrientationChanged:" + rotation + "mPreOrientation:" + mPreOrientation);
                        landscapeCameraFlip(rotation);
                        mPreOrientation = rotation;
                    }
                }
            };
        } else {
            showShortToast("获取视频信息出错");
            finish();
        }
    }

    /**
     * One ButterKnife click handler for every listed view, picked by view id.
     */
    @OnClick({R.id.header_back_iv, R.id.live_shopcar, R.id.live_addgoods, R.id.ask_share_tv, R.id.notify_dismiss_btn, R.id.broadcast_dismiss_iv, R.id.live_bitrate, R.id.live_message, R.id.live_openmenu, R.id.live_award, R.id.try_beauty_iv, R.id.live_try_reverse, R.id.try_start_btn, R.id.quit_btn, R.id.audition_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.audition_rl:
                removeTryBeautyView();
                break;
            case R.id.try_beauty_iv:   //显示试妆
                showTryBeautyView();
                break;
            case R.id.live_try_reverse:
                reversalCamera();
                break;
            case R.id.try_start_btn:
                // Fills the host name and avatar from saved preferences, if present, before
                // leaving the audition phase.
                String nickName = BaseApplication.appComponents.getPref("nickName");
                if (!TextUtils.isEmpty(nickName)) {
                    nickname_tv.setText(nickName);
                }
                String headPicUrl = BaseApplication.appComponents.getPref("headPicUrl");
                if (!TextUtils.isEmpty(headPicUrl)) {
                    avatar_iv.setImageURI(Uri.parse(headPicUrl));
                }
                startPushStreamAfterTry();
                break;
            case R.id.quit_btn:  //退出确认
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
                mOwnerBroadcastText.stopMarquee();
                mOwnerBroadcastText.setVisibility(View.GONE);
                break;
            case R.id.live_shopcar:
                // The flag tells showSalingGoodsLayout that the user asked for the list, so the
                // query result opens the panel.
                isLiveShopcarClick = true;
                postQuerysku3();
                break;
            case R.id.live_addgoods:
                getShopcarOrderListWithLiveid();
                break;
            case R.id.live_bitrate:
                toggleBitratePopWin();
                break;
            case R.id.live_message:
                // 点击评论后，弹出聊天输入框
                showSendMessageView();
                break;
            case R.id.live_openmenu:
                toggleControlPopWin();
                break;
            case R.id.live_award:
                // 请求奖品列表
                postLiveLotteryList();
                break;
            default:
                break;
        }
    }

    /**
     * Pusher status callback. The branches that touch views or UI state run their work through
     * runOnUiThread.
     */
    @Override
    public void onStatus(int st, Object event) {
        LogUtil.info(TAG, "------ isShareFinished:" + isShareFinished + "st:" + st);
        // Pushing becomes possible here. If no share is in progress the push starts right away;
        // otherwise the share callbacks start it later.
        if (st == LivePusherViewAiya.STATUS_PUSH_READY) {
            canViewStartStop = true;
            if (isShareFinished) {
                LogUtil.info(TAG, "111 onStatus startPush....");
                startPush();
            }
        } else if (st == LivePusherViewAiya.STATUS_PREVIEW_READY) {
            canViewStartStop = false;
        } else if (st == LivePusherViewAiya.STATUS_DISCONNECTED) {
            // Once ending has begun, a disconnect is expected and changes nothing.
            if (deleteLiveroom || isBackPressed) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRTMPStatus = "视频异常";
                    LogUtil.info(TAG, "Media service disconnected 7.....");
                }
            });

        } else if (st == LivePusherViewAiya.STATUS_CONNECTING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRTMPStatus = "视频正常";
                    LogUtil.info(TAG, "Media service connecting 5.....");
                    // A reconnect dialog from showLinkMsgDialog is switched to success and closed
                    // after 1500 ms. shownDialog is compared with the field so a dialog opened in
                    // the meantime is not closed by this delayed task.
                    if (linkMsgDialog != null) {
                        linkMsgDialog.updateContent(R.drawable.success_icon, "连接成功！", "请继续直播");
                        final LinkMessageDialog shownDialog = linkMsgDialog;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (linkMsgDialog == shownDialog) {
                                    shownDialog.dismissDialog();
                                    linkMsgDialog = null;
                                }
                            }
                        }, 1500);
                    }

                }
            });
        } else if (st == LivePusherViewAiya.STATUS_RECONNECTING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The socket is resumed here, in the reconnecting branch.
                    if (messsageInter != null) {
                        messsageInter.resume();
                    }
                    LogUtil.info(TAG, "Media service connected.....");
                }
            });
        } else if (st == LivePusherViewAiya.STATUS_CAMERA_ERROR) {
            // Camera and audio errors mark the video as failed and go through the rate-limited
            // reconnect, which shows a dialog after repeated failures.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "~~~~~~~ Media service refused 10.....");
                    mRTMPStatus = "视频异常";
                    autoReconnectPushAndWebSocket(NO_NET_TIP_MESSAGE);
                }
            });
        } else if (st == LivePusherViewAiya.STATUS_AUDIO_ERROR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "~~~~~~~ Media service exception 11.....");
                    mRTMPStatus = "视频异常";
                    autoReconnectPushAndWebSocket(NO_NET_TIP_MESSAGE);
                }
            });
        } else if (st == LivePusherViewAiya.STATUS_WARNING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each warning counts as a stall for the reporter and shows the network tip,
                    // which message 24 hides 3 s later.
                    mStopCount++;
                    if (mSpeed != null) {
                        mSpeed.setStopCount(mStopCount);
                    }
                    mHandler.sendEmptyMessageDelayed(24, 3 * 1000);
                    mParentView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
                    NetworkUtil.showNetworkTip(mContext, mParentView, true);
                }
            });
        }
    }

    @Override
    public void onBitrate(long bitRate) {
        // The value is divided by 8 before it goes to the reporter; for example 1600 is reported
        // as 200.
        mSpeed.reportBitrate(bitRate / 8);
    }

    @Override
    public void onFps(double fps) {
        LogUtil.info(TAG, "000000000 Video FPS=" + fps);
        mFps = (int) fps;
    }

    @Override
    public void stopCountSended() {
        // The reporter's signal that it has sent the stall count, so counting starts again from
        // zero.
        mStopCount = 0;
    }

    private void initRetrofit() {
        // The scalars converter makes every call return the raw body as a String, which
        // StringJsonParser then parses.
        httpService = new Retrofit.Builder()
                // 设置网络请求BaseUrl地址
                .baseUrl("https://api.live.example/")
                // 设置数据解析器
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(HttpService.class);
        a2 = UserManager.getInstance().getAccessToken();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports status 1 while live and 0 during the audition; onPause reports 0 again when the
        // screen goes away.
        if (1 == mCurLiveStatus) {
            postChangeStatus(1);
        } else {
            postChangeStatus(0);
        }
        resumeStream();

        // Any pending refresh is removed before one is queued at once, so only one status loop
        // runs.
        if (mHandler.hasMessages(9)) {
            mHandler.removeMessages(9);
        }

        mHandler.sendEmptyMessageDelayed(9, 0);

        mSpeedDetector.start();

        if (myOriDetector.canDetectOrientation()) {
            myOriDetector.enable();
        } else {
            myOriDetector.disable();
        }

        if (mOwnerBroadcastLay != null) {
            // Posted so the marquee restarts after layout, and only if the broadcast text is still
            // on screen.
            mOwnerBroadcastLay.post(new Runnable() {
                @Override
                public void run() {
                    if (mOwnerBroadcastText != null && mOwnerBroadcastText.isShown()) {
                        mOwnerBroadcastText.startMarquee();
                    }
                }
            });
        }

        // Applying filter 0 and then the saved filter re-applies the host's choice to the
        // restarted preview.
        if (mTryBeautyPosition != 0) {
            preview_lpv.applyBeautyFilter(0, true);
            preview_lpv.applyBeautyFilter(mTryBeautyPosition, true);
        }

    }

    /**
     * Resumes the socket paused in onPause and starts a new reward thread when onStop has stopped
     * the old one.
     */
    @Override
    protected void onRestart() {
        if (messsageInter != null) {
            messsageInter.resume();
        }
        if (readRewardQueueThread == null) {
            reward();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When live and not ending, the socket is paused and the server told the host is away. The
        // push stops in every case.
        if (!deleteLiveroom) {

            if (1 == mCurLiveStatus) {
                messsageInter.pause();
                postChangeStatus(0);
            }
        }
        preview_lpv.stopPush();
        myOriDetector.disable();
        if (mOwnerBroadcastText != null) {
            mOwnerBroadcastText.stopMarquee();
        }

    }

    /**
     * setClosing(true) tells the socket client the close is deliberate. The bitrate reporter, the
     * network receiver and any running countdown are stopped as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messsageInter != null) {
            messsageInter.setClosing(true);
        }
        if (mSpeed != null) {
            mSpeed.stop();
        }
        // Stops the socket watchdog and the audition blink; the refresh loop is already removed in
        // onStop.
        if (mHandler != null) {
            mHandler.removeMessages(14);
            mHandler.removeMessages(17);
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }

        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
    }

    /**
     * Open dialogs are closed and their fields set to null, so showErrorMsgView, whose checks need
     * null fields, can open new ones later.
     */
    @Override
    protected void onStop() {
        LogUtil.info(TAG, "onStop......");
        super.onStop();
        ShareSDK.stopSDK();

        if (mAlertDialog != null) {
            mAlertDialog.dismissDialog();
            mAlertDialog = null;
        }
        if (msgDialog != null) {
            msgDialog.dismissDialog();
            msgDialog = null;
        }
        if (linkMsgDialog != null) {
            linkMsgDialog.dismissDialog();
            linkMsgDialog = null;
        }
        if (mHandler.hasMessages(9)) {
            mHandler.removeMessages(9);
        }
        // Stops the reward reader. Gifts that arrive later stay in the queue until onRestart
        // starts the reader again.
        if (readRewardQueueThread != null) {
            readRewardQueueThread.interrupt();
            readRewardQueueThread = null;
        }
    }

    /**
     * Back closes the topmost panel first, in this order: share view (then the push restarts),
     * add-product panel, product list with its control panel. With nothing open, the audition
     * phase just finishes and a live broadcast asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        if (mShareView != null) {
            isShareFinished = true;
            removeShareView();
            startPush();
        } else if (mAddProductViewLive != null) {
            removeAddProductView();
        } else if (allProductsView != null) {
            removeSalingGoodsView();
            removeProductControlView();
        } else {
            if (mCurLiveStatus == 0) {
                finish();
            } else {
                showExitConfirmDialog();
            }
        }
    }

    /**
     * Only records the orientation; resumeStream reads mIsPortait to decide whether to push or
     * wait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.info(TAG, "11111 Landscape");
            mIsPortait = false;
        } else {
            LogUtil.info(TAG, "11111 portrait");
            mIsPortait = true;
        }
    }

    private void landscapeCameraFlip(int degrees) {
        if (preview_lpv != null) {
            LogUtil.info(TAG, "~~~~~~ landscapeCameraFlip degrees:" + degrees);
            preview_lpv.setCameraParam(degrees);
        }
    }

    /**
     * In portrait, message 26 re-runs this method after 500 ms. In landscape with network, the
     * push starts unless the host has resumed too often this minute, in which case a dialog
     * appears instead. With no network the push is tried anyway.
     */
    private void resumeStream() {
        if (mIsPortait) {
            LogUtil.info(TAG, "~~~~~ delay startPush ....");
            mHandler.sendEmptyMessageDelayed(26, 500);
        } else {
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                if (!countPushViewStopAndStart()) {
                    LogUtil.info(TAG, "onResume  hasNetwork......");
                    startPush();
                }
            } else {
                LogUtil.info(TAG, "onResume  no net......");
                startPush();
            }
        }
    }

    /**
     * Decides keyboard state from the ratio of the visible frame to the decor view height. For
     * example 600 / 1080 = 0.56 is below 0.8, so the keyboard counts as open; back at 1080 / 1080
     * = 1.0 it counts as closed. Message 6 is sent only on the change from open to closed.
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity, final Handler mHandler) {
        //获取当前Activity的DecorView
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        //获取当前界面可视部分
                        decorView.getWindowVisibleDisplayFrame(rect);
                        //获取屏幕的高度
                        int screenHeight = decorView.getHeight();
                        double p = (double) (rect.bottom - rect.top) / screenHeight;
                        boolean visible = p < 0.8;
                        if (visible != sLastVisiable && !visible) {
                            //键盘关闭了，通知Activity进行相应的操作
                            mHandler.sendEmptyMessage(6);
                        }
                        sLastVisiable = visible;
                    }
                });
    }

    /**
     * Each call builds and shows a new dialog. The dialog gets mHandler, and messages 7, 8 and 13
     * dismiss whichever dialog is stored here.
     */
    private void showExitConfirmDialog() {
        mExitConfirmDialog = new ExitConfirmDialog(mContext, mHandler, false, mExitDialogShowTime);
        mExitConfirmDialog.show();

    }

    /**
     * Audition-phase resumes are not counted. A resume 60 s or more after the window start opens a
     * new window with count 1; otherwise the count grows. With resumes at 0, 10, 20, 30, 40 and 50
     * s, the sixth reaches 6, which is over 5, so a dialog shows and true stops the push.
     */
    private boolean countPushViewStopAndStart() {
        boolean ret = false;
        if (mCurLiveStatus != 0) {
            curTimeInMs = System.currentTimeMillis();
            if ((curTimeInMs - preTimeInMs) >= (1 * 60 * 1000)) {
                preTimeInMs = curTimeInMs;
                mStopCountsInOneMinute = 1;
            } else {
                mStopCountsInOneMinute++;
            }
            LogUtil.info(TAG, "countPushViewStop mStopCountsInOneMinute:" + mStopCountsInOneMinute);
            if (mStopCountsInOneMinute > 5) {  //1分钟内超过5次，提示主播
                showErrorMsgView("亲，频繁离开直播间会掉粉哦~", "无法传输直播，请重新连接", false);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Removed at once, without the slide-out that the other panels use.
     */
    private void removeProductControlView() {
        if (productsPopControlView != null) {
            content_fl.removeView(productsPopControlView);
            productsPopControlView = null;
        }
    }

    private void removeLotteryViewLive() {
    }

    /**
     * 显示评论输入框
     */
    private void showSendMessageView() {
        LogUtil.info(TAG, "showSendMessageView ......");
        // Both views come from initViews. The comment list is hidden while the input popup shows
        // and the keyboard is opened.
        if (mSendCommentsPopupView != null && mCommentDisView != null) {
            moveUpCommentDisView();
            mSendCommentsPopupView.showPopup();
            popupInputMethodWindow();
        }
    }

    /**
     * 显示系统输入框
     */
    private void popupInputMethodWindow() {
        // A delay of 0 still defers the toggle to a later message, after the popup has been shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Both views move from 18% of the screen width to 65% of the screen height in 200 ms; on a
     * 1920 x 1080 screen that is from y 345 to y 702. Each animation's end posts message 6, so it
     * arrives twice.
     */
    private void transferCommentDisViewAnim() {
        // 评论区域移动动画
        if (mCommentDisView != null && mExplainView != null) {
            int top = (int) (ScreenUtil.getScreenWidth(mContext) * 0.18);
            int toY = (int) (ScreenUtil.getScreenHeight(mContext) * 0.65);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mCommentDisView, "y", top, toY);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mHandler.sendEmptyMessage(6);
                }
            });
            animator.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mExplainView, "y", top, toY);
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

    /**
     * On every layout pass, stores how far the root view extends below the visible window frame.
     */
    private void checkKeyboardHeight(final View parentLayout) {
        parentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //r will be populated with the coordinates of your view that area still visible.
                        parentLayout.getWindowVisibleDisplayFrame(r);
                        int heightDiff = parentLayout.getRootView().getHeight() - r.bottom;
                        previousHeightDiffrence = heightDiff;
                    }
                });
    }

    private void moveUpCommentDisView() {
        // 隐藏评论区域
        if (mCommentDisView != null) {
            mCommentDisView.setVisibility(View.GONE);
        }
    }

    private void moveDownCommentDisView() {
        if (mCommentDisView != null) {
            mCommentDisView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissSendMessageView() {
        LogUtil.info(TAG, "removeSendMessageView ......");
        if (mSendCommentsPopupView != null) {
            mSendCommentsPopupView.hidePopup();
        }
    }

    /**
     * Runs in onCreate before any socket exists. getDeviceId throws a SecurityException while
     * phone-state permission is missing; the catch then leaves the later fields at their defaults.
     */
    private void getUploadInfo() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
            mImei = tm.getDeviceId();
            mOSVer = android.os.Build.VERSION.RELEASE;
            mDeviceInfo = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL + "-" + android.os.Build.DEVICE + "-" + android.os.Build.BRAND + "-" + android.os.Build.BOARD + "-" + android.os.Build.PRODUCT;
            if (messsageInter != null) {
                mWebsockStatus = messsageInter.isConnected() ? 1 : 0;
            }

            mRoomRepStatus = isMsgConnOK ? 1 : 0;
        } catch (Exception e) {
            LogUtil.error(TAG, "getUploadInfo error");
        }
    }

    private void dismissNoMessageNty() {
        try {
            String curNotiStr = mOwnPrivateMsg.getText().toString();
            // Only a notice containing the marker that the reconnect messages carry is hidden, so
            // other host notices stay up.
            if (curNotiStr != null && curNotiStr.indexOf("重连中...") != -1) {
                mOwnerMsgLay.setVisibility(View.GONE);
                mOwnerExistBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBroadcastMsg(String message) {
        // Null, empty and the literal text "null" are ignored. The broadcast marquee and the
        // private notice share the space, so showing one hides the other.
        if (message != null && !message.equals("") && !message.isEmpty() && !message.equals("null")) {
            mOwnerMsgLay.setVisibility(View.GONE);
            mOwnerExistBtn.setVisibility(View.GONE);

            mOwnerBroadcastLay.setVisibility(View.VISIBLE);
            mOwnerBroadcastText.setText(message);
            mOwnerBroadcastText.setVisibility(View.VISIBLE);
            mOwnerBroadcastText.startMarquee();  //开始广播消息
        }
    }

    private void showNotifyAnchorMsg(String message) {
        // The reverse of showBroadcastMsg: the marquee is hidden and the private notice with its
        // close button is shown.
        if (message != null && !message.equals("") && !message.isEmpty() && !message.equals("null")) {
            mOwnerBroadcastLay.setVisibility(View.GONE);
            mOwnerBroadcastText.setVisibility(View.GONE);
            mOwnerMsgLay.setVisibility(View.VISIBLE);
            mOwnerExistBtn.setVisibility(View.VISIBLE);
            mOwnPrivateMsg.setText(message);
        }
    }

    private void audtionFlagFlash()
    {
        if (try_flag_iv != null) {
            // Picks fade-in or fade-out from the view's current alpha, then schedules itself again
            // one second later.
            if (try_flag_iv.getAlpha() <= 0.0) {
                try_flag_iv.startAnimation(mAlphaShowAni);
            } else {
                try_flag_iv.startAnimation(mAlphaHideAni);
            }
            mHandler.sendEmptyMessageDelayed(17, 1000);
        }
    }

    private void onBitrateChange() {
        try {
            LogUtil.info(TAG, "onBitrateChange mBitrate:" + mBitrate);
            // Before the pusher is ready, the new settings are only kept in the fields;
            // initPushView has already configured with the values from that moment.
            if (canViewStartStop) {
                preview_lpv.configure(mRW, mRH, false, mBitrate);
                preview_lpv.startPush();
                preview_lpv.pausePush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 1 only shows a toast. Status 2 and 3 send a deferred status-1 report once if going
     * live found no network; status 3 always shows its toast, status 2 only when a report was
     * pending.
     */
    @Override
    public void onNetworkChangedListener(int status) {
        switch (status) {
            case 1:
                showToastDialog(mContext, "亲，网络已断开", 0);
                break;
            case 2:
                if (mIsNeedPostChangeStatus) {
                    showToastDialog(mContext, getString(R.string.broadcastlandactivity_toast_wifi_normal), 0);
                    postChangeStatus(1);
                    mIsNeedPostChangeStatus = false;
                }
                break;
            case 3:
                showToastDialog(mContext, getString(R.string.broadcastlandactivity_toast_mobile_normal), 0);
                if (mIsNeedPostChangeStatus) {
                    postChangeStatus(1);
                    mIsNeedPostChangeStatus = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Goods badge from the room's SKU list: a single empty entry counts as none, more than 99
     * shows "99+", otherwise the count. For example 150 SKUs show "99+" and 5 show "5".
     */
    private void initViews() {
        List skuids = bean.getSkuids();
        if (skuids != null && skuids.size() > 0) {
            if (skuids.size() == 1 && TextUtils.isEmpty((CharSequence) skuids.get(0))) {
                goods_num.setVisibility(View.GONE);
            } else {
                goods_num.setVisibility(View.VISIBLE);
                if (skuids.size() > 99) {
                    goods_num.setText("99+");
                } else {
                    goods_num.setText("" + skuids.size());
                }
            }
        } else {
            goods_num.setVisibility(View.GONE);
        }
        checkKeyboardHeight(content_fl);
        initPushView();
        initSendCommentsView();
        initCommentDisView();
        uploadBitrate();
        // 点击空白区域时关闭已打开的面板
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

    private void initPushView() {
        try {
            // Uses the current size and level, sets the room's push URL and camera, and registers
            // this activity for status. onStatus then decides when the push starts.
            preview_lpv.init();
            preview_lpv.configure(mRW, mRH, false, mBitrate);
            preview_lpv.setPushUrl(bean.getMpush());
            preview_lpv.setCamera(false);
            preview_lpv.setOnStatusChangedListener(this);
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    /**
     * In the audition phase this only re-polls every second. While live it runs every 3 s: it
     * updates the status line and reports the socket and room state.
     */
    private void refreshBitrate() {
        if (mCurLiveStatus == 0) {
            mHandler.sendEmptyMessageDelayed(9, 1000);
            return;
        }
        try {
            String messageNet = "消息断开";
            if (messsageInter != null) {
                if (messsageInter.isConnected() == true) {
                    messageNet = "消息正常";
                    mSpeed.setMessageStatus("1");
                } else {
                    mSpeed.setMessageStatus("0");
                }
            } else {
                mSpeed.setMessageStatus("0");
            }

            String screenDispStr = messageNet + "  " + mRTMPStatus;
            mRoomRepStatus = isMsgConnOK ? 1 : 0;
            mSpeed.setRoomStatus(mRoomRepStatus + "");
            long speed = mSpeedDetector.getSpeed();
            // The speed is scaled by 8 / 1000 for display; for example 250000 shows as 2000.
            screenDispStr = screenDispStr + "  " + (speed * 8 / 1000);
            mUpBitrate.setText(screenDispStr);
            // Three refreshes in a row under 1000 (about 9 s) trigger a reconnect attempt, and the
            // counter starts again at 0.
            if (speed < 1000) {
                mSndNoBytesContinuousCount++;
            } else {
                mSndNoBytesContinuousCount = 0;
            }

            if (mSndNoBytesContinuousCount == 3) {
                autoReconnectPushAndWebSocket(NO_NET_TIP_MESSAGE);
                mSndNoBytesContinuousCount = 0;
            }
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "refreshBitrate NumberFormatException");
        }
        mHandler.sendEmptyMessageDelayed(9, 3 * 1000);
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }

    /**
     * Does nothing while the pusher is connecting or reconnecting, or before it is ready. While
     * live, startPush is followed by pausePush, the same pair used by restartPush and
     * onBitrateChange.
     */
    private void startPush() {  //开始推流
        try {
            LogUtil.info(TAG, "111111 status:" + preview_lpv.getLivePushStatus() + " canViewStartStop:" + canViewStartStop);
            if ((preview_lpv.getLivePushStatus() != LivePusherViewAiya.STATUS_RECONNECTING) && (preview_lpv.getLivePushStatus() != LivePusherViewAiya.STATUS_CONNECTING)) {
                if (canViewStartStop) {
                    LogUtil.info(TAG, "~~~~~~~ mPushView.start()");
                    preview_lpv.startPush();
                    if (1 == mCurLiveStatus) {
                        preview_lpv.pausePush();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same start-then-pause pair as startPush, without the readiness and connection checks.
     */
    private void restartPush() {
        try {
            preview_lpv.startPush();
            preview_lpv.pausePush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconnects at most twice per minute. With network, the first and second attempt in a window
     * restart push and socket; the third within 60 s shows the dialog. For example failures at 0,
     * 20 and 40 s give counts 1, 2 and 3. Without network the no-network dialog appears at once.
     * Nothing happens in the audition phase.
     */
    private void autoReconnectPushAndWebSocket(String msg) {
        LogUtil.info(TAG, "autoReconnectPushAndWebSocket ......");
        if (mCurLiveStatus == 0) {
            return;
        }

        if (NetworkUtil.isNetworkAvailable(mContext)) {
            curTimeReconnectInMs = System.currentTimeMillis();
            if ((curTimeReconnectInMs - preTimeReconnectInMs) >= (1 * 60 * 1000)) {
                preTimeReconnectInMs = curTimeReconnectInMs;
                mReconnectCountsInOneMinute = 1;
            } else {
                mReconnectCountsInOneMinute++;
            }
            LogUtil.info(TAG, "~~~~ autoReconnectPushAndWebSocket retry times:" + mReconnectCountsInOneMinute);
            if (mReconnectCountsInOneMinute >= 3) {  //1分钟内重连达3次，提示主播
                showErrorMsgView(msg, "无法传输直播，请重新连接", false);
            } else {
                startPush();
                restartWebSocket();
            }
        } else {
            showErrorMsgView(NO_NET_TIP_MESSAGE, "无法传输直播，请重新连接", false);
        }

    }

    /**
     * Moves from audition to live: swap layouts, set the live status, open the socket, and report
     * status 1 now or defer it until the network returns. Removing message 17 stops the flag
     * blink.
     */
    private void startPushStreamAfterTry() {
        audition_rl.setVisibility(View.GONE);
        broadcast_rl.setVisibility(View.VISIBLE);

        mCurLiveStatus = 1;
        initLiveRoomWebSocket();
        preview_lpv.pausePush();
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            postChangeStatus(1);
        } else {
            mIsNeedPostChangeStatus = true;
        }
        mHandler.removeMessages(17);
    }

    private void showAddProductLayout(List<ProductBean> productBeen) {
        // Opens only when no other product panel is showing. The panel is as tall as the screen
        // and slides in from the bottom.
        if (allProductsView == null && mAddProductViewLive == null) {
            mAddProductViewLive = new AddProductPopup(mContext, productBeen, addProductOnClick, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getScreenHeight(mContext));
            mAddProductViewLive.setLayoutParams(lp);
            lp.setMargins(0, 0, 0, 0);
            content_fl.addView(mAddProductViewLive, lp);
            Animation m_push_up_inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom);
            mAddProductViewLive.startAnimation(m_push_up_inAnimation);
        }
    }

    /**
     * Sends one chat line per added product name, skipping null or empty names.
     */
    private void postAddMsg(List<String> addProductsList) {
        if (addProductsList != null && addProductsList.size() > 0) {
            for (int i = 0; i < addProductsList.size(); i++) {
                if (addProductsList.get(i) != null && !addProductsList.get(i).equals("")) {
                    messsageInter.sendText(" 推荐了 " + addProductsList.get(i));
                }
            }
        }
    }

    private void postAddMsgByGoodsName(String name) {
        if (name != null && !name.equals("")) {
            messsageInter.sendText(" 推荐了 " + name);
        }

    }

    /**
     * The top SKU goes first, then the rest. Nothing happens while the add panel is open. With no
     * list panel, a cart tap opens one; otherwise an active explanation (explain 1) restarts the
     * explain countdown. With a panel open it is closed for an active explanation, or the explain
     * bar is reset, and the list is refreshed.
     */
    private void showSalingGoodsLayout(SkuBean top, List<SkuBean> no_top, long explainnum, String notOnLineNum) {
        List<SkuBean> combineList = new ArrayList<>();
        if (top != null) {
            combineList.add(top);
        }
        if (no_top != null && no_top.size() > 0) {
            combineList.addAll(no_top);
        }
        if (mAddProductViewLive == null) {
            if (allProductsView == null) {
                if (isLiveShopcarClick) {
                    allProductsView = new SalingGoodsPopup(mContext, combineList, salingGoodsBackOnClick, false, explainnum, mHandler, appId, notOnLineNum);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            ScreenUtil.getScreenHeight(mContext));
                    allProductsView.setLayoutParams(lp);
                    lp.setMargins(0, 0, 0, 0);
                    content_fl.addView(allProductsView, lp);
                    Animation m_push_up_inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_bottom);
                    allProductsView.startAnimation(m_push_up_inAnimation);
                } else if (explain == 1) {  //在讲解状态的时候
                    // The ExplainBean times are in seconds; for example an end time of 300 gives a
                    // 300000 ms countdown.
                    endExplainTimeCountDown(explainingLandTime, 1000L * mExplainBean.getEndExplainTime(), 1000L * mExplainBean.getMinExplainTime(), 1000, endLandBtn, cancelLandBtn);
                }
            } else {
                if (isStartExplain) {
                    removeSalingGoodsView();
                    removeProductControlView();
                    endExplainTimeCountDown(explainingLandTime, 1000L * mExplainBean.getEndExplainTime(), 1000L * mExplainBean.getMinExplainTime(), 1000, endLandBtn, cancelLandBtn);
                } else {
                    closeLayout();
                }
                // removeSalingGoodsView clears the field only when its animation ends, so the
                // panel can still be updated here.
                allProductsView.updateProducts(combineList, explainnum);
            }
        }
    }

    /**
     * Slides the panel out and removes it when the animation ends. Until then the field stays set,
     * so checks elsewhere still treat the panel as open.
     */
    private void removeSalingGoodsView() {
        if (allProductsView != null) {
            Animation out_to_right_animation = AnimationUtils.loadAnimation(mContext, R.anim.out_to_right);
            out_to_right_animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_fl.removeView(allProductsView);
                    allProductsView = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            allProductsView.startAnimation(out_to_right_animation);
        }
    }

    private void showSalingFunLayout(int pos, long skuid, String proname, boolean isTop, boolean isExplain, int explainnum, int sort, int isEnd) {
        // Only one control panel at a time; message 22 removes the old one first.
        if (productsPopControlView == null) {
            productsPopControlView = new ProductControlPopup(mContext, pos, skuid, proname, false, isTop, isExplain, explainnum, mHandler, sort, isEnd);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            productsPopControlView.setLayoutParams(lp);
            lp.setMargins(0, 0, 0, 0);
            content_fl.addView(productsPopControlView, lp);
        }
    }

    private void showLotteryListLayout(List<LotteryBean.LotteryItemBean> lotteryBeen, String lotteryTime) {
    }

    private void initSendCommentsView() {
        // The popup height is 10% of the screen height, for example 108 px on a 1080 px tall
        // screen.
        int height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.1);
        mSendCommentsPopupView = new SendCommentsPopup(mContext, mHandler, height, true);
        mSendCommentsPopupView.setFocusable(true);  //响应BACK事件
    }

    /**
     * Builds a new client each time and joins the room by id. The handshake then runs in
     * mCallback: connect → auth → auth_result → create chat group → create_chat_group_result →
     * join group.
     */
    private void initLiveRoomWebSocket() {
        messsageInter = new LiveSocketClient(UserManager.getInstance().getPin(), "主播",
                UserManager.getInstance().getAccessToken(), "YOUR_APP_ID", DeviceIdUtil.getDeviceId(this),
                mCallback);
        messsageInter.joinRoom(String.valueOf(bean.getId()));
    }

    /**
     * Same animate-then-remove pattern as the other panels; mShareView is cleared only when the
     * animation ends.
     */
    private void removeShareView() {
        if (mShareView != null) {
            Animation out_to_right_animation = AnimationUtils.loadAnimation(mContext, R.anim.out_to_right);
            out_to_right_animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_fl.removeView(mShareView);
                    mShareView = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mShareView.startAnimation(out_to_right_animation);
        }
    }

    private void removeAddProductView() {
        if (mAddProductViewLive != null) {
            Animation out_to_right_animation = AnimationUtils.loadAnimation(mContext, R.anim.out_to_right);
            out_to_right_animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    content_fl.removeView(mAddProductViewLive);
                    mAddProductViewLive = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mAddProductViewLive.startAnimation(out_to_right_animation);
        }
    }

    private void showShareLayout() {
        // The share view gets shareOnClick for its close action and mHandler for codes 28 to 30.
        if (mShareView == null) {
            mShareView = new ShareView(mContext, false, shareOnClick, mHandler);
            content_fl.addView(mShareView);
        }
    }

    private void share(int platform) {
        // Platforms 0 and 1 need AppUtil.isAppInstalled to return true; otherwise sharing stops
        // with a failure toast.
        if ((platform == 0 || platform == 1) && !AppUtil.isAppInstalled(BaseApplication.getAppContext())) {
            showShortToast("分享失败");
            return;
        }
        Platform plat = ShareSDK.getPlatform(mContext, PlatformUtil.getPlatformName(platform));
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String url = "https://h5.live.example/live.html?id=" + bean.getId() + "&sharer=" + UserManager.getInstance().getUserId();
        String nickName = BaseApplication.appComponents.getPref("nickName");
        String headPicUrl = BaseApplication.appComponents.getPref("headPicUrl");
        // Long names are cut to 8 characters plus "...", so a 10-character name keeps its first 8.
        if (nickName != null && nickName.length() > 8) {
            nickName = nickName.substring(0, 8) + "...";
        }
        // Platform 0 gets a title and a separate text; platform 1 gets a single title with the
        // host name in it.
        if (platform == 0) {
            sp.setTitle("明星大咖，优选商品，尽在星购直播");
            sp.setText(nickName + "正在直播，精彩不容错过");
        } else if (platform == 1) {
            sp.setTitle("明星大咖，优选商品，尽在星购直播!" + nickName + "正在直播，精彩不容错过");
        }
        if (headPicUrl != null && !headPicUrl.equals("")) {
            sp.setImageUrl(headPicUrl);
        }
        sp.setImagePath(null);
        sp.setUrl(url);
        LogUtil.info(TAG, "1111 setUrl:" + url);
        // The result comes back through onCancel, onComplete or onError, which all end with a
        // handler message that restarts the push.
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.share(sp);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Two instances of the same view: the one built with false shows chat and events, the one
     * built with true shows viewers' explain requests.
     */
    private void initCommentDisView() {
        if (mCommentDisView == null) {
            mCommentDisView = new CommentDisplayView(mContext, false);
            mCommentDisLayout.addView(mCommentDisView);
        }
        if (mExplainView == null) {
            mExplainView = new CommentDisplayView(mContext, true);
            mExplainLayout.addView(mExplainView);
        }
    }

    private void uploadBitrate() {
        // The reporter gets the token, room id, app version, network type, saved coordinates,
        // device id, the constant 72000 twice, device details, and the status snapshots from
        // getUploadInfo. This activity is its StreamStatsListener.
        mSpeed = new BitrateReporter(UserManager.getInstance().getAccessToken(), String.valueOf(bean.getId()), String.valueOf(AppConstants.APP_VERSION), NetworkUtil.getNetworkType(mContext),
                BaseApplication.appComponents.getPref("LONGITUDE"), BaseApplication.appComponents.getPref("LATITUDE"), DeviceIdUtil.getDeviceId(this),
                Math.round(72000.0) + "", Math.round(72000.0) + "",
                mImei, mOSVer, mDeviceInfo, "" + mWebsockStatus, "" + mRoomRepStatus, "" + mStopCount);
        mSpeed.setListener(this);
        mSpeed.start();
    }

    private void restartWebSocket() {
        // Acts only on an existing client that has dropped, so before the first connect it does
        // nothing. A new client replaces the old one.
        if (messsageInter != null && !messsageInter.isConnected()) {
            LogUtil.info(TAG, "reconnect web socket!");
            initLiveRoomWebSocket();
        }
    }

    private String formatNickname(String nickname) {
        // Null, empty and the literal text "null" become the default display name.
        if (nickname == null || nickname.equals("") || nickname.isEmpty() || nickname.equals("null")) {
            nickname = "星购用户";
        }
        return nickname;
    }

    /**
     * First handshake step after onConnected; the server answers with auth_result.
     */
    private void sendWebSockctAuthInfo() {
        messsageInter.sendAuth(DeviceIdUtil.getDeviceId(this), LiveSocketConstants.AuthType.ANCHOR);
    }

    /**
     * Sent after authentication; the create_chat_group_result reply marks the room as ready.
     */
    private void sendCreateChatGroup() {
        messsageInter.createChatGroup(bean.getTitle(), "roomdesc", UserManager.getInstance().getPin(),
                "live_broadcast", liveKind, String.valueOf(bean.getId()));
    }

    /**
     * Reads the selected platform on each call for its app id. Any failure, including no selected
     * platform, is logged and no report is sent.
     */
    private void postChangeStatus(int status) {
        try {
            PlatformEntity platformEntity = ((PlatformEntity) BaseApplication.getDaoSession().getPlatformDao().queryBuilder().where(PlatformDao.Properties.isSelected.eq(true)).build().unique());
            String a2 = UserManager.getInstance().getAccessToken();
            long reportTime = System.currentTimeMillis();
            mPresenter.changeStatus(platformEntity.getAppId(), bean.getId(), "1", a2, status, reportTime);
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    @Override
    public void changeStatusSuccess() {
        LogUtil.info(TAG, "change status succeed....");
    }

    @Override
    public void changeStatusFail(String errorMsg) {
        LogUtil.info(TAG, "change status failed....");
    }

    private void postAnchorPushMsg(String sendMsg) {
        String a2 = UserManager.getInstance().getAccessToken();
        mPresenter.pushMessage(bean.getId(), "1", a2, sendMsg);
    }

    @Override
    public void pushMessageSuccess() {
        LogUtil.info(TAG, "Anchor push msg succeed....");
    }

    @Override
    public void pushMessageFail(String errorMsg) {
        showShortToast("发送广播失败");
    }

    private void postAddSku(String skuids) {
        // The callback parses the server's SKU list into skuidList. A single entry below 0.1, that
        // is 0 or negative, hides the badge; otherwise the count is shown, capped at "99+".
        // Retrofit's enqueue callbacks run on the Android main thread.
        httpService.addSku(bean.getId(), skuids, "1", a2).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                skuidList = StringJsonParser.parseAddSkuResponse(response.body());
                if (skuidList.size() == 1 && skuidList.get(0) < 0.1) {
                    goods_num.setVisibility(View.GONE);
                } else {
                    goods_num.setVisibility(View.VISIBLE);
                    addedProductNum = skuidList.size();
                    if (addedProductNum > 99) {
                        goods_num.setText("99+");
                    } else {
                        goods_num.setText(String.valueOf(addedProductNum));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.error(TAG, "获取商品列表失败" + t.getMessage());
            }
        });
    }

    private void postAgainAddSku(String skuids) {
        String a2 = UserManager.getInstance().getAccessToken();
        mPresenter.pushProduct(bean.getId(), skuids, "1", a2);
    }

    @Override
    public void pushProductSuccess() {
        showShortToast("推送成功");
        LogUtil.info(TAG, "onAgainPushProductResponse succeed....");
    }

    @Override
    public void pushProductFail(String errorMsg) {
        showShortToast("推送失败");
        LogUtil.info(TAG, "onAgainPushProductResponse failed....");
    }

    private void postShareLive() {
        String a2 = UserManager.getInstance().getAccessToken();
        mPresenter.askShare(bean.getId(), "1", a2);
    }

    @Override
    public void askShareSuccess() {
        showShortToast("成功呼唤朋友转发直播间");
        LogUtil.info(TAG, "Anchor shareLive succeed....");
    }

    @Override
    public void askShareFail(String errorMsg) {
        showShortToast("麻烦重试一下");
        LogUtil.info(TAG, "Anchor shareLive failed....");
    }

    public void postTopSku(String skuids, int top) {
        // The loading dialog shown here is dismissed in both topSkuSuccess and topSkuFail.
        com.hss01248.dialog.StyledDialog.buildLoading("加载中...").show();
        mPresenter.topSku(bean.getId(), skuids, top, "1", a2);
    }

    /**
     * Rebuilds the list with the new top item marked. An open list panel is refreshed; without one
     * only a toast confirms.
     */
    @Override
    public void topSkuSuccess(ShoppingCartBean shoppingCartBean) {
        com.hss01248.dialog.StyledDialog.dismissLoading();
        List<SkuBean> combineList = new ArrayList<>();
        SkuBean topBean = shoppingCartBean.getTop();
        if (topBean != null) {
            topBean.setTop(true);
            combineList.add(topBean);
        }
        List<SkuBean> no_top = shoppingCartBean.getSkuids();
        if (no_top != null && no_top.size() > 0) {
            combineList.addAll(no_top);
        }

        if (allProductsView != null && combineList != null) {
            allProductsView.updateProducts(combineList);
        } else {
            showShortToast("置顶成功");
        }
    }

    @Override
    public void topSkuFail(String errorMsg) {
        com.hss01248.dialog.StyledDialog.dismissLoading();
        LogUtil.error(TAG, "topSkuFail");
    }

    public void postQuerysku3() {
        // Skips the query while a product panel is open. explainSkuSuccess calls the presenter
        // directly so its refresh still runs then.
        if (allProductsView == null && mAddProductViewLive == null) {
            showLoadingImage();
            String a2 = UserManager.getInstance().getAccessToken();
            mPresenter.getQuerysku3URL(bean.getId(), "1", a2);
        }
    }

    @Override
    public void getQuerysku3Success(ShoppingCartBean shoppingCartBean) {
        dismissLoadingImage();
        SkuBean topBean = shoppingCartBean.getTop();
        if (topBean != null) {
            topBean.setTop(true);
        }
        List<SkuBean> no_top = shoppingCartBean.getSkuids();
        // No top item and no other items: the badge is cleared and the host is told the room has
        // no products. Otherwise the badge and the notOnLineNum argument come from the first
        // non-top item, or from the top item when it is alone.
        if (topBean == null && (no_top == null || no_top.size() <= 0)) {
            updateGoodsNum("0");
            showShortToast("直播间还没有关联商品");
        } else {
            if (no_top != null && no_top.size() > 0) {
                updateGoodsNum(no_top.get(0).getProduct_pc_price());
                showSalingGoodsLayout(topBean, no_top, shoppingCartBean.getExplainCountdown(), no_top.get(0).getProduct_qq_price());
            } else {
                updateGoodsNum(topBean.getProduct_pc_price());
                showSalingGoodsLayout(topBean, no_top, shoppingCartBean.getExplainCountdown(), topBean.getProduct_qq_price());
            }
        }
    }

    private void updateGoodsNum(String total_num) {

        // The count arrives as a string; a non-numeric value makes Integer.valueOf throw. Above 99
        // the badge shows "99+".
        if (total_num != null && Integer.valueOf(total_num) > 0) {
            goods_num.setVisibility(View.VISIBLE);
            if (Integer.valueOf(total_num) > 99) {
                goods_num.setText("99+");
            } else {
                goods_num.setText(total_num + "");
            }
        } else {
            goods_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void getQuerysku3Fail(String errorMsg) {
        dismissLoadingImage();
        LogUtil.error(TAG, "getQuerysku3Fail");
    }

    public void postExplainSku(String skuids, final int explain) {
        final String a2 = UserManager.getInstance().getAccessToken();
        mSkuids = skuids;
        // Starting an explanation while mIsEnd is 0 first runs a 5 s countdown whose onFinish
        // sends the request. Cancel, end, or mIsEnd set send the request right away.
        if (mIsEnd == 0) {
            if (explain == 1) {
                startCountDownTimer(countDownNumLandTv, 5000, 1000, skuids, countDownLandTv);
                explainLandRl.setVisibility(View.VISIBLE);
                countDownExplainLandLl.setVisibility(View.VISIBLE);
                removeSalingGoodsView();
                removeProductControlView();
            } else {
                mPresenter.explainSku(bean.getId(), skuids, "1", a2, explain);
            }
        } else {
            mPresenter.explainSku(bean.getId(), skuids, "1", a2, explain);
        }
    }

    @Override
    public void explainSkuSuccess(ExplainBean explainBean) {

        // A positive end time forces mIsEnd to 0, so the confirmed result is handled even if the
        // request was sent with isEnd set.
        if (explainBean.getEndExplainTime() > 0) {
            mIsEnd = 0;
        }
        if (mIsEnd == 0) {
            if (explain == 1) {
                showShortToast("开始讲解");
                isStartExplain = true;
                countDownExplainLandLl.setVisibility(View.GONE);
                explainingLandLl.setVisibility(View.VISIBLE);

            } else if (explain == 0) {
                closeLayout();
                showShortToast("取消讲解成功");
                cancelTimer();
                isStartExplain = false;

            } else {
                closeLayout();
                showShortToast(sort + "号宝贝讲解录制成功");
                cancelTimer();
            }
            // The refresh runs with the cart flag cleared, so showSalingGoodsLayout starts the
            // explain countdown instead of opening the list.
            isLiveShopcarClick = false;
            mExplainBean = explainBean;
            showLoadingImage();
            mPresenter.getQuerysku3URL(bean.getId(), "1", a2);
        } else {
            // With mIsEnd still set and no end time, the request is retried as a start through the
            // 5 s lead-in countdown.
            explain = 1;
            startCountDownTimer(countDownNumLandTv, 5000, 1000, mSkuids, countDownLandTv);
            explainLandRl.setVisibility(View.VISIBLE);
            countDownExplainLandLl.setVisibility(View.VISIBLE);
            removeSalingGoodsView();
            removeProductControlView();
        }
    }

    /**
     * Cancels the shared timer, then counts down start + 100 ms; for 5000 the timer runs 5100 ms
     * with 1 s ticks, each showing the formatted time and the sort label. A start of 0 or less
     * leaves no timer.
     */
    private void startCountDownTimer(final TextView tv, long start, long interval, final String skuids, final TextView countDownTv) {
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
        if (start > 0) {
            startCountDownTimer = new CountDownTimer(start + 100, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv.setText(TimeFormatUtil.formatCountdown(millisUntilFinished));
                    countDownTv.setText(sort + getString(R.string.goods_explain_txt));
                    tv.setTextColor(0xFFFFFFFF);
                }

                @Override
                public void onFinish() {
                    // Sends the request with the static explain value as it is when the countdown
                    // ends.
                    mPresenter.explainSku(bean.getId(), skuids, "1", a2, explain);
                }
            };
            startCountDownTimer.start();
        }

    }

    /**
     * Uses the same timer field, so starting it cancels a running lead-in. Every tick updates the
     * time, turns the end button red once minExplainTime has passed, colours the text red in the
     * last countdownTimeRed ms, and binds the end (2) and cancel (0) buttons again.
     */
    private void endExplainTimeCountDown(final TextView tv, final long start, final long minExplainTime, long interval, final TextView endLandBtn, final TextView cancelLandBtn) {
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
        if (start > 0) {
            startCountDownTimer = new CountDownTimer(start + 100, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv.setText(TimeFormatUtil.formatExplainTime(millisUntilFinished));
                    // Goes red once the minimum time has passed. With start 300000 and
                    // minExplainTime 60000 it turns red when fewer than 240000 ms remain, that is
                    // after 60 s.
                    if (millisUntilFinished < start - minExplainTime) {
                        endLandBtn.setBackgroundResource(R.drawable.broadcast_btn_red_bg);
                    }
                    endLandBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            explain = 2;
                            mPresenter.explainSku(bean.getId(), mSkuids, "1", a2, explain);
                        }
                    });
                    cancelLandBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            explain = 0;
                            mPresenter.explainSku(bean.getId(), mSkuids, "1", a2, explain);
                        }
                    });
                    // For a 300000 ms countdown the text turns red when 30000 ms or fewer remain,
                    // that is for the last 30 s.
                    if (millisUntilFinished <= countDownTimeRed) {
                        tv.setTextColor(0xffff0000);
                    } else {
                        tv.setTextColor(0xFFFFFFFF);
                    }
                }

                @Override
                public void onFinish() {
                    explainLandRl.setVisibility(View.GONE);
                    explain = 2;
                    mPresenter.explainSku(bean.getId(), mSkuids, "1", a2, explain);
                }
            };
            startCountDownTimer.start();
        }

    }

    //销毁定时器
    private void cancelTimer() {
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
    }

    /**
     * Resets the explain bar; the normal background undoes the red turned on by the countdown.
     */
    private void closeLayout() {
        explainingLandTime.setText("");
        explainLandRl.setVisibility(View.GONE);
        explainingLandLl.setVisibility(View.GONE);
        endLandBtn.setBackgroundResource(R.drawable.broadcast_btn_bg);

    }

    @Override
    public void explainSkuFail(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    public void modifyStreamSuccess(ModifyStreamBean modifyStreamBean) {
        dismissLoadingImage();
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", bean.getId());
        bundle.putLong("duration", modifyStreamBean.getDuration());
        bundle.putLong("views", modifyStreamBean.getOnlineAlls());
        bundle.putLong("comments", modifyStreamBean.getComments());
        bundle.putLong("points", modifyStreamBean.getPoints());
        startActivity(LiveEndActivity.class, bundle);
    }

    @Override
    public void modifyStreamFail(String errorMsg) {
        dismissLoadingImage();
        showShortToast("结束失败，请重试");
    }

    private void postLiveLotteryList() {
        String a2 = UserManager.getInstance().getAccessToken();
        mPresenter.getLotteryList(bean.getId(), "1", a2);
    }

    @Override
    public void getLotteryListSuccess(LotteryBean lotteryBean) {
        LogUtil.error(TAG, "Anchor lotteryList succeed....");
        if (lotteryBean != null && lotteryBean.getInfo() != null && lotteryBean.getInfo().size() > 0) {
            showLotteryListLayout(lotteryBean.getInfo(), lotteryBean.getTime());
        } else {
            showShortToast("没有奖品可供选择哦");
        }
    }

    @Override
    public void getLotteryListFail(String errorMsg) {
        LogUtil.error(TAG, "Anchor lotteryList failed....");
    }

    private void postLiveLotterySend(String id) {
    }

    /**
     * Loads the products the host can add with a signed request: user id, sign, timestamp and
     * client tag. Room id 1 is used if bean is null. The loading dialog closes on both paths, and
     * an empty result only shows a toast.
     */
    private void getShopcarOrderListWithLiveid() {
        if (mAddProductViewLive == null && allProductsView == null) {
            showLoadingImage();
            String pin = UserManager.getInstance().getUserId();
            String sign = SignUtil.generateSign("getCartsByLive", pin);
            String timestamp = SignUtil.generateTimestamp();
            httpService.getProductsByLive(pin, sign, timestamp, "live-android", bean == null ? 1 : bean.getId(), a2).enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        dismissLoadingImage();
                        List<ProductBean> beanList = StringJsonParser.parseProducts(response.body());
                        if (beanList == null || beanList.size() <= 0) {
                            showShortToast("购物车中没有更多商品可供选择啦");
                            return;
                        }
                        showAddProductLayout(beanList);
                    } catch (Exception e) {
                        LogUtil.error(TAG, e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissLoadingImage();
                    LogUtil.error(TAG, "获取商品列表失败" + t.getMessage());
                }
            });
        }
    }

    private void getLotterDrawList(final String liveId) {
        // A non-empty result builds a new popup and opens it through lotteryDrawWin(); an empty
        // one shows a toast.
        httpService.getLotterDrawList(liveId).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    List<LotterDrawBean> lotterDrawBeen = StringJsonParser.lotterDrawResponse(response.body());

                    if (lotterDrawBeen != null && lotterDrawBeen.size() > 0) {
                        lotteryDrawWin = new LotteryDrawPopup(mContext, false, lotterDrawBeen, liveId, outSideViewOnClick);
                        if (lotterDrawBeen.size() > 0) {
                            lotteryDrawWin();
                        }
                    } else {
                        showLongToast("当前直播间无抽奖信息");
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.error(TAG, "获取抽奖列表失败" + t.getMessage());
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Builds a new loading dialog each time focus returns. Until the first focus mLoadingImage
        // is null and show and dismiss do nothing.
        if (hasFocus)
            mLoadingImage = new LoadingDialog2(mContext, "");
    }

    private void showLoadingImage() {
        // Does not show the dialog again while it is already showing.
        if (mLoadingImage != null && !mLoadingImage.isShowingDialog()) {
            mLoadingImage.showDialog();
        }
    }

    private void dismissLoadingImage() {
        if (mLoadingImage != null) {
            mLoadingImage.dismissDialog();
        }
    }

    /**
     * 添加商品面板的点击事件
     */
    private final OnClickListener addProductOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.header_back_iv:
                case R.id.mask_view:
                    removeAddProductView();
                    break;
                case R.id.add_btn:  //确认添加要上架的商品
                    // Clicks within 300 ms of the previous one are ignored. preClickTime is
                    // updated even for ignored clicks, so a run of fast taps keeps being ignored
                    // until a 300 ms pause; taps at 1000 and 1200 ms count only the first.
                    nowClickTime = System.currentTimeMillis();
                    if ((nowClickTime - preClickTime) > 300) {  //防止暴力点击
                        if (mAddProductViewLive != null) {
                            String skuids = mAddProductViewLive.getAddProductSkuids();
                            addedProductNum = mAddProductViewLive.getAddedProductNum();
                            if (addedProductNum == 0) {
                                showShortToast("亲，您没有添加商品哦~");
                            } else {
                                // The panel is only animating out at this point and its field
                                // stays set, so reading the names from it afterwards still works.
                                removeAddProductView();
                                postAddMsg(mAddProductViewLive.getAddProductNames());

                                // Local list updated first; postAddSku replaces it with the
                                // server's list when the response arrives.
                                skuidList.addAll(StringJsonParser.transferStringToSkuList(skuids));
                                if (skuids != null && !skuids.equals("")) {
                                    LogUtil.info(TAG, "click add btn ......skuids:" + skuids);
                                    postAddSku(skuids);
                                }
                            }
                        }
                    }
                    preClickTime = nowClickTime;
                    break;
            }
        }

    };
    /**
     * 在售商品面板的返回事件
     */
    private final OnClickListener salingGoodsBackOnClick = new OnClickListener() {
        // Back closes the product list and any control panel on top of it.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_back_iv:
                    removeSalingGoodsView();
                    removeProductControlView();
                    break;
            }
        }
    };
    private final OnClickListener shareOnClick = new OnClickListener() {
        // Any close click in the share view ends sharing and retries the push that was held back
        // while sharing.
        @Override
        public void onClick(View v) {
            isShareFinished = true;
            removeShareView();
            startPush();
        }
    };

    /**
     * Socket callbacks: the connection handshake, watchdog timestamps, and routing of room events
     * to the views.
     */
    LiveSocketListener mCallback = new LiveSocketListener() {
        @Override
        public void onConnected(WebSocketConnection session) {
            super.onConnected(session);
            LogUtil.info(TAG, "onConnected success...");
            // On each connect: authenticate, mark the socket alive, replace any pending message 14
            // with a fresh one-minute check, and hide the reconnect notice.
            sendWebSockctAuthInfo();
            mLastStatisResult = System.currentTimeMillis();
            mHandler.removeMessages(14);
            dismissNoMessageNty();
            LogUtil.info(TAG, "$$$$ websocket onconnect");
            mHandler.sendEmptyMessageDelayed(14, CHECK_WEBSOCKER_STATUS_TIMER_LEN);
        }

        @Override
        public void onMessage(JSONObject payload) {
            // Echoed client heartbeats are skipped; everything else is sorted by its type.
            if (payload != null && payload instanceof JSONObject && !"client_heartbeat".equals(payload.optString("type"))) {
                String type = payload.optString("type");
                // A failure body names the step that failed. For chat-group creation or auth the
                // host sees a notice with the reconnect marker and a new socket is built; the next
                // good watchdog check hides the notice.
                if ("failure".equals(type)) {
                    LogUtil.info(TAG, "1111 failuer type:" + type + "payoad:" + payload);
                    JSONObject body = payload.optJSONObject("body");
                    if (body != null) {
                        String act = body.optString("type");
                        if (act != null) {
                            if ("create_chat_group".equals(act)) {
                                String msg = "上报:(" + body.optString("msg") + "),重连中...";
                                showNotifyAnchorMsg(msg);
                                messsageInter.setClosing(false);
                                restartWebSocket();
                                LogUtil.info(TAG, "$$$$ websocket 上报:(" + body.optString("msg") + "),重连中...");
                            } else if ("auth".equals(act)) {
                                String msg = "认证:(" + body.optString("msg") + "),重连中...";
                                showNotifyAnchorMsg(msg);
                                messsageInter.setClosing(false);
                                restartWebSocket();
                                LogUtil.info(TAG, "$$$$ websocket 认证:(" + body.optString("msg") + "),重连中...");
                            }
                        }
                    }
                } else if ("auth_result".equals(type)) {
                    // The aid from the reply authenticates the client before the chat group is
                    // created.
                    LogUtil.info(TAG, "auth_result:" + payload);
                    String ret = payload.optString("aid");
                    messsageInter.authenticate(ret);
                    sendCreateChatGroup();

                } else if ("create_chat_group_result".equals(type)) {
                    // Room ready: marks the room status for reports, shows the entry tip and joins
                    // the group.
                    isMsgConnOK = true;
                    enter_room_tip_tv.setText("主播进入直播间");
                    messsageInter.joinGroup();

                } else if (!"shop_message_ack".equals(type) && payload.optJSONObject("body") != null && payload.optJSONObject("body").optString("groupid").equals(bean.getId() + "")) {
                    JSONObject body = payload.optJSONObject("body");
                    // 点赞和统计消息处理完直接返回，不再交给父类
                    if ("thumbs_up".equals(body.optString("type"))) {
                        long num = body.optLong("thumbs_up_num");
                        if (num != 0) {
                            // Counts above 10000 show whole ten-thousands with a unit; for example
                            // 25300 shows "2万" and exactly 10000 shows "10000". Zero leaves the
                            // label unchanged.
                            if (num > 10000) {
                                praise_num.setText(String.valueOf(num / 10000) + "万");
                            } else {
                                praise_num.setText(String.valueOf(num));
                            }
                        }
                        return;
                    }
                    // This check uses the outer payload type, not the body type. The timestamp
                    // feeds the message 14 watchdog.
                    if ("get_statistics_result".equals(type)) {
                        String total_viwer = body.optString("total_viwer");
                        viewers_tv.setText(total_viwer + "人看");
                        mLastStatisResult = System.currentTimeMillis();
                        return;
                    }
                    if ("join_live_broadcast".equals(body.optString("type"))) {
                        String nick_name = body.optString("nickName");
                        String tip_str = "观众" + formatNickname(nick_name) + "来了";
                        enter_room_tip_tv.setText(tip_str);
                    } else if ("pay_attention_to_anchor".equals(body.optString("type"))) {
                        String nick_name = body.optString("nickName");

                        // Hiding then showing the banner lets the slide-in animation play again
                        // for each event.
                        flow_attention_ll.setVisibility(View.GONE);
                        attention_content_tv.setBackgroundResource(R.drawable.follow_owner_bg);
                        attention_content_tv.setText(formatNickname(nick_name) + "关注了主播");
                        flow_attention_ll.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
                        flow_attention_ll.startAnimation(animation);
                    } else if ("viewer_ask_explain".equals(body.optString("type"))) {
                        String nick_name = body.optString("nickName");
                        String sortStr = "：求讲解" + body.optString("sort") + "宝贝";
                        // Lines for CommentDisplayView have a leading number that differs per
                        // event type, "\r\r\n" separators, the name, then the text.
                        String messageStr = "2\r\r\n" + formatNickname(nick_name) + "\r\r\n" + sortStr;
                        mExplainView.showMessage(messageStr);
                    } else if ("viewer_send_message".equals(body.optString("type"))) {
                        String nick_name = body.optString("nickName");
                        String sortStr = body.optString("content");
                        // An empty name is replaced here, before formatNickname, so its default is
                        // not used for comments.
                        String nickname = nick_name.isEmpty() ? "神秘用户" : nick_name;
                        String extraTag = body.optString("extraTag");
                        String msgstring = "3\r\r\n" + formatNickname(nickname) + " \r\r\n" + sortStr;
                        if ("1".equals(extraTag)) {
                            msgstring = "6\r\r\n" + formatNickname(nickname) + " \r\r\n" + sortStr;
                        } else if ("2".equals(extraTag)) {
                            msgstring = "7\r\r\n" + formatNickname(nickname) + " \r\r\n" + sortStr;
                        } else if ("3".equals(extraTag)) {
                            msgstring = "8\r\r\n" + formatNickname(nickname) + " \r\r\n" + sortStr;
                        } else if ("zgb_1".equals(extraTag)) {
                            msgstring = "10\r\r\n" + formatNickname(nickname) + " \r\r\n" + sortStr;
                        } else if ("zgb_2".equals(extraTag)) {
                            msgstring = "11\r\r\n" + formatNickname(nickname) + " \r\r\n" + sortStr;
                        }

                        mCommentDisView.showMessage(msgstring);
                    } else if ("anchor_send_message".equals(body.optString("type"))) {
                        String sortStr = body.optString("content");
                        String nick_name = body.optString("nickName");
                        // Host messages with empty content are dropped; an empty name becomes the
                        // host label.
                        if (sortStr != null && nick_name != null && !sortStr.isEmpty()) {
                            nick_name = nick_name.isEmpty() ? "主播 " : nick_name;
                            String messageStr = "4\r\r\n" + nick_name + " " + sortStr;
                            mCommentDisView.showMessage(messageStr);
                        }
                    } else if ("viewer_share_live".equals(body.optString("type"))) {
                        String nick_name = body.optString("nickName");
                        String messageStr = "5\r\r\n" + formatNickname(nick_name) + "\r\r\n分享了直播";
                        mCommentDisView.showMessage(messageStr);
                    } else if ("anchor_send_notice".equals(body.optString("type"))) {
                        String message_key = body.optString("content");
                        showBroadcastMsg(message_key);
                    } else if ("stop_live_broadcast".equals(body.optString("type"))) {
                        // A stop from the server ends the broadcast through message 7, unless
                        // ending has already started.
                        if (deleteLiveroom == false) {
                            mHandler.sendEmptyMessage(7);
                            Toast.makeText(mContext, "直播内容未通过审核，直播间关闭", Toast.LENGTH_LONG).show();
                        }
                    } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                        String messageStr = body.optString("content");
                        String nick_name = body.optString("nickName");
                        flow_attention_ll.setVisibility(View.GONE);
                        attention_content_tv.setBackgroundResource(R.drawable.add_goods_bg);
                        attention_content_tv.setText(formatNickname(nick_name) + messageStr);
                        flow_attention_ll.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
                        flow_attention_ll.startAnimation(animation);
                    } else if ("viewer_draw_viewer".equals(body.optString("type"))) {
                        String nickName0 = body.optString("nickName0");
                        String nickName1 = body.optString("nickName1");
                        String messageStr = "9\r\r\n" + formatNickname(nickName0) + "带来了他的好友" + formatNickname(nickName1);
                        mCommentDisView.showMessage(messageStr);
                    } else if ("notify_anchor".equals(body.optString("type"))) {
                        LogUtil.info(TAG, "****** notify_anchor payload = " + payload);
                        String message_key = body.optString("content");
                        showNotifyAnchorMsg(message_key);
                    } else if ("abnormal_state_notify".equals(body.optString("type"))) {
                        LogUtil.info(TAG, "abnormal_state_notify = " + body);
                        String title = body.optString("title");
                        String content = body.optString("content");
                        showErrorMsgView(title, content, true);
                    } else if (SELFDEFTYPE.equals(body.optString("type"))) {
                        LogUtil.info(TAG, "****** SELFDEFTYPE payload = " + payload);
                    } else if ("win_prize_draw".equals(body.optString("type"))) {
                        LogUtil.info(TAG, "****** win_prize_draw payload = " + payload);
                    } else if ("viewer_buy_product".equals(body.optString("type"))) {
                        LogUtil.info(TAG, "****** viewer_buy_product payload = " + payload);
                    } else if ("viewer_reward_anchor".equals(body.optString("type"))) {
                        // The gift is queued for the reward thread, which shows queued gifts one
                        // after another about 3 s apart.
                        String nickName = body.optString("nickName");
                        String giftId = body.optString("giftId");

                        String giftName = body.optString("nickName");
                        String giftGif = body.optString("giftGif");
                        String userHeadImg = body.optString("userHeadImg");
                        RewardInfo info = new RewardInfo();
                        info.setNickname(nickName);
                        info.setGiftId(giftId);
                        info.setRewardNickname(giftName);
                        info.setGiftGif(giftGif);
                        info.setHeadImg(userHeadImg);
                        queue.offer(info);
                    } else if ("viewer_head_picture".equals(body.optString("type"))) {
                        try {
                            // Shows up to five viewer avatars, changing the host part of each URL.
                            // Entries after the fifth are ignored, and avatar views beyond the
                            // array size keep their previous state. A missing array or bad entry
                            // throws and is only logged.
                            JSONArray aboutPictures = body.optJSONArray("pictures");
                            int size = aboutPictures.length();
                            if (size == 1) {
                                anchor0.setVisibility(View.VISIBLE);
                                JSONObject imgurlJson = aboutPictures.getJSONObject(0);
                                String imgurl = imgurlJson.optString("imgurl");
                                String changeUrl = imgurl.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor0.setImageURI(Uri.parse(changeUrl));
                            } else if (size == 2) {
                                anchor0.setVisibility(View.VISIBLE);
                                anchor1.setVisibility(View.VISIBLE);
                                JSONObject imgurlJson1 = aboutPictures.getJSONObject(0);
                                String imgurl1 = imgurlJson1.optString("imgurl");
                                String changeUrl1 = imgurl1.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor0.setImageURI(Uri.parse(changeUrl1));

                                JSONObject imgurlJson2 = aboutPictures.getJSONObject(1);
                                String imgurl2 = imgurlJson2.optString("imgurl");
                                String changeUrl2 = imgurl2.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor1.setImageURI(Uri.parse(changeUrl2));
                            } else if (size == 3) {
                                anchor0.setVisibility(View.VISIBLE);
                                anchor1.setVisibility(View.VISIBLE);
                                anchor2.setVisibility(View.VISIBLE);
                                JSONObject imgurlJson1 = aboutPictures.getJSONObject(0);
                                String imgurl1 = imgurlJson1.optString("imgurl");
                                String changeUrl1 = imgurl1.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor0.setImageURI(Uri.parse(changeUrl1));

                                JSONObject imgurlJson2 = aboutPictures.getJSONObject(1);
                                String imgurl2 = imgurlJson2.optString("imgurl");
                                String changeUrl2 = imgurl2.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor1.setImageURI(Uri.parse(changeUrl2));

                                JSONObject imgurlJson3 = aboutPictures.getJSONObject(2);
                                String imgurl3 = imgurlJson3.optString("imgurl");
                                String changeUrl3 = imgurl3.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor2.setImageURI(Uri.parse(changeUrl3));
                            } else if (size == 4) {
                                anchor0.setVisibility(View.VISIBLE);
                                anchor1.setVisibility(View.VISIBLE);
                                anchor2.setVisibility(View.VISIBLE);
                                anchor3.setVisibility(View.VISIBLE);
                                JSONObject imgurlJson1 = aboutPictures.getJSONObject(0);
                                String imgurl1 = imgurlJson1.optString("imgurl");
                                String changeUrl1 = imgurl1.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor0.setImageURI(Uri.parse(changeUrl1));

                                JSONObject imgurlJson2 = aboutPictures.getJSONObject(1);
                                String imgurl2 = imgurlJson2.optString("imgurl");
                                String changeUrl2 = imgurl2.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor1.setImageURI(Uri.parse(changeUrl2));

                                JSONObject imgurlJson3 = aboutPictures.getJSONObject(2);
                                String imgurl3 = imgurlJson3.optString("imgurl");
                                String changeUrl3 = imgurl3.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor2.setImageURI(Uri.parse(changeUrl3));

                                JSONObject imgurlJson4 = aboutPictures.getJSONObject(3);
                                String imgurl4 = imgurlJson4.optString("imgurl");
                                String changeUrl4 = imgurl4.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor3.setImageURI(Uri.parse(changeUrl4));
                            } else if (size >= 5) {

                                anchor0.setVisibility(View.VISIBLE);
                                anchor1.setVisibility(View.VISIBLE);
                                anchor2.setVisibility(View.VISIBLE);
                                anchor3.setVisibility(View.VISIBLE);
                                anchor4.setVisibility(View.VISIBLE);
                                JSONObject imgurlJson1 = aboutPictures.getJSONObject(0);
                                String imgurl1 = imgurlJson1.optString("imgurl");
                                String changeUrl1 = imgurl1.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor0.setImageURI(Uri.parse(changeUrl1));

                                JSONObject imgurlJson2 = aboutPictures.getJSONObject(1);
                                String imgurl2 = imgurlJson2.optString("imgurl");
                                String changeUrl2 = imgurl2.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor1.setImageURI(Uri.parse(changeUrl2));

                                JSONObject imgurlJson3 = aboutPictures.getJSONObject(2);
                                String imgurl3 = imgurlJson3.optString("imgurl");
                                String changeUrl3 = imgurl3.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor2.setImageURI(Uri.parse(changeUrl3));

                                JSONObject imgurlJson4 = aboutPictures.getJSONObject(3);
                                String imgurl4 = imgurlJson4.optString("imgurl");
                                String changeUrl4 = imgurl4.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor3.setImageURI(Uri.parse(changeUrl4));

                                JSONObject imgurlJson5 = aboutPictures.getJSONObject(4);
                                String imgurl5 = imgurlJson5.optString("imgurl");
                                String changeUrl5 = imgurl5.replaceAll("storage.origin.example", "storage.cdn.example");
                                anchor4.setImageURI(Uri.parse(changeUrl5));
                            }
                        } catch (Exception e) {
                            LogUtil.info(TAG, "viewer_head_picture Exception");
                        }
                    }
                }
            }
            // Every message that does not return early above also goes to the parent listener.
            super.onMessage(payload);
        }

        @Override
        public void onClose(int code, String reason) {
            super.onClose(code, reason);
        }
    };

    private final OnClickListener outSideViewOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mask_land_view:
                    // A tap on the mask closes the lottery popup and resets the menu icon.
                    if (lotteryDrawWin != null && lotteryDrawWin.isShowing()) {
                        lotteryDrawWin.dismiss();
                        live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
                    }
                    break;
            }
        }
    };

    private void showTryBeautyView() {
        // Added once to the bottom of the audition layout; the controls are hidden until
        // removeTryBeautyView puts them back.
        if (mTryBeautyView == null) {
            mTryBeautyView = new TryBeautyView(this, false, mTryBeautyPosition, preview_lpv, mHandler);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            audition_rl.addView(mTryBeautyView, lp);
            Animation m_push_up_inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
            mTryBeautyView.startAnimation(m_push_up_inAnimation);
            control_rl.setVisibility(View.INVISIBLE);
        }
    }

    private void removeTryBeautyView() {
        if (mTryBeautyView != null) {
            // The view is hidden before its exit animation starts; the controls come back and the
            // field is cleared when the animation ends.
            mTryBeautyView.setVisibility(View.GONE);
            Animation out_to_right_animation = AnimationUtils.loadAnimation(mContext, R.anim.out_to_bottom);
            out_to_right_animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    control_rl.setVisibility(View.VISIBLE);
                    audition_rl.removeView(mTryBeautyView);
                    mTryBeautyView = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mTryBeautyView.startAnimation(out_to_right_animation);
        }
    }

    private void toggleBitratePopWin() {
        if (bitratePopWin.isShowing()) {
            bitratePopWin.dismiss();
        } else {
            // Each tap toggles the popup, anchored 195 dp across and 67 dp up.
            bitratePopWin.showAtLocation(live_bitrate, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ScreenUtil.dpToPx(this, 195), DisplayUtil.dip2px(this, 67));
        }
    }

    private void toggleControlPopWin() {
        // Toggles the menu popup and switches the button between its open and close icons.
        if (controlPopWin.isShowing()) {
            controlPopWin.dismiss();
            live_openmenu.setBackgroundResource(R.drawable.live_openmenu);
        } else {
            controlPopWin.showAtLocation(live_openmenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ScreenUtil.dpToPx(this, 345), ScreenUtil.dpToPx(this, 67));
            live_openmenu.setBackgroundResource(R.drawable.live_closemenu);
        }
    }

    private void lotteryDrawWin() {
        // Toggles the lottery popup at the menu button's position, with the same icon switch as
        // the menu.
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
            // Switches the camera flag; a PushException is only logged.
            preview_lpv.setCamera(!preview_lpv.getCamera());
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    private void onFilterChanged(int filterIdx) {
        mTryBeautyPosition = filterIdx;
    }

    /**
     * Loop until interrupted. With gifts queued, one is handed to rewardHandler and the thread
     * sleeps 3000 ms; an interrupt during the sleep sets the flag again so the loop ends. With the
     * queue empty and the area showing, it asks once for the area to be hidden.
     */
    private void reward() {
        readRewardQueueThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.interrupted()) {
                    if (!queue.isEmpty()) {
                        synchronized (queue) {
                            try {
                                Message msg = new Message();
                                msg.obj = queue.poll();
                                rewardHandler.sendMessage(msg);
                                Thread.sleep(REWARD_SHOW_DURATION);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } else {
                        if (isRewardAreaShowing) {
                            isRewardAreaShowing = false;
                            rewardHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
        readRewardQueueThread.start();
    }

    /**
     * Created on the main thread with the activity, so its messages are handled there. Code 1
     * hides the gift area; any other code shows the RewardInfo in obj, making the area visible
     * first.
     */
    private Handler rewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                rewarding_ll.setVisibility(View.GONE);
            } else {
                if (!isRewardAreaShowing) {
                    isRewardAreaShowing = true;
                    rewarding_ll.setVisibility(View.VISIBLE);
                }
                RewardInfo reward = (RewardInfo) msg.obj;

                rewarding_nickname_tv.setText(reward.getNickname());
                rewarding_pressent_tv.setText(reward.getGiftName());
                showImage(rewarding_avatar_civ, reward.getAvatarUrl());
                showImage(rewarding_gif_iv, reward.getGifUrl());
            }
        }
    };

    private void showImage(SimpleDraweeView civ, String imageUrl) {
        // A null URL falls back to the default viewer picture.
        if (imageUrl != null) {
            civ.setImageURI(Uri.parse(imageUrl));
        } else {
            civ.setImageResource(R.drawable.viewer_photo);
        }
    }

    private void duplicateShareUrl() {
        // The same room link that share() sends, copied to the clipboard as plain text.
        String url = "https://h5.live.example/live.html?id=" + bean.getId() + "&sharer=" + UserManager.getInstance().getUserId();
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //将ClipData内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("text", url);
        mClipboardManager.setPrimaryClip(mClipData);
        showShortToast("链接已复制到剪贴板");
    }

    @Override
    protected BroadcastLandPresenter loadPresenter() {
        return new BroadcastLandPresenter();
    }

    /**
     * Closes the reconnect dialog first. With isMonitor (server notices) a dialog opens if none
     * exists, and its retry uses the unguarded restartPush. Otherwise a dialog opens only when the
     * pusher is not connecting or reconnecting and no dialog is up, and its retry uses startPush.
     * Both retries need network and then open the reconnect dialog.
     */
    private void showErrorMsgView(String title, String content, Boolean isMonitor) {
        if (linkMsgDialog != null && linkMsgDialog.isShowing()) {
            linkMsgDialog.dismissDialog();
        }
        if (isMonitor) {
            if (msgDialog == null) {
                msgDialog = new MessageDialog(this, title, content, "重新连接", "忽略此问题", true, false);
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
                    public void ignoreViewClick() {  //继续直播，不重连
                        msgDialog.dismissDialog();
                        msgDialog = null;
                    }

                    @Override
                    public void cancelViewClick() {  //继续直播，不重连
                        msgDialog.dismissDialog();
                        msgDialog = null;
                    }
                });
            }
        } else {
            if (preview_lpv.getLivePushStatus() != LivePusherViewAiya.STATUS_RECONNECTING && preview_lpv.getLivePushStatus() != LivePusherViewAiya.STATUS_CONNECTING &&
                    mAlertDialog == null && msgDialog == null) {
                msgDialog = new MessageDialog(this, title, content, "重新连接", "忽略此问题", false, false);
                msgDialog.setCanceledOnTouchOutside(false);
                msgDialog.show();
                msgDialog.setListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void restartBtnClick() {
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
                    public void ignoreViewClick() {  //继续直播，不重连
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

    private void showLinkMsgDialog() {
        // The onStatus connecting branch later updates this dialog and closes it.
        linkMsgDialog = new LinkMessageDialog(this, R.drawable.loading_icon,
                "重新连接", "重连成功后继续直播，\n无需重新创建直播间", false);
        linkMsgDialog.show();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is turned off for this screen.
        return false;
    }
}
