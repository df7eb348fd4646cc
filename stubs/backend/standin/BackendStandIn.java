// Stand-in for the app's backend (the "api" gateway with functionId, the live host, the upload
// host): a small local HTTP server that keeps what the app sends and answers from it.
package backend.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jd.livecommon.utils.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests arrive as {base}/{original host}/{path}?functionId=...&body={json} (query or form
 * fields; see com.jd.galnoto.http.jdhttp.BackendHost). The functionId names a family of records
 * and a verb (create, update, delete, list, count, status change, read); records are kept per
 * family in memory. Every answer carries the fields of all the app's envelopes (code/msg for
 * the live and lottery hosts, success/errCode/errMsg for the gateway, rc/rv for the media-maker
 * functions) around "data". Unknown
 * function ids answer an error envelope. Uploads keep the bytes and return a URL on this server.
 * Paths under /_control/ let a run or a test expire the session (the answer then carries the
 * x-api-wl-message header the app treats as an expired login), reset or seed the store, or refuse
 * one function id (refuse/ID: its requests answer an error envelope).
 */
public class BackendStandIn {
    /** x-api-wl-message value for an expired session. */
    public static final String EXPIRED_SESSION = "13";
    public static final int ERROR_UNKNOWN_FUNCTION = 404;

    private static final List<String> COUNT = Arrays.asList("count");
    private static final List<String> LIST = Arrays.asList("list", "cartlist", "infos", "history", "lists");
    private static final List<String> CREATE = Arrays.asList("create", "add", "save", "insert", "invite", "bind", "apply");
    private static final List<String> UPDATE = Arrays.asList("update", "modify", "updatesort", "config");
    private static final List<String> DELETE = Arrays.asList("delete", "remove", "unbind", "cancel");
    private static final List<String> STATUS = Arrays.asList("begin", "start", "stop", "finish", "off", "status", "change", "accept", "refuse", "offer", "grant");
    private static final List<String> ACK = Arrays.asList("explain", "push", "top", "notice", "share", "send", "ask", "word", "auth", "operate", "msg", "reconnect", "check", "report", "switch");
    private static final List<String> READ = Arrays.asList("get", "info", "detail", "query", "lbs", "summary", "search", "demotion");

    /** Families that share a store under another name. */
    private static final Map<String, String> ALIAS = new LinkedHashMap<>();
    /** Field a list is wrapped in, per family (the bean that holds the list). */
    private static final Map<String, String> WRAP = new LinkedHashMap<>();
    /** Per family, a field the app sends under one name and its list bean reads under another (kept under both). */
    private static final Map<String, String[]> FIELDS = new LinkedHashMap<>();
    /** Per family, a list its bean reads from every record (kept empty when the app sent none). */
    private static final Map<String, String> LISTS = new LinkedHashMap<>();
    /** Functions read as a list although their name has no list verb. */
    private static final List<String> LIST_FUNCTIONS = Arrays.asList("livesoa_app_getAppConfigs",
            "livesoa_other_getLiveChannels", "livesoa_coupon_getNewCouponConfig", "livesoa_anchor_room_summary_data",
            "livesoa_bmall_tenant_byPin", "livesoa_getModuleByAppId", "livesoa_auction_getAddableProduct",
            "livesoa_auction_getAddedProduct", "livesoa_lbs_search", "livesoa_video_labels",
            "livesoa_lottery_getLotteryWinners",
            "vd_api_geticonbyappid", "getContentByTagId", "getModelsInfo");
    /** Functions read as a record although their name has another verb. */
    private static final List<String> READ_FUNCTIONS = Arrays.asList("getTagStatusInfo");
    /** Keys of a list request a listed record must match when it holds them too (resource type, tag, a place's city). */
    private static final List<String> MATCH_KEYS = Arrays.asList("resType", "tag_id", "index", "tempId", "city");
    /** Functions whose family is not the one their name gives. */
    private static final Map<String, String> FAMILY = new LinkedHashMap<>();
    /** Per family of a live's settings, the key its config function keeps the setting under; its status function answers that value. */
    private static final Map<String, String> SETTINGS = new LinkedHashMap<>();
    /** Families whose records are a pin's own (rooms and short videos): listed and counted by status and pin. */
    private static final List<String> OWNED = Arrays.asList("livesoa_room", "livesoa_sv_video");
    /** List functions answered as a bare array although their family is wrapped. */
    private static final List<String> BARE_LISTS = Arrays.asList("livesoa_cart_list", "livesoa_product_cartlist");
    /** Keys of the request body that name an existing record. */
    private static final List<String> ID_KEYS = Arrays.asList("id", "activityId", "lotteryId", "couponId", "auctionId", "videoId", "vid", "linkId", "activityKey", "liveId");

