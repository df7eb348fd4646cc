/*
 * Turns live-streaming and video callbacks into analytics records for the JDMaInterface SDK. init
 * checks its arguments and keeps the application context. Once privacy is agreed, it fills the
 * shared commonInfo and initialises the SDK, and every later send passes that context and
 * commonInfo along. Each callback stops early unless LiveTrackManager.isPrivacyAgreed is true.
 * Most callbacks build a ClickInterfaceParam whose event id and page id are fixed or picked from
 * the caller's event name, onMessage builds an ExposureInterfaceParam and the launch view a
 * PvInterfaceParam, and the click and exposure params pass through attachUserInfo for the pin and
 * zeroed lon and lat. onLiveStart and onLiveStop take their map from buildLiveParams, merged with
 * the caller's extParams.
 */
package app.live.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.login.utils.UserInfo;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.weltetia.sdk.baseinfo.BaseInfo;

import app.util.AppConfig;
import app.util.DeviceInfo;
import app.tools.android.util.LogUtils2;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveAnalyticsReporter implements LiveTrackListener {

    /**
     * Tag passed to every LogUtils2 call in this class.
     */
    public static final String TAG = "c";
    /**
     * Passed to each JDMaInterface call here; it is created empty and filled in by init only after
     * privacy has been agreed.
     */
    public MaInitCommonInfo commonInfo = new MaInitCommonInfo();
    /**
     * siteId and appDevice are copied into commonInfo during init, so a new value must be set
     * before init runs to take effect.
     */
    public String siteId = "YOUR_JDMA_SITE_ID";
    public String appDevice = "ANDROID";
    /**
     * Application context stored by init; the callbacks that check it for null send nothing until
     * init has run with a non-null context.
     */
    public Context context;

    /**
     * Returns null instead of the param when privacy is not agreed, so the caller then hands null
     * to sendClickData; otherwise it sets the pin and makes sure a map exists before adding the
     * coordinates.
     */
    private ClickInterfaceParam attachUserInfo(ClickInterfaceParam param) {
        if (param == null) {
            return null;
        }
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return null;
        }
        param.pin = UserInfo.getInstance().getPinId();
        if (param.map == null) {
            param.map = new HashMap<>();
        }
        // Both coordinates are always sent as the string "0", replacing any lon or lat a caller
        // already put in the map.
        param.map.put("lon", "0");
        param.map.put("lat", "0");
        return param;
    }

    /**
     * Exposure counterpart of attachUserInfo, called only by onMessage, with the same null return
     * when privacy is not agreed and the same "0" coordinates.
     */
    private ExposureInterfaceParam attachExposureUserInfo(ExposureInterfaceParam param) {
        if (param == null) {
            return null;
        }
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return null;
        }
        param.pin = UserInfo.getInstance().getPinId();
        if (param.map == null) {
            param.map = new HashMap<>();
        }
        param.map.put("lon", "0");
        param.map.put("lat", "0");
        return param;
    }

    /**
     * Called from onClose and trackAppLaunch. It checks privacy again itself and silently skips when init never
     * set context.
     */
    private void sendLaunchPageView() {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        if (commonInfo != null && context != null) {
            PvInterfaceParam pvParam = new PvInterfaceParam();
            pvParam.page_id = "jdvideo_qidongye";
            pvParam.page_name = "qidongye";
            pvParam.pin = UserInfo.getInstance().getPinId();
            JDMaInterface.sendPvData(context, commonInfo, pvParam);
        }
    }

    @Override
    public void trackAppLaunch() {
        // Sends the same launch page view that onClose ends with; nothing goes out unless privacy
        // is agreed and init has stored a context.
        sendLaunchPageView();
    }

    @Override
    public void onPageView(String pageId, String eventID, String eventParam) {
        // Needs init to have set context first; no map is set here, so attachUserInfo creates one
        // holding only lon and lat.
        if (commonInfo == null || context == null) {
            return;
        }
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }

        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_param = eventParam;
        param.page_id = pageId;
        param.event_id = eventID;
        JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param));
    }

    /**
     * 播放页统计
     */
    @Override
    public void onState(int videoId) {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "jdvideo_1553061530609|1";
        param.page_id = "shipinbofangye";
        //操作名称
        param.event_param = "视频播放次数_1";

        //其他参数
        HashMap<String, String> map = new HashMap<>();
        // The id is turned into text by concatenation, so videoId 42 is sent as "42" under the
        // "videoid" key.
        map.put("videoid", "" + videoId);
        param.map = map;

        // sendClickData reports failure through its boolean result; a failed send is only logged,
        // never retried.
        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param))) {
            LogUtils2.logError(TAG, "视频播放次数_1" + " send failed!");
        }
    }


    @Override
    public void onCode(int errCode) {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        // Uses the same play page as onState with a different fixed event id, and the int argument
        // goes under the "videoid" key just as onState's does.
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "jdvideo_1553061597560|1";
        param.page_id = "shipinbofangye";

        //事件参数
        param.event_param = "观看用户数_1";

        //其他参数
        HashMap<String, String> map = new HashMap<>();
        map.put("videoid", "" + errCode);
        param.map = map;

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param))) {
            LogUtils2.logError(TAG, "观看用户数_1" + " send failed!");
        }
    }

    @Override
    public boolean init(Context context, String appChannel) {
        // TextUtils.isEmpty treats both null and "" as empty, so either channel value makes init
        // log and return false.
        if (context == null || TextUtils.isEmpty(appChannel)) {
            LogUtils2.logError(TAG, "子午线埋点初始化失败");
            return false;
        }

        // The context is stored before the privacy check, so a false return for missing consent
        // still leaves context set while commonInfo stays unfilled.
        this.context = context.getApplicationContext();

        if (!LiveTrackManager.isPrivacyAgreed()) {
            return false;
        }


        JDMaInterface.acceptPrivacyProtocol(true);


        commonInfo.site_id = siteId;
        commonInfo.app_device = appDevice;
        // AppConfig is initialised only when its state reads 0, and this happens before the
        // BaseInfo reads below; any other state skips it.
        if (AppConfig.getInstance().getInitState() == 0) {
            //初始化以下sdk
            AppConfig.getInstance().init(this.context);
        }
        // String concatenation turns the version code and the Android id into the String fields
        // that commonInfo holds.
        commonInfo.appv = "" + BaseInfo.getAppVersionCode();
        commonInfo.channel = appChannel;
        commonInfo.guid = "" + BaseInfo.getAndroidId();

        JDMaInterface.acceptPrivacyProtocol(true);
        // Reached only with valid arguments and agreed privacy, after commonInfo is fully filled;
        // the true returned next means this call was made, not that the SDK reported success.
        JDMaInterface.init(this.context, commonInfo);

        return true;
    }

    @Override
    public void onEventJson(String eventParam, JSONObject message) {
        // Sends a fixed live-room event whose map carries the whole JSON message as a single
        // string.
        if (commonInfo == null || context == null) {
            return;
        }
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        ClickInterfaceParam jsonParams = new ClickInterfaceParam();

        //设置事件 ID
        jsonParams.event_id = "jdvideo_zhubozhibozhong_1577343211392|1";

        //设置页面ID
        jsonParams.page_id = "zhubozhibozhong";
        jsonParams.pin = UserInfo.getInstance().getPinId();

        jsonParams.page_name = "主播直播中";


        //设置事件参数
        jsonParams.event_param = eventParam;

        // A null message throws NullPointerException here, after the init and privacy checks have
        // already passed.
        String json = message.toString();

        //设置参数
        HashMap<String, String> params = new HashMap<>();
        params.put("clientMessage", json);
        jsonParams.map = params;

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(jsonParams))) {
            LogUtils2.logError(TAG, "上报用户评论点击相关信息 failed!");
        }

        // Turns on SDK log output after the send; onLiveStart, onLiveStop, onEvent, onError and
        // onMessage do the same.
        JDMaInterface.setShowLog(true);

    }

    /**
     * Builds the live-room map that onLiveStart and onLiveStop merge extParams into. It always
     * returns a new mutable map, empty when privacy is not agreed or bean is null, so the callers'
     * putAll never gets null.
     */
    public HashMap<String, String> buildLiveParams(LiveInfoBean bean, String pagename) {
        HashMap<String, String> params = new HashMap<>();
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return params;
        }
        if (bean != null) {
            params.put("liveId", String.valueOf(bean.getId()));
            // userPin holds the encoded pin, while the pin field that callers set on the param
            // itself uses getPinId.
            params.put("userPin", UserInfo.getInstance().getEncodePin());
            params.put("sys", "android");
            // appVersion is this fixed literal, not the BaseInfo version code that init puts into
            // commonInfo.
            params.put("appVersion", "5.10.2");
            params.put("phoneBrand", DeviceInfo.getBrand());
            // pagename is dereferenced only when bean is non-null. "audition" maps to "试镜页",
            // "liveroom" maps to "直播房间页", and any other value adds no pagename entry.
            if (pagename.equals("audition")) {
                params.put("pagename", "试镜页");
            } else if (pagename.equals("liveroom")) {
                params.put("pagename", "直播房间页");
            }
        }
        return params;
    }


    @Override
    public void onLiveStart(LiveInfoBean bean, String eventID, String eventParam, boolean isAudition, HashMap<String, String> extParams) {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        if (commonInfo == null || context == null) {
            return;
        }

        ClickInterfaceParam clickParam = new ClickInterfaceParam();

        // pageId doubles as the pagename argument to buildLiveParams, so it always matches one of
        // that method's two named cases.
        String pageId = "";
        if (isAudition) {//试镜页
            pageId = "audition";
        } else {//直播间页
            pageId = "liveroom";
        }
        // A null eventID throws NullPointerException in this String switch. Each case sets event
        // id, pin, event_param, page id and the merged map, and several cases pick a different
        // event id for the audition page.
        switch (eventID) {

            case "live_lm"://点击连麦

                clickParam.event_id = "live_lm_1607157176686|1";
                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    // putAll runs after the base map is built, so an extParams entry replaces a
                    // base value on the same key; for example, a caller's "liveId" overrides the
                    // bean id.
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_dj"://点击打赏
                // Example: eventID "live_dj" with isAudition true gives event id
                // "live_dj_1607568487307|1" and page id "audition".
                if (isAudition) {
                    clickParam.event_id = "live_dj_1607568487307|1";
                } else {
                    clickParam.event_id = "live_dj_1607157257760|1";
                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_gesture"://点击手势
                if (isAudition) {
                    clickParam.event_id = "live_gesture_1607568575083|1";
                } else {
                    clickParam.event_id = "live_gesture_1607157358638|1";
                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_green"://点击绿幕
                if (isAudition) {
                    clickParam.event_id = "live_green_1607568621599|1";
                } else {
                    clickParam.event_id = "live_green_1607157416714|1";
                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_filter"://点击滤镜
                // This case and the next three test !isAudition, so their first branch holds the
                // live-room id and the else branch the audition id.
                if (!isAudition) {
                    clickParam.event_id = "live_filter_1607157457534|1";
                } else {
                    clickParam.event_id = "live_filter_1607157720317|1";
                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_beauty"://点击美颜
                if (!isAudition) {
                    clickParam.event_id = "live_beauty_1607157485065|1";
                } else {
                    clickParam.event_id = "live_beauty_1607157740166|1";
                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_reversal"://点击翻转
                if (!isAudition) {
                    clickParam.event_id = "live_reversal_1607157515186|1";
                } else {
                    clickParam.event_id = "live_reversal_1607157693928|1";
                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_definition"://点击清晰度
                clickParam.event_id = "live_definition_1607157546587|1";
                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_coupon"://点击优惠券
                if (!isAudition) {
                    clickParam.event_id = "live_coupon_1607157590460|1";
                } else {
                    clickParam.event_id = "live_coupon_1607157769421|1";

                }

                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_swcj":
                clickParam.event_id = "live_swcj_1607157618831|1";
                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            case "live_decorate"://点击装饰
                clickParam.event_id = "live_decorate_1607157645499|1";
                clickParam.pin = UserInfo.getInstance().getPinId();
                clickParam.event_param = eventParam;
                clickParam.page_id = pageId;
                if (extParams != null) {
                    HashMap<String, String> params = buildLiveParams(bean, pageId);
                    params.putAll(extParams);
                    clickParam.map = params;
                } else {
                    clickParam.map = buildLiveParams(bean, pageId);
                }
                break;
            // An unmatched eventID is only logged; the send below still runs, with the param's
            // event fields left unset.
            default:
                LogUtils2.logInfo(TAG, "未成功匹配主播行为");
        }


        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(clickParam))) {
            LogUtils2.logError(TAG, "上报主播行为相关信息 failed!");
        }
        JDMaInterface.setShowLog(true);
    }

    @Override
    public void onLiveStop(LiveInfoBean live, String eventID, String eventParam, boolean isAudition, HashMap<String, String> extParams) {
        // Any Exception raised inside, including from buildLiveParams or the SDK calls, is caught
        // and dropped, so none leaves this method.
        try {
            if (!LiveTrackManager.isPrivacyAgreed()) {
                return;
            }
            if (commonInfo == null || context == null) {
                return;
            }
            ClickInterfaceParam clickParam = new ClickInterfaceParam();
            String pageId = "";
            if (isAudition) {//试镜页
                pageId = "audition";
            } else {//直播间页
                pageId = "liveroom";
            }
            clickParam.event_id = eventID;
            clickParam.pin = UserInfo.getInstance().getPinId();
            clickParam.event_param = eventParam;
            clickParam.page_id = pageId;
            if (extParams != null) {
                HashMap<String, String> params = buildLiveParams(live, pageId);
                params.putAll(extParams);
                clickParam.map = params;
            } else {
                clickParam.map = buildLiveParams(live, pageId);
            }
            if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(clickParam))) {
                LogUtils2.logError(TAG, "滤镜 埋点相关 failed!");
            }
            JDMaInterface.setShowLog(true);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a fixed event on page "shouye" and then the launch page view; that second send does
     * nothing when init never stored a context.
     */
    @Override
    public void onClose() {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        ClickInterfaceParam closeParam = new ClickInterfaceParam();
        //设置事件 ID
        closeParam.event_id = "jdvideo_1553050734454|1";

        //设置页面ID
        closeParam.page_id = "shouye";

        //设置事件参数
        closeParam.event_param = "用户登录成功_1";

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(closeParam))) {
            LogUtils2.logError(TAG, "用户登录成功_1 send failed!");
        }


        sendLaunchPageView();
    }

    @Override
    public void onProgress(long videoDuration, long videoSize) {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "jdvideo_1553050884706|1";
        param.page_id = "wanchengzhizuo";
        //操作名称
        param.event_param = "视频时长大小_1";

        //其他参数
        HashMap<String, String> map = new HashMap<>();
        // Integer division truncates the duration to whole thousands before multiplying back, so
        // 12345 becomes 12000 and 999 becomes 0.
        map.put("videoDuration", "" + ((videoDuration / 1000) * 1000));
        map.put("videoSize", "" + videoSize);
        param.map = map;

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param))) {
            LogUtils2.logError(TAG, "视频时长大小_1" + " send failed!");
        }
    }

    @Override
    public void onEffectsUsed(HashMap<String, String> map) {
        // Empty maps are dropped before the privacy check, and a null map throws
        // NullPointerException here.
        if (map.isEmpty()) {
            return;
        }
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "jdvideo_1553051002366|1";
        param.page_id = "wanchengzhizuoye";
        //操作名称
        param.event_param = "后期效果使用_1";
        // The caller's own map object is sent, so attachUserInfo adds its lon and lat entries to
        // that same map.
        param.map = map;

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param))) {
            LogUtils2.logError(TAG, "后期效果使用_1" + " send failed!");
        }
    }

    @Override
    public void onEvent(String eventId, String eventParam) {
        // Needs init to have set context; event_param comes from the caller, and the switch below
        // fills in the rest.
        if (commonInfo == null || context == null) {
            return;
        }
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }
        ClickInterfaceParam param = new ClickInterfaceParam();

        //操作名称
        param.event_param = eventParam;
        // Each known eventId sets a fixed event id, page id, page name and the pin, and a null
        // eventId throws NullPointerException here. Example: "faSongXiaoXi" gives event id
        // "jdvideo_zhubozhibozhong_1577349934170|1" on page "zhubozhibozhong".
        switch (eventId) {
            case "isHorizontal":
                param.event_id = "horizontal_1641977097968|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "liveroom";
                param.page_name = "横屏开播";
                break;
            case "zhengShiZhiBo":
                param.event_id = "jdvideo_shijing_1577326121623|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijing";
                param.page_name = "试镜中";
                break;
            case "jianLiChangLianJie":
                param.event_id = "jdvideo_zhubozhibozhong_1577346218813|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "chuangJianZhiBo":
                param.event_id = "jdvideo_chuangjianzhibo_1577348217259|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "chuangjianzhibo";
                param.page_name = "创建直播";
                break;
            case "xiuGaiZhibo":
                param.event_id = "jdvideo_chuangjianzhibo_1577348217259|2";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "xiugaizhibo";
                param.page_name = "修改直播";
                break;
            case "faSongXiaoXi":
                param.event_id = "jdvideo_zhubozhibozhong_1577349934170|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "faSongTongZhi":
                param.event_id = "jdvideo_zhubozhibozhong_1577349934170|2";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "qiuFenXiang":
                param.event_id = "jdvideo_zhubozhibozhong_1577350335163|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "fenXiangWeiXin":
                param.event_id = "jdvideo_zhubozhibozhong_1577350335163|2";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "fenXiangPengYouQuan":
                param.event_id = "jdvideo_zhubozhibozhong_1577350335163|3";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "fenXiangLianJie":
                param.event_id = "jdvideo_zhubozhibozhong_1577350335163|4";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhubozhibozhong";
                param.page_name = "主播直播中";
                break;
            case "jiangJieShangPin":
                param.event_id = "jdvideo_gouwudai_1577352280394|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "gouwudai";
                param.page_name = "购物袋页面";
                break;
            case "zhiDingShangPin":
                param.event_id = "jdvideo_gouwudai_1577352280394|2";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "gouwudai";
                param.page_name = "购物袋页面";
                break;
            case "tuiJianShangPin":
                param.event_id = "jdvideo_gouwudai_1577352507211|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "gouwudai";
                param.page_name = "购物袋页面";
                break;
            case "tuiliu":
                param.event_id = "tuiliusdk_1587456077817|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijingyemian";
                param.page_name = "试镜页面";
                break;
            case "changeStatus":
                param.event_id = "tuiliusdk_1587456077817|2";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijingyemian";
                param.page_name = "试镜页面";
                break;
            case "liveError":
                param.event_id = "tuiliusdk_1587456077817|3";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijingyemian";
                param.page_name = "试镜页面";
                break;
            case "ARSDK":
                param.event_id = "tuiliusdk_1603696195313|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijing";
                param.page_name = "试镜中";
                break;
            case "isPortait":
                param.event_id = "tuiliusdk_1603699509299|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijing";
                param.page_name = "试镜中";
                break;

            case "shiBai":
                param.event_id = "jdvideo_zhiboyemian_1577948384054|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhiboyemian";
                param.page_name = "直播页面";
                break;

            // Unknown ids are logged, and the param still goes to the send below carrying only
            // event_param and what attachUserInfo adds.
            default:
                LogUtils2.logInfo(TAG, "未成功匹配主播行为");
        }

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param))) {
            LogUtils2.logError(TAG, "上报主播行为相关信息 failed!");
        }
        JDMaInterface.setShowLog(true);
    }

    @Override
    public void onError(int pageType, String eventParam) {
        if (commonInfo == null || context == null) {
            return;
        }

        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }

        ClickInterfaceParam param = new ClickInterfaceParam();
        //操作名称
        param.event_param = eventParam;

        // Every page type shares this fixed event id; only the page id and page name depend on
        // pageType.
        param.event_id = "live_products_invalid_1609901482413|1";

        param.pin = UserInfo.getInstance().getPinId();
        // pageType 0 selects the create-live page and 1 the live room; any other value leaves
        // page_id and page_name unset.
        if (pageType == 0) {
            param.page_name = "创建直播页";
            //设置页面ID
            param.page_id = "chuangjianzhibo";
        } else if (pageType == 1) {
            param.page_name = "直播页";
            //设置页面ID
            param.page_id = "liveroom";
        }

        if (!JDMaInterface.sendClickData(context, commonInfo, attachUserInfo(param))) {
            LogUtils2.logError(TAG, " 商品校验信息上报" + " failed!");
        }
        JDMaInterface.setShowLog(true);
    }

    @Override
    public void onMessage(String eventParam) {
        if (!LiveTrackManager.isPrivacyAgreed()) {
            return;
        }

        // The exposure param uses camel-case eventParam and eventId fields, unlike the click
        // param, and goes out through sendExposureData; this method does not check context before
        // sending.
        ExposureInterfaceParam param = new ExposureInterfaceParam();
        //操作名称
        param.eventParam = eventParam;

        param.eventId = "helper_liveroom_expose_1636947994357|1";

        param.pin = UserInfo.getInstance().getPinId();

        param.page_name = "助手进入直播间";

        param.page_id = "helper";

        if (!JDMaInterface.sendExposureData(context, commonInfo, attachExposureUserInfo(param))) {
            LogUtils2.logError(TAG, "上报助手行为相关信息 failed!");
        }
        JDMaInterface.setShowLog(true);
    }

}
