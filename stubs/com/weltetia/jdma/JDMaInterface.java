// Stand-in for the maker's JD MA analytics SDK (jdma; an analytics service): accepts events once initialised and the
// privacy protocol is accepted, and logs them when logging is on; nothing is sent anywhere.
package com.weltetia.jdma;

import android.content.Context;
import android.util.Log;

import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;

public final class JDMaInterface {

    private static final String TAG = "JDMa";
    private static boolean protocolAccepted;
    private static boolean showLog;
    private static MaInitCommonInfo initInfo;

    private JDMaInterface() {
    }

    public static void init(Context context, MaInitCommonInfo info) {
        initInfo = info;
    }

    public static void acceptPrivacyProtocol(boolean accepted) {
        protocolAccepted = accepted;
    }

    public static void acceptProtocal(boolean accepted) {
        protocolAccepted = accepted;
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    private static boolean accept(String kind, String pageId, String eventId) {
        if (initInfo == null || !protocolAccepted) return false;
        if (showLog) Log.d(TAG, kind + " page=" + pageId + " event=" + eventId);
        return true;
    }

    public static boolean sendClickData(Context context, MaInitCommonInfo info, ClickInterfaceParam param) {
        return param != null && accept("click", param.page_id, param.event_id != null ? param.event_id : param.eventId);
    }

    public static boolean sendExposureData(Context context, MaInitCommonInfo info, ExposureInterfaceParam param) {
        return param != null && accept("exposure", param.page_id, param.eventId);
    }

    public static boolean sendPvData(Context context, MaInitCommonInfo info, PvInterfaceParam param) {
        return param != null && accept("pv", param.page_id, null);
    }
}
