/*
 * Static helpers that ask ConnectivityManager and TelephonyManager about the device's network and
 * report the answer as a boolean, a lowercase label or a LivePublisherSdk.NetWorkType.
 * getNetWorkStatus ties them together. It looks at the active connection, calls getNetWorkClass to
 * grade a mobile link as 2G, 3G or 4G, then turns the result into a short text label.
 * getNetWorkClass grades only after checkPermission confirms READ_PHONE_STATE. Null context
 * handling varies: isWifiConnected, isMobileConnected and getConnectedType return false or "none",
 * while the other public methods read the context without a check and need a non-null one.
 */
package com.jd.galrelix.livesdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetCheckUtils {
    /**
     * 检查网络是否可用
     */
    public static boolean checkNetwork(Context context) {
        //1、首先判断是否连接网络
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
        // True only if a default network exists and is connected. With no active network
        // getActiveNetworkInfo returns null, which gives false. The context is used without a
        // check and must not be null.
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        return false;
    }

    /**
     * Reports isAvailable, whether Wi-Fi connectivity is possible, not whether Wi-Fi carries the
     * current traffic. A null context or missing Wi-Fi info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null)
                return wifiInfo.isAvailable();
        }
        return false;
    }

    /**
     * Same test as isWifiConnected but for the mobile network: true when mobile connectivity is
     * possible, even if Wi-Fi is the active link.
     */
    public static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mobileNetworkInfo != null)
                return mobileNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Labels returned by getConnectedType and getPhoneType. They are not final, so any code in
     * this package that reassigns one changes what those methods return.
     */
    static String net_conn_type_none = "none";
    static String net_conn_type_bluetooth = "bluetooth";
    static String net_conn_type_dummy = "dummy";
    static String net_conn_type_test = "test";
    static String net_conn_type_vpn = "vpn";
    static String net_conn_type_proxy = "proxy";
    static String net_conn_type_mobile = "mobile";
    static String net_conn_type_wifi = "wifi";
    static String net_conn_type_wimax = "wimax";
    static String net_conn_type_ethernet = "ethernet";
    static String net_conn_type_mobile_cbs = "mobile cbs";
    static String net_conn_type_mobile_dun = "mobile dun";
    static String net_conn_type_mobile_emergency = "mobile emergency";
    static String net_conn_type_mobile_float = "mobile float";
    static String net_conn_type_mobile_hipri = "mobile hipri";
    static String net_conn_type_mobile_ia = "mobile ia";
    static String net_conn_type_mobile_ims = "mobile ims";
    static String net_conn_type_mobile_mms = "mobile mms";
    static String net_conn_type_mobile_supl = "mobile supl";
    static String net_conn_type_wifi_p2p = "wifi p2p";
    static String phone_type_none = "none";
    static String phone_type_gsm = "gsm";
    static String phone_type_cdma = "cdma";
    static String phone_type_sip = "sip";

    /**
     * Text values that getNetWorkStatus maps each NetWorkType onto.
     */
    static String net_wifi_desc = "wifi";
    static String net_unknown_desc = "unknown";
    static String net_2g_desc = "2g";
    static String net_3g_desc = "3g";
    static String net_4g_desc = "4g";

    /**
     * Any type not listed, such as VPN, returns "none", the same as no usable network.
     */
    public static String getConnectedType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // The check is isAvailable, not isConnected as in checkNetwork. For example, an
            // available active Wi-Fi network gives "wifi" and TYPE_MOBILE_MMS gives "mobile mms".
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                switch (mNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        return net_conn_type_mobile;
                    case ConnectivityManager.TYPE_WIFI:
                        return net_conn_type_wifi;
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                        return net_conn_type_mobile_mms;
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                        return net_conn_type_mobile_supl;
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                        return net_conn_type_mobile_dun;
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        return net_conn_type_mobile_hipri;
                    case ConnectivityManager.TYPE_WIMAX:
                        return net_conn_type_wimax;
                    case ConnectivityManager.TYPE_BLUETOOTH:
                        return net_conn_type_bluetooth;
                    case ConnectivityManager.TYPE_DUMMY:
                        return net_conn_type_dummy;
                    case ConnectivityManager.TYPE_ETHERNET:
                        return net_conn_type_ethernet;
                }
            }
        }
        return net_conn_type_none;
    }

    /**
     * PHONE_TYPE_NONE and any other value not listed give "none".
     */
    public static String getPhoneType(Context context) {
        // The context is used without a null check. The result depends only on the radio type, not
        // on any connection.
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (phoneMgr.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return phone_type_gsm;
            case TelephonyManager.PHONE_TYPE_CDMA:
                return phone_type_cdma;
            case TelephonyManager.PHONE_TYPE_SIP:
                return phone_type_sip;
        }
        return phone_type_none;
    }

    public static LivePublisherSdk.NetWorkType getNetWorkClass(Context context) {
        // Stays NETWORK_UNKNOWN when the permission is missing, or when the radio type is unknown
        // or not listed below.
        LivePublisherSdk.NetWorkType networkClass = LivePublisherSdk.NetWorkType.NETWORK_UNKNOWN;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is checked before getNetworkType runs, so without READ_PHONE_STATE the
        // method logs and returns early, never querying the radio type.
        int permission = checkPermission(context, "android.permission.READ_PHONE_STATE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            LogUtils.d("Current have no permission read phone state");
            return networkClass;
        }
        // Sorts radio technologies into classes: CDMA, 1xRTT, EDGE, GPRS and iDEN count as 2G;
        // EVDO, eHRPD, HSPA variants and UMTS count as 3G; only LTE counts as 4G. For example,
        // NETWORK_TYPE_HSPAP becomes NETWORK_3G.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkClass = LivePublisherSdk.NetWorkType.NETWORK_2G;
                break;

            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkClass = LivePublisherSdk.NetWorkType.NETWORK_3G;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                networkClass = LivePublisherSdk.NetWorkType.NETWORK_4G;
                break;

            // UNKNOWN falls through to default and leaves the result as NETWORK_UNKNOWN.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:

            default:
                break;
        }
        return networkClass;
    }

    /**
     * A null permission throws IllegalArgumentException instead of being passed on. The check
     * covers this process's pid and uid and returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Worked cases: connected Wi-Fi gives "wifi". Mobile on LTE with READ_PHONE_STATE granted
     * gives "4g", and without it gives "unknown". Ethernet, or no connected network, keeps
     * NETWORK_UNKNOWN and also gives "unknown".
     */
    public static String getNetWorkStatus(Context context) {
        LivePublisherSdk.NetWorkType netWorkType = LivePublisherSdk.NetWorkType.NETWORK_UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike getConnectedType, this requires isConnected. Only Wi-Fi and plain TYPE_MOBILE are
        // graded; every other type stays NETWORK_UNKNOWN.
        if (networkInfo != null && networkInfo.isConnected()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netWorkType = LivePublisherSdk.NetWorkType.NETWORK_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netWorkType = getNetWorkClass(context);
            }
        }
        // Starts at "unknown", so any enum value the switch does not match keeps that label.
        String retstatus = net_unknown_desc;
        switch (netWorkType) {
            case NETWORK_2G:
                retstatus = net_2g_desc;
                break;
            case NETWORK_3G:
                retstatus = net_3g_desc;
                break;
            case NETWORK_4G:
                retstatus = net_4g_desc;
                break;
            case NETWORK_WIFI:
                retstatus = net_wifi_desc;
                break;
            case NETWORK_UNKNOWN:
                retstatus = net_unknown_desc;
                break;
        }
        return retstatus;
    }


}
