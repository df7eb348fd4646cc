// Stand-in for the JD captcha SDK (com.jd.verify): no captcha service is reachable, so a captcha cannot load.
package com.jd.verify;

import android.content.Context;

public class Verify {
    private static Verify instance;
    private boolean loading = true;
    private VerifyPrivacyInfoProxy privacyInfoProxy;

    public static synchronized Verify getInstance() {
        if (instance == null) {
            instance = new Verify();
        }
        return instance;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPrivacyInfoProxy(VerifyPrivacyInfoProxy proxy) {
        this.privacyInfoProxy = proxy;
    }

    public void init(String sessionId, Context context, String udid, String account, ShowCapCallback callback) {
        if (callback != null) {
            callback.loadFail();
        }
    }

    public void free() {
        privacyInfoProxy = null;
    }
}
