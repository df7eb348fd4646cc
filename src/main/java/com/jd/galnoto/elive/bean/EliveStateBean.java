/*
 * Holds seven int values returned by the status-change request in EliveBroadcastPresenter,
 * including a status code that the presenter compares with 2 before passing the bean on. It is a
 * plain mutable bean: each field has a getter and setter that copy the int with no checks, and
 * each field stays 0 until it is set.
 */
package com.jd.galnoto.elive.bean;

public class EliveStateBean {
    private int PointCount;
    private int Uv;
    private int Pv;
    private int totalTime;
    private int CommentCount;
    private int OnlineCount;
    private int status;

    public int getPointCount() {
        return PointCount;
    }

    public void setPointCount(int PointCount) {
        this.PointCount = PointCount;
    }

    public int getUv() {
        return Uv;
    }

    public void setUv(int Uv) {
        this.Uv = Uv;
    }

    public int getPv() {
        return Pv;
    }

    public void setPv(int Pv) {
        this.Pv = Pv;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public int getOnlineCount() {
        return OnlineCount;
    }

    public void setOnlineCount(int OnlineCount) {
        this.OnlineCount = OnlineCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
