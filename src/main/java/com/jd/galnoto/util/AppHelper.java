package com.jd.galnoto.util;

import android.content.Context;

import app.tools.android.common.AppUtil;

/**
 * App identity for the requests: set up once with the Application; the device id is the
 * device's Android id and the client id the client type ("android").
 */
public class AppHelper {
    private static AppHelper instance;
    private Context context;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getDeviceId() {
        return AppUtil.getDeviceId();
    }

    public String getClientId() {
        return "android";
    }
}
