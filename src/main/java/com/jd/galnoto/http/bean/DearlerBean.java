/*
 * Holds one channel's id, icon URL, name and description plus a local chosen flag. The
 * Dearler-named accessors read and write the channel fields.
 */
package com.jd.galnoto.http.bean;

public class DearlerBean {

    private String channelId;
    private String channelIconURL;
    private String channelName;
    private String channelDescription;
    /**
     * Selection state kept next to the channel data; false until setChosed is called.
     */
    private boolean isChosed;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isChosed() {
        return isChosed;
    }

    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }

    public String getDearlerImgUrl() {
        return channelIconURL;
    }

    public void setDearlerImgUrl(String channelIconURL) {
        this.channelIconURL = channelIconURL;
    }

    public String getDearlerName() {
        return channelName;
    }

    public void setDearlerName(String channelName) {
        this.channelName = channelName;
    }

    public String getDearlerDetile() {
        return channelDescription;
    }

    public void setDearlerDetile(String channelDescription) {
        this.channelDescription = channelDescription;
    }

    @Override
    public String toString() {
        return channelId + "-" + channelName + "-" + channelDescription;
    }
}
