/*
 * Carries the stream status string and live id from the stream-status request;
 * EliveBroadcastPresenter starts a broadcast only when streamStatus equals "off", ignoring case.
 */
package com.jd.galnoto.elive.bean;

public class EliveStreamStatusBean {

    private String streamStatus;
    private String liveId;

    public String getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
