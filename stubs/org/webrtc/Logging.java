// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.util.Log;

/** Logs through android.util.Log when output is enabled. */
public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static boolean logToOutput = true;
    private static boolean sdkLogEnable = true;

    public static void enableLogToOutput(boolean enable) { logToOutput = enable; }
    public static void setSDKLogEnable(boolean enable) { sdkLogEnable = enable; }

    private static boolean on() { return logToOutput && sdkLogEnable; }

    public static void v(String tag, String message) { if (on()) Log.v(tag, message); }
    public static void v(String tag, String message, Throwable e) { if (on()) Log.v(tag, message, e); }
    public static void d(String tag, String message) { if (on()) Log.d(tag, message); }
    public static void d(String tag, String message, Throwable e) { if (on()) Log.d(tag, message, e); }
    public static void i(String tag, String message) { if (on()) Log.i(tag, message); }
    public static void i(String tag, String message, Throwable e) { if (on()) Log.i(tag, message, e); }
    public static void w(String tag, String message) { if (on()) Log.w(tag, message); }
    public static void w(String tag, String message, Throwable e) { if (on()) Log.w(tag, message, e); }
    public static void e(String tag, String message) { if (on()) Log.e(tag, message); }
    public static void e(String tag, String message, Throwable e) { if (on()) Log.e(tag, message, e); }
}
