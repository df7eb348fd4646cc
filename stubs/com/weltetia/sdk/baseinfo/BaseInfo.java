// Stand-in for the maker's BaseInfo SDK (device and network facts): reads them from the Android APIs. Values that
// identify the device or its network are given only after the user agreed to the privacy terms (else "").
package com.weltetia.sdk.baseinfo;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.jd.android.sdk.oaid.OaidInfo;
import com.jd.android.sdk.oaid.OaidInfoRequestListener;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class BaseInfo {

    private static Context context;
    private static IPrivacyCheck privacyCheck;
    private static IBackForegroundCheck backForegroundCheck;

    private BaseInfo() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static void setPrivacyCheckUtil(IPrivacyCheck check) {
        privacyCheck = check;
    }

    public static void setBackForegroundCheckUtil(IBackForegroundCheck check) {
        backForegroundCheck = check;
    }

    private static boolean agreed() {
        return privacyCheck != null && privacyCheck.isUserAgreed() && context != null;
    }

    /** No vendor id service answers here: the listener gets an empty id. */
    public static void startRequestOaidInfo(OaidInfoRequestListener listener) {
        if (listener != null) listener.onResult(new OaidInfo(""));
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSName() {
        return "android";
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }

    private static DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getAppVersionCode() {
        if (context == null) return 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (!agreed()) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getNetworkType() {
        if (context == null) return "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return "none";
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName().toLowerCase();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static java.util.List<String> getNetAddressesForIPv4() {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (!agreed()) return out;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        out.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces readable
        }
        return out;
    }

    private static WifiInfo wifiInfo(Context ctx) {
        try {
            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress() {
        if (!agreed()) return "";
        WifiInfo info = wifiInfo(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getWifiMacAddressForDeviceFinger() {
        return getWifiMacAddress();
    }

    public static String getWifiSSID(Context ctx) {
        if (!agreed()) return "";
        WifiInfo info = wifiInfo(ctx);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getWifiBSSID(Context ctx) {
        if (!agreed()) return "";
        WifiInfo info = wifiInfo(ctx);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static int getWifiRssi(Context ctx) {
        WifiInfo info = agreed() ? wifiInfo(ctx) : null;
        return info == null ? 0 : info.getRssi();
    }

    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getBluetoothMac(Context ctx) {
        if (!agreed()) return "";
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null || adapter.getAddress() == null ? "" : adapter.getAddress();
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getBluetoothName(Context ctx) {
        if (!agreed()) return "";
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null || adapter.getName() == null ? "" : adapter.getName();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
