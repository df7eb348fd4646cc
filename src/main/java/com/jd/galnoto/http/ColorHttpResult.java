/*
 * An answer holder with the payload typed by T; the success flag decides the outcome, and errCode
 * and errMsg explain a failure.
 */
package com.jd.galnoto.http;

import java.io.Serializable;

/** Envelope of the "api" gateway answers: success, errCode, errMsg and data. */
public class ColorHttpResult<T> implements Serializable {
    private T data;
    private int errCode;
    private String errMsg;
    /**
     * Defaults to false, so an answer without a success field counts as failed even if data is
     * present.
     */
    private boolean success;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
