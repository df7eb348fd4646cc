/*
 * Reports the device's connectivity for the DNS code: whether a network is up, whether it is wifi
 * or mobile, the mobile generation, the carrier and the proxy. Most system services come through
 * NetworkUtilFactory from HttpDnsImpl.applicationContext, which must be set first; the factory
 * logs failures and returns null or -1 instead of throwing. getNetType builds a NetType from the
 * active connection and stores its summary type in the static currentNetType, which
 * isWifiForLoadImage later reads without querying again. Carrier details live in one static
 * SimInfo, loaded by the first NetType built while a network is up and shared by every later
 * instance.
 */
package com.weltetia.sdk.jdhttpdns.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import com.weltetia.sdk.jdhttpdns.core.HttpDnsImpl;

public class NetUtils {


    public static enum NetworkExceptionType {
        EXCEPTION_TYPE_CONNECTION,
        EXCEPTION_TYPE_TELEPHONY,
        EXCEPTION_TYPE_GETACTIVENETWORKINFO,
        EXCEPTION_TYPE_GETNETWORKINFO,
        EXCEPTION_TYPE_SIMOPERATORINFO,
        EXCEPTION_TYPE_GETNETWORKTYPE
    }

    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_2G = "2g";
    public static final String NETWORK_TYPE_3G = "3g";
    public static final String NETWORK_TYPE_4G = "4g";
    public static final String NETWORK_TYPE_UNKNOWN = "UNKNOWN";

    private static final String TAG = "NetUtils";

    // no network
    private static final int NO_NET = Integer.MAX_VALUE;
    // UNKNOWN
    private static final int UNKNOWN = Integer.MAX_VALUE - 1;
    // wifi
    private static final int WIFI = Integer.MAX_VALUE - 2;
    // roaming
    private static final int ROAMING = Integer.MAX_VALUE - 3;

    /**
     * Plain holders that only the accessors below read or set; no method in this class changes
     * them on its own.
     */
    private static boolean isOffNetwork = false;
    private static String current_type = "";
    public static boolean isProxy = true;
    /**
     * Last summary type found by getNetType or updateNetType; it starts at 0, the value of
     * NetType.SUMMARY_TYPE_OTHER, so isWifiForLoadImage is false until one of them runs.
     */
    public static int currentNetType = 0;

    public static boolean isOffNetwork() {
        return isOffNetwork;
    }

    public static void setOffNetwork(boolean isOffNetwork) {
        NetUtils.isOffNetwork = isOffNetwork;
    }

    public static String getCurrentType() {
        return current_type;
    }

    public static void setCurrentType(String current_type) {
        NetUtils.current_type = current_type;
    }


    /**
     * With no connection up, returns a default NetType (summary OTHER, no extra info, no SIM
     * lookup) and leaves currentNetType unchanged; otherwise it classifies the link, caches that
     * class and builds a NetType whose constructor loads SIM info on first use. The context
     * argument is not read: services come from the application context held by HttpDnsImpl.
     */
    public static NetType getNetType(Context context) {
        NetType netType = new NetType();
        if (isNetworkAvailable()) {

            ConnectivityManager connectivityManager = NetworkUtilFactory.getConnectivityManager();
            int summaryType = getSummaryType(connectivityManager);
            currentNetType = summaryType;

            NetworkInfo activeNetworkInfo = NetworkUtilFactory.getActiveNetworkInfo(connectivityManager);
            String extraInfo = getExtraInfo(activeNetworkInfo);

            netType = new NetType(summaryType, extraInfo);
        }
        return netType;
    }

    public static NetType getNetType() {
        return getNetType(HttpDnsImpl.applicationContext.getApplicationContext());
    }