    static {
        ALIAS.put("livesoa_cart", "livesoa_product");
        ALIAS.put("vdlottery_box_activity", "vdlottery_activity");
        ALIAS.put("vdlottery_activity_infos", "vdlottery_activity");
        ALIAS.put("livesoa_sv_video_upload_url", "livesoa_sv_upload");
        // The short-video library's host (v/queryVideoList, insertVideoInfo, deleteVideo) keeps the same videos.
        ALIAS.put("video", "livesoa_sv_video");
        ALIAS.put("livesoa_auction_added_product", "livesoa_auction_product");
        ALIAS.put("livesoa_auction", "livesoa_auction_product");
        FAMILY.put("livesoa_sv_saveVideoReport", "livesoa_sv_video_report");
        FAMILY.put("getTagStatusInfo", "tag_status");
        // The place search reads the kept places (family livesoa_lbs; its name's "lbs" and "search" are both read verbs).
        FAMILY.put("livesoa_lbs_search", "livesoa_lbs");
        // The live's co-streaming setting (0 off, 1 on): set by config, asked by status; not a link record.
        FAMILY.put("livesoa_linkmic_config", "livesoa_linkmic_setting");
        FAMILY.put("livesoa_linkmic_status", "livesoa_linkmic_setting");
        SETTINGS.put("livesoa_linkmic_setting", "linkMic");
        WRAP.put("livesoa_room", "listLiveBean");
        WRAP.put("livesoa_rc_bl", "liveBlackUserList");
        WRAP.put("livesoa_rc_sw", "sensitiveWordList");
        WRAP.put("vdlottery_activity", "activitys");
        WRAP.put("vdlottery_join_limit", "limits");
        WRAP.put("vdlottery_lucky_users_main", "users");
        WRAP.put("livesoa_product", "products");
        WRAP.put("livesoa_video_labels", "labelTree");
        FIELDS.put("livesoa_rc_bl", new String[]{"blackp", "pin"});
        FIELDS.put("livesoa_rc_sw", new String[]{"sensitiveWord", "word"});
        FIELDS.put("livesoa_coupon", new String[]{"activityId", "activityKey"});
        FIELDS.put("livesoa_lottery", new String[]{"lotteryDuration", "duringTime"});
        LISTS.put("livesoa_coupon", "coupons");
    }

    private final Map<String, List<JsonObject>> store = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private volatile boolean sessionExpired;
    /** Function ids answered with an error envelope (a request the backend refuses), until reset. */
    private final java.util.Set<String> refused = ConcurrentHashMap.newKeySet();
    private ChatStandIn chat;
    private HttpServer server;
    private String base;

    private static BackendStandIn shared;

    /**
     * The one stand-in of this process, started on first use. The app builds its HTTP clients
     * once, so runs and tests share one server (reset() clears it between tests).
     */
    public static synchronized BackendStandIn shared() throws IOException {
        if (shared == null) {
            shared = startLocal();
        }
        System.setProperty("galnoto.backend", shared.baseUrl());
        return shared;
    }

