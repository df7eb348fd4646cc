/*
 * Holds one video entry: text fields for address, title, content, images and mpull, a long id, the
 * begin time and online count as strings, and int screen and status codes.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;

/** Data read from the backend answers (Gson) and handed between screens. */
public class GroundVideoBean implements Serializable {
    private String address;
    private String anchorImgUrl;
    /**
     * beginTime and onlineCount are strings, so any numeric use needs a parse first; each is null
     * when absent.
     */
    private String beginTime;
    private String content;
    /**
     * A long, so ids past the int range fit; it is 0 when the answer omits it.
     */
    private long id;
    /**
     * imgurl and anchorImgUrl are separate strings; either may be null on its own.
     */
    private String imgurl;
    private String mpull;
    private String onlineCount;
    /**
     * screen and status are ints that read 0 when absent, so a sent 0 and a missing value look
     * alike.
     */
    private int screen;
    private int status;
    private String title;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAnchorImgUrl() {
        return anchorImgUrl;
    }

    public void setAnchorImgUrl(String anchorImgUrl) {
        this.anchorImgUrl = anchorImgUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMpull() {
        return mpull;
    }

    public void setMpull(String mpull) {
        this.mpull = mpull;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
