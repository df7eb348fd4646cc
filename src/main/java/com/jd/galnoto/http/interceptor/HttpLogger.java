/*
 * Forwards each line from OkHttp's logging interceptor to Logger2 as a debug message.
 */
package com.jd.galnoto.http.interceptor;

import com.jd.livecommon.util.Logger2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @des httpLog日志拦截打印
 */

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        // One fixed tag groups all HTTP log lines.
        Logger2.debug("HttpLogInfo", message);
    }
}
