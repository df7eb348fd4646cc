/*
 * Drives the broadcaster side of a live room: it reads the room's LiveInfoBean from the launching
 * intent, creates the feature presenters and walks the camera, audio and storage permission chain,
 * while subclasses supply the actual start, preview, stop and heartbeat sending through abstract
 * methods. The chat WebSocket is built only inside getTokenSuccess, after TokenPresenter returns a
 * token. webSocketListener then authenticates, stamps lastHeartbeatTime on each incoming message
 * and dispatches each message by its type string to display, lottery, link-mic and analytics
 * handlers. HeartbeatHandler compares that stamp with heartbeatTimeout once a minute; when it is
 * stale, it closes the socket and requests a new token, which in turn rebuilds the client. Errors
 * surface through one reused ErrorMsgDialog whose reconnect button runs reconnectLive, and the
 * lifecycle callbacks resume the camera, limit frequent returns and release dialogs, socket and
 * observer.
 */
package com.jd.galnoto.ui.rtcsdk;

import android.Manifest;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import c.a.a.g;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.galnoto.callback.LiveRoomListener;
import com.jd.galnoto.entity.ChatMessage;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.MessageSkuBean;
import com.jd.galnoto.http.bean.PaipinBean;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.contract.BeginBoradcastContract;
import com.jd.galnoto.http.contract.BroadcastGoodsContract;
import com.jd.galnoto.http.contract.CommonCouponContract;
import com.jd.galnoto.http.contract.CouponContract;
import com.jd.galnoto.http.contract.LianMaiContract;
import com.jd.galnoto.http.contract.LotteryContract;
import com.jd.galnoto.http.contract.PingouLotteryContract;
import com.jd.galnoto.http.contract.TokenContract;
import com.jd.galnoto.http.presenter.BroadcastGoodsPresenter;
import com.jd.galnoto.http.presenter.BroadcastNewPresenter;
import com.jd.galnoto.http.presenter.CommonCouponPresenter;
import com.jd.galnoto.http.presenter.CouponPresenter;
import com.jd.galnoto.http.presenter.LianMaiPresenter;
import com.jd.galnoto.http.presenter.LotteryPresenter;
import com.jd.galnoto.http.presenter.MostLovePushPresenter;
import com.jd.galnoto.http.presenter.PaimaiPresenter;
import com.jd.galnoto.http.presenter.PingouLotteryPresenter;
import com.jd.galnoto.http.presenter.TokenPresenter;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.model.RoomInfo;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.ui.controller.AuctionPanel;
import com.jd.galnoto.ui.controller.ShopperPanel;
import com.jd.galnoto.util.LifeCycleChecker;
import com.jd.galnoto.util.LiveTypeLabels;
import com.jd.galnoto.util.DateUtils;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.widget.BeautyDialog;
import com.jd.galnoto.widget.BeautyFilterDialog;
import com.jd.galnoto.widget.CouponView;
import com.jd.galnoto.widget.CustomAlertDialog;
import com.jd.galnoto.widget.ErrorMsgDialog;
import com.jd.galnoto.widget.ExplainTipView;
import com.jd.galnoto.widget.HotCountView;
import com.jd.galnoto.widget.LinkMsgDialog;
import com.jd.galnoto.widget.ShareDialog2;
import app.base.BasePresenter;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.PermissionUtils2;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.video.sdk.websocket.WebSocketClient;
import com.jd.video.sdk.websocket.WebSocketListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BroadcastNewBaseActivity extends MyBaseAcitivty implements LiveRoomListener
        , BeginBoradcastContract.ViewInterface, BroadcastGoodsContract.View, CommonCouponContract.ViewInterface,
        CouponContract.ViewInterface, LianMaiContract.LianMaiViewInterface, LotteryContract.ViewInterface,
        PingouLotteryContract.ViewInterface, TokenContract.TokenView {
    protected final String tag="BroadcastBaseActivity";
    /**
     * Milliseconds timestamp set on connect and on every received message; HeartbeatHandler treats
     * a gap longer than heartbeatTimeout since this value as a dead connection.
     */
    protected long lastHeartbeatTime=0;
    // 直播状态，0 表示已停止
    protected int liveStatus =0;
    protected boolean isPaused=false;
    /**
     * Same text as the literal that onMessage compares body types against; messages of that type
     * are only logged.
     */
    protected final String selfDefType="SELFDEFTYPE";
    //heartbeat timeout timer interval
    protected final int heartbeatTimeout =60*1000;
    protected ShareDialog2 shareDialog;

    /**
     * Set in initData from the "bean" extra; nearly every presenter call and socket call here
     * reads its id, so most methods assume it is non-null.
     */
    protected LiveInfoBean liveInfo;
    protected String pageSource;
    //直播被关闭
    protected boolean isLiveClosed=false;
    //是否已创建聊天室
    protected boolean chatGroupCreated=false;
    /**
     * Created in initData and used both for the heartbeat and preview messages and for the delayed
     * keyboard post in showKeyboard.
     */
    protected HeartbeatHandler heartbeatHandler;
    //* Boolean values controlling pausing or restarting activity resume */
    protected boolean isResumeBlocked=false;
    /**
     * Passed to ShareDialog2 when it is first created and to each new ErrorMsgDialog as its cancel
     * option.
     */
    protected boolean isCancelable=true;
    /**
     * Stored by setMirrorEnabled and applied to the preview only when updateMirror runs.
     */
    protected boolean isMirror=true;

    protected BroadcastGoodsPresenter goodsPresenter;
    protected PaimaiPresenter paimaiPresenter;
    protected LotteryPresenter lotteryPresenter;
    protected PingouLotteryPresenter pingouLotteryPresenter;
    protected MostLovePushPresenter mostLovePushPresenter;
    protected CouponPresenter couponPresenter;
    protected CommonCouponPresenter commonCouponPresenter;
    protected TokenPresenter tokenPresenter;
    /* websocket client */
    protected WebSocketClient webSocketClient = null;

    /* 上一次刷新频繁检查时间 */
    protected long currentTime;
    /* 本次刷新频繁检查次数 */
    protected static int frequentLeaveCount;
    /* 统计频繁刷新的时间窗口开始 */
    protected long frequentWindowStart;
    protected static final String networkErrorMessage="网络传输失败！";
    /**
     * ButterKnife binds this field to the explainView view in the layout.
     */
    @BindView(R.id.explainView)
    ExplainTipView mExplainGroupView;

    protected LianMaiPresenter lianMaiPresenter;
    protected BeautyDialog tipDialog;
    protected BeautyFilterDialog loadingDialog;

    protected CustomAlertDialog customAlertDialog;
    protected ErrorMsgDialog errorMsgDialog;
    protected LinkMsgDialog linkMsgDialog;
    protected AlphaAnimation hideAnimation;
    protected AlphaAnimation showAnimation;

    protected List<PaipinBean> pushedProducts=new ArrayList<>();
    protected List<PaipinBean> productList=new ArrayList<>();
    private int counter=0;
    protected String videoErrorText="视频异常";
    protected String[] requiredPermissions=new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * ButterKnife-bound preview and publisher view; onResume, updateMirror and the mirror state
     * all read it, so it must be bound before those run.
     */
    @BindView(R.id.preview_lpv)
    LivePublisherView mPreviewLpv;
    /**
     * The controller fields below are read only after null checks here, so a subclass that never
     * assigns them loses only the stop flags or the mirror state.
     */
    protected AuctionPanel streamController;
    protected HotCountView liveStopController;
    protected CouponView mirrorController;
    protected ShopperPanel productController;
    protected boolean isPending;
    /**
     * Delegates to createPresenter; stopLive, changeLiveStatus and the other request methods cast
     * mPresenter to BroadcastNewPresenter, so an override must keep returning that type.
     */
    @Override
    protected BasePresenter loadPresenter() {
        return createPresenter();
    }

    private boolean isOnLive=false;
    /**
     * The token, liveUrl and ddAppId below hold the latest values from getTokenSuccess and are
     * passed unchanged into each new WebSocketClient.
     */
    private String token=null;
    private String liveUrl=null;
    private String ddAppId=null;
    /**
     * Updated by the process-wide LifeCycleChecker; while true, a stop_live_broadcast message
     * shows its toast but does not call stopLive.
     */
    private boolean isBackground=false;
    /**
     * Kept so that onDestroy can remove the same observer from ProcessLifecycleOwner.
     */
    private LifeCycleChecker mLifeCycleChecker;
    public void setOnLive(boolean onLive){
        this.isOnLive=onLive;
    }

    /**
     * Factory hook that subclasses may override to supply a BroadcastNewPresenter subtype.
     */
    protected BroadcastNewPresenter createPresenter(){
       return new BroadcastNewPresenter();
    }

    /* websocket回调接口 */
    WebSocketListener webSocketListener = new WebSocketListener() {

        // Runs on each successful connect: it authenticates, resets the heartbeat stamp, restarts
        // the check chain and reports a connect event.
        @Override
        public void onConnected(g response) {
            super.onConnected(response);
            LogUtil.logInfo(tag, "onConnected success...");
            authWebSocket();
            lastHeartbeatTime = System.currentTimeMillis();
            // Removing pending check messages before scheduling a new one keeps a reconnect from
            // leaving two check chains running at the same time.
            heartbeatHandler.removeMessages(14);
            sendHeartbeat();
            LogUtil.logInfo(tag, "$$$$ websocket onconnect");
            heartbeatHandler.sendEmptyMessageDelayed(14,
                    heartbeatTimeout);
            // The event text joins pin, room id, date, the success text, app id and live-type
            // label with underscores; it stays empty when liveInfo is null, and the upload still
            // happens.
            String eventLocal = "";
            if (liveInfo != null) {
                eventLocal = UserInfo.getInstance().getPinId() + "_"
                        + liveInfo.getId() + "_" + DateUtils.formatDateString(new Date())
                        + "_成功" + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
            }
            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("jianLiChangLianJie", eventLocal);
        }

        // Dispatches each server message in two stages: first by the top-level "type" (heartbeat,
        // failure, auth, chat group, ack), then, for room messages, by body.type; a few branches
        // return early and so also skip the super.onMessage call at the end.
        @Override
        public void onMessage(JSONObject payload) {
            LogUtil.logInfo(tag, "payoad:" + payload.toString());
            Log.d("httppayod", payload.toString());
            // 记录收到服务端最新一次消息的时间
            lastHeartbeatTime = System.currentTimeMillis();
            if (payload != null && payload instanceof JSONObject) {
                // optString returns an empty string for a missing key, so a message without a type
                // falls through to the body-based dispatch.
                String type = payload.optString("type");
                if ("client_heartbeat".equals(type)) {
                    //recive heart beat message
                } else if ("failure".equals(type)) {
                    //消息失败
                    JSONObject body = payload.optJSONObject("body");
                    if (body != null) {
                        String typeInBody = body.optString("type");
                        if (typeInBody != null) {
                            if ("create_chat_group".equals(typeInBody)) {
                                showNotifyAnchorMsg("上报:(" + body.optString("msg") + "),重连中...");
                                if (webSocketClient != null) {
                                    // The close comes first so that reconnectWebSocket, which acts
                                    // only when the client reports itself not connected, goes on
                                    // to request a new token.
                                    webSocketClient.close(false);
                                }
                                reconnectWebSocket();
                                LogUtil.logInfo(tag, "$$$$ websocket " + "上报:(" + body.optString("msg") + "),重连中...");
                            } else if ("auth".equals(typeInBody)) {
                                showNotifyAnchorMsg("认证:(" + body.optString("msg") + "),重连中...");
                                if (webSocketClient != null) {
                                    webSocketClient.close(false);
                                }
                                reconnectWebSocket();
                                LogUtil.logInfo(tag, "$$$$ websocket " + "认证:(" + body.optString("msg") + "),重连中...");
                            } else if ("上行的type".equals(typeInBody)) {
                                //上行type不对
                                String eventType = liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + payload.optString("id") + "_failure_" + DateUtils.formatDateString(new Date()) + "_" + payload.optString("msg");
                                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", eventType);
                            }
                        }
                    }
                } else if ("auth_result".equals(type)) {
                    LogUtil.logInfo(tag, "auth_result:" + payload);
                    /* 更新AID */
                    String aid = payload.optString("aid");
                    if (webSocketClient != null) {
                        webSocketClient.setAid(aid);
                    }
                    authWebSocket();
                } else if ("create_chat_group_result".equals(type)) {
                    // The flag is set before createChat runs, so the handler sees the group as
                    // already created.
                    chatGroupCreated = true;
                    createChat();
                } else if ("shop_message_ack".equals(type)) {
                    //消息确认
                } else {

                    // Room messages are handled only when body.groupid equals this room's id as
                    // text; for example, id 12345 matches groupid "12345". Anything else with a
                    // body goes to the link_mic_stop branch at the end.
                    if (payload.optJSONObject("body") != null && payload.optJSONObject("body").optString("groupid").equals(String.valueOf(liveInfo.getId()))) {
                        JSONObject body = payload.optJSONObject("body");
                        JSONObject from = payload.optJSONObject("from");
                        String typeInBody = body.optString("type");
                        String nickName = body.optString("nickName");
                        // Thumbs-up counts go straight to thumbsUp and return without the
                        // analytics upload or super.onMessage.
                        if ("thumbs_up".equals(typeInBody)) {
                            long payloadBody = body.optLong("thumbs_up_num");
                            thumbsUp(payloadBody);
                            return;
                        }
                        // This test compares the top-level type, not body.type. A missing or
                        // non-numeric total_viwer makes Integer.valueOf throw
                        // NumberFormatException.
                        if ("get_statistics_result".equals(type)) {
                            String totalBody = body.optString("total_viwer");
                            updateStatistics(Integer.valueOf(totalBody));
                            return;
                        }
                        if ("join_live_broadcast".equals(body.optString("type"))) {
                            String showToast = "观众" + getDisplayNickName(nickName) + "来了";
                            joinLive(showToast);
                            // The welcome entry is added only for named viewers; an empty name and
                            // the "游客" name get only the join toast.
                            if (!nickName.isEmpty() && !nickName.equals("游客")) {
                                addWelcome(nickName);
                            }
                            // The branches that upload analytics pass body and payload in that
                            // order to both builders, so the builder parameters named payload and
                            // message receive body and payload respectively.
                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));
                        } else if ("pay_attention_to_anchor".equals(body.optString("type"))) {
                            payAttention(getDisplayNickName(nickName) + "关注了主播");
                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));
                        } else if ("real_draw_lottery".equals(body.optString("type"))) {
                            Log.i(tag, "body:" + body.toString());
                            JSONObject bodyJSON = body.optJSONObject("data");
                            JSONObject bodyChild = bodyJSON != null ? bodyJSON.optJSONObject("data") : null;
                            if (bodyJSON != null && bodyJSON.optLong("startTime", 0) != 0 && bodyChild != null && bodyChild.optLong("lotteryId", 0) != 0
                                    && bodyChild != null && bodyChild.optInt("lotteryDuration") != 0) {
                                startLottery(bodyJSON.optLong("startTime", 0), bodyChild.optLong("lotteryId", 0),
                                        bodyChild.optInt("lotteryDuration"), true);
                            }

                        } else if ("live_start_lottery".equals(body.optString("type"))) {
                            //拼购抽奖的消息
                            JSONObject bodyJSON = body.optJSONObject("data");
                            // Both beginCalTime and activityId must be non-zero; beginCalTime is
                            // passed as the endTime argument of startPingouLottery, with isMessage
                            // true.
                            if (bodyJSON != null && bodyJSON.optLong("beginCalTime", 0) != 0 && bodyJSON.optLong("activityId", 0) != 0) {
                                startPingouLottery(bodyJSON.optLong("beginCalTime", 0), bodyJSON.optLong("activityId", 0), true);
                                Logger2.d("kkkkkkk", "正在进行拼购抽奖，有消息系统带调起");
                            }

                        } else if ("viewer_ask_explain".equals(body.optString("type"))) {
                            String bodyContent = body.optString("sort");//求讲解的东西，这个是求讲解几号
                            String content = "：求讲解" + bodyContent + "宝贝";
                            // The display text is a dash-joined header, then the name, then the
                            // content, separated by "\r\r\n"; for example, plus "1", loveLevel 2,
                            // name "Amy" and sort "5" give "3-1-2\r\r\nAmy\r\r\n：求讲解5宝贝".
                            String mag = "3" + "-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + getDisplayNickName(nickName) + "\r\r\n" + content;
                            viewerAskExplain(mag);
                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));
                        } else if ("viewer_send_message".equals(body.optString("type"))) {
                            Log.d("httpmessage", body.toString() + "----");
                            String bodyContent = body.optString("content");
                            // 发信息 神秘用户
                            if (nickName.isEmpty()) {
                                nickName = "神秘用户";
                            }
                            // extraTag selects the leading number of the chat text: "1" gives 6,
                            // "2" gives 7, "3" gives 8, "zgb_1" gives 10, "zgb_2" gives 11, and
                            // any other value gives 3.
                            final String extraTagInBody = body.optString("extraTag");
                            final String levelInBody = body.optString("plus");
                            final String plus;
                            // optString returns an empty string rather than null for a missing
                            // key, so plus ends up equal to levelInBody.
                            if (levelInBody == null) {
                                plus = "";
                            } else {
                                plus = levelInBody;
                            }
                            final int loveLevel = body.optInt("loveLevel");
                            String data;
                            if (extraTagInBody.equals("1")) {
                                // Unlike the explain message, the name is followed by a space
                                // before the separator; for example, extraTag "2", plus "",
                                // loveLevel 0, name "Bo" and content "hi" give "7--0\r\r\nBo
                                // \r\r\nhi".
                                data = "6" + "-" + plus + "-" + loveLevel + "\r\r\n" + getDisplayNickName(nickName) + " \r\r\n" + bodyContent;
                            } else if (extraTagInBody.equals("2")) {
                                data = "7" + "-" + plus + "-" + loveLevel + "\r\r\n" + getDisplayNickName(nickName) + " \r\r\n" + bodyContent;
                            } else if (extraTagInBody.equals("3")) {
                                data = "8" + "-" + plus + "-" + loveLevel + "\r\r\n" + getDisplayNickName(nickName) + " \r\r\n" + bodyContent;
                            } else if (extraTagInBody.equals("zgb_1")) {
                                data = "10" + "-" + plus + "-" + loveLevel + "\r\r\n" + getDisplayNickName(nickName) + " \r\r\n" + bodyContent;
                            } else if (extraTagInBody.equals("zgb_2")) {
                                data = "11" + "-" + plus + "-" + loveLevel + "\r\r\n" + getDisplayNickName(nickName) + " \r\r\n" + bodyContent;
                            } else {
                                data = "3" + "-" + plus + "-" + loveLevel + "\r\r\n" + getDisplayNickName(nickName) + " \r\r\n" + bodyContent;
                            }
                            try {
                                // getString throws JSONException when the sender has no pin; the
                                // exception is caught and the message is not shown, but the
                                // analytics upload below still runs.
                                String fromPin = from.getString("pin");
                                ChatMessage chatMessage = new ChatMessage(data, fromPin);
                                viewerSendMsg(chatMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));
                        } else if ("link_mic_receive".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String name = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            String title = bodyJSON.optString("title");
                            int joinType = bodyJSON.optInt("joinType");
                            // Fields are joined with "-" in this fixed order (id, liveIdFrom,
                            // authorId, nickname, authorImg, joinType, title); the order is the
                            // only structure of the string that receiveLianMaiInvation gets.
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + name + "-" + authorImg + "-"
                                    + joinType + "-" + title;

                            Log.d("http", bodyJSON.toString() + "-----" + messageJson);
                            receiveLianMaiInvation(messageJson);
                        } else if ("link_mic_cancel".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String name = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            // The cancel, request-fail, receive-fail, refused and end-fail
                            // branches all send the same five fields: id, liveIdFrom, authorId,
                            // nickname, authorImg.
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + name + "-" + authorImg;
                            receiveCancelMsg(messageJson);
                        } else if ("link_mic_connected".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String title = bodyJSON.optString("title");
                            String nickname = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            String beginTime = bodyJSON.optString("beginTime");
                            // The connected message puts title before nickname and appends
                            // beginTime, an order that differs from the invitation string.
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + title + "-" + nickname + "-"
                                    + authorImg + "-" + beginTime;
                            Log.d("http", "connected http--" + messageJson);
                            connectLianMaiSuccess(messageJson);
                        } else if ("link_mic_request_fail".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String nickname = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-"
                                    + authorImg;
                            requestFail(messageJson);
                        } else if ("link_mic_receive_fail".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String nickname = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-"
                                    + authorImg;
                            receiveFail(messageJson);
                        } else if ("link_mic_refused".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            Log.d("http", "refuse");

                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String nickname = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-"
                                    + authorImg;
                            lindRefused(messageJson);
                        } else if ("link_mic_end_fail".equals(body.optString("type"))) {
                            JSONObject bodyJSON = body.optJSONObject("data");
                            long id = bodyJSON.optLong("id");
                            long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                            String authorId = bodyJSON.optString("authorId");
                            String nickname = bodyJSON.optString("nickname");
                            String authorImg = bodyJSON.optString("authorImg");
                            String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-"
                                    + authorImg;
                            linkEndFail(messageJson);
                        } else if ("link_mic_change_stream".equals(body.optString("type"))) {
                            // A stream-change notice carries no data to parse; it only triggers
                            // linkDegrade.
                            linkDegrade();
                        } else if ("thumbs_up_straight".equals(body.optString("type"))) {
                            String num = body.optString("number");
                            String nickname = body.optString("nickName");
                            // Builds a chat line with the fixed leading number 7 and a generated
                            // content that embeds the number field, then sends it through the same
                            // viewerSendMsg path as ordinary viewer chat.
                            String content = "我狂赞了" + num + "次，获得“点赞狂”称号";
                            String data = "7" + "-" + body.optString("plus") + "-" + body.optInt("loveLevel")
                                    + "\r\r\n" + getDisplayNickName(nickname) + " \r\r\n" + content;
                            try {
                                String fromPin = from.getString("pin");
                                ChatMessage chatMessage = new ChatMessage(data, fromPin);
                                viewerSendMsg(chatMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("anchor_send_message".equals(body.optString("type"))) {
                            String content = body.optString("content");
                            // Anchor chat is shown only when content is non-empty; an empty
                            // nickname is shown as "主播", and the line uses the bare number 4
                            // header without the plus and love-level parts.
                            if (content != null && nickName != null && !content.isEmpty()) {
                                nickName = nickName.isEmpty() ? "主播" : nickName;
                                String showMsg = 4 + "\r\r\n" + nickName + ": " + content;
                                authorSendMsg(showMsg);

                                String eventLocal = "";
                                if (liveInfo != null) {
                                    eventLocal = liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick()
                                            + "_" + UserInfo.getInstance().getPinId() + "_" +
                                            payload.optString("id")
                                            + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
                                }
                                JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("faSongXiaoXi", eventLocal);
                            }

                        } else if ("viewer_share_live".equals(body.optString("type"))) {
                            // Share notices use the number 5 header with plus and loveLevel, then
                            // the display name and a fixed text.
                            String showMsg = 5 + "-" + body.optString("plus") + "-" + body.optInt("loveLevel")
                                    + "\r\r\n" + getDisplayNickName(nickName) + "\r\r\n" + "分享了直播";
                            viewerShare(showMsg);
                        } else if ("anchor_send_notice".equals(body.optString("type"))) {
                            String content = body.optString("content");
                            // Notices go to showBroadcastMsg unchecked, so an empty content is
                            // still passed on before the notice event is reported.
                            showBroadcastMsg(content);

                            String eventLocal = "";
                            if (liveInfo != null) {
                                eventLocal = liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick()
                                        + "_" + UserInfo.getInstance().getPinId() + "_" +
                                        payload.optString("id")
                                        + "_" + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
                            }
                            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("faSongTongZhi", eventLocal);
                        } else if ("stop_live_broadcast".equals(body.optString("type"))) {
                            //直播被关闭
                            if (!isFinishing() && !isLiveClosed) {
                                ToastUtils.showShort("直播内容未通过审核，直播间关闭");
                                LogUtil.logDebug("BroadcastBaseActivity", "stop_live_broadcast,live room closed! isBackground=" + isBackground);
                                if (!isBackground) {
                                    stopLive();
                                }
                            }
                        } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                            String content = body.optString("content");
                            String nickname = body.optString("nickName");
                            viewerAddProduct(getDisplayNickName(nickname), content);
                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));
                        } else if ("anchor_add_product_to_cart".equals(body.optString("type"))) {
                            // The cart is always re-queried without the flag; the product names
                            // are announced over the socket only for app id 306, and a Gson parse
                            // failure is swallowed so nothing is announced.
                            productController.queryCart(false);
                            if (LoginHelper.getAppId() == 306) {
                                String text = body.optJSONArray("product").toString();
                                Gson gson = new Gson();
                                List<MessageSkuBean> products;
                                try {
                                    products = gson.fromJson(text, new TypeToken<List<MessageSkuBean>>() {
                                    }.getType());
                                    announceProductsAddedToCart(products);
                                } catch (Exception e) {

                                }
                            }
                        } else if ("anchor_stick_product".equals(body.optString("type"))) {
                            String productname = body.optString("product_name");
                            announceStickProduct(productname);
                        } else if ("viewer_draw_viewer".equals(body.optString("type"))) {
                            String nickName0 = body.optString("nickName0");
                            String nickName1 = body.optString("nickName1");
                            // The number 9 header carries no plus or love-level parts; both names
                            // pass through getDisplayNickName.
                            String showMsg = 9 + "\r\r\n" + getDisplayNickName(nickName0) + "带来了他的好友" + getDisplayNickName(nickName1);
                            viewerDrawViewer(showMsg);
                        } else if ("notify_anchor".equals(body.optString("type"))) {
                            LogUtil.logInfo(tag, "****** notify_anchor payload = " + payload);
                            String content = body.optString("content");
                            showWarningMsg(content);
                        } else if ("abnormal_state_notify".equals(body.optString("type"))) {
                            LogUtil.logInfo(tag, "abnormal_state_notify = " + body);
                            String title = body.optString("title");
                            String content = body.optString("content");
                            // Abnormal-state notices open the shared error dialog as cancelable,
                            // which also dismisses any visible reconnect dialog.
                            showErrorDialog(title, content, true);
                        } else if ("warn_live_receive".equals(body.optString("type"))) {
                            Log.d("httppayod", "warn_live_receive:" + body);
                            // The warning, ending and recommendation branches read their fields
                            // from body.data and show only a short toast.
                            String warningReason = body.optJSONObject("data").optString("warnLiveReason");
                            String warningDetail = body.optJSONObject("data").optString("warnLiveDetail");
                            ToastUtils.showShort("【提醒】" + warningReason + ":" + warningDetail);
                        } else if ("end_live_receive".equals(body.optString("type"))) {
                            Log.d("httppayod", "end_live_receive:" + body);
                            String warningReason = body.optJSONObject("data").optString("endLiveReason");
                            String warningDetail = body.optJSONObject("data").optString("endLiveDetail");
                            ToastUtils.showShort("【已结束】" + warningReason + ":" + warningDetail);
                        } else if ("emerge_live_receive".equals(body.optString("type"))) {
                            Log.d("httppayod", "emerge_live_receive:" + body);
                            String operate = body.optJSONObject("data").optString("operate");
                            String removeEmergeReason = body.optJSONObject("data").optString("removeEmergeReason");
                            String removeEmergeDetail = body.optJSONObject("data").optString("removeEmergeDetail");
                            // Only the operate values "add" and "remove" show a toast; any other
                            // value is ignored.
                            if ("add".equals(operate)) {
                                ToastUtils.showShort("【已推荐】本场直播已具有公域浮现权");
                            } else if ("remove".equals(operate)) {
                                ToastUtils.showShort("【取消推荐】" + removeEmergeReason + ":" + removeEmergeDetail);
                            }
                        }else if ("viewer_follow_shop".equals(body.optString("type"))) {

                            // Shop-follow messages produce only an analytics upload and no
                            // on-screen output.
                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));


                        }   else if ("SELFDEFTYPE".equals(body.optString("type"))) {

                            LogUtil.logInfo(tag, "****** SELFDEFTYPE payload = " + payload);


                        } else if ("win_prize_draw".equals(body.optString("type"))) {

                            LogUtil.logInfo(tag, "****** win_prize_draw payload = " + payload);


                        }else if ("viewer_buy_product".equals(body.optString("type"))) {

                            LogUtil.logInfo(tag, "****** viewer_buy_product payload = " + payload);

                            JDLiveMtaManager.getMta().uploadMessageClick(buildClickParams(liveInfo, body, payload, from), buildMessageParams(body, payload, nickName));


                        }

                        else if ("viewer_reward_anchor".equals(body.optString("type"))) {

                            String giftId = body.optString("giftId");
                            String giftName = body.optString("giftName");
                            String giftGif = body.optString("giftGif");
                            String userHeadImg = body.optString("userHeadImg");
                            String giftType = body.optString("giftType");
                            RoomInfo roomInfo = new RoomInfo();
                            roomInfo.setRoomTitle(nickName);
                            roomInfo.setRoomCover(giftId);
                            roomInfo.setPushUrl(giftName);
                            roomInfo.setPlayUrl(giftGif);
                            roomInfo.setRoomNotice(userHeadImg);

                            if(giftType.equals("1")){

                            }else if(giftType.equals("2")){

                                LogUtil.logInfo(tag, "@@@@@@@ 2 viewer_reward_anchor type = " + giftType + "  giftId:"+giftId);

                            }else if(giftType.equals("3")){

                            }

                        } else if ("viewer_head_picture".equals(body.optString("type"))){

                            String  pictures=body.optString("pictures");

                        }

                    } else {
                        // Messages addressed to another group are handled only for link_mic_stop,
                        // whose string ends with liveIdOperator instead of authorImg.
                        if (payload.optJSONObject("body") != null) {
                            JSONObject data = new JSONObject();
                            JSONObject body = payload.optJSONObject("body");
                            if ("link_mic_stop".equals(body.optString("type"))) {
                                JSONObject bodyJSON = body.optJSONObject("data");
                                long id = bodyJSON.optLong("id");
                                long liveIdFrom = bodyJSON.optLong("liveIdFrom");
                                String authorId = bodyJSON.optString("authorId");
                                String nickname = bodyJSON.optString("nickname");
                                String liveIdOperator = bodyJSON.optString("liveIdOperator");
                                String messageJson = id + "-" + liveIdFrom + "-" + authorId + "-" + nickname + "-"
                                        + liveIdOperator;
                                stopLink(messageJson);
                            }
                        }
                    }
                }
            }
            // Reached for every message except the thumbs-up and statistics branches, which return
            // early.
            super.onMessage(payload);
        }

        @Override
        public void onClose(int code, String reason) {
            // Close code 0 is tagged with "_断开" and any other code with "_异常"; both variants are
            // uploaded under the same event name, and the event is empty when liveInfo is null.
            super.onClose(code, reason);
            String eventLocal = "";
            if (liveInfo != null) {
                if (code == 0) {
                    eventLocal = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" +
                            DateUtils.formatDateString(new Date()) + "_断开" + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
                } else {
                    eventLocal = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" +
                            DateUtils.formatDateString(new Date()) + "_异常" + "_" + LoginHelper.getAppId() + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
                }
            }
            JDLiveMtaManager.getMta().uploadMessageOfAnchorActions("shiBai", eventLocal);
        }
    };

    /**
     * Handles AndPermission results: request code 100 starts the broadcast on success or shows a
     * toast on failure, and permanently denied permissions open the settings dialog with request
     * code 300.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 100) {
                startBroadcast();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtils.showShort("请开启相机和录音权限");
            }
            if (AndPermission.hasAlwaysDeniedPermission(BroadcastNewBaseActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(BroadcastNewBaseActivity.this, 300).show();
            }
        }
    };


    @Override
    protected void initData() {
        // The observer is kept in mLifeCycleChecker so that onDestroy can remove it; until then,
        // it keeps isBackground in step with the whole app's foreground state.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(mLifeCycleChecker = new LifeCycleChecker(new LifeCycleChecker.StateListener() {
            @Override
            public void getState(boolean isBg) {
                isBackground=isBg;
            }
        }));
        Bundle data = getIntent().getExtras();
        if (data == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
        }
        try {
            // The room info comes from the serializable "bean" extra; a cast or read failure shows
            // a toast and finishes the activity.
            liveInfo = (LiveInfoBean) data.getSerializable("bean");
        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
        }
        goodsPresenter = new BroadcastGoodsPresenter(this);
        lotteryPresenter = new LotteryPresenter(this);
        // The pingou lottery presenter exists only for app ids 330 and 306, so
        // pingouLotteryPresenter stays null for any other app.
        if(LoginHelper.getAppId()==330 || LoginHelper.getAppId()==306){
            pingouLotteryPresenter = new PingouLotteryPresenter(this);
        }

        lianMaiPresenter = new LianMaiPresenter(this);
        mostLovePushPresenter = new MostLovePushPresenter(this);
        tokenPresenter = new TokenPresenter(this);
        couponPresenter=new CouponPresenter(this);
        commonCouponPresenter=new CommonCouponPresenter(this);
        // Both fade animations are loaded once here for subclasses to reuse.
        hideAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_hide);
        showAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.audition_alpha_show);


        // 1 秒后开始预览
        heartbeatHandler = new HeartbeatHandler();
        // The handler is created before checkPermissions, because startBroadcast and later socket
        // callbacks use it, and onConnected and showKeyboard dereference it without a null check.
        heartbeatHandler.sendEmptyMessageDelayed(17, 1*1000);
        checkPermissions();//检查相机、录音和存储权限
    }

    //动态权限检查
    protected void checkPermissions(){
        // Checks one step at a time: camera, then audio, then both storage permissions. Only the
        // first missing step is requested, and onRequestPermissionsResult calls this method again
        // after each grant, so the chain reaches startBroadcast only once all four are held.
        if(PermissionUtils2.hasPermission(this, Manifest.permission.CAMERA)){
            //拥有相机权限
            if(PermissionUtils2.hasPermission(this,Manifest.permission.RECORD_AUDIO)){
                //拥有录音权限
                if(PermissionUtils2.hasPermissions(this,new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    //拥有相机+录音+存贮权限
                    startBroadcast();
                }else {
                    //无存贮权限
                    PermissionUtils2.requestPermissions(this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }else {
                //无录音权限
                PermissionUtils2.checkAndRequestPermission(this,Manifest.permission.RECORD_AUDIO);
            }
        }else {
            //无相机权限
            PermissionUtils2.checkAndRequestPermission(this,Manifest.permission.CAMERA);
        }
    }
    /**
     * Called from checkPermissions once every permission is held, and from permissionListener on a
     * request-code-100 grant.
     */
    public abstract void startBroadcast();


    @Override
    protected void onResume() {
        super.onResume();
        // When live status is 1, onResume re-sends "continue" to the server each time the activity
        // resumes.
        if (isResumeBlocked==false) {
            if(1==liveStatus){
                //暂停后继续
                changeLiveStatus(1);
            }
            if(NetworkUtils.isConnected()){
                //有网络
                if(!isLeavingTooFrequent()){
                    LogUtil.logInfo( tag,"onResume  hasNetwork......");
                    // The camera resumes only when the view is still publishing; otherwise, the
                    // preview is stopped.
                    if(mPreviewLpv.isPublishing()){
                        mPreviewLpv.resumeCamera();
                    } else {
                        stopPreview();
                    }
                }
            }else{
                //没网络
                LogUtil.logInfo(tag,"onResume  no net......");
                if(mPreviewLpv.isPublishing()){
                    mPreviewLpv.resumeCamera();
                } else {
                    stopPreview();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] paramsArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramsArrayOfInt);
        Logger2.log(tag, "----------onRequestPermissionsResult---------");
        // Only the first permission in the result is examined; a denial shows a toast matching
        // that permission (when it is camera, read storage or audio) and finishes the activity,
        // and a grant re-runs checkPermissions to request the next step.
        if(permissions!=null && permissions.length>0 && paramsArrayOfInt!=null && paramsArrayOfInt.length>0) {
            Logger2.log(tag,"----------permissions:"+permissions[0]+"   result:"+paramsArrayOfInt[0]);
            if (paramsArrayOfInt[0] == PackageManager.PERMISSION_DENIED) {
                if (permissions[0].equals(Manifest.permission.CAMERA)) {//拒绝相机权限
                    ToastUtils.showShort("为保证您正常使用此功能，需要在手机设置中打开示例应用的相机权限");
                } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {//拒绝存储权限
                    ToastUtils.showShort("为保证您正常使用此功能，需要在手机设置中打开示例应用的存储空间权限");
                } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {//拒绝录音权限
                    ToastUtils.showShort("为保证您正常使用此功能，需要在手机设置中打开示例应用的话筒权限");
                }
                finish();
            } else {
                checkPermissions();
            }
        }
    }

    @Override
    protected void onRestart() {
        // The socket is resumed before super.onRestart, so it is active again before the base
        // class handles the restart.
        if (webSocketClient != null) {
            webSocketClient.resume();
        }
        Log.d("httt", "httt");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The three dialogs are dismissed and their references cleared so that none outlives the
        // window.
        if (customAlertDialog != null) {
            customAlertDialog.dismissCustomAlertDialog();
            customAlertDialog = null;
        }
        if (errorMsgDialog != null) {
            errorMsgDialog.dismissDialog();
            errorMsgDialog = null;
        }
        if (linkMsgDialog != null) {
            linkMsgDialog.dismissDialog();
            linkMsgDialog = null;
        }
        if (webSocketClient != null) {
            // Closes with true, the same mode getTokenSuccess uses when replacing a client, unlike
            // the false used for reconnects.
            webSocketClient.close(true);
        }
        // Only heartbeat checks (14) are removed; a pending preview (17) or viewer-count (37)
        // message is still delivered.
        if (heartbeatHandler != null) heartbeatHandler.removeMessages(14);
        // The app-wide lifecycle no longer holds this activity.
        if (mLifeCycleChecker != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mLifeCycleChecker);
            mLifeCycleChecker = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** 停止直播 */
    public void stopLive() {
        // Clears the saved room entry, marks the room closed, sets the stop flags on the
        // controllers that exist and asks the server to set the stream to 0.
        MyBaseApplication.commonManager.put("SAVEROOMINFO","");
        isLiveClosed=true;
        if(streamController != null){
            if(streamController.getStoppableView() != null){
                streamController.getStoppableView().setStop(true);
            }
        }
        if(liveStopController != null){
            liveStopController.setIsStop(true);
        }
        ((BroadcastNewPresenter)mPresenter).modifyStream(liveInfo.getId(), 0);
        // Preference keys are the room id followed by a suffix; for example, id 888 gives
        // "888beginTime", "88815" and "88816", and all three are removed here.
        PreferenceStore.getInstance(this).remove(liveInfo.getId()+"beginTime");
        if(PreferenceStore.getInstance(this).contains(liveInfo.getId()+"15")){
            PreferenceStore.getInstance(this).remove(liveInfo.getId()+"15");
        }
        if(PreferenceStore.getInstance(this).contains(liveInfo.getId()+"16")){
            PreferenceStore.getInstance(this).remove(liveInfo.getId()+"16");
        }
    }

    /**
     * 检查一分钟内是否频繁离开直播间
     */
    protected boolean isLeavingTooFrequent(){
        // Counts returns within a 60 s window. For example, calls at 0, 10, 20, 30, 40 and 50 s
        // give counts 1 to 6; the sixth returns true and shows the error dialog, while a call 60 s
        // or more after the window start resets the count to 1.
        if(liveStatus == 0){
            return false;
        }
        currentTime = System.currentTimeMillis();
        if (currentTime - frequentWindowStart >= 60000L) {
            frequentWindowStart = currentTime;
            frequentLeaveCount = 1;
        }  else {
            frequentLeaveCount++;
        }
        if (frequentLeaveCount>5){
            showErrorDialog("亲，频繁离开直播间会掉粉哦~","无法传输直播，请重新连接", false);
            return true;
        }
        return false;
    }

    public abstract void onStopLive();


    /**
     *查询是否已处于停止状态
     */
    public boolean isStopped(){
        // A room counts as stopped only when liveStatus is 0.
        return liveStatus==0;
    }

    /**
     * Sends the room id, the sku, the current pin and the product's sort position to the explain
     * request.
     */
    protected void explainProduct(String skuId,int sort){
        ((BroadcastNewPresenter)mPresenter).broadExplain(liveInfo.getId(),skuId,LoginHelper.getPin(),sort);
    }


    /**推送消息文本
     * @param words
     */
    public void sendAnchorMessage(String words) {
        try {
            // URLEncoder with UTF-8 turns spaces into "+" and non-ASCII characters into %XX
            // escapes; for example, "hi there" becomes "hi+there". Any exception is only logged,
            // and nothing is sent.
            words= URLEncoder.encode(words, "UTF-8");
            // 主播发信息
            ((BroadcastNewPresenter)mPresenter).pushMessage(liveInfo.getId(), words);
        } catch (Exception e) {
            LogUtil.logNotice("BroadcastBaseActivity","postAnchorPushMsg exception");
        }
    }

    /**发送聊天信息
     * @param msg
     */
    public void sendChatMessage(String msg) {
       // With no client yet, the message is silently dropped.
       if (webSocketClient != null) {
            webSocketClient.sendMessage(msg);
        }
    }

    /**切换直播状态，0 暂停，1 继续
     * @param status
     */
    protected void changeLiveStatus(int status) {
        // Only statuses 0 and 1 report a click event, but any status is still sent to the server,
        // together with the current time.
        if (status == 0) {
            JDLiveMtaManager.getMta().sendClickData("liveroom", "live_pause_1626772044646|1", "");
        } else if (status == 1) {
            JDLiveMtaManager.getMta().sendClickData("liveroom", "live_continue_1626772074307|1", "");
        }
        long time=System.currentTimeMillis();
        ((BroadcastNewPresenter) mPresenter).changeStatus(liveInfo.getId(), status,time);

    }


    /**
     * The second argument is always 0L here.
     */
    protected void queryShopWindow(){
        ((BroadcastNewPresenter)mPresenter).queryShopWindowGoods(liveInfo.getId(), 0L);
    }


   /**
    * Starts the connect chain: the presenter answers with getTokenSuccess, which builds and
    * connects a client, or with getTokenFail, which retries after 3 s.
    */
   protected void requestToken() {
        tokenPresenter.getToken(liveInfo.getId());
    }

    protected void reconnectWebSocket() {
        // Does nothing while webSocketClient is null, so the first connection must come from a
        // direct requestToken call; an already connected client is also left alone.
        if (webSocketClient != null && !webSocketClient.isConnected()) {
            LogUtil.logInfo(tag,"reconnect web socket!");
            requestToken();
        }
    }

    private String getDisplayNickName(String name) {
        // Null, empty and the literal text "null" (which a JSON null becomes when read with
        // optString) all map to the fixed default name; any other value is returned unchanged.
        if (name == null || name.equals("") || name.isEmpty() || name.equals("null")) {
            return "示例用户";
        } else {
            return name;
        }
    }


    protected void authWebSocket() {
        if (webSocketClient != null) {
            // Runs after each connect and again after auth_result updates the aid; the room title,
            // the encoded pin, pageSource and the room id identify this broadcaster.
            webSocketClient.auth(liveInfo.getTitle(), "roomdesc", UserInfo.getInstance().getEncodePin(), "live_broadcast", pageSource, String.valueOf(liveInfo.getId()));
        }
    }

    /** 请求分享 */
    public void requestShare() {
        ((BroadcastNewPresenter) mPresenter).askShare(liveInfo.getId());
    }



    /** 显示分享 */
    public void showShareDialog() {
        // The dialog is created once and reused, so isCancelable is taken only from its value at
        // first creation; finishing the dialog calls finishLive.
        if(shareDialog==null){
            shareDialog = new ShareDialog2(this,isCancelable,liveInfo.getId()+"",liveInfo.getLiveType()+"");
            shareDialog.setOnFinishListener(new ShareDialog2.OnFinishListener() {
                @Override
                public void onFinish() {
                    finishLive();
                }
            });

        }
       shareDialog.showDialog();

    }

    protected void showKeyboard() {
        // Posting with zero delay runs the toggle after the current UI message has finished;
        // toggleSoftInput toggles the keyboard, so calling it while the keyboard is open hides it.
        heartbeatHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * @param productNameList
     */
    protected void announceAddToCart(List<String> productNameList) {
        // Each non-null, non-empty name is sent as its own socket message, followed by " 加入了购物袋 ";
        // with no client, nothing is sent.
        if(productNameList!=null && productNameList.size()>0){
            for (int i = 0; i < productNameList.size(); i++) {
                if(productNameList.get(i)!=null && !productNameList.get(i).equals("")){
                    if (webSocketClient != null){
                        webSocketClient.sendMessage(productNameList.get(i) +" 加入了购物袋 ");
                    }
                }
            }
        }

    }

    /**
     * @param text
     */
    protected void announceRecommend(String text) {
        // Sends one "推荐了 " message for a non-empty text, and only when a client exists.
        if (text != null && !text.equals("")) {
            if (webSocketClient != null) {
                webSocketClient.sendMessage("推荐了 "+ text);
            }
        }
    }

    /**
     * @param text
     */
    protected void announceStickProduct(String text) {
        // The text is shown locally through authorSendMsg with the number 4 header rather than
        // sent over the socket, yet it still requires a client to exist.
        if (text != null && !text.equals("")) {
            if (webSocketClient != null) {
                authorSendMsg(4+"\r\r\n"+"主播: "+text+" 被主播置顶 ");
            }
        }

    }

    /**
     * @param products
     */
   protected void announceProductsAddedToCart(List<MessageSkuBean> products){
        // Same per-item announcement as announceAddToCart, but it reads names from MessageSkuBean
        // and skips null entries and empty names.
        if (products != null && products.size()>0) {
            for (int i = 0; i < products.size(); i++) {
                if(products.get(i) != null && !products.get(i).getProduct_name().equals("")){
                    if (webSocketClient != null){
                        webSocketClient.sendMessage(products.get(i).getProduct_name() +" 加入了购物袋 ");
                    }
                }
            }
        }

    }

    /**
     * @param draweeView
     * @param headImg
     */
    protected void loadAvatar(SimpleDraweeView draweeView, String headImg) {
        // The view is made visible even when headImg is null, in which case nothing is loaded into
        // it.
        draweeView.setVisibility(View.VISIBLE);
        if (headImg != null) {
            // replaceAll treats the first argument as a regular expression, so each "." matches
            // any character, and every match in the URL is replaced.
            headImg = headImg.replaceAll("storage.source.example", "storage.images.example");
            // Glide rounds the image corners with a radius of 60 before loading the URL into the
            // view.
            com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions
                    .bitmapTransform(new RoundedCorners(60))
                    .h(R.drawable.avatar_default);
            Glide.with(this)
                    .load(headImg)
                    .apply(options)
                    .into(draweeView);
        }
    }

    /** 失败后重新链接 */
    public void reconnectLive() {
        // Without network, the method only shows a toast; otherwise, it clears the error dialog so
        // the next showErrorDialog builds a fresh one, stops the preview, reconnects and shows the
        // reconnect dialog.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接，请检查~");
            return;
        }
        if (errorMsgDialog != null && errorMsgDialog.isShowing()){
            errorMsgDialog.dismissDialog();
            errorMsgDialog = null;
        }
        stopPreview();

        reconnectWebSocket();
        showLinkDialog();
    }

    /** 失败提示
     * @param titleStr
     * @param contentStr
     * @param isCancelable
     */
    public void showErrorDialog(String titleStr, String contentStr, Boolean isCancelable){
        // Any visible reconnect dialog is closed first. onNetworkChanged(false) fires only when a
        // new error dialog is built, while an existing dialog just gets new texts and a new cancel
        // setting.
        if(isFinishing()){
            return;
        }
        if(linkMsgDialog!=null &&linkMsgDialog.isShowing()){
            linkMsgDialog.dismissDialog();
        }
        if(errorMsgDialog == null){
            onNetworkChanged(false);
            createErrorDialog(titleStr, contentStr);
        }
        errorMsgDialog.setTitleContent(titleStr, contentStr);
        errorMsgDialog.setIsCancelable(isCancelable);
        errorMsgDialog.show();
    }

    /**
     * Empty hook that showErrorDialog calls when it builds a new error dialog; subclasses override
     * it to react to the loss of network.
     */
    protected void onNetworkChanged(boolean hasNetwork) {
    }

    private void createErrorDialog(String titleStr, String contentStr){
        // The button labels are fixed texts, and the dialog's cancel option comes from the
        // isCancelable field, not from the caller's argument.
        errorMsgDialog = new ErrorMsgDialog(this,titleStr, contentStr, "重新连接",
                "忽略此问题", false, isCancelable);
        errorMsgDialog.setButtonClickListener(new ErrorMsgDialog.ButtonClickListener() {
            @Override
            public void restartBtnClick() {
                reconnectLive();
            }
        });
    }

    /** 显示重连对话框 */
    public void showLinkDialog(){
        if(isFinishing()){
            return;
        }
        // A new dialog is built on every call and replaces the reference, so reconnectLive and
        // showErrorDialog dismiss only the latest one.
        linkMsgDialog = new LinkMsgDialog(this, R.drawable.loading_icon, "重新连接",
            "重连成功后继续直播，\n无需重新创建直播间", true);
        linkMsgDialog.show();
    }


    /**
     * @param payload
     * @param message
     * @param nickName
     * @return org.json.JSONObject
     */
    private JSONObject buildMessageParams(JSONObject payload, JSONObject message, String nickName) {
        // Callers pass the message body as payload and the whole message as message: roomID and
        // type come from the body, and messageId is the top-level id or the fixed fallback
        // "123456" when that id is empty.
        JSONObject json = new JSONObject();
        try {
            json.put("roomID", payload.optString("groupid"));
            json.put("type", payload.optString("type"));
            if (!"".equals(message.optString("id"))) {
                json.put("messageId", message.optString("id"));
            } else {
                json.put("messageId", "123456");
            }
            json.put("nickName", nickName);
            // Puts the Date object itself under receiveTime, not a formatted string.
            json.put("receiveTime", new Date());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * @param liveInfo
     * @param payload
     * @param message
     * @param from
     * @return java.lang.String
     */
    private String buildClickParams(LiveInfoBean liveInfo, JSONObject payload, JSONObject message, JSONObject from) {
        // Callers pass the body as payload; the result joins room id, body type, top-level message
        // id, body nickName, the sender pin, date, app id and live-type label with underscores, or
        // is empty when liveInfo is null.
        if (liveInfo != null) {
            String eventLocal = liveInfo.getId() + "_"
                    + payload.optString("type") + "_" + message.optString("id") + "_"
                    + payload.optString("nickName") + "_" + from.optString("pin")
                    + "_"
                    + DateUtils.formatDateString(new Date()) + "_" + LoginHelper.getAppId()
                    + "_" + LiveTypeLabels.getLiveTypeLabel(liveInfo);
            return eventLocal;
        }
        return "";
    }

    public  abstract void onViewerCountChanged(int numViewers);

    public  abstract void resumeLive();

    public  abstract void startPreview();

    public abstract void finishLive();

    public  abstract void stopPreview();

    public abstract void startLottery(long startTime, long lotteryId, int lotteryDuration, boolean isMessage);

    public abstract void startPingouLottery(long endTime, long activityId, boolean isMessage);

    /**
     * Called once on each connect and again after every heartbeat check that finds the connection
     * fresh.
     */
    public abstract void sendHeartbeat();

    public void setMirrorEnabled(boolean enable){
        // Only stores the flag; updateMirror applies it to the preview.
        isMirror=enable;
    }

    public void updateMirror(){
        Logger2.log(tag, "-------------updateMirror:"+ isMirror);
        // The preview always receives isMirror; the controller shows state 1 or 0 for the front
        // camera according to the flag, and -1 for the other camera.
        if(mPreviewLpv.isFrontCamera()){
            mPreviewLpv.setMirror(isMirror);
            if (isMirror == true) {
                if (mirrorController != null) {
                    mirrorController.setMirrorState(1);
                }
            } else {
                if (mirrorController != null) {
                    mirrorController.setMirrorState(0);
                }
            }
        } else {
            mPreviewLpv.setMirror(isMirror);
            if (mirrorController != null) {
                mirrorController.setMirrorState(-1);
            }
        }
    }



    /**
     * Created in initData with the default Handler constructor, so it runs on the creating
     * thread's Looper; code 14 runs a heartbeat check, 17 starts the preview, and 37 delivers an
     * Integer viewer count.
     */
    public class HeartbeatHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 14:
                    //do heartbeat work
                    long interval = System.currentTimeMillis() - lastHeartbeatTime;
                    Logger2.log(tag,"interval:"+interval+"  lastStatisResult:"+lastHeartbeatTime);
                    if (interval > heartbeatTimeout) {
                        heartbeatHandler.removeMessages(14);
                        //disconnect websocket and reconnect
                        LogUtil.logInfo(tag, "$$$$ websocket begin to disconnect websocket");
                        if (webSocketClient != null) {
                            webSocketClient.close(false);
                        }
                        reconnectWebSocket();
                        showNotifyAnchorMsg("消息连接失败,重连中...");
                    } else {
                        LogUtil.logInfo(tag, "$$$$ websocket status is ok");
                        // A fresh connection schedules the next check 60 s ahead and sends one
                        // heartbeat.
                        heartbeatHandler.sendEmptyMessageDelayed(14, heartbeatTimeout);
                        sendHeartbeat();
                    }
                    break;
                case 17:
                    // 开始预览
                    startPreview();
                    break;
                case 37:
                    // 观众人数
                    if(msg.obj != null)
                    onViewerCountChanged((Integer) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getTokenSuccess(TokenBean data) {
        // A non-null result stores the token data and builds a new client for the room id; any
        // existing client is closed first, so only one client is live at a time.
        if (data != null) {
            token=data.getToken();
            liveUrl=data.getLiveUrl();
            ddAppId=data.getDdAppId();
            if (webSocketClient == null) {
                //初始化websocketClient
                webSocketClient = new WebSocketClient(UserInfo.getInstance().getEncodePin(), "主播", LoginHelper.getA2(), "YOUR_APP_ID", AppUtils.getAppVersionName(), webSocketListener,token,liveUrl,ddAppId);
                webSocketClient.connect(String.valueOf(liveInfo.getId()));
            } else {
                //重新初始化websocketClient
                webSocketClient.close(true);
                webSocketClient = new WebSocketClient(UserInfo.getInstance().getEncodePin(), "主播", LoginHelper.getA2(), "YOUR_APP_ID", AppUtils.getAppVersionName(), webSocketListener,token,liveUrl,ddAppId);
                webSocketClient.connect(String.valueOf(liveInfo.getId()));
            }
        } else {
            // A null result retries the token request after 3 s, unless the activity is finishing
            // by then.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(!isFinishing()){
                        requestToken();
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void getTokenFail(String msg) {
        // Each failure schedules another request 3 s later, so retries continue as long as
        // failures do, and stop only once the activity is finishing.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                if(!isFinishing()){
                    requestToken();
                }

            }
        }, 3000);

    }
}
