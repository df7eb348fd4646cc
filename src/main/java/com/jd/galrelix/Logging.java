/*
 * Static logger that drops messages below the level stored in logLevel and passes the rest to the
 * native nativeLog method with the level's int code. setLogLevel must run before any log call,
 * because logLevel starts null and log reads its index. The d, v, i, w and e methods fix the
 * level, and the Throwable overloads write three entries each. toRtcLevel separately maps levels
 * to WebRTC severities.
 */
package com.jd.galrelix;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging 类，用于输出日志。
 *
 *      传递日志级别：@see setLogLevel
 */
public class Logging {

    /**
     * Null until setLogLevel is first called; any log call before that throws
     * NullPointerException.
     */
    public static LogLevel logLevel;   // 当前日志级别

    public static void log(LogLevel level, String tag, String message) {
        // The null checks run before the level filter, so a null tag or message throws even when
        // the message would have been dropped.
        if (tag == null || message == null) {
            throw new IllegalArgumentException("Logging tag or message may not be null.");
        }

        // A message passes when its level code is at least the threshold's code; an equal code
        // also passes.
        if (level.getIndex() < logLevel.getIndex()) {
            return;
        }

        nativeLog(level.getIndex(), tag, message);
    }

    /**
     * 日志输出方法。
     *
     * @param level 日志级别
     * @param tag 日志标识
     * @param message 日志内容
     */
    public static native void nativeLog(int level, String tag, String message);

    /**
     * 设置日志级别：同时输出 WebRTC 库内日志。
     *
     * @param level 日志级别
     */
    public static void setLogLevel(LogLevel level) {
        logLevel = level;
        org.webrtc.Logging.enableLogToOutput(true);
    }

    /**
     * 转换日志级别：从 JRTC 级别为WebRTC 级别
     */
    public static org.webrtc.Logging.Severity toRtcLevel(LogLevel origin) {
        switch (origin){
            case VERBOSE:
                return org.webrtc.Logging.Severity.LS_VERBOSE;
            case DEBUG:
                // DEBUG and INFO both map to LS_INFO.
                return org.webrtc.Logging.Severity.LS_INFO;
            case INFO:
                return org.webrtc.Logging.Severity.LS_INFO;
            case WARNING:
                return org.webrtc.Logging.Severity.LS_WARNING;
            case ERROR :
                return org.webrtc.Logging.Severity.LS_ERROR;
            case NONE:
                return org.webrtc.Logging.Severity.LS_NONE;
            default: return org.webrtc.Logging.Severity.LS_NONE;
        }
    }

    public static void d(String tag, String message) {
        log(LogLevel.DEBUG,tag,message);
    }

    public static void v(String tag,String message) {
        log(LogLevel.VERBOSE, tag, message);
    }

    public static void i(String tag,String message) {
        log(LogLevel.INFO, tag, message);
    }

    public static void w(String tag,String message) {
        log(LogLevel.WARNING, tag, message);
    }

    public static void e(String tag,String message) {
        log(LogLevel.ERROR, tag, message);
    }

    public static void e(String tag,String message,Throwable t) {
        // The message, t.toString() and the stack trace go out as three separate entries, each
        // filtered again; t must not be null, since toString is called on it before
        // getStackTraceString.
        log(LogLevel.ERROR, tag, message);
        log(LogLevel.ERROR, tag, t.toString());
        log(LogLevel.ERROR, tag, getStackTraceString(t));
    }

    public static void w(String tag,String message,Throwable t) {
        log(LogLevel.WARNING, tag, message);
        log(LogLevel.WARNING, tag, t.toString());
        log(LogLevel.WARNING, tag, getStackTraceString(t));
    }

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            return sw.toString();
        }
    }
}
