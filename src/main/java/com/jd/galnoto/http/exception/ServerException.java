package com.jd.galnoto.http.exception;

/** An answer whose envelope reports failure: the server's code and message. */
public class ServerException extends RuntimeException {
    public int code;
    public String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
