package com.jd.virtualengine.lib.entity;

/** The virtual-anchor service's reply: rc is the result code (200 = ok), rv the value. */
public class HttpData<T> {
    private int rc;
    private String msg;
    private T rv;

    public int getRc() {
        return rc;
    }

    public String getMsg() {
        return msg;
    }

    public T getRv() {
        return rv;
    }
}
