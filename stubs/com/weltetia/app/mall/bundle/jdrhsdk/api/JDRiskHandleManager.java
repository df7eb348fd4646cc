// Stand-in for the maker's risk-handle SDK (jdrhsdk; a risk verification service): no verification service is
// reachable here, so a verification request fails and no risk token is held.
package com.weltetia.app.mall.bundle.jdrhsdk.api;

import android.content.Context;

public final class JDRiskHandleManager {

    public static final String VERSION = "1.0.0";
    public static final int ERROR_UNAVAILABLE = -1;

    private static final JDRiskHandleManager INSTANCE = new JDRiskHandleManager();
    private String pin = "";

    private JDRiskHandleManager() {
    }

    public static JDRiskHandleManager getInstance() {
        return INSTANCE;
    }

    public String getRiskHandleVersion() {
        return VERSION;
    }

    public String getRiskHandleToken() {
        return "";
    }

    public void onLoginSuccess(String pin) {
        this.pin = pin == null ? "" : pin;
    }

    public void jumpToRiskHandle(Context context, JDRiskHandleOption option, JDRiskHandleListener listener) {
        if (listener != null) listener.onHandleFail(new JDRiskHandleError(ERROR_UNAVAILABLE, "risk verification unavailable"));
    }
}
