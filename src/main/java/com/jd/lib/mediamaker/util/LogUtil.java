package com.jd.lib.mediamaker.util;

/**
 * 日志打印工具
 * 需要加开关
 */
public final class LogUtil {
    /**
     * enabled gates every method here. debug is checked by callers such as ApiUtils before they
     * build log strings.
     */
    public static boolean enabled = true;
    public static boolean debug = false;

    /**
     * 显示详细事件
     *
     * @param tag  标签
     * @param info 说明日志
     */
    public static void logVerbose(String tag, String info) {
        if (enabled) {
            // The tag "MMaker" is kept as is; any other tag gets a prefix, so "ApiUtils" becomes
            // "MMaker_ApiUtils".
            if (!"MMaker".equals(tag)) {
                tag = "MMaker_" + tag;
            }
        }
    }

    /**
     * 显示调试事件
     *
     * @param tag  标签
     * @param info 说明日志
     */
    public static void logDebug(String tag, String info) {
        if (enabled) {
            if (!"MMaker".equals(tag)) {
                tag = "MMaker_" + tag;
            }
        }
    }

    /**
     * 显示说明事件
     *
     * @param tag  标签
     * @param info 说明日志
     */
    public static void logInfo(String tag, String info) {
        if (enabled) {
            if (!"MMaker".equals(tag)) {
                tag = "MMaker_" + tag;
            }
        }
    }

    /**
     * 显示错误事件
     *
     * @param tag  标签
     * @param info 说明日志
     */
    public static void logError(String tag, String info) {
        if (enabled) {
            if (!"MMaker".equals(tag)) {
                tag = "MMaker_" + tag;
            }
        }
    }

    /**
     * 显示详细事件
     *
     * @param info 说明日志
     */
    public static void logVerbose(String info) {
        // Overloads without a tag use the base tag "MMaker" without a prefix.
        logVerbose("MMaker", info);
    }

    /**
     * 显示调试事件
     *
     * @param info 说明日志
     */
    public static void logDebug(String info) {
        logDebug("MMaker", info);
    }

    /**
     * 显示详细事件
     *
     * @param tag  标签
     * @param info 说明日志
     */
    public static void logVerboseWithError(String tag, String info, Throwable t) {
        if (enabled) {
            if (!"MMaker".equals(tag)) {
                tag = "MMaker_" + tag;
            }
        }
    }

    public static void logVerboseWithError(String info, Throwable t) {
        logVerboseWithError("MMaker", info, t);
    }
}
