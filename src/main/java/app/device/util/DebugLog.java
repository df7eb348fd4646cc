/*
 * Builds debug lines prefixed with the caller's method, file and line, gated by a static switch.
 * Each log method first records its caller into shared static fields and then formats the message
 * from them, so recordCaller has to run before format. logChunked slices long text into pieces of
 * LOG_CHUNK_SIZE characters.
 */
package app.device.util;

/**
 * 调试日志工具，长串数据会按照一定规则进行分块处理
 */
@Deprecated
public class DebugLog {

    /**
     * Caller location from the latest log call, overwritten on every call.
     */
    public static String fileName;
    public static String methodName;
    public static int lineNumber;
    public static boolean enabled;
    public static int LOG_CHUNK_SIZE = 2000;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
        DebugLog.isDebug = enabled;
    }

    public static void logError(String logStr) {
        if (!isEnabled()) {
            return;
        }
        // A Throwable created here puts this method at index 0 of its trace, so index 1 is the
        // caller that recordCaller reads.
        recordCaller(new Throwable().getStackTrace());
        String logOne = format(logStr);

    }

    public static void logInfo(String logStr) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        String logOne = format(logStr);
    }

    public static void logWarning(String logStr) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        String logOne = format(logStr);
    }

    public static void logVerbose(String logStr) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        String logOne = format(logStr);
    }

    public static void logDebug(String logStr) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        String logOne = format(logStr);
    }

    /**
     * 将长串按照一定规则分块截取
     */
    public static void logChunked(String tag, String str) {
        if (!enabled) {
            return;
        }
        // A null string throws here.
        int strLength = str.length();
        int start = 0;
        int end = LOG_CHUNK_SIZE;
        // At most 500 chunks are taken, so at the default size text past 1,000,000 characters is
        // not reached; 4500 characters give [0,2000), [2000,4000) and [4000,4500).
        for (int i = 0; i < 500; i++) {
            //剩下的文本还是大于规定长度则继续重复截取
            if (strLength > end) {
                String logStr = str.substring(start, end);
                start = end;
                end = end + LOG_CHUNK_SIZE;
            } else {
                String logStr = str.substring(start, strLength);
                break;
            }
        }
    }

    public static void recordCaller(StackTraceElement[] traces) {
        // Needs at least two frames; an array of length one or less throws.
        fileName = traces[1].getFileName();
        methodName = traces[1].getMethodName();
        lineNumber = traces[1].getLineNumber();
    }

    public static String format(String text) {
        StringBuffer output = new StringBuffer();
        output.append("==").append(methodName).append("(").append(fileName).append(":").append(lineNumber).append(")").append("==").append(":").append(text);
        return output.toString();
    }

    /** The same switch as enabled, under the name the network fetcher reads. */
    public static boolean isDebug;

    public static void log(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        // The tag is joined to the message with ": " before formatting.
        String logOne = format(tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        recordCaller(new Throwable().getStackTrace());
        String logOne = format(tag + ": " + msg);
    }
}
