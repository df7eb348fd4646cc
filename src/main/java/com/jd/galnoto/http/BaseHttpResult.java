/*
 * A generic answer holder whose data field takes the payload type T; any field the answer leaves
 * out keeps its Java default.
 */
package com.jd.galnoto.http;

import java.io.Serializable;

/** Envelope of the live host answers: code (0 = success), msg and data. */
public class BaseHttpResult<T> implements Serializable {
    /**
     * Defaults to 0, the success code, so an answer that lacks a code reads as successful.
     */
    private int code;
    private T data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
