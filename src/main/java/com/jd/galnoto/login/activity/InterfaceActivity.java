/*
 * A screenless activity takes a login callback link, pulls a token and an action from it, and
 * passes the token on as a local broadcast. onResume handles the launching intent and closes the
 * activity. The token and action are read from a params query value, which may be JSON or
 * comma-separated key=value text, with plain query parameters as the last fallback.
 */
package com.jd.galnoto.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceActivity extends Activity {

    //通知其他业务(京东登录)的广播
    public final static String BROADCAST_FROM_JINGDONGLOGIN = "com.jd.wjloginclient.jdloginreceiver";
    /**
     * Host "virtual" and action=thirdPartyLogin match the checks below, so a callback built on
     * this link passes the filter.
     */
    public static final String RETURN_URL = "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin";
    private final static String HOST_VIRTUAL = "virtual";
    private final static String HOST_ACTION = "thirdPartyLogin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.login.activity.InterfaceActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handled on each resume, then finished at once, so the activity never stays on screen.
        dispatchJumpRequest(this, getIntent());
        finish();
    }

    public void dispatchJumpRequest(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // A link with data but no intent action is ignored.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String host = uri.getHost();
        // 只处理 virtual 主机的第三方登录回调
        if (HOST_VIRTUAL.equals(host)) {
            parserData(uri);
        }
    }

    private void parserData(Uri uri) {
        String params = uri.getQueryParameter("params");
        String token = null;
        String action = null;
        JSONObject paramsJson = null;
        try {
            paramsJson = parseParamsJsonFromString(params);
            // An empty result means the decoded params value did not parse. The code then re-reads
            // the raw URI text after "params=", which still holds characters exactly as sent.
            if (paramsJson == null || paramsJson.length() < 1) {
                // 处理+urlencoded 和 非urlencoded的参数
                String uriDataString = uri.toString();
                String orgParams = uriDataString.substring(uriDataString.indexOf("params=") + 7,
                        uriDataString.length());
                // +未做urlencoded
                if (orgParams.startsWith("{%22")) {
                    orgParams = URLDecoder.decode(orgParams, "utf-8");
                }
                paramsJson = parseParamsJsonFromString(orgParams);
            }
        } catch (Exception e) {
            // A null params value throws inside the parser and lands here. For example, the bare
            // RETURN_URL with "&token=abc" has no params, so token "abc" and action
            // "thirdPartyLogin" come from the query parameters instead.
            paramsJson = null;
        }
        if (paramsJson != null) {
            token = paramsJson.optString("token");
            action = paramsJson.optString("action");
        } else {
            token = uri.getQueryParameter("token");
            action = uri.getQueryParameter("action");
        }
        // Both values must be non-empty (optString gives "" for missing keys), and the action
        // check ignores case.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(action) && action.equalsIgnoreCase
                (HOST_ACTION)) {
            //获取到token, 通过广播的方式回传给其他模块的登录部分
            Intent thirdLogIn = new Intent(BROADCAST_FROM_JINGDONGLOGIN);
            // Sent as the app's local broadcast, so only this app's receivers, such as
            // LoginActivity's, get the token.
            thirdLogIn.setPackage(getPackageName());
            thirdLogIn.putExtra("thirdToken", token);
            LocalBroadcastManager.getInstance(this).sendBroadcast(thirdLogIn);
        }
    }

    /**
     * Returns an empty object, never null, on bad input. "token=abc,action=thirdPartyLogin"
     * becomes {"token":"abc","action":"thirdPartyLogin"}. A pair without "=" is skipped, and in
     * "a=b=c" only "b" is kept as the value.
     */
    private static JSONObject parseParamsJsonFromString(String params) {
        JSONObject result = new JSONObject();
        if (params.startsWith("{")) {
            try {
                // JSON that fails to parse leaves the empty object, which makes the caller fall
                // back to the raw URI text.
                result = new JSONObject(params);
            } catch (JSONException e) {
            }
        } else {
            try {
                if (!TextUtils.isEmpty(params)) {
                    String[] keyValues = params.trim().split(",");
                    for (String keyValueItem : keyValues) {
                        String[] keyValue = keyValueItem.trim().split("=");
                        if (keyValue.length >= 2) {
                            try {
                                result.put(keyValue[0], keyValue[1]);
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

}
