/*
 * Static logging facade: it keeps file-log settings and directory paths in static fields, offers
 * one method per level plus short aliases that forward to those methods, and exports a log
 * directory as a zip through ZipUtil.zipFolder.
 */
package com.jd.galnoto.util;

import java.io.File;
import java.io.IOException;

/**
 * Log
 * 日志打印和输出工具类
 */
public class LogUtil {

    /*
     * ==================文件日志默认配置====================
     */
    public static final String FILE_SIZE_KEY = "LOG_FILE_SIZE";  //KEY : 文件大小
    /**
     * FILE_SIZE_KEY and FILE_COUNT_KEY are only key names; the values in effect are held in
     * fileSize and fileCount.
     */
    public static final String FILE_COUNT_KEY = "LOG_FILE_COUNT";	//KEY : 文件数量
    public static final String LOG_DIR_NAME = "LiveLog";
    public static final String DATA_DIR_NAME = "LiveData";
    public static String crashDir;
    public static String logPath;
    public static String dataPath;


    /**
     * DEFAULT_BUFFER_SIZE is also the default file size, so changing it changes the starting value
     * of fileSize.
     */
    public static final int DEFAULT_BUFFER_SIZE = 4096;// 4kb

    public static final int DEFAULT_FILE_COUNT = 4;

    /**
     * Starts at 4096; this field and fileCount are public and mutable, so any caller can change
     * them for every user of the class.
     */
    public static int fileSize = DEFAULT_BUFFER_SIZE;

    public static int fileCount = DEFAULT_FILE_COUNT;

    /*
    * 收集错误时候的最大大小
    * */
    public static final int MAX_ERROR_LOG_SIZE = 10240;

    public static final String ERROR_LOG_DIR_NAME = "ErrorLog";

    public static final String ERROR_LOG_FILE_NAME = "eLog.txt";

    private static final String TAG = "ac";

    /**
     * Holds the current log process, if any; destroyProcess is the only method here that clears
     * it.
     */
    private static Process shellProcess = null;

    private static Boolean enabled = false;

    /**
     * 结束日志进程
     */
    public synchronized static void destroyProcess() {
        // Synchronized, and the reference is nulled after destroy, so a second call, or a call
        // with no process, does nothing.
        if (null != shellProcess) {
            shellProcess.destroy();
            shellProcess = null;
        }
    }

    /** 将日志目录压缩导出到指定路径
     */
    public static void exportLogs(String logDir, String zipPath) {
        // An empty path only logs a notice and returns; a null path throws NullPointerException
        // here, because isEmpty is called on it.
        if (logDir.isEmpty()) {//log文件目录为空
            logNotice("VLog", "logDir is null");
            return;
        }

        File logFileDir = new File(logDir);

        // A missing directory produces no zip and no notice; an IOException while zipping is
        // printed and not rethrown.
        if (logFileDir.exists()) {
            try {
                ZipUtil.zipFolder(logFileDir, zipPath);
                java.lang.Runtime.getRuntime().exec("chmod -R 777" + " " + zipPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /* 删除Crash 存储的Log 文件 */
    private static void deleteCrashFiles() {
        logDebug(TAG, "deleteCrashFiles() ... Delete crash files in " + crashDir);

        Runtime rt = Runtime.getRuntime();

        try {
            rt.exec("rm -r " + crashDir);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输出统计级log
     **/
    public static void logMetrics(String tag, String logMsg, long timeNs, long oldTime) {
    }

    public static void logErrorDetail(String tag, String s, Throwable throwable) {
    }

    public static void logThrowable(String tag, Throwable throwable) {
    }
    public static void flushLogs() {
    }
    /**
     * 输出标准级log
     **/
    public static void logInfo(String tag, String logMsg) {
    }
    public static void logInfoDetail(String tag, String s, Throwable throwable) {
    }
    public static void logInfoThrowable(String tag, Throwable throwable) {
    }

    /**
     * 输出调试级log
     **/
    public static void logDebug(String tag, String logMsg) {
    }
    public static void logDebugDetail(String tag, String s, Throwable throwable) {
    }

    /**
     * 输出详细级log
     **/
    public static void logVerbose(String tag, String logMsg) {
    }
    public static void logVerboseDetail(String tag, String s, Throwable throwable) {
    }
    /**
     * 输出警告级log
     **/
    public static void logWarn(String tag, String logMsg) {
    }
    public static void logWarnDetail(String tag, String s, Throwable throwable) {
    }

    /**
     * 输出错误级log
     **/
    public static void logNotice(String tag, String logMsg) {
    }
    public static void logNoticeDetail(String tag, String s, Throwable throwable) {
    }

    public static void logTrace(String tag, String logMsg) {
    }
    public static void logTag(String tag, String logMsg) {
    }
    private static void logHidden(String tag, String logMsg) {
    }

    /**
     * The aliases map onto the level methods: e and error go to logNotice, debug to logDebug, log
     * and a to logVerbose, info to logInfo, and w and warn to logWarn.
     */
    public static void e(String tag, String logMsg) {
        logNotice(tag, logMsg);
    }

    public static void debug(String tag, String logMsg) {
        logDebug(tag, logMsg);
    }

    public static void log(String tag, String logMsg) {
        logVerbose(tag, logMsg);
    }

    public static void a(String tag, String logMsg) {
        logVerbose(tag, logMsg);
    }

    public static void info(String tag, String logMsg) {
        logInfo(tag, logMsg);
    }

    public static void error(String tag, String logMsg) {
        logNotice(tag, logMsg);
    }

    public static void w(String tag, String logMsg) {
        logWarn(tag, logMsg);
    }

    public static void warn(String tag, String logMsg) {
        logWarn(tag, logMsg);
    }
}
