package com.jd.galrelix.livesdk;

import org.webrtc.Logging;

/**
 * Every message goes through org.webrtc.Logging under the fixed tag "livesdk"; Logging's own
 * settings decide which levels appear.
 */
public class LogUtils {
    private static final String TAG = "livesdk";

    /** One log level as an object: run logs the message at that level. */
    public interface ILog {
        void run(String msg);

        void run(String msg, Throwable throwable);
    }

    public static void v(String message) {

        Logging.v(TAG, message);
    }

    /**
     * Each level has a Throwable overload that passes the throwable straight on to Logging.
     */
    public static void v(String message, Throwable t) {

        Logging.v(TAG, message, t);
    }

    public static void i(String message) {

        Logging.i(TAG, message);
    }

    public static void i(String message, Throwable t) {

        Logging.i(TAG, message, t);
    }

    public static void d(String message) {

        Logging.d(TAG, message);
    }

    public static void d(String message, Throwable t) {

        Logging.d(TAG, message, t);
    }

    public static void e(String message) {

        Logging.e(TAG, message);
    }

    public static void e(String message, Throwable t) {

        Logging.e(TAG, message, t);
    }

    public static void w(String message) {

        Logging.w(TAG, message);
    }

    public static void w(String message, Throwable t) {

        Logging.w(TAG, message, t);
    }

    /**
     * Called once the SDK base is initialised; nothing is held back before that, every message is
     * logged at once.
     */
    public static void runDelayTask() {
    }

}
