/*
 * Static wrappers build signed GET URLs for user info, vendor id lookup and cloud video deletion,
 * then send them through one shared BaseHttpRepository instance. sendRequest logs each URL and
 * response. It forwards the raw JSONObject to HttpResult.onFinish and errors to onError, and
 * accepts a null HttpResult. Callbacks run on the thread of the base class's static Handler.
 */
package com.jd.shortvideo.http;

import android.text.TextUtils;

import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.livecommon.util.Logger2;
import com.jd.galnoto.util.SignUtil;

import org.json.JSONObject;

public class OtherInfoRepository {
    /**
     * Used only for its protected sendGetRequest, which is reachable because this class is in the
     * same package.
     */
    private static BaseHttpRepository repository = new BaseHttpRepository();

    //通过主播的pin获取信息
    public static void getUserInfoByErp(HttpResult result) {
        // Here the sign covers the fixed text "live", whereas queryVenderIdByPin signs
        // "shortVideo_" + pin; both add aesType=1.
        String url = HttpService.ERP_BY_PIN + "?" +
                "pin=" + LoginHelper.getPin() + "&" +
                "sign=" + SignUtil.sign("live") + "&" +
                "aesType=1";
        sendRequest(url, result);
    }

    //通过主播的pin获取信息
    public static void queryVenderIdByPin(HttpResult result) {
        String pin = LoginHelper.getPin();
        String url = HttpService.VENDER_ID_BY_PIN + "?" +
                "pin=" + pin + "&" +
                "sign=" + SignUtil.sign("shortVideo_" + pin) + "&" +
                "aesType=1";
        sendRequest(url, result);
    }

    //删除视频
    public static void removeCloudVideo(String[] status, HttpResult result) {
        // The joined values are sent as vids, comma-separated as in
        // HttpUtils.requestRemoveCloudVideo; this version also appends venderId taken from
        // LoginHelper.
        String defaultParam = "";
        if (status != null && status.length > 0) {
            defaultParam = "";
            for (String param : status) {
                defaultParam += (param + ",");
            }
            defaultParam = defaultParam.substring(0, defaultParam.length() - 1);
        }

        String venderId = Integer.toString(LoginHelper.getVenderId());

        String signContent = "shortVideo";
        String sign = SignUtil.sign(signContent);

        String url = HttpService.CLOUD_DELETE_VIDEO + "?" +
                "vids=" + defaultParam + "&" +
                "sign=" + sign+ "&" +
                "venderId="+venderId;
        sendRequest(url, result);
    }

    private static void sendRequest(String url, final HttpResult result) {
        // An empty url is reported through onError right away and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            if (result != null) {
                result.onError("Url must not empty!");
            }

            return;
        }
        Logger2.log("OtherInfoRepository", "url:" + url);
        repository.sendGetRequest(url, "", new BaseHttpRepository.OnHttpResult() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logger2.log("OtherInfoRepository", "result:" + jsonObject.toString());

                if (result != null) {
                    result.onFinish(jsonObject);
                }
            }

            @Override
            public void onError(String msg) {
                if (result != null) {
                    result.onError(msg);
                }
            }
        });
    }

    public interface HttpResult {

        void onFinish(JSONObject json);

        void onError(String error);
    }
}
