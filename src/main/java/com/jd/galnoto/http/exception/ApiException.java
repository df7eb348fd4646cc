package com.jd.galnoto.http.exception;

/** The one error shape the observers receive: a code (server or ExceptionEngine/ErrorType) and a message to show. */
public class ApiException extends Exception {
    public int code;
    public String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.msg = cause == null ? null : cause.getMessage();
    }
}
