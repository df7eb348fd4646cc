/*
 * Reports analytics events through JDMaInterface. init fills the shared MaInitCommonInfo (site id,
 * device type, app version code, channel and device id) and stores the application context; every
 * later report sends a ClickInterfaceParam or PvInterfaceParam together with that shared info.
 * Each reporting method builds one parameter object with a fixed page id and event id, or picks
 * them from a key through a switch. It then passes the object through conrrectionClickParam, which
 * stamps the user pin and forces lon/lat to "0" before the send. init has to succeed first, and
 * send results are at most logged, never returned or retried.
 */
package com.jd.shortvideo.mta;

import android.content.Context;
import android.text.TextUtils;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.PhoneUtils;
import com.jd.galnoto.util.DeviceInfo;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements IMtaInterface, so callers can reach these reports through that interface rather than
 * through this class directly.
 */
public class JDMaMtaUtil implements IMtaInterface {
    private static final String TAG = "JDMaMtaUtil";
    /**
     * Set only by a successful init, from context.getApplicationContext(), so a long-lived
     * reference does not pin the screen that called init. Until then it is null, and the guarded
     * methods return without sending.
     */
    private Context appContext;
    /**
     * One instance is shared by every send, built once at field initialisation and filled in by
     * init, so all events carry the same site, device, version, channel and guid values.
     */
    private MaInitCommonInfo maInitCommonInfo = new MaInitCommonInfo();
    /**
     * Copied into maInitCommonInfo.site_id during init.
     */
    private String key = "YOUR_SITE_ID";
    /**
     * Copied into maInitCommonInfo.app_device during init.
     */
    private String appDevice = "ANDROID";

    @Override
    public boolean init(Context context, String channel) {
        // Both a context and a non-empty channel are required. With either missing, nothing is
        // configured, the failure is logged and false is returned, so appContext stays null.
        if (context != null && !TextUtils.isEmpty(channel)) {
            appContext = context.getApplicationContext();
            //同意协议才能上报
            JDMaInterface.acceptProtocal(true);

            maInitCommonInfo.site_id = key;
            maInitCommonInfo.app_device = appDevice;
            // DeviceInfo is initialised here only when it still reports version code 0. An already
            // initialised singleton is reused rather than set up again.
            if (DeviceInfo.getInstance().getVersionCode() == 0) {
                DeviceInfo.getInstance().init(appContext);
            }
            // The integer version code is sent as a string, for example 468 becomes "468".
            maInitCommonInfo.appv = DeviceInfo.getInstance().getVersionCode() + "";
            maInitCommonInfo.channel = channel;
            maInitCommonInfo.guid = ClientUtils.getDeviceId(appContext);
            JDMaInterface.acceptProtocal(true);//同意协议才能上报
            // Runs after the protocol acceptance above and after every common field is filled, so
            // the library receives a complete MaInitCommonInfo.
            JDMaInterface.init(appContext,
                    maInitCommonInfo);

            return true;
        } else {
            LogUtil.e(TAG, "子午线埋点初始化失败");
            return false;
        }
    }

