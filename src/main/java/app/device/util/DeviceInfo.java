/*
 * Static wrappers that read device and screen facts from BaseInfo, passing its values through
 * unchanged.
 */
package app.device.util;

import android.content.Context;

import com.weltetia.sdk.baseinfo.BaseInfo;

/**
 * 该类用于获取设备相关的信息
 */

public class DeviceInfo {

    public static int getSdkVersion() {
        return BaseInfo.getAndroidSDKVersion();
    }

    /**
     * 获取屏幕像素密度
     */
    public static float getDensity(Context context) {
        // The Context argument is not passed on; the value comes from BaseInfo alone.
        return BaseInfo.getDensity();
    }

    /**
     * 获取制造商
     */
    public static String getManufacturer() {
        return BaseInfo.getDeviceManufacture();
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return BaseInfo.getDeviceModel();
    }

    /**
     * 获取系统名称
     */
    public static String getOsName() {
        return BaseInfo.getOSName();
    }

    /**
     * 获取屏幕高度像素
     */
    public static int getScreenHeight(Context context) {
        // As with the width method below, the Context is ignored, so any Context, including null,
        // gives the same value.
        return BaseInfo.getScreenHeight();
    }

    /**
     * 获取屏幕宽度像素
     */
    public static int getScreenWidth(Context context) {
        return BaseInfo.getScreenWidth();
    }

}
