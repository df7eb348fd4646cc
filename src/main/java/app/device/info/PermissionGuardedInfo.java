/*
 * Wraps BaseInfo calls for network and Bluetooth details behind a PermissionChecker test of the
 * Android permission each value needs, so a BaseInfo call is reached only after its test passes.
 * The getters share no state and can be called in any order. Each uses the Context for its
 * permission check, and some also pass it on to BaseInfo.
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.content.PermissionChecker;

import com.weltetia.sdk.baseinfo.BaseInfo;

import java.util.ArrayList;
import java.util.List;

// Each getter returns "null" (or an empty list) when the needed permission is not granted
public class PermissionGuardedInfo {

    public static List<String> getIpv4Addresses(Context context) {
        // Any result but PERMISSION_GRANTED counts as denied. This getter returns an empty list
        // rather than "null", so callers test for emptiness.
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.INTERNET");
        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return new ArrayList<>();
        }
        return BaseInfo.getNetAddressesForIPv4();
    }

    /**
     * SuppressLint only silences the lint warning about the permission; the runtime guard is the
     * PermissionChecker test below.
     */
    @SuppressLint("MissingPermission")
    public static String getBluetoothMac(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }
        return BaseInfo.getBluetoothMac(context);
    }

    @SuppressLint("MissingPermission")
    public static String getBluetoothName(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }
        return BaseInfo.getBluetoothName(context);
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }
        return BaseInfo.getNetworkType();
    }

    /**
     * The BSSID and the SSID below need only ACCESS_WIFI_STATE, while the Wi-Fi MAC getter also
     * needs INTERNET.
     */
    public static String getWifiBssid(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }
        return BaseInfo.getWifiBSSID(context);
    }

    public static String getWifiSsid(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }
        return BaseInfo.getWifiSSID(context);
    }

    @SuppressLint("MissingPermission")
    public static String getWifiMacAddress(Context context) {
        // Both permissions must be granted. Comparing with 0 is the same test as
        // PERMISSION_GRANTED, whose value is 0, and a denial of either one returns "null".
        if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE") != 0
                || PermissionChecker.checkSelfPermission(context, "android.permission.INTERNET") != 0) {
            return "null";
        }
        return BaseInfo.getWifiMacAddress();
    }

    public static String getWifiRssi(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }
        // The RSSI integer becomes its decimal text, for example -65 gives "-65", so this getter
        // keeps the String return type of the others.
        return Integer.toString(BaseInfo.getWifiRssi(context));
    }

    @SuppressLint("MissingPermission")
    public static String isBluetoothEnabled(Context context) {
        int res = PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH");

        if (res != PermissionChecker.PERMISSION_GRANTED) {
            return "null";
        }

        // The boolean is encoded as "1" or "0", which stays distinct from the "null" returned when
        // the permission is denied.
        return BaseInfo.isBluetoothEnabled() ? "1": "0";
    }
}
