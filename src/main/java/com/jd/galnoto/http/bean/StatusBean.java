/*
 * Wraps a single int currentStatus with a getter and setter; it starts at 0 until set.
 */
package com.jd.galnoto.http.bean;

public class StatusBean {
    public int currentStatus;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
