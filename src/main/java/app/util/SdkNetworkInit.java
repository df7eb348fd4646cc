/*
 * Builds the network SDK configuration and passes it to AppHolder.init at startup.
 * createNetworkConfig returns an anonymous INetworkConfig whose header and parameter callbacks
 * read the package name, current activity, risk-handling version, device identifier and app
 * version on every call. The remaining callbacks return fixed empty, null or pass-through values.
 * initNetworkSdk hands over the privacy flag's value at the moment it is called.
 */
package app.util;

import android.app.Application;
import android.text.TextUtils;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.sec.LogoManager;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleManager;

import app.live.config.LiveConstants;
import base.security.SecureHelper;
import app.tools.android.common.AppUtil;
import com.jd.livecommon.utils.AppManager;
import network.sdk.AppHolder;
import network.sdk.config.INetworkConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SdkNetworkInit {

    /**
     * 如果想自定义一些网络请求需要的参数，可实现INetworkConfig接口。
     */
    public static INetworkConfig createNetworkConfig() {
        INetworkConfig config = new INetworkConfig() {

            @Override
            public Map<String, String> getCustomHeaders(boolean isPost, boolean isGateway) {
                // A new map is built per request. The page header is left out when no activity is
                // current, and the client header when the risk version is empty.
                Map<String, String> myHeaders = new HashMap<>();
                myHeaders.put("X-Referer-Package", "" + AppUtil.getPackageName());
                if (AppManager.getInstance().getCurrentActivity() != null) {
                    myHeaders.put("X-Referer-Page", AppManager.getInstance().getCurrentActivity().getClass().getName());
                }
                if (!TextUtils.isEmpty(JDRiskHandleManager.getInstance().getRiskHandleVersion())) {
                    myHeaders.put("X-Rp-Client", JDRiskHandleManager.getInstance().getRiskHandleVersion());
                }
                return myHeaders;
            }

            @Override
            public Map<String, String> getCustomParams(boolean isGateWay, boolean isGetRequest, boolean isPureJavaRequest) {
                Map<String, String> myParams = new HashMap<>();

                // All parameters are packed into one clearText entry of ampersand-joined pairs
                // with a leading ampersand, for example
                // &client=android&eid=<id>&clientVersion=<name>&build=<code>.
                StringBuffer clearTextBuffer = new StringBuffer();
                clearTextBuffer.append("&client=").append("android");

                String eIsSerialNumber = LogoManager.getInstance(MyBaseApplication.getAppContext()).getLogo();
                try {
                    // The identifier is URL-encoded as UTF-8. If encoding throws, "&eid=" stays
                    // with an empty value and the following pairs are still appended.
                    clearTextBuffer.append("&eid=").append(URLEncoder.encode(eIsSerialNumber, "utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                clearTextBuffer.append("&clientVersion=").append("" + AppUtil.getVersionName());
                clearTextBuffer.append("&build=").append("" + AppUtil.getVersionCode());

                myParams.put("clearText", clearTextBuffer.toString());


                return myParams;
            }

            @Override
            public String getSecureInfo(boolean secure) {
                return "";
            }

            @Override
            public String convertUrl(String url) {
                // URLs pass through unchanged.
                return url;
            }

            @Override
            public void setSecureListener(SecureHelper.SecureListener secureListener) {
            }

            @Override
            public String getVersionName() {
                return "" + AppUtil.getVersionName();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public String buildRequestUrl(String url, boolean isGetRequest, boolean isGateWay, boolean isSetHeader) {
                return null;
            }

            @Override
            public String getExtraInfo() {
                return null;
            }

            @Override
            public void reportSpeed(HashMap<String, Integer> speedMap) {

            }

            @Override
            public String convertText(String from, boolean isNeedEncrypt) {
                return "";
            }
        };
        return config;
    }


    /**
     * 网络请求初始化。
     */
    public static void initNetworkSdk(Application application) {
        // The config is built once here and given to the SDK together with the current privacy
        // flag.
        AppHolder.init(AppHolder.newBuilder(application)
                .setNetworkConfig(createNetworkConfig())
                .setPrivacyAgreed(LiveConstants.privacyAgreed)
                .build());
    }
}
