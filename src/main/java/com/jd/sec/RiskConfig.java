/*
 * Holds the settings as static fields shared across the process, filled from an InitParams by
 * applyParams and read through the static getters.
 */
package com.jd.sec;

import android.text.TextUtils;

public final class RiskConfig {

    public static boolean acceptPrivacy;

    public static String pin;

    public static String deviceUuid;

    public static String imei;

    public static LogoManager.IEnv env;

    public static String tag = "CCO-RISK";

    public static String getDeviceUuid() {
        return deviceUuid;
    }

    public static void applyParams(InitParams params) {
        // A null argument leaves every stored value as it was.
        if (params != null) {
            // Consent is always overwritten, while the other values change only when the new one
            // is non-empty or non-null; for example, applying params with acceptPrivacy false and
            // an empty pin sets consent to false but keeps the earlier pin.
            acceptPrivacy = params.isAcceptPrivacy();
            if (!TextUtils.isEmpty(params.getDeviceUuid())) {
                deviceUuid = params.getDeviceUuid();
            }
            if (!TextUtils.isEmpty(params.getImei())) {
                imei = params.getImei();
            }
            if (!TextUtils.isEmpty(params.getPin())) {
                pin = params.getPin();
            }
            if (params.getEnv() != null) {
                env = params.getEnv();
            }
        }
    }

    public static String getPin() {
        return pin;
    }

    public static String getTag() {
        return tag;
    }

    public static LogoManager.IEnv getEnv() {
        return env;
    }

}
