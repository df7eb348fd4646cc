/*
 * Builds the parameter maps, encoded body, encoded pin value and cookie string for requests to a
 * gateway that picks the operation from a functionId. All three map builders share the fixed appid
 * and the body, functionId and t keys. The Eid variants also add client, clientVersion and a
 * device value from LogoManager, and getMapWithUuid adds uuid on top of that. getBody reads the
 * two UrlConfig flags on every call, so its result follows whatever those fields hold at that
 * moment. getJECValue and getSafeCookie both read the login pin from LoginHelper and fall back to
 * an empty pin when it is empty.
 */
package com.jd.galnoto.http.jdhttp;

import android.text.TextUtils;

import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.sec.LogoManager;

import external.security.request.encode.EncodeUtil;
import app.tools.android.common.AppUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class JDHttpUtils {
    /**
     * The timestamp is stored as its decimal text, so t = 42 becomes "42". The map carries only
     * these four keys, with no client or eid entries.
     */
    public static HashMap getMap(String body, String function, long t) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", "JD_Video");
        hashMap.put("body", body);
        hashMap.put("functionId", function);
        hashMap.put("t", String.valueOf(t));
        return hashMap;
    }

    /**
     * Same keys as getMapWithEid plus uuid; the eid value is fetched from LogoManager on every
     * call.
     */
    public static HashMap getMapWithUuid(String body, String function, long t, String uuid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", "JD_Video");
        hashMap.put("body", body);
        hashMap.put("client", "android");
        hashMap.put("clientVersion", AppUtil.getClientVersion());
        hashMap.put("functionId", function);
        hashMap.put("t", String.valueOf(t));
        hashMap.put("eid", LogoManager.getInstance(MyBaseApplication.getAppContext()).getLogo());
        hashMap.put("uuid", uuid);
        return hashMap;
    }

    public static HashMap getMapWithEid(String body, String function, long t) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", "JD_Video");
        hashMap.put("body", body);
        hashMap.put("client", "android");
        hashMap.put("clientVersion", AppUtil.getClientVersion());
        hashMap.put("functionId", function);
        hashMap.put("t", String.valueOf(t));
        hashMap.put("eid", LogoManager.getInstance(MyBaseApplication.getAppContext()).getLogo());
        return hashMap;
    }

    /**
     * With both UrlConfig flags at their static-block value of TRUE, the map is re-encoded by
     * EncodeUtil and oldBody is ignored; oldBody is returned only when either flag is false.
     */
    public static String getBody(Map map, String oldBody) {
        if (UrlConfig.ISNOT604 && UrlConfig.ENCODEFROMMOBILE) {
            return EncodeUtil.encodeBody(map);
        }
        return oldBody;
    }

    public static String getJECValue() {
        HashMap hashMap = new HashMap();
        // getUnaesPin is called a second time here, so a null or empty pin becomes "", and
        // URLEncoder then encodes "" rather than null.
        String pin = !TextUtils.isEmpty(LoginHelper.getUnaesPin()) ? LoginHelper.getUnaesPin() : "";
        hashMap.put("pin", URLEncoder.encode(pin));
        return EncodeUtil.encodeJecValue(hashMap);
    }

    public static String getSafeCookie() {
        if (TextUtils.isEmpty(LoginHelper.getUnaesPin())) {
            // When there is no pin the cookie still carries the wskey, for example
            // "pin=;wskey=<A2>;whwswswws=".
            return "pin=;" + "wskey=" + LoginHelper.getA2() + ";" + "whwswswws=";
        } else {
            // The pin is URL-encoded with the platform default charset, so "a b" is sent as "a+b".
            return "pin=" + URLEncoder.encode(LoginHelper.getUnaesPin())
                    + ";" + "wskey=" + LoginHelper.getA2() + ";" + "whwswswws=";
        }
    }
}
