/*
 * Integer codes for request outcomes: SUCCESS is 0 and the failure codes run from 1000 to 1004,
 * all implicitly public static final.
 */
package com.jd.galnoto.http.exception;

public interface ErrorType {
    /** 未知错误 */
    public int UNKONW = 1000;

    /** 解析错误 */
    public int PARSE_ERROR = 1001;
    public static final int SUCCESS = 0;

    /** 网络错误 */
    public int NETWORK_ERROR = 1002;

    /** HTTP错误 */
    public int HTTP_ERROR = 1003;

    /** 实体为空 */
    public int EMPTY_BEAN = 1004;
}
