/*
 * Plain holder for a live's status and counters: total time, point, online and comment counts, Pv
 * and Uv. All of them are int and read 0 when unset. Unlike ELiveInfoBean it does not implement
 * Serializable, so it cannot be passed as a Serializable extra.
 */
package com.jd.galnoto.module.elive.bean;

public class EliveStateBean {
    public int status;
    public int totalTime;
    /**
     * Fields from PointCount onward start with a capital letter. Their setters take lower-case
     * parameters and so assign without this; a parameter with exactly the field's name would
     * shadow it and need this.
     */
    public int PointCount;
    public int OnlineCount;
    public int CommentCount;
    public int Pv;
    public int Uv;

    public int getCommentCount() {
        return CommentCount;
    }

    public int getOnlineCount() {
        return OnlineCount;
    }

    public int getPointCount() {
        return PointCount;
    }

    public int getPv() {
        return Pv;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getUv() {
        return Uv;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setOnlineCount(int onlineCount) {
        OnlineCount = onlineCount;
    }

    public void setPointCount(int pointCount) {
        PointCount = pointCount;
    }

    public void setPv(int pv) {
        Pv = pv;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUv(int uv) {
        Uv = uv;
    }
}
