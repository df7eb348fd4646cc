/*
 * Runs the anchor side of a live broadcast room: it holds the room info passed in the launch
 * bundle, the chat socket client and the error and reconnect dialogs, and leaves the stream push
 * and most room widgets to subclasses through abstract methods. The socket is set up by requesting
 * a token, then building a DanmuClient whose callback turns each incoming JSON event into a call
 * such as joinLive, viewerSendMsg, showLottery or a link-mic handler. A Handler watchdog checks
 * every 60 s that some message arrived; if none did, it drops the client and requests a new token.
 * Resume and reconnect attempts are counted per one-minute window, and more than five stops in a
 * window raises an error dialog. The flow depends on order: initData must run before the handler
 * or the room info is used, and onDestroy closes dialogs and removes the callbacks.
 */
package com.jd.galnoto.module.elive.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import android.arch.lifecycle.ProcessLifecycleOwner;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.MessageSkuBean;
import com.jd.galnoto.http.bean.RewardItem;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.contract.BeginBoradcastContract;
import com.jd.galnoto.http.contract.BroadcastGoodsContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.contract.TokenContract;
import com.jd.galnoto.http.presenter.BroadcastGoodsPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.jd.galnoto.http.presenter.MostLovePushPresenter;
import com.jd.galnoto.http.presenter.TokenPresenter;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;
import com.jd.galnoto.module.elive.bean.EliveStateBean;
import com.jd.galnoto.module.elive.presenter.EliveBroadcastPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.widget.ExplainTipView;
import com.jd.galnoto.util.LifeCycleChecker;
import com.blankj.utilcode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.live.model.SpannedTextModel;
import app.live.lottery.edit.LotteryOverlayManager;
import app.galnoto.ui.lottery.LotteryEditController;
import app.countdown.coupon.ui.CommentInputPopup;
import live.dialog.ShareDialog;
import live.dialog.ConfirmDialog;
import live.dialog.ErrorRetryDialog;
import live.dialog.ErrorMsgDialog;
import live.dialog.LinkLoadingDialog;
import app.countdown.coupon.ui.HotQuestionView;
import app.util.StringUtils;
import app.util.DateUtils2;
import app.live.analytics.LiveTrackManager;
import app.live.coupon.CouponRepository;
import app.live.room.LiveRoomView;
import app.base.BaseActivity2;
import danmu.chat.DanmuClient;
import danmu.chat.MessageListener;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;

import org.java_websocket.handshake.ServerHandshake;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the push pipeline, preview, lottery display and notice views; this base class
 * fills the token, goods, coupon and link-mic presenter roles and turns socket traffic into calls
 * on those abstract or interface view methods.
 */
