/*
 * Connects a live room's chat socket to the room view and to analytics. The constructor registers
 * a process lifecycle observer that keeps mIsInBackground current. requestToken asks the presenter
 * for a token, and getTokenSuccess builds a new DanmuClient around the shared listener. That
 * listener handles connect, close and message callbacks: it sorts each incoming JSON first by
 * envelope type and then by body type, and turns it into LiveRoomView calls and tracking events.
 * An auth or group-creation failure leads back through reconnectSocket to requestToken, so the
 * token, client and room registration are rebuilt in that order.
 */
package app.live.beauty;

import android.app.Activity;
import android.os.Handler;

import android.arch.lifecycle.ProcessLifecycleOwner;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.bean.MessageSkuBean;
import com.jd.galnoto.http.bean.RewardItem;
import com.jd.galnoto.http.bean.TokenBean;
import com.jd.galnoto.http.contract.TokenContract;
import com.jd.galnoto.http.presenter.TokenPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.LifeCycleChecker;
import com.blankj.utilcode.util.ToastUtils;

import app.live.analytics.LiveTrackManager;
import app.live.model.SpannedTextModel;
import app.live.room.LiveRoomView;
import app.util.DateUtils2;
import app.util.LiveTypeText;
import app.util.StringUtils;

import danmu.chat.DanmuClient;
import danmu.chat.MessageListener;

import app.tools.android.common.AppUtil;
import app.tools.android.util.LogUtils2;
import live.dialog.TipDialog;

import org.java_websocket.handshake.ServerHandshake;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's TokenView callbacks, so the TokenPresenter created in the constructor
 * reports its token results back into this object.
 */
public class LiveMessageManager implements TokenContract.TokenView {
    public LiveRoomView view;
    /**
     * Null until the first successful token response, so every outgoing method checks it before
     * use.
     */
    public DanmuClient socket = null;
    /**
     * Connection parameters from the most recent token response; each success overwrites all three
     * before the new client is built.
     */
    public String token = null;
    public String liveUrl = null;
    public String ddAppId = null;

    /**
     * Epoch milliseconds of the last socket traffic, stamped on connect and on every incoming
     * message before it is parsed.
     */
    public long lastMessageTime = 0;
    public TokenPresenter mPresenter;
    public Activity mActivity;

    /**
     * Set once the server confirms the chat group with create_chat_group_result; this class never
     * clears it.
     */
    public boolean mChatGroupCreated = false;

    /**
     * Written only by the lifecycle listener. Suspend, resume and the close dialog's confirm read
     * it, so these actions are skipped while the app is in the background.
     */
    public boolean mIsInBackground = false;
    public String mTag = "MessageManager";

    /**
     * Same literal that onMessage compares body types against for custom messages.
     */
    public final String selfDefType = "SELFDEFTYPE";
    public LiveInfoBean liveInfo;

    /**
     * When true, disconnect, suspend and resume are not sent on the socket, but chat messages and
     * room registration still are.
     */
    public boolean mIsReadOnly;
    public LifeCycleChecker lifecycleChecker;

    /**
     * The lifecycle observer is registered here at once, so a matching setSocketEnabled call is
     * needed to detach it when the room ends. No token is requested yet; the caller starts that
     * with requestToken.
     */
    public LiveMessageManager(Activity activity, LiveInfoBean liveInfo, LiveRoomView v, boolean readOnly) {
        mActivity = activity;
        this.liveInfo = liveInfo;
        mIsReadOnly = readOnly;
        mPresenter = new TokenPresenter(this);
        view = v;
        registerLifecycle();
    }

