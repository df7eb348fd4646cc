/*
 * Maps any Throwable raised by a request to an ApiException carrying a code and a user-facing
 * message, so callers deal with one error type. A ServerException keeps its own code and message.
 * Parse, connection, HTTP and host-lookup failures get fixed codes taken from ErrorType or from
 * the HTTP status constants below. Everything else becomes ErrorType.UNKONW.
 */
package com.jd.galnoto.http.exception;

import android.net.ParseException;

import app.tools.android.util.LogUtils2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionEngine {

    //对应HTTP的状态码
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;
    public static final int FAIL = -1;

    /**
     * The checks run in order and the first matching branch wins. Example: a
     * SocketTimeoutException matches the third branch and yields code 408 with a connection-failed
     * message.
     */
    public static ApiException handleException(Throwable e){
        ApiException apiException;
        LogUtils2.e("ExceptionEngine","接口错误："+e.getMessage());
        if (e instanceof ServerException){
            ServerException exception= (ServerException) e;
            apiException=new ApiException(exception.code, exception.msg);
        }else if(e instanceof JSONException || e instanceof ParseException) {
            apiException=new ApiException(e,ErrorType.PARSE_ERROR);
            apiException.msg = "解析错误";//均视为解析错误
        } else if (e instanceof ConnectException|| e instanceof SocketTimeoutException
                    || e instanceof ConnectTimeoutException) {
            apiException =new ApiException(REQUEST_TIMEOUT,"连接失败");
        } else if (e instanceof HttpException){
            apiException = new ApiException(NOT_FOUND, "连接服务器，失败");
        }else if(e instanceof UnknownHostException){
            // An UnknownHostException is reported as 500 with a check-the-network message, not as
            // a host error.
            apiException = new ApiException(INTERNAL_SERVER_ERROR, "请检查网络链接");
        } else {
            apiException = new ApiException(ErrorType.UNKONW,"未知错误");
        }
        return apiException;

    }


}
