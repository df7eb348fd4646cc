/*
 * Wraps a WebSocketClient to speak a JSON chat-group protocol: most outgoing messages are objects
 * with id, type, aid, ver, from and body keys, assembled by the send methods from shared fields
 * and handed to sendJson, which writes only while the socket is open. Incoming events reach
 * socketListener, which forwards each one to the caller's userListener and then does its own
 * bookkeeping. A connect schedules a heartbeat every 50 s on an Android Handler, an auth_result
 * message stores the server's aid and restarts that schedule, and close or disconnect removes the
 * pending heartbeat. The fields aid, groupId, nickName, app, pin and appId are read each time a
 * message is built, so changing them affects only later messages.
 */
package danmu.chat;

import android.os.Handler;
import android.os.Message;

import org.java_websocket.handshake.ServerHandshake;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuClient {
    public static final String AUTH_TYPE = "auth"; // 客户端连接上服务器之后发送的认证消息
    public static final String HEARTBEAT_TYPE = "client_heartbeat"; // 客户端心跳
    public static final String CREATE_GROUP_TYPE = "create_chat_group"; // 创建房间
    public static final String GROUP_MESSAGE_TYPE = "chat_group_message"; // 消息
    /**
     * Message code that the heartbeat handler matches in handleMessage and that removeMessages
     * clears; a message with any other code reaching the handler sends no heartbeat.
     */
    public final int HEARTBEAT_WHAT = 255;
    /**
     * In milliseconds, so 50000 gives one heartbeat every 50 s, with the first one 50 s after
     * scheduling rather than at once.
     */
    public final int HEARTBEAT_INTERVAL_MS = 50000; // 心跳间隔

    public static final String DEFAULT_TYPE = "a";

    /**
     * Stays 0 unless setEsAppId is called; sendAnchorMessage adds its id and EsAppId body fields
     * only when this is above 0.
     */
    public int esAppId = 0;
    /**
     * Sent as from.clientType in every message that uses buildSenderInfo.
     */
    public final String clientType = "android";
    /**
     * Sent as the envelope ver of every message built by buildEnvelope; both constructors
     * overwrite this default with their version argument.
     */
    public String version = "1.0";
    public String aid = ""; // 认证结果中由服务器下发的aid
    /**
     * Both constructors reset this to an empty string; it is sent as from.pin.
     */
    public String pin = "";
    public String nickName = "";
    /**
     * Default sender app, kept by the nine-argument constructor and replaced by the ten-argument
     * one.
     */
    public String app = "example.live";
    /**
     * Empty until setGroupId receives a non-empty value, so group messages sent before that carry
     * an empty body.groupid.
     */
    public String groupId = "";
    public String appId = ""; // 放在消息body的ext中
    /**
     * Created and connected in each constructor; connect reuses this same instance with a new URL.
     */
    public WebSocketClient socket;
    public MessageListener userListener; // 消息接收方
    /**
     * Listener handed to the socket. Each callback checks userListener on every call and forwards
     * to it when set, so disconnect(true), which nulls that field, silences later forwarding while
     * the heartbeat handling here still runs.
     */
    public MessageListener socketListener = new MessageListener() {
        @Override
        public void onConnected(final ServerHandshake handshakedata) {
            if (userListener != null) {
                userListener.onConnected(handshakedata);
            }
            super.onConnected(handshakedata);
            // The first heartbeat is due 50 s after connect, whether or not auth has finished; an
            // auth_result restarts that wait, as each new handler drops the pending heartbeat.
            createHeartbeatHandler();
            heartbeatHandler.sendEmptyMessageDelayed(HEARTBEAT_WHAT, HEARTBEAT_INTERVAL_MS);
        }

        @Override
        public void onMessage(JSONObject msg) {
            // 收到服务器返回的认证结果后，保存aid并开始发心跳
            if ("auth_result".equals(msg.optString("type"))) {
                // optString returns an empty string when the key is absent, so an auth_result
                // without aid replaces any aid set earlier by setAid with an empty one.
                aid = msg.optString("aid");
                createHeartbeatHandler();
                heartbeatHandler.sendEmptyMessageDelayed(HEARTBEAT_WHAT, HEARTBEAT_INTERVAL_MS);
            }
            // Called after aid is stored, so the user listener already sees the new aid when it
            // handles the auth_result.
            if (userListener != null) {
                userListener.onMessage(msg);
            }
            super.onMessage(msg);
        }

        @Override
        public void onClose(int code, String reason) {
            if (userListener != null) {
                userListener.onClose(code, reason);
            }
            // Null when the socket closes before onConnected has ever run, since the handler is
            // only created there or on auth_result.
            if (heartbeatHandler != null) {
                heartbeatHandler.removeMessages(HEARTBEAT_WHAT);
            }
            super.onClose(code, reason);
        }
    };

    /**
     * Creates a new socket and starts connecting with the address, user id, weight, version and
     * credentials, then stores the listener, version and app; nickName and appId are kept for
     * building later messages.
     */
    public DanmuClient(String userId,
                       String nickName,
                       String wsUrl,
                       String weight,
                       String version,
                       MessageListener listener,
                       String app,
                       String businessId,
                       String appKey,
                       String appId) {
        this.pin = "";
        this.nickName = nickName;
        this.socket = new WebSocketClient();
        this.appId = appId;
        this.socket.connectWithWsAddress(wsUrl, userId, weight, version, this.socketListener, businessId, appKey);
        this.userListener = listener;
        this.version = version;
        this.app = app;
    }

    /**
     * Same steps as the other constructor except that app keeps its default value.
     */
    public DanmuClient(String userId,
                       String nickName,
                       String wsUrl,
                       String weight,
                       String version,
                       MessageListener listener,
                       String businessId,
                       String appKey,
                       String appId) {
        this.pin = "";
        this.nickName = nickName;
        this.socket = new WebSocketClient();
        this.appId = appId;
        this.socket.connectWithWsAddress(wsUrl, userId, weight, version, this.socketListener, businessId, appKey);
        this.userListener = listener;
        this.version = version;
    }

    /**
     * Replaced by createHeartbeatHandler on each connect and each auth_result; null until the
     * first of these.
     */
    public Handler heartbeatHandler;

    /**
     * Removes the pending heartbeat from the old handler before replacing it. Without that step
     * the old handler would still fire and reschedule onto the new field value, leaving two
     * messages queued on the new handler and doubling the heartbeat rate.
     */
    private void createHeartbeatHandler() {
        if (this.heartbeatHandler != null) {
            this.heartbeatHandler.removeMessages(HEARTBEAT_WHAT);
        }
        // The no-argument Handler binds to the Looper of the thread that runs this method, so
        // heartbeats are sent on that thread.
        this.heartbeatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HEARTBEAT_WHAT) { // 特定的what才发心跳
                    sendHeartbeat();
                    // Reschedules on whatever handler the field holds now, so the loop repeats
                    // every 50 s until removeMessages(HEARTBEAT_WHAT) is called on it.
                    heartbeatHandler.sendEmptyMessageDelayed(HEARTBEAT_WHAT, HEARTBEAT_INTERVAL_MS);
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Builds the ext object used by most group messages: ver here is the fixed string 1.1,
     * separate from the envelope ver taken from the version field, and appid comes from the appId
     * field.
     */
    private JSONObject buildExtInfo() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("ver", "1.1");
            ext.put("appid", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext;
    }

    /**
     * A new random UUID per call; callers send its 36-character string form as the message id.
     */
    private UUID newMessageId() {
        return UUID.randomUUID();
    }

    /**
     * When the socket is null or not open the message is dropped with no error and no retry, so
     * anything sent before connecting or after closing is lost.
     */
    private void sendJson(String msg) {
        if (this.socket != null && this.socket.isOpen()) {
            this.socket.send(msg);
        }
    }

    /**
     * Common header for group and create-group messages; the aid argument is empty until
     * auth_result or setAid supplies one. org.json removes a key when put receives null, so a null
     * aid or version leaves that key out.
     */
    private JSONObject buildEnvelope(String messageId, String messageType, String aid, String version) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", messageId); // 消息ID，用UUID构造
            obj.put("type", messageType); // 消息的类型
            obj.put("aid", aid); // 认证后保存的aid
            obj.put("ver", version); // 消息的版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Reads app, pin and clientType at call time, so the from object always reflects the current
     * field values.
     */
    private JSONObject buildSenderInfo() {
        JSONObject from = new JSONObject();
        try {
            from.put("app", app);
            from.put("pin", pin);
            from.put("clientType", clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return from;
    }

    /**
     * 跟服务器进行认证连接的消息格式
     */
    public void sendAuth(String version, String netType) {
        // Built by hand instead of through buildEnvelope: it has no aid, and its version argument
        // goes to body.clientVersion rather than the envelope. It goes through sendJson, so it is
        // dropped unless the socket reports open when called.
        JSONObject obj = new JSONObject();
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            obj.put("id", id);
            obj.put("type", AUTH_TYPE);
            // Put as a double, so it serializes as the bare number 4.1, unlike the string ver
            // values in other messages.
            obj.put("ver", 4.1);
            obj.put("from", this.buildSenderInfo());

            body.put("clientVersion", version);
            body.put("clientType", "android");
            body.put("clientKind", "customer");
            body.put("presence", "chat");
            body.put("os", "android");
            body.put("netType", netType);
            obj.put("body", body);
            this.sendJson(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a create_chat_group request using the groupId argument; that argument does not update
     * the groupId field that later group messages read, so setGroupId is still needed for them.
     */
    public void sendCreateChatGroup(String name,
                                String intro,
                                String owner,
                                String groupType,
                                String liveKind,
                                String groupId) {
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, CREATE_GROUP_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("name", name);
            body.put("intro", intro);
            body.put("owner", owner);
            body.put("kind", groupType);
            body.put("ext", this.buildExtInfo());
            // Added only when non-null and non-empty, so an empty string leaves the liveKind key
            // out entirely.
            if (liveKind != null && !liveKind.isEmpty()) {
                body.put("liveKind", liveKind);
            }
            body.put("groupid", groupId);
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shorter than other messages: no ver and no body, and its aid is empty until auth_result or
     * setAid sets one. Called by the handler every 50 s and callable directly; either way it is
     * dropped while the socket is closed.
     */
    public void sendHeartbeat() {
        JSONObject obj = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            obj.put("id", id);
            obj.put("type", HEARTBEAT_TYPE);
            obj.put("aid", this.aid);
            obj.put("from", this.buildSenderInfo());
            this.sendJson(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a group message with no body.type; its ext is built from the appId argument instead of
     * the appId field that buildExtInfo reads, while the envelope ver comes from the version
     * field.
     */
    public void sendAppInfo(String version, String appId) {
        JSONObject body = new JSONObject();
        JSONObject ext = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());

            ext.put("ver", "1.1");
            ext.put("appid", appId);
            body.put("groupid", this.groupId);
            body.put("nickName", this.nickName);
            body.put("ext", ext);
            obj_.put("body", body);

            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * body is put as a string, so org.json escapes it as a JSON string value; JSON text passed
     * here arrives as a quoted string, not a nested object.
     */
    public void sendBody(String body) {
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the envelope: no id, aid or from is added, so the caller must supply a complete
     * message.
     */
    public void sendRaw(String raw) {
        this.sendJson(raw);
    }

    /*
     * id由sdk通过uuid生成
     * type是消息类型，代表某一种特定的业务，content是消息内容
     */
    public void sendMessageOfType(String type, String content) {
        // Unlike the named live messages, this body has no ext, so appId is not sent; the given
        // type goes into body.type while the envelope type stays chat_group_message.
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("groupid", this.groupId);
            body.put("nickName", this.nickName);
            body.put("type", type);
            body.put("content", content);
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 「离开直播间」的消息格式
     */
    public void sendLeaveLive(){
        // Body carries groupid, type and ext but no nickName, as in the suspend, resume and stop
        // messages; of these five, only the join message adds nickName.
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("groupid", this.groupId);
            body.put("type", "leave_live_broadcast");
            body.put("ext",this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 「进入直播间」的消息格式
     */
    public void sendJoinLive(){
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);

            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("groupid", this.groupId);
            body.put("nickName", this.nickName);
            body.put("type", "join_live_broadcast");
            body.put("ext",this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停直播的消息格式
     */
    public void sendSuspendLive(){
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);

            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("groupid", this.groupId);
            body.put("type", "suspend_live_broadcast");
            body.put("ext",this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复直播的消息格式
     */
    public void sendResumeLive(){
        // Differs from the suspend message only in body.type; neither one touches the socket, the
        // heartbeat or the group id.
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("groupid", this.groupId);
            body.put("type", "resume_live_broadcast");
            body.put("ext",this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束直播的消息格式
     */
    public void sendStopLive(){
        // Only announces the stop to the group; it does not close the socket or cancel heartbeats,
        // which disconnect does.
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            body.put("groupid", this.groupId);
            body.put("type", "stop_live_broadcast");
            body.put("ext",this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已经连接成功了
     */
    public boolean isConnected(){
        // Reports the socket's open state, the same check sendJson makes before writing.
        return this.socket.isOpen();
    }

    public void setGroupId(String groupId) {
        // Null or empty values are ignored, so this cannot clear a group id once one is set.
        if (groupId != null && !groupId.isEmpty()) {
            this.groupId = groupId;
        }
    }

    public void setAid(String aid) {
        // Same rule as setGroupId: null or empty is ignored and an existing aid is kept.
        if (aid != null && !aid.isEmpty()) {
            this.aid = aid;
        }
    }

    /**
     * A value of 0 or below turns off the extra id and EsAppId body fields in sendAnchorMessage.
     */
    public void setEsAppId(int esAppId) {
        this.esAppId = esAppId;
    }

    /**
     * Reconnects the existing socket with the same socketListener, so onConnected schedules
     * heartbeats again; only the URL is passed here, unlike the constructors.
     */
    public void connect(String url) {
        if (this.socket != null) {
            this.socket.connect(url, this.socketListener);
        }
    }

    /**
     * When notify is true the user listener is dropped first, so callbacks during and after the
     * close reach only socketListener's own handling; the flag is also passed to socket.close. The
     * pending heartbeat is removed before closing so none is sent during shutdown.
     */
    public void disconnect(boolean notify) {
        if (notify) {
            this.userListener = null;
        }
        if (this.heartbeatHandler != null) {
            this.heartbeatHandler.removeMessages(HEARTBEAT_WHAT);
        }
        if (this.socket != null) {
            this.socket.close(notify);
        }
    }

    /**
     * 主播发「送消息」的消息格式
     */
    public void sendAnchorMessage(String content) {
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            JSONObject body = new JSONObject();
            // With esAppId 7, the body gets id equal to the envelope id and EsAppId as the string
            // "7"; with 0 both keys are left out.
            if (esAppId > 0) {
                // Copies the UUID already put in the envelope, so body.id matches the top-level
                // id; optString falls back to an empty string if that key is missing.
                body.put("id", obj_.optString("id", ""));
                body.put("EsAppId", esAppId + "");
            }
            body.put("groupid", this.groupId);
            body.put("nickName", this.nickName);
            body.put("type", "anchor_send_message");
            body.put("content", content);
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户发「送消息」的消息格式，带plus字段
     */
    public void sendViewerMessageWithPlus(String content, String plus) {
        // Same layout as sendViewerMessage plus a plus field; a null plus is removed by put, which
        // gives the same message sendViewerMessage would send.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("content", content);
            body.put("nickName", this.nickName);
            body.put("plus", plus);
            body.put("type", "viewer_send_message");
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户发「送消息」的消息格式
     */
    public void sendViewerMessage(String content) {
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("content", content);
            body.put("nickName", this.nickName);
            body.put("type", "viewer_send_message");
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播发「推荐商品」的消息格式
     */
    public void sendAnchorAddProductToCart(
            String productId,
            String productName,
            int productNumber,
            String productUrl) {
        // product_number is put as an int, so it serializes as a JSON number while the other
        // product fields are strings.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("type", "anchor_add_product_to_cart");
            body.put("product_id", productId);
            body.put("product_name", productName);
            body.put("product_number", productNumber);
            body.put("product_url", productUrl);
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播发「公告」的消息格式
     */
    public void sendAnchorNotice(String announceStr) {
        // The announcement text goes under content, the same key the viewer messages use, and only
        // body.type anchor_send_notice tells it apart.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("nickName", this.nickName);
            body.put("groupid", this.groupId);
            body.put("type", "anchor_send_notice");
            body.put("content", announceStr);
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户发「抽奖中奖」的消息格式
     */
    public void sendPrizeDrawWin(String prizeDrawCode, String productId, String productName, String productUrl) {
        // The prize code and product fields are passed through unchanged; a null argument drops
        // its key from the body.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("type", "win_prize_draw");
            body.put("prize_draw_code", prizeDrawCode);
            body.put("product_id", productId);
            body.put("product_name", productName);
            body.put("product_url", productUrl);
            body.put("nickName", this.nickName);
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户发「下单」的消息格式
     */
    public void sendViewerBuyProduct(String productStr) {
        // productStr is sent as a plain string under content, not parsed into JSON.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("type", "viewer_buy_product");
            body.put("content", productStr);
            body.put("nickName", this.nickName);
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户发「关注」的消息格式
     */
    public void sendPayAttention() {
        // Carries no content, only groupid, nickName, type and ext.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("nickName", this.nickName);
            body.put("type", "pay_attention_to_anchor");
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞
     */
    public void sendThumbsUp(int number) {
        // number is sent as a JSON number with no range check, so 0 or negative values go out as
        // given.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("type", "thumbs_up");
            body.put("number", number);
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 「加入购物车」消息格式定义
     */
    public void sendViewerAddProductToCart(String contentStr) {
        // contentStr is sent as a plain string under content, like sendViewerBuyProduct, but under
        // type viewer_add_product_to_cart.
        JSONObject body = new JSONObject();
        String id = this.newMessageId().toString();
        try {
            JSONObject obj_ = this.buildEnvelope(id, GROUP_MESSAGE_TYPE, this.aid, this.version);
            obj_.put("from", this.buildSenderInfo());
            body.put("groupid", this.groupId);
            body.put("content", contentStr);
            body.put("nickName", this.nickName);
            body.put("type", "viewer_add_product_to_cart");
            body.put("ext", this.buildExtInfo());
            obj_.put("body", body);
            String debugText = "viewerAddProduct str =" + obj_.toString();
            this.sendJson(obj_.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