    @Override
    public void getTokenFail(String msg) {
        // Retries after 3000 ms on a Handler bound to the calling thread's Looper. The activity
        // check stops the retry loop once the screen is finishing. A server that keeps failing
        // leads to a new request every 3 seconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!mActivity.isFinishing())
                    requestToken();
            }
        }, 3000);
    }

    @Override
    public void getTokenSuccess(TokenBean tokenBean) {
        // A null bean is treated like a failure and gets the same 3-second delayed retry as
        // getTokenFail.
        if (tokenBean != null) {
            token = tokenBean.getToken();
            liveUrl = tokenBean.getLiveUrl();
            ddAppId = tokenBean.getDdAppId();
            // An older client is shut down before its reference is replaced, so at most one client
            // in this manager feeds the shared listener.
            if (socket != null) {
                socket.disconnect(true);    //close the previous connection
            }
            // The new client gets this manager's listener, so its connect, close and message
            // events all come back to the callbacks below.
            socket = new DanmuClient(UserInfo.getInstance().getEncodePin(), "主播", LoginHelper.getA2(), "237", AppUtil.getDeviceId(), listener, token, liveUrl, ddAppId);
            // The group id is the room id as a string. onMessage matches body.groupid against the
            // same value, so the two must stay in step.
            socket.setGroupId(String.valueOf(liveInfo.getId()));
            socket.setEsAppId(LoginHelper.getAppId());
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!mActivity.isFinishing())
                        requestToken();
                }
            }, 3000);
        }

    }

    /**
     * Entry point for the connect cycle. It is also reached from retries and from reconnectSocket,
     * and each success replaces the socket.
     */
    public void requestToken() {
        mPresenter.getToken(liveInfo.getId());
    }

    /**
     * One listener instance shared by every client this manager creates. It reads the manager's
     * fields directly, so it sees whichever socket is current.
     */
    public MessageListener listener = new MessageListener() {
        @Override
        public void onClose(int code, String reason) {
            super.onClose(code, reason);
            // The tracking text stays empty when liveInfo is null, but the "shiBai" event is still
            // sent with it.
            String trackInfo = "";
            if (LiveMessageManager.this.liveInfo != null) {
                // Close code 0 gets the 断开 label and any other code gets 异常. The rest of the text
                // is pin, room id, time, app id and room type text joined by underscores.
                if (code == 0) {
                    trackInfo = (UserInfo.getInstance().getPinId()) + "_" + LiveMessageManager.this.liveInfo.getId() + "_" + DateUtils2.toDateTimeText(new Date()) + "_断开_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(LiveMessageManager.this.liveInfo);
                } else {
                    trackInfo = (UserInfo.getInstance().getPinId()) + "_" + LiveMessageManager.this.liveInfo.getId() + "_" + DateUtils2.toDateTimeText(new Date()) + "_异常_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(LiveMessageManager.this.liveInfo);
                }
            }
            LiveTrackManager.getInstance().onEvent("shiBai", trackInfo);
        }


        @Override
        public void onConnected(ServerHandshake handshakedata) {
            super.onConnected(handshakedata);
            LogUtils2.info(mTag, "onConnected success...");
            // Requests chat group creation as soon as the socket opens. auth_result registers the
            // room again after setting the aid.
            registerRoom();

            // Resets the traffic timestamp so that a fresh connection counts as recent activity.
            lastMessageTime = System.currentTimeMillis();

            view.onConnectedMsg();
            String trackInfo = "";
            if (LiveMessageManager.this.liveInfo != null) {
                trackInfo = (UserInfo.getInstance().getPinId()) + "_" + LiveMessageManager.this.liveInfo.getId() + "_" + DateUtils2.toDateTimeText(new Date()) + "_成功_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(LiveMessageManager.this.liveInfo);
            }
            LiveTrackManager.getInstance().onEvent("jianLiChangLianJie", trackInfo);
        }

        @Override
        public void onMessage(JSONObject message) {
            // message.toString() is called before the null check below, so logging happens first.
            LogUtils2.info(mTag, "payoad:" + message.toString());
            lastMessageTime = System.currentTimeMillis();

            if (message != null && message instanceof JSONObject) {
                JSONObject payloadObject = message;
                String type = payloadObject.optString("type");
                // Heartbeats fall through to super.onMessage without any view or tracking call.
                if ("client_heartbeat".equals(type)) {  //ignore heartbeat message
                } else if ("failure".equals(type)) {
                    JSONObject body = payloadObject.optJSONObject("body");
                    if (body != null) {
                        String bodyType = body.optString("type");
                        if (bodyType != null) {
                            // A failed group creation or auth drops the socket with false, then
                            // reconnectSocket asks for a new token. That call only runs when the
                            // client reports it is not connected, which is why the disconnect
                            // comes first.
                            if ("create_chat_group".equals(bodyType)) {
                                view.showNotifyAnchorMsg("上报:(" + body.optString("msg") + "),重连中...");
                                if (socket != null) {
                                    socket.disconnect(false);
                                }
                                reconnectSocket();
                                LogUtils2.info(mTag, "$$$$ websocket 上报:(" + body.optString("msg") + "),重连中...");
                            } else if ("auth".equals(bodyType)) {
                                view.showNotifyAnchorMsg("认证:(" + body.optString("msg") + "),重连中...");
                                if (socket != null) {
                                    socket.disconnect(false);
                                }
                                reconnectSocket();
                                LogUtils2.info(mTag, "$$$$ websocket 认证:(" + body.optString("msg") + "),重连中...");
                            } else if ("上行的type".equals(bodyType)) {
                                // For this failure kind only a tracking event is recorded. Room
                                // id, anchor nick, envelope id, "failure", time and envelope msg
                                // are joined by underscores.
                                String trackInfo = LiveMessageManager.this.liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + payloadObject.optString("id") + "_" + "failure" + "_" + DateUtils2.toDateTimeText(new Date()) + "_" + payloadObject.optString("msg");
                                LiveTrackManager.getInstance().onEvent("shiBai", trackInfo);
                            }
                        }
                    }
                } else if ("auth_result".equals(type)) {
                    LogUtils2.info(mTag, "auth_result:" + message);
                    // The server-assigned aid is stored on the current client before the room is
                    // registered again, so the registration goes out after auth.
                    String aid = payloadObject.optString("aid");
                    if (socket != null) {
                        socket.setAid(aid);
                    }
                    registerRoom();
                } else if ("create_chat_group_result".equals(type)) {
                    // Marks the group as created and lets the view build its chat UI.
                    mChatGroupCreated = true;
                    view.createChat();
                } else if ("shop_message_ack".equals(type)) {
                    //server acknowledgement, nothing to do
                } else {
                    // Only bodies whose groupid equals this room's id as text are handled here;
                    // for room 1001 the groupid must be "1001". Bodies for other groups go to the
                    // branch further down, which handles link_mic_stop and nothing else.
                    if (payloadObject.optJSONObject("body") != null && payloadObject.optJSONObject("body").optString("groupid").equals(String.valueOf((LiveMessageManager.this.liveInfo.getId())))) {
                        JSONObject body = payloadObject.optJSONObject("body");
                        JSONObject from = payloadObject.optJSONObject("from");
                        String bodyType = body.optString("type");
                        String nickname = body.optString("nickName");
                        // Returning here also skips the super.onMessage call at the end of the
                        // method.
                        if ("thumbs_up".equals(bodyType)) {
                            //客户点了点赞按钮，无需显示。
                            return;
                        }
                        // This checks the envelope type, not the body type, and it still needs the
                        // groupid match above to reach here.
                        if ("get_statistics_result".equals(type)) {    //直播间统计数据
                            String totalViewer = body.optString("total_viwer");
                            String currentViewer = body.optString("current_viewer");
                            long thumbsUpCount = body.optLong("thumbs_up_num");
                            try {
                                // The like count is pushed first, so it still updates when the
                                // viewer counts below fail to parse. Integer.valueOf throws on an
                                // empty or non-numeric field, and the empty catch drops that error
                                // silently.
                                view.thumbsUp(thumbsUpCount);
                                view.updateStatistics(Integer.valueOf(totalViewer), Integer.valueOf(currentViewer));
                            } catch (Exception e) {
                            }
                            return;
                        }
                        if ("join_live_broadcast".equals(body.optString("type"))) {
                            // nickOrDefault replaces a missing nick with a generated guest name,
                            // so the join line always has a name.
                            String text = "观众" + nickOrDefault(nickname) + "来了";
                            view.joinLive(text);
                            // Welcomes go only to real nicks. Empty values and the literal guest
                            // label 游客 are skipped, and the generated name is not used here.
                            if (!nickname.isEmpty() && !nickname.equals("游客")) {
                                view.addWelcome(nickname);
                            }

                            // The tracking key and message JSON are built from the body and the
                            // envelope. Other viewer events below reuse the same pair.
                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickname)
                            );
                        }
                        else if ("pay_attention_to_anchor".equals(body.optString("type"))) {

                            view.payAttention(nickOrDefault(nickname) + "关注了主播");
                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickname)
                            );

                        }else if ("real_draw_lottery".equals(body.optString("type"))) {
                            LogUtils2.info(mTag, "body:" + body.toString());
                            JSONObject dataobject = body.optJSONObject("data");
                            // The lottery fields are nested in body.data.data, so both levels must
                            // exist.
                            JSONObject data2object = dataobject != null ? dataobject.optJSONObject("data") : null;
                            // The lottery appears only when startTime, lotteryId and
                            // lotteryDuration are all non-zero. A missing field reads as 0 and
                            // suppresses it.
                            if (dataobject != null && dataobject.optLong("startTime", 0) != 0 && data2object != null && data2object.optLong("lotteryId", 0) != 0 && data2object != null && data2object.optInt("lotteryDuration") != 0) {

                                view.showLottery(dataobject.optLong("startTime", 0), data2object.optLong("lotteryId", 0), data2object.optInt("lotteryDuration"), true);
                            }
                        } else if ("live_start_lottery".equals(body.optString("type"))) {
                            JSONObject dataobject = body.optJSONObject("data");
                            // Same rule as the lottery above: beginCalTime and activityId must
                            // both be non-zero before the view is called.
                            if (dataobject != null && dataobject.optLong("beginCalTime", 0) != 0 && dataobject.optLong("activityId", 0) != 0) {
                                view.showPingouLottery(dataobject.optLong("beginCalTime", 0), dataobject.optLong("activityId", 0), true);
                                LogUtils2.debug("kkkkkkk", "正在进行拼购抽奖，有消息系统带调起");
                            }
                        } else if ("viewer_ask_explain".equals(body.optString("type"))) {
                            String askText = "：求讲解" + body.optString("sort") + "宝贝";
                            // Chat lines use the format "code-plus-loveLevel", CR CR LF, nick, CR
                            // CR LF, text. For plus "v", loveLevel 2 and nick "Ann" this gives
                            // "3-v-2\r\r\nAnn\r\r\n：求讲解…宝贝", with no space after the nick, unlike
                            // viewer chat lines.
                            String data = "3-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + nickOrDefault(nickname) + "\r\r\n" + askText;
                            view.viewerAskExplain(data);

                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickname)
                            );

                        } else if ("begin_answer_question".equals(body.optString("type"))) {
                            // Begin answering and pointing a viewer both forward the body's
                            // content to the same view method. Finish and cancel both end the
                            // answer.
                            String content = body.optString("content");
                            view.anchorStartAnswer(content);

                        } else if ("finish_answer_question".equals(body.optString("type"))) {
                            view.anchorOverAnswer();

                        } else if ("cancel_answer_question".equals(body.optString("type"))) {
                            view.anchorOverAnswer();
                        } else if ("point_viewer_answer".equals(body.optString("type"))) {
                            String content = body.optString("content");
                            view.anchorStartAnswer(content);
                        } else if ("viewer_send_message".equals(body.optString("type"))) {
                            LogUtils2.debug("httpmessage",body.toString()+"----");
                            //游客发言
                            String content = body.optString("content");
                            // optString returns "" for a missing nickName, so it is nickOrDefault
                            // that yields a guest name here.
                            String nickName = nickOrDefault(nickname);
                            String extraTag = body.optString("extraTag");
                            String plus = body.optString("plus");
                            if (plus == null){
                                plus = "";
                            }
                            int love = body.optInt("loveLevel");
                            String lastStr;
                            // extraTag chooses the leading code: "1"→6, "2"→7, "3"→8, "zgb_1"→10,
                            // "zgb_2"→11, anything else→3. For extraTag "2", plus "v", loveLevel
                            // 5, nick "Ann" and content "hi" the result is "7-v-5\r\r\nAnn
                            // \r\r\nhi".
                            if ("1".equals(extraTag)){
                                lastStr = "6-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("2".equals(extraTag)) {
                                lastStr = "7-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("3".equals(extraTag)){
                                lastStr = "8-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("zgb_1".equals(extraTag)){
                                lastStr = "10-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("zgb_2".equals(extraTag)){
                                lastStr = "11-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else{
                                lastStr = "3-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }
                            try {
                                // getString throws when the sender has no pin. The line is then
                                // not shown, but tracking below still runs.
                                String senderPin = from.getString("pin");
                                SpannedTextModel spannedTextModel = new SpannedTextModel(lastStr, senderPin);
                                view.viewerSendMsg(spannedTextModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // This tracking call passes the already-defaulted nick, while most
                            // other branches pass the raw nickname.
                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickName)
                            );

                        }else if ("viewer_ask_question".equals(body.optString("type"))) {
                            // Questions are formatted exactly like viewer chat, with the same
                            // extraTag mapping, and reach the view through the same viewerSendMsg
                            // call.
                            LogUtils2.debug("httpmessage",body.toString()+"----");
                            //游客发言
                            String content = body.optString("content");
                            String nickName = nickOrDefault(nickname);
                            String extraTag = body.optString("extraTag");
                            String plus = body.optString("plus");
                            if (plus == null){
                                plus = "";
                            }
                            int love = body.optInt("loveLevel");
                            String lastStr;
                            // Same mapping as chat: "1"→6, "2"→7, "3"→8, "zgb_1"→10, "zgb_2"→11,
                            // otherwise 3.
                            if ("1".equals(extraTag)){
                                lastStr = "6-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("2".equals(extraTag)) {
                                lastStr = "7-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("3".equals(extraTag)){
                                lastStr = "8-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("zgb_1".equals(extraTag)){
                                lastStr = "10-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else if ("zgb_2".equals(extraTag)){
                                lastStr = "11-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }else{
                                lastStr = "3-" + plus + "-" + love + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + content;
                            }
                            try {
                                // As with chat, a missing sender pin skips the display but not the
                                // tracking call that follows.
                                String senderPin = from.getString("pin");
                                SpannedTextModel spannedTextModel = new SpannedTextModel(lastStr, senderPin);
                                view.viewerSendMsg(spannedTextModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickName)
                            );

                        } else if ("link_mic_receive".equals(body.optString("type"))) {
                            //观众端收到接到连麦邀请
                            JSONObject dataObject = body.optJSONObject("data");
                            // optLong returns 0 and optString returns "" for absent fields, so
                            // missing values appear as 0 or empty segments in the joined string.
                            long roomId = dataObject.optLong("id");          //发出连麦邀请的房间
                            long liveIdFrom = dataObject.optLong("liveIdFrom");  //邀请的房间
                            String authorId = dataObject.optString("authorId");     //邀请的 主播ID
                            String authorNickname = dataObject.optString("nickname"); //邀请的 主播昵称
                            String authorimg = dataObject.optString("authorImg"); //邀请 的主播头像
                            String title = dataObject.optString("title");
                            int joinType = dataObject.optInt("joinType");

                            // Fields are joined with "-" in a fixed order that the view reads by
                            // position. Room 12, from 34, author "a", nick "n", image "u",
                            // joinType 1 and title "t" give "12-34-a-n-u-1-t".
                            String data = roomId + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + authorNickname + "-"
                                    + authorimg + "-"
                                    + joinType + "-"
                                    + title
                                    ;
                            LogUtils2.debug("http",dataObject.toString() + "-----" + data);
                            view.receiveLianMaiInvation(data);

                        } else if ("link_mic_cancel".equals(body.optString("type"))) {
                            //连麦邀请撤回收到
                            JSONObject dataObject = body.optJSONObject("data");
                            // Cancel, request-fail, receive-fail, refused and end-fail all send
                            // the same five fields, id-liveIdFrom-authorId-nickname-authorImg, to
                            // different view methods.
                            long id = dataObject.optLong("id");
                            long liveIdFrom = dataObject.optLong("liveIdFrom");
                            String authorId = dataObject.optString("authorId");
                            String authorNickname = dataObject.optString("nickname");
                            String authorimg = dataObject.optString("authorImg");
                            String data = id + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + authorNickname + "-"
                                    + authorimg
                                    ;
                            view.receiveCancelMsg(data);

                        } else if ("link_mic_connected".equals(body.optString("type"))) {
                            //连麦成功收到
                            JSONObject dataObject = body.optJSONObject("data");

                            // A successful link sends seven fields, and beginTime goes last after
                            // the title, nick and image.
                            long myroomId = dataObject.optLong("id");
                            long toroomId = dataObject.optLong("liveIdFrom");
                            String pin = dataObject.optString("authorId");
                            String title = dataObject.optString("title");
                            String authorNickname = dataObject.optString("nickname");
                            String authorimg = dataObject.optString("authorImg");
                            String time = dataObject.optString("beginTime");
                            // For id 1, liveIdFrom 2, pin "p", title "t", nick "n", image "u" and
                            // beginTime "9" the result is "1-2-p-t-n-u-9".
                            String data = myroomId + "-"
                                    + toroomId + "-"
                                    + pin + "-"
                                    + title + "-"
                                    + authorNickname + "-"
                                    + authorimg + "-"
                                    + time
                                    ;
                            LogUtils2.debug("http","connected http--" + data);
                            view.connectLianMaiSuccess(data);

                        } else if ("link_mic_request_fail".equals(body.optString("type"))) {
                            //发出连麦但是发送失败收到
                            JSONObject dataObject = body.optJSONObject("data");
                            // Same five-field layout as the cancel branch, passed to requestFail.
                            long id = dataObject.optLong("id");
                            long liveIdFrom = dataObject.optLong("liveIdFrom");
                            String authorId = dataObject.optString("authorId");
                            String authorNickname = dataObject.optString("nickname");
                            String authorimg = dataObject.optString("authorImg");
                            String data = id + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + authorNickname + "-"
                                    + authorimg
                                    ;
                            view.requestFail(data);

                        } else if ("link_mic_receive_fail".equals(body.optString("type"))) {
                            //接到连麦邀请后无法连麦
                            JSONObject dataObject = body.optJSONObject("data");
                            // Same five-field layout, passed to receiveFail.
                            long id = dataObject.optLong("id");
                            long liveIdFrom = dataObject.optLong("liveIdFrom");
                            String authorId = dataObject.optString("authorId");
                            String authorNickname = dataObject.optString("nickname");
                            String authorimg = dataObject.optString("authorImg");
                            String data = id + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + authorNickname + "-"
                                    + authorimg
                                    ;
                            view.receiveFail(data);

                        } else if ("link_mic_refused".equals(body.optString("type"))) {
                            //邀请被拒绝后返回
                            JSONObject dataObject = body.optJSONObject("data");

                            LogUtils2.debug("http","refuse");
                            // Same five-field layout, passed to lindRefused.
                            long id = dataObject.optLong("id");
                            long liveIdFrom = dataObject.optLong("liveIdFrom");
                            String authorId = dataObject.optString("authorId");
                            String authorNickname = dataObject.optString("nickname");
                            String authorimg = dataObject.optString("authorImg");
                            String data = id + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + authorNickname + "-"
                                    + authorimg
                                    ;
                            view.lindRefused(data);

                        } else if ("link_mic_end_fail".equals(body.optString("type"))) {
                            //结束连麦失败返回 仍然在连麦
                            JSONObject dataObject = body.optJSONObject("data");
                            // Same five-field layout, passed to linkEndFail, while the link itself
                            // stays active.
                            long id = dataObject.optLong("id");
                            long liveIdFrom = dataObject.optLong("liveIdFrom");
                            String authorId = dataObject.optString("authorId");
                            String authorNickname = dataObject.optString("nickname");
                            String authorimg = dataObject.optString("authorImg");
                            String data = id + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + authorNickname + "-"
                                    + authorimg
                                    ;
                            view.linkEndFail(data);

                        } else if ("link_mic_change_stream".equals(body.optString("type"))) {
                            //连麦降级
                            view.linkDegrade();

                        } else if ("thumbs_up_straight".equals(body.optString("type"))) {
                            // optString keeps the count as text, so a missing number is shown as
                            // an empty string, not as 0.
                            String number = body.optString("number");
                            String nickName = body.optString("nickName");
                            String lastStr = "我狂赞了" + number + "次，" + "获得“点赞狂”称号";
                            // The like-streak line always uses code 7, whatever extraTag the body
                            // carries.
                            lastStr = "7-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + nickOrDefault(nickName) + " " + "\r\r\n" + lastStr;
                            try {
                                // As with chat, a missing sender pin drops the line with only a
                                // stack trace.
                                String senderPin = from.getString("pin");
                                SpannedTextModel spannedTextModel = new SpannedTextModel(lastStr, senderPin);
                                view.viewerSendMsg(spannedTextModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("anchor_send_message".equals(body.optString("type"))) {

                            //主播发言
                            String content = body.optString("content");
                            // Empty anchor content is neither shown nor tracked. An empty nickname
                            // is shown as the default anchor label 主播.
                            if (content != null && nickname != null && !content.isEmpty()) {
                                // The anchor line uses a single "4" code segment with no plus or
                                // love level, which is the same layout pinAnchorMessage builds.
                                String lastStr = "4\r\r\n" + (nickname.isEmpty() ? "主播" : nickname) + ": " + content;
                                view.authorSendMsg(lastStr);
                                String trackInfo = "";
                                if (LiveMessageManager.this.liveInfo != null) {
                                    // The faSongXiaoXi event records room id, anchor nick, pin,
                                    // envelope id, time, app id and room type text.
                                    trackInfo = LiveMessageManager.this.liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + message.optString("id") + "_" + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(LiveMessageManager.this.liveInfo);
                                }
                                LiveTrackManager.getInstance().onEvent("faSongXiaoXi", trackInfo);
                            }

                        } else if ("viewer_share_live".equals(body.optString("type"))) {
                            // Share lines use code 5 with the usual plus and loveLevel segments,
                            // and a fixed trailing text.
                            String data = "5-" + body.optString("plus") + "-" + body.optInt("loveLevel") + "\r\r\n" + nickOrDefault(nickname) + "\r\r\n" + "分享了直播";
                            view.viewerShare(data);
                        } else if ("anchor_send_notice".equals(body.optString("type"))) { //广播

                            String content = body.optString("content");
                            // Broadcast content is passed to the view as-is, even when it is
                            // empty, before the faSongTongZhi event.
                            view.showBroadcastMsg(content);

                            String trackInfo = "";
                            if (LiveMessageManager.this.liveInfo != null) {
                                trackInfo = LiveMessageManager.this.liveInfo.getId() + "_" + UserInfo.getInstance().getAnchorNick() + "_" + UserInfo.getInstance().getPinId() + "_" + message.optString("id") + "_" + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(LiveMessageManager.this.liveInfo);
                            }
                            LiveTrackManager.getInstance().onEvent("faSongTongZhi", trackInfo);
                        } else if ("stop_live_broadcast".equals(body.optString("type"))) {     //直播间被关闭
                            // The close dialog shows only while the activity is alive and the view
                            // is not already exiting, which prevents repeated dialogs. Unlike
                            // suspend and resume, it is shown even in the background.
                            if (!mActivity.isFinishing() && !view.isExitBroadcast()) {
                                LogUtils2.debug(mTag, "stop_live_broadcast,live room closed! isBackground=" + mIsInBackground);
                                // optInt returns 0 when close_mode is absent, so a body without it
                                // shows the mode 0 message.
                                int closeMode = body.optInt("close_mode");
                                showCloseDialog(closeMode);
                            }
                        } else if ("suspend_live_broadcast".equals(body.optString("type"))) {
                            if (!mActivity.isFinishing()) {
                                LogUtils2.debug(mTag, "suspend_live_broadcast,live room paused! isBackground=" + mIsInBackground);
                                // Pause and resume requests that arrive while the app is in the
                                // background are dropped, not queued.
                                if (!mIsInBackground) {
                                    view.pauseBroadcast();
                                }
                            }
                        } else if ("resume_live_broadcast".equals(body.optString("type"))) {
                            if (!mActivity.isFinishing()) {
                                LogUtils2.debug(mTag, "resume_live_broadcast,live room resume! isBackground=" + mIsInBackground);
                                if (!mIsInBackground) {
                                    view.resumeBroadcast();
                                }
                            }
                        } else if ("viewer_add_product_to_cart".equals(body.optString("type"))) {
                            //加入购物车
                            String content = body.optString("content");
                            String nick = body.optString("nickName");
                            // The view gets the defaulted nick, while the tracking call below gets
                            // the raw one.
                            view.viewerAddProduct(nickOrDefault(nick), content);

                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickname)
                            );


                        } else if ("anchor_add_product_to_cart".equals(body.optString("type"))) {
                            //主播加品
                            view.anchorAddProduct();

                        } else if ("anchor_stick_product".equals(body.optString("type"))) {
                            //主播置顶商品
                            String content = body.optString("product_name");  //商品名称
                        } else if ("viewer_draw_viewer".equals(body.optString("type"))) {
                            String nickname_0 = body.optString("nickName0");
                            String nickname_1 = body.optString("nickName1");
                            // Code 9 lines carry no plus or love level, only the two defaulted
                            // nicks around a fixed joining text.
                            String data = "9" + "\r\r\n" + nickOrDefault(nickname_0) + "带来了他的好友" + nickOrDefault(nickname_1);
                            view.viewerDrawViewer(data);
                        } else if ("notify_anchor".equals(body.optString("type"))) {
                            LogUtils2.info(mTag, "****** notify_anchor payload = " + payloadObject);
                            // The content is passed as-is to the warning view.
                            view.showWarningMsg(body.optString("content"));
                        } else if ("abnormal_state_notify".equals(body.optString("type"))) {
                            LogUtils2.info(mTag, "abnormal_state_notify = " + body);
                            String title = body.optString("title");
                            String content = body.optString("content");

                            // Title and content go to the error view with true as the third
                            // argument.
                            view.showErrorMsgView(title, content, true);

                        } else if ("warn_live_receive".equals(body.optString("type"))) {
                            //警告直播间 主播收到
                            LogUtils2.debug("httppayod","warn_live_receive:"+ body);
                            // The toast text is the data object's reason and detail joined by a
                            // colon.
                            ToastUtils.showShort("【提醒】" + body.optJSONObject("data").optString("warnLiveReason") + ":" + body.optJSONObject("data").optString("warnLiveDetail"));
                        } else if ("end_live_receive".equals(body.optString("type"))) {
                            //结束直播间 主播收到
                            LogUtils2.debug("httppayod","end_live_receive:"+ body);
                            ToastUtils.showShort("【已结束】" + body.optJSONObject("data").optString("endLiveReason") + ":" + body.optJSONObject("data").optString("endLiveDetail"));
                        } else if ("emerge_live_receive".equals(body.optString("type"))) {
                            //直播间推荐推送
                            LogUtils2.debug("httppayod","emerge_live_receive:"+ body);
                            // Only "add" and "remove" produce a toast; any other operate value is
                            // ignored.
                            String operate = body.optJSONObject("data").optString("operate");
                            String recommap = body.optJSONObject("data").optString("removeEmergeReason");
                            String recodetail = body.optJSONObject("data").optString("removeEmergeDetail");
                            if ("add".equals(operate)) {
                                ToastUtils.showShort("【已推荐】本场直播已具有公域浮现权");
                            } else if ("remove".equals(operate)) {
                                ToastUtils.showShort("【取消推荐】" + recommap + ":" + recodetail);
                            }
                        } else if ("viewer_follow_shop".equals(body.optString("type"))) {
                            //客户关注了店铺

                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickname)
                            );

                        } else if ("SELFDEFTYPE".equals(body.optString("type"))) {
                            //自定义消息类型
                            LogUtils2.info(mTag, "****** SELFDEFTYPE payload = " + payloadObject);

                        } else if ("win_prize_draw".equals(body.optString("type"))) {
                            //中奖结果
                            LogUtils2.info(mTag, "****** win_prize_draw payload = " + payloadObject);
                        } else if ("viewer_buy_product".equals(body.optString("type"))) {
                            LogUtils2.info(mTag, "****** viewer_buy_product payload = " + payloadObject);

                            // Purchases are logged in full and then tracked with the same key and
                            // JSON builders as the other viewer events.
                            LiveTrackManager.getInstance().onEventJson(
                                    buildTrackingKey(LiveMessageManager.this.liveInfo, body, payloadObject, from),
                                    buildMessageJson(body, payloadObject, nickname)
                            );

                        } else if ("viewer_reward_anchor".equals(body.optString("type"))) {
                            String giftId = body.optString("giftId");
                            String gitfName = body.optString("giftName");
                            String giftGif = body.optString("giftGif");
                            String headImg = body.optString("userHeadImg");
                            String giftType = body.optString("giftType");
                            RewardItem item = new RewardItem();
                            item.setNickname(nickname);
                            item.setGiftId(giftId);
                            item.setGitfName(gitfName);
                            item.setGiftGif(giftGif);
                            item.setUserHeadImg(headImg);
                            if (giftType.equals("1")) {
                            } else if (giftType.equals("2")) {
                                LogUtils2.info(mTag, "@@@@@@@ 2 viewer_reward_anchor type = " + giftType + "  giftId:" + giftId);

                            } else if (giftType.equals("3")) {

                            }
                        } else if ("viewer_head_picture".equals(body.optString("type"))) {
                            body.optString("pictures");
                        } else {
                            // Any other body type for this room is only logged.
                            LogUtils2.log(body.optString("type"));
                        }
                    } else if (payloadObject.optJSONObject("body") != null) {

                        JSONObject dataObject = new JSONObject();
                        JSONObject bodyjson = payloadObject.optJSONObject("body");
                        // Bodies that fail the groupid match can still act when their type is
                        // link_mic_stop. Their fields are joined in the order
                        // id-liveIdFrom-authorId-nickname-liveIdOperator.
                        if ("link_mic_stop".equals(bodyjson.optString("type"))) {
                            dataObject = bodyjson.optJSONObject("data");
                            long id = dataObject.optLong("id");
                            long liveIdFrom = dataObject.optLong("liveIdFrom");
                            String authorId = dataObject.optString("authorId");
                            String nickname = dataObject.optString("nickname");
                            String liveIdOperator = dataObject.optString("liveIdOperator");
                            String data = id + "-"
                                    + liveIdFrom + "-"
                                    + authorId + "-"
                                    + nickname + "-"
                                    + liveIdOperator
                                    ;
                            view.stopLink(data);
                        }
                    }
                }
            }
            // Runs after dispatch for every message that did not return early.
            super.onMessage(message);
        }
    };

    /**
     * Returns a generated guest name for null, empty or the literal text "null". Any other value
     * comes back unchanged, so a second call on its result changes nothing. Example: "" gives a
     * generated name, and "Ann" gives "Ann".
     */
    private String nickOrDefault(String nickname) {
        if (nickname == null || nickname.equals("") || nickname.isEmpty() || nickname.equals("null")) {
            nickname = StringUtils.generateGuestName();
        }
        return nickname;
    }

    /**
     * Callers pass the body second and the envelope third, so the key is room id, body type,
     * envelope id, body nickName, sender pin, time, app id and room type text, joined by
     * underscores. Without liveInfo the key is empty.
     */
    private String buildTrackingKey(LiveInfoBean info, JSONObject payloadObject, JSONObject body, JSONObject from) {
        if (info != null) {
            return (info.getId()) + "_" + payloadObject.optString("type") + "_" + body.optString("id") + "_" + payloadObject.optString("nickName") + "_" + (from.optString("pin")) + "_" + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(info);
        }
        return "";
    }

    /**
     * Callers pass the body first, so roomID and type come from the body and messageId from the
     * envelope id. An empty id is replaced with the fixed "123456".
     */
    private JSONObject buildMessageJson(JSONObject payloadObject, JSONObject body, String nickName) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomID", payloadObject.optString("groupid"));
            json.put("type", payloadObject.optString("type"));
            if (!"".equals(body.optString("id"))) {
                json.put("messageId", body.optString("id"));
            } else {
                json.put("messageId", "123456");
            }
            json.put("nickName", nickName);
            // A Date object is put in directly, so how the time appears depends on how the JSON
            // library converts it when the JSON is written out.
            json.put("receiveTime", new Date());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * False before the first token and whenever the current client reports it is not connected.
     */
    public boolean isConnected() {
        if (socket != null && socket.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Called when the room is destroyed: the background-state observer leaves the app-wide
     * lifecycle, so it no longer holds this manager. The flag goes straight to disconnect; the
     * socket is left alone in read-only mode or before the first token.
     */
    public void setSocketEnabled(boolean enable) {
        // Removing the observer here undoes the registration made in the constructor.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleChecker);
        if (!mIsReadOnly && socket != null) {
            socket.disconnect(enable);
        }
    }

    /**
     * Both sendMessage and sendNotice go out through sendAnchorMessage, and neither checks
     * read-only mode.
     */
    public void sendMessage(String msg) {
        if (socket != null) {
            socket.sendAnchorMessage(msg);
        }
    }

    public void stopWebSocket() {
        if (socket != null && !mIsReadOnly) {
            // Tells the server the live is suspended. Nothing is sent in read-only mode or before
            // a client exists.
            socket.sendSuspendLive();
        }
    }

    public void addCartProducts(List<MessageSkuBean> products) {
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                // Each entry that is non-null with a non-empty name becomes its own anchor
                // message, such as "Shoes 加入了购物袋 ". A list of three valid items sends three
                // messages.
                if (products.get(i) != null && !products.get(i).getProduct_name().equals("")) {
                    if (socket != null) {
                        socket.sendAnchorMessage(products.get(i).getProduct_name() + " 加入了购物袋 ");
                    }
                }
            }
        }
    }

    public void sendNotice(String msg) {
        if (socket != null) {
            socket.sendAnchorMessage(msg);
        }
    }

    public void pinAnchorMessage(String msg) {
        // Does nothing without text or a client. The pinned text is only shown on the local view,
        // not sent over the socket.
        if (msg == null || msg.equals("") || socket == null)
            return;
        String lastStr = "4\r\r\n" + "主播: " + msg + " 被主播置顶 ";
        view.authorSendMsg(lastStr);
    }


    public void reconnectSocket() {
        // A token is requested only for an existing client that reports it is not connected.
        // Before the first token, or while connected, this does nothing.
        if (socket != null && !socket.isConnected()) {
            LogUtils2.info(mTag, "reconnect web socket!");
            requestToken();
        }
    }

    public void startWebSocket() {
        if (!mIsReadOnly && socket != null) {
            // Counterpart of stopWebSocket, with the same read-only and null guards.
            socket.sendResumeLive();
        }
    }

    public void registerRoom() {
        if (socket != null) {
            // The room title, the encoded pin, the view's live kind and the room id as a string go
            // to the server. Its reply arrives as create_chat_group_result or as a failure of type
            // create_chat_group.
            socket.sendCreateChatGroup(liveInfo.getTitle(), "roomdesc", UserInfo.getInstance().getEncodePin(),
                    "live_broadcast", view.getLiveKind(), String.valueOf(liveInfo.getId()));
        }
    }


    /**
     * The listener's flag is stored directly as the background state that the suspend, resume and
     * close paths read. setSocketEnabled removes the observer again.
     */
    private void registerLifecycle() {
        // Called once from the constructor, so each manager owns one observer.
        lifecycleChecker = new LifeCycleChecker(new LifeCycleChecker.StateListener() {
            @Override
            public void getState(boolean state) {
                mIsInBackground = state;
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleChecker);
    }


    private void showCloseDialog(int closeMode) {
        TipDialog.Builder builder = new TipDialog.Builder(mActivity);
        builder.setMessage(getCloseMessage(closeMode));
        // The dialog cannot be dismissed without a button, so the user must confirm.
        builder.setCancelable(false);
        builder.setOnClickListener(new TipDialog.OnClickListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming leaves the broadcast only when the app is in the foreground. Cancel
                // does nothing.
                if (!mIsInBackground) {
                    view.exitBroadcast();
                }
            }
        });
        builder.create().show();
    }

    private String getCloseMessage(int closeMode) {
        String msg = "";
        // Mode 0 is a normal end, mode 1 a forced close, mode 2 an account ban, and any other
        // value a longer ban text. A mode of 5 falls to the default message.
        switch (closeMode) {
            case 0:
                msg = "直播已结束";
                break;
            case 1:
                msg = "直播关闭：您的内容涉嫌违规，直播已被强制关闭，有疑问请联系平台运营人员。";
                break;
            case 2:
                msg = "此账号已被封禁：此账号存在违规操作，已被封禁。如需继续使用，请联系平台运营人员解封。";
                break;
            default:
                msg = "此账号已被封禁：此账号由于存在违规操作，已被封禁。如需继续使用，请联系平台运营人员或星河客服进行解封";
                break;
        }
        return msg;
    }


}
