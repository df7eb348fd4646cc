/*
 * Keeps a process-wide in-memory trail of progress log entries, each stamped with its time and
 * thread. Every entry goes to Logger and, when an OnLogListener is set, to its logD or logE. An
 * error entry also makes the listener receive, through mta, one string holding the sdkInfo and
 * every stored entry, after which the list is emptied. add keeps the list at no more than 101
 * entries, under a lock on the class.
 */
package com.jd.virtualengine.lib.manager;

import com.jd.virtualengine.lib.listener.OnLogListener;
import com.jd.virtualengine.lib.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc mta log
 */
public class MtaLog {

    /**
     * Created lazily by getInstance; one shared instance per process.
     */
    public static MtaLog instance;

    /**
     * Shared by every LogInfo for its "time" field; the pattern puts milliseconds after a colon.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    /**
     * 所有的进度名
     */
    public static final String PROGRESS_PARSE_SCRIPT="parseScript";
    public static final String PROGRESS_INIT_MEDIA_DECODE="initMediaDecode";
    public static final String PROGRESS_ONPLAY="onPlay";
    public static final String PROGRESS_PUSH_PCM="pushPCM";
    public static final String PROGRESS_DECODE_COMPLETION="decodeCompletion";
    public static final String PROGRESS_PLAY="play";

    /**
     * 存放所有的日志
     */
    public List<LogInfo> logInfoList = new ArrayList<>();
    /**
     * sdk信息
     */
    public String sdkInfo = "sdk build time:2023-03-03 10:34:56";

    public OnLogListener onLogListener;

    public synchronized static MtaLog getInstance() {
        if (instance == null) {
            instance = new MtaLog();
        }
        return instance;
    }

    public void pv() {
        if (onLogListener != null) {
            onLogListener.pv();
        }
    }

    /**
     * 添加错误进度日志
     *
     * @param progressName 进度名
     * @param params_      参数 注意：该参数会转成json字符串，如果不需要转请手动转好
     */
    public void addErrorProgressLog(String progressName, Map<String, Object> params_) {
        add(progressName, params_, true);
    }

    /**
     * 添加正常进度日志
     *
     * @param progressName 进度名
     * @param params_      参数 注意：该参数会转成json字符串，如果不需要转请手动转好
     */
    public void addNormalProgressLog(String progressName, Map<String, Object> params_) {
        add(progressName, params_, false);
    }

    /**
     * 添加状态切换日志
     *
     * @param progressName 进度名
     * @param oriStatus    原状态
     * @param msg          当前状态
     */
    public void addStatusLog(String progressName, String oriStatus, String msg) {
        Map<String, Object> params_ = new HashMap<>();
        params_.put("oriStatus", oriStatus);
        params_.put("currentStatus", msg);
        add(progressName, params_, false);
    }

    /**
     * Cap trace: at 101 entries the oldest is removed (100) and the new one added (101), so the
     * size never passes 101. Failures are reported to the listener's mta with the current size
     * rather than thrown.
     */
    private void add(String progressName, Map<String, Object> params_, boolean isErrorLog) {
        synchronized (MtaLog.class) {
            try {
                if (logInfoList.size() > 100) {
                    logInfoList.remove(0);
                }
                LogInfo logInfo = new LogInfo(progressName, params_);
                logInfoList.add(logInfo);
                if (isErrorLog) {
                    Logger.e(logInfo.toString());
                } else {
                    Logger.d(logInfo.toString());
                }
                // Runs after the entry is added, so an error dump includes the error that
                // triggered it.
                logCallback(logInfo.toString(), isErrorLog);
            } catch (Exception e) {
                if (onLogListener != null) {
                    onLogListener.mta("size:" + logInfoList.size() + " e:" + e);
                }
            }
        }
    }

    /**
     * Clearing happens only when a listener is set; with none, error entries stay in the list like
     * normal ones.
     */
    private void logCallback(String msg, boolean isErrorLog) {
        if (onLogListener != null) {
            if (isErrorLog) {
                onLogListener.logE(msg);
                mta();
                logInfoList.clear();
            } else {
                onLogListener.logD(msg);
            }
        }
    }

    /**
     * Builds an object with "sdkInfo" first, then the keys "0", "1", ... in list order, each value
     * being that entry's toString wrapped in quotes and followed by a comma.
     */
    private void mta() {
        StringBuilder stringBuilder = new StringBuilder().append("{")
                .append("\"")
                .append("sdkInfo")
                .append("\"")
                .append(":")
                .append("\"")
                .append(sdkInfo)
                .append("\"")
                .append(",");
        for (int i = 0; i < logInfoList.size(); i++) {
            stringBuilder.append("\"")
                    .append(i)
                    .append("\"")
                    .append(":")
                    .append("\"")
                    .append(logInfoList.get(i).toString())
                    .append("\"")
                    .append(",");
        }
        stringBuilder.append("}");
        if (onLogListener != null) {
            onLogListener.mta(stringBuilder.toString());
        }
    }

    public void setOnLogListener(OnLogListener onLogListener) {
        this.onLogListener = onLogListener;
    }

    /**
     * The time and threadName initializers run in the constructor, so they record the moment and
     * the thread of the add call.
     */
    public class LogInfo {
        public String time = simpleDateFormat.format(new Date());
        public String threadName = Thread.currentThread().getId() + "-" + Thread.currentThread().getName();
        public String progressName;
        public Map<String, Object> params;

        public LogInfo(String progressName, Map<String, Object> params) {
            this.progressName = progressName;
            this.params = params;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public void setProgressName(String progressName) {
            this.progressName = progressName;
        }

        public String getProgressName() {
            return progressName;
        }

        public void setParams(Map<String, Object> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            String json = "{\"time\":\"" + time + "\"," +
                    "\"threadName\":\"" + threadName + "\"," +
                    "\"progressName\":\"" + progressName + "\",";
            if (params == null) {
                json += "\"params\":null";
            } else {
                json += "\"params\":\"" + new org.json.JSONObject(params).toString() + "\"";
            }
            json += "}";
            return json;
        }
    }

}