    /** Forgets every record and file and renews the session. */
    public void reset() {
        store.clear();
        files.clear();
        refused.clear();
        sessionExpired = false;
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it (system property galnoto.backend). */
    public static BackendStandIn startLocal() throws IOException {
        BackendStandIn b = new BackendStandIn();
        b.start(0);
        System.setProperty("galnoto.backend", b.baseUrl());
        return b;
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    /** Records kept for a family (e.g. "livesoa_room"), for tests. */
    public List<JsonObject> records(String family) {
        return new ArrayList<>(family(family));
    }

    public void refuse(String functionId) {
        refused.add(functionId);
    }

    /** The chat server the chat token answers name, started on first use. */
    public synchronized ChatStandIn chat() throws InterruptedException {
        if (chat == null) {
            chat = ChatStandIn.startLocal();
        }
        return chat;
    }

    public void expireSession(boolean expired) {
        sessionExpired = expired;
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn b = new BackendStandIn();
        b.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + b.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/_control/")) {
                control(ex, path.substring("/_control/".length()), raw);
                return;
            }
            if (path.startsWith("/_files/")) {
                byte[] data = files.get(path.substring("/_files/".length()));
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            if (path.startsWith("/_upload/")) {
                String key = path.substring("/_upload/".length());
                files.put(key, raw);
                JsonObject data = new JsonObject();
                data.addProperty("url", base + "/_files/" + key);
                answer(ex, ok(data));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8), params);
            }
            for (String header : Arrays.asList("J-E-C", "cookie")) {
                String value = ex.getRequestHeaders().getFirst(header);
                java.util.regex.Matcher m = value == null ? null : java.util.regex.Pattern.compile("(?:^|[;&])pin=([^;&]+)").matcher(value);
                if (m != null && m.find() && !params.containsKey("_pin")) {
                    params.put("_pin", URLDecoder.decode(m.group(1), "UTF-8"));
                }
            }
            JsonObject body = parseBody(params.get("body"));
            if (body.size() == 0 && raw.length > 0 && (type == null || type.contains("json"))) {
                body = parseBody(new String(raw, StandardCharsets.UTF_8));
            }
            // An expired session; the anchor info (the signed-in pin's own counts) also when nobody is signed in (the
            // cookie names no a2, wskey).
            if (sessionExpired || Arrays.asList("view_user_info", "livesoa_anchor_getAnchorInfo").contains(params.get("functionId"))
                    && !String.valueOf(ex.getRequestHeaders().getFirst("cookie")).matches("(?s).*\\bwskey=[^;]+.*")) {
                ex.getResponseHeaders().add("x-api-wl-message", EXPIRED_SESSION);
                answer(ex, error(Integer.parseInt(EXPIRED_SESSION), "登录已过期"));
                return;
            }
            String functionId = params.get("functionId");
            if (functionId == null) {
                // Non-gateway paths: the last path segment names the function (e.g. v/getUploadUrl).
                functionId = path.substring(path.lastIndexOf('/') + 1);
                // Their fields come as a form (e.g. the script service's tempId): read them as the body.
                for (Map.Entry<String, String> field : params.entrySet()) {
                    if (!body.has(field.getKey()) && !field.getKey().startsWith("_")) {
                        body.addProperty(field.getKey(), field.getValue());
                    }
                }
            }
            answer(ex, refused.contains(functionId) ? error(500, "refused " + functionId) : dispatch(functionId, body, params));
        } catch (Exception e) {
            answer(ex, error(500, String.valueOf(e)));
        }
    }

    private void control(HttpExchange ex, String what, byte[] raw) throws IOException {
        if (what.startsWith("expire")) {
            sessionExpired = true;
        } else if (what.startsWith("refuse/")) {
            refused.add(what.substring("refuse/".length()));
        } else if (what.startsWith("renew")) {
            sessionExpired = false;
        } else if (what.startsWith("reset")) {
            store.clear();
            files.clear();
        } else if (what.startsWith("seed")) {
            JsonObject seed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    insert(e.getKey(), item.getAsJsonObject().deepCopy());
                }
            }
        } else {
            answer(ex, error(ERROR_UNKNOWN_FUNCTION, "unknown control " + what));
            return;
        }
        answer(ex, ok(new JsonObject()));
    }

    // ------------------------------------------------------------------ functions

    JsonObject dispatch(String functionId, JsonObject body, Map<String, String> params) {
        // Every call is kept as sent (family "_calls"), also those that keep no record (explain, push, top, ...).
        JsonObject call = body.deepCopy();
        call.addProperty("functionId", functionId);
        family("_calls").add(call);
        // The few functions whose answer is not a record of their family.
        switch (functionId) {
            case "livesoa_linkmic_info":
                return linkInfo(body);
            case "livesoa_upload_cover":
                return ok(uploadCover(body));
            case "livesoa_sv_getVideoUploadUrl":
            case "getUploadUrl":
                return ok(uploadUrl());
            case "livesoa_app_getAnchorAppList":
                return ok(platforms(body, params));
            case "view_user_info":
            case "livesoa_anchor_getAnchorInfo":
                return ok(anchor(body, params));
            case "livesoa_product_check":
                return ok(checkSkus(body));
            case "livesoa_product_info":
                return ok(productInfo(body));
            case "livesoa_auction_getCurrentAuction":
                return ok(currentAuction(body));
            case "livesoa_cart_list":
                return ok(cart(body));
            case "livesoa_sv_getVideoCount":
            case "queryVideoCount":
                return ok(videoCount(body, pinOf(body, params)));
            case "livesoa_smart_room_question":
                return hotQuestions(body);
            case "vd_api_getfontstyle":
                // The text tool reads the kept fonts and styles (families vd_api_font, vd_api_style) at the top of the reply.
                JsonObject fontStyle = ok(new JsonObject());
                fontStyle.add("fontList", list(null, family("vd_api_font")));
                fontStyle.add("styleList", list(null, family("vd_api_style")));
                return fontStyle;
            case "livesoa_anchor_getMainPin":
            case "live_soa_mainPin":
                return ok(mainPin(body, params));
            case "liveauth":
            case "elive_room_dd_auth":
                return ok(chatToken());
            case "livesoa_sv_getVenderInfoByPin":
            case "queryVenderIdByPin":
                return ok(venderId(body, params));
            default:
                break;
        }
        List<String> tokens = tokens(functionId);
        String verb = LIST_FUNCTIONS.contains(functionId) ? "list" : READ_FUNCTIONS.contains(functionId) ? "get" : null;
        for (List<String> group : Arrays.asList(COUNT, LIST, CREATE, UPDATE, DELETE, STATUS, ACK, READ)) {
            for (String t : tokens) {
                if (group.contains(t)) {
                    verb = t;
                    break;
                }
            }
            if (verb != null) {
                break;
            }
        }
        if (verb == null) {
            return error(ERROR_UNKNOWN_FUNCTION, "unknown functionId " + functionId);
        }
        String family = FAMILY.containsKey(functionId) ? FAMILY.get(functionId) : familyOf(tokens);
        List<JsonObject> records = family(family);
        for (String key : Arrays.asList("title", "address")) {
            if ("livesoa_room".equals(family) && body.has(key) && body.get(key).isJsonPrimitive()) {
                // The app sends a room's title and address URL-encoded; they are kept (and listed) decoded.
                body.addProperty(key, URLDecoder.decode(body.get(key).getAsString(), StandardCharsets.UTF_8));
            }
        }
        if ("livesoa_room".equals(family) && (CREATE.contains(verb) || UPDATE.contains(verb))) {
            roomFields(body);
        }
        if (COUNT.contains(verb)) {
            JsonObject data = new JsonObject();
            data.addProperty("count", filter(own(family, pinOf(body, params)), body, family).size());
            return ok(data);
        }
        if (LIST.contains(verb)) {
            // An assistant's list (pinType 2) is of the anchor its live_assistant record names.
            String pin = pinOf(body, params);
            JsonObject bound = new JsonPrimitive(2).equals(body.get("pinType")) ? kept("live_assistant", "assistantPin", pin) : null;
            List<JsonObject> page = page(filter(own(family, bound != null ? bound.get("anchorPin").getAsString() : pin), body, family), body);
            return ok(BARE_LISTS.contains(functionId) ? list(null, page) : list(family, page));
        }
        if (CREATE.contains(verb)) {
            // Binding, or adding a coupon by its key (couponKey), attaches the coupon the back office keeps under that key
            // (activityKey) to the live, and is refused when it keeps none; an add of type "1" that names a kept lottery
            // (lotteryId) is an edit of it.
            JsonElement key = body.has("couponKey") ? body.get("couponKey") : "bind".equals(verb) ? body.get("activityId") : null;
            JsonObject known = key != null ? kept(family, "activityKey", key.getAsString())
                    : body.has("lotteryId") && new JsonPrimitive("1").equals(body.get("type")) ? find(records, body) : null;
            if (key != null && known == null) {
                return error(404, "优惠券不存在");
            }
            if (known != null) {
                merge(family, known, body);
            }
            if (OWNED.contains(family) && !body.has("pin")) {
                // A room or short video made is the session pin's (the app names it in the request only); a library upload,
                // naming no pin but its venderId, is the pin's whose livesoa_vender record holds that venderId.
                JsonObject vender = body.has("venderId") && !params.containsKey("_pin")
                        ? kept("livesoa_vender", "venderId", body.get("venderId").getAsString()) : null;
                body.addProperty("pin", vender != null ? vender.get("pin").getAsString() : pinOf(body, params));
            }
            JsonObject created = known != null ? known : create(family, body, "save".equals(verb));
            if ("livesoa_room".equals(family)) {
                // A room made gets a push address as the back office hands one out: on this host, under the room's id.
                created.addProperty("mpush", "rtmp://" + URI.create(base).getHost() + "/live/" + created.get("id").getAsString());
            }
            // Binding answers the record bound (in a list), the others the record made.
            return ok("bind".equals(verb) ? list(family, Arrays.asList(created)) : created);
        }
        if (DELETE.contains(verb)) {
            delete(family, body);
            return ok(new JsonObject());
        }
        JsonObject item = find(records, body);
        if (UPDATE.contains(verb)) {
            if (item == null) {
                // A record updated before any was made (e.g. a live's stream) is kept as sent.
                return ok(create(family, body, false));
            }
            merge(family, item, body);
            return ok(item);
        }
        if (STATUS.contains(verb)) {
            if (item == null && "status".equals(verb) && SETTINGS.containsKey(family)) {
                return ok(setting(family, body));
            }
            if (item == null) {
                return ack(body);
            }
            int status = statusOf(verb, body);
            item.addProperty("status", status);
            item.addProperty("currentStatus", status);
            item.addProperty("lotteryStatus", String.valueOf(status));
            return ok(item);
        }
        if ("check".equals(verb)) {
            // A check of records kept here (an assistant's status) answers the record that names the pin asked about, other
            // than as its anchorPin: an anchor its assistants' records name is answered status 1 (an anchor with assistants).
            String pin = pinOf(body, params);
            for (JsonObject o : records) {
                if (o.entrySet().stream().anyMatch(e -> e.getKey().toLowerCase().endsWith("pin") && !"anchorPin".equals(e.getKey())
                        && e.getValue().isJsonPrimitive() && pin.equals(e.getValue().getAsString()))) {
                    return ok(o);
                }
            }
            if (kept(family, "anchorPin", pin) != null) {
                JsonObject anchor = new JsonObject();
                anchor.addProperty("status", 1);
                return ok(anchor);
            }
        }
        if (ACK.contains(verb)) {
            return ack(body);
        }
        // read
        if ("livesoa_room_lbs".equals(functionId)) {
            // A room's place is the one it keeps in addressLbs (sent URL-encoded): one object, empty where it keeps none.
            String lbs = item != null && item.has("addressLbs") ? item.get("addressLbs").getAsString() : "";
            return ok(parseBody(URLDecoder.decode(lbs, StandardCharsets.UTF_8)));
        }
        if (item != null) {
            return ok(item);
        }
        List<JsonObject> found = filter(records, body, family);
        if (WRAP.containsKey(family)) {
            return ok(list(family, found));
        }
        return ok(found.isEmpty() ? new JsonObject() : found.get(found.size() - 1));
    }

    /** The live's running lot (else the last one ended, else none), its state also as auctionStatus, which the strip reads. */
    private JsonObject currentAuction(JsonObject body) {
        JsonObject running = null, ended = null;
        for (JsonObject o : filter(family("livesoa_auction_product"), body, "livesoa_auction_product")) {
            int status = o.has("status") ? o.get("status").getAsInt() : 0;
            if (status == 1) {
                running = o;
            } else if (status != 0) {
                ended = o;
            }
        }
        JsonObject current = running != null ? running : ended;
        if (current == null) {
            return new JsonObject();
        }
        current = current.deepCopy();
        current.add("auctionStatus", current.get("status"));
        return current;
    }

    private JsonObject ack(JsonObject body) {
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return ok(data);
    }

    /** The live's latest kept value of a setting family's key, 0 (off) when it never set one. */
    private JsonElement setting(String family, JsonObject body) {
        JsonElement value = new JsonPrimitive(0);
        for (JsonObject o : filter(family(family), body, family)) {
            if (o.has(SETTINGS.get(family))) {
                value = o.get(SETTINGS.get(family));
            }
        }
        return value;
    }

    /**
     * A live's link. A search (typeMethod 0) answers the kept room of that id (an error when none), open to a link
     * (status 0) while it is live (status 1), else -100 (not live). Else the live's kept link (an invite, family
     * livesoa_linkmic) that waits or runs (status 0, 1), named by the other live; with none, no data, which the app
     * reads as no link.
     */
    private JsonObject linkInfo(JsonObject body) {
        String live = body.has("liveId") ? body.get("liveId").getAsString() : "";
        boolean search = body.has("typeMethod") && "0".equals(body.get("typeMethod").getAsString());
        for (JsonObject o : family(search ? "livesoa_room" : "livesoa_linkmic")) {
            JsonObject bean = o.deepCopy();
            String status = o.has("status") ? o.get("status").getAsString() : "0";
            String from = o.has("liveIdFrom") ? o.get("liveIdFrom").getAsString() : "";
            String to = o.has("liveIdTo") ? o.get("liveIdTo").getAsString() : "";
            if (search && live.equals(o.get("id").getAsString())) {
                bean.add("liveId", o.get("id"));
                bean.addProperty("status", "1".equals(status) ? 0 : -100);
                return ok(bean);
            }
            if (!search && (live.equals(from) || live.equals(to)) && ("0".equals(status) || "1".equals(status))) {
                bean.addProperty("liveId", live.equals(from) ? to : from);
                bean.add("linkId", o.get("id"));
                return ok(bean);
            }
        }
        return search ? error(404, "直播间不存在") : ok(com.google.gson.JsonNull.INSTANCE);
    }

    private int statusOf(String verb, JsonObject body) {
        if (body.has("status")) {
            try {
                return body.get("status").getAsInt();
            } catch (Exception ignored) {
            }
        }
        switch (verb) {
            case "begin":
            case "start":
            case "accept":
            case "offer":
            case "grant":
                return 1;
            case "refuse":
                return 2;
            default:
                return 3;
        }
    }

    private JsonElement list(String family, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(o);
        }
        String wrap = family == null ? null : WRAP.get(family);
        if (wrap == null) {
            return array;
        }
        if (items.isEmpty() && "livesoa_video_labels".equals(family)) {
            // No category tree kept: the answer names none (the editor then asks for no category).
            return new JsonObject();
        }
        JsonObject data = new JsonObject();
        data.add(wrap, array);
        data.addProperty("count", items.size());
        data.addProperty("total", items.size());
        return data;
    }

    private JsonObject create(String family, JsonObject body, boolean save) {
        String skuKey = body.has("skuIds") ? "skuIds" : "skuId";
        if (body.has(skuKey) && (body.has("skuIds") || family.contains("auction") || body.get(skuKey).getAsString().contains(","))
                && !body.has("id") && body.has("liveId")) {
            // Goods (or auction lots, skuId "7,8" or "7") added to a live: one record a sku, listed per live.
            // (A room created names the skus it starts with but no liveId: it is one record.)
            String liveId = body.has("liveId") ? body.get("liveId").getAsString() : null;
            // A save names the live's whole list (a shop window saved): it replaces the records kept.
            boolean append = body.has("isAppend") ? body.get("isAppend").getAsBoolean() : !save;
            if (!append && liveId != null) {
                family(family).removeIf(o -> o.has("liveId") && liveId.equals(o.get("liveId").getAsString()));
            }
            JsonObject last = new JsonObject();
            for (String sku : body.get(skuKey).getAsString().split(",")) {
                if (sku.trim().isEmpty()) {
                    continue;
                }
                JsonObject item = body.deepCopy();
                item.remove(skuKey);
                item.addProperty("skuId", sku.trim());
                item.addProperty("product_id", sku.trim());
                // An auction lot, added by the offered lot's paimaiId, takes its terms (name, prices, picture); goods (and a
                // shop window's items), added by sku, the details of the product the back office keeps of that sku. Each
                // gets its own ids (a lot's paimaiId is the one it is started by).
                JsonObject offered = family.contains("auction") ? kept("livesoa_auction_addable_product", "paimaiId", sku.trim())
                        : kept("livesoa_product", "skuId", sku.trim());
                if (offered != null) {
                    offered.entrySet().forEach(e -> {
                        if (!item.has(e.getKey()) && !ID_KEYS.contains(e.getKey()) && !"paimaiId".equals(e.getKey())) item.add(e.getKey(), e.getValue());
                    });
                }
                last = insert(family, item);
            }
            return last;
        }
        JsonObject item = body.deepCopy();
        String[] field = FIELDS.get(family);
        if (field != null && item.has(field[0]) && !item.has(field[1])) {
            item.add(field[1], item.get(field[0]));
        }
        if (LISTS.containsKey(family) && !item.has(LISTS.get(family))) {
            item.add(LISTS.get(family), new JsonArray());
        }
        if (item.has("cover") && !item.has("imgurl")) {
            item.add("imgurl", item.get("cover"));
        }
        if (!item.has("status")) {
            item.addProperty("status", 0);
        }
        if ("livesoa_room".equals(family) && !item.has("checkType")) {
            // Rooms pass review at once here: check type "1" (passed).
            item.addProperty("checkType", "1");
        }
        item.addProperty("createTime", System.currentTimeMillis());
        if ("livesoa_sv_video".equals(family) && item.has("vid")) {
            // Nothing is transcoded here: the video is ready (status 2) and plays the uploaded bytes.
            item.addProperty("status", 2);
            JsonObject definition = new JsonObject();
            definition.addProperty("mp4Url", base + "/_files/" + item.get("vid").getAsString());
            item.addProperty("standardDefinition", definition.toString());
        }
        return insert(family, item);
    }

    private JsonObject insert(String family, JsonObject item) {
        for (String key : Arrays.asList("couponId", "videoId", "vid")) {
            // A record the app names itself (a coupon bound, a video saved) keeps that id.
            if (!item.has("id") && item.has(key) && item.get(key).isJsonPrimitive()) {
                item.add("id", item.get(key));
            }
        }
        if (!item.has("id")) {
            item.addProperty("id", ids.incrementAndGet());
        }
        if (family.contains("auction") && !item.has("auctionId")) {
            item.add("auctionId", item.get("id"));
        }
        if (family.contains("auction") && !item.has("paimaiId")) {
            // Auction lots are also named by paimaiId (the id the app starts one by).
            item.add("paimaiId", item.get("id"));
        }
        if (family.contains("lottery") && !item.has("lotteryId")) {
            // Lotteries are named by lotteryId and carry their state as lotteryStatus.
            item.add("lotteryId", item.get("id"));
            item.addProperty("lotteryStatus", item.has("status") ? item.get("status").getAsString() : "0");
        }
        family(family).add(item);
        return item;
    }

    private void delete(String family, JsonObject body) {
        List<JsonObject> records = family(family);
        String[] field = FIELDS.get(family);
        if (field != null && body.has(field[0]) && find(records, body) == null) {
            // A record the app names by its own field (a blacklisted pin, a sensitive word) is deleted by it.
            String key = body.get(field[0]).getAsString();
            records.removeIf(o -> o.has(field[0]) && key.equals(o.get(field[0]).getAsString()) && sameLive(o, body));
            return;
        }
        if (body.has("skuIds") || body.has("skuId")) {
            String skus = (body.has("skuIds") ? body.get("skuIds") : body.get("skuId")).getAsString();
            List<String> list = Arrays.asList(skus.split(","));
            records.removeIf(o -> o.has("skuId") && list.contains(o.get("skuId").getAsString())
                    && sameLive(o, body));
            return;
        }
        if (body.has("vids")) {
            List<String> list = Arrays.asList(body.get("vids").getAsString().split(","));
            records.removeIf(o -> o.has("id") && list.contains(o.get("id").getAsString()));
            return;
        }
        JsonObject item = find(records, body);
        if (item != null) {
            records.remove(item);
        }
    }

    /** One page of a list when the body names one (pg/pn, page/size or pageNum/pageSize, from 1). */
    private static List<JsonObject> page(List<JsonObject> items, JsonObject body) {
        int pg = intOf(body, "pg", "page", "pageNum", "pageIndex");
        int pn = intOf(body, "pn", "size", "pageSize");
        if (pg < 1 || pn < 1) {
            return items;
        }
        int from = Math.min(items.size(), (pg - 1) * pn);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pn)));
    }

    private static int intOf(JsonObject body, String... keys) {
        for (String k : keys) {
            try {
                if (body.has(k)) {
                    return body.get(k).getAsInt();
                }
            } catch (RuntimeException ignored) {
            }
        }
        return -1;
    }

    /** The live's kept products in the cart's shape: one shop whose sorted list holds each as its main sku. */
    private JsonObject cart(JsonObject body) {
        JsonArray sorted = new JsonArray();
        family("livesoa_product").stream().filter(o -> sameLive(o, body)).forEach(o -> {
            JsonObject entry = new JsonObject();
            entry.add("mainSku", o);
            sorted.add(entry);
        });
        JsonObject shop = new JsonObject();
        shop.add("sortedList", sorted);
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject vo = new JsonObject();
        vo.add("venderShopCartList", shops);
        JsonObject data = new JsonObject();
        data.add("sortedCartVO", vo);
        return data;
    }

    /** The goods of the sku numbers asked for: a kept product of that sku, else one made of the number. */
    private JsonArray productInfo(JsonObject body) {
        JsonArray goods = new JsonArray();
        for (String sku : (body.has("skuIds") ? body.get("skuIds").getAsString() : "").split(",")) {
            if (sku.trim().matches("\\d+")) {
                JsonObject item = kept("livesoa_product", "skuId", sku.trim());
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("skuId", Long.parseLong(sku.trim()));
                    item.addProperty("name", sku.trim());
                }
                goods.add(item);
            }
        }
        return goods;
    }

    /** Splits the skus asked for into those the back office keeps a product of (successList) and the rest. */
    private JsonObject checkSkus(JsonObject body) {
        JsonArray good = new JsonArray();
        JsonArray bad = new JsonArray();
        String skus = body.has("skuIds") ? body.get("skuIds").getAsString() : "";
        for (String sku : skus.split(",")) {
            if (!sku.trim().isEmpty()) {
                (kept("livesoa_product", "skuId", sku.trim()) != null ? good : bad).add(sku.trim());
            }
        }
        JsonObject data = new JsonObject();
        data.add("successList", good);
        data.add("failureList", bad);
        return data;
    }

    /** The pin's short videos of the statuses asked for ("1,2,3"), counted by state: size1 transcoding (0, 1), size2 ready (2), size3 failed (3). */
    private JsonObject videoCount(JsonObject body, String pin) {
        int[] sizes = new int[4];
        for (JsonObject o : filter(own("livesoa_sv_video", pin), body, "livesoa_sv_video")) {
            int status = o.has("status") ? o.get("status").getAsInt() : 0;
            sizes[status <= 1 ? 1 : status == 2 ? 2 : 3]++;
        }
        JsonObject data = new JsonObject();
        for (int i = 1; i <= 3; i++) {
            data.addProperty("size" + i, sizes[i]);
        }
        return data;
    }

    /** The live's kept hot questions (records {liveId, question}): their texts, under the top-level hotQuestionList. */
    private JsonObject hotQuestions(JsonObject body) {
        JsonArray texts = new JsonArray();
        filter(family("livesoa_smart_room_question"), body, "livesoa_smart_room_question").stream()
                .filter(o -> o.has("question")).forEach(o -> texts.add(o.get("question")));
        JsonObject answer = ok(texts);
        answer.add("hotQuestionList", texts);
        return answer;
    }

    /** The record the back office keeps of a family under a number (a sku, a coupon key), null when it keeps none. */
    private JsonObject kept(String family, String key, String number) {
        return family(family).stream().filter(o -> o.has(key) && number.equals(o.get(key).getAsString())).findFirst().orElse(null);
    }

    private static boolean sameLive(JsonObject o, JsonObject body) {
        return !body.has("liveId") || !o.has("liveId") || body.get("liveId").getAsString().equals(o.get("liveId").getAsString());
    }

    private JsonObject find(List<JsonObject> records, JsonObject body) {
        for (String key : ID_KEYS) {
            if (!body.has(key) || body.get(key).isJsonNull() || !body.get(key).isJsonPrimitive()) {
                continue;
            }
            String value = body.get(key).getAsString();
            for (JsonObject o : records) {
                if (o.has("id") && value.equals(o.get("id").getAsString())) {
                    return o;
                }
            }
        }
        // Else a record that holds the same key (a coupon named by its activityKey).
        for (String key : ID_KEYS) {
            JsonElement value = body.get(key);
            for (JsonObject o : records) {
                if (!"liveId".equals(key) && value != null && value.isJsonPrimitive() && value.equals(o.get(key))) {
                    return o;
                }
            }
        }
        return null;
    }

    private List<JsonObject> filter(List<JsonObject> records, JsonObject body, String family) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            if (MATCH_KEYS.stream().anyMatch(k -> o.has(k) && body.has(k) && !o.get(k).getAsString().equals(body.get(k).getAsString()))) {
                continue;
            }
            // A place search (livesoa_lbs_search) lists the places whose title or address holds its keyword, not every one.
            if (body.has("keyword") && Arrays.asList("title", "address").stream()
                    .noneMatch(k -> o.has(k) && o.get(k).getAsString().contains(body.get("keyword").getAsString()))) {
                continue;
            }
            if ("livesoa_room".equals(family) || sameLive(o, body)) {
                // Rooms and short videos keep those of the statuses asked for ("2", "1,3").
                if (!OWNED.contains(family) || !body.has("status") || !o.has("status")
                        || Arrays.asList(body.get("status").getAsString().split(",")).contains(o.get("status").getAsString())) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static void merge(String family, JsonObject item, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!"id".equals(e.getKey())) {
                item.add(e.getKey(), e.getValue());
            }
        }
        if (body.has("cover")) {
            item.add("imgurl", body.get("cover"));
        }
        // A field sent under one name and read under another is kept under both, as on create.
        String[] field = FIELDS.get(family);
        if (field != null && body.has(field[0]) && !body.has(field[1])) {
            item.add(field[1], body.get(field[0]));
        }
    }

    private JsonObject uploadCover(JsonObject body) {
        String key = String.valueOf(ids.incrementAndGet());
        String img = body.has("imgData") ? body.get("imgData").getAsString() : "";
        try {
            files.put(key, Base64.getMimeDecoder().decode(img));
        } catch (IllegalArgumentException e) {
            files.put(key, img.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", base + "/_files/" + key);
        return data;
    }

    private JsonObject uploadUrl() {
        String key = String.valueOf(ids.incrementAndGet());
        JsonObject data = new JsonObject();
        data.addProperty("agentVideoId", key);
        data.addProperty("uploadUrl", base + "/_upload/" + key);
        data.addProperty("httpsUploadUrl", base + "/_upload/" + key);
        data.addProperty("playUrl", base + "/_files/" + key);
        return data;
    }

    private static String pinOf(JsonObject body, Map<String, String> params) {
        for (String k : Arrays.asList("pin", "mainPin", "userPin")) {
            if (body.has(k) && body.get(k).isJsonPrimitive() && !body.get(k).getAsString().isEmpty()) {
                return plainPin(body.get(k).getAsString());
            }
        }
        if (params.containsKey("_pin")) {
            return plainPin(params.get("_pin"));
        }
        String a2 = params.get("param");
        return a2 == null || a2.isEmpty() ? "anchor" : "pin-" + Integer.toHexString(a2.hashCode());
    }

    /**
     * The pin itself: the app sends it AES-encrypted under its key (aesType=1, AesUtil; unescaped in a query, so a
     * '+' arrives as a space) or plain.
     */
    private static String plainPin(String pin) {
        try {
            return AesUtil.decrypt(pin.replace(' ', '+'), AesUtil.APP_KEY);
        } catch (Exception e) {
            return pin;
        }
    }

    private JsonObject platforms(JsonObject body, Map<String, String> params) {
        String pin = pinOf(body, params);
        JsonObject data = new JsonObject();
        data.addProperty("nickName", pin);
        data.addProperty("imgUrl", base + "/_files/avatar");
        JsonArray apps = new JsonArray();
        List<JsonObject> kept = family("livesoa_app");
        if (kept.isEmpty()) {
            JsonObject app = new JsonObject();
            app.addProperty("appId", 1);
            app.addProperty("appName", "live");
            app.addProperty("pin", pin);
            kept.add(app);
        }
        for (JsonObject o : kept) {
            apps.add(o);
        }
        data.add("appInfo", apps);
        return data;
    }

    private JsonObject anchor(JsonObject body, Map<String, String> params) {
        String pin = pinOf(body, params);
        JsonObject data = new JsonObject();
        data.addProperty("pin", pin);
        data.addProperty("nickName", pin);
        data.addProperty("imgUrl", base + "/_files/avatar");
        data.addProperty("liveCount", own("livesoa_room", "3", pin));
        data.addProperty("videoCount", own("livesoa_sv_video", "2", pin));
        return data;
    }

    /** How many of a family's records in a status are the pin's. */
    private long own(String family, String status, String pin) {
        return own(family, pin).stream().filter(o -> o.has("status") && status.equals(o.get("status").getAsString())).count();
    }

    /** A family's records, of rooms and short videos only the pin's (one that names no pin is the session's own). */
    private List<JsonObject> own(String family, String pin) {
        List<JsonObject> out = new ArrayList<>(family(family));
        out.removeIf(o -> OWNED.contains(family) && o.has("pin")
                && !pin.equals(plainPin(o.get("pin").getAsString())));
        return out;
    }

    /** A chat ticket for the live: a token and the address of the chat server. */
    private JsonObject chatToken() {
        JsonObject data = new JsonObject();
        data.addProperty("token", "chat-" + ids.incrementAndGet());
        try {
            data.addProperty("liveUrl", chat().url());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        data.addProperty("ddAppId", "live");
        return data;
    }

    /**
     * A room as the app sends it, kept also under the names its bean reads: the right and third covers, the goods as
     * a list, the phone, and the start (sent as local yyyyMMddHHmmss) as epoch milliseconds.
     */
    private static void roomFields(JsonObject body) {
        String[][] names = {{"squareIndexImage", "imgurlRight"}, {"resizeIndexImage", "imgurlThrid"}, {"phone", "phoneNum"}};
        for (String[] name : names) {
            if (body.has(name[0])) {
                body.add(name[1], body.get(name[0]));
            }
        }
        if (body.has("skuIds") && body.get("skuIds").isJsonPrimitive()) {
            JsonArray skus = new JsonArray();
            for (String sku : body.get("skuIds").getAsString().split(",")) {
                if (!sku.trim().isEmpty()) {
                    skus.add(sku.trim());
                }
            }
            body.add("skuids", skus);
        }
        String begin = body.has("beginTime") && body.get("beginTime").isJsonPrimitive() ? body.get("beginTime").getAsString() : "";
        if (begin.matches("\\d{14}")) {
            try {
                body.addProperty("beginTime", String.valueOf(new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(begin).getTime()));
            } catch (java.text.ParseException ignored) {
            }
        }
    }

    /** The vender (shop) id kept for the pin (family livesoa_vender: {pin, venderId}); 0, no shop of its own, otherwise. */
    private JsonPrimitive venderId(JsonObject body, Map<String, String> params) {
        String pin = pinOf(body, params);
        for (JsonObject o : family("livesoa_vender")) {
            if (o.has("pin") && pin.equals(o.get("pin").getAsString()) && o.has("venderId")) {
                return o.getAsJsonPrimitive("venderId");
            }
        }
        return new JsonPrimitive(0);
    }

    private JsonObject mainPin(JsonObject body, Map<String, String> params) {
        String pin = pinOf(body, params);
        JsonObject data = new JsonObject();
        data.addProperty("pin", pin);
        data.addProperty("mainPin", pin);
        data.addProperty("type", 1);
        return data;
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> family(String name) {
        return store.computeIfAbsent(name, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** functionId split at '_' and camel humps, lower-cased. */
    static List<String> tokens(String functionId) {
        List<String> out = new ArrayList<>();
        for (String part : functionId.split("_")) {
            for (String t : part.split("(?<=[a-z0-9])(?=[A-Z])")) {
                if (!t.isEmpty()) {
                    out.add(t.toLowerCase());
                }
            }
        }
        return out;
    }

    static String familyOf(List<String> tokens) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (String t : tokens) {
            if (COUNT.contains(t) || LIST.contains(t) || CREATE.contains(t) || UPDATE.contains(t) || DELETE.contains(t)
                    || STATUS.contains(t) || ACK.contains(t) || READ.contains(t) || t.equals(last)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(t);
            last = t;
        }
        String family = sb.toString();
        return ALIAS.containsKey(family) ? ALIAS.get(family) : family;
    }

    private static JsonObject parseBody(String s) {
        if (s == null || s.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.addProperty("success", true);
        o.addProperty("errCode", 0);
        o.addProperty("errMsg", "");
        o.add("data", data);
        o.addProperty("rc", 200);
        o.add("rv", data);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", message);
        o.addProperty("success", false);
        o.addProperty("errCode", code);
        o.addProperty("errMsg", message);
        o.addProperty("rc", code);
        return o;
    }

    private static void answer(HttpExchange ex, JsonObject envelope) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
