/*
 * Not generic: data is held as raw text and left for the caller to parse into whatever type it
 * expects; it is null when the answer has none.
 */
package com.jd.galnoto.http;

import java.io.Serializable;

/** Envelope read by StringJsonParser: code, msg and the data text. */
public class HttpResult implements Serializable {
    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
