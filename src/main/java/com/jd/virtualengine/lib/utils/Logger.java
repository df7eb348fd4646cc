/*
 * Builds log messages with the calling thread's id prepended while DEBUG is true; the exception
 * overload also prints the stack trace.
 */
package com.jd.virtualengine.lib.utils;

public class Logger {

    public static final String TAG = "virtual";

    public static final boolean DEBUG = true;

    public static void e(String msg) {

        if (DEBUG) {
            // The prefix is added only to the local copy of msg.
            msg = "threadID=" + Thread.currentThread().getId() + "," + msg;
        }

    }

    public static void d(String msg) {
        if (DEBUG) {
            msg = "threadID=" + Thread.currentThread().getId() + "," + msg;
        }
    }

    public static void e(Exception e) {
        if (DEBUG) {
            e(e.toString());
            e.printStackTrace();
        }

    }

    /** Detail messages (sizes, versions, rates): logged like d. */
    public static void dd(String msg) {
        d(msg);
    }

    /**
     * Produces a line of the form name:threadID=<id> through d.
     */
    public static void printThreadID(String name) {
        d(name + ":" + "threadID=" + Thread.currentThread().getId());
    }
}
