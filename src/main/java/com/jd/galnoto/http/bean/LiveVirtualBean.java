/*
 * Wraps a list of LiveVirtualSuccessList entries. successList stays null until set, so callers
 * must check for null before iterating.
 */
package com.jd.galnoto.http.bean;

import java.util.List;

public class LiveVirtualBean {

    public List<LiveVirtualSuccessList> successList;

    public List<LiveVirtualSuccessList> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<LiveVirtualSuccessList> successList) {
        this.successList = successList;
    }
}
