/*
 * Starts the device-fingerprint and security SDKs and merges their two fingerprints into one JSON
 * string. Each initAsync variant first starts LogoManager's background init for a server location,
 * then runs SecurityInit. getMergeLogo later reads LogoManager's logo and JMA's soft fingerprint
 * and packs both under fixed keys.
 */
package com.jd.galnoto.login.utils;

import android.content.Context;
import android.util.Log;

import com.jd.sec.LogoManager;
import com.jd.stat.security.SecurityInit;
import com.jd.stat.security.TrackBaseData;
import com.jd.stat.security.jma.JMA;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceFingerUtils {

    public static void initAsync(Context context,LogoManager.ServerLocation location, TrackBaseData baseData) {
        LogoManager.getInstance(context).initInBackground(location);
        SecurityInit.init(context, baseData, false, false);
    }

    public static void initAsync(Context context) {
        // Uses ServerLocation.CHA as the location, together with the literal TrackBaseData built
        // in the overload below.
        initAsync(context, LogoManager.ServerLocation.CHA);
    }

    public static void initAsync(Context context,LogoManager.ServerLocation location) {
        LogoManager.getInstance(context).initInBackground(location);
        // Uses fixed literal builder values with remote config enabled, and passes false for both
        // trailing flags, as the three-argument overload does.
        SecurityInit.init(context,
                new TrackBaseData.TrackBaseDataBuilder()
                        .partner("partner")
                        .deviceCode("devicecode")
                        .subunionId("subunionId")
                        .unionId("unionId")
                        .pin("pin")
                        .useRemoteConfig(true)
                        .build(), false, false);
    }

    /**
     * 拿到设备指纹和JMA指纹合并后的字符串
     *
     * @return JSONObject.toString()
     */
    public static String getMergeLogo(Context context) {
        String devicefinger = LogoManager.getInstance(context).getLogo();
        String jmafinger = JMA.getSoftFingerprint(context);
        Log.d("LogoManager", "devicefinger = " + devicefinger);
        Log.d("LogoManager", "jmafinger = " + jmafinger);
        // With Android's org.json, putting a null value removes the key, so a missing fingerprint
        // is simply absent, e.g. {"jmafinger":"x"}.
        JSONObject object = new JSONObject();
        try {
            object.put("devicefinger", devicefinger);
            object.put("jmafinger", jmafinger);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
