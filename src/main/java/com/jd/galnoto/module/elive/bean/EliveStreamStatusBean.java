/*
 * Holds a live's id and stream status as two Strings. The id here is a String while ELiveInfoBean
 * stores liveId as an int, so matching the two needs a conversion.
 */
package com.jd.galnoto.module.elive.bean;

public class EliveStreamStatusBean {
    public String liveId;
    public String streamStatus;

    public String getLiveId() {
        return liveId;
    }

    public String getStreamStatus() {
        return streamStatus;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }
}