public abstract class EliveBroadcastBaseActivity extends BaseActivity2<EliveBroadcastPresenter>
        implements
        TokenContract.TokenView,
        LiveRoomView,
        BeginBoradcastContract.ViewInterface,
        BroadcastGoodsContract.View,
        CouponContract.ViewInterface,
        LianMaiContract.LianMaiViewInterface {
    /**
     * Log tag used by every LogUtils call in this class, including those inside the handler and
     * the socket callback.
     */
    public final String TAG = "BroadcastBaseActivity";
    public ConfirmDialog mAlertDialog;
    public BroadcastGoodsPresenter broadcastGoodsPresenter;
    public MyHandler mHandler;
    public boolean isLiveShopcarClick;//是否点击商品列表btn
    public LotteryOverlayManager mGoodLotteryManager;
    //拼购
    public LotteryEditController mPingouGoodLotteryManager;
    @BindView(R.id.live_container)
    public LinearLayout live_container;
    @BindView(R.id.explainView)
    public ExplainTipView mExplainGroupView;
    public LianMaiPresenter lianMaiPresenter;
    //连麦弹窗
    public LinkLoadingDialog linkMsgDialog;
    public ErrorMsgDialog msgDialog;
    public ErrorRetryDialog msgEliveDialog;
    public MostLovePushPresenter mostLovePushPresenter;
    public TokenPresenter tokenPresenter;
    public CouponPresenter couponPresenter;

    public String liveKind;

    public AlphaAnimation mAlphaShowAni;
    public AlphaAnimation mAlphaHideAni;
    //live info
    public ELiveInfoBean.RoomInfoBean bean;
    public boolean isBackground = false;
    private LifeCycleChecker mLifeCycleChecker;

    /**
     * Time of the last socket connect or incoming message, in epoch milliseconds; the watchdog
     * compares the current time with it.
     */
    public long mLastStatisResult = 0;
    /**
     * 0 makes both countPushViewStopAndStart and autoReconnectPushAndWebSocket return without
     * counting; 1 makes onResume report status 1 and recheck the stream.
     */
    public int mCurLiveStatus = 0;
    public boolean mIsNeedPostChangeStatus = false;

    public final String SELFDEFTYPE = "SELFDEFTYPE";

    public HotQuestionView hotQuestionView;

    public CouponRepository commonCouponPresenter;

    public ShareDialog shareDialog;

    /**
     * Start of the current one-minute window for resume counting; it starts at 0, so the first
     * count always opens a new window.
     */
    public long preTimeInMs;
    public long curTimeInMs;
    public long curTimeReconnectInMs;
    public long preTimeReconnectInMs;
    /**
     * Static, so the counts are shared by every instance of this activity and survive from one
     * activity to the next in the same process.
     */
    public static int mStopCountsInOneMinute;
    public static int mReconnectCountsInOneMinute;

    /**
     * Watchdog period and silence limit in milliseconds: 60 * 1000 = 60000.
     */
    public final int CHECK_WEBSOCKER_STATUS_TIMER_LEN = 60 * 1000;

    /**
     * Set by exitBroadcast so that a later stop_live_broadcast message from the server does not
     * toast or exit a second time.
     */
    public boolean deleteLiveroom = false;
    /**
     * Becomes true when the server confirms the chat group was created; nothing in this class sets
     * it back to false.
     */
    public boolean isMsgConnOK = false;
    public boolean isPause = false;
    public boolean mIsPortait = true;
    /**
     * The current socket client; getTokenSuccess replaces it, and every sender here checks it for
     * null first.
     */
    public DanmuClient messsageInter = null;
    public int mFps = 0;
    public String mRTMPStatus = "视频异常";
    public String token = null;
    public String url = null;
    public String ddAppid = null;

    /**
     * The same four permissions that checkPermission requests.
     */
    public String[] permissionList = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //14：检查长连接状态；17：试播标识闪烁
    public class MyHandler extends Handler {

        /**
         * Message 14 is the socket watchdog, scheduled from onConnected and rescheduled here while
         * messages keep arriving; message 17 only calls audtionFlagFlash, and its later reposting
         * is left to that method.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 14: {
                    long cur = System.currentTimeMillis();
                    long interval = cur - mLastStatisResult;
                    LogUtils.e(TAG, "interval:" + interval + "  lastStatisResult:" + mLastStatisResult);
                    // Example: a message arrived 20000 ms into the window, so the check at 60000
                    // ms sees an interval of about 40000, which is not over the limit; the check
                    // is then reposted and any no-message notice is cleared.
                    if (interval > CHECK_WEBSOCKER_STATUS_TIMER_LEN) {
                        //一直没消息
                        mHandler.removeMessages(14);
                        if (null != messsageInter) {
                            // The watchdog is not reposted on this branch; it starts again only
                            // when onConnected runs for the new connection.
                            messsageInter.disconnect(false);
                        }
                        String tips = "$$$$ websocket begin to disconnect websocket";
                        LogUtils.i(TAG, tips);
                        // restartWebSocket only requests a token when the client exists and
                        // reports it is not connected, so the disconnect just above is what lets
                        // it proceed.
                        restartWebSocket();
                        showNotifyAnchorMsg("消息连接失败,重连中...");
                    } else {
                        LogUtils.i(TAG, "$$$$ websocket status is ok");
                        mHandler.sendEmptyMessageDelayed(14, CHECK_WEBSOCKER_STATUS_TIMER_LEN);
                        dismissNoMessageNty();
                    }
                }
                break;
                case 17:
                    audtionFlagFlash();
                    break;
            }
        }
    }


    /**
     * Called with realDraw true from the real_draw_lottery socket event once the start time,
     * lottery id and duration are all nonzero.
     */
    @Override
    public abstract void showLottery(long startTime, long lotteryId, int lotteryDuration, boolean realDraw);

    @Override
    public abstract void showPingouLottery(long endTime, long lotteryId, boolean realDraw);

    /**
     * Called when the share dialog finishes; subclasses start sending the stream here.
     */
    public abstract void startPush();


    /**
     * Called each time the permission request in checkPermission is granted, which happens on
     * every onStart.
     */
    public abstract void startPreview();

    /**
     * Called when the socket connects and when a watchdog check finds recent traffic, to hide the
     * no-message notice.
     */
    public abstract void dismissNoMessageNty();

    public abstract void showMultiPathTransmissionPromptDialog();

    /**
     * The view is shown even when imageUrl is null, in which case nothing is loaded into it.
     */
    public void showAuthorImage(ImageView iv_userbg, String imageUrl) {
        iv_userbg.setVisibility(View.VISIBLE);
        if (imageUrl != null) {
            // One host in the URL is rewritten to another before loading; a URL without that host
            // passes through unchanged.
            imageUrl = imageUrl.replaceAll("storage.shop.example", "storage.media.example");
            // Corners are rounded with a radius of 60 pixels, and the default avatar is shown
            // while the image loads.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(60)).placeholder(R.drawable.avatar_default);
            Glide.with(this).load(imageUrl).apply(options).into(iv_userbg);
        }
    }

    public void postAgainAddSku(String skuId) {

    }

    public void explainSku(long liveId, long skuId, String skuName, int position) {

    }

    public abstract void moveDownCommentDisView();

    /**
     * Socket callback shared by every DanmuClient built in getTokenSuccess; its methods use the
     * activity's bean, handler and view methods directly.
     */
    public MessageListener mCallback = new MessageListener() {
        @Override
        public void onClose(int code, String message) {
            super.onClose(code, message);
        }

        @Override
        public void onConnected(ServerHandshake response) {
            super.onConnected(response);
            LogUtils.i(TAG, "onConnected success...");
            // The create-group request is also sent again when the auth_result message arrives.
            sendCreateChatGroup();
            // Resetting the timestamp first keeps the watchdog from counting the time before this
            // connection as silence.
            mLastStatisResult = System.currentTimeMillis();
            // Removing any pending check before posting a new one keeps only one watchdog message
            // in the queue.
            mHandler.removeMessages(14);
            dismissNoMessageNty();
            String tips = "$$$$ websocket onconnect";
            LogUtils.i(TAG, tips);
            mHandler.sendEmptyMessageDelayed(14, CHECK_WEBSOCKER_STATUS_TIMER_LEN);
            String track_target1 = "";
            // When bean is null the event is tracked with an empty target string.
            if (bean != null) {
                track_target1 = UserInfo.getInstance().getPinId() + "_" + bean.getLiveId() + "_" + DateUtils2.toDateTimeText(new Date()) + "_成功_" + LoginHelper.getAppId() + "_";
            }
            LiveTrackManager.getInstance().trackEvent("jianLiChangLianJie", track_target1);
        }


        @Override
        public void onMessage(JSONObject payload) {
            // Any incoming message counts as traffic for the watchdog, including heartbeats and
            // acks that are otherwise ignored.
            LogUtils.i(TAG, "payoad:" + payload.toString());
            LogUtils.d("httppayod", payload.toString());
            mLastStatisResult = System.currentTimeMillis();

            // Dispatch order: a top-level type of failure, auth_result or create_chat_group_result
            // is handled first; heartbeat and ack are ignored; then a body whose groupid equals
            // this room's live id is a room event; any other body is checked only for
            // link_mic_stop.
            if (null != payload && payload instanceof JSONObject) {
                String type = payload.optString("type");

                if ("failure".equals(type)) {
                    JSONObject body = payload.optJSONObject("body");
                    String typeBad = null == body ? null : body.optString("type");
                    if (typeBad != null) {
                        // Both create_chat_group and auth failures drop the client and request a
                        // fresh token, showing the server's msg text in the notice.
                        if ("create_chat_group".equals(typeBad)) {
                            //上报认证失败
                            showNotifyAnchorMsg("上报:(" + body.optString("msg") + "),重连中...");
                            if (null != messsageInter) {
                                messsageInter.disconnect(false);
                            }
                            restartWebSocket(); //重新连接聊天室
                            String _tips = "$$$$ websocket 上报:(" + body.optString("msg") + "),重连中...";
                            LogUtils.i(TAG, _tips);
                        } else if ("auth".equals(typeBad)) {
                            //认证失败
                            showNotifyAnchorMsg("认证:(" + body.optString("msg") + "),重连中...");

                            if (null != messsageInter) {
                                messsageInter.disconnect(false);
                            }
                            restartWebSocket(); //重新连接聊天室

                            String _tips = "$$$$ websocket 认证:(" + body.optString("msg") + "),重连中...";
                            LogUtils.i(TAG, _tips);

                        } else if ("上行的type".equals(typeBad)) {
                            //其它失败
                            String track_target = bean.getLiveId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + payload.optString("id")
                                    + "_failure_" + DateUtils2.toDateTimeText(new Date()) + "_" + payload.optString("msg");
                            LiveTrackManager.getInstance().trackEvent("shiBai", track_target);
                        }
                    }
                } else if ("auth_result".equals(type)) {
                    LogUtils.i(TAG, "auth_result:" + payload);
                    String aid = payload.optString("aid");

                    if (null != messsageInter) {
                        messsageInter.setAid(aid);
                    }
                    sendCreateChatGroup();
                } else if ("create_chat_group_result".equals(type)) {//创建聊天室成功
                    isMsgConnOK = true;
                    createChat();
                } else if ("client_heartbeat".equals(type) || "shop_message_ack".equals(type)) {
                    //心跳和消息回执无需处理
                } else if ((payload.optJSONObject("body") != null) && payload.optJSONObject("body").optString("groupid").equals(String.valueOf(bean.getLiveId()))) {

                    JSONObject body = payload.optJSONObject("body");
                    JSONObject sender = payload.optJSONObject("from");//承载pin
                    String bodyType = body.optString("type");
                    String nickName = body.optString("nickName");

                    // Like-count updates return here, before super.onMessage at the end of this
                    // method is reached.
                    if ("thumbs_up".equals(bodyType)) {
                        long number = body.optLong("thumbs_up_num");
                        thumbsUp(number);
                        return;
                    }

                    // This compares the top-level type, not the body type. Both counts must parse
                    // as integers; if either does not, nothing is updated, and the method still
                    // returns early.
                    if ("get_statistics_result".equals(type)) {

                        String total_viwer = body.optString("total_viwer");
                        String current_viewer = body.optString("current_viewer");

                        try {
                            updateStatistics(Integer.valueOf(total_viwer), Integer.valueOf(current_viewer));
                        } catch (Exception e) {

                        }
                        return;
                    }

                    // Every join posts an arrival line, with a generated guest name when the
                    // nickname is blank; a welcome is added only for a non-empty nickname other
                    // than the literal 游客.
                    if ("join_live_broadcast".equals(body.optString("type"))) {

                        String commentStr = "观众" + formatNickname(nickName) + "来了";

                        joinLive(commentStr);

                        if (!nickName.isEmpty() && !nickName.equals("游客")) {
                            addWelcome(nickName);
                        }

                    } else if ("pay_attention_to_anchor".equals(body.optString("type"))) {

                        payAttention(formatNickname(nickName) + "关注了主播");

                    } else if ("real_draw_lottery".equals(body.optString("type"))) {//实时抽奖

                        LogUtils.i(TAG, "body:" + body.toString());

                        JSONObject good = body.optJSONObject("data");
                        JSONObject goodse = good == null ? null : good.optJSONObject("data");
                        // The start time is read from body.data while the lottery id and duration
                        // come from body.data.data; all three must be nonzero, otherwise the event
                        // is dropped.
                        if ((good != null) && (good.optLong("startTime", 0) != 0) && (goodse != null) && (goodse.optLong("lotteryId", 0) != 0) && (goodse != null) && (goodse.optInt("lotteryDuration") != 0)) {
                            showLottery(good.optLong("startTime", 0), goodse.optLong("lotteryId", 0), goodse.optInt("lotteryDuration"), true);
                        }
                    } else if ("live_start_lottery".equals(body.optString("type"))) {//拼购抽奖

                        JSONObject good = body.optJSONObject("data");
                        // Both beginCalTime and activityId must be nonzero; the begin time is
                        // passed as the end-time argument of showPingouLottery.
                        if ((good != null) && (good.optLong("beginCalTime", 0) != 0) && (good.optLong("activityId", 0) != 0)) {
                            showPingouLottery(good.optLong("beginCalTime", 0), good.optLong("activityId", 0), true);

                            LogUtils.d("kkkkkkk", "正在进行拼购抽奖，有消息系统带调起");
                        }

                    } else if ("viewer_ask_explain".equals(body.optString("type"))) {   //求讲解
                        String sku = "：求讲解" + body.optString("sort") + "宝贝";

                        // Display lines share the form kind-plus-loveLevel, then nickname, then
                        // text, separated by "\r\r\n"; kind 3 is used here and for plain viewer
                        // messages.
                        String value = "3-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n"
                                + formatNickname(nickName) + "\r\r\n" + sku;
                        viewerAskExplain(value);
                    } else if ("viewer_send_message".equals(body.optString("type"))) {  //观众消息
                        LogUtils.d("httpmessage", body.toString() + "----");
                        String questionStr = body.optString("content");
                        if (nickName.isEmpty()) {
                            nickName = StringUtils.generateGuestName();
                        }
                        String extraTag = body.optString("extraTag");
                        String plus = body.optString("plus");
                        if (plus == null) {
                            plus = "";
                        }
                        int loveLevel = body.optInt("loveLevel");
                        // Example: plus "", loveLevel 2, nickname "Ann", content "hi" gives
                        // "3--2\r\r\nAnn \r\r\nhi"; extraTag "2" changes the leading 3 to 7.
                        String value = "3-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickName) + " \r\r\n" + questionStr;
                        // extraTag chooses the leading kind: "1", "2" and "3" give 6, 7 and 8, and
                        // "zgb_1" and "zgb_2" give 10 and 11; any other tag keeps 3.
                        if ("1".equals(extraTag)) {
                            value = "6-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickName) + " \r\r\n" + questionStr;
                        } else if ("2".equals(extraTag)) {
                            value = "7-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickName) + " \r\r\n" + questionStr;
                        } else if ("3".equals(extraTag)) {
                            value = "8-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickName) + " \r\r\n" + questionStr;
                        } else if ("zgb_1".equals(extraTag)) {
                            value = "10-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickName) + " \r\r\n" + questionStr;
                        } else if ("zgb_2".equals(extraTag)) {
                            value = "11-" + plus + "-" + loveLevel + "\r\r\n" + formatNickname(nickName) + " \r\r\n" + questionStr;
                        }
                        // The sender's pin comes from the top-level from object; if it is missing,
                        // getString throws and the message is logged but not shown.
                        String pin = "";
                        try {
                            pin = sender.getString("pin");
                            SpannedTextModel model = new SpannedTextModel(value, pin);
                            viewerSendMsg(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ("link_mic_receive".equals(body.optString("type"))) {//连麦接受
                        JSONObject data = body.optJSONObject("data");
                        long id = data.optLong("id");

                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        String anchorNickname = data.optString("title");
                        int joinType = data.optInt("joinType");
                        // Fields are joined with dashes in this order: id, source live id, author
                        // id, nickname, image, join type, title. Example: 5, 9, "a1", "Bo",
                        // "i.png", 1, "T" gives "5-9-a1-Bo-i.png-1-T".
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + image + "-" + joinType + "-" + anchorNickname;

                        LogUtils.d("http", data.toString() + "-----" + callbackData);

                        receiveLianMaiInvation(callbackData);
                    } else if ("link_mic_cancel".equals(body.optString("type"))) {

                        JSONObject data = body.optJSONObject("data");
                        long id = data.optLong("id");
                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        // Cancel, request-fail, receive-fail, refused and end-fail events all use
                        // the five fields id, source live id, author id, nickname and image, in
                        // that order.
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + image;
                        receiveCancelMsg(callbackData);

                    } else if ("link_mic_connected".equals(body.optString("type"))) {//连麦成功

                        JSONObject data = body.optJSONObject("data");
                        long id = data.optLong("id");
                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String anchorNickname = data.optString("title");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        String beginTime = data.optString("beginTime");
                        // Unlike the invitation string, the title comes before the nickname here,
                        // and the begin time is last.
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + anchorNickname + "-" + nickname + "-" + image + "-" + beginTime;
                        LogUtils.d("http", "connected http--" + callbackData);
                        connectLianMaiSuccess(callbackData);

                    } else if ("link_mic_request_fail".equals(body.optString("type"))) {

                        JSONObject data = body.optJSONObject("data");

                        long id = data.optLong("id");

                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + image;

                        requestFail(callbackData);

                    } else if ("link_mic_receive_fail".equals(body.optString("type"))) {

                        JSONObject data = body.optJSONObject("data");

                        long id = data.optLong("id");

                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + image;

                        receiveFail(callbackData);

                    } else if ("link_mic_refused".equals(body.optString("type"))) {

                        JSONObject data = body.optJSONObject("data");

                        LogUtils.d("http", "refuse");

                        long id = data.optLong("id");

                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + image;

                        lindRefused(callbackData);

                    } else if ("link_mic_end_fail".equals(body.optString("type"))) {

                        JSONObject data = body.optJSONObject("data");

                        long id = data.optLong("id");

                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String image = data.optString("authorImg");
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + image;

                        linkEndFail(callbackData);

                    } else if ("link_mic_change_stream".equals(body.optString("type"))) {

                        // A stream change event carries no data; only the degrade handler is
                        // called.
                        linkDegrade();

                    } else if ("thumbs_up_straight".equals(body.optString("type"))) {

                        //狂赞通知
                        String number = body.optString("number");
                        String messageNickname = body.optString("nickName");
                        String messageStr = "我狂赞了" + number + "次，获得“点赞狂”称号";
                        // Rapid-like notices use the same kind-7 line format as tagged viewer
                        // messages, with the like count written into the text.
                        String value = "7-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + formatNickname(messageNickname) + " \r\r\n" + messageStr;
                        String pin = null;
                        try {
                            pin = sender.getString("pin");
                            SpannedTextModel model = new SpannedTextModel(value, pin);
                            viewerSendMsg(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ("anchor_send_message".equals(body.optString("type"))) {

                        String msg = body.optString("content");
                        // Shown as kind 4: "4\r\r\n" followed by the nickname, or the default
                        // anchor label when it is empty, then ": " and the content; empty content
                        // is skipped.
                        if (msg != null && nickName != null && !msg.isEmpty()) {
                            msg = "4" + "\r\r\n" + (nickName.isEmpty() ? "主播" : nickName) + ": " + msg;
                            authorSendMsg(msg);
                        }
                    } else if ("viewer_share_live".equals(body.optString("type"))) {

                        String shareString = "5-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + formatNickname(nickName) + "\r\r\n" + "分享了直播";
                        viewerShare(shareString);

                    } else if ("anchor_send_notice".equals(body.optString("type"))) {

                        String msg = body.optString("content");
                        showBroadcastMsg(msg);

                    } else if ("stop_live_broadcast".equals(body.optString("type"))) {

                        // Skipped once the activity is finishing or when this anchor started the
                        // deletion, so a room closed by exitBroadcast is not closed again.
                        if (!EliveBroadcastBaseActivity.this.isFinishing() && !deleteLiveroom) {
                            ToastUtils.showShort("直播内容未通过审核，直播间关闭");

                            String tips = "stop_live_broadcast,live room closed! isBackground=" + isBackground;
                            LogUtils.d(TAG, tips);

                            // In the background only the toast and log run; the room is not
                            // exited.
                            if (!isBackground) {
                                exitBroadcast();
                            }
                        }
                    } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                        // The nickname is read again from body here; it is the same key as
                        // nickName above.
                        String skucontent = body.optString("content");
                        String skunickName = body.optString("nickName");

                        viewerAddProduct(formatNickname(skunickName), skucontent);
                    } else if ("anchor_add_product_to_cart".equals(body.optString("type"))) {

                    } else if ("anchor_stick_product".equals(body.optString("type"))) {

                    } else if ("viewer_draw_viewer".equals(body.optString("type"))) {
                        String nickName0 = body.optString("nickName0");
                        String nickName1 = body.optString("nickName1");
                        // Kind 9 lines carry no plus or love level, only the two formatted
                        // nicknames.
                        String txt = "9" + "\r\r\n" + formatNickname(nickName0) + "带来了他的好友" + formatNickname(nickName1);

                        viewerDrawViewer(txt);
                    } else if ("notify_anchor".equals(body.optString("type"))) {
                        String tips = "****** notify_anchor payload = ";
                        LogUtils.i(TAG, tips + payload);
                        String messageStr = body.optString("content");
                        // The content is shown as a warning as it stands, with no formatting.
                        showWarningMsg(messageStr);
                    } else if ("abnormal_state_notify".equals(body.optString("type"))) {
                        String tips = "abnormal_state_notify = ";
                        LogUtils.i(TAG, tips + body);
                        String messageTitle = body.optString("title");
                        String messageStr = body.optString("content");
                        // Passing true shows the close button on the error dialog.
                        showErrorMsgView(messageTitle, messageStr, true);
                    } else if ("viewer_follow_shop".equals(body.optString("type"))) {

                    } else if (SELFDEFTYPE.equals(body.optString("type"))) {
                        String tips = "****** SELFDEFTYPE payload = ";
                        LogUtils.i(TAG, tips + payload);

                    } else if ("win_prize_draw".equals(body.optString("type"))) {
                        String tips = "****** win_prize_draw payload = ";
                        LogUtils.i(TAG, tips + payload);

                    } else if ("viewer_buy_product".equals(body.optString("type"))) {

                    } else if ("viewer_reward_anchor".equals(body.optString("type"))) {

                        String giftId = "";
                        String giftName = "";
                        String giftGif = "";
                        String userHeadImg = "";
                        String giftType = "";
                        RewardItem item = null;
                        giftId = body.optString("giftId");
                        giftName = body.optString("giftName");
                        giftGif = body.optString("giftGif");
                        userHeadImg = body.optString("userHeadImg");
                        giftType = body.optString("giftType");
                        // The item is filled from body fields and the outer nickName; giftType is
                        // compared as a string, and only "2" logs.
                        item = new RewardItem();
                        item.setNickname(nickName);
                        item.setGiftId(giftId);
                        item.setGitfName(giftName);
                        item.setGiftGif(giftGif);
                        item.setUserHeadImg(userHeadImg);
                        if (giftType.equals("1")) {
                        } else if (giftType.equals("2")) {

                            String tips = "@@@@@@@ 2 viewer_reward_anchor type = " + giftType + "  giftId:" + giftId;

                            LogUtils.i(TAG, tips);

                        } else if (giftType.equals("3")) {

                        }


                    } else if ("viewer_head_picture".equals(body.optString("type"))) {
                        String realImgs = body.optString("pictures");
                    }
                } else if (payload.optJSONObject("body") != null) {       //连麦状态消息处理

                    JSONObject body = payload.optJSONObject("body");

                    // Reached only when the body's groupid does not match this room, so
                    // link_mic_stop is handled whichever room the stop came from.
                    if ("link_mic_stop".equals(body.optString("type"))) {
                        JSONObject data = body.optJSONObject("data");
                        long id = data.optLong("id");
                        long liveIdFrom = data.optLong("liveIdFrom");
                        String authorId = data.optString("authorId");
                        String nickname = data.optString("nickname");
                        String liveIdOperator = data.optString("liveIdOperator");
                        String callbackData = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-" + liveIdOperator;

                        stopLink(callbackData);

                    }
                }
            }
            // Skipped by the early returns for like counts and statistics above.
            super.onMessage(payload);
        }
    };

    /**
     * Counts reconnects per one-minute window only while live and online, using the same window
     * logic as countPushViewStopAndStart; it does not reconnect anything.
     */
    private void autoReconnectPushAndWebSocket(String msg) {
        LogUtils.i(TAG, "autoReconnectPushAndWebSocket ......");
        if (mCurLiveStatus == 0) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            curTimeReconnectInMs = System.currentTimeMillis();
            if ((curTimeReconnectInMs - preTimeReconnectInMs) >= 60 * 1000) {
                preTimeReconnectInMs = curTimeReconnectInMs;
                mReconnectCountsInOneMinute = 1;
            } else {
                mReconnectCountsInOneMinute++;
            }
            LogUtils.i(TAG, "~~~~ autoReconnectPushAndWebSocket retry times:" + mReconnectCountsInOneMinute);
        }
    }

    private String formatNickname(String nickname) {
        // Null, empty and the literal string "null" all get a generated guest name; any other
        // value is returned unchanged.
        if (nickname == null || nickname.equals("") || nickname.isEmpty() || nickname.equals("null")) {
            return StringUtils.generateGuestName();
        } else {
            return nickname;
        }
    }

    /**
     * Builds a record of room id, body type, message id, nickname and receive time; a fixed
     * placeholder id is stored when the payload has no id.
     */
    private JSONObject getJSONObject(JSONObject body, JSONObject payload, String nickName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomID", body.optString("groupid"));
            jsonObject.put("type", body.optString("type"));
            if (!"".equals(payload.optString("id"))) {
                jsonObject.put("messageId", payload.optString("id"));
            } else {
                jsonObject.put("messageId", "123456");
            }
            jsonObject.put("nickName", nickName);
            jsonObject.put("receiveTime", new Date());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void postAddMsgList(List<MessageSkuBean> beanlist) {

        // Each item with a non-empty product name is sent as its own anchor message; null items
        // are skipped.
        if (beanlist != null && beanlist.size() > 0) {
            for (int i = 0; i < beanlist.size(); i++) {
                if (beanlist.get(i) != null && (!(beanlist.get(i).getProduct_name().equals("")))) {
                    if (null != messsageInter) {
                        messsageInter.sendAnchorMessage(beanlist.get(i).getProduct_name() + " 加入了购物袋 ");
                    }
                }
            }
        }
    }

    /**
     * The line is shown through authorSendMsg in the kind-4 anchor format, and only while a client
     * exists; nothing is sent on the socket here.
     */
    public void postTopMsgByGoodsName(String name) {
        if (name != null && (!(name.equals("")))) {
            if (null != messsageInter) {
                authorSendMsg("4" + "\r\r\n" + "主播: " + name + " 被主播置顶 ");
            }
        }
    }

    public void postAnchorPushMsg(String msg) {
        if (null != messsageInter) {
            messsageInter.sendAnchorNotice(msg);
        }
    }

    /**
     * Needs bean to be set; status 2 is what exitBroadcast posts to delete the room.
     */
    public void postChangeStatus(int status) {

        mPresenter.changeStatus(EliveBroadcastBaseActivity.this, bean.getLiveId(), status);

    }

    public void postCommentMsg(String msg) {
        if (null != messsageInter) {
            messsageInter.sendAnchorMessage(msg);
        }
    }

    /**
     * The room title, the liveKind field and the live id as group id go into the request; without
     * a client nothing is sent.
     */
    public void sendCreateChatGroup() {
        if (null != messsageInter) {
            messsageInter.sendCreateChatGroup(bean.getTitle(), "roomdesc", UserInfo.getInstance().getEncodePin(), "live_broadcast", liveKind, String.valueOf(bean.getLiveId()));
        }
    }

    @Override
    public EliveBroadcastPresenter loadPresenter() {
        return new EliveBroadcastPresenter();
    }

    /**
     * The dialog is created once with the orientation and room fields current at that moment and
     * reused later; finishing a share starts the push.
     */
    public void showShareLayout() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, mIsPortait, bean.getLiveId() + "", bean.getLiveType() + "", null);
            shareDialog.setCustomLink(bean.getShareAddress() + "");
            shareDialog.setFinishListener(new ShareDialog.ShareFinishListener() {
                @Override
                public void onFinish() {
                    startPush();
                }
            });
        }
        shareDialog.show();
    }

    /**
     * Clearing the saved room info comes first, and the flag is set before the status change so
     * that a stop_live_broadcast arriving meanwhile is ignored.
     */
    @Override
    public void exitBroadcast() {
        MyBaseApplication.preferences.putString("SAVEROOMINFO", "");

        deleteLiveroom = true;
        postChangeStatus(2);//删除直播间
    }

    /**
     * The end screen gets the live id and cover from the room info, and the duration and counts
     * from the state result; this activity then finishes.
     */
    public void modifyStreamSuccess(EliveStateBean bean) {
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", this.bean.getLiveId());
        bundle.putString("bgUrl", this.bean.getCover());
        bundle.putLong("duration", bean.getTotalTime());
        bundle.putLong("views", bean.getOnlineCount());
        bundle.putLong("comments", bean.getCommentCount());
        bundle.putLong("points", bean.getPointCount());

        startActivity(ELiveEndActivity.class, bundle);
        finish();
    }

    public void modifyStreamFail(String msg) {
        ToastUtils.showShort("结束失败，请重试");
    }

    /**
     * The dialog's retry button calls reConnectPush; its close button is hidden or shown later by
     * showErrorMsgView.
     */
    private void initMsgDialog(String title, String msg) {
        msgDialog = new ErrorMsgDialog(EliveBroadcastBaseActivity.this, title, msg, "重新连接", "忽略此问题", false, mIsPortait);

        msgDialog.setListener(new ErrorMsgDialog.RestartListener() {
            @Override
            public void restartBtnClick() {
                reConnectPush();
            }
        });
    }

    @Override
    public void initData() {

        // The process-wide lifecycle observer updates isBackground, which decides whether
        // stop_live_broadcast exits the room; onDestroy removes the observer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mLifeCycleChecker = new LifeCycleChecker(new LifeCycleChecker.StateListener() {
            @Override
            public void getState(boolean isBackground) {
                EliveBroadcastBaseActivity.this.isBackground = isBackground;
            }
        }));

        Bundle bundle = getIntent().getExtras();

        // finish() does not return from this method, so the setup below still runs in either error
        // case.
        if (null == bundle) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
        }

        try {
            bean = (ELiveInfoBean.RoomInfoBean) bundle.getSerializable("bean");
        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
        }

        // Each presenter is given this activity as its view; all are built before the handler,
        // whose first message is posted last.
        broadcastGoodsPresenter = new BroadcastGoodsPresenter(this);

        mGoodLotteryManager = new LotteryOverlayManager();
        // The second lottery manager exists only for these two app ids; otherwise it stays null
        // and users must check for that.
        if (LoginHelper.getAppId() == 330 || LoginHelper.getAppId() == 306) {
            mPingouGoodLotteryManager = new LotteryEditController();
        }

        lianMaiPresenter = new LianMaiPresenter(this);
        mostLovePushPresenter = new MostLovePushPresenter(this);
        tokenPresenter = new TokenPresenter(this);

        couponPresenter = new CouponPresenter(this);
        commonCouponPresenter = new CouponRepository();

        mAlphaShowAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_show);
        mAlphaHideAni = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_hide);

        // The handler is created here, so popupInputMethodWindow needs initData to have run;
        // onDestroy skips it when onCreate exited early. The trial flag first flashes 1 s after this.
        mHandler = new MyHandler();
        mHandler.sendEmptyMessageDelayed(17, 1 * 1000);
    }

    /**
     * A new client replaces the old one, which is disconnected first; a null token bean schedules
     * a new token request after 3 s instead.
     */
    @Override
    public void getTokenSuccess(TokenBean bean) {
        if (bean != null) {
            token = bean.getToken();
            url = bean.getLiveUrl();
            ddAppid = bean.getDdAppId();

            if (null != messsageInter) {
                messsageInter.disconnect(true);//下线，销毁句柄
                messsageInter = null;
            }

            // The client gets the encoded pin, the token, URL and app id from the token bean, and
            // the shared mCallback for all events.
            messsageInter = new DanmuClient(UserInfo.getInstance().getEncodePin(), "主播",
                    LoginHelper.getA2(), "237", AppUtils.getAppVersionName(), mCallback, token, url, ddAppid);

            messsageInter.setGroupId(this.bean.getLiveId() + "");
            messsageInter.setEsAppId(LoginHelper.getAppId());
        } else {
            //token为空，3秒后重试
            Handler handler = new Handler();
            // The retry runs on a new Handler created on this thread and is skipped if the
            // activity is finishing by then.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing()) {
                        initLiveRoomWebSocket();
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void getTokenFail(String msg) {
        //获取token失败，3秒后重试
        Handler handler = new Handler();
        // The failure path retries the token request after 3 s in the same way, with no limit on
        // retries.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    initLiveRoomWebSocket();
                }
            }
        }, 3000);
    }

    /**
     * Starts the socket chain: the presenter fetches a token for this live id, and the result
     * arrives at getTokenSuccess or getTokenFail.
     */
    public void initLiveRoomWebSocket() {
        mPresenter.getToken(EliveBroadcastBaseActivity.this, bean.getLiveId());
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermission();
    }

    /**
     * Runs on every onStart; a full grant starts the preview, and any denial finishes the
     * activity.
     */
    public void checkPermission() {
        PermissionUtils.permission(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                startPreview();
            }

            @Override
            public void onDenied(@NonNull List<String> denied, @NonNull List<String> deniedForever) {
                // If any permission is denied permanently, the app's settings page opens before
                // the activity finishes.
                if (!deniedForever.isEmpty()) PermissionUtils.launchAppDetailsSettings();
                finish();
            }
        }).request();
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    public abstract void checkStream(boolean start);

    public abstract void audtionFlagFlash();

    /**
     * The resume notice is sent before super.onRestart and only when a client exists.
     */
    @Override
    public void onRestart() {
        if (null != messsageInter) {
            messsageInter.sendResumeLive();
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While isPause is true, resuming does nothing.
        if (isPause) return;
        // Only a live room (status 1) reports its status again and rechecks the stream.
        if (1 == mCurLiveStatus) {
            postChangeStatus(1);

            // With a network, a burst of resumes that countPushViewStopAndStart flags skips the
            // stream check; without a network the stream is checked and nothing is counted.
            if (NetworkUtils.isConnected()) {
                boolean isRetry = countPushViewStopAndStart();
                if (!isRetry) {
                    LogUtils.i(TAG, "onResume  hasNetwork......");
                    checkStream(true);
                }

            } else {
                LogUtils.i(TAG, "onResume  no net......");
                checkStream(true);
            }
        }
    }

    /**
     * Returns true when this call is the sixth or later within one minute, after showing an error
     * dialog with no close button; returns false when not live.
     */
    public boolean countPushViewStopAndStart() {
        if (mCurLiveStatus == 0) {
            return false;
        }
        curTimeInMs = System.currentTimeMillis();
        // Example: the first call opens a window with a count of 1; five more within 60 s bring it
        // to 6, which is over 5 and shows the dialog. A call 60 s or more after the window opened
        // starts over at 1.
        if ((curTimeInMs - preTimeInMs) >= 60 * 1000) {
            preTimeInMs = curTimeInMs;
            mStopCountsInOneMinute = 1;
        } else {
            mStopCountsInOneMinute++;
        }


        if (mStopCountsInOneMinute > 5) {
            String _tips = "亲，频繁离开直播间会掉粉哦~";
            String _tips2 = "无法传输直播，请重新连接";
            showErrorMsgView(_tips, _tips2, false);

            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {

        // The dialogs are closed and the client is disconnected before super.onDestroy. The
        // watchdog (14) and the audition blink (17) are removed from the handler.
        if (null != mAlertDialog) {
            mAlertDialog.close();
            mAlertDialog = null;
        }

        if (null != msgDialog) {
            msgDialog.close();
            msgDialog = null;
        }

        if (null != linkMsgDialog) {
            linkMsgDialog.stopAndDismiss();
            linkMsgDialog = null;
        }

        // The client is disconnected but the field is not cleared.
        if (null != messsageInter) {
            messsageInter.disconnect(true);
        }
        if (null != mHandler) mHandler.removeMessages(14);
        if (null != mHandler) mHandler.removeMessages(17);

        if (null != mLifeCycleChecker) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mLifeCycleChecker);
            mLifeCycleChecker = null;
        }

        super.onDestroy();
    }


    public abstract void dismissSendMessageView();


    /**
     * Uses mHandler, so initData must have run; the keyboard is toggled after the popup's show
     * delay.
     */
    public void popupInputMethodWindow() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, CommentInputPopup.showDelayMs);
    }

    /**
     * Nothing happens when there is no client yet or when the client is still connected.
     */
    public void restartWebSocket() {
        if (messsageInter != null && !messsageInter.isConnected()) {
            LogUtils.i(TAG, "reconnect web socket!");
            initLiveRoomWebSocket();
        }
    }

    public void onChangeInfo(boolean b) {

    }

    /**
     * 重新连接 push 流
     */
    public void reConnectPush() {
        // Without a network, only a toast is shown and the error dialog stays open.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接，请检查~");
            return;
        }


        // The dialog is dropped so that the next showErrorMsgView builds a new one.
        if (null != msgDialog && msgDialog.isShowing()) {
            msgDialog.close();
            msgDialog = null;
        }


        // The push restarts first, then the socket, then a loading dialog is shown over both.
        restartPush();
        restartWebSocket();
        showLinkMsgDialog();
    }


    /**
     * The retry dialog is built once and reused; it cannot be cancelled, its close button is
     * hidden, and onChangeInfo(false) runs only when it is first built.
     */
    public void showEliveErrorMsgView() {
        if (isFinishing()) return;
        if (null != linkMsgDialog && linkMsgDialog.isShowing()) {
            linkMsgDialog.stopAndDismiss();
        }

        // A loading dialog left from a reconnect is dismissed first, so it does not cover the
        // error.
        if (null == msgEliveDialog) {
            onChangeInfo(false);
            msgEliveDialog = new ErrorRetryDialog(EliveBroadcastBaseActivity.this, "重新连接", "忽略此问题", false, mIsPortait);
            msgEliveDialog.setCancelable(false);
            msgEliveDialog.setListener(new ErrorRetryDialog.RetryListener() {
                @Override
                public void restartBtnClick() {
                    reConnectPush();
                }
            });
        }

        msgEliveDialog.setCloseVisible(false);
        msgEliveDialog.show();

    }

    /**
     * 异常窗口
     *
     * @param title
     * @param msg
     * @param isClose
     */
    @Override
    public void showErrorMsgView(String title, String msg, Boolean isClose) {
        // Title, message and close-button visibility are applied on every call, even when the
        // dialog already exists.
        if (isFinishing()) return;
        if (null != linkMsgDialog && linkMsgDialog.isShowing()) {
            linkMsgDialog.stopAndDismiss();
        }

        // onChangeInfo(false) runs only when the dialog is built, that is, the first time or after
        // reConnectPush has cleared it.
        if (null == msgDialog) {
            onChangeInfo(false);
            initMsgDialog(title, msg);
        }

        msgDialog.setTitleAndMessage(title, msg);
        msgDialog.setCloseVisible(isClose);
        msgDialog.show();
    }

    /**
     * A new loading dialog is built on each call and replaces the field; a previous one is not
     * dismissed here.
     */
    public void showLinkMsgDialog() {

        if (isFinishing()) return;

        // The last argument is true, and the text says the broadcast continues after reconnecting
        // without creating a new room.
        linkMsgDialog = new LinkLoadingDialog(EliveBroadcastBaseActivity.this, R.drawable.loading_icon,
                "重新连接", "重连成功后继续直播，\n无需重新创建直播间", true);
        linkMsgDialog.show();
    }


    /**
     * 重启push流
     */
    public abstract void restartPush();

}
