/*
 * Process-wide static settings shared by every caller, each held in a mutable field with a default
 * value. The setters overwrite the value for the whole process.
 */
package app.live.model;

import app.live.config.LiveConstants;

/**
 * 直播配置类
 * 提供直播配置全局标识
 */
public class LiveConfig {
    /**
     * Copied from LiveConstants once when this class initializes; later reads return only what
     * setLiveType stores.
     */
    public static int liveType = LiveConstants.currentTitleLimit;
    public static String tabTitle = "发现";
    public static String token = "";
    public static String platformName = "";
    public static boolean loggedIn = false;

    public static String getTabTitle() {
        return tabTitle;
    }

    public static int getLiveType() {
        return liveType;
    }

    public static String getToken() {
        return token;
    }

    public static String getUserId() {
        // Returns the platformName field, which only setUserId writes.
        return platformName;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setTabTitle(String tabTitle) {
        LiveConfig.tabTitle = tabTitle;
    }

    public static void setLiveType(int liveType) {
        LiveConfig.liveType = liveType;
    }

    public static void setToken(String token) {
        LiveConfig.token = token;
    }

    public static void setLoggedIn(boolean loggedIn) {
        LiveConfig.loggedIn = loggedIn;
    }

    public static void setUserId(String platformName) {
        LiveConfig.platformName = platformName;
    }

    public static String getPlatformName() {
        // Returns a fixed literal and ignores the platformName field.
        return "live-android";
    }
}