    @Override
    public void userSignInSuccess() {
        // Sends a click event for a sign-in and then a page view through uploadLoginPv. Unlike
        // most reports here it has no appContext guard, so init should have succeeded before it is
        // called.
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.event_id = "jdvideo_1553050734454|1";
        clickInterfaceParam.page_id = "shouye";
        clickInterfaceParam.event_param = "用户登录成功_1";
        // The parameter goes through conrrectionClickParam, which adds the current pin and lon/lat
        // "0" entries to a newly created map because none was set above.
        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(clickInterfaceParam));
        if (!success) {
            LogUtil.e(TAG, "用户登录成功_1 send failed!");
        }
        uploadLoginPv();
    }

    /**
     * Sends a page view for the launch page with the current pin. It returns silently when init
     * has not set appContext, and the send result is ignored.
     */
    private void uploadLoginPv() {
        if (maInitCommonInfo == null || appContext == null) {
            return;
        }
        PvInterfaceParam param = new PvInterfaceParam();
        param.page_id = "jdvideo_qidongye";
        param.page_name = "qidongye";
        param.pin = UserInfo.getInstance().getPinId();

        JDMaInterface.sendPvData(appContext, maInitCommonInfo, param);
    }

    @Override
    public void featureVideoPlay(int videoId) {
        // Shares page_id with featureVideoReplay and differs only in event id and event_param. The
        // video id is sent as a string under "videoid", so 42 becomes "42".
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.event_id = "jdvideo_1553061597560|1";
        clickInterfaceParam.page_id = "shipinbofangye";
        clickInterfaceParam.event_param = "观看用户数_1";
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("videoid", "" + videoId);
        clickInterfaceParam.map = pMap;
        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(clickInterfaceParam));
        if (!success) {
            LogUtil.e(TAG, "观看用户数_1 send failed!");
        }
    }

    @Override
    public void featureVideoReplay(int videoId) {
        // Same layout as featureVideoPlay, with its own event id. The videoId is stringified into
        // the "videoid" entry.
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.event_id = "jdvideo_1553061530609|1";
        clickInterfaceParam.page_id = "shipinbofangye";
        clickInterfaceParam.event_param = "视频播放次数_1";
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("videoid", "" + videoId);
        clickInterfaceParam.map = pMap;
        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(clickInterfaceParam));
        if (!success) {
            LogUtil.e(TAG, "视频播放次数_1 send failed!");
        }
    }

    @Override
    public void shortVideoBuildFinish(long videoDuration, long videoSize) {
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.event_id = "jdvideo_1553050884706|1";
        clickInterfaceParam.page_id = "wanchengzhizuo";
        clickInterfaceParam.event_param = "视频时长大小_1";
        HashMap<String, String> videoDS = new HashMap<>();
        // Integer division truncates the duration to a multiple of 1000 before it is stringified:
        // 12345 becomes 12 * 1000 = "12000", and 999 becomes "0". Negative values truncate toward
        // zero, so -1500 becomes "-1000". The size is sent unchanged.
        videoDS.put("videoDuration", "" + videoDuration / 1000 * 1000);
        videoDS.put("videoSize", videoSize + "");
        clickInterfaceParam.map = videoDS;
        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(clickInterfaceParam));
        if (!success) {
            LogUtil.e(TAG, "视频时长大小_1 send failed!");
        }
    }

    @Override
    public void shortVideoBuildStart(HashMap<String, String> videoDS) {
        // An empty map means there is nothing to report, so no event is sent. A null map throws
        // here, because isEmpty is called on it.
        if (videoDS.isEmpty()) {
            return;
        }
        ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
        clickInterfaceParam.event_id = "jdvideo_1553051002366|1";
        clickInterfaceParam.page_id = "wanchengzhizuoye";
        clickInterfaceParam.event_param = "后期效果使用_1";
        // The caller's own map is attached, so conrrectionClickParam later adds "lon" and "lat" to
        // that same map object, and the caller sees those entries afterwards.
        clickInterfaceParam.map = videoDS;
        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(clickInterfaceParam));
        if (!success) {
            LogUtil.e(TAG, "后期效果使用_1 send failed!");
        }
    }

    /**
     * Shared final step before every click send. It overwrites pin with the current UserInfo pin,
     * creates a map when none is set, and then puts "lon" and "lat" as "0", replacing any values a
     * caller supplied under those keys. It returns the same object it was given, mutated in place,
     * or null for null input.
     */
    private ClickInterfaceParam conrrectionClickParam(ClickInterfaceParam clickInterfaceParam) {
        if (clickInterfaceParam == null) {
            return null;
        }
        clickInterfaceParam.pin = UserInfo.getInstance().getPinId();
        if (clickInterfaceParam.map == null) {
            clickInterfaceParam.map = new HashMap<>();
        }
        clickInterfaceParam.map.put("lon", "0");
        clickInterfaceParam.map.put("lat", "0");
        return clickInterfaceParam;
    }

    /**
     * 上报用户评论点击相关信息
     */
    @Override
    public void uploadMessageClick(String eventParam, JSONObject json) {
        // Guards against use before a successful init. The check on maInitCommonInfo cannot trip
        // while the field keeps its initial instance.
        if (maInitCommonInfo == null || appContext == null) {
            return;
        }

        String eventid = "jdvideo_zhubozhibozhong_1577343211392|1";
        ClickInterfaceParam param = new ClickInterfaceParam();

        param.event_id = eventid;
        param.page_id = "zhubozhibozhong";
        param.pin = UserInfo.getInstance().getPinId();
        param.page_name = "主播直播中";
        param.event_param = eventParam;
        // json must be non-null, since toString is called on it. The whole JSON text travels as
        // one string value under "clientMessage".
        String data = json.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("clientMessage", data);
        param.map = map;

        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(param));

        if (!success) {
            LogUtil.e(TAG, "上报用户评论点击相关信息 failed!");
        }
        // Enables verbose library logging after the send, on every call and whether or not the
        // send succeeded, so it affects the sends that follow.
        JDMaInterface.setShowLog(true);//设置打印详细log
    }

    @Override
    public void sendClickData(String page_id, String event_id, String event_param) {
        if (maInitCommonInfo == null || appContext == null) {
            return;
        }
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_param = event_param;
        param.page_id = page_id;
        param.event_id = event_id;

        JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(param));
    }

    @Override
    public void uploadMessageOfAnchorActions(String key, String anchorMessage) {
        if (maInitCommonInfo == null || appContext == null) {
            return;
        }

        ClickInterfaceParam param = new ClickInterfaceParam();

        param.event_param = anchorMessage;
        // Keys are matched exactly and case-sensitively. Several keys share a page and differ only
        // in the suffix after "|" in the event id, for example the share actions numbered 1 to 4.
        switch (key) {
            case "zhengShiZhiBo":
            {
                param.event_id = "jdvideo_shijing_1577326121623|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "shijing";
                param.page_name = "试镜中";
                break;
            }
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
            case "shiBai":
                param.event_id = "jdvideo_zhiboyemian_1577948384054|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.page_id = "zhiboyemian";
                param.page_name = "直播页面";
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
            // An unmatched key only logs a warning. The send below still runs, with only
            // event_param set plus what conrrectionClickParam adds.
            default:
                LogUtil.w(TAG, "未成功匹配主播行为");
        }

        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(param));

        if (!success) {
            LogUtil.e(TAG, "上报主播行为相关信息 failed!");
        }
        JDMaInterface.setShowLog(true);//设置打印详细log
    }

    @Override
    public void uploadValidProduct(int localtionType, String productList) {
        if (maInitCommonInfo == null || appContext == null) {
            return;
        }

        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_param = productList;
        param.event_id = "live_products_invalid_1609901482413|1";
        param.pin = UserInfo.getInstance().getPinId();
        if (localtionType == 0) {
            param.page_name = "创建直播页";
            param.page_id = "chuangjianzhibo";
        } else if (localtionType == 1) {
            param.page_name = "直播页";
            param.page_id = "liveroom";
        }

        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(param));
        if (!success) {
            LogUtil.e(TAG, " 商品校验信息上报 failed!");
        }
        JDMaInterface.setShowLog(true);//设置打印详细log
    }

    @Override
    public void uploadInfo(LiveInfoBean liveInfoBean, String key, String content, boolean isAudition, HashMap<String, String> operationMap) {
        if (maInitCommonInfo == null || appContext == null) {
            return;
        }

        ClickInterfaceParam param = new ClickInterfaceParam();
        // pageId is "liveroom" unless isAudition is set, in which case it is "audition".
        // getCommonInfo uses this value to choose the pagename entry.
        String pageId = "liveroom";
        if (isAudition) {
            pageId = "audition";
        }
        // key must be non-null for the string switch. Every case sets pin, event_param and page_id
        // the same way and differs only in how event_id is chosen.
        switch (key) {
            case "live_dj":
                if (isAudition) {
                    param.event_id = "live_dj_1607568487307|1";
                } else {
                    param.event_id = "live_dj_1607157257760|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    // putAll runs after the common entries are built, so an operationMap entry
                    // with the same key, for example "liveId", replaces the common value. Keys
                    // "lon" and "lat" are later overwritten by conrrectionClickParam regardless.
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_gesture":
                if (isAudition) {
                    param.event_id = "live_gesture_1607568575083|1";
                } else {
                    param.event_id = "live_gesture_1607157358638|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_green":
                if (isAudition) {
                    param.event_id = "live_green_1607568621599|1";
                } else {
                    param.event_id = "live_green_1607157416714|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_filter":
                if (isAudition) {
                    param.event_id = "live_filter_1607157720317|1";
                } else {
                    param.event_id = "live_filter_1607157457534|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_beauty":
                if (isAudition) {
                    param.event_id = "live_beauty_1607157740166|1";
                } else {
                    param.event_id = "live_beauty_1607157485065|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_reversal":
                if (isAudition) {
                    param.event_id = "live_reversal_1607157693928|1";
                } else {
                    param.event_id = "live_reversal_1607157515186|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_definition":
                // This key has a single event id, so audition and live-room reports differ only in
                // page_id and pagename.
                param.event_id = "live_definition_1607157546587|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_lm":
                // One event id serves both pages here; isAudition affects only page_id and
                // pagename.
                param.event_id = "live_lm_1607157176686|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_coupon":
                if (isAudition) {
                    param.event_id = "live_coupon_1607157769421|1";
                } else {
                    param.event_id = "live_coupon_1607157590460|1";
                }
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_swcj":
                // No audition variant exists for this key, so the same event id is sent from both
                // pages.
                param.event_id = "live_swcj_1607157618831|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            case "live_decorate":
                // Same single-id pattern as live_definition, with pageId still switching between
                // "audition" and "liveroom".
                param.event_id = "live_decorate_1607157645499|1";
                param.pin = UserInfo.getInstance().getPinId();
                param.event_param = content;
                param.page_id = pageId;
                if (operationMap != null) {
                    HashMap<String, String> commonMap = getCommonInfo(liveInfoBean, pageId);
                    commonMap.putAll(operationMap);
                    param.map = commonMap;
                } else {
                    param.map = getCommonInfo(liveInfoBean, pageId);
                }
                break;
            default:
                // Unknown keys fall through to a send that carries no event_id, page_id or map
                // from this method. conrrectionClickParam then supplies a map holding only "lon"
                // and "lat".
                LogUtil.w(TAG, "未成功匹配主播行为");
        }

        boolean success = JDMaInterface.sendClickData(appContext, maInitCommonInfo, conrrectionClickParam(param));

        if (!success) {
            LogUtil.e(TAG, "上报主播行为相关信息 failed!");
        }
        JDMaInterface.setShowLog(true);//设置打印详细log
    }

    /**
     * Builds the shared live-room entries for uploadInfo. For a null liveInfoBean it returns an
     * empty mutable map, so callers can still putAll into it. The result is a new map on every
     * call, so callers may change it freely.
     */
    public HashMap<String, String> getCommonInfo(LiveInfoBean liveInfoBean, String pageId) {
        HashMap<String, String> param = new HashMap<>();
        if (liveInfoBean != null) {
            // The live id is stringified, so an id of 1001 becomes "1001". Both the encoded pin
            // and the phone brand are read fresh on each call.
            param.put("liveId", String.valueOf(liveInfoBean.getId()));
            param.put("userPin", UserInfo.getInstance().getEncodePin());
            param.put("sys", "android");
            param.put("appVersion", "4.6.8");
            param.put("phoneBrand", PhoneUtils.getBrand());
            // pageId must be non-null here, because equals is called on it. Page ids other than
            // "audition" and "liveroom" get no pagename entry.
            if (pageId.equals("audition")) {
                param.put("pagename", "试镜页");
            } else if (pageId.equals("liveroom")) {
                param.put("pagename", "直播房间页");
            }
        }
        return param;
    }
}
