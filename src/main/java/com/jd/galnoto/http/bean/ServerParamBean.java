/*
 * Holds four string settings (helpDoc, noticeAddress, time, url) and three int flags named for
 * Android, iOS and sharing. Every accessor passes its value straight through.
 */
package com.jd.galnoto.http.bean;

public class ServerParamBean {
    public String helpDoc;
    public String noticeAddress;
    public String time;
    public String url;
    /**
     * The class gives the three int flags no meaning of its own; they start at 0 until set, and
     * callers decide how to read their values.
     */
    public int androidOpen;
    public int iosOpen;
    public int shareOpen;

    public int getAndroidOpen() {
        return androidOpen;
    }

    public String getHelpDoc() {
        return helpDoc;
    }

    public int getIosOpen() {
        return iosOpen;
    }

    public String getNoticeAddress() {
        return noticeAddress;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setAndroidOpen(int androidOpen) {
        this.androidOpen = androidOpen;
    }

    public void setHelpDoc(String helpDoc) {
        this.helpDoc = helpDoc;
    }

    public void setIosOpen(int iosOpen) {
        this.iosOpen = iosOpen;
    }

    public void setNoticeAddress(String noticeAddress) {
        this.noticeAddress = noticeAddress;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