    /**
     * Asks whether the active network is connected or connecting; if not, it sleeps 100 ms and
     * asks once more, so a false answer can block the caller for about that long. Returns false
     * when no ConnectivityManager can be had, which includes the time before
     * HttpDnsImpl.applicationContext is set.
     */
    public static boolean isNetworkAvailable() {


        boolean result = false;

        ConnectivityManager connectivityManager = NetworkUtilFactory.getConnectivityManager();
        if (DNSLog.D) {
            DNSLog.d(TAG, " isNetworkAvailable -->> connectivityManager " + connectivityManager);
        }

        if (connectivityManager != null) {
            NetworkInfo networkInfo = NetworkUtilFactory.getActiveNetworkInfo(connectivityManager);
            result = networkInfo != null && networkInfo.isConnectedOrConnecting();

            if (DNSLog.D) {
                DNSLog.d(TAG, " isNetworkAvailable -->> result " + result);
            }

            // The second look covers a link that is still coming up; an interrupted sleep is
            // ignored and the check goes on.
            if (!result) {
                // retry once after a short pause
                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                }
                // The manager is fetched again rather than reused, and a null here ends the check
                // with false.
                connectivityManager = NetworkUtilFactory.getConnectivityManager();

                if (connectivityManager == null) {
                    return false;
                }

                networkInfo = NetworkUtilFactory.getActiveNetworkInfo(connectivityManager);
                result = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (DNSLog.D) {
                    DNSLog.d(TAG, " isNetworkAvailable -->> retry result " + result);
                }
            }

        }
        return result;

    }


    /**
     * Wifi wins over mobile: both states are read, and wifi in CONNECTED or CONNECTING gives
     * SUMMARY_TYPE_WIFI even when mobile is also up. A missing NetworkInfo leaves its state null,
     * which matches neither branch, so with neither link found the result is SUMMARY_TYPE_OTHER
     * (0).
     */
    public static int getSummaryType(ConnectivityManager connectivityManager) {
        NetworkInfo netWorkState = NetworkUtilFactory.getNetworkInfo(connectivityManager, ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State mobile = null;
        if(netWorkState != null){
            mobile = netWorkState.getState();
        }

        NetworkInfo netWorkState2 = NetworkUtilFactory.getNetworkInfo(connectivityManager, ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = null;
        if( netWorkState2 != null){
            wifi  = netWorkState2.getState();
        }

        int summaryType = NetType.SUMMARY_TYPE_OTHER;
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) { // wifi网络
            summaryType = NetType.SUMMARY_TYPE_WIFI;
        } else if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) { // 移动网络
            summaryType = NetType.SUMMARY_TYPE_MOBILE;
        }

        return summaryType;
    }


    /**
     * Empty string when there is no active network; otherwise whatever the NetworkInfo reports as
     * its extra info.
     */
    public static String getExtraInfo(NetworkInfo networkInfo) {
        String extraInfo = "";
        if (networkInfo != null) {
            extraInfo = networkInfo.getExtraInfo();
        }

        return extraInfo;
    }


    /**
     * Unlike getNetType, this reads the telephony service from the passed context, so a null
     * context on a non-wifi link throws. Non-wifi also covers having no connection at all, because
     * the default NetType reports OTHER.
     */
    public static boolean is2GNetwork(Context context) {

        if (NetUtils.getNetType().summaryType == NetType.SUMMARY_TYPE_WIFI) {// wifi
            return false;
        } else {

            int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            if (DNSLog.D) {
                DNSLog.d("NetUtils", "Net work type:" + networkType);
            }

            return (4 == networkType || 1 == networkType || 2 == networkType);
        }

    }

    public static String getNetworkType(Context context) {
        return getNetworkType();
    }


    /**
     * 获取当前的网络类型：wifi、2g、3g、4g 或 UNKNOWN
     */
    public static String getNetworkType() {
        // Wifi is decided first, and only a mobile link consults telephony. For example, a mobile
        // link whose telephony reports NETWORK_TYPE_LTE returns "4g"; a missing TelephonyManager
        // or a summary type of OTHER returns UNKNOWN.
        NetType netType = NetUtils.getNetType();

        if (netType.summaryType == NetType.SUMMARY_TYPE_WIFI) {// wifi
            return NETWORK_TYPE_WIFI;
        } else if (netType.summaryType == NetType.SUMMARY_TYPE_MOBILE) {
            TelephonyManager tm = NetworkUtilFactory.getTelephonyManager();
            if (tm == null) {
                return NETWORK_TYPE_UNKNOWN;
            }

            int networkType = NetworkUtilFactory.getNetworkType(tm);


            // The raw integers are grouped with the named constants beside them and map the same
            // way; any value without a case, including the -1 that NetworkUtilFactory returns on
            // failure, falls to default and gives UNKNOWN.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case 11:
                case 16:
                    return NETWORK_TYPE_2G;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case 12:
                case 14:
                case 15:
                case 17:
                    return NETWORK_TYPE_3G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                case 18:
                    return NETWORK_TYPE_4G;
                default:
                    return NETWORK_TYPE_UNKNOWN;
            }
        }

        return NETWORK_TYPE_UNKNOWN;

    }


    public static boolean isWifi() {
        return getNetType().summaryType == NetType.SUMMARY_TYPE_WIFI;
    }

    /**
     * Runs a full query, including the possible 100 ms retry, so that isWifiForLoadImage can
     * answer from the cache. When no network is up, this sets currentNetType to
     * SUMMARY_TYPE_OTHER, which a plain getNetType call would leave untouched.
     */
    public static void updateNetType() {
        currentNetType = getNetType().summaryType;
    }

    /**
     * Reads only the cached value, so it reflects the last getNetType or updateNetType call, not
     * the link as it is now.
     */
    public static boolean isWifiForLoadImage() {
        return currentNetType == NetType.SUMMARY_TYPE_WIFI;
    }

    /**
     * True only for a mobile link, whatever its generation; since wifi wins in getSummaryType, a
     * device with both links up gets false.
     */
    public static boolean is3GOr2GNetwork() {
        return getNetType().summaryType == NetType.SUMMARY_TYPE_MOBILE;
    }

    /**
     * Carrier data come from the shared SimInfo, so even when the network is down the default
     * NetType returns values cached by an earlier call, or the empty or UNKNOWN fallbacks if
     * nothing was loaded.
     */
    public static String getNetworkOperator() {
        return getNetType().getNetworkOperator();
    }

    public static String getNetworkOperatorName() {
        return getNetType().getNetworkOperatorName();
    }

    /**
     * 获取以秒为单位、保留六位小数的当前时间
     */
    public static String getCurrentMicrosecond() {
        // Locale.US keeps the decimal separator a dot. Example: 1234 ms divided by 1000 is 1.234
        // and formats as "1.234000"; the source has millisecond precision, so the last three
        // digits are always zero.
        return "" + String.format(Locale.US, "%.6f", ((double) System.currentTimeMillis() + 0.0) / (1000));
    }


    /**
     * One connection's snapshot: summary class and extra info fixed at construction, plus proxy
     * host and port filled later by getProxyHost. Carrier details are not held per instance but
     * read from the static simInfo that all NetTypes share.
     */
    public static class NetType {

        public static final int SUMMARY_TYPE_OTHER = 0; // 其它网络
        public static final int SUMMARY_TYPE_WIFI = 1; // Wifi网络
        public static final int SUMMARY_TYPE_MOBILE = 2; // 移动网络

        /**
         * 网络环境描述
         */
        private int summaryType = SUMMARY_TYPE_OTHER;
        private String extraInfo;

        /**
         * Set only by getProxyHost on a non-wifi NetType; until then both stay null.
         */
        String proxyHost; // 代理host
        Integer proxyPort; // 代理端口

        /**
         * Return values of getNSP; NSP_NO covers both an unknown or absent SIM state and empty
         * operator data.
         */
        public static final int NSP_CHINA_MOBILE = 1;
        public static final int NSP_CHINA_UNICOM = 2;
        public static final int NSP_CHINA_TELECOM = 3;
        public static final int NSP_OTHER = 0;
        public static final int NSP_NO = -1;

        /**
         * Used when no connection is up: summary OTHER, null extra info and no SIM lookup.
         */
        public NetType() {

        }

        public NetType(int summaryType, String extraInfo) {
            this.summaryType = summaryType;
            this.extraInfo = extraInfo;

            getSimAndOperatorInfo();

        }

        public String getDetailType() {
            String type = "";
            return type;

        }

        /**
         * Loaded once per process and never refreshed, so a later SIM or carrier change is not
         * seen; volatile so that readers outside the lock see the finished object.
         */
        private static volatile SimInfo simInfo;

        /**
         * Holds the NetType.class lock while checking and filling simInfo, so concurrent
         * constructors load it only once. The SimInfo is published even when telephony is
         * unavailable or a call throws; its unset fields then stay null and no retry happens.
         */
        private void getSimAndOperatorInfo() {
            synchronized (NetType.class) {
                if (simInfo != null) {
                    return;
                }
                SimInfo info = new SimInfo();

                TelephonyManager tm = NetworkUtilFactory.getTelephonyManager();

                if (tm != null) {
                    try {
                        info.simState = tm.getSimState();
                        info.networkOperatorName = tm.getNetworkOperatorName();
                        info.networkOperator = tm.getNetworkOperator();

                        int tempNetworkType = tm.getNetworkType();

                        info.networkType = "" + tempNetworkType;
                        info.networkTypeName = getNetworkTypeName(tempNetworkType);

                    } catch (Throwable e) {
                        DNSLog.e(TAG, e);
                    }
                }
                simInfo = info;
            }
        }


        // 电话运营商, Network Service Provider
        public synchronized int getNSP() {
            // Needs a non-null, non-zero simState and at least one non-empty value among operator
            // name and numeric operator, otherwise NSP_NO. Either field can match, names compared
            // case-insensitively, checked in the order NSP_CHINA_MOBILE, NSP_CHINA_TELECOM,
            // NSP_CHINA_UNICOM; for example an empty name with operator "46001" gives
            // NSP_CHINA_UNICOM, and data that match nothing give NSP_OTHER.
            if (simInfo != null && simInfo.simState != null && simInfo.simState != 0) {
                if (!TextUtils.isEmpty(simInfo.networkOperatorName) || !TextUtils.isEmpty(simInfo.networkOperator)) {// 判断有无SIM卡
                    if ("中国移动".equalsIgnoreCase(simInfo.networkOperatorName) || "CMCC".equalsIgnoreCase(simInfo.networkOperatorName)
                            || "46000".equalsIgnoreCase(simInfo.networkOperator)
                            || "China Mobile".equalsIgnoreCase(simInfo.networkOperatorName)) {
                        return NSP_CHINA_MOBILE;
                    } else if ("中国电信".equalsIgnoreCase(simInfo.networkOperatorName) || "China Telecom".equalsIgnoreCase(simInfo.networkOperatorName)
                            || "46003".equalsIgnoreCase(simInfo.networkOperator)) {
                        return NSP_CHINA_TELECOM;
                    } else if ("中国联通".equalsIgnoreCase(simInfo.networkOperatorName) || "China Unicom".equalsIgnoreCase(simInfo.networkOperatorName)
                            || "46001".equalsIgnoreCase(simInfo.networkOperator) || "CU-GSM".equalsIgnoreCase(simInfo.networkOperatorName)) {
                        return NSP_CHINA_UNICOM;

                    } else {
                        return NSP_OTHER;
                    }
                } else {
                    return NSP_NO;
                }
            } else
                return NSP_NO;
        }


        /**
         * Turns a telephony network type code into the label stored in SimInfo.networkTypeName;
         * any code without a case keeps "UNKNOWN".
         */
        @SuppressLint("NewApi")
        public String getNetworkTypeName(int networkType) {
            String typeName = "UNKNOWN";
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    typeName = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    typeName = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    typeName = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    typeName = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    typeName = "CDMA - EvDo rev. 0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    typeName = "CDMA - EvDo rev. A";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    typeName = "CDMA - 1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    typeName = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    typeName = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    typeName = "HSPA";
                    break;
            }
            return typeName;
        }


        /**
         * The raw network type number as text, taken when simInfo was loaded; empty if nothing is
         * loaded yet, null if telephony was unavailable at load time.
         */
        public synchronized String getUploadType() {
            if (simInfo == null) {
                return "";
            }
            return simInfo.networkType;
        }


        /**
         * Reads the system default proxy host. On wifi (summaryType 1, the value of
         * SUMMARY_TYPE_WIFI) it returns null and records nothing; on any other type it also stores
         * the host and the default port in the fields, which is the only way getProxyPort gets a
         * value.
         */
        public String getProxyHost() {

            String proxyHost = Proxy.getDefaultHost();

            if (DNSLog.D) {
                DNSLog.d(TAG, "getProxyHost() proxyHost -->> " + proxyHost);
            }

            if (1 == summaryType) // wifi获取到的代理不应该加入成员
            {

                if (DNSLog.D) {
                    DNSLog.d(TAG, "getProxyHost() WIFI -->> ");
                }
                proxyHost = null;
            } else {

                if (DNSLog.D) {
                    DNSLog.d(TAG, "getProxyHost() else -->> ");
                }

                this.proxyHost = proxyHost;
                proxyPort = Proxy.getDefaultPort();
                if (DNSLog.D) {
                    DNSLog.d(TAG, "getProxyHost() proxyHost -->> " + proxyHost);
                }
            }

            return proxyHost;

        }

        public Integer getProxyPort() {
            return proxyPort;
        }

        /**
         * Empty string only when simInfo was never loaded; null when it was loaded without
         * telephony.
         */
        public synchronized String getNetworkOperator() {
            if (simInfo == null) {
                return "";
            }
            return simInfo.networkOperator;
        }

        /**
         * UNKNOWN only when simInfo was never loaded; otherwise the stored name, which may be
         * null.
         */
        public synchronized String getNetworkOperatorName() {
            return simInfo == null ? "UNKNOWN" : simInfo.networkOperatorName;
        }
    }


    /**
     * Carrier snapshot filled by NetType.getSimAndOperatorInfo; a field left null means that value
     * could not be read.
     */
    public static class SimInfo {
        public Integer simState; //  0 未知状态  1 没有SIM卡  2 锁定状态，需要PIN解锁  3 锁定状态，需要PUK码解锁  4 锁定状态，需要Network PIN解锁  5 就绪
        public String networkOperatorName; //网络供应商名
        public String networkOperator; //网络编号
        public String networkType; //网络类型,如2是EDGE
        public String networkTypeName;
    }


    /**
     * Wraps each system-service lookup so that a failure, including HttpDnsImpl.applicationContext
     * not yet being set, is logged and turned into null (or -1 for the network type) instead of an
     * exception; callers must check for these values.
     */
    public static class NetworkUtilFactory {
        public static ConnectivityManager getConnectivityManager() {
            ConnectivityManager connectivityManager = null;
            try {
                connectivityManager = (ConnectivityManager) HttpDnsImpl.applicationContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                DNSLog.e(TAG, e);
            }
            return connectivityManager;
        }

        public static TelephonyManager getTelephonyManager() {
            TelephonyManager mTelephonyManager = null;

            try {
                mTelephonyManager = (TelephonyManager) HttpDnsImpl.applicationContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                DNSLog.e(TAG, e);
            }

            return mTelephonyManager;
        }

        public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityMgr) {
            NetworkInfo networkInfo = null;
            try {
                if (connectivityMgr != null) {
                    networkInfo = connectivityMgr.getActiveNetworkInfo();
                }
            } catch (Exception e) {
                DNSLog.e(TAG, e);
            }

            return networkInfo;

        }


        public static NetworkInfo getNetworkInfo(ConnectivityManager connectivityMgr, int type) {
            NetworkInfo networkInfo = null;
            try {
                if (connectivityMgr != null) {
                    networkInfo = connectivityMgr.getNetworkInfo(type);
                }
            } catch (Exception e) {
                DNSLog.e(TAG, e);
            }
            return networkInfo;
        }


        public static int getNetworkType(TelephonyManager telephonyMgr) {
            // -1 is the result when there is no manager or the call throws; getNetworkType's
            // switch has no case for it, so it maps to UNKNOWN.
            int networkType = -1;
            try {
                if (telephonyMgr != null) {
                    networkType = telephonyMgr.getNetworkType();
                }
            } catch (Exception e) {
                DNSLog.e(TAG, e);
            }
            return networkType;
        }

    }

}
