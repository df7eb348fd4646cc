/*
 * Holds four long counters for a stream: comments, duration, onlineAlls and points. They start at
 * 0 and are stored exactly as set, with no range checks.
 */
package com.jd.galnoto.http.bean;

public class ModifyStreamBean {

    public long comments;
    public long duration;
    public long onlineAlls;
    public long points;

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getOnlineAlls() {
        return onlineAlls;
    }

    public void setOnlineAlls(long onlineAlls) {
        this.onlineAlls = onlineAlls;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
