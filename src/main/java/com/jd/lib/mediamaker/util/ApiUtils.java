/*
 * Sends a JSON request through AmHttp and maps the result onto an ApiCallback. A non-empty
 * response body goes to onSuccess. An empty body goes to onFailure with a fixed message, and a
 * transport error goes to onFailure with the error's string form. A null callback is allowed; the
 * request still runs and its result is dropped.
 */
package com.jd.lib.mediamaker.util;

import android.text.TextUtils;

import com.jd.lib.mediamaker.api.ApiCallback;
import com.jd.lib.mediamaker.jack.http.AmHttp;

import org.json.JSONObject;

public class ApiUtils {

    public static void request(String url, JSONObject json, final ApiCallback callback){
        // The short form always sends with isSSL false.
        request(url,json,false,callback);
    }

    public static void request(String url, JSONObject json, boolean isSSL,final ApiCallback callback){
        AmHttp.startRequest(url, isSSL, json, new AmHttp.AmOnHttpListener() {
            @Override
            public void onEnd(AmHttp.AmHttpResponse response) {
                // Verbose logging of the raw body happens only when LogUtil.debug is on.
                if (LogUtil.debug) {
                    LogUtil.logVerbose("ApiUtils", "startRequest onEnd : " + response.getString());
                }
                if (callback != null) {
                    String resultStr = response.getString();
                    // An empty or null body counts as a failure, so onSuccess always gets a
                    // non-empty string.
                    if (!TextUtils.isEmpty(resultStr)) {
                        callback.onSuccess(resultStr);
                    } else {
                        callback.onFailure("服务端返回空");
                    }
                }
            }

            @Override
            public void onError(AmHttp.AmHttpError error) {
                if (LogUtil.debug) {
                    LogUtil.logVerbose("ApiUtils", "startRequest onError : " + error.toString());
                }
                if (callback != null) {
                    callback.onFailure(error.toString());
                }
            }
        });
    }
}
